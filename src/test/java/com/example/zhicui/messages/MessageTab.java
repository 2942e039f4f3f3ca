package com.example.zhicui.messages;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.zhicui.R;
import com.example.zhicui.StandIn;
import com.example.zhicui.server.StandInServer;
import com.example.zhicui.ui.tab.TabActivity;
import com.example.zhicui.ui.tab.message.FragmentMessage;
import com.example.zhicui.ui.tab.message.MessageTabView;

import java.time.Duration;

/** Test helper: the message tab (the tab bar's index 3) of a signed-in user. */
final class MessageTab {
    private MessageTab() {
    }

    /**
     * Clicks the bar's child at index 3, then waits until the trade entry exists. That entry marks
     * the message tab as shown.
     */
    static TabActivity open(StandInServer server, String phone) {
        TabActivity screen = StandIn.signedIn(server, phone);
        ((RecyclerView) screen.findViewById(R.id.tabRecyclerView)).getChildAt(3).performClick();
        StandIn.waitUntil("the message tab", () -> screen.findViewById(R.id.msgTrade) != null);
        return screen;
    }

    /** Lets the screen's first pull-to-refresh (an animation) start: advances the clock. */
    static <T extends android.app.Activity> T settled(T screen) {
        // The main looper is paused under Robolectric, so work posted with a delay runs only when
        // its clock is advanced. Two seconds covers the refresh animation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return screen;
    }

    /** Goes to the my tab and back (the message tab loads its counts again); true. */
    static boolean revisit(TabActivity screen) {
        RecyclerView bar = screen.findViewById(R.id.tabRecyclerView);
        bar.getChildAt(4).performClick();
        bar.getChildAt(3).performClick();
        return true;
    }

    /**
     * isShown is false if the red circle or any ancestor is hidden. So an entry in a hidden tab
     * reads as no dot.
     */
    static boolean dot(TabActivity screen, int entry) {
        MessageTabView view = screen.findViewById(entry);
        return view.findViewById(R.id.viewRedCircle).isShown();
    }

    /** Removes the tab fragments, and with them their bus observers (the bus is static across tests). */
    static void close(TabActivity screen) {
        // commitNow removes each fragment synchronously. Its observers are gone before the next
        // test reuses the static bus.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            screen.getSupportFragmentManager().beginTransaction().remove(f).commitNow();
        }
    }
}
