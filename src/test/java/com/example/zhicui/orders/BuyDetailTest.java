/*
 * Tests the buyer's order detail and after-sale screens. Each test puts an order into a given
 * state on the server, through its helpers or by calling API actions as ME or OTHER with
 * Orders.as, then opens the matching tab of the bought list and checks both what the screens show
 * and what the server stored. detail() is the shared path from a list tab to the detail screen,
 * and refused() builds a shipped order whose refund the seller rejected, used by the arbitration
 * tests.
 */
package com.example.zhicui.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.example.zhicui.R;
import com.example.zhicui.StandIn;
import com.example.zhicui.server.StandInServer;
import com.example.zhicui.ui.tab.my.MoreVoucherActivity;
import com.example.zhicui.ui.tab.my.MyBuySaleActivity;
import com.example.zhicui.ui.tab.my.buy.AddDescribeActivity;
import com.example.zhicui.ui.tab.my.buy.AppraiseActivity;
import com.example.zhicui.ui.tab.my.buy.BuyDetailActivity;
import com.example.zhicui.ui.tab.my.buy.BuyDetailAddTKSQActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The buyer's order detail, refund request, arbitration, its vouchers and the review. */
@RunWith(RobolectricTestRunner.class)
public class BuyDetailTest {
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.server();
    }

    @After
    public void tearDown() {
        StandIn.destroyAll();
    }

    /** The bought list's tab, then the row of this order: its detail screen. */
    private BuyDetailActivity detail(int tab, String title) {
        // The tab id picks which list the order must appear in, so it has to match the order's
        // state.
        MyBuySaleActivity orders = Orders.open(server, tab);
        Orders.clickRow(Orders.rows(orders, title), title);
        return StandIn.next(orders, BuyDetailActivity.class);
    }

    @Test
    public void theBuyerPaysAnUnpaidOrderFromItsDetail() {
        server.placeIdleOrder(Orders.ME, Orders.OTHER, "翡翠吊坠", 800);
        BuyDetailActivity screen = detail(R.id.mvBuyPayMent, "翡翠吊坠");
        StandIn.waitForText(screen, "您有待付款订单");

        // An unpaid order shows both cancel and pay, and pay opens the payment dialog.
        assertTrue(Orders.shown(screen.findViewById(R.id.btnCanelOrder)));
        assertTrue(Orders.shown(screen.findViewById(R.id.btnSurePay)));
        screen.findViewById(R.id.btnSurePay).performClick();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.btnPay).isShown());
    }

    @Test
    public void theBuyerConfirmsReceiptOnTheOrderDetail() {
        // ME is the buyer here, so the shipped order waits for ME to confirm receipt.
        String billno = Orders.shipped(server, Orders.ME, Orders.OTHER, "南红手串");
        BuyDetailActivity screen = detail(R.id.mvBuyPayReceving, "南红手串");
        StandIn.waitForText(screen, "平台已发货");

        screen.findViewById(R.id.btnSure).performClick();
        // Confirmation moves the order to TRADE_FINISHED on the server and the detail shows
        // success.
        StandIn.clickInDialog("确定");
        StandIn.waitForText(screen, "交易成功");
        assertEquals("TRADE_FINISHED", Orders.field(server, billno, "status"));
    }

    @Test
    public void theBuyerAsksForARefundWithAReason() throws Exception {
        String billno = server.placeIdleOrder(Orders.ME, Orders.OTHER, "紫檀笔筒", 300);
        // Paying makes it an order waiting to ship, the state in which the refund button is
        // offered.
        server.payIdleOrder(billno);
        BuyDetailActivity screen = detail(R.id.mvBuyShipments, "紫檀笔筒");
        StandIn.waitForText(screen, "已付款");

        screen.findViewById(R.id.btnRefund).performClick();
        BuyDetailAddTKSQActivity refund = StandIn.next(screen, BuyDetailAddTKSQActivity.class);
        // addPhoto adds a voucher and returns the value the server should store for it.
        String photo = StandIn.addPhoto(server, refund);
        refund.findViewById(R.id.ovReason).performClick();
        RecyclerView reasons = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        // The reason is picked from the dialog's list and confirmed with its finish button.
        Orders.clickRow(reasons, "缺货");
        ShadowDialog.getLatestDialog().findViewById(R.id.btnFinish).performClick();
        refund.findViewById(R.id.btnAdd).performClick();
        StandIn.clickInDialog("确定");

        StandIn.waitForText(screen, "等待卖家处理");
        assertEquals("2", Orders.field(server, billno, "after_sale_type"));
        // The reason and the first voucher image are stored under refund_info.
        assertEquals("缺货", server.idleOrder(billno).getAsJsonObject("refund_info").get("refunds_reason").getAsString());
        assertEquals(photo, server.idleOrder(billno).getAsJsonObject("refund_info").getAsJsonArray("vouchers_imgs").get(0).getAsString());
    }

    /** A shipped order whose refund the seller refused. */
    private String refused(String title) {
        String billno = Orders.shipped(server, Orders.ME, Orders.OTHER, title);
        // The buyer starts the after-sale, then the seller handles it with a reject reason, so the
        // order lands on the refund tab as refused.
        Orders.as(server, Orders.ME, "POST", "buyerStartAfterSale", "{\"billno\":\"" + billno + "\",\"refunds_reason\":\"与描述不符合\"}");
        Orders.as(server, Orders.OTHER, "POST", "ownerHandleAfterSale",
                "{\"billno\":\"" + billno + "\",\"act_type\":2,\"reject_reason\":\"商品无质量问题\"}");
        return billno;
    }

    @Test
    public void theBuyerAsksThePlatformToStepInOnARefusedRefund() throws Exception {
        String billno = refused("黄花梨手串");
        MyBuySaleActivity orders = Orders.open(server, R.id.mvBuyPayRefund);
        RecyclerView rows = Orders.rows(orders, "卖家拒绝退货退款");

        // The row's platform button opens the statement screen, which takes text and a photo.
        Orders.button(rows, R.id.btnApplyPlatform).performClick();
        AddDescribeActivity describe = StandIn.next(orders, AddDescribeActivity.class);
        ((EditText) describe.findViewById(R.id.editFeedback)).setText("收到的手串有裂纹");
        String photo = StandIn.addPhoto(server, describe);
        describe.findViewById(R.id.btnAdd).performClick();

        // The row switches to platform involvement once the statement is sent.
        Orders.rows(orders, "平台介入中");
        assertEquals("1", Orders.field(server, billno, "platform_involved"));
        // The photo is expected as the first voucher of the first involvement record.
        assertEquals(photo, server.rows("idle_involved_infos").get(0).getAsJsonArray("involved_vouchers").get(0).getAsString());
    }

    @Test
    public void theOrderDetailOpensTheStatementsBeforeThePlatform() {
        String billno = refused("沉香木雕");
        // Arbitration is requested through the API with a reason, which the vouchers screen quotes
        // under the buyer's statement heading.
        Orders.as(server, Orders.ME, "POST", "requestedArbitration", "{\"billno\":\"" + billno + "\",\"involved_reason\":\"木雕有虫眼\"}");
        BuyDetailActivity screen = detail(R.id.mvBuyPayRefund, "沉香木雕");
        StandIn.waitForText(screen, "官方处理中请耐心等待");

        screen.findViewById(R.id.tvMoreVoucher).performClick();
        MoreVoucherActivity vouchers = StandIn.next(screen, MoreVoucherActivity.class);
        StandIn.waitForText(vouchers, "买家提供更多描述和凭证，补充说明：\n木雕有虫眼");
    }

    @Test
    public void theBuyerReviewsAFinishedOrder() throws Exception {
        String billno = Orders.shipped(server, Orders.ME, Orders.OTHER, "寿山石印章");
        // A GET of buyerReConfirmation as ME confirms receipt, so the order waits on the review
        // tab.
        Orders.as(server, Orders.ME, "GET", "buyerReConfirmation?billno=" + billno, "{}");
        MyBuySaleActivity orders = Orders.open(server, R.id.mvBuyEvaluate);
        RecyclerView rows = Orders.rows(orders, "交易成功,待评价");

        Orders.button(rows, R.id.btnEvaluate).performClick();
        AppraiseActivity review = StandIn.next(orders, AppraiseActivity.class);
        ((EditText) review.findViewById(R.id.editFeedback)).setText("印章雕工精细");
        String photo = StandIn.addPhoto(server, review);
        review.findViewById(R.id.btnAdd).performClick();

        Orders.rows(orders, "已成功评价");
        // The review text and the first photo are stored as the order's comment.
        assertEquals("印章雕工精细", server.idleComment(billno).get("content").getAsString());
        assertEquals(photo, server.idleComment(billno).getAsJsonArray("comment_pic").get(0).getAsString());
    }
}
