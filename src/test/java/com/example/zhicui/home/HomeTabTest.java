/*
 * Covers the home tab's goods and live pages for a signed-in user. These include the visit count
 * for the live page, booking a planned room, following an anchor and opening a live room link.
 * They also include the all-anchors search, the goods zones and the scan entry that leads to a
 * goods search. Each test starts from its own server and signed-in tab screen set up in signIn.
 * item waits for a list row before reaching into it, and pastFastClickGuard sleeps between clicks
 * that a fast-click check would otherwise drop.
 */
package com.example.zhicui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.util.FastClickUtil;
import com.example.zhicui.R;
import com.example.zhicui.StandIn;
import com.example.zhicui.server.StandInServer;
import com.example.zhicui.ui.tab.TabActivity;
import com.example.zhicui.ui.tab.home.AllAnchorActivity;
import com.example.zhicui.ui.tab.home.SupplyChainGoodsActivity;
import com.example.zhicui.ui.tab.home.adapter.SupplyChainGoodsAdapter;
import com.example.zhicui.ui.tab.recycler.ScannerActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The home tab's live and goods pages, anchors, bookings, the scan entry. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
    /**
     * Set again before each test, so bookings and follows never leak between tests.
     */
    private StandInServer server;
    private TabActivity tabs;

    @Before
    public void signIn() {
        server = StandIn.server();
        tabs = StandIn.signedIn(server, "13800000021");
    }

    /** Clicks tab i of a Flyco tab layout (its first child holds the tabs). */
    static void clickTab(Activity screen, int layoutId, int i) {
        ((ViewGroup) ((ViewGroup) screen.findViewById(layoutId)).getChildAt(0)).getChildAt(i).performClick();
    }

    /**
     * The position counts attached child views, not adapter positions, so only rows laid out on
     * screen can be reached.
     */
    static View item(Activity screen, int listId, int position, int viewId) {
        RecyclerView list = screen.findViewById(listId);
        StandIn.waitUntil("row " + position, () -> list.getChildCount() > position);
        return list.getChildAt(position).findViewById(viewId);
    }

    /** The first goods titles of the zone pages of the goods page that have loaded. */
    private java.util.List<String> firstGoods() {
        ViewGroup pager = tabs.findViewById(R.id.fragment_ViewPager);
        java.util.List<String> firsts = new java.util.ArrayList<>();
        for (int p = 0; p < pager.getChildCount(); p++) {
            RecyclerView list = pager.getChildAt(p).findViewById(R.id.recyclerView);
            if (list != null && list.getAdapter() instanceof SupplyChainGoodsAdapter
                    && ((SupplyChainGoodsAdapter) list.getAdapter()).getEntities() != null
                    && !((SupplyChainGoodsAdapter) list.getAdapter()).getEntities().isEmpty()) {
                firsts.add(((SupplyChainGoodsAdapter) list.getAdapter()).getEntities().get(0).getGoods_title());
            }
        }
        return firsts;
    }

    /**
     * Sleeps 50 ms longer than FastClickUtil.MIN_CLICK_DELAY_TIME of real time, so the next click
     * is not taken as a repeat.
     */
    static void pastFastClickGuard() throws InterruptedException {
        Thread.sleep(FastClickUtil.MIN_CLICK_DELAY_TIME + 50);
    }

    /**
     * The goods page loads first; the test waits for it before switching to tab 0, the live page.
     */
    private void openLivePage() {
        StandIn.waitUntil("the goods page", () -> StandIn.visibleTexts(tabs).contains("糯冰贵妃手镯"));
        clickTab(tabs, R.id.homeTabLayout, 0);
        StandIn.waitUntil("the live page", () -> StandIn.visibleTexts(tabs).contains("和田玉籽料鉴赏"));
    }

    @Test
    public void theLiveTabIsCountedAsAVisit() {
        openLivePage();
        // Showing the live page must be counted on the server exactly once.
        StandIn.waitUntil("the visit", () -> server.visitCount("2", "1", "") == 1);
    }

    @Test
    public void bookAPlannedRoomFollowAnAnchorAndOpenALiveRoom() throws Exception {
        openLivePage();
        // The book button of the first planned room; the server must then hold room 104 among the
        // user's bookings.
        TextView book = (TextView) item(tabs, R.id.rv_herald_tv_list, 0, R.id.tv_book_button);
        pastFastClickGuard();
        book.performClick();
        StandIn.waitUntil("the booking", () -> server.bookedRoomIds("13800000021").contains("104"));
        // After booking, the button's label must change to the cancel text.
        StandIn.waitUntil("the label", () -> "取消预约".equals(book.getText().toString()));

        pastFastClickGuard();
        // The first anchor's add button follows anchor 1.
        item(tabs, R.id.rv_anchor_list, 0, R.id.iv_anchor_add).performClick();
        StandIn.waitUntil("the follow", () -> server.followedIds("13800000021").contains(1));

        // a Taobao app that opens taobao:// links
        Intent taobao = new Intent(Intent.ACTION_VIEW, Uri.parse("taobao://live.example.com/room/101"));
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = "com.taobao.taobao";
        info.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(taobao, info);
        pastFastClickGuard();
        RecyclerView rooms = tabs.findViewById(R.id.rv_tv_list);
        // Only the room with this title is opened, whatever its position in the list.
        for (int i = 0; i < rooms.getChildCount(); i++) {
            if ("冰种手镯专场".equals(((TextView) rooms.getChildAt(i).findViewById(R.id.tv_title)).getText().toString())) {
                rooms.getChildAt(i).findViewById(R.id.tv_open_see).performClick();
            }
        }
        assertEquals("taobao://live.example.com/room/101", shadowOf(tabs).getNextStartedActivity().getDataString());
    }

    @Test
    public void allAnchorsListsAndSearchesAnchors() throws Exception {
        openLivePage();
        tabs.findViewById(R.id.tv_all_anchor_btn).performClick();
        AllAnchorActivity all = StandIn.next(tabs, AllAnchorActivity.class);
        // idleFor moves the main looper's clock two seconds ahead, so the refresh animation can
        // finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the pull-to-refresh animation
        StandIn.waitUntil("the anchors", () -> StandIn.visibleTexts(all).containsAll(java.util.Arrays.asList("翠翠珠宝", "阿玉说翡翠", "和田小林")));
        ((EditText) all.findViewById(R.id.editEarch)).setText("和田");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the first refresh closes
        pastFastClickGuard();
        all.findViewById(R.id.v_serrach).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The search leaves only matching anchors, so one not containing the term must disappear.
        StandIn.waitUntil("the found anchor", () -> !StandIn.visibleTexts(all).contains("翠翠珠宝"));
        assertTrue(StandIn.visibleTexts(all).contains("和田小林"));
    }

    @Test
    public void goodsPageZonesLiveRoomsAndTheScanEntry() {
        // the featured zone (most shine first) and the live rooms of the supply chain
        StandIn.waitUntil("the featured zone and live rooms", () -> StandIn.visibleTexts(tabs).containsAll(
                java.util.Arrays.asList("糯冰贵妃手镯", "冰种手镯专场")));
        // The featured zone lists most shine first, so its first title must be this one.
        assertTrue(firstGoods().contains("糯冰贵妃手镯"));
        // Tab 1 of the goods page is the newest zone, whose first title differs.
        clickTab(tabs, R.id.commonTabLayout, 1);
        StandIn.waitUntil("the newest zone", () -> firstGoods().contains("晴水平安扣"));

        // With the camera permission already granted, the scan entry starts ScannerActivity for a
        // result straight away.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        tabs.findViewById(R.id.v_scan).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(tabs).getNextStartedActivityForResult();
        assertEquals(ScannerActivity.class.getName(), scan.intent.getComponent().getClassName());
        // A RESULT_OK answer with a scanned code leads to SupplyChainGoodsActivity, with the code
        // in item_common.
        shadowOf(tabs).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("ScannerResult", "ZC10003"));
        Intent search = shadowOf(tabs).getNextStartedActivity();
        assertEquals(SupplyChainGoodsActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("ZC10003", search.getStringExtra("item_common"));
    }
}
