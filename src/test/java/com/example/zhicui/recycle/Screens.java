package com.example.zhicui.recycle;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.example.zhicui.R;
import com.example.zhicui.StandIn;
import com.example.zhicui.ui.tab.TabActivity;
import com.example.zhicui.ui.tab.recycler.FragmentTabRecycle;


/** Test helper of the recycle tests: the recycle tab, finding and clicking shown views. */
final class Screens {
    private Screens() {
    }

    /** Opens the recycle tab (index 1 of the bottom bar) and waits for its two pages. */
    static void openRecycleTab(TabActivity screen) {
        RecyclerView bar = screen.findViewById(R.id.tabRecyclerView);
        // Child 1 of the bottom bar is the recycle tab; this depends on the bar's order and on
        // that child being laid out.
        bar.getChildAt(1).performClick();
        // Waits both for the button to show and for FragmentTabRecycle to be attached.
        StandIn.waitUntil("the recycle tab", () -> shown(screen.getWindow().getDecorView(), R.id.btnEvaluateMy) != null
                && screen.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof FragmentTabRecycle));
    }

    /** Opens the sell-idle tab (index 5 of the bottom bar) and waits for its entries. */
    static void openSellIdleTab(TabActivity screen) {
        ((RecyclerView) screen.findViewById(R.id.tabRecyclerView)).getChildAt(5).performClick();
        // Child 5 of the bottom bar is the sell-idle tab.
        StandIn.waitUntil("the sell-idle tab", () -> shown(screen.getWindow().getDecorView(), R.id.iv_idle_mail) != null);
    }

    /** The first shown view with this id under root, or null. */
    @SuppressWarnings("unchecked")
    static <T extends View> T shown(View root, int id) {
        // Only a view that shows is taken, so a view with the same id that is hidden does not
        // match.
        return (T) StandIn.find(root, true, v -> v.getId() == id && v.isShown());
    }

    /** Clicks the shown view with this id of the screen (fails when none shows). */
    static void click(Activity activity, int id) {
        View v = shown(activity.getWindow().getDecorView(), id);
        if (v == null) {
            throw new AssertionError("no shown view " + activity.getResources().getResourceEntryName(id));
        }
        v.performClick();
        StandIn.waitUntil("the click", () -> true);
    }

    /** Asserts that the screen started an activity of this type last. */
    static void opened(Activity from, Class<? extends Activity> type) {
        // getNextStartedActivity removes the intent it returns, so each start can be asserted
        // once, in start order. It returns null when nothing was started.
        android.content.Intent intent = org.robolectric.Shadows.shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to open, got " + intent);
        }
    }
}
