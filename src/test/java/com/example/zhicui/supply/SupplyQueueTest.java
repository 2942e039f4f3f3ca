/*
 * Tests the supply screens reached from the goods page that Supply.goodsPage opens for a fresh
 * server: the run-single goods list with its search and detail, and the queue reservations with
 * their search, question page and cancel. The last test reserves an item through the server,
 * cancels it, and destroys the queue screen before the cancel is answered, then requires that no
 * error reached RxJava's global handler.
 */
package com.example.zhicui.supply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.example.zhicui.R;
import com.example.zhicui.StandIn;
import com.example.zhicui.server.StandInServer;
import com.example.zhicui.ui.tab.TabActivity;
import com.example.zhicui.ui.tab.home.QueueAppointmentActivity;
import com.example.zhicui.ui.tab.home.QueueAppointmentSearchActivity;
import com.example.zhicui.ui.tab.home.QueueQuestionActivity;
import com.example.zhicui.ui.tab.home.RunSingleGoodsActivity;
import com.example.zhicui.ui.tab.home.RunSingleGoodsDetailActivity;
import com.example.zhicui.ui.tab.home.RunSingleSearchActivity;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The run-single goods (list, search, detail) and the queue reservations, from the goods page. */
@RunWith(RobolectricTestRunner.class)
public class SupplyQueueTest {
    private StandInServer server;
    private TabActivity tabs;

    @Before
    public void setUp() {
        server = StandIn.server();
        tabs = Supply.goodsPage(server, "13900000401");
    }

    @Test
    public void runSingleGoodsAreListedSearchedAndShown() {
        Supply.click(tabs, R.id.rl_run_order);
        RunSingleGoodsActivity list = StandIn.next(tabs, RunSingleGoodsActivity.class);
        Supply.waitFor(list, "飘花观音挂件");
        Supply.waitFor(list, "380");
        assertFalse("shelf goods are not run-single", StandIn.visibleTexts(list).contains("满绿平安扣"));
        Supply.click(list, R.id.iv_search);
        RunSingleSearchActivity search = StandIn.next(list, RunSingleSearchActivity.class);
        EditText box = search.findViewById(R.id.et_search);
        box.setText("紫罗兰");
        // The search is triggered by the IME search action instead of a button.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Supply.waitFor(search, "紫罗兰圆条手镯");
        assertFalse(StandIn.visibleTexts(search).contains("飘花观音挂件"));
        Supply.clickText(search, "紫罗兰圆条手镯");
        RunSingleGoodsDetailActivity detail = StandIn.next(search, RunSingleGoodsDetailActivity.class);
        Supply.waitFor(detail, "11800");
        Supply.waitFor(detail, "紫罗兰圆条手镯");
    }

    @Test
    public void aSearchedGoodsIsQueuedForAndTheQueueCancelled() {
        Supply.click(tabs, R.id.rl_order_follow);
        QueueAppointmentActivity queue = StandIn.next(tabs, QueueAppointmentActivity.class);
        // The questions screen opens on top of the queue, which stays alive for the later clicks
        // on it.
        Supply.click(queue, R.id.tv_comment_wenti);
        Supply.waitFor(StandIn.next(queue, QueueQuestionActivity.class), "常见问题");
        Supply.click(queue, R.id.rl_search);
        QueueAppointmentSearchActivity search = StandIn.next(queue, QueueAppointmentSearchActivity.class);
        ((EditText) search.findViewById(R.id.et_search)).setText("ZC10008");
        Supply.click(search, R.id.iv_search);
        Supply.waitFor(search, "紫罗兰圆条手镯");
        Supply.clickShown(search, R.id.btn_queue);
        Supply.waitUntil("queued", () -> "预约成功".equals(Supply.toast()));
        Supply.waitFor(queue, "紫罗兰圆条手镯");
        Supply.clickShown(queue, R.id.btn_cancel);
        // Cancelling needs the confirmation dialog; the row must then leave the queue list.
        StandIn.clickInDialog("确定");
        Supply.waitUntil("the queue cancelled", () -> !StandIn.visibleTexts(queue).contains("紫罗兰圆条手镯"));
        search.finish();
        queue.finish();
    }

    @Test
    public void aCancelAnsweredAfterTheQueueScreenClosedIsDropped() {
        // Reserves item 8 directly on the server so the queue list already holds it when the
        // screen opens.
        server.actAs("13900000401", "POST", "market/v1/supplyChainManaged/reserveItems", "{\"type\":\"1\",\"item_id\":\"8\"}");
        Supply.click(tabs, R.id.rl_order_follow);
        QueueAppointmentActivity queue = StandIn.next(tabs, QueueAppointmentActivity.class);
        Supply.waitFor(queue, "紫罗兰圆条手镯");
        Supply.clickShown(queue, R.id.btn_cancel);
        synchronized (ReflectionHelpers.getField(server, "state")) { // the stand-in answers once the screen is gone
            StandIn.clickInDialog("确定");
            // The controller from the shadow takes the activity through pause, stop and destroy in
            // order, as when the user leaves it.
            ReflectionHelpers.<ActivityController<?>>getField(shadowOf(queue), "controller").pause().stop().destroy();
        }
        List<Throwable> crashes = new ArrayList<>(); // what would end the app on a device
        // Errors RxJava cannot deliver go to this handler; collecting them lets the test assert
        // none occurred.
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            Supply.waitUntil("the cancel's answer", () -> "已取消排队".equals(Supply.toast()));
        } finally {
            // Reset in finally so the handler does not carry into later tests even when the wait
            // times out.
            RxJavaPlugins.reset();
        }
        assertEquals(Collections.emptyList(), crashes);
    }
}
