/*
 * Robolectric tests of consigning an appraised item for sale. signIn gives each test a fresh
 * StandInServer and a signed-in tab screen with the recycle tab open. shipped gets the shipping
 * screen from ScannerTest.shippingScreen and uses fill to choose the courier, return address and
 * waybill. It then confirms and waits for the server's managed_status to become 2; most tests
 * start from that state. Later states are set on the server with receiveConsigned. The on-sale
 * screens are started from explicit intents, and each check reads back the appraisal from the
 * server.
 */
package com.example.zhicui.recycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.demo.libdataprovider.http.base.NetworkResultBean;
import com.demo.libdataprovider.http.base.ObserverResultStr;
import com.demo.libdataprovider.zhicui.api.Repository;
import com.demo.libdataprovider.zhicui.bean.AddAddressPostBean;
import com.example.view.CustomViewPager;
import com.example.zhicui.R;
import com.example.zhicui.StandIn;
import com.example.zhicui.server.StandInServer;
import com.example.zhicui.ui.address.AddressManageActivity;
import com.example.zhicui.ui.address.ExpressesListActivity;
import com.example.zhicui.ui.tab.TabActivity;
import com.example.zhicui.ui.tab.recycler.MyRecycleActivity;
import com.example.zhicui.ui.tab.recycler.RecycleDetailActivity;
import com.example.zhicui.ui.tab.recycler.RecycleSaleActivity;
import com.example.zhicui.ui.tab.recycler.RecycleZHZctivity;
import com.example.zhicui.ui.tab.recycler.RecycleZXFHActivity;
import com.example.zhicui.ui.tab.recycler.SaleYTHActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * An appraised item sent to the platform (address, courier, waybill), the consign-sale
 * lists, an item sent back and received, the item on sale in my recycling (price adjustment, recall,
 * cancelled recall), and the two static pages.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsignSaleTest {
    static final String PHONE = "13800007201";
    private StandInServer server;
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

    /** The user's address book entry, posted as the address screen posts it. */
    private void addressBookEntry() {
        // The address is posted through the Repository directly, as the address screen posts it,
        // rather than by filling that screen in.
        AddAddressPostBean a = new AddAddressPostBean("王五", "13900000001", "广东省 深圳市 南山区", "", "科技路9号", 0, 1, 0, 0);
        // The counter starts at -1, so the wait can tell "no answer yet" from code 0; being
        // atomic, the callback's write is visible to the polling thread.
        java.util.concurrent.atomic.AtomicInteger code = new java.util.concurrent.atomic.AtomicInteger(-1);
        Repository.getInstance().userAddr_create(a, new ObserverResultStr() {
            public void onSuccess(NetworkResultBean r) {
                code.set(r.getCode());
            }

            public void onFailure(int c, String msg) {
                // A failure code is stored too; unless it is 0, the wait below keeps waiting.
                code.set(c);
            }

            public void complete() {
            }
        });
        StandIn.waitUntil("the address", () -> code.get() == 0);
    }

    /** Fills the shipping screen: courier from the courier list, return address from the address book, waybill. */
    private void fill(RecycleZXFHActivity ship, String waybill) {
        Screens.click(ship, R.id.llExpress);
        ExpressesListActivity couriers = StandIn.next(ship, ExpressesListActivity.class);
        RecyclerView list = couriers.findViewById(R.id.recyclerView);
        StandIn.waitUntil("the couriers", () -> list.getChildCount() > 0);
        // The first courier is chosen, and the test waits for its name on the shipping screen
        // before going on.
        list.getChildAt(0).performClick();
        StandIn.waitForText(ship, "顺丰");

        // The address book needs an entry before it is opened, or there would be no row to pick.
        addressBookEntry();
        Screens.click(ship, R.id.llBackAddress);
        // Robolectric only records the for-result start, so the book is started from the recorded
        // intent and its result handed back by hand.
        ShadowActivity.IntentForResult asked = shadowOf(ship).getNextStartedActivityForResult();
        AddressManageActivity book = StandIn.start(asked.intent, AddressManageActivity.class);
        RecyclerView rows = book.findViewById(R.id.recyclerView);
        StandIn.waitUntil("the addresses", () -> rows.getChildCount() > 0);
        rows.getChildAt(0).performClick();
        shadowOf(ship).receiveResult(asked.intent, shadowOf(book).getResultCode(), shadowOf(book).getResultIntent());

        ((EditText) ship.findViewById(R.id.editExpressCode)).setText(waybill);
        ((CheckBox) ship.findViewById(R.id.cbAgree)).setChecked(true);
    }

    /** An appraised item sent out through the app: its id. */
    private int shipped() {
        RecycleZXFHActivity ship = ScannerTest.shippingScreen(server, screen, PHONE);
        // The phone's first appraisal is taken as the one being shipped.
        int id = server.appraisals(PHONE).get(0).get("id").getAsInt();
        // The platform's receiving line must be shown before the form is filled.
        StandIn.waitForText(ship, "寄卖中心 0755-20000001");
        fill(ship, "SF1234567890");
        Screens.click(ship, R.id.btnSure);
        // The confirmation dialog has its own btnSure, which is clicked on the latest dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSure).performClick();
        // managed_status 2 marks the parcel as sent; receipt of a returned item later sets 4.
        StandIn.waitUntil("the parcel", () -> server.appraisal(id).get("managed_status").getAsInt() == 2);
        return id;
    }

    private RecycleSaleActivity saleList(int page, String shows) {
        Screens.click(screen, R.id.btnSale);
        RecycleSaleActivity sale = StandIn.next(screen, RecycleSaleActivity.class);
        ((CustomViewPager) sale.findViewById(R.id.evaluateViewPager)).setCurrentItem(page);
        StandIn.waitForText(sale, shows);
        return sale;
    }

    @Test
    public void theItemGoesOutWithCourierWaybillAndReturnAddress() {
        int id = shipped();
        JsonObject a = server.appraisal(id);
        JsonObject waybill = a.getAsJsonArray("logistics_details").get(0).getAsJsonObject();
        assertEquals("SF1234567890", waybill.get("express_number").getAsString());
        // The waybill's source_text comes from the first courier chosen in fill.
        assertEquals("SF", waybill.get("source_text").getAsString());
        assertEquals("王五", a.getAsJsonObject("user_addr").get("name").getAsString());
        saleList(1, "已寄出:等待官方签收");
    }

    @Test
    public void anItemSentBackIsReceived() {
        int id = shipped();
        // Passing false with a reason is the case this test treats as sent back; myRecycling
        // passes true with no reason.
        server.receiveConsigned(id, false, "与描述不符");
        RecycleSaleActivity sale = saleList(1, "确认收货");
        Screens.click(sale, R.id.btnSure);
        StandIn.clickInDialog("确定");
        StandIn.waitUntil("the receipt", () -> server.appraisal(id).get("managed_status").getAsInt() == 4);
    }

    /** MyRecycleActivity is started by nothing in the app (an orphan): its own start() intent. */
    private MyRecycleActivity myRecycling(int id) {
        server.receiveConsigned(id, true, "");
        // The screen is started from an explicit intent, as nothing in the app starts it.
        return StandIn.start(new Intent(RuntimeEnvironment.getApplication(), MyRecycleActivity.class), MyRecycleActivity.class);
    }

    private RecycleDetailActivity onSaleDetail(MyRecycleActivity my) {
        // The list shows the item's price once the server has put it on sale.
        StandIn.waitForText(my, "¥12000");
        Screens.click(my, R.id.btnDetail);
        RecycleDetailActivity detail = StandIn.next(my, RecycleDetailActivity.class);
        StandIn.waitForText(detail, "商品出售中");
        return detail;
    }

    @Test
    public void myRecyclingListsTheItemOnSale() {
        int id = shipped();
        MyRecycleActivity my = myRecycling(id);
        // The row is found by the appraisal's number, and then the description must be among the
        // visible texts.
        StandIn.waitForText(my, server.appraisal(id).get("number").getAsString());
        assertTrue(StandIn.visibleTexts(my).contains("冰种翡翠手镯"));
    }

    @Test
    public void aNewPriceIsAskedForTheItemOnSale() {
        int id = shipped();
        RecycleDetailActivity detail = onSaleDetail(myRecycling(id));
        Screens.click(detail, R.id.btnAdjustPrice);
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.editPrice)).setText("0");
        d.findViewById(R.id.btnApply).performClick();
        StandIn.waitUntil("the refusal", () -> "价格须为大于0的数字".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) d.findViewById(R.id.editPrice)).setText("11000");
        ((EditText) d.findViewById(R.id.editFeedback)).setText("想早点出手");
        d.findViewById(R.id.btnApply).performClick();
        // adjustment becomes 1, and the first audit entry holds the requested price as an integer.
        StandIn.waitUntil("the adjustment", () -> server.appraisal(id).get("adjustment").getAsInt() == 1);
        JsonObject audit = server.appraisal(id).getAsJsonArray("audit_data").get(0).getAsJsonObject();
        assertEquals(11000, audit.get("change_price").getAsInt());
        // A successful request closes the detail screen.
        StandIn.waitUntil("the detail to close", detail::isFinishing);
    }

    @Test
    public void aRecallIsAskedForAndWithdrawn() {
        int id = shipped();
        MyRecycleActivity my = myRecycling(id);
        RecycleDetailActivity detail = onSaleDetail(my);
        Screens.click(detail, R.id.btnRecall);
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.editFeedback)).setText("不想卖了");
        d.findViewById(R.id.btnApply).performClick();
        // recall_status 1 marks an open recall request, and withdrawing it returns it to 0.
        StandIn.waitUntil("the recall", () -> server.appraisal(id).get("recall_status").getAsInt() == 1);

        // The list captured before the recall is reused; its detail now shows the recall reason
        // and the withdraw button.
        Screens.click(my, R.id.btnDetail);
        RecycleDetailActivity asking = StandIn.next(my, RecycleDetailActivity.class);
        StandIn.waitForText(asking, "不想卖了");
        Screens.click(asking, R.id.btnCancelRecall);
        StandIn.clickInDialog("确定");
        StandIn.waitUntil("the withdrawal", () -> server.appraisal(id).get("recall_status").getAsInt() == 0);
    }

    @Test
    public void theShippingScreenAsksForTheCourierFirst() {
        RecycleZXFHActivity ship = ScannerTest.shippingScreen(server, screen, PHONE);
        ((CheckBox) ship.findViewById(R.id.cbAgree)).setChecked(true);
        // No courier is chosen, so the toast is read at once after the agreement is ticked.
        Screens.click(ship, R.id.btnSure);
        assertEquals("请选择快递", ShadowToast.getTextOfLatestToast());
    }

    /** RecycleZHZctivity and SaleYTHActivity are started by nothing in the app: their start() intents. */
    @Test
    public void theInTransitAndReturnedPagesShowTheirSample() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Both screens are started from explicit intents and only need to show their fixed sample
        // text.
        StandIn.waitForText(StandIn.start(new Intent(app, RecycleZHZctivity.class), RecycleZHZctivity.class), "高冰翡翠叶子不到一万米！抢跑啦！！！");
        StandIn.waitForText(StandIn.start(new Intent(app, SaleYTHActivity.class), SaleYTHActivity.class), "货品退回成功");
    }
}
