package com.example.zhicui.orders;


import static org.junit.Assert.assertEquals;

import android.view.View;


import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.zhicui.R;
import com.example.zhicui.StandIn;
import com.example.zhicui.server.StandInServer;
import com.example.zhicui.ui.tab.TabActivity;
import com.example.zhicui.ui.tab.my.MyBuySaleActivity;

import org.robolectric.shadows.ShadowToast;

/** Test helper of the orders tests: the way from the launcher to My orders, and finding views there. */
final class Orders {
    /**
     * ME is always the signed-in user; OTHER takes part only through server calls.
     */
    static final String ME = "13800000071";
    static final String OTHER = "13800000072";

    private Orders() {
    }

    /** Signed in, the My tab shown, then the entry viewId of its order block clicked: the orders screen it opens. */
    static MyBuySaleActivity open(StandInServer server, int viewId) {
        return open(myTab(server), viewId);
    }

    /** Signed in, the My tab shown. */
    static TabActivity myTab(StandInServer server) {
        TabActivity tabs = StandIn.signedIn(server, ME);
        RecyclerView bar = tabs.findViewById(R.id.tabRecyclerView);
        // The fifth child of the tab bar is taken as the My tab, so this depends on the bar's
        // order and on that child being laid out.
        bar.getChildAt(4).performClick();
        // The buyer's to-pay entry serves as the sign that the My tab is showing.
        StandIn.waitUntil("the my tab", () -> shown(tabs.findViewById(R.id.mvBuyPayMent)));
        return tabs;
    }

    /** The My tab's order entry viewId clicked: the orders screen it opens. */
    static MyBuySaleActivity open(TabActivity tabs, int viewId) {
        tabs.findViewById(viewId).performClick();
        return StandIn.next(tabs, MyBuySaleActivity.class);
    }

    /** Whether the My tab's order entry shows a count. */
    static boolean counted(TabActivity tabs, int entry) {
        return shown(tabs.findViewById(entry).findViewById(R.id.tvNum));
    }

    /** The order rows of the page the orders screen shows, once it shows a row with this text. */
    static RecyclerView rows(MyBuySaleActivity screen, String text) {
        // A one-slot array, because the lambda cannot assign a local variable.
        RecyclerView[] found = new RecyclerView[1];
        StandIn.waitUntil("an order row with " + text, () -> {
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                // Only the page the user sees counts; pages kept off screen can also have views.
                if (f.getUserVisibleHint() && f.getView() != null) {
                    RecyclerView list = f.getView().findViewById(R.id.recyclerView);
                    // A RecyclerView makes its row views only during layout, so each poll lays it
                    // out again to pick up new data.
                    layout(list);
                    if (list.getChildCount() > 0 && StandIn.hasText(list, text)) {
                        found[0] = list;
                        return true;
                    }
                }
            }
            return false;
        });
        return found[0];
    }

    /** Lays the list out (as a screen would) and clicks its row that shows this text. */
    static void clickRow(RecyclerView list, String text) {
        StandIn.waitUntil("a row with " + text, () -> {
            layout(list);
            for (int i = 0; i < list.getChildCount(); i++) {
                if (StandIn.hasText(list.getChildAt(i), text)) {
                    // The click's result is returned, so a row without a click listener keeps the
                    // wait going.
                    return list.getChildAt(i).performClick();
                }
            }
            return false;
        });
    }

    static void layout(View v) {
        // 1080 px wide and at most 4000 px tall: rows below that height are never created, so
        // searched text must sit near the top.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 1080, 4000);
    }

    /** The order as the stand-in holds it, one field. */
    static String field(StandInServer server, String billno, String key) {
        return server.idleOrder(billno).get(key).getAsString();
    }

    /** A paid order the platform shipped on to the buyer. */
    static String shipped(StandInServer server, String buyer, String seller, String title) {
        String billno = server.placeIdleOrder(buyer, seller, title, 500);
        server.payIdleOrder(billno);
        server.platformShipIdleOrder(billno);
        return billno;
    }

    /** What the user with this phone does in their own app (a JSON body, or a query in the path). */
    static void as(StandInServer server, String phone, String method, String path, String json) {
        // Any reply code other than 0 fails the test here. Every path is under market/v1/idle/.
        assertEquals(0, server.actAs(phone, method, "market/v1/idle/" + path, json).get("code").getAsInt());
    }

    /** The visible view with this id in the first order row. */
    static View button(RecyclerView rows, int id) {
        // Always the first row, not the row rows() matched, so tests keep one order per list.
        return rows.getChildAt(0).findViewById(id);
    }

    static boolean shown(View v) {
        return v != null && v.isShown();
    }

    static void waitToast(String text) {
        // Only the latest toast counts; a later toast with other text hides an earlier match.
        StandIn.waitUntil("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
