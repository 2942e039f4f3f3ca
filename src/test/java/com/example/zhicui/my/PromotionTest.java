/*
 * Checks the promotion centre reached from the My tab. Invitations are seeded on the server for
 * one fixed user before the centre opens, then its counters and the list screens behind its
 * entries are read. Every test signs in as ME through centre(), and MyTab.destroyAll ends the
 * opened screens after each test.
 */
package com.example.zhicui.my;

import com.example.zhicui.R;
import com.example.zhicui.StandIn;
import com.example.zhicui.server.StandInServer;
import com.example.zhicui.ui.tab.TabActivity;
import com.example.zhicui.ui.tab.my.promotion_center.PromoteGoodsActivity;
import com.example.zhicui.ui.tab.my.promotion_center.PromoteIncomeDetailActivity;
import com.example.zhicui.ui.tab.my.promotion_center.PromoteOrderActivity;
import com.example.zhicui.ui.tab.my.promotion_center.PromoteRegFriendActivity;
import com.example.zhicui.ui.tab.my.promotion_center.PromotionCenterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The promotion centre's figures and its lists (invited friends, goods, income, orders). */
@RunWith(RobolectricTestRunner.class)
public class PromotionTest {
    /**
     * The inviting user; invited friends are recorded against this phone.
     */
    private static final String ME = "13900000041";
    private StandInServer server;

    @Before
    public void start() {
        server = StandIn.server();
    }

    @After
    public void end() {
        MyTab.destroyAll();
    }

    /**
     * Tests seed invitations before calling this, so the figures already exist when the centre
     * loads them.
     */
    private PromotionCenterActivity centre() {
        TabActivity tabs = MyTab.open(server, ME);
        return MyTab.section(tabs, R.id.msvPromotionCenter, PromotionCenterActivity.class);
    }

    @Test
    public void theCentreCountsTheInvitedFriends() {
        server.invited(ME, "13900000042");
        server.invited(ME, "13900000043");
        PromotionCenterActivity centre = centre();
        // Two invitations were seeded, so both the total and today's count must read 2;
        // contentEquals compares the CharSequence without converting it first.
        StandIn.waitUntil("the friends counted", () -> "2".contentEquals(
                ((android.widget.TextView) centre.findViewById(R.id.tv_reg_friend)).getText()));
        StandIn.waitUntil("today's friends", () -> "2".contentEquals(
                ((android.widget.TextView) centre.findViewById(R.id.tv_detail_reg_friend)).getText()));
    }

    @Test
    public void theListsShowTheFriendsAndTheRewards() {
        server.invited(ME, "13900000042");
        String friend = server.user("13900000042").get("nickname").getAsString();
        PromotionCenterActivity centre = centre();
        centre.findViewById(R.id.rl_reg_friends).performClick();
        PromoteRegFriendActivity friends = StandIn.next(centre, PromoteRegFriendActivity.class);
        StandIn.waitForText(friends, friend);
        // The heading carries the count, so the single seeded invitation shows as 1 in it.
        StandIn.waitForText(friends, "邀请注册的好友（1个）");

        // The centre stays open under each list screen, so its entries are clicked in turn; with
        // no sales the income reads 0.00 and no goods are shared.
        centre.findViewById(R.id.rl_income_detail).performClick();
        StandIn.waitForText(StandIn.next(centre, PromoteIncomeDetailActivity.class), "0.00(元)");
        centre.findViewById(R.id.rl_promote_products).performClick();
        StandIn.waitForText(StandIn.next(centre, PromoteGoodsActivity.class), "我分享的商品0个");
        centre.findViewById(R.id.sov_all_promote_order_detail).performClick();
        // Only checks that the orders screen starts.
        StandIn.next(centre, PromoteOrderActivity.class);
    }
}
