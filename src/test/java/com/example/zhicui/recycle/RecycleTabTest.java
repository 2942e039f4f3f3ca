/*
 * Checks where the recycle tab and the sell-idle tab lead. Each test signs in with its own phone,
 * opens the tab through Screens, then taps each entry and asserts with Screens.opened which
 * activity it started. Robolectric only records a started activity, so the tab screen stays in
 * front for the next tap. Each tap is checked before the next tap, because Screens.opened consumes
 * the next recorded intent.
 */
package com.example.zhicui.recycle;

import static org.junit.Assert.assertTrue;

import com.example.zhicui.R;
import com.example.zhicui.StandIn;
import com.example.zhicui.server.StandInServer;
import com.example.zhicui.ui.tab.TabActivity;
import com.example.zhicui.ui.tab.add.AddEvaluateActivity;
import com.example.zhicui.ui.tab.add.IdleshippingActivity;
import com.example.zhicui.ui.tab.recycler.MyEvaluateActivity;
import com.example.zhicui.ui.tab.recycler.RecycleSaleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The recycle tab's appraisal and consign-sale pages, and the sell-idle entry page. */
@RunWith(RobolectricTestRunner.class)
public class RecycleTabTest {

    @Test
    public void theRecycleTabOpensAppraisalAndConsignSale() {
        StandInServer server = StandIn.server();
        TabActivity screen = StandIn.signedIn(server, "13800001401");
        Screens.openRecycleTab(screen);
        // All three resource strings must be among the visible texts; their order is not checked.
        assertTrue(StandIn.visibleTexts(screen).containsAll(java.util.Arrays.asList(
                screen.getString(R.string.str_valuation), screen.getString(R.string.str_recovery_or_sale),
                screen.getString(R.string.str_qsmbxhxk))));

        // btnSale should start RecycleSaleActivity; the check runs before the next tap so the
        // intent queue is read in click order.
        Screens.click(screen, R.id.btnSale);
        Screens.opened(screen, RecycleSaleActivity.class);
        Screens.click(screen, R.id.btnEvaluate);
        Screens.opened(screen, AddEvaluateActivity.class);
        Screens.click(screen, R.id.btnEvaluateMy);
        Screens.opened(screen, MyEvaluateActivity.class);
    }

    @Test
    public void theSellIdlePageOpensAppraisalAndIdleShipping() {
        TabActivity screen = StandIn.signedIn(StandIn.server(), "13800001601");
        Screens.openSellIdleTab(screen);

        // The same pattern on the sell-idle page: appraisal first, then idle shipping, each
        // checked right after its tap.
        Screens.click(screen, R.id.iv_jade_evaluation);
        Screens.opened(screen, AddEvaluateActivity.class);
        Screens.click(screen, R.id.iv_idle_mail);
        Screens.opened(screen, IdleshippingActivity.class);
    }
}
