/*
 * Covers browsing the supply chain from the home tab's goods page: the category tree, the goods
 * list with its search and price sort, and a price zone. Each test gets a fresh StandInServer,
 * signs in with its own phone, and asserts on the texts a screen shows. Order checks compare
 * indexOf positions in that text list.
 */
package com.example.zhicui.supply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.example.zhicui.R;
import com.example.zhicui.StandIn;
import com.example.zhicui.server.StandInServer;
import com.example.zhicui.ui.tab.TabActivity;
import com.example.zhicui.ui.tab.home.FragmentSupplyChainZone;
import com.example.zhicui.ui.tab.home.SupplyChainClassActivity;
import com.example.zhicui.ui.tab.home.SupplyChainGoodsActivity;
import com.example.zhicui.ui.tab.home.SupplyChainZoneActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The supply chain's categories, goods list (search, sort) and price zones, from the home tab's goods page. */
@RunWith(RobolectricTestRunner.class)
public class SupplyCatalogTest {
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.server();
    }

    @Test
    public void aCategoryOpensItsGoods() {
        TabActivity tabs = Supply.goodsPage(server, "13900000101");
        Supply.click(tabs, R.id.rl_goods_class);
        SupplyChainClassActivity classes = StandIn.next(tabs, SupplyChainClassActivity.class);
        Supply.waitFor(classes, "戒面");
        // A category that the server's data marks hidden must stay out of the list even once the
        // list has loaded.
        assertFalse("a hidden category", StandIn.visibleTexts(classes).contains("摆件"));
        // A top category loads its subcategories on the same screen, and 贵妃 appearing shows they
        // arrived.
        Supply.clickText(classes, "手镯");
        Supply.waitFor(classes, "贵妃");
        // A subcategory opens the goods list filtered to it, so a bangle of the other subcategory
        // must be absent.
        Supply.clickText(classes, "圆条");
        SupplyChainGoodsActivity goods = StandIn.next(classes, SupplyChainGoodsActivity.class);
        Supply.waitFor(goods, "冰种圆条手镯");
        assertFalse(StandIn.visibleTexts(goods).contains("糯冰贵妃手镯"));
    }

    @Test
    public void theGoodsListSearchesAndSortsByPrice() {
        TabActivity tabs = Supply.goodsPage(server, "13900000102");
        Supply.click(tabs, R.id.rl_all_baby);
        SupplyChainGoodsActivity goods = StandIn.next(tabs, SupplyChainGoodsActivity.class);
        Supply.waitFor(goods, "冰种观音挂件");
        ((EditText) goods.findViewById(R.id.editEarch)).setText("平安扣");
        Supply.click(goods, R.id.v_serrach);
        // The search has applied once the unfiltered 冰种观音挂件 disappears.
        Supply.waitUntil("the search's goods", () -> !StandIn.visibleTexts(goods).contains("冰种观音挂件"));
        // The first click on the price header must put 满绿平安扣 (reference price 580) ahead of 晴水平安扣,
        // and the second click reverses it to cheapest first; each check polls while the list
        // reloads.
        Supply.click(goods, R.id.tv_price);
        Supply.waitUntil("sorted by price", () -> {
            List<String> t = StandIn.visibleTexts(goods);
            // contains is checked first because a missing 满绿平安扣 gives indexOf -1, and -1 < any
            // index would pass falsely.
            return t.contains("满绿平安扣") && t.indexOf("满绿平安扣") < t.indexOf("晴水平安扣");
        });
        Supply.click(goods, R.id.tv_price);
        Supply.waitUntil("cheapest first", () -> {
            List<String> t = StandIn.visibleTexts(goods);
            // Here 晴水平安扣 is required to be found, and a missing 满绿平安扣 gives -1, which fails the
            // comparison as it should.
            return t.indexOf("晴水平安扣") >= 0 && t.indexOf("晴水平安扣") < t.indexOf("满绿平安扣");
        });
    }

    @Test
    public void aZoneShowsTheGoodsInItsPriceRange() {
        TabActivity tabs = Supply.goodsPage(server, "13900000103");
        // The thousands-zone entry opens a zone activity whose fragments are
        // FragmentSupplyChainZone pages.
        Supply.click(tabs, R.id.rl_qianyuanqu);
        SupplyChainZoneActivity zone = StandIn.next(tabs, SupplyChainZoneActivity.class);
        FragmentSupplyChainZone page = null;
        // The loop keeps the last FragmentSupplyChainZone whose getState() is 1, which the test
        // treats as the thousands page.
        for (Fragment f : zone.getSupportFragmentManager().getFragments()) {
            page = f instanceof FragmentSupplyChainZone && ((FragmentSupplyChainZone) f).getState() == 1 ? (FragmentSupplyChainZone) f : page;
        }
        View shownPage = page.requireView();
        // Texts are read from that page's view alone, so goods on other zone pages cannot satisfy
        // the check.
        Supply.waitUntil("the thousands zone", () -> StandIn.texts(shownPage).contains("糯冰贵妃手镯"));
        List<String> shown = StandIn.texts(shownPage);
        assertEquals(true, shown.contains("阳绿蛋面戒面") && shown.contains("冰种观音挂件"));
        assertFalse("26800 is not in the thousands", shown.contains("冰种圆条手镯"));
    }
}
