/*
 * Tests the search flow from the home search icon: openSearch signs in, waits until the icon is on
 * screen with its image, opens SearchActivity and waits for the three hot topics, so every test
 * starts on a loaded search screen. searchFor types a keyword and confirms it, returning the
 * result activity; clickRow finds a shown view with a given text and clicks the RecyclerView row
 * that holds it. The tests then check what the result tabs, the topic page and its detail show for
 * the server's rows.
 */
package com.example.zhicui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.zhicui.R;
import com.example.zhicui.StandIn;
import com.example.zhicui.server.StandInServer;
import com.example.zhicui.ui.search.SearchActivity;
import com.example.zhicui.ui.search.SearchDetailActivity;
import com.example.zhicui.ui.search.SearchFindActivity;
import com.example.zhicui.ui.search.SearchResultActivity;
import com.example.zhicui.ui.tab.TabActivity;
import com.example.zhicui.ui.tab.home.DetailUnusedActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** Search with its history and hot topics, the result tabs, the topic page and its detail. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private StandInServer server;
    private SearchActivity search;

    @Before
    public void openSearch() {
        server = StandIn.server();
        TabActivity tabs = StandIn.signedIn(server, "13800000031");
        View entry = tabs.findViewById(R.id.ivHomeSearch);
        StandIn.waitUntil("the search entry on screen", () -> entry.getGlobalVisibleRect(new android.graphics.Rect())
                && ((android.widget.ImageView) entry).getDrawable() != null);
        entry.performClick();
        search = StandIn.next(tabs, SearchActivity.class);
        StandIn.waitUntil("the hot topics", () -> StandIn.visibleTexts(search).containsAll(Arrays.asList("翡翠手镯", "和田玉", "捡漏分享")));
    }

    private SearchResultActivity searchFor(String keyword) {
        ((EditText) search.findViewById(R.id.editEarch)).setText(keyword);
        search.findViewById(R.id.tvSure).performClick();
        return StandIn.next(search, SearchResultActivity.class);
    }

    /** Clicks the list row (a RecyclerView child) that shows this text. */
    static boolean clickRow(View view, String text) {
        // Only shown views matching the text count, and the first whose row accepts the click ends
        // the search.
        for (View v : StandIn.views(view, false)) {
            if (v.isShown() && StandIn.showing(text).test(v)) {
                View row = v;
                // Climbs to the direct child of the RecyclerView, which is the row; the text must
                // sit inside a RecyclerView, otherwise the climb reaches a parent that is not a
                // View and the cast throws.
                while (!(row.getParent() instanceof RecyclerView)) {
                    row = (View) row.getParent();
                }
                // performClick returns false when the row has no click listener, so the loop goes
                // on to the next match.
                if (row.performClick()) {
                    return true;
                }
            }
        }
        // False when no shown row with that text took the click; the caller in this class ignores
        // the result.
        return false;
    }

    @Test
    public void aSearchOpensItsResultsAndJoinsTheHistory() {
        // The search screen stays underneath, so its history list can be checked for the new
        // keyword after the result opens.
        SearchResultActivity result = searchFor("和田");
        assertEquals("和田", ((EditText) result.findViewById(R.id.editEarch)).getText().toString());
        assertTrue(StandIn.visibleTexts(search).contains("和田"));
    }

    @Test
    public void theResultTabsShowMatchingPostsIdleGoodsAndUsers() {
        SearchResultActivity result = searchFor("和田");
        StandIn.waitUntil("the matching posts", () -> StandIn.visibleTexts(result).containsAll(Arrays.asList("和田小林", "和田玉籽料小挂件")));
        assertFalse(StandIn.visibleTexts(result).contains("翠翠珠宝"));
        // On the idle-goods tab, clicking the 1200 price row must start DetailUnusedActivity with
        // id 5, read from the started intent rather than from an opened screen.
        HomeTabTest.clickTab(result, R.id.homeTabLayout, 2);
        StandIn.waitUntil("the idle goods", () -> StandIn.visibleTexts(result).contains("¥1200.00"));
        clickRow(result.getWindow().getDecorView(), "¥1200.00");
        Intent detail = shadowOf(result).getNextStartedActivity();
        assertEquals(DetailUnusedActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(5, detail.getIntExtra("id", 0));
        HomeTabTest.clickTab(result, R.id.homeTabLayout, 3);
        StandIn.waitUntil("the users", () -> StandIn.visibleTexts(result).contains("粉丝:0"));
    }

    @Test
    public void theHottestAndNewestSubTabsSortTheirOwnWay() {
        // With the keyword 的 both posters' posts appear on each sub-tab; 翠翠珠宝 is expected before
        // 和田小林 on tab 1 and after it on tab 2.
        SearchResultActivity result = searchFor("的");
        ViewPager subTabs = result.findViewById(R.id.viewPager22);
        StandIn.waitUntil("the sub-tabs", () -> subTabs.getAdapter() != null);
        for (int tab = 1; tab <= 2; tab++) {
            HomeTabTest.clickTab(result, com.example.zhicui_android.R.id.commonTabLayout, tab);
            // Texts are read from that sub-tab's own fragment view, so the other sub-tab's posts
            // do not mix in.
            View page = ((FragmentPagerAdapter) subTabs.getAdapter()).getItem(tab).getView();
            StandIn.waitUntil("the posts", () -> StandIn.texts(page).containsAll(Arrays.asList("翠翠珠宝", "和田小林")));
            List<String> posters = StandIn.texts(page);
            assertEquals("the older, more liked post leads only on 最热", tab == 1,
                    posters.indexOf("翠翠珠宝") < posters.indexOf("和田小林"));
        }
    }

    @Test
    public void aSearchThatMatchesNothingShowsTheEmptyState() {
        // Goes straight to the users tab and waits for its empty text, then checks that no name or
        // price seen in the other searches shows anywhere.
        SearchResultActivity result = searchFor("玛瑙");
        HomeTabTest.clickTab(result, R.id.homeTabLayout, 3);
        StandIn.waitUntil("the empty users tab", () -> StandIn.visibleTexts(result).contains("暂无用户"));
        List<String> texts = StandIn.visibleTexts(result);
        for (String seen : Arrays.asList("和田小林", "翠翠珠宝", "阿玉说翡翠", "¥1200.00")) {
            assertFalse(seen, texts.contains(seen));
        }
    }

    @Test
    public void anEmptySearchStaysOnTheSearchScreen() {
        search.findViewById(R.id.tvSure).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(search).getNextStartedActivity());
    }

    /**
     * Its first hot topic's page must list that topic's posts without 和田小林's, and its detail link
     * must load the h5 agreement page from the server's base URL in a WebView.
     */
    @Test
    public void aHotTopicOpensItsPageWithItsPostsAndDetail() {
        ((RecyclerView) search.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        SearchFindActivity topic = StandIn.next(search, SearchFindActivity.class);
        StandIn.waitUntil("the topic's posts", () -> StandIn.visibleTexts(topic).containsAll(Arrays.asList("翡翠手镯", "晒出你的手镯", "翠翠珠宝")));
        assertFalse(StandIn.visibleTexts(topic).contains("和田小林"));

        topic.findViewById(R.id.tvLookDetail).performClick();
        SearchDetailActivity detail = StandIn.next(topic, SearchDetailActivity.class);
        WebView web = (WebView) StandIn.find(detail.getWindow().getDecorView(), false, v -> v instanceof WebView);
        assertEquals(server.baseUrl() + "h5/agreement.html", shadowOf(web).getLastLoadedUrl());
    }
}
