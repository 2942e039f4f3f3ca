/*
 * Drives screens of the signed-in app end to end under Robolectric: each test starts from the
 * TabActivity that signIn gets from StandIn for a fresh StandInServer, clicks through to a screen,
 * and waits for what the server's rows should make appear. Tests read the server field again to
 * look up rows or mark threads, so it must be the server the app was signed in against. end calls
 * StandIn.destroyAll after each test.
 */
package com.example.zhicui.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.example.zhicui.R;
import com.example.zhicui.StandIn;
import com.example.zhicui.bean.FragmentDataBean;
import com.example.zhicui.server.StandInServer;
import com.example.zhicui.ui.find.FindVideoImageActivity;
import com.example.zhicui.ui.tab.TabActivity;
import com.example.zhicui.ui.tab.add.AddActivity;
import com.example.zhicui.ui.tab.add.AddUnusedOrCircleActivity;
import com.example.zhicui.ui.tab.add.SelectMusicActivity;
import com.example.zhicui.ui.tab.home.VideoImageActivity;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;


/** Background music for a circle post; the swipe feed and the find-video page (orphans). */
@RunWith(RobolectricTestRunner.class)
public class MediaScreensTest {
    private TabActivity tabs;
    private StandInServer server;

    @Before
    public void signIn() {
        server = StandIn.server();
        tabs = StandIn.signedIn(server, "13800006501");
    }

    @After
    public void end() {
        StandIn.destroyAll();
    }


