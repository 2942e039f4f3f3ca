/*
 * Opens post 1, likes it, collects it, and follows its poster, then waits until the server records
 * all three. It then opens the post again in a new screen and checks that the heart, the collect
 * box and the follow label reflect the server's records. open is shared with CommentsTest,
 * CommunityRulesTest and ManageOwnTest.
 */
package com.example.zhicui.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.TextView;

import com.example.zhicui.R;
import com.example.zhicui.StandIn;
import com.example.zhicui.server.StandInServer;
import com.example.zhicui.ui.tab.TabActivity;
import com.example.zhicui.ui.tab.home.DetailInvitationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A circle post's detail; like, collect and follow are posted and read back by the screen. */
@RunWith(RobolectricTestRunner.class)
public class PostDetailTest {

    @Test
    public void aPostIsLikedCollectedAndItsPosterFollowed() {
        StandInServer server = StandIn.server();
        TabActivity tabs = StandIn.signedIn(server, "13800000601");
        DetailInvitationActivity detail = open(tabs, 1);
        assertTrue(StandIn.visibleTexts(detail).contains("翠翠珠宝"));
        CheckBox heart = detail.findViewById(R.id.cbHeart);
        // The post starts with 12 likes, so one like must show 13.
        assertEquals("12", heart.getText().toString());

        heart.performClick();
        detail.findViewById(R.id.cbCollect).performClick();
        detail.findViewById(R.id.tvAttention).performClick();
        // The three actions are sent separately; the wait covers the likes row, the collects row
        // and poster 1 among the user's follows.
        StandIn.waitUntil("the like, collect and follow", () -> server.rows("likes").size() == 1
                && server.rows("collects").size() == 1 && server.followedIds("13800000601").contains(1));
        assertEquals("13", heart.getText().toString());

        // A new screen must read the state back from the server rather than keep what the first
        // screen set.
        DetailInvitationActivity again = open(tabs, 1);
        assertTrue(((CheckBox) again.findViewById(R.id.cbHeart)).isChecked());
        assertEquals("13", ((CheckBox) again.findViewById(R.id.cbHeart)).getText().toString());
        assertTrue(((CheckBox) again.findViewById(R.id.cbCollect)).isChecked());
        assertEquals("已关注", ((TextView) again.findViewById(R.id.tvAttention)).getText().toString());
    }

    /**
     * Starts the screen, builds it from the queued intent, and returns only once its detail bean
     * has loaded.
     */
    static DetailInvitationActivity open(TabActivity tabs, int id) {
        DetailInvitationActivity.Companion.start(tabs, id, 0, "");
        DetailInvitationActivity detail = StandIn.next(tabs, DetailInvitationActivity.class);
        StandIn.waitUntil("the post", () -> detail.getDetailBean() != null);
        return detail;
    }
}
