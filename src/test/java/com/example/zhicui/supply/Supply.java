package com.example.zhicui.supply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.demo.libdataprovider.http.base.NetworkResultBean;
import com.demo.libdataprovider.http.base.ObserverResult;
import com.demo.libdataprovider.http.base.ObserverResultStr;
import com.demo.libdataprovider.zhicui.api.Repository;
import com.demo.libdataprovider.zhicui.bean.AddAddressPostBean;
import com.example.zhicui.R;
import com.google.gson.JsonObject;
import com.example.zhicui.StandIn;
import com.example.zhicui.server.StandInServer;
import com.example.zhicui.ui.tab.TabActivity;
import com.example.zhicui.ui.tab.home.SupplyChainGoodsActivity;
import com.example.zhicui.ui.tab.home.SupplyChainGoodsDetailActivity;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Test helper of the supply-chain tests: the home tab's goods page, and clicks on what a screen shows. */
final class Supply {
    private Supply() {
    }

    /** Signs in and waits for the home tab's goods page (the home tab opens on it) to show its menu. */
    static TabActivity goodsPage(StandInServer server, String phone) {
        TabActivity tabs = StandIn.signedIn(server, phone);
        waitUntil("the goods page's menu", () -> shown(tabs.findViewById(R.id.rl_goods_class)));
        return tabs;
    }

    /**
     * Null while a tab's views are not there yet; isShown is also false when any ancestor is
     * hidden.
     */
    static boolean shown(View v) {
        return v != null && v.isShown();
    }

    /** Clicks the view with this id. */
    static void click(Activity screen, int id) {
        View v = screen.findViewById(id);
        if (v == null) {
            // fail throws, so performClick is never reached with null.
            fail("no view " + screen.getResources().getResourceEntryName(id) + " on " + screen);
        }
        v.performClick();
    }

    /** Clicks the first shown view with this id (a button of a list row). */
    static void clickShown(Activity screen, int id) {
        // List rows reuse one id, so the whole window is searched for a shown view and the first
        // match wins.
        View v = StandIn.find(screen.getWindow().getDecorView(), true, view -> view.getId() == id);
        if (v == null) {
            fail("no shown " + screen.getResources().getResourceEntryName(id) + " among " + StandIn.visibleTexts(screen));
        }
        v.performClick();
    }

    /** Clicks the shown text (or the nearest clickable view holding it). */
    static void clickText(Activity screen, String text) {
        View v = StandIn.find(screen.getWindow().getDecorView(), true, StandIn.showing(text));
        if (v == null) {
            fail("no shown text " + text + " among " + StandIn.visibleTexts(screen));
        }
        // The text view itself often has no listener, so climb to the nearest ancestor that has
        // one; with none, the topmost view gets the click.
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** Opens the goods list from the goods page and the detail of the goods with this title. */
    static SupplyChainGoodsDetailActivity detail(TabActivity tabs, String title) {
        click(tabs, R.id.rl_all_baby);
        SupplyChainGoodsActivity goods = StandIn.next(tabs, SupplyChainGoodsActivity.class);
        waitFor(goods, title);
        clickText(goods, title);
        SupplyChainGoodsDetailActivity detail = StandIn.next(goods, SupplyChainGoodsDetailActivity.class);
        // The detail loads its goods after it starts; wait until getCurryGoods is non-null.
        waitUntil("the goods detail", () -> detail.getCurryGoods() != null);
        return detail;
    }

    /** Waits for the screen to start an activity of this type (after the stand-in's answer) and builds it. */
    static <T extends Activity> T started(Activity from, Class<T> type) {
        // The next activity starts only after the server answers. peek leaves it queued for
        // StandIn.next.
        waitUntil(type.getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null);
        return StandIn.next(from, type);
    }

    /** Opens the My tab and waits for its supply-chain block. */
    static TabActivity myTab(TabActivity tabs) {
        ((RecyclerView) tabs.findViewById(R.id.tabRecyclerView)).getChildAt(4).performClick();
        waitUntil("the my tab", () -> shown(tabs.findViewById(R.id.rl_shop_collect_parent)));
        return tabs;
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Places an order the way the app's checkout does (an address for express delivery, the goods
     * chosen, the order paid by WeChat, which answers unpaid here) and returns its billno.
     */
    static String placeOrder(StandInServer server, String phone, String goodsId, String shipping) {
        Repository api = Repository.getInstance();
        String addr = "";
        // Shipping "2" needs no address; for any other value an address is created and its id is
        // sent with the order.
        if (!"2".equals(shipping)) {
            await(o -> api.userAddr_create(new AddAddressPostBean("李四", "13912345678", "广东省 深圳市 福田区", "",
                    "华强北路1号", 0, 1, 0, 0), o));
            // The user's first address id, which is the one just created when the user had none
            // before.
            addr = String.valueOf(server.addressIds(phone).get(0));
        }
        await(o -> api.supplyChain_selectedCart("1", goodsId, "1", null, o));
        // Copied into an effectively final variable, because addr is reassigned and so cannot be
        // captured by the lambda.
        String addrsId = addr;
        await(o -> api.supplyChainManaged_pay_v2("1", shipping, addrsId, "wxpayapp", "1", "", o));
        List<JsonObject> orders = server.supplyOrders(phone);
        // The newest order is the last one in the server's list.
        return orders.get(orders.size() - 1).get("billno").getAsString();
    }

    private static void await(java.util.function.Consumer<ObserverResultStr> call) {
        // Any other answer fails the test and shows its code and message.
        assertEquals("0 success", answer(call));
    }

    /** The stand-in's answer to a call made through the app's Repository: "code message". */
    static String answer(java.util.function.Consumer<ObserverResultStr> call) {
        // A one-element array lets the anonymous callback set the result; it stays null until an
        // answer arrives.
        String[] answer = new String[1];
        call.accept(new ObserverResultStr() {
            @Override
            public void onSuccess(NetworkResultBean result) {
                answer[0] = result.getCode() + " " + result.getMessage();
            }

            @Override
            public void onFailure(int code, String msg) {
                answer[0] = code + " " + msg;
            }

            @Override
            public void complete() {
            }
        });
        waitUntil("the stand-in's answer", () -> answer[0] != null);
        return answer[0];
    }

    /** The same for calls answering a bean: "0 success" or "code message". */
    static <T> String answerOf(java.util.function.Consumer<ObserverResult<T>> call) {
        String[] answer = new String[1];
        call.accept(new ObserverResult<T>() {
            @Override
            public void onSuccess(T result) {
                // Only success is recorded; the bean itself is not kept.
                answer[0] = "0 success";
            }

            @Override
            public void onFailure(int code, String msg) {
                answer[0] = code + " " + msg;
            }

            @Override
            public void complete() {
            }
        });
        waitUntil("the stand-in's answer", () -> answer[0] != null);
        return answer[0];
    }

    /**
     * Like StandIn.waitUntil, but lets the main looper's clock run too (100 ms a step), so that
     * delayed work (the pull-to-refresh's auto refresh, popups) runs; at most 10 s of real time.
     */
    static void waitUntil(String what, BooleanSupplier condition) {
        // For example, a popup posted 300 ms ahead shows after three steps.
        StandIn.waitUntil(what, Duration.ofMillis(100), condition);
    }

    /** Waits until the screen shows this text. */
    static void waitFor(Activity screen, String text) {
        waitUntil(text, () -> StandIn.visibleTexts(screen).contains(text));
    }
}
