/*
 * Checks two refusals, each shown as a toast, where the server table stays unchanged. An empty
 * comment sent through CommentsTest.send leaves thread_comments empty. A circle post with text but
 * no picture leaves the thread count at the five the server starts with.
 */
package com.example.zhicui.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.example.zhicui.R;
import com.example.zhicui.StandIn;
import com.example.zhicui.server.StandInServer;
import com.example.zhicui.ui.tab.TabActivity;
import com.example.zhicui.ui.tab.add.AddUnusedOrCircleActivity;
import com.example.zhicui.ui.tab.home.DetailInvitationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The rules comments and publishing rest on: the server refuses an empty comment and a post without a picture. */
@RunWith(RobolectricTestRunner.class)
public class CommunityRulesTest {

    @Test
    public void anEmptyCommentIsRefused() {
        StandInServer server = StandIn.server();
        TabActivity tabs = StandIn.signedIn(server, "13800000605");
        DetailInvitationActivity detail = PostDetailTest.open(tabs, 1);
        detail.findViewById(R.id.tvEdit).performClick();
        // Sends an empty string through the same dialog path a real comment takes.
        CommentsTest.send("");
        StandIn.waitUntil("the refusal", () -> "请输入评论内容".equals(ShadowToast.getTextOfLatestToast()));
        // Besides the toast, the server must have stored no comment.
        assertTrue(server.rows("thread_comments").isEmpty());
    }

    @Test
    public void aPostWithoutAPictureIsRefused() {
        StandInServer server = StandIn.server();
        TabActivity tabs = StandIn.signedIn(server, "13800000606");
        // start only queues an intent; Robolectric does not launch it, so the form is built from
        // the queued intent.
        AddUnusedOrCircleActivity.Companion.start(tabs, 1, null);
        ActivityController<AddUnusedOrCircleActivity> form = Robolectric.buildActivity(
                AddUnusedOrCircleActivity.class, shadowOf(tabs).getNextStartedActivity()).setup();
        ((EditText) form.get().findViewById(R.id.editContent)).setText("只有文字");
        form.get().findViewById(R.id.btnPublish).performClick();
        StandIn.waitUntil("the refusal", () -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().contains("请上传图片或视频"));
        // Five threads exist before the test, so an unchanged count means nothing was stored.
        assertEquals(5, server.rows("threads").size());
        // The form is destroyed by hand because it was built outside StandIn.next.
        form.destroy();
    }
}
