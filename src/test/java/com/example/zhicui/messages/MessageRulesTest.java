/*
 * Checks two server rules through the UI: a user's like on their own thread lights no interaction
 * dot, and a reminder to a username no one has comes back as a refusal shown in the reminder
 * dialog.
 */
package com.example.zhicui.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import com.example.zhicui.R;
import com.example.zhicui.StandIn;
import com.example.zhicui.server.StandInServer;
import com.example.zhicui.ui.tab.TabActivity;
import com.example.zhicui.ui.view.PushMessageDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The rules the message jobs rest on: what counts as an interaction, whom a reminder can reach (the
 * dialog shows the server's answer, a refusal too). */
@RunWith(RobolectricTestRunner.class)
public class MessageRulesTest {

    @Test
    public void likingOnesOwnPostIsNoInteraction() {
        StandInServer server = StandIn.server();
        server.markThreadBy("13000000001", "likes", 1);
        TabActivity screen = MessageTab.open(server, "13000000001");
        // The announcement dot is waited for as a sign that the counts have loaded, so the missing
        // interaction dot is checked afterwards and not before the load.
        StandIn.waitUntil("the counts", () -> MessageTab.dot(screen, R.id.msgAnnouncement));
        assertFalse(MessageTab.dot(screen, R.id.msgInteract));
        MessageTab.close(screen);
    }

    @Test
    public void aReminderToAnUnknownUserIsRefused() {
        TabActivity screen = StandIn.signedIn(StandIn.server(), "13800000024");
        // "nobody" matches no seeded user; btn_call sends the reminder, and tv_content only turns
        // up once the server's answer is shown.
        new PushMessageDialog(screen, "nobody").create().show();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_call).performClick();
        StandIn.waitUntil("the refusal", () -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_content) != null);
        assertEquals("用户不存在", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
        MessageTab.close(screen);
    }
}
