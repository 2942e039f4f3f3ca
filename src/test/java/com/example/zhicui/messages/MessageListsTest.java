/*
 * Drives each list behind the message tab's entries under Robolectric, against a StandInServer
 * seeded per test. A test first creates events on the server: likes, comments and follows, or
 * orders that are paid and then shipped. It then signs in as the user those events concern, waits
 * for that entry's red dot, opens the list screen and checks its rows and the screen a row leads
 * to. A message counts as read once a revisit of the tab, which reloads the counts, no longer
 * shows its dot. Every test ends with MessageTab.close, so the fragments' observers on the static
 * bus do not carry into the next test.
 */
package com.example.zhicui.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.example.view.CustomViewPager;
import com.example.zhicui.R;
import com.example.zhicui.StandIn;
import com.example.zhicui.server.StandInServer;
import com.example.zhicui.ui.tab.TabActivity;
import com.example.zhicui.ui.tab.home.DetailUnusedActivity;
import com.example.zhicui.ui.tab.home.SupplyChainGoodsActivity;
import com.example.zhicui.ui.tab.home.SupplyChainGoodsDetailActivity;
import com.example.zhicui.ui.tab.home.SupplyChainPayActivity;
import com.example.zhicui.ui.tab.home.SupplyChainReceiptActivity;
import com.example.zhicui.ui.tab.message.MessageInteractActivity;
import com.example.zhicui.ui.tab.message.MessagePayActivity;
import com.example.zhicui.ui.tab.message.OfficialAnnouncementActivity;
import com.example.zhicui.ui.tab.message.SupplyTradeMessageActivity;
import com.example.zhicui.ui.tab.message.TradeMessageActivity;
import com.example.zhicui.ui.tab.my.association.ExplainWebViewActivity;
import com.example.zhicui.ui.tab.recycler.OrderSureActivity;
import com.example.zhicui.ui.tab.my.sale.SaleDetailActivity;
import com.example.zhicui.ui.tab.my.supplychain.SupplyChainOrderDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

/** The message lists the tab's entries open, each on what the stand-in holds. */
@RunWith(RobolectricTestRunner.class)
public class MessageListsTest {
    /**
     * ME is the buyer in the trade and supply-chain tests and the signed-in user for the
     * announcement and payment lists; SELLER is signed in after the purchase to find the trade
     * message for the order.
     */
    private static final String ME = "13800000022";
    private static final String SELLER = "13000000002";

    @Test
    public void interactionsListWhatOthersDidToMyPosts() {
        StandInServer server = StandIn.server();
        // signed in as the seed user who posted thread 1
        server.markThreadBy("13000000002", "likes", 1);
        server.commentBy("13000000003", 1, "水头真好");
        server.followBy("13000000003", "13000000001");
        TabActivity screen = MessageTab.open(server, "13000000001");
        // Polled rather than asserted, because the counts arrive asynchronously after the tab
        // opens.
        StandIn.waitUntil("the interaction dot", () -> MessageTab.dot(screen, R.id.msgInteract));
        screen.findViewById(R.id.msgInteract).performClick();
        MessageInteractActivity interact = StandIn.next(screen, MessageInteractActivity.class);
        StandIn.waitUntil("the likes", () -> StandIn.visibleTexts(interact).contains("赞了你的动态"));
        assertTrue(StandIn.visibleTexts(interact).contains("阿玉说翡翠"));
        CustomViewPager pager = interact.findViewById(R.id.evaluateViewPager);
        // The dot can only be expected to clear after all three pages have been shown, so the test
        // visits pages 1 and 2 before the final check.
        pager.setCurrentItem(1); // each page shown is reported read
        StandIn.waitUntil("the comments", () -> StandIn.visibleTexts(interact).contains("水头真好"));
        pager.setCurrentItem(2);
        StandIn.waitUntil("the follows", () -> StandIn.visibleTexts(interact).contains("关注了你"));
        pager.setCurrentItem(0);
        // revisit always returns true, so it runs on every poll and reloads the counts each time
        // before the dot is read; the condition holds once the reloaded counts show no unread
        // interaction.
        StandIn.waitUntil("the dot gone", () -> MessageTab.revisit(screen) && !MessageTab.dot(screen, R.id.msgInteract));
        MessageTab.close(screen);
    }

