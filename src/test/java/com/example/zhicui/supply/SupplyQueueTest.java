package com.example.zhicui.supply;

import static org.junit.Assert.assertFalse;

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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        // 满绿平安扣 is an ordinary shelf item in the other tests and must not appear among run-single
        // goods.
        assertFalse("shelf goods are not run-single", StandIn.visibleTexts(list).contains("满绿平安扣"));
        Supply.click(list, R.id.iv_search);
        RunSingleSearchActivity search = StandIn.next(list, RunSingleSearchActivity.class);
        EditText box = search.findViewById(R.id.et_search);
        box.setText("紫罗兰");
        // This screen's search is started by the keyboard's search action, unlike the queue search
        // below, which has a search button.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Supply.waitFor(search, "紫罗兰圆条手镯");
        // Only matching goods remain after the search.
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
        Supply.click(queue, R.id.tv_comment_wenti);
        // The questions screen is started from the queue screen. The test then goes on from the
        // queue screen.
        Supply.waitFor(StandIn.next(queue, QueueQuestionActivity.class), "常见问题");
        Supply.click(queue, R.id.rl_search);
        QueueAppointmentSearchActivity search = StandIn.next(queue, QueueAppointmentSearchActivity.class);
        ((EditText) search.findViewById(R.id.et_search)).setText("ZC10008");
        Supply.click(search, R.id.iv_search);
        Supply.waitFor(search, "紫罗兰圆条手镯");
        Supply.clickShown(search, R.id.btn_queue);
        // Polled, because the toast comes only once the reservation call answers.
        Supply.waitUntil("queued", () -> "预约成功".equals(Supply.toast()));
        // Back on the queue screen, the new reservation must be listed.
        Supply.waitFor(queue, "紫罗兰圆条手镯");
        Supply.clickShown(queue, R.id.btn_cancel);
        StandIn.clickInDialog("确定");
        // A cancelled reservation leaves the queue screen's list.
        Supply.waitUntil("the queue cancelled", () -> !StandIn.visibleTexts(queue).contains("紫罗兰圆条手镯"));
        search.finish();
        queue.finish();
    }
}
