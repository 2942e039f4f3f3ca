/*
 * Exercises the message tab's own content: the unread dots on its entries, the chat conversation
 * list, the chat search, a goods chat and the reminder dialog. Each test seeds a StandInServer,
 * signs ME in, acts through the screens and checks what is visible, and sometimes also what the
 * server recorded. The taller screen qualifier leaves room for the conversations below the
 * entries, so their rows are laid out and can be clicked. The goods-chat test signs in as the
 * seller afterwards to check the same conversation from the other side.
 */
package com.example.zhicui.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;

import com.example.zhicui.R;
import com.example.zhicui.StandIn;
import com.example.zhicui.server.StandInServer;
import com.example.zhicui.ui.tab.TabActivity;
import com.example.zhicui.ui.tab.home.DetailUnusedActivity;
import com.example.zhicui.ui.tab.message.MessageSearchActivity;
import com.example.zhicui.ui.view.PushMessageDialog;
import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIC2CChatActivity;
import com.tencent.qcloud.tuikit.tuiconversation.ui.view.ConversationListLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The message tab's unread dots and conversations, the chat search, a chat, the reminder. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h900dp") // room for the conversations below the entries
public class MessageTabTest {
    private static final String ME = "13800000021";

    @Test
    public void theTabShowsUnreadDotsAndOpensAConversation() {
        StandInServer server = StandIn.server();
        // A chat message and an idle order, both from other users to ME: the order lights the
        // trade dot and the chat shows up as a conversation.
        server.imMessage("13000000002", ME, "手镯还在吗");
        server.placeIdleOrder("13000000003", ME, "田黄摆件", 900); // an order for ME's goods
        TabActivity screen = MessageTab.open(server, ME);
        StandIn.waitUntil("the trade dot", () -> MessageTab.dot(screen, R.id.msgTrade));
        assertTrue("seeded announcements are unread", MessageTab.dot(screen, R.id.msgAnnouncement));
        // Nothing related to the supply chain is seeded, so its dot stays off.
        assertFalse(MessageTab.dot(screen, R.id.msgSupplyTrade));
        assertTrue(StandIn.visibleTexts(screen).contains("手镯还在吗"));

        ((ConversationListLayout) screen.findViewById(R.id.conversationLayout)).getConversationList().getChildAt(0).performClick();
        // Conversation 0 is the only one, from 13000000002; its chat screen shows that user's
        // nickname.
        TUIC2CChatActivity chat = StandIn.next(screen, TUIC2CChatActivity.class);
        assertTrue(StandIn.visibleTexts(chat).contains("阿玉说翡翠"));
        MessageTab.close(screen);
    }

    @Test
    public void aChatAboutGoodsSendsTheirCardToTheSellersOneConversation() {
        StandInServer server = StandIn.server();
        TabActivity screen = MessageTab.open(server, ME);
        DetailUnusedActivity.Companion.start(screen, 4, 0, ""); // an idle item of 阿玉说翡翠
        DetailUnusedActivity detail = StandIn.next(screen, DetailUnusedActivity.class);
        StandIn.waitUntil("the goods", () -> detail.getDetailBean() != null);
        // This R class comes from another package than the one imported, but it carries the same
        // btnWant id.
        detail.findViewById(com.example.zhicui_android.R.id.btnWant).performClick();
        TUIC2CChatActivity chat = StandIn.next(detail, TUIC2CChatActivity.class);
        // Text 1 of the chat screen is taken as the goods card; it must start with the goods
        // title.
        String card = StandIn.visibleTexts(chat).get(1);
        assertTrue(card, card.startsWith(detail.getDetailBean().getTitle()));

        RecyclerView bar = screen.findViewById(R.id.tabRecyclerView);
        // Going to another tab and back reloads the conversation list, whose summary prefixes the
        // card with "[商品]".
        bar.getChildAt(4).performClick(); // back to the message tab
        bar.getChildAt(3).performClick();
        StandIn.waitUntil("the conversation", () -> StandIn.visibleTexts(screen).contains("[商品]" + card));
        ((ConversationListLayout) screen.findViewById(R.id.conversationLayout)).getConversationList().getChildAt(0).performClick();
        assertTrue("the card goes with the chat", StandIn.visibleTexts(StandIn.next(screen, TUIC2CChatActivity.class)).contains(card));
        MessageTab.close(screen);

        TabActivity seller = MessageTab.open(server, "13000000002");
        StandIn.waitUntil("the seller's conversation", () -> StandIn.visibleTexts(seller).contains("[商品]" + card));
        RecyclerView conversations = ((ConversationListLayout) seller.findViewById(R.id.conversationLayout)).getConversationList();
        // Exactly one conversation on the seller's side, showing the buyer's nickname.
        assertEquals(1, conversations.getAdapter().getItemCount());
        assertTrue("the buyer's nickname", StandIn.hasText(conversations, "用户0021"));
        MessageTab.close(seller);
    }

    @Test
    public void theChatSearchFindsAConversationByName() {
        StandInServer server = StandIn.server();
        server.imMessage("13000000002", ME, "手镯还在吗");
        // Two conversations, so the search below can be shown to return one and leave out the
        // other.
        server.imMessage("13000000003", ME, "籽料到了");
        TabActivity screen = MessageTab.open(server, ME);
        StandIn.waitUntil("two conversations", () -> StandIn.visibleTexts(screen).contains("籽料到了"));
        screen.findViewById(R.id.tvMessageSearch).performClick();
        MessageSearchActivity search = StandIn.next(screen, MessageSearchActivity.class);
        EditText field = search.findViewById(R.id.edt_search);
        field.setText("和田");
        // Sends the keyboard's search action, which runs the search for the typed name.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        StandIn.waitUntil("the found conversation", () -> StandIn.visibleTexts(search).contains("籽料到了"));
        assertFalse(StandIn.visibleTexts(search).contains("手镯还在吗"));
        ((ConversationListLayout) search.findViewById(R.id.conversation_layout)).getConversationList().getChildAt(0).performClick();
        // The opened chat's screen shows the matched user's name.
        assertTrue(StandIn.visibleTexts(StandIn.next(search, TUIC2CChatActivity.class)).contains("和田小林"));
        MessageTab.close(screen);
    }

    @Test
    public void theReminderReachesTheOtherUser() {
        StandInServer server = StandIn.server();
        TabActivity screen = StandIn.signedIn(server, ME);
        // Uses the seeded user's real username from the server, so the server accepts the
        // reminder, shows its confirmation and records one reminder for that user.
        new PushMessageDialog(screen, server.user("13000000002").get("username").getAsString()).create().show();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_call).performClick();
        StandIn.waitUntil("the answer", () -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_content) != null);
        assertEquals("已提醒阿玉说翡翠查看消息", ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
        assertEquals(1, server.remindersOf("13000000002").size());
        MessageTab.close(screen);
    }
}
