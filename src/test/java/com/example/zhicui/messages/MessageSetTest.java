/*
 * Opens the message settings from the message tab and checks both switches. ck_msg_push stops and
 * restarts JPush, read back through JPushInterface.isPushStopped on the application instance.
 * ck_msg_buoy turns the red dots off, and the tab takes up the change once the settings screen is
 * destroyed. After that, both the announcement entry's dot and the tab bar's message item count
 * must read off.
 */
package com.example.zhicui.messages;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.recyclerview.widget.RecyclerView;

import com.example.MyApplication;
import com.example.zhicui.R;
import com.example.zhicui.StandIn;
import com.example.zhicui.ui.tab.TabActivity;
import com.example.zhicui.ui.tab.adapter.TabAdapter;
import com.example.zhicui.ui.tab.message.MessageSetActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cn.jpush.android.api.JPushInterface;

/** The message settings turn push off and on, and the red dots off (the message tab's and the bottom bar's). */
@RunWith(RobolectricTestRunner.class)
public class MessageSetTest {

    @Test
    public void settingsStopPushAndHideTheDots() {
        TabActivity screen = MessageTab.open(StandIn.server(), "13800000023");
        // The seeded announcements light this dot, so there is a dot whose disappearance can be
        // checked later.
        StandIn.waitUntil("the announcement dot", () -> MessageTab.dot(screen, R.id.msgAnnouncement));
        screen.findViewById(R.id.tvMessageSet).performClick();
        // Robolectric only records the started intent, so the settings screen is built from that
        // intent and made visible to let clicks reach its views.
        ActivityController<MessageSetActivity> set = Robolectric.buildActivity(MessageSetActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().visible();
        // The first click stops push and the second restarts it, which leaves push on for the rest
        // of the test.
        set.get().findViewById(R.id.ck_msg_push).performClick();
        assertTrue(JPushInterface.isPushStopped(MyApplication.getInstance()));
        set.get().findViewById(R.id.ck_msg_push).performClick();
        assertFalse(JPushInterface.isPushStopped(MyApplication.getInstance()));

        set.get().findViewById(R.id.ck_msg_buoy).performClick();
        set.pause().stop().destroy(); // closing tells the tab
        // Both indicators have to be off: the announcement entry's dot and the red number of the
        // tab bar's item at index 3.
        StandIn.waitUntil("the dots hidden", () -> !MessageTab.dot(screen, R.id.msgAnnouncement)
                && ((TabAdapter) ((RecyclerView) screen.findViewById(R.id.tabRecyclerView)).getAdapter()).getData().get(3).getRedNum() == 0);
        MessageTab.close(screen);
    }
}
