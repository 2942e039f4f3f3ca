/*
 * Robolectric tests of the appraisal flow from the recycle tab. signIn gives every test a fresh
 * StandInServer, a signed-in TabActivity for PHONE, and the recycle tab opened. submit and fill
 * drive the single-item form, type handles the multi-item form, and results are checked through
 * server.appraisals(PHONE) and the My appraisals screens. appraisedItem is static and takes the
 * server, screen and phone as parameters. It submits an item and has the server appraise it, so
 * the price tests start from an appraised item.
 */
package com.example.zhicui.recycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.example.zhicui.R;
import com.example.zhicui.StandIn;
import com.example.zhicui.server.StandInServer;
import com.example.zhicui.ui.tab.TabActivity;
import com.example.zhicui.ui.tab.add.AddEvaluateActivity;
import com.example.zhicui.ui.tab.add.SuccessActivity;
import com.example.zhicui.ui.tab.add.adapter.ItemAddEvaluateView;
import com.example.zhicui.ui.tab.recycler.MyEvaluateActivity;
import com.example.zhicui.ui.tab.recycler.RecycleEvaluateFinishActivity;
import com.example.zhicui.ui.tab.recycler.RecycleGJZActivity;
import com.example.zhicui.ui.tab.recycler.RecycleSaleActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Items submitted for appraisal (a photo through the form's picker), listed in my
 * appraisals, cancelled while being appraised, and the price once the operator appraised one.
 */
@RunWith(RobolectricTestRunner.class)
public class AppraisalTest {
    static final String PHONE = "13800006801";
    private StandInServer server;
    /**
     * The tab screen opened in signIn, which the helpers click from.
     */
    private TabActivity screen;

    @Before
    public void signIn() {
        server = StandIn.server();
        screen = StandIn.signedIn(server, PHONE);
        Screens.openRecycleTab(screen);
    }

    @After
    public void end() {
        StandIn.destroyAll();
    }

    /** Opens the appraisal form from the recycle tab (open), fills its one item and submits it. */
    static AddEvaluateActivity submit(TabActivity screen, String desc, boolean agree) {
        // Assumes the recycle tab is already open, as signIn leaves it.
        Screens.click(screen, R.id.btnEvaluate);
        AddEvaluateActivity add = StandIn.next(screen, AddEvaluateActivity.class);
        fill(add, desc, agree);
        return add;
    }

    /** Types the item's description, price and channel, ticks the agreement or not, and submits. */
    private static void fill(AddEvaluateActivity add, String desc, boolean agree) {
        RecyclerView items = add.findViewById(R.id.recyclerViewAdd);
        // The form starts with exactly one item row, and fill fills only that row.
        StandIn.waitUntil("the item form", () -> items.getChildCount() == 1);
        // The row's child view is itself the ItemAddEvaluateView, so its fields are reached
        // through getters.
        ItemAddEvaluateView item = (ItemAddEvaluateView) items.getChildAt(0);
        item.getEditTips().setText(desc);
        item.getEditPrice().setText("15000");
        item.getEditChannel().setText("商场专柜");
        ((CheckBox) add.findViewById(R.id.cbAgree)).setChecked(agree);
        Screens.click(add, R.id.btnAdd);
    }

    /** Submits an item through the recycle tab (open) and has the operator appraise it: its id. */
    static int appraisedItem(StandInServer server, TabActivity screen, String phone) {
        submit(screen, "冰种翡翠手镯", true);
        // size() == 1 assumes this phone has no earlier appraisal on this server.
        StandIn.waitUntil("the appraisal", () -> server.appraisals(phone).size() == 1);
        // Waits until some activity has been started, so Screens.opened can then check that it is
        // the success page.
        StandIn.waitUntil("the success page", () -> org.robolectric.Shadows.shadowOf(screen).peekNextStartedActivity() != null);
        Screens.opened(screen, SuccessActivity.class);
        int id = server.appraisals(phone).get(0).get("id").getAsInt();
        // The second price, 8000, is what the finished appraisal screen later shows as its
        // depreciation reference.
        server.appraise(id, "12000", "8000", "种水通透");
        return id;
    }

    /** The appraisal list's first row: its "查看进度" / "查看估价" button opens the next screen. */
    private MyEvaluateActivity myAppraisals(String shows) {
        Screens.click(screen, R.id.btnEvaluateMy);
        MyEvaluateActivity my = StandIn.next(screen, MyEvaluateActivity.class);
        StandIn.waitForText(my, shows);
        return my;
    }

    /** Scrolls to one item and types its description and price into the row view showing it. */
    private static void type(RecyclerView items, int row, String desc, String price) {
        // Rows scrolled off screen have no view holder, so the row is scrolled into view first.
        items.scrollToPosition(row);
        // The wait covers the scroll animation; the holder is looked up by adapter position, since
        // child indexes do not match positions after scrolling.
        StandIn.waitUntil("item " + row, () -> !items.isAnimating() && items.findViewHolderForAdapterPosition(row) != null);
        ItemAddEvaluateView item = (ItemAddEvaluateView) items.findViewHolderForAdapterPosition(row).itemView;
        item.getEditTips().setText(desc);
        item.getEditPrice().setText(price);
    }

    @Test
    public void twoItemsWithAPhotoAreSubmittedEachWithItsOwnWords() throws Exception {
        Screens.click(screen, R.id.btnEvaluate);
        AddEvaluateActivity add = StandIn.next(screen, AddEvaluateActivity.class);
        RecyclerView items = add.findViewById(R.id.recyclerViewAdd);
        StandIn.waitUntil("the item form", () -> items.getChildCount() == 1);
        RecyclerView slots = items.getChildAt(0).findViewById(R.id.photoRceyclerView);
        StandIn.waitUntil("the photo slots", () -> slots.getChildCount() > 1);
        // Slot index 1 is the photo slot picked here.
        StandIn.pickPhoto(add, slots.getChildAt(1));
        // The upload is complete once item 0's second photo entry has a non-empty URL; the words
        // are typed only after that.
        StandIn.waitUntil("the upload", () -> !add.getEvaluateAdapter().getEntities().get(0).getList().get(1).getUrl().isEmpty());
        type(items, 0, "冰种翡翠手镯", "15000");
        Screens.click(add, R.id.btnAddItem);
        type(items, 1, "和田玉挂件", "6000");
        ((CheckBox) add.findViewById(R.id.cbAgree)).setChecked(true);
        Screens.click(add, R.id.btnAdd);

        StandIn.waitUntil("the appraisals", () -> server.appraisals(PHONE).size() == 2);
        // Keying by description proves each item kept its own words: if both rows sent the same
        // text, the map would hold 1 entry, not 2.
        java.util.Map<String, JsonObject> byDesc = new java.util.HashMap<>();
        server.appraisals(PHONE).forEach(a -> byDesc.put(a.get("valuable_desc").getAsString(), a));
        assertEquals("each item its own description", 2, byDesc.size());
        assertEquals("15000", byDesc.get("冰种翡翠手镯").get("customer_price").getAsString());
        assertEquals("6000", byDesc.get("和田玉挂件").get("customer_price").getAsString());
        // A new submission has ap_status 0; cancelling it later sets 2.
        assertEquals(0, byDesc.get("冰种翡翠手镯").get("ap_status").getAsInt());
        // The picked photo must have reached the bucket as the item's front image.
        assertTrue(StandIn.inBucket(server, byDesc.get("冰种翡翠手镯").getAsJsonObject("valuable_imgs").get("positive_img").getAsString()));
        StandIn.waitUntil("the success page", add::isFinishing);
        Screens.opened(add, SuccessActivity.class);
    }

    @Test
    public void myAppraisalsListTheItemWithItsState() {
        submit(screen, "冰种翡翠手镯", true);
        StandIn.waitUntil("the appraisal", () -> server.appraisals(PHONE).size() == 1);
        StandIn.waitUntil("the success page", () -> org.robolectric.Shadows.shadowOf(screen).peekNextStartedActivity() != null);
        Screens.opened(screen, SuccessActivity.class);
        String number = server.appraisals(PHONE).get(0).get("number").getAsString();
        MyEvaluateActivity my = myAppraisals(number);
        // The list row must show the in-progress state, the description and the progress button
        // together.
        assertTrue(StandIn.visibleTexts(my).containsAll(java.util.Arrays.asList(
                "估价中:估价师正在评估...", "介绍:冰种翡翠手镯", "查看进度")));
    }

    @Test
    public void anAppraisalInProgressIsCancelled() {
        submit(screen, "冰种翡翠手镯", true);
        StandIn.waitUntil("the appraisal", () -> server.appraisals(PHONE).size() == 1);
        StandIn.waitUntil("the success page", () -> org.robolectric.Shadows.shadowOf(screen).peekNextStartedActivity() != null);
        Screens.opened(screen, SuccessActivity.class);
        JsonObject a = server.appraisals(PHONE).get(0);
        MyEvaluateActivity my = myAppraisals("查看进度");
        Screens.click(my, R.id.btnEvaluate);
        RecycleGJZActivity progress = StandIn.next(my, RecycleGJZActivity.class);
        // The progress screen shows the appraisal's number after its prefix, which proves it
        // opened the right item.
        StandIn.waitForText(progress, "编号:" + a.get("number").getAsString());

        Screens.click(progress, R.id.btnCancel);
        StandIn.clickInDialog("确定");
        StandIn.waitUntil("the cancel", () -> server.appraisal(a.get("id").getAsInt()).get("ap_status").getAsInt() == 2);
        // After cancelling, the list shows the cancelled label and the progress screen is closing.
        StandIn.waitForText(my, "取消估价");
        assertTrue(progress.isFinishing());
    }

    @Test
    public void theAppraisedPriceShowsAndTheItemGoesOnSale() {
        appraisedItem(server, screen, PHONE);
        MyEvaluateActivity my = myAppraisals("查看估价");
        Screens.click(my, R.id.btnEvaluate);
        RecycleEvaluateFinishActivity done = StandIn.next(my, RecycleEvaluateFinishActivity.class);
        StandIn.waitForText(done, "折旧参考价:8000");
        Screens.click(done, R.id.iv_question); // the price note opens and closes
        StandIn.clickInDialog("知道了");
        // After the acknowledgement click, the latest dialog must no longer be showing.
        assertTrue(!org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());

        Screens.click(done, R.id.btnSale);
        Screens.opened(done, RecycleSaleActivity.class);
    }

    @Test
    public void anItemWithoutDescriptionOrAgreementIsNotSubmitted() {
        submit(screen, "冰种翡翠手镯", false);
        // No agreement: the toast is read at once, with no wait.
        assertEquals("请同意协议", ShadowToast.getTextOfLatestToast());
        // A description of one space counts as empty.
        submit(screen, " ", true);
        // String.valueOf turns a missing toast into "null" instead of throwing, so polling can go
        // on until the toast appears.
        StandIn.waitUntil("the refusal", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("请填写第1件宝贝的描述"));
        // Neither refused submit reached the server.
        assertTrue(server.appraisals(PHONE).isEmpty());
    }
}
