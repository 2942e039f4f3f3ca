/*
 * Publishes a circle post through "+", the circle entry and the publish form, then checks the
 * success page and the stored thread. It then finds the post through search and opens it. The
 * picture goes through StandIn.pickPhoto, and the upload is done once the photo adapter holds a
 * URL for the picked slot. A second test unchecks the publishing agreement and expects a toast
 * with no thread stored. clickRow opens a search result by its title, and end destroys every
 * activity the test built.
 */
package com.example.zhicui.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.example.zhicui.R;
import com.example.zhicui.StandIn;
import com.example.zhicui.server.StandInServer;
import com.example.zhicui.ui.search.SearchActivity;
import com.example.zhicui.ui.search.SearchResultActivity;
import com.example.zhicui.ui.tab.TabActivity;
import com.example.zhicui.ui.tab.add.AddActivity;
import com.example.zhicui.ui.tab.add.AddUnusedOrCircleActivity;
import com.example.zhicui.ui.tab.add.SuccessActivity;
import com.example.zhicui.ui.tab.home.VideoImageOneActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * A circle post with a picture published from "+" (the picture uploaded to the
 * stand-in's OSS bucket), the success page, and the post found in the feed.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {

    /**
     * Runs after each test so activities built through StandIn.next do not outlive it.
     */
    @After
    public void end() {
        StandIn.destroyAll();
    }


    /** Clicks the list row (a RecyclerView child) that shows this text. */
    static boolean clickRow(android.view.View view, String text) {
        if (view instanceof android.widget.TextView && view.isShown() && text.contentEquals(((android.widget.TextView) view).getText())) {
            android.view.View row = view;
            while (!(row.getParent() instanceof RecyclerView)) {
                row = (android.view.View) row.getParent();
            }
            return row.performClick();
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (clickRow(((android.view.ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void aCirclePostWithAPictureIsPublishedAndShowsInTheFeed() throws Exception {
        StandInServer server = StandIn.server();
        TabActivity tabs = StandIn.signedIn(server, "13800006401");
        ((RecyclerView) tabs.findViewById(R.id.tabRecyclerView)).getChildAt(2).performClick();
        AddActivity add = StandIn.next(tabs, AddActivity.class);
        add.findViewById(R.id.llCircle).performClick();
        AddUnusedOrCircleActivity form = StandIn.next(add, AddUnusedOrCircleActivity.class);

        RecyclerView slots = form.findViewById(R.id.photoRceyclerView);
        // The picture is put into slot 1, so the form must show at least two slots first.
        StandIn.waitUntil("the photo slots", () -> slots.getChildCount() > 1);
        StandIn.pickPhoto(form, slots.getChildAt(1));
        // The upload is done once the adapter holds two entries and the second has a non-empty
        // URL.
        StandIn.waitUntil("the upload", () -> form.getSelectPhotoAdapter().getPhotoList().size() == 2
                && form.getSelectPhotoAdapter().getPhotoList().get(1).getUrl() != null
                && !form.getSelectPhotoAdapter().getPhotoList().get(1).getUrl().isEmpty());
        ((EditText) form.findViewById(R.id.editTitle)).setText("新到的糯种手镯");
        ((EditText) form.findViewById(R.id.editContent)).setText("刚收的，分享一下");
        form.findViewById(R.id.btnPublish).performClick();

        // The form finishes after the server accepts the post, and only then has the success page
        // been started.
        StandIn.waitUntil("the success page", form::isFinishing);
        SuccessActivity success = StandIn.next(form, SuccessActivity.class);
        assertTrue(StandIn.visibleTexts(success).contains("发布成功"));
        List<JsonObject> threads = server.rows("threads");
        // The newest thread is the last row, so the published post is read from there.
        JsonObject post = threads.get(threads.size() - 1);
        assertEquals("新到的糯种手镯", post.get("title").getAsString());
        // A circle post is stored with type 2.
        assertEquals(2, post.get("type").getAsInt());
        // The image URL starts with the server's base URL, showing the picture was uploaded to the
        // same server.
        assertTrue(post.get("images").getAsString().startsWith(server.baseUrl()));

        tabs.findViewById(R.id.ivHomeSearch).performClick();
        SearchActivity search = StandIn.next(tabs, SearchActivity.class);
        ((EditText) search.findViewById(R.id.editEarch)).setText("糯种");
        // Searches for part of the title; the result list must show the whole title.
        search.findViewById(R.id.tvSure).performClick();
        SearchResultActivity result = StandIn.next(search, SearchResultActivity.class);
        StandIn.waitUntil("the post in the feed", () -> StandIn.visibleTexts(result).contains("新到的糯种手镯"));
        // Opening the post from its row leads to VideoImageOneActivity, which must show the post's
        // content text.
        clickRow(result.getWindow().getDecorView(), "新到的糯种手镯");
        VideoImageOneActivity shown = StandIn.next(result, VideoImageOneActivity.class);
        StandIn.waitUntil("the post", () -> StandIn.visibleTexts(shown).contains("刚收的，分享一下"));
    }

    @Test
    public void aPostWithoutTheAgreementIsNotSent() {
        StandInServer server = StandIn.server();
        TabActivity tabs = StandIn.signedIn(server, "13800006402");
        ((RecyclerView) tabs.findViewById(R.id.tabRecyclerView)).getChildAt(2).performClick();
        AddActivity add = StandIn.next(tabs, AddActivity.class);
        add.findViewById(R.id.llCircle).performClick();
        AddUnusedOrCircleActivity form = StandIn.next(add, AddUnusedOrCircleActivity.class);
        ((EditText) form.findViewById(R.id.editContent)).setText("刚收的，分享一下");
        ((com.example.zhicui.ui.view.MagreeOneView) form.findViewById(R.id.magreeOneView)).setChecked(false);
        form.findViewById(R.id.btnPublish).performClick();
        // The toast names the notice that must be agreed to before posting.
        StandIn.waitUntil("the refusal", () -> "请阅读并同意《圈子发布须知》".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // Still the five threads the server starts with, so the refusal never reached the server.
        assertEquals(5, server.rows("threads").size());
    }
}
