/*
 * Drives the idle-item shipping flow in Robolectric, from the sell-idle tab through photo, count,
 * courier and waybill to the record the server keeps. idleShipping opens IdleshippingActivity from
 * a signed-in tab screen. The first test waits for the photo upload before submitting. On
 * IdleSellDeliveryActivity it picks the first courier from ExpressesListActivity and fills the
 * waybill and agreement, then checks every field of the one stored delivery. The second test
 * covers the count buttons and the refusal when no photo was picked. StandIn.destroyAll runs after
 * each test.
 */
package com.example.zhicui.recycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.example.zhicui.R;
import com.example.zhicui.StandIn;
import com.example.zhicui.server.StandInServer;
import com.example.zhicui.ui.address.ExpressesListActivity;
import com.example.zhicui.ui.tab.TabActivity;
import com.example.zhicui.ui.tab.add.IdleSellDeliveryActivity;
import com.example.zhicui.ui.tab.add.IdleshippingActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** An idle item sent to the platform: its photo and count, then the waybill. */
@RunWith(RobolectricTestRunner.class)
public class IdleShippingTest {
    /**
     * Both tests sign in with this phone, and the first test reads the server's deliveries by it.
     */
    static final String PHONE = "13800007801";

    @After
    public void end() {
        StandIn.destroyAll();
    }

    /**
     * The screen must be a signed-in tab screen; the sell-idle tab is opened and its mail entry
     * tapped, and the started IdleshippingActivity is returned.
     */
    static IdleshippingActivity idleShipping(TabActivity screen) {
        Screens.openSellIdleTab(screen);
        Screens.click(screen, R.id.iv_idle_mail);
        return StandIn.next(screen, IdleshippingActivity.class);
    }

    /** The photo goes up through OssManager to the stand-in's OSS bucket. */
    @Test
    public void theIdleGoodsGoToThePlatformWithTheirWaybill() throws Exception {
        StandInServer server = StandIn.server();
        IdleshippingActivity idle = idleShipping(StandIn.signedIn(server, PHONE));
        StandIn.pickPhoto(idle, idle.findViewById(R.id.riv_select_img));
        // The submit must wait for the upload, because the voucher sent later is compared with
        // this same getUploadSuccessUri value.
        StandIn.waitUntil("the upload", () -> !idle.getUploadSuccessUri().isEmpty());
        ((EditText) idle.findViewById(R.id.et_input_num)).setText("3");
        Screens.click(idle, R.id.btn_submit);

        // The delivery screen's address text is awaited before the courier row is tapped.
        IdleSellDeliveryActivity send = StandIn.next(idle, IdleSellDeliveryActivity.class);
        StandIn.waitForText(send, "水贝一路1号 寄卖部");
        Screens.click(send, R.id.rl_select_express);
        ExpressesListActivity couriers = StandIn.next(send, ExpressesListActivity.class);
        RecyclerView list = couriers.findViewById(R.id.recyclerView);
        // The courier rows load after the list opens, so getChildAt(0) would be null before this
        // wait; the first row is the one expected to carry code "SF".
        StandIn.waitUntil("the couriers", () -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        ((EditText) send.findViewById(R.id.et_input_express_no)).setText("SF5550001");
        ((CheckBox) send.findViewById(R.id.cbAgree)).setChecked(true);
        Screens.click(send, R.id.btn_submit);
        // The delivery reaches the server after the click, so the test waits for exactly one entry
        // before reading index 0.
        StandIn.waitUntil("the delivery", () -> server.idleDeliveries(PHONE).size() == 1);
        JsonObject d = server.idleDeliveries(PHONE).get(0);
        // The stored voucher must be the uploaded photo URI, num the typed 3 as a number,
        // express_code the first courier's code and express_number the typed waybill.
        assertEquals(idle.getUploadSuccessUri(), d.get("voucher").getAsString());
        assertEquals(3, d.get("num").getAsInt());
        assertEquals("SF", d.get("express_code").getAsString());
        assertEquals("SF5550001", d.get("express_number").getAsString());
    }

    @Test
    public void theCountStepsWithinItsBoundsAndAPhotoIsRequired() {
        IdleshippingActivity idle = idleShipping(StandIn.signedIn(StandIn.server(), PHONE));
        EditText count = idle.findViewById(R.id.et_input_num);
        // Counting trace: from 1, minus stays at 1 because 1 is the lower bound, then two plus
        // clicks give 2 and then 3.
        count.setText("1");
        Screens.click(idle, R.id.tv_jian);
        assertEquals("1", count.getText().toString());
        Screens.click(idle, R.id.tv_add);
        Screens.click(idle, R.id.tv_add);
        assertEquals("3", count.getText().toString());

        // No photo has been picked, so submit stops with the upload prompt and the screen stays
        // open.
        Screens.click(idle, R.id.btn_submit);
        assertEquals("请上传图片！", ShadowToast.getTextOfLatestToast());
        assertTrue(!idle.isFinishing());
    }
}