    /**
     * Opens the publish entry through the tab bar's child at index 2, picks the circle form and
     * chooses music from its list; the choice must come back both as the form's tvMusic text and
     * as its selected music bean.
     */
    @Test
    public void backgroundMusicChosenForACirclePostShowsOnTheForm() {
        ((RecyclerView) tabs.findViewById(R.id.tabRecyclerView)).getChildAt(2).performClick();
        AddActivity add = StandIn.next(tabs, AddActivity.class);
        add.findViewById(R.id.llCircle).performClick();
        AddUnusedOrCircleActivity form = StandIn.next(add, AddUnusedOrCircleActivity.class);
        form.findViewById(R.id.rllSelectMusic).performClick();
        SelectMusicActivity music = StandIn.next(form, SelectMusicActivity.class);
        // the player is a device: Robolectric's media player plays the tune once it knows its length
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(
                server.rows("bg_music").get(1).get("url").getAsString()), new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(30000, 0));
        StandIn.waitUntil("the music list", () -> StandIn.visibleTexts(music).contains("玉石之声"));
        PublishTest.clickRow(music.getWindow().getDecorView(), "玉石之声");
        // Confirming sends the choice back to the form, which is then polled for the name.
        music.findViewById(R.id.tvSure).performClick();
        StandIn.waitUntil("the chosen music", () -> "玉石之声".contentEquals(((TextView) form.findViewById(R.id.tvMusic)).getText()));
        assertEquals("玉石之声", form.getSelectMusicBean().getName());
    }

    /**
     * Opens idle-goods detail 4 through IdleOrderTest, goes to the seller's page from the avatar,
     * then taps that page's avatar for the picture preview, whose single image must be the avatar
     * URL from the detail bean and whose counter reads 1/1.
     */
    @Test
    public void theSellersAvatarOpensInThePreview() {
        com.example.zhicui.ui.tab.home.DetailUnusedActivity detail = IdleOrderTest.open(tabs, 4);
        detail.findViewById(R.id.cvAvatar).performClick();
        com.example.zhicui.ui.tab.my.MyPageActivity page = StandIn.next(detail, com.example.zhicui.ui.tab.my.MyPageActivity.class);
        StandIn.waitUntil("the seller's page", () -> StandIn.visibleTexts(page).contains("阿玉说翡翠"));
        page.findViewById(R.id.cvAvatar).performClick();
        com.example.zhicui.ui.tab.home.MBannerActivity preview = StandIn.next(page, com.example.zhicui.ui.tab.home.MBannerActivity.class);
        assertEquals(detail.getDetailBean().getAvatar_url(),
                preview.getDataBean().getList().get(0).getImage());
        StandIn.waitUntil("the page number", () -> StandIn.visibleTexts(preview).contains("1/1"));

        // once the picture shows, 保存 tapped (again while nothing was saved: FastClickUtil drops a tap within 500 ms of the last one)
        StandIn.waitUntil("the picture", () -> StandIn.find(preview.findViewById(R.id.banner), true,
                v -> v instanceof android.widget.ImageView && ((android.widget.ImageView) v).getDrawable() != null) != null);
        // The shadow content resolver records inserts, so an empty record means no save has
        // happened yet.
        org.robolectric.shadows.ShadowContentResolver gallery = org.robolectric.Shadows.shadowOf(preview.getContentResolver());
        // The tap is repeated only while no insert is recorded, so a tap dropped as too fast is
        // retried without saving twice; the loop ends once the success toast shows.
        StandIn.waitUntil("the picture saved", java.time.Duration.ofMillis(300), () -> {
            if (gallery.getInsertStatements().isEmpty()) {
                preview.findViewById(R.id.btn_save_img).performClick();
            }
            return "保存成功！".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        });
        // The saved picture must go to the external images collection of MediaStore.
        assertEquals(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gallery.getInsertStatements().get(0).getUri());
    }

    @Test
    public void theSwipeFeedShowsThePosts() {
        // Started with an empty FragmentDataBean; the feed's adapter must end up holding at least
        // as many items as the server has threads.
        VideoImageActivity.Companion.start(tabs, new FragmentDataBean());
        VideoImageActivity feed = StandIn.next(tabs, VideoImageActivity.class);
        RecyclerView list = feed.findViewById(R.id.recyclerView);
        StandIn.waitUntil("the posts", () -> list.getAdapter().getItemCount() >= server.rows("threads").size());
    }

    @Test
    public void theFeedShowsTheUsersOwnCollectAndLoopsAPostsPictures() {
        // Every thread is collected by another user first, so a checked box would mean the feed
        // shows others' collects instead of the signed-in user's own.
        for (com.google.gson.JsonObject post : server.rows("threads")) {
            server.markThreadBy("13900006502", "collects", post.get("id").getAsInt());
        }
        VideoImageActivity.Companion.start(tabs, new FragmentDataBean());
        VideoImageActivity feed = StandIn.next(tabs, VideoImageActivity.class);
        RecyclerView list = feed.findViewById(R.id.recyclerView);
        StandIn.waitUntil("the posts", () -> list.getChildCount() > 0);
        assertFalse("only another user collected it", ((CheckBox) list.getChildAt(0).findViewById(R.id.cbCollect)).isChecked());

        // Scrolling to position 2 brings the two-picture post to the first child, whose Banner's
        // ViewPager2 is then watched.
        list.scrollToPosition(2);
        StandIn.waitUntil("the two-picture post", () -> list.getChildAt(0).findViewById(R.id.banner) != null
                && StandIn.hasText(list.getChildAt(0), "满绿手镯"));
        ViewPager2 pictures = ((Banner<?, ?>) list.getChildAt(0).findViewById(R.id.banner)).getViewPager2();
        // A one-element array lets the lambda keep state between polls: the pager must first reach
        // page 2 and later be back on page 1, which for two pictures in a looping banner means it
        // wrapped past the last one.
        boolean[] onTheLast = {false};
        StandIn.waitUntil("the pictures looped past the last", Duration.ofSeconds(1), () -> {
            onTheLast[0] |= pictures.getCurrentItem() == 2;
            return onTheLast[0] && pictures.getCurrentItem() == 1;
        });
    }

    @Test
    public void theFindVideoPageOpensItsList() {
        // Only checks that the page set an adapter and a layout manager on its list.
        FindVideoImageActivity.Companion.start(tabs);
        FindVideoImageActivity find = StandIn.next(tabs, FindVideoImageActivity.class);
        RecyclerView list = find.findViewById(R.id.rv_video_image);
        StandIn.waitUntil("the list", () -> list.getAdapter() != null);
        assertNotNull(list.getLayoutManager());
    }
}
