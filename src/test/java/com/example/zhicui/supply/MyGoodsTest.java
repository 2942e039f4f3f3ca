/*
 * Gives a signed-in user two supply items on the StandInServer, one on consignment and one sent
 * back with a waybill, then opens the goods list from the My tab. One test shines the consigned
 * item and checks both the label and the server row. The other follows the sent-back item's
 * waybill to its logistics screen. setUp waits for the sent-back item's number, so each test
 * starts on a loaded list.
 */
package com.example.zhicui.supply;

import static org.junit.Assert.assertEquals;

import com.example.zhicui.R;
import com.example.zhicui.StandIn;
import com.example.zhicui.server.StandInServer;
import com.example.zhicui.ui.tab.TabActivity;
import com.example.zhicui.ui.tab.my.DetailLogisticsActivity;
import com.example.zhicui.ui.tab.mygoods.MyGoodsActivity;
import com.example.zhicui.ui.tab.mygoods.MyGoodsSellBackDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The user's consigned goods from the My tab ("shine"), and a sent-back goods with its logistics. */
@RunWith(RobolectricTestRunner.class)
public class MyGoodsTest {
    /**
     * The sign-in and both supply items use this number, so the list opened in setUp belongs to
     * the account that owns them.
     */
    private static final String PHONE = "13900000501";
    private StandInServer server;
    private MyGoodsActivity goods;

    @Before
    public void setUp() {
        server = StandIn.server();
        TabActivity tabs = Supply.goodsPage(server, PHONE);
        // Consigned row with item.shine "0"; the first test's last assertion reads the same nested
        // field after shining.
        server.supplyItem(PHONE, "{\"sale_type\":\"2\",\"hire_state\":\"1\",\"item_id\":\"4\",\"item_number\":\"ZC10004\","
                + "\"consignment_price\":\"560\",\"item\":{\"id\":\"4\",\"item_number\":\"ZC10004\",\"reference_price\":\"580\",\"shine\":\"0\"}}");
        // The sent-back row holds the waybill and courier code that the second test follows to the
        // logistics screen.
        server.supplyItem(PHONE, "{\"sale_type\":\"3\",\"send_back_state\":\"2\",\"item_id\":\"77\",\"item_number\":\"ZC20077\","
                + "\"express_number\":\"SF2000000001\",\"express_code\":\"shunfeng\",\"express_name\":\"顺丰速运\",\"mobile\":\"" + PHONE + "\","
                + "\"deliver_time\":\"2026-12-12 10:00:00\",\"item\":{\"id\":\"77\",\"item_number\":\"ZC20077\"}}");
        Supply.myTab(tabs);
        Supply.click(tabs, R.id.msvSupplyChain);
        goods = StandIn.next(tabs, MyGoodsActivity.class);
        // Waiting for ZC20077 proves the list has loaded from the server before either test
        // clicks.
        Supply.waitFor(goods, "货品编号：ZC20077");
    }

    @Test
    public void aConsignedGoodsIsShone() {
        Supply.waitFor(goods, "寄售中");
        Supply.clickText(goods, "擦亮");
        // The toast is polled because the shine request is answered asynchronously.
        Supply.waitUntil("shone", () -> "擦亮成功！".equals(Supply.toast()));
        Supply.waitFor(goods, "已擦亮");
        // The nested item.shine going from "0" to "1" shows the click reached the server, not only
        // the label.
        assertEquals("1", server.supplyItemRow(1).getAsJsonObject("item").get("shine").getAsString());
    }

    @Test
    public void aSentBackGoodsShowsItsWaybillAndLogistics() {
        // clickText climbs to the nearest clickable ancestor of the waybill label, which opens the
        // sent-back detail.
        Supply.clickText(goods, "快递单号 SF2000000001");
        MyGoodsSellBackDetailActivity detail = StandIn.next(goods, MyGoodsSellBackDetailActivity.class);
        Supply.waitFor(detail, "货品编号 ZC20077");
        Supply.click(detail, R.id.tv_destination_detail);
        DetailLogisticsActivity logistics = StandIn.next(detail, DetailLogisticsActivity.class);
        // This text comes from the logistics answer for the waybill set in setUp.
        Supply.waitFor(logistics, "快件已签收，感谢使用");
    }
}
