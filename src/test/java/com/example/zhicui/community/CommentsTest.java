/*
 * Posts a comment on post 3, replies to it, and likes it, checking the screen and the server after
 * each step. send fills and submits the most recent dialog. text finds a comment's TextView by its
 * exact text, so the test can reach the comment's row. send and text are package-visible so other
 * community tests reuse them.
 */
package com.example.zhicui.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.zhicui.R;
import com.example.zhicui.StandIn;
import com.example.zhicui.server.StandInServer;
import com.example.zhicui.ui.tab.TabActivity;
import com.example.zhicui.ui.tab.home.DetailInvitationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The comment list of a post; a comment, a reply to it and a like are posted and shown. */
@RunWith(RobolectricTestRunner.class)
public class CommentsTest {

    @Test
    public void aCommentIsPostedAnsweredAndLiked() {
        StandInServer server = StandIn.server();
        TabActivity tabs = StandIn.signedIn(server, "13800000602");
        // Signs in as user 0602, the name the reply hint is expected to show.
        DetailInvitationActivity detail = PostDetailTest.open(tabs, 3);

        detail.findViewById(R.id.tvEdit).performClick();
        send("籽料皮色真好");
        StandIn.waitUntil("the comment", () -> StandIn.visibleTexts(detail).contains("籽料皮色真好"));
        // The header count goes from 1 here to 2 after the reply, so a reply is counted as a
        // comment.
        assertTrue(StandIn.visibleTexts(detail).contains("全部评论（1）"));

        // The row is taken as the comment text's grandparent, which depends on the text sitting
        // exactly two levels inside its row.
        View row = (View) text(detail, "籽料皮色真好").getParent().getParent();
        row.performClick();
        // Tapping the row opens the reply dialog, whose hint names the user being answered.
        EditText input = send("谢谢夸奖");
        assertEquals("回复 用户0602", input.getHint().toString());
        StandIn.waitUntil("the reply", () -> StandIn.visibleTexts(detail).contains("谢谢夸奖"));
        assertTrue(StandIn.visibleTexts(detail).contains("全部评论（2）"));

        row.findViewById(R.id.cbHeart22).performClick();
        // The server's likes table must get one row, and its target_type must say the like went to
        // a comment, not the post.
        StandIn.waitUntil("the like", () -> server.rows("likes").size() == 1);
        assertEquals("comment", server.rows("likes").get(0).get("target_type").getAsString());
        assertEquals("1", ((TextView) row.findViewById(R.id.cbHeart22)).getText().toString());
    }

    /** Types the text into the comment dialog that opened last and sends it. */
    static EditText send(String text) {
        // Always the latest dialog, so this must be called right after the click that opens the
        // comment dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("the comment dialog shows", dialog.isShowing());
        EditText input = dialog.findViewById(R.id.editText);
        input.setText(text);
        dialog.findViewById(R.id.btnSend).performClick();
        return input;
    }

    /**
     * Returns the last match in depth-first order, because the search continues after a hit and
     * overwrites found[0]. Returns null when nothing matches.
     */
    static TextView text(DetailInvitationActivity screen, String text) {
        View[] found = new View[1];
        find(screen.getWindow().getDecorView(), text, found);
        return (TextView) found[0];
    }

    /**
     * A matching TextView is not searched further; the one-slot array carries the match out of the
     * recursion.
     */
    private static void find(View v, String text, View[] found) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            found[0] = v;
        } else if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                find(((android.view.ViewGroup) v).getChildAt(i), text, found);
            }
        }
    }
}
