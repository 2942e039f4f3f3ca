/*
 * Checks refusals of supply-chain calls without going through the screens. Calls go straight
 * through the app's Repository, and the tests compare the "code message" strings built by
 * Supply.answer and answerOf. setUp signs in through the goods page first, so every call is made
 * as this account.
 */
package com.example.zhicui.supply;

import static org.junit.Assert.assertEquals;

import com.demo.libdataprovider.zhicui.api.Repository;
import com.demo.libdataprovider.zhicui.bean.BaseNullBean;
import com.demo.libdataprovider.zhicui.bean.Kd100Bean;
import com.demo.libdataprovider.zhicui.bean.SupplyChainAfterSaleBean;
import com.example.zhicui.StandIn;
import com.example.zhicui.server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** The rules the supply-chain jobs rest on, each refused with its reason (calls made through the app's Repository). */
@RunWith(RobolectricTestRunner.class)
public class SupplyRulesTest {
    private static final String PHONE = "13900000601";
    private StandInServer server;
    private final Repository api = Repository.getInstance();

    @Before
    public void setUp() {
        server = StandIn.server();
        Supply.goodsPage(server, PHONE);
    }

    @Test
    public void goodsRules() {
        // Goods 9 is already sold, so adding it to the cart is refused with its item number in the
        // message.
        assertEquals("sold goods can't be bought", "422 ZC10009已售出",
                Supply.answer(o -> api.supplyChain_selectedCart("1", "9", "1", null, o)));
        assertEquals("nothing chosen", "422 请选择商品",
                Supply.answer(o -> api.supplyChainManaged_collect("1", Collections.<String>emptyList(), o)));
        assertEquals("only promoter goods are shared", "422 该商品不可分享",
                Supply.answer(o -> api.supplyChainManaged_shareItem("1", o)));
        // The first reservation of goods 8 succeeds, and the identical second call is refused as a
        // duplicate.
        assertEquals("0 排队成功", Supply.answer(o -> api.supplyChainManaged_reserveItems("1", "8", o)));
        assertEquals("queued once", "422 已在排队中", Supply.answer(o -> api.supplyChainManaged_reserveItems("1", "8", o)));
    }

    @Test
    public void orderRules() {
        String billno = Supply.placeOrder(server, PHONE, "6", "2");
        // The bean is shared by both after-sale calls; the first call sets a reason, so only the
        // unpaid status can cause its refusal.
        SupplyChainAfterSaleBean noReason = new SupplyChainAfterSaleBean(billno, "1", null, "", null, null, null);
        assertEquals("an unpaid order has no after-sale", "422 该订单不能申请售后", Supply.answer(o -> {
            noReason.setRefunds_reason("不喜欢");
            api.supplyChainManaged_applytAfterSale(noReason, o);
        }));
        // After payment the order accepts after-sale, so the next refusal can only come from the
        // emptied reason.
        server.supplyPaid(billno);
        noReason.setRefunds_reason("");
        assertEquals("a reason is needed", "422 请填写售后原因",
                Supply.answer(o -> api.supplyChainManaged_applytAfterSale(noReason, o)));
        // The order is paid but not closed, so deleting it is refused.
        assertEquals("only a closed order is deleted", "422 订单未关闭，不能删除",
                Supply.<BaseNullBean>answerOf(o -> api.supplyChainManaged_delOrder(billno, o)));
        // This waybill was never passed to supplyShipped, so its logistics lookup answers 404.
        assertEquals("a waybill nobody shipped", "404 查无物流信息",
                Supply.<Kd100Bean>answerOf(o -> api.logistics_getKd100("SF0000000000", "shunfeng", "", o)));
    }
}
