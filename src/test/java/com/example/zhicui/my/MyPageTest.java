package com.example.zhicui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.example.zhicui.R;
import com.example.zhicui.StandIn;
import com.example.zhicui.server.StandInServer;
import com.example.zhicui.ui.tab.TabActivity;
import com.example.zhicui.ui.tab.my.MyCodeActivity;
import com.example.zhicui.ui.tab.my.MyPageActivity;
import com.example.zhicui.ui.tab.my.attention.AttentionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs 43 to 45: a user's home page (opened from the home tab's anchors), following them, their QR card and fans. */
@RunWith(RobolectricTestRunner.class)
public class MyPageTest {
    private static final String ME = "13900000043";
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
        MyPageActivity page = MyTab.next(tabs, MyPageActivity.class);
        MyTab.waitForText(page, "阿玉说翡翠");
        return page;
    }

    @Test
    public void anAnchorsPageShowsTheirTabsAndFollowsThem() {
        MyPageActivity page = anchorPage();
        assertTrue(MyTab.hasText(page, "直播"));
        assertTrue(MyTab.hasText(page, "收藏"));
        TextView follow = page.findViewById(R.id.btnAttention);
        assertEquals("关注", follow.getText().toString());
        follow.performClick();
        StandIn.waitUntil("the follow", () -> server.followedIds(ME).contains(2));
        StandIn.waitUntil("the button", () -> "已关注".contentEquals(follow.getText()));
    }

    @Test
    public void theQrCardShowsTheUsersNumber() {
        MyPageActivity page = anchorPage();
        page.findViewById(R.id.ivPageQrcode).performClick();
        MyCodeActivity card = MyTab.next(page, MyCodeActivity.class);
        MyTab.waitForText(card, "阿玉说翡翠");
        MyTab.waitForText(card, "置翠号:");
    }

    @Test
    public void theFansOfAUserListTheNewFollower() {
        MyPageActivity page = anchorPage();
        page.findViewById(R.id.btnAttention).performClick();
        StandIn.waitUntil("the follow", () -> server.followedIds(ME).contains(2));
        page.findViewById(R.id.tvFans).performClick();
        AttentionActivity fans = MyTab.next(page, AttentionActivity.class);
        MyTab.waitForText(fans, server.user(ME).get("nickname").getAsString());
    }

    @Test
    public void theFallbackPicturesKeepTheirNumbers() {
        android.content.res.Resources res = RuntimeEnvironment.getApplication().getResources();
        assertEquals("ic_default_portrait", res.getResourceEntryName(2131231104));
        assertEquals("ic_default_mypage_bg", res.getResourceEntryName(2131231103));
    }
}
