package com.example.zhicui.recycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.example.zhicui.R;
import com.example.zhicui.StandIn;
import com.example.zhicui.ui.tab.TabActivity;
import com.example.zhicui.ui.tab.add.FragmentSellIdle;
import com.example.zhicui.ui.tab.add.IdleshippingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 78: an idle item sent to the platform: its photo and count, then the waybill. */
@RunWith(RobolectricTestRunner.class)
public class IdleShippingTest {
    static final String PHONE = "13800007801";

    @After
    public void end() {
        Screens.destroyAll();
    }

    static IdleshippingActivity idleShipping(TabActivity screen) {
        screen.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new FragmentSellIdle()).commitNow();
        StandIn.waitUntil("the sell-idle page", () -> Screens.shown(screen.getWindow().getDecorView(), R.id.iv_idle_mail) != null);
        Screens.click(screen, R.id.iv_idle_mail);
        return Screens.next(screen, IdleshippingActivity.class);
    }

    @Test
    public void theCountStepsWithinItsBoundsAndAPhotoIsRequired() {
        IdleshippingActivity idle = idleShipping(StandIn.signedIn(StandIn.server(), PHONE));
        EditText count = idle.findViewById(R.id.et_input_num);
        count.setText("1");
        Screens.click(idle, R.id.tv_jian);
        assertEquals("1", count.getText().toString());
        Screens.click(idle, R.id.tv_add);
        Screens.click(idle, R.id.tv_add);
        assertEquals("3", count.getText().toString());

        Screens.click(idle, R.id.btn_submit);
        assertEquals("请上传图片！", ShadowToast.getTextOfLatestToast());
        assertTrue(!idle.isFinishing());
    }
}
