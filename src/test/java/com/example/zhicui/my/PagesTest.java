/*
 * Drives the My tab's information screens against a StandInServer. Each test signs in its own
 * phone number, clicks a section entry through MyTab and follows the screen it starts with
 * StandIn.next. Page text is checked through Robolectric's WebView shadow, which reads the HTML
 * last given to loadDataWithBaseURL rather than anything drawn on screen. The server is obtained
 * before each test, and MyTab.destroyAll ends the screens afterwards.
 */
package com.example.zhicui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.WindowManager;
import android.webkit.WebView;

import com.example.zhicui.R;
import com.example.zhicui.StandIn;
import com.example.zhicui.server.StandInServer;
import com.example.zhicui.ui.tab.TabActivity;
import com.example.zhicui.ui.tab.my.association.ArticlesOfAssociationActivity;
import com.example.zhicui.ui.tab.my.association.ExplainWebViewActivity;
import com.example.zhicui.ui.tab.my.customer_service.CustomerServiceActivity;
import com.example.zhicui.ui.tab.my.customer_service.HelpActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The member constitution, the page viewer, help and the customer-service screen. */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {
    /**
     * Set in start before every test; the tests read users and recorded visits from it.
     */
    private StandInServer server;

    @Before
    public void start() {
        server = StandIn.server();
    }

    @After
    public void end() {
        // Ends both the screens built through StandIn and the tab screens MyTab opened, so no
        // activity from this test is left alive for the next.
        MyTab.destroyAll();
    }

    /** Waits until the page viewer's web view shows HTML holding the text. */
    private static void waitForPage(ExplainWebViewActivity page, String text) {
        // Polls because the lookup can return null and the HTML may not be loaded yet; the WebView
        // is searched again on every check.
        StandIn.waitUntil("the page with " + text, () -> {
            WebView web = (WebView) StandIn.find(page.getWindow().getDecorView(), false, v -> v instanceof WebView);
            // getLastLoadDataWithBaseURL stays null until the screen calls loadDataWithBaseURL, so
            // the null checks keep the condition false instead of throwing; a page loaded only by
            // URL never meets this condition.
            return web != null && shadowOf(web).getLastLoadDataWithBaseURL() != null
                    && shadowOf(web).getLastLoadDataWithBaseURL().data.contains(text);
        });
    }

    @Test
    public void theConstitutionListsItsArticlesAndOpensOne() {
        TabActivity tabs = MyTab.open(server, "13900000036");
        ArticlesOfAssociationActivity list = MyTab.section(tabs, R.id.msvConstitution, ArticlesOfAssociationActivity.class);
        // Waits for one article title so the list has loaded before another row is clicked.
        StandIn.waitForText(list, "会员权益");
        MyTab.clickRow(list.findViewById(R.id.rv_article), "会员守则");
        // The article body arrives as HTML in the web view while its title is ordinary text, so
        // the two are checked separately.
        ExplainWebViewActivity page = StandIn.next(list, ExplainWebViewActivity.class);
        waitForPage(page, "诚信交易");
        StandIn.waitForText(page, "会员守则");
    }

    @Test
    public void aboutUsLoadsItsPageFromTheServer() {
        TabActivity tabs = MyTab.open(server, "13900000037");
        // The about entry starts the page viewer directly from the My tab, with no list in
        // between.
        ExplainWebViewActivity page = MyTab.section(tabs, R.id.msvAbout, ExplainWebViewActivity.class);
        waitForPage(page, "一个买卖闲置好物的平台");
    }

    @Test
    public void helpListsTheQuestionsAndCountsTheFeedbackPage() {
        TabActivity tabs = MyTab.open(server, "13900000038");
        HelpActivity help = MyTab.section(tabs, R.id.msvHelp, HelpActivity.class);
        MyTab.clickRow(help.findViewById(R.id.rv_common_question), "如何提现");
        waitForPage(StandIn.next(help, ExplainWebViewActivity.class), "审核后到账");

        // The feedback entry opens the same page viewer.
        help.findViewById(R.id.rl_consignment_agreement).performClick();
        waitForPage(StandIn.next(help, ExplainWebViewActivity.class), "请把你的意见发给我们");
        // Polls because the visit may be recorded after the page shows; exactly one visit under
        // these keys is expected, so a second count also keeps the wait from passing.
        StandIn.waitUntil("the visit counted", () -> server.visitCount("2", "4", "12") == 1);
    }

    @Test
    public void theCustomerServiceScreenOpensFromItsStart() {
        // A plain Activity is enough as host because only the companion start method is exercised,
        // so no sign-in is needed.
        Activity host = org.robolectric.Robolectric.buildActivity(Activity.class).setup().get();
        CustomerServiceActivity.Companion.start(host);
        CustomerServiceActivity screen = StandIn.next(host, CustomerServiceActivity.class);
        assertFalse(screen.isFinishing());
        // softInputMode holds both flags in one bit field, so the expected value ORs them: pan for
        // the keyboard and keep it hidden when the screen opens.
        assertEquals(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN,
                screen.getWindow().getAttributes().softInputMode);
    }
}
