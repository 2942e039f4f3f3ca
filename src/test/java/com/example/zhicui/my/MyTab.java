package com.example.zhicui.my;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.recyclerview.widget.RecyclerView;

import com.example.zhicui.R;
import com.example.zhicui.StandIn;
import com.example.zhicui.server.StandInServer;
import com.example.zhicui.ui.tab.TabActivity;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Test helper of the My sections: the signed-in user's My tab, and reading what a screen shows. */
final class MyTab {
    private MyTab() {
    }

    /** Signs the phone in from the launcher and shows the My tab (index 4 of the bottom bar) once it has loaded. */
    static TabActivity open(StandInServer server, String phone) {
        TabActivity tabs = StandIn.signedIn(server, phone);
        // Kept so destroyAll can move it to DESTROYED after the test.
        tabsOpened.add(tabs);
        return myTab(tabs, server, phone);
    }

    /** Switches the tab screen to the My tab and waits until it has loaded. */
    static TabActivity myTab(TabActivity tabs, StandInServer server, String phone) {
        RecyclerView bar = tabs.findViewById(R.id.tabRecyclerView);
        bar.getChildAt(4).performClick();
        // The nickname comes from the server's record. Seeing it on the screen means the My tab
        // has loaded.
        String nickname = server.user(phone).get("nickname").getAsString();
        StandIn.waitUntil("the my tab", () -> StandIn.visibleTexts(tabs).contains(nickname));
        return tabs;
    }

    /** Signs the phone in and opens the home tab's live page (tab 0 of its tab layout: anchors, planned rooms). */
    static TabActivity livePage(StandInServer server, String phone) {
        TabActivity tabs = StandIn.signedIn(server, phone);
        tabsOpened.add(tabs);
        ((ViewGroup) ((ViewGroup) tabs.findViewById(R.id.homeTabLayout)).getChildAt(0)).getChildAt(0).performClick();
        return tabs;
    }

    /** Clicks the My tab's section entry and builds the screen it starts. */
    static <T extends Activity> T section(TabActivity tabs, int entry, Class<T> type) {
        tabs.findViewById(entry).performClick();
        return StandIn.next(tabs, type);
    }

    private static final List<Activity> tabsOpened = new ArrayList<>();

    /** Ends every screen the test built, newest first, and the tab screens (moved to DESTROYED). */
    static void destroyAll() {
        StandIn.destroyAll();
        for (Activity tabs : tabsOpened) {
            ((LifecycleRegistry) ((ComponentActivity) tabs).getLifecycle()).setCurrentState(Lifecycle.State.DESTROYED);
        }
        tabsOpened.clear();
    }

    /** Waits for a toast with this text and returns it. */
    static void waitForToast(String text) {
        // valueOf turns a missing toast into "null", so the wait polls rather than throwing. trim
        // ignores surrounding spaces.
        StandIn.waitUntil("the toast " + text, () -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast()).trim()));
    }

    /** The view of a shown dialog with this id. */
    static <V extends View> V inDialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog.findViewById(id);
    }

    /** The item view of the list that shows the text. */
    static View rowOf(RecyclerView list, String part) {
        waitForRow(list, part);
        View v = textIn(list, part);
        // Climbs from the text to the list's direct child, which is the item view. The text must
        // lie inside the list.
        while (v.getParent() != list) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Clicks (the clickable view around) the text of the list that contains the part. */
    static void clickRow(RecyclerView list, String part) {
        waitForRow(list, part);
        View v = textIn(list, part);
        // Climbs to the nearest clickable ancestor, since the text view itself may not take
        // clicks.
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
        // Runs what the click posted, such as starting the next screen.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Waits for the row, letting the screen's delayed work run (a pull-to-refresh starts after its animation). */
    private static void waitForRow(RecyclerView list, String part) {
        // Polls every 100 ms, so delayed main-looper work runs between checks.
        StandIn.waitUntil("a row with " + part, java.time.Duration.ofMillis(100), () -> textIn(list, part) != null);
    }

    private static View textIn(View view, String part) {
        // A list never laid out has height 0 and no child rows. Measuring at 1080 wide and at most
        // 1920 high, then laying out, binds its rows for the search.
        if (view instanceof RecyclerView && view.getHeight() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            view.layout(0, 0, 1080, view.getMeasuredHeight());
        }
        // A substring match is enough, and the first hit in depth-first order wins.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(part)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View v = textIn(((ViewGroup) view).getChildAt(i), part);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }
}
