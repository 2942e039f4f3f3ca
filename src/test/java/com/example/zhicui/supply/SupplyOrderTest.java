/*
 * Follows a supply-chain order after purchase: receiving, logistics, return and refund.
 * Supply.placeOrder creates the order through the app's Repository. The StandInServer's supplyPaid
 * and supplyShipped hooks then move it along in place of real payment and shipping. Each test
 * opens the matching order list from the My tab, works the UI, and checks the server's order row
 * found by billno. setUp gives every test a fresh server and sign-in, so each test's list holds
 * just the order it placed.
 */
package com.example.zhicui.supply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.example.zhicui.R;
import com.example.zhicui.StandIn;
import com.example.zhicui.server.StandInServer;
import com.example.zhicui.ui.address.ExpressesListActivity;
import com.example.zhicui.ui.tab.TabActivity;
import com.example.zhicui.ui.tab.my.supplychain.SupplyChainLogisticsDetailActivity;
import com.example.zhicui.ui.tab.my.supplychain.SupplyChainOrderActivity;
import com.example.zhicui.ui.tab.my.supplychain.SupplyChainOrderAfterActivity;
import com.example.zhicui.ui.tab.my.supplychain.SupplyChainOrderAfterDetailActivity;
import com.example.zhicui.ui.tab.my.supplychain.SupplyChainOrderDetailActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The supply-chain orders from the My tab, an order's detail and logistics, and after-sale (refund, return). */
@RunWith(RobolectricTestRunner.class)
public class SupplyOrderTest {
    /**
     * Every order, hook and lookup here uses this phone, which ties the server rows to the
     * signed-in account.
     */
    private static final String PHONE = "13900000301";
    private StandInServer server;
    private TabActivity tabs;

    @Before
    public void setUp() {
        server = StandIn.server();
        tabs = Supply.goodsPage(server, PHONE);
    }

    /**
     * Searches the phone's orders on every call, so a poll sees the row's current state; an
     * unknown billno fails the test with the billno as its message.
     */
    private JsonObject order(String billno) {
        for (JsonObject o : server.supplyOrders(PHONE)) {
            if (billno.equals(o.get("billno").getAsString())) {
                return o;
            }
        }
        throw new AssertionError(billno);
    }

    /** The order paid and shipped (the stand-in's hooks), the My tab's 待收货 list showing it. */
    private SupplyChainOrderActivity shippedToReceive(String billno, String waybill) {
        // Paid comes before shipped, the order the statuses move in, and the order is then awaited
        // in the 待收货 list.
        server.supplyPaid(billno);
        server.supplyShipped(billno, "shunfeng", "顺丰速运", waybill);
        Supply.myTab(tabs);
        Supply.click(tabs, R.id.supplyorderBeReceived);
        SupplyChainOrderActivity orders = StandIn.next(tabs, SupplyChainOrderActivity.class);
        // Waiting for this billno proves the row shown is this test's order.
        Supply.waitFor(orders, "订单号：" + billno);
        return orders;
    }

    @Test
    public void aShippedOrderIsConfirmedAsReceivedFromTheList() {
        // Goods 4 with shipping "3" is not "2", so placeOrder creates an address before choosing
        // the goods.
        String billno = Supply.placeOrder(server, PHONE, "4", "3");
        SupplyChainOrderActivity orders = shippedToReceive(billno, "SF1000000001");
        // clickShown takes the first visible confirm button, which is this order's because the
        // list holds only that order.
        Supply.clickShown(orders, R.id.btnConfirmReceipt);
        StandIn.clickInDialog("确定");
        // TRADE_FINISHED in the row shows that the dialog's 确定 sent the receipt request.
        Supply.waitUntil("received", () -> "TRADE_FINISHED".equals(order(billno).get("status").getAsString()));
        orders.finish();
    }

    @Test
    public void theOrderDetailShowsTheWaybillAndItsLogistics() {
        // Goods 6 is the 晴水平安扣 that the full order list is then searched for.
        String billno = Supply.placeOrder(server, PHONE, "6", "3");
        server.supplyPaid(billno);
        server.supplyShipped(billno, "shunfeng", "顺丰速运", "SF1000000002");
        Supply.myTab(tabs);
        Supply.click(tabs, R.id.supplyorderAll);
        SupplyChainOrderActivity orders = StandIn.next(tabs, SupplyChainOrderActivity.class);
        Supply.waitFor(orders, "晴水平安扣");
        Supply.clickText(orders, "晴水平安扣");
        SupplyChainOrderDetailActivity detail = StandIn.next(orders, SupplyChainOrderDetailActivity.class);
        Supply.waitFor(detail, "已发货，等待确认收货");
        Supply.waitFor(detail, "快件已揽收，运单号SF1000000002");
        // tvFindDetail is looked up inside detailLogisticsView, so the click lands on that block's
        // link.
        detail.findViewById(R.id.detailLogisticsView).findViewById(R.id.tvFindDetail).performClick();
        SupplyChainLogisticsDetailActivity logistics = StandIn.next(detail, SupplyChainLogisticsDetailActivity.class);
        // The header joins the courier name and waybill passed to supplyShipped.
        Supply.waitFor(logistics, "顺丰速运SF1000000002");
        Supply.waitFor(logistics, "快件已揽收，运单号SF1000000002");
        orders.finish();
        detail.finish();
    }

