/*
 * Drives the buyer's orders list through the Orders helpers and a StandInServer. Orders are placed
 * on the server first, then the My tab counters and the list rows are checked against the status
 * the server holds. One test cancels an unpaid order and watches its count clear; the other shows
 * that a failed WeChat payment leaves the order waiting until the server marks it paid. tearDown
 * calls StandIn.destroyAll directly instead of MyTab's version.
 */
package com.example.zhicui.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.example.zhicui.R;
import com.example.zhicui.StandIn;
import com.example.zhicui.server.StandInServer;
import com.example.zhicui.ui.tab.TabActivity;
import com.example.zhicui.ui.tab.my.MyBuySaleActivity;
import com.example.zhicui.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The bought orders list and paying an order (WeChat and Alipay are not here). */
@RunWith(RobolectricTestRunner.class)
public class BoughtOrdersTest {
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.server();
    }

    @After
    public void tearDown() {
        StandIn.destroyAll();
    }

    /** The My tab's counters show the server's counts when it opens and once the user is back. */
    @Test
    public void theBuyerCancelsAnUnpaidOrderFromTheToPayTab() {
        // ME buys from OTHER, leaving one unpaid order; the shipped order in the other direction
        // gives ME a sale awaiting receipt.
        String billno = server.placeIdleOrder(Orders.ME, Orders.OTHER, "和田玉手镯", 1200);
        Orders.shipped(server, Orders.OTHER, Orders.ME, "翡翠平安扣");
        TabActivity tabs = Orders.myTab(server);
        StandIn.waitUntil("the counts", () -> Orders.counted(tabs, R.id.mvBuyPayMent) && Orders.counted(tabs, R.id.mvPublishPayReceving));
        // There is no bought order to ship and no sale awaiting payment, so those two counters
        // must stay unset.
        assertFalse(Orders.counted(tabs, R.id.mvBuyShipments) || Orders.counted(tabs, R.id.mvPublishPayMent));
        MyBuySaleActivity screen = Orders.open(tabs, R.id.mvBuyPayMent);
        RecyclerView rows = Orders.rows(screen, "和田玉手镯");
        assertTrue(StandIn.hasText(rows, "待付款"));

        // Cancelling asks for confirmation, hence the dialog click.
        Orders.button(rows, R.id.btnCanelOrder).performClick();
        StandIn.clickInDialog("确定");
        // The server closes the order as TRADE_CLOSED, and the to-pay list then empties.
        StandIn.waitUntil("the order closed", () -> "TRADE_CLOSED".equals(server.idleOrder(billno).get("status").getAsString()));
        StandIn.waitUntil("the to-pay tab emptied", () -> rows.getAdapter().getItemCount() == 0);
        // The list is finished and the tab screen brought back so the My tab reloads its counts.
        screen.finish();
        StandIn.backTo(tabs);
        StandIn.waitUntil("the to-pay count gone", () -> !Orders.counted(tabs, R.id.mvBuyPayMent));
    }

    @Test
    public void payingWithoutTheWechatAppLeavesTheOrderToPayUntilThePlatformSaysPaid() {
        String billno = server.placeIdleOrder(Orders.ME, Orders.OTHER, "翡翠吊坠", 800);
        MyBuySaleActivity screen = Orders.open(server, R.id.mvBuyPayMent);
        RecyclerView rows = Orders.rows(screen, "翡翠吊坠");

        Orders.button(rows, R.id.btnSurePay).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPay).performClick();   // WeChat is the default way
        Orders.waitToast("支付失败");                                                // WeChat is not installed
        // the WeChat app's own answer, had it been there: the user cancelled
        ActivityController<WXPayEntryActivity> wechat = Robolectric.buildActivity(WXPayEntryActivity.class).setup();
        PayResp cancelled = new PayResp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        // Cleared so the next wait sees the toast raised by onResp, not the earlier one.
        ShadowToast.reset();
        // Delivers the cancelled answer to the payment entry screen as the WeChat SDK would.
        wechat.get().onResp(cancelled);
        Orders.waitToast("支付失败");
        // The order stays WAIT_BUYER_PAY on the server and in its row.
        assertEquals("WAIT_BUYER_PAY", server.idleOrder(billno).get("status").getAsString());
        assertTrue(StandIn.hasText(Orders.rows(screen, "翡翠吊坠"), "待付款"));

        // Once the server marks it paid, the order must appear on the to-ship tab instead.
        server.payIdleOrder(billno);   // only the payment platform's notice marks it paid
        wechat.destroy();
        Orders.rows(Orders.open(server, R.id.mvBuyShipments), "翡翠吊坠");
    }
}
