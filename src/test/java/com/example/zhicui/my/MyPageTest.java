/*
 * Tests another user's home page reached from an anchor row on the live page, together with the
 * follow button, the QR card, copying the user number and the fans list. Pages for reviews and
 * idle goods are built with their own newInstance and added over the tab screen by hosting.
 * anchorPage is the shared way to reach the home page, and the server is rebuilt before each test.
 * Orders and reviews are set up on the server directly, some through actAs calls to the app's API
 * made as the other user.
 */
package com.example.zhicui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.example.zhicui.R;
import com.example.zhicui.StandIn;
import com.example.zhicui.bean.FragmentDataBean;
import com.example.zhicui.bean.FragmentMyPageAppraiseBean;
import com.example.zhicui.server.StandInServer;
import com.example.zhicui.ui.tab.TabActivity;
import com.example.zhicui.ui.tab.home.DetailUnusedActivity;
import com.example.zhicui.ui.tab.my.FragmentMyPage_appraise;
import com.example.zhicui.ui.tab.my.FragmentMyPage_unused;
import com.example.zhicui.ui.tab.my.MyPageCommentsDetailActivity;
import com.example.zhicui.ui.tab.my.MyCodeActivity;
import com.example.zhicui.ui.tab.my.MyPageActivity;
import com.example.zhicui.ui.tab.my.attention.AttentionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * A user's home page (opened from the home tab's anchors), following them, their QR card and fans;
 * the review and idle-goods pages no screen hosts, built by their own newInstance over the tab screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MyPageTest {
    private static final String ME = "13900000043";
    private static final String OTHER = "13900000046";
    /**
     * Recreated before each test, so follows, orders and reviews start from the seed data.
     */
    private StandInServer server;

    @Before
    public void start() {
        server = StandIn.server();
    }

    @After
    public void end() {
        MyTab.destroyAll();
    }

    private MyPageActivity anchorPage() {
        TabActivity tabs = MyTab.livePage(server, ME);
        MyTab.rowOf(tabs.findViewById(R.id.rv_anchor_list), "阿玉说翡翠").findViewById(R.id.cvAvatar).performClick();
        MyPageActivity page = StandIn.next(tabs, MyPageActivity.class);
        // Waiting for the anchor's name means the page's data has loaded before any test uses its
        // views.
        StandIn.waitForText(page, "阿玉说翡翠");
        return page;
    }

    @Test
    public void anAnchorsPageShowsTheirTabsAndFollowsThem() {
        MyPageActivity page = anchorPage();
        assertTrue(StandIn.hasText(page, "直播"));
        assertTrue(StandIn.hasText(page, "收藏"));
        TextView follow = page.findViewById(R.id.btnAttention);
        assertEquals("关注", follow.getText().toString());
        follow.performClick();
        // Waits until the server records a follow of id 2 for ME, then for the button text to
        // change.
        StandIn.waitUntil("the follow", () -> server.followedIds(ME).contains(2));
        StandIn.waitUntil("the button", () -> "已关注".contentEquals(follow.getText()));
    }

    @Test
    public void theQrCardShowsTheUsersNumber() {
        MyPageActivity page = anchorPage();
        page.findViewById(R.id.ivPageQrcode).performClick();
        MyCodeActivity card = StandIn.next(page, MyCodeActivity.class);
        StandIn.waitForText(card, "阿玉说翡翠");
        StandIn.waitForText(card, "置翠号:");
    }

    @Test
    public void tappingTheNumberCopiesTheShownNumber() {
        MyPageActivity page = anchorPage();
        TextView number = page.findViewById(R.id.tvCode);
        number.performClick();
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        // The displayed number has the "置翠号：" prefix, while the clipboard holds only what follows
        // it.
        assertEquals(number.getText().toString(), "置翠号：" + clipboard.getPrimaryClip().getItemAt(0).getText());
    }

    @Test
    public void theFansOfAUserListTheNewFollower() {
        MyPageActivity page = anchorPage();
        page.findViewById(R.id.btnAttention).performClick();
        StandIn.waitUntil("the follow", () -> server.followedIds(ME).contains(2));
        page.findViewById(R.id.tvFans).performClick();
        AttentionActivity fans = StandIn.next(page, AttentionActivity.class);
        StandIn.waitForText(fans, server.user(ME).get("nickname").getAsString());
    }

    @Test
    public void theFallbackPicturesKeepTheirNumbers() {
        android.content.res.Resources res = RuntimeEnvironment.getApplication().getResources();
        // Fails if a resource build gives these two drawables other ids than the literals.
        assertEquals("ic_default_portrait", res.getResourceEntryName(2131231104));
        assertEquals("ic_default_mypage_bg", res.getResourceEntryName(2131231103));
    }

    /** Shows the page over the signed-in tab screen as a pager of a host screen would (visible, laid out). */
    private TabActivity hosting(Fragment page) {
        TabActivity tabs = MyTab.open(server, ME);
        tabs.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        page.setUserVisibleHint(true);
        // Running the queued main-thread work lets the page start its first load before the test
        // looks at its list.
        shadowOf(Looper.getMainLooper()).idle();
        return tabs;
    }

    @Test
    public void theReviewsPageListsReviewsReceivedAndOpensOne() {
        // OTHER buys ME's goods; the order is paid, shipped by the platform and confirmed by the
        // buyer, then reviewed with evaluate 5 and a comment, all before the page is built.
        String billno = server.placeIdleOrder(OTHER, ME, "青玉印章", 300);
        server.payIdleOrder(billno);
        server.platformShipIdleOrder(billno);
        server.actAs(OTHER, "GET", "market/v1/idle/buyerReConfirmation?billno=" + billno, "{}");
        server.actAs(OTHER, "POST", "market/v1/idle/buyerIdleComments", "{\"billno\":\"" + billno + "\",\"evaluate\":5,\"content\":\"印章温润\"}");
        ArrayList<FragmentMyPageAppraiseBean> tabs = new ArrayList<>();
        // A single tab whose third value "5" matches the review's evaluate and whose fourth is
        // ME's server id.
        tabs.add(new FragmentMyPageAppraiseBean("好评", "", "5", server.user(ME).get("id").getAsString()));
        FragmentMyPage_appraise page = FragmentMyPage_appraise.Companion.newInstance(tabs);
        TabActivity host = hosting(page);

        // clickRow finds the row by the review text and clicks it, which opens the review's detail
        // screen.
        MyTab.clickRow(page.requireView().findViewById(R.id.recyclerView), "印章温润");
        MyPageCommentsDetailActivity detail = StandIn.next(host, MyPageCommentsDetailActivity.class);
        StandIn.waitForText(detail, "青玉印章");
        StandIn.waitForText(detail, "印章温润");
    }

    @Test
    public void anOrderWithoutAReviewShowsTheServersAnswer() {
        // The order is placed but never paid or reviewed, so the detail request gets the server's
        // refusal, which shows as a toast.
        String billno = server.placeIdleOrder(OTHER, ME, "白玉手镯", 300);
        TabActivity tabs = MyTab.open(server, ME);
        MyPageCommentsDetailActivity.Companion.start(tabs, billno, 0);
        StandIn.next(tabs, MyPageCommentsDetailActivity.class);
        MyTab.waitForToast("还没有评价");
    }

    @Test
    public void theIdleGoodsPageListsAUsersGoodsAndOpensOne() {
        FragmentDataBean goods = new FragmentDataBean();
        // The page is set to list the goods of user_id "2" with dataType "3"; one of those goods
        // is the item clicked below.
        goods.setDataType("3");
        goods.setUser_id("2");
        FragmentMyPage_unused page = FragmentMyPage_unused.Companion.newInstance(goods);
        TabActivity host = hosting(page);

        MyTab.clickRow(page.requireView().findViewById(R.id.recyclerView), "闲置冰种平安扣");
        StandIn.waitForText(StandIn.next(host, DetailUnusedActivity.class), "闲置冰种平安扣");
    }
}
