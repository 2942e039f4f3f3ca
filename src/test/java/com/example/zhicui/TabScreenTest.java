/*
 * Drives the signed-in tab screen against a StandInServer and checks the bottom bar end to end. It
 * first confirms the message item's badge equals the server's summed unread counters. It then
 * confirms the badge rises by one after another user orders this user's goods. Finally it clicks
 * bar items by position to show the recycle, my and message tabs, and checks that "+" only starts
 * AddActivity. The helpers read the badge from the bar's adapter, add up the four counters from
 * the collect endpoint, and look for a visible fragment of a given class.
 */
package com.example.zhicui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.zhicui.server.StandInServer;
import com.example.zhicui.ui.tab.TabActivity;
import com.example.zhicui.ui.tab.adapter.TabAdapter;
import com.example.zhicui.ui.tab.add.AddActivity;
import com.example.zhicui.ui.tab.message.FragmentMessage;
import com.example.zhicui.ui.tab.recycler.FragmentTabRecycle;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The tab screen a signed-in user reaches; its bottom bar switches tabs, "+" opens publishing, and the
 * message item shows the server's unread count.
 */
@RunWith(RobolectricTestRunner.class)
public class TabScreenTest {

    @Test
    public void theBottomBarSwitchesTabsAndPlusOpensPublishing() {
        StandInServer server = StandIn.server();
        TabActivity screen = StandIn.signedIn(server, "13800000005");
        RecyclerView bar = screen.findViewById(R.id.tabRecyclerView);
        // The click positions used below (1 recycle, 2 plus, 3 message, 4 my) rely on these six
        // entries keeping this order.
        assertEquals(6, bar.getAdapter().getItemCount());
        int unread = unread(server, "13800000005");
        assertTrue("seeded announcements are unread", unread > 0);
        // The count arrives asynchronously, so the test polls the badge instead of asserting it
        // once.
        StandIn.waitUntil("the unread count", () -> redNum(bar) == unread);
        server.placeIdleOrder("13800000006", "13800000005", "田黄摆件", 900); // an order for this user's goods
        // The screen is brought back to the front before the badge is expected to include the
        // message from the new order.
        StandIn.backTo(screen);
        StandIn.waitUntil("the new message counted", () -> redNum(bar) == unread + 1);
        // the home tab loads the live rooms the server holds
        StandIn.waitUntil("the live rooms", () -> StandIn.visibleTexts(screen).contains("冰种手镯专场"));

        bar.getChildAt(1).performClick();
        StandIn.waitUntil("the recycle tab", () -> visible(screen, FragmentTabRecycle.class));
        bar.getChildAt(4).performClick();
        // The nickname is read from the server's user record, so the check holds whatever name the
        // user was seeded with.
        String nickname = server.user("13800000005").get("nickname").getAsString();
        StandIn.waitUntil("the my tab's profile", () -> StandIn.visibleTexts(screen).contains(nickname));

        bar.getChildAt(3).performClick();
        StandIn.waitUntil("the message tab", () -> visible(screen, FragmentMessage.class));

        bar.getChildAt(2).performClick();
        // "+" starts an activity instead of switching tabs, so the message fragment shown by the
        // previous click must still be the visible one.
        LaunchTest.assertOpened(AddActivity.class, shadowOf(screen).getNextStartedActivity());
        assertTrue("the shown tab stays", visible(screen, FragmentMessage.class));
    }

    /** The count the message item of the bottom bar shows. */
    private static int redNum(RecyclerView bar) {
        // Index 3 of the adapter's data is the message item, the same position clicked to show the
        // message tab.
        return ((TabAdapter) bar.getAdapter()).getData().get(3).getRedNum();
    }

    /** The unread messages of each kind the server counts for the user. */
    private static int unread(StandInServer server, String phone) {
        // The result object must hold all four keys; for example 2 trade and 3 official unread
        // with the others at 0 give 5.
        JsonObject c = server.actAs(phone, "GET", "market/v1/pushMessage/collect", "").getAsJsonObject("result");
        return c.get("trade_unread").getAsInt() + c.get("official_unread").getAsInt()
                + c.get("supply_chain_unread").getAsInt() + c.get("interact_unread").getAsInt();
    }

    private static boolean visible(TabActivity screen, Class<? extends Fragment> type) {
        // A fragment can be attached but hidden, so it must match both the class and isVisible;
        // returns false when no fragment does.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isVisible()) {
                return true;
            }
        }
        return false;
    }
}
