/*
 * Exercises the wallet section against a StandInServer for one seller, ME. A sale seeded with
 * soldAndReceived becomes the withdrawable balance, and the tests follow it through the income
 * records, a withdrawal to a newly bound bank card, binding and unbinding a card, Alipay binding
 * and refused input. Amounts are read from the tvMoney text inside each WalletView. bindCard is
 * shared by the withdrawal and card tests and returns once the bind screen is finishing.
 */
package com.example.zhicui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;


import com.example.zhicui.R;
import com.example.zhicui.StandIn;
import com.example.zhicui.server.StandInServer;
import com.example.zhicui.ui.tab.TabActivity;
import com.example.zhicui.ui.tab.my.wallet.AccountActivity;
import com.example.zhicui.ui.tab.my.wallet.AccountDetailActivity;
import com.example.zhicui.ui.tab.my.wallet.BankBindActivity;
import com.example.zhicui.ui.tab.my.wallet.BankListActivity;
import com.example.zhicui.ui.tab.my.wallet.BankListMyActivity;
import com.example.zhicui.ui.tab.my.wallet.WalletActivity;
import com.example.zhicui.ui.tab.my.wallet.WithDrawActivity;
import com.example.zhicui.ui.tab.my.wallet.ZFBManageActivity;
import com.example.zhicui.ui.view.WalletView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The wallet, its records, withdrawing, bank cards and Alipay binding. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    private static final String ME = "13900000031";
    private StandInServer server;

    @Before
    public void start() {
        server = StandIn.server();
    }

    @After
    public void end() {
        MyTab.destroyAll();
    }

    private WalletActivity wallet() {
        TabActivity tabs = MyTab.open(server, ME);
        return MyTab.section(tabs, R.id.msvWallet, WalletActivity.class);
    }

    /**
     * Each balance field is a WalletView whose amount sits in a child tvMoney resolved through the
     * com.example.zhicui_android R class, so the inner id is looked up inside the outer view.
     */
    private static String money(WalletActivity w, int id) {
        return ((TextView) w.findViewById(id).findViewById(com.example.zhicui_android.R.id.tvMoney)).getText().toString();
    }

    @Test
    public void walletShowsTheSalesAsBalanceAndTheIncomeRecords() {
        // Seeds a sale of 1200.5 received by ME; the returned bill number prefixes the income
        // record's text.
        String billno = server.soldAndReceived(ME, "13900000099", "冰种手镯", 1200.5);
        WalletActivity w = wallet();
        // The balance is shown with two decimals, so 1200.5 reads ¥1200.50, while nothing has been
        // withdrawn yet.
        StandIn.waitUntil("the balance", () -> money(w, R.id.wvWithDrawCan).equals("¥1200.50"));
        assertEquals("¥0.00", money(w, R.id.wvWithDrawHad));
        // No card is bound yet, so the bank entry offers binding.
        assertTrue(StandIn.hasText(w, "银行卡\n去绑定"));

        ((WalletView) w.findViewById(R.id.wvIncome)).getTvRight().performClick();
        // The income field's right-hand view opens the records list, which must show the sale as a
        // credit of +1200.50.
        AccountActivity income = StandIn.next(w, AccountActivity.class);
        StandIn.waitForText(income, billno + "出售冰种手镯");
        assertTrue(StandIn.hasText(income, "+1200.50"));
    }

    @Test
    public void aWithdrawalToANewCardLowersTheBalanceAndShowsInTheRecords() {
        server.soldAndReceived(ME, "13900000099", "冰种手镯", 300);
        WalletActivity w = wallet();
        StandIn.waitUntil("the balance", () -> money(w, R.id.wvWithDrawCan).equals("¥300.00"));
        w.findViewById(R.id.tvWithdraw).performClick();
        WithDrawActivity draw = StandIn.next(w, WithDrawActivity.class);
        StandIn.waitForText(draw, "可提现余额￥300.00");
        // The select row opens a dialog; with no card bound, its add-bank entry starts the bind
        // screen.
        draw.findViewById(R.id.rllSelect).performClick();
        MyTab.inDialog(R.id.ibvAddBank).performClick();
        BankBindActivity bind = StandIn.next(draw, BankBindActivity.class);
        bindCard(bind, "6222020200112233445");

        // After binding, the dialog lists the new card, found by its last four digits 3445.
        draw.findViewById(R.id.rllSelect).performClick();
        MyTab.clickRow(MyTab.inDialog(R.id.recyclerView), "3445");
        ((EditText) draw.findViewById(R.id.editMoney)).setText("120");
        draw.findViewById(com.example.zhicui_android.R.id.btnSure).performClick();
        // The withdrawal screen finishing marks the request as sent.
        StandIn.waitUntil("the withdrawal sent", draw::isFinishing);

        // 300 minus the 120 withdrawn leaves ¥180.00, and the withdrawn field shows ¥120.00.
        StandIn.waitUntil("the lower balance", () -> money(w, R.id.wvWithDrawCan).equals("¥180.00"));
        assertEquals("¥120.00", money(w, R.id.wvWithDrawHad));
        ((WalletView) w.findViewById(R.id.wvWithDrawHad)).getTvRight().performClick();
        AccountActivity records = StandIn.next(w, AccountActivity.class);
        // The record names the bank and the card's last four digits.
        MyTab.clickRow(records.findViewById(R.id.recyclerView), "提现至:中国工商银行(3445)");
        AccountDetailActivity detail = StandIn.next(records, AccountDetailActivity.class);
        // The detail screen shows the record as raw JSON, so the status is matched as a quoted
        // JSON field.
        StandIn.waitForText(detail, "\"status_text\":\"审核中\"");
    }

    /** Picks the first bank, types the card, name and phone, agrees and binds; the screen closes. */
    private static void bindCard(BankBindActivity bind, String cardNo) {
        // The select field opens the bank list; the first-listed bank is picked by its name.
        bind.findViewById(com.example.zhicui_android.R.id.tvSelect).performClick();
        BankListActivity banks = StandIn.next(bind, BankListActivity.class);
        MyTab.clickRow(banks.findViewById(R.id.recyclerView), "中国工商银行");
        // Picking a bank closes the list and writes its name into the select field.
        assertEquals("中国工商银行", ((TextView) bind.findViewById(R.id.tvSelect)).getText().toString());
        ((EditText) bind.findViewById(R.id.editBankCode)).setText(cardNo);
        ((EditText) bind.findViewById(R.id.editName)).setText("张三");
        ((EditText) bind.findViewById(R.id.editPhone)).setText("13900000031");
        ((com.example.zhicui.ui.view.MagreeOneView) bind.findViewById(R.id.magreeOneView)).setChecked(true);
        // The agreement box is ticked above so the form is accepted; the bind screen finishing is
        // the sign that the card was saved.
        bind.findViewById(com.example.zhicui_android.R.id.btnSure).performClick();
        StandIn.waitUntil("the card bound", bind::isFinishing);
    }

    @Test
    public void bindsAndUnbindsABankCard() {
        WalletActivity w = wallet();
        // Before any binding the wallet's bank entry reads unbound.
        StandIn.waitForText(w, "银行卡\n去绑定");
        w.findViewById(R.id.tvYHK).performClick();
        BankListMyActivity mine = StandIn.next(w, BankListMyActivity.class);
        // btnSure on the list of my cards starts the bind screen.
        mine.findViewById(com.example.zhicui_android.R.id.btnSure).performClick();
        bindCard(StandIn.next(mine, BankBindActivity.class), "6222020200112233445");
        // Both the card list and the wallet update after the bind screen closes; the wallet entry
        // switches to bound.
        StandIn.waitForText(mine, "中国工商银行");
        StandIn.waitForText(w, "银行卡\n已绑定");

        // Clicking the card row brings up a dialog whose unbind button removes the card from the
        // list and returns the wallet to unbound.
        MyTab.clickRow(mine.findViewById(R.id.recyclerView), "中国工商银行");
        StandIn.clickInDialog("解除绑定");
        StandIn.waitUntil("the card gone", () -> !StandIn.hasText(mine, "中国工商银行"));
        StandIn.waitForText(w, "银行卡\n去绑定");
    }

    @Test
    public void alipayBindingWithoutTheAlipayAppIsRefused() {
        WalletActivity w = wallet();
        StandIn.waitForText(w, "支付宝\n去绑定");
        w.findViewById(R.id.tvZFB).performClick();
        ZFBManageActivity zfb = StandIn.next(w, ZFBManageActivity.class);
        // The bind entry is polled for until shown before it is clicked.
        StandIn.waitUntil("the bind entry", () -> zfb.findViewById(com.example.zhicui_android.R.id.tvSelect).isShown());
        zfb.findViewById(com.example.zhicui_android.R.id.tvSelect).performClick();
        // Robolectric has no Alipay app, so binding ends with a toast starting with the failure
        // text, and the unbind entry stays hidden.
        StandIn.waitUntil("the refusal", () -> String.valueOf(
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast()).startsWith("绑定失败"));
        assertFalse(zfb.findViewById(R.id.tvUnBind).isShown());
    }

    @Test
    public void withdrawalsAndCardsRefuseMistakes() {
        // A balance of 50 lets the last step ask for 80, more than is available.
        server.soldAndReceived(ME, "13900000099", "冰种手镯", 50);
        WalletActivity w = wallet();
        w.findViewById(R.id.tvWithdraw).performClick();
        WithDrawActivity draw = StandIn.next(w, WithDrawActivity.class);
        StandIn.waitForText(draw, "可提现余额￥50.00");
        // Sending before choosing a way to withdraw is refused with a toast.
        draw.findViewById(com.example.zhicui_android.R.id.btnSure).performClick();
        MyTab.waitForToast("请选择提现方式");

        draw.findViewById(R.id.rllSelect).performClick();
        MyTab.inDialog(R.id.ibvAddBank).performClick();
        BankBindActivity bind = StandIn.next(draw, BankBindActivity.class);
        // Binding with no bank picked is refused; the same bind screen is then reused for a valid
        // bind.
        bind.findViewById(com.example.zhicui_android.R.id.btnSure).performClick();
        MyTab.waitForToast("请选择银行卡");
        bindCard(bind, "6222020200112233445");
        draw.findViewById(R.id.rllSelect).performClick();
        MyTab.clickRow(MyTab.inDialog(R.id.recyclerView), "3445");
        ((EditText) draw.findViewById(R.id.editMoney)).setText("80");
        draw.findViewById(com.example.zhicui_android.R.id.btnSure).performClick();
        MyTab.waitForToast("提现金额超过可提现余额");
        // The over-balance request is refused, so the withdrawal screen stays open.
        assertFalse(draw.isFinishing());
    }
}