    @Test
    public void theSellerFindsTheTradeMessageOfAPaidOrderWhichOpensIt() {
        StandInServer server = StandIn.server();
        TabActivity buyer = StandIn.signedIn(server, ME);
        // Opens idle item 4 directly; the wait for getDetailBean below is the sign that the goods
        // have loaded and btnWant will act on them.
        DetailUnusedActivity.Companion.start(buyer, 4, 0, ""); // 闲置冰种平安扣 of 阿玉说翡翠
        DetailUnusedActivity detail = StandIn.next(buyer, DetailUnusedActivity.class);
        StandIn.waitUntil("the goods", () -> detail.getDetailBean() != null);
        // btnWant starts the chat screen; the next statement takes that started intent and feeds
        // back request code 10001 with chat_good_id 1, which makes the detail screen start
        // OrderSureActivity.
        detail.findViewById(R.id.btnWant).performClick();
        // in the chat the buyer taps "buy" on the goods card: the order is placed
        shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivity(), 10001,
                new Intent().putExtra("chat_good_id", 1));
        StandIn.waitUntil("the order screen", () -> shadowOf(detail).peekNextStartedActivity() != null);
        assertEquals(OrderSureActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        // Takes the first idle order's bill number, which holds because this buyer's purchase is
        // the only idle order on the fresh server.
        String billno = server.idleOrders().get(0).get("billno").getAsString();
        server.payIdleOrder(billno); // the payment platform's notice
        // The buyer's screens and fragments are torn down before the seller signs in, so they do
        // not react to the seller's session.
        StandIn.destroyAll();
        MessageTab.close(buyer);

        TabActivity screen = MessageTab.open(server, SELLER);
        StandIn.waitUntil("the trade dot", () -> MessageTab.dot(screen, R.id.msgTrade));
        screen.findViewById(R.id.msgTrade).performClick();
        // settled moves the clock two seconds on, so the list's first refresh starts before the
        // test waits for rows.
        TradeMessageActivity trade = MessageTab.settled(StandIn.next(screen, TradeMessageActivity.class));
        StandIn.waitUntil("the trade message", () -> StandIn.visibleTexts(trade).contains("买家已付款，请尽快发货"));
        List<String> row = StandIn.texts(((RecyclerView) trade.findViewById(R.id.rv_trade_message)).getChildAt(0));
        // Counts how often the goods title appears in the first row's texts; exactly one
        // occurrence is required.
        assertEquals(1, Collections.frequency(row, "闲置冰种平安扣"));
        // clickRow taps the row's rl_detail_more view, which opens the sale detail with the
        // order's bill number as the billno extra.
        clickRow(trade, R.id.rv_trade_message, 0);
        SaleDetailActivity order = StandIn.next(trade, SaleDetailActivity.class);
        assertEquals(billno, order.getIntent().getStringExtra("billno"));
        StandIn.waitForText(order, "闲置冰种平安扣");
        // Both trade messages have to be opened for the dot to clear, so the second row is clicked
        // as well.
        clickRow(trade, R.id.rv_trade_message, 1); // the order placed: each message opened is reported read
        StandIn.waitUntil("the trade dot gone", () -> MessageTab.revisit(screen) && !MessageTab.dot(screen, R.id.msgTrade));
        StandIn.destroyAll();
        MessageTab.close(screen);
    }

    @Test
    public void aSupplyChainMessageOpensItsOrder() {
        StandInServer server = StandIn.server();
        TabActivity screen = StandIn.signedIn(server, ME);
        // This is the file's own waitUntil with a 100 ms duration; rl_all_baby sits on the home
        // tab shown after sign-in.
        waitUntil("the goods page", () -> screen.findViewById(R.id.rl_all_baby) != null && screen.findViewById(R.id.rl_all_baby).isShown());
        screen.findViewById(R.id.rl_all_baby).performClick();
        Activity goods = StandIn.next(screen, SupplyChainGoodsActivity.class);
        // tap waits for the goods title and clicks its nearest clickable ancestor, because the
        // text view itself may have no listener.
        tap(goods, "晴水平安扣");
        SupplyChainGoodsDetailActivity detail = StandIn.next(goods, SupplyChainGoodsDetailActivity.class);
        waitUntil("the goods detail", () -> detail.getCurryGoods() != null);
        detail.findViewById(R.id.btn_goods_buy).performClick();
        waitUntil("the order confirmation", () -> shadowOf(detail).peekNextStartedActivity() != null);
        SupplyChainReceiptActivity receipt = StandIn.next(detail, SupplyChainReceiptActivity.class);
        // The receipt's total is awaited before delivery is changed, so the next click acts on a
        // loaded receipt.
        waitUntil("the fees", () -> StandIn.hasText(receipt, "¥ 277.80"));
        // Choosing store pickup makes the receipt show the store's address, which is awaited
        // before buying.
        receipt.findViewById(R.id.rl_door_delivery).performClick(); // picked up in the store
        waitUntil("the store", () -> StandIn.hasText(receipt, "一楼前台"));
        receipt.findViewById(R.id.btn_goods_buy).performClick();
        SupplyChainPayActivity pay = StandIn.next(receipt, SupplyChainPayActivity.class);
        waitUntil("the cashier", () -> StandIn.hasText(pay, "277.80"));
        pay.findViewById(R.id.rbtnWeChat).performClick();
        pay.findViewById(R.id.btn_goods_pay).performClick(); // the order is placed; WeChat is not here to pay it
        // The order exists on the server as soon as the pay button is pressed, so the test polls
        // supplyOrders for exactly one order rather than waiting for a payment result.
        waitUntil("the order", () -> server.supplyOrders(ME).size() == 1);
        String billno = server.supplyOrders(ME).get(0).get("billno").getAsString();
        // First marks the order paid, then ships it with a carrier code, carrier name and tracking
        // number; the shipment is the message the list later shows as "订单已发货".
        server.supplyPaid(billno); // the payment provider's notice
        server.supplyShipped(billno, "shunfeng", "顺丰速运", "SF1000000009");
        StandIn.destroyAll();

        ((RecyclerView) screen.findViewById(R.id.tabRecyclerView)).getChildAt(3).performClick();
        // msgTrade is checked first because dot would throw on a missing entry view while the
        // message tab is still being inflated.
        StandIn.waitUntil("the supply-chain dot", () -> screen.findViewById(R.id.msgTrade) != null && MessageTab.dot(screen, R.id.msgSupplyTrade));
        screen.findViewById(R.id.msgSupplyTrade).performClick();
        SupplyTradeMessageActivity supply = MessageTab.settled(StandIn.next(screen, SupplyTradeMessageActivity.class));
        StandIn.waitUntil("the message", () -> StandIn.visibleTexts(supply).contains("订单已发货"));
        // The supply-chain message row shows the order's bill number.
        assertTrue(StandIn.visibleTexts(supply).contains(billno));
        clickRow(supply, R.id.rv_trade_message, 0);
        SupplyChainOrderDetailActivity order = StandIn.next(supply, SupplyChainOrderDetailActivity.class);
        waitUntil("the order", () -> StandIn.hasText(order, "晴水平安扣"));
        StandIn.destroyAll();
        MessageTab.close(screen);
    }

