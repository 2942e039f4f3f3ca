package com.example.zhicui.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.example.zhicui.R;
import com.example.zhicui.StandIn;
import com.example.zhicui.server.StandInServer;
import com.example.zhicui.ui.tab.TabActivity;
import com.example.zhicui.ui.tab.home.DetailUnusedActivity;
import com.example.zhicui.ui.tab.recycler.OrderSureActivity;
import com.example.zhicui.util.TXIMChatUtil;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** An idle item's detail, "I want" opens the chat with the seller, buying it there places the order. */
@RunWith(RobolectricTestRunner.class)
public class IdleOrderTest {

    @Test
    public void iWantOpensTheChatAndBuyingPlacesTheOrder() {
        StandInServer server = StandIn.server();
        TabActivity tabs = StandIn.signedIn(server, "13800000603");
        // IM sign-in is started directly because this test never opens the messages area.
        TXIMChatUtil.Companion.loginIMUser(); // the IM sign-in (the messages area starts it)
        DetailUnusedActivity detail = open(tabs, 4);
        assertTrue(StandIn.visibleTexts(detail).contains("闲置冰种平安扣"));
        // The price is shown with two decimals, 880 as ¥880.00.
        assertTrue(StandIn.visibleTexts(detail).contains("¥880.00"));
        assertEquals("我想要", ((TextView) detail.findViewById(R.id.btnWant)).getText().toString());

        detail.findViewById(R.id.btnWant).performClick();
        // The chat is started for a result, so the buy in the chat is reported back to the detail
        // screen.
        ShadowActivity.IntentForResult chat = shadowOf(detail).getNextStartedActivityForResult();
        assertTrue(chat.intent.getComponent().getClassName().endsWith("TUIC2CChatActivity"));
        assertEquals("阿玉说翡翠", chat.intent.getStringExtra("chatName"));
        // in the chat the buyer taps "buy" on the goods card
        shadowOf(detail).receiveResult(chat.intent, 10001, new Intent().putExtra("chat_good_id", 1));
        StandIn.waitUntil("the order screen", () -> shadowOf(detail).peekNextStartedActivity() != null);

        // visible() attaches the views to a window so visibleTexts can find the order's title and
        // price.
        ActivityController<OrderSureActivity> screen = Robolectric.buildActivity(OrderSureActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().visible();
        OrderSureActivity sure = screen.get();
        StandIn.waitUntil("the order", () -> StandIn.visibleTexts(sure).contains("闲置冰种平安扣"));
        assertTrue(StandIn.visibleTexts(sure).contains("¥880.00"));
        // The server holds the order once the order screen has loaded, before confirming, with
        // status WAIT_BUYER_PAY and owner_id 2.
        JsonObject order = server.idleOrders().get(0);
        assertEquals("WAIT_BUYER_PAY", order.get("status").getAsString());
        assertEquals(2, order.get("owner_id").getAsInt());
        sure.findViewById(R.id.btnSure).performClick();
        // Confirming with no address chosen only shows this toast; the order stays as it was.
        assertEquals("请选择地址", ShadowToast.getTextOfLatestToast());
        screen.destroy(); // its pay-result bus observers go with it
    }

    /**
     * Used by ManageOwnTest too. The wait on getDetailBean means any later check sees the loaded
     * item.
     */
    static DetailUnusedActivity open(TabActivity tabs, int id) {
        DetailUnusedActivity.Companion.start(tabs, id, 0, "");
        DetailUnusedActivity detail = StandIn.next(tabs, DetailUnusedActivity.class);
        StandIn.waitUntil("the item", () -> detail.getDetailBean() != null);
        return detail;
    }
}
