/*
 * Three Robolectric tests each submit one invalid orders form: a refund with no reason, a price of
 * zero, and an empty review. Each test checks the exact refusal toast and that the order's field
 * on the server still holds its earlier value. Each test builds its order on a fresh
 * StandInServer, signs in as Orders.ME through Orders.open, and walks the screens by clicking
 * views.
 */
package com.example.zhicui.orders;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.example.zhicui.R;
import com.example.zhicui.StandIn;
import com.example.zhicui.server.StandInServer;
import com.example.zhicui.ui.tab.my.MyBuySaleActivity;
import com.example.zhicui.ui.tab.my.buy.AppraiseActivity;
import com.example.zhicui.ui.tab.my.buy.BuyDetailActivity;
import com.example.zhicui.ui.tab.my.buy.BuyDetailAddTKSQActivity;
import com.example.zhicui.ui.tab.my.sale.EditPriceActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the order jobs rest on: each harmless mistake is refused with its reason and changes nothing. */
@RunWith(RobolectricTestRunner.class)
public class OrderRulesTest {
    /**
     * Rebuilt in setUp for every test, so no order carries over between tests.
     */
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
    public void aRefundWithoutAReasonIsRefused() {
        // Orders.ME is the buyer here, so the order is listed in the bought block; paying it moves
        // it to the shipments entry opened below.
        String billno = server.placeIdleOrder(Orders.ME, Orders.OTHER, "紫檀笔筒", 300);
        server.payIdleOrder(billno);
        MyBuySaleActivity orders = Orders.open(server, R.id.mvBuyShipments);
        Orders.clickRow(Orders.rows(orders, "紫檀笔筒"), "紫檀笔筒");
        BuyDetailActivity screen = StandIn.next(orders, BuyDetailActivity.class);
        // Waiting for the paid status text lets the detail load the order before the refund button
        // is clicked.
        StandIn.waitForText(screen, "已付款");
        screen.findViewById(R.id.btnRefund).performClick();
        BuyDetailAddTKSQActivity refund = StandIn.next(screen, BuyDetailAddTKSQActivity.class);
        refund.findViewById(R.id.btnAdd).performClick();
        // The refund form asks for confirmation, so the refusal is checked only after the dialog
        // is accepted.
        StandIn.clickInDialog("确定");

        // Orders.waitToast compares with equals, so the trailing newline must match exactly.
        Orders.waitToast("请选择退款原因\n");
        // Orders.field returns getAsString, so the unchanged value is compared as the string "0".
        assertEquals("0", Orders.field(server, billno, "after_sale_type"));
    }

    @Test
    public void aPriceOfZeroIsRefused() {
        // Orders.ME is the seller of an unpaid order, which the sold block lists under its
        // to-be-paid entry.
        String billno = server.placeIdleOrder(Orders.OTHER, Orders.ME, "端砚", 1200);
        MyBuySaleActivity orders = Orders.open(server, R.id.mvPublishPayMent);
        Orders.button(Orders.rows(orders, "端砚"), R.id.btnEditPrice).performClick();
        EditPriceActivity edit = StandIn.next(orders, EditPriceActivity.class);
        ((EditText) edit.findViewById(R.id.editPrice2)).setText("0");
        edit.findViewById(R.id.btnEdit).performClick();

        Orders.waitToast("请输入正确的价格");
        // The placed price of 1200 is read back as "1200.0", so a refused edit leaves this exact
        // string.
        assertEquals("1200.0", Orders.field(server, billno, "amount"));
    }

    @Test
    public void anEmptyReviewIsRefused() {
        String billno = Orders.shipped(server, Orders.ME, Orders.OTHER, "寿山石印章");
        // Receipt is confirmed through the buyer's API call, and Orders.as asserts code 0, so the
        // order is ready for a review.
        Orders.as(server, Orders.ME, "GET", "buyerReConfirmation?billno=" + billno, "{}");
        MyBuySaleActivity orders = Orders.open(server, R.id.mvBuyEvaluate);
        // The row is found by its status text rather than the title.
        Orders.button(Orders.rows(orders, "交易成功,待评价"), R.id.btnEvaluate).performClick();
        AppraiseActivity review = StandIn.next(orders, AppraiseActivity.class);
        review.findViewById(R.id.btnAdd).performClick();

        Orders.waitToast("请填写评价内容\n");
        assertEquals("0", Orders.field(server, billno, "buyer_comments"));
    }
}
