/*
 * Checks, under Robolectric, that a real screen runs on MyApplication and BaseActivity, and that
 * the signed-in user the application returns follows what is stored under SP_USERBEAN. The first
 * test builds SettingPushActivity and checks its application, the DataInterface context, its
 * title, a progress dialog shown and then dismissed, and ActivityManageHelper.finishAll finishing
 * it. The second writes user JSON through SpHelper and reads it back with getUserBean, which keeps
 * its cached user until setUpdateUserBean(true) is called.
 */
package com.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.example.util.ActivityManageHelper;
import com.example.util.SpHelper;
import com.example.zhicui.R;
import com.example.zhicui.ui.tab.my.SettingPushActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The app's base: MyApplication as the manifest's application, a screen on BaseActivity, the signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class AppBaseTest {

    @Test
    public void aScreenRunsOnMyApplicationAndBaseActivity() {
        SettingPushActivity screen = Robolectric.buildActivity(SettingPushActivity.class).setup().get();
        assertSame(MyApplication.getInstance(), screen.getApplication());
        // The test expects DataInterface.context to hold that same application instance once a
        // screen has started.
        assertSame(MyApplication.getInstance(), DataInterface.context);
        TextView title = screen.findViewById(R.id.mHeadView).findViewById(R.id.tvTitle);
        assertEquals("消息设置", title.getText().toString());

        screen.showProgressDialog("保存中...");
        // getLatestDialog returns the dialog shown last, which here is the progress dialog just
        // opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        screen.dismissProgressDialog();
        assertFalse(dialog.isShowing());

        // logging out closes every screen that BaseActivity registered
        ActivityManageHelper.finishAll();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theSignedInUserFollowsWhatIsSaved() {
        MyApplication app = MyApplication.getInstance();
        // This is asserted before any SpHelper write in this test, so it depends on Robolectric
        // starting each test with empty preferences.
        assertNull("nobody signed in", app.getUserBean());

        SpHelper.setData("SP_USERBEAN", "{\"id\":7,\"nickname\":\"Tom\"}");
        assertEquals(7, app.getUserBean().getId());
        SpHelper.setData("SP_USERBEAN", "{\"id\":8}");
        // The second write alone does not change what getUserBean returns: the cached user with id
        // 7 stays.
        assertEquals("kept until the saved user is marked changed", 7, app.getUserBean().getId());
        app.setUpdateUserBean(true);
        assertEquals(8, app.getUserBean().getId());

        // An empty saved string with the change flag set makes getUserBean return null, the
        // signed-out state.
        SpHelper.setData("SP_USERBEAN", "");
        app.setUpdateUserBean(true);
        assertNull(app.getUserBean());
    }
}