    @Test
    public void aShippedOrderIsReturnedWithAPhotoOfTheGoods() throws Exception {
        String billno = Supply.placeOrder(server, PHONE, "4", "3");
        SupplyChainOrderActivity orders = shippedToReceive(billno, "SF1000000003");
        // On a shipped order, the after-sale button opens the application form, with a courier and
        // waybill to fill in.
        Supply.clickShown(orders, R.id.btnSaleAfter);
        SupplyChainOrderAfterActivity apply = StandIn.next(orders, SupplyChainOrderAfterActivity.class);
        Supply.waitFor(apply, "满绿平安扣");
        Supply.clickText(apply, "不喜欢");
        apply.findViewById(R.id.rl_select_express).performClick();
        ExpressesListActivity couriers = StandIn.next(apply, ExpressesListActivity.class);
        RecyclerView list = couriers.findViewById(R.id.recyclerView);
        StandIn.waitUntil("the couriers", () -> list.getChildCount() > 0);
        // The first courier row is clicked to pick a courier for the return.
        list.getChildAt(0).performClick();
        ((EditText) apply.findViewById(R.id.et_input_express_no)).setText("SF9000000003");
        // The value returned here is later compared with the stored voucher, so it identifies the
        // photo the form submits.
        String photo = StandIn.addPhoto(server, apply);
        Supply.click(apply, R.id.btn_submit);
        // isFinishing turns true once the form closes after the server accepts the application.
        Supply.waitUntil("the return applied", apply::isFinishing);
        JsonObject info = order(billno).getAsJsonObject("refund_info");
        // after_type 2 is what this application from a shipped order stores in refund_info.
        assertEquals(2, info.get("after_type").getAsInt());
        assertEquals(photo, info.getAsJsonArray("vouchers_imgs").get(0).getAsString());
        orders.finish();
    }

    @Test
    public void aRefundIsAppliedForShownAndWithdrawn() {
        // Shipping "2" makes placeOrder skip the address, and the order is paid but never shipped,
        // so it is listed under 待发货, where after-sale reads 申请退款.
        String billno = Supply.placeOrder(server, PHONE, "4", "2");
        server.supplyPaid(billno);
        Supply.myTab(tabs);
        Supply.click(tabs, R.id.supplyorderBeShipped);
        SupplyChainOrderActivity orders = StandIn.next(tabs, SupplyChainOrderActivity.class);
        Supply.waitFor(orders, "申请退款");
        Supply.clickShown(orders, R.id.btnSaleAfter);
        SupplyChainOrderAfterActivity apply = StandIn.next(orders, SupplyChainOrderAfterActivity.class);
        Supply.waitFor(apply, "满绿平安扣");
        Supply.click(apply, R.id.btn_submit);
        // The toast is read at once, without waiting, so the missing reason is refused on the
        // click itself.
        assertEquals("a reason is needed", "请选择退货原因", Supply.toast());
        Supply.clickText(apply, "不喜欢");
        Supply.click(apply, R.id.btn_submit);
        Supply.waitUntil("the refund applied", () -> apply.isFinishing());
        assertEquals("不喜欢", order(billno).getAsJsonObject("refund_info").get("refunds_reason").getAsString());
        // The list screen still open behind the form updates its row to 退款中.
        Supply.waitFor(orders, "退款中");
        Supply.clickShown(orders, R.id.btnSaleAfterDetail);
        SupplyChainOrderAfterDetailActivity after = StandIn.next(orders, SupplyChainOrderAfterDetailActivity.class);
        Supply.waitFor(after, "已申请售后，等待退款");
        assertTrue(StandIn.visibleTexts(after).contains("不喜欢"));
        // The withdrawal is made from the list's row while the after-sale detail stays open.
        Supply.clickShown(orders, R.id.btnCancelSaleAfter);
        StandIn.clickInDialog("确定");
        // refund_status back to 0 in the row shows the withdrawal reached the server.
        Supply.waitUntil("withdrawn", () -> order(billno).get("refund_status").getAsInt() == 0);
        orders.finish();
        after.finish();
    }
}
