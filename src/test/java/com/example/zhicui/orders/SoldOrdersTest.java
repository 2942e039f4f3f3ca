/*
 * Robolectric tests of the seller side of orders. Orders.OTHER buys and Orders.ME sells, on a
 * fresh StandInServer each time. The server calls or Orders.as put each order into the state a
 * test needs. The test then opens the matching entry of the My tab's sold block and drives its
 * buttons, pickers and dialogs. Results are read back from the server's copy of the order (status,
 * refund and after-sale fields, logistics, review reply), not only from screen text.
 * refundRequested is the shared setup of the two refund tests.
 */
package com.example.zhicui.orders;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.zhicui.R;
import com.example.zhicui.StandIn;
import com.example.zhicui.server.StandInServer;
import com.example.zhicui.ui.address.AddressManageActivity;
import com.example.zhicui.ui.address.ExpressesListActivity;
import com.example.zhicui.ui.tab.my.MyAppraiseDetailActivity;
import com.example.zhicui.ui.tab.my.MyBuySaleActivity;
import com.example.zhicui.ui.tab.my.buy.AppraiseActivity;
import com.example.zhicui.ui.tab.my.sale.EditPriceActivity;
import com.example.zhicui.ui.tab.my.sale.SaleDetailActivity;
import com.example.zhicui.ui.tab.my.sale.SaleRefundActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The sold orders list, the seller's detail and shipping, price, refund answers and review reply. */
@RunWith(RobolectricTestRunner.class)
public class SoldOrdersTest {
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.server();
    }

    @After
    public void tearDown() {
        StandIn.destroyAll();
    }

    @Test
    public void theSellerCancelsAPaidOrderNotYetSent() {
        String billno = server.placeIdleOrder(Orders.OTHER, Orders.ME, "田黄摆件", 900);
        server.payIdleOrder(billno);
        MyBuySaleActivity orders = Orders.open(server, R.id.mvPublishShipments);
        // The row is matched by its to-send status text, and the same RecyclerView is kept so the
        // check below can watch it empty in place.
        RecyclerView rows = Orders.rows(orders, "待寄货到平台");

        Orders.button(rows, R.id.btnCancelOrder).performClick();
        StandIn.clickInDialog("确定");
        // The order must leave the to-send list without the screen being reopened: the captured
        // adapter's count has to fall to 0.
        StandIn.waitUntil("the to-send tab emptied", () -> rows.getAdapter().getItemCount() == 0);
        // Cancelling a paid order both closes the trade and sets its refund flag to "1".
        assertEquals("TRADE_CLOSED", Orders.field(server, billno, "status"));
        assertEquals("1", Orders.field(server, billno, "refund_status"));
    }

    @Test
    public void theSellerShipsAPaidOrderFromItsDetail() {
        String billno = server.placeIdleOrder(Orders.OTHER, Orders.ME, "鸡血石印章", 800);
        server.payIdleOrder(billno);
        // The address is created through ME's own API call, with code 0 asserted, so the address
        // book has an entry to pick further down.
        assertEquals(0, server.actAs(Orders.ME, "POST", "shop/v1/userAddr/create", "{\"name\":\"王五\",\"tel\":\"13900000001\","
                + "\"region\":\"广东省 深圳市 南山区\",\"address\":\"科技路9号\"}").get("code").getAsInt());
        MyBuySaleActivity orders = Orders.open(server, R.id.mvPublishShipments);
        Orders.clickRow(Orders.rows(orders, "鸡血石印章"), "鸡血石印章");
        SaleDetailActivity screen = StandIn.next(orders, SaleDetailActivity.class);
        // The shipping row is clicked only once it is shown, so the click lands on a loaded
        // screen.
        StandIn.waitUntil("the shipping row", () -> Orders.shown(screen.findViewById(R.id.llExpress)));

        screen.findViewById(R.id.llExpress).performClick();
        ExpressesListActivity couriers = StandIn.next(screen, ExpressesListActivity.class);
        RecyclerView list = couriers.findViewById(R.id.recyclerView);
        StandIn.waitUntil("the couriers", () -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        // The first courier in the list is taken, and the test waits until its name appears on the
        // shipping row.
        StandIn.waitUntil("the courier on the shipping row", () -> StandIn.hasText(screen.findViewById(R.id.llExpress), "顺丰"));
        screen.findViewById(R.id.detailAddressView).performClick();
        // Robolectric only records activities started for a result, so the test takes the recorded
        // intent and starts the address book itself.
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        AddressManageActivity book = StandIn.start(asked.intent, AddressManageActivity.class);
        RecyclerView rows = book.findViewById(R.id.recyclerView);
        StandIn.waitUntil("the addresses", java.time.Duration.ofMillis(100), () -> rows.getChildCount() > 0);
        rows.getChildAt(0).performClick();
        // The result is read after the row click, so it carries the chosen address back to the
        // detail screen.
        shadowOf(screen).receiveResult(asked.intent, shadowOf(book).getResultCode(), shadowOf(book).getResultIntent());
        ((EditText) screen.findViewById(R.id.editExpressCode)).setText("SF2700000001");
        screen.findViewById(R.id.btnDelivery).performClick();
        StandIn.clickInDialog("确定");

        // Polls until send_platform reads "2", because the order only counts as sent once the
        // server records it.
        StandIn.waitUntil("the order sent", () -> "2".equals(Orders.field(server, billno, "send_platform")));
        // The typed waybill must appear as the first logistics entry of the order.
        assertEquals("SF2700000001", server.idleOrder(billno).getAsJsonArray("logistics_details").get(0)
                .getAsJsonObject().get("express_number").getAsString());
    }

    @Test
    public void theSellerChangesThePriceOfAnUnpaidOrder() {
        String billno = server.placeIdleOrder(Orders.OTHER, Orders.ME, "端砚", 1200);
        MyBuySaleActivity orders = Orders.open(server, R.id.mvPublishPayMent);
        Orders.button(Orders.rows(orders, "端砚"), R.id.btnEditPrice).performClick();

        EditPriceActivity edit = StandIn.next(orders, EditPriceActivity.class);
        // Typing waits until the current price shows as "¥1200.0", so the screen has loaded the
        // order before the new price is entered.
        StandIn.waitUntil("the price", () -> "¥1200.0".equals(((TextView) edit.findViewById(R.id.editPrice)).getText().toString()));
        ((EditText) edit.findViewById(R.id.editPrice2)).setText("1000");
        edit.findViewById(R.id.btnEdit).performClick();

        // The list must show a row with the new price; that is the visible proof that the edit
        // refreshed it.
        Orders.rows(orders, "¥1000.0");
        // The server keeps the new amount as a decimal, read back as "1000.0".
        assertEquals("1000.0", Orders.field(server, billno, "amount"));
    }

    /** A paid order the buyer asked a refund for, opened from the sold list's refund tab. */
    private SaleDetailActivity refundRequested(String title) {
        String billno = server.placeIdleOrder(Orders.OTHER, Orders.ME, title, 600);
        server.payIdleOrder(billno);
        // The buyer's refund request goes straight to the API with a reason, and Orders.as asserts
        // code 0.
        Orders.as(server, Orders.OTHER, "POST", "buyerStartAfterSale", "{\"billno\":\"" + billno + "\",\"refunds_reason\":\"不想要了\"}");
        MyBuySaleActivity orders = Orders.open(server, R.id.mvPublishPayRefund);
        // The list row uses an ASCII comma in its status text, while the detail text below uses a
        // full-width one; both strings must be copied exactly.
        Orders.button(Orders.rows(orders, "买家申请退款,等待您的处理"), R.id.btnDetailRefund).performClick();
        SaleDetailActivity screen = StandIn.next(orders, SaleDetailActivity.class);
        StandIn.waitForText(screen, "买家申请退款，等待您处理");
        return screen;
    }

    @Test
    public void theSellerAgreesToARefundOnTheOrderDetail() {
        SaleDetailActivity screen = refundRequested("玛瑙手镯");
        screen.findViewById(R.id.btnAgreeRefund).performClick();
        StandIn.waitForText(screen, "退款成功");
        // The bill number is taken from the detail screen, because refundRequested returns only
        // the screen.
        assertEquals("1", Orders.field(server, screen.getBillnoStr(), "after_sale"));
    }

    @Test
    public void theSellerRefusesARefundWithAReason() throws Exception {
        SaleDetailActivity screen = refundRequested("琥珀吊坠");
        screen.findViewById(R.id.btnNoRefund).performClick();
        SaleRefundActivity refuse = StandIn.next(screen, SaleRefundActivity.class);
        // StandIn.addPhoto returns the value that must come back as the first rejection image.
        String photo = StandIn.addPhoto(server, refuse);
        refuse.findViewById(R.id.ovReason).performClick();
        // The reason picker is a dialog; clickRow lays out its list so that the row can be found
        // and clicked.
        Orders.clickRow(ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView), "无质量问题");
        // The pick is confirmed on the same latest dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnFinish).performClick();
        refuse.findViewById(R.id.btnAdd).performClick();
        StandIn.clickInDialog("确定");

        // after_sale "6" is the refused state the test waits for; "1" marks an agreed refund.
        StandIn.waitUntil("the refusal", () -> "6".equals(Orders.field(server, screen.getBillnoStr(), "after_sale")));
        assertEquals("无质量问题", server.idleOrder(screen.getBillnoStr()).getAsJsonObject("refund_info").get("reject_reason").getAsString());
        assertEquals(photo, server.idleOrder(screen.getBillnoStr()).getAsJsonObject("refund_info").getAsJsonArray("reject_imgs").get(0).getAsString());
    }

    @Test
    public void theSellerReadsTheReviewAndReplies() {
        String billno = Orders.shipped(server, Orders.OTHER, Orders.ME, "青花瓷瓶");
        Orders.as(server, Orders.OTHER, "GET", "buyerReConfirmation?billno=" + billno, "{}");
        // The buyer confirms receipt and then posts a five-star review through the API, so the
        // sold block lists the order as reviewed.
        Orders.as(server, Orders.OTHER, "POST", "buyerIdleComments", "{\"billno\":\"" + billno + "\",\"evaluate\":5,\"content\":\"瓷瓶品相很好\"}");
        MyBuySaleActivity orders = Orders.open(server, R.id.mvPublishEvaluate);
        Orders.button(Orders.rows(orders, "交易成功,买家已评价"), R.id.btnLookEvaluate).performClick();

        MyAppraiseDetailActivity review = StandIn.next(orders, MyAppraiseDetailActivity.class);
        StandIn.waitForText(review, "瓷瓶品相很好");
        // Before any reply, the review screen shows its no-reply prompt.
        StandIn.waitForText(review, "您还没有回复买家，快来一起互动吧~");
        review.findViewById(R.id.btnAppraise).performClick();
        AppraiseActivity reply = StandIn.next(review, AppraiseActivity.class);
        ((EditText) reply.findViewById(R.id.editFeedback)).setText("感谢支持");
        reply.findViewById(R.id.btnAdd).performClick();

        // The reply must show on the review screen and also be stored as the comment's
        // reply_content.
        StandIn.waitForText(review, "感谢支持");
        assertEquals("感谢支持", server.idleComment(billno).get("reply_content").getAsString());
    }
}