    @Test
    public void officialAnnouncementsOpenTheirText() {
        // The announcements come from the server's seed data, so this test seeds nothing.
        TabActivity screen = MessageTab.open(StandIn.server(), ME);
        screen.findViewById(R.id.msgAnnouncement).performClick();
        OfficialAnnouncementActivity notices = MessageTab.settled(StandIn.next(screen, OfficialAnnouncementActivity.class));
        StandIn.waitUntil("the announcements", () -> StandIn.visibleTexts(notices).contains("平台交易规则更新"));
        // indexOf follows the on-screen order, so a smaller index means higher in the list.
        assertTrue("newest first", StandIn.visibleTexts(notices).indexOf("春季翡翠专场直播预告")
                < StandIn.visibleTexts(notices).indexOf("平台交易规则更新"));
        // Row 1 is the older announcement; its web view must show that announcement's title.
        clickRow(notices, R.id.rv_announce_message, 1);
        assertTrue(StandIn.visibleTexts(StandIn.next(notices, ExplainWebViewActivity.class)).contains("平台交易规则更新"));
        MessageTab.close(screen);
    }

    @Test
    public void paymentMessagesShowTheirList() {
        TabActivity screen = MessageTab.open(StandIn.server(), ME);
        screen.findViewById(R.id.msgPay).performClick();
        MessagePayActivity pay = MessageTab.settled(StandIn.next(screen, MessagePayActivity.class));
        // Waits for a seeded payment message, so the list is known to have loaded before the
        // emptiness check.
        StandIn.waitUntil("the payment messages", () -> StandIn.visibleTexts(pay).contains("哈哈哈哈"));
        assertFalse(StandIn.visibleTexts(pay).isEmpty());
        MessageTab.close(screen);
    }

    /**
     * Passes a 100 ms duration to StandIn.waitUntil; the StandIn.waitUntil calls elsewhere in this
     * file use its overload without one.
     */
    private static void waitUntil(String what, java.util.function.BooleanSupplier condition) {
        StandIn.waitUntil(what, Duration.ofMillis(100), condition);
    }

    /** Clicks the shown text, or the nearest view holding it that takes clicks. */
    private static void tap(Activity screen, String text) {
        waitUntil(text, () -> StandIn.hasText(screen, text));
        View v = StandIn.find(screen.getWindow().getDecorView(), true, StandIn.showing(text));
        // Climbs parents until a view has a click listener; at the top of the hierarchy the parent
        // is no longer a View, and the decor view is clicked as it is.
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    private static void clickRow(android.app.Activity screen, int list, int row) {
        RecyclerView rv = screen.findViewById(list);
        // An unspecified measure followed by a layout onto a 1080 by 4000 px box binds the rows,
        // so the view holder for the requested adapter position exists even for a list that has
        // not been laid out yet.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 4000);
        // The click goes to the row's rl_detail_more child rather than to the row's root view.
        rv.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.rl_detail_more).performClick();
    }
}
