/*
 * Walks the supply-chain buying path from the goods detail to the order confirmation and the
 * cashier, checking the amounts at each step and then the server's order row. setUp gives each
 * test a fresh StandInServer, and each test signs in with its own phone, so orders and favourites
 * don't carry between tests. The third test reaches the confirmation through the shop collection
 * instead, where the single-purchase fee is not added.
 */
package com.example.zhicui.supply;

import static org.junit.Assert.assertEquals;

import com.example.zhicui.R;
import com.example.zhicui.StandIn;
import com.example.zhicui.server.StandInServer;
import com.example.zhicui.ui.tab.TabActivity;
import com.example.zhicui.ui.tab.home.SupplyChainGoodsDetailActivity;
import com.example.zhicui.ui.tab.home.SupplyChainPayActivity;
import com.example.zhicui.ui.tab.home.SupplyChainReceiptActivity;
import com.example.zhicui.ui.tab.my.supplychain.SupplyChainMyCollectActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Goods detail (collect, buy), the order confirmation, the cashier, the shop collection. */
@RunWith(RobolectricTestRunner.class)
public class SupplyBuyTest {
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.server();
    }

    @Test
    public void theDetailShowsTheGoodsAndBuyingOpensTheOrderConfirmation() {
        SupplyChainGoodsDetailActivity detail = Supply.detail(Supply.goodsPage(server, "13900000201"), "满绿平安扣");
        List<String> shown = StandIn.visibleTexts(detail);
        // One boolean covers the numbered title, the category and the handling-fee note, so a
        // failure does not say which text is missing.
        assertEquals(true, shown.contains("ZC10004满绿平安扣") && shown.contains("挂件") && shown.contains("加3%手续费"));
        // Worked: 3% of 580 is 17.40, so the confirmation must show 580 + 17.40 + 10 = 607.40.
        Supply.click(detail, R.id.btn_goods_buy);
        // started polls until the detail has started an activity, because the confirmation opens
        // only after the server answers the buy request.
        SupplyChainReceiptActivity receipt = Supply.started(detail, SupplyChainReceiptActivity.class);
        // 580 + 3% handling + the 10 yuan extra fee of a single purchase
        Supply.waitFor(receipt, "¥ 607.40");
    }

    @Test
    public void pickUpInStoreGoesToTheCashierAndAnUnpaidOrderStaysUnpaid() {
        SupplyChainGoodsDetailActivity detail = Supply.detail(Supply.goodsPage(server, "13900000202"), "晴水平安扣");
        Supply.click(detail, R.id.btn_goods_buy);
        SupplyChainReceiptActivity receipt = Supply.started(detail, SupplyChainReceiptActivity.class);
        Supply.waitFor(receipt, "¥ 277.80");
        Supply.click(receipt, R.id.btn_goods_buy);
        // Before rl_door_delivery is clicked, the confirmation asks for an address, and the toast
        // is read at once, with no wait.
        assertEquals("express delivery needs an address", "请选择地址", Supply.toast());
        // Switching to store pickup shows the store's address, and the buy click that follows goes
        // through to the cashier.
        Supply.click(receipt, R.id.rl_door_delivery);
        Supply.waitFor(receipt, "广东省 深圳市 罗湖区水贝二路8号 一楼前台");
        Supply.click(receipt, R.id.btn_goods_buy);
        SupplyChainPayActivity pay = StandIn.next(receipt, SupplyChainPayActivity.class);
        // The cashier repeats the confirmation's 277.80 total beside the Alipay option.
        Supply.waitFor(pay, "支付宝支付  ¥  277.80");
        Supply.click(pay, R.id.rbtnWeChat);
        Supply.click(pay, R.id.btn_goods_pay);
        // WeChat is not installed here: the payment fails and the order stays unpaid
        Supply.waitUntil("the failed payment", () -> "支付失败".equals(Supply.toast()));
        List<JsonObject> orders = server.supplyOrders("13900000202");
        // A single row for this phone shows the failed payment neither duplicated nor dropped the
        // order.
        assertEquals(1, orders.size());
        // WAIT_BUYER_PAY is the unpaid status, and the stored amount is the same string the
        // cashier showed.
        assertEquals("WAIT_BUYER_PAY", orders.get(0).get("status").getAsString());
        assertEquals("277.80", orders.get(0).get("amount").getAsString());
        pay.finish();
    }

    @Test
    public void collectedGoodsAreSettledTogetherFromTheShopCollection() {
        TabActivity tabs = Supply.goodsPage(server, "13900000203");
        SupplyChainGoodsDetailActivity detail = Supply.detail(tabs, "满绿平安扣");
        Supply.click(detail, R.id.rl_collect);
        // Polls the detail's own goods bean until is_favorite reads "1", which follows the collect
        // request's answer.
        Supply.waitUntil("collected", () -> "1".equals(detail.getCurryGoods().is_favorite()));
        // Finishing the detail leaves the TabActivity in front, so the My tab can be opened on it.
        detail.finish();
        Supply.myTab(tabs);
        Supply.click(tabs, R.id.rl_shop_collect_parent);
        SupplyChainMyCollectActivity collect = StandIn.next(tabs, SupplyChainMyCollectActivity.class);
        Supply.waitFor(collect, "满绿平安扣");
        // Ticking the row's check selects the collected goods and makes the settlement total
        // appear.
        Supply.click(collect, R.id.rl_item_check);
        // bought together from the collection for at least 500: no extra fee
        Supply.waitFor(collect, "¥ 597.40");
        Supply.click(collect, R.id.btn_settlement);
        SupplyChainReceiptActivity receipt = StandIn.next(collect, SupplyChainReceiptActivity.class);
        // The confirmation opened from the collection keeps 597.40, which is 580 plus 17.40
        // handling and 10 less than the single purchase's 607.40.
        Supply.waitFor(receipt, "¥ 597.40");
        collect.finish();
    }
}
