package com.example.zhicui.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.example.view.CustomViewPager;
import com.example.zhicui.R;
import com.example.zhicui.StandIn;
import com.example.zhicui.server.StandInServer;
import com.example.zhicui.ui.tab.TabActivity;
import com.example.zhicui.ui.tab.message.MessageInteractActivity;
import com.example.zhicui.ui.tab.message.MessagePayActivity;
import com.example.zhicui.ui.tab.message.OfficialAnnouncementActivity;
import com.example.zhicui.ui.tab.message.SupplyTradeMessageActivity;
import com.example.zhicui.ui.tab.message.TradeMessageActivity;
import com.example.zhicui.ui.tab.my.association.ExplainWebViewActivity;
import com.example.zhicui.ui.tab.my.sale.SaleDetailActivity;
import com.example.zhicui.ui.tab.my.supplychain.SupplyChainOrderDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 96 to 100: the message lists the tab's entries open, each on what the stand-in holds. */
@RunWith(RobolectricTestRunner.class)
public class MessageListsTest {
    private static final String ME = "13800000022";

    @Test
    public void interactionsListWhatOthersDidToMyPosts() {
        StandInServer server = StandIn.server();
        // signed in as the seed user who posted thread 1
        server.markThreadBy("13000000002", "likes", 1);
        server.commentBy("13000000003", 1, "水头真好");
        server.followBy("13000000003", "13000000001");
        TabActivity screen = MessageTab.open(server, "13000000001");
        StandIn.waitUntil("the interaction dot", () -> MessageTab.dot(screen, R.id.msgInteract));
        screen.findViewById(R.id.msgInteract).performClick();
        MessageInteractActivity interact = StandIn.next(screen, MessageInteractActivity.class);
        StandIn.waitUntil("the likes", () -> StandIn.visibleTexts(interact).contains("赞了你的动态"));
        assertTrue(StandIn.visibleTexts(interact).contains("阿玉说翡翠"));
        CustomViewPager pager = interact.findViewById(R.id.evaluateViewPager);
        pager.setCurrentItem(1); // each page shown is reported read
        StandIn.waitUntil("the comments", () -> StandIn.visibleTexts(interact).contains("水头真好"));
        pager.setCurrentItem(2);
        StandIn.waitUntil("the follows", () -> StandIn.visibleTexts(interact).contains("关注了你"));
        pager.setCurrentItem(0);
        StandIn.waitUntil("the dot gone", () -> MessageTab.revisit(screen) && !MessageTab.dot(screen, R.id.msgInteract));
        MessageTab.close(screen);
    }

    @Test
    public void aTradeMessageOpensItsOrder() {
        StandInServer server = StandIn.server();
        server.pushOrderMessage(ME, 0, "买家已付款", "ZC2026001", 2);
        TabActivity screen = MessageTab.open(server, ME);
        StandIn.waitUntil("the trade dot", () -> MessageTab.dot(screen, R.id.msgTrade));
        screen.findViewById(R.id.msgTrade).performClick();
        TradeMessageActivity trade = MessageTab.settled(StandIn.next(screen, TradeMessageActivity.class));
        StandIn.waitUntil("the trade message", () -> StandIn.visibleTexts(trade).contains("买家已付款"));
        clickRow(trade, R.id.rv_trade_message, 0);
        Intent order = shadowOf(trade).getNextStartedActivity();
        assertEquals(SaleDetailActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("ZC2026001", order.getStringExtra("billno"));
        StandIn.waitUntil("the trade dot gone", () -> MessageTab.revisit(screen) && !MessageTab.dot(screen, R.id.msgTrade));
        MessageTab.close(screen);
    }

    @Test
    public void aSupplyChainMessageOpensItsOrder() {
        StandInServer server = StandIn.server();
        server.pushOrderMessage(ME, 3, "供应链订单已发货", "SC2026001", 0);
        TabActivity screen = MessageTab.open(server, ME);
        StandIn.waitUntil("the supply-chain dot", () -> MessageTab.dot(screen, R.id.msgSupplyTrade));
        screen.findViewById(R.id.msgSupplyTrade).performClick();
        SupplyTradeMessageActivity supply = MessageTab.settled(StandIn.next(screen, SupplyTradeMessageActivity.class));
        StandIn.waitUntil("the message", () -> StandIn.visibleTexts(supply).contains("SC2026001"));
        clickRow(supply, R.id.rv_trade_message, 0);
        Intent order = shadowOf(supply).getNextStartedActivity();
        assertEquals(SupplyChainOrderDetailActivity.class.getName(), order.getComponent().getClassName());
        MessageTab.close(screen);
    }

    @Test
    public void officialAnnouncementsOpenTheirText() {
        TabActivity screen = MessageTab.open(StandIn.server(), ME);
        screen.findViewById(R.id.msgAnnouncement).performClick();
        OfficialAnnouncementActivity notices = MessageTab.settled(StandIn.next(screen, OfficialAnnouncementActivity.class));
        StandIn.waitUntil("the announcements", () -> StandIn.visibleTexts(notices).contains("平台交易规则更新"));
        assertTrue("newest first", StandIn.visibleTexts(notices).indexOf("春季翡翠专场直播预告")
                < StandIn.visibleTexts(notices).indexOf("平台交易规则更新"));
        clickRow(notices, R.id.rv_announce_message, 1);
        assertTrue(StandIn.visibleTexts(StandIn.next(notices, ExplainWebViewActivity.class)).contains("平台交易规则更新"));
        MessageTab.close(screen);
    }

    @Test
    public void paymentMessagesShowTheirList() {
        TabActivity screen = MessageTab.open(StandIn.server(), ME);
        screen.findViewById(R.id.msgPay).performClick();
        MessagePayActivity pay = MessageTab.settled(StandIn.next(screen, MessagePayActivity.class));
        StandIn.waitUntil("the payment messages", () -> StandIn.visibleTexts(pay).contains("哈哈哈哈"));
        assertFalse(StandIn.visibleTexts(pay).isEmpty());
        MessageTab.close(screen);
    }

    private static void clickRow(android.app.Activity screen, int list, int row) {
        RecyclerView rv = screen.findViewById(list);
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 4000);
        rv.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.rl_detail_more).performClick();
    }
}
