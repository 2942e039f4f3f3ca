/*
 * Covers WeChat sign-in, both for a new account that must bind a phone and for a returning account
 * that goes straight in. Each test registers an auth code on the server first, because
 * answerFromWechat only delivers that code. answerFromWechat taps the WeChat icon on a fresh login
 * screen, feeds the answer to WXEntryActivity, and returns the intent the login screen starts
 * next. The binding screen is then built from that intent, and its SMS flow runs against the
 * server's lastSmsCode.
 */
package com.example.zhicui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.example.util.SpHelper;
import com.example.zhicui.server.StandInServer;
import com.example.zhicui.ui.login.LoginBindPhoneActivity;
import com.example.zhicui.ui.login.LoginPhoneActivity;
import com.example.zhicui.ui.tab.TabActivity;
import com.example.zhicui.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * WeChat sign-in. The WeChat app is not here; the test plays its part by handing
 * WXEntryActivity the auth answer, as WeChat would, and the stand-in plays WeChat's server.
 */
@RunWith(RobolectricTestRunner.class)
public class WechatLoginTest {
    /**
     * A new server for each test from setUp, so codes and accounts registered in one test never
     * reach another.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.server();
        // Both preference flags are written before any activity is built, so every screen sees
        // them from the start.
        SpHelper.setData("FIRST_OPEN", "1");
        SpHelper.setData("AGREE_MAGREE", "1");
    }

    /**
     * Any code passed in must already be registered through addWechatAuthCode. The helper builds a
     * new login screen on each call.
     */
    private Intent answerFromWechat(String code) {
        Intent login = LaunchTest.routed();
        ActivityController<LoginPhoneActivity> controller = Robolectric.buildActivity(LoginPhoneActivity.class, login).setup();
        LoginPhoneActivity phone = controller.get();
        phone.findViewById(R.id.ivWeChat).performClick();
        SendAuth.Resp answer = new SendAuth.Resp();
        answer.code = code;
        // onResp is called on a new WXEntryActivity because no WeChat app is present. The login
        // screen stays alive until it reacts by starting the next screen.
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(answer);
        // peek leaves the intent in the queue, so getNextStartedActivity on the next line still
        // returns it.
        StandIn.waitUntil("the WeChat sign-in", () -> shadowOf(phone).peekNextStartedActivity() != null);
        Intent next = shadowOf(phone).getNextStartedActivity();
        // Destroying the screen after its intent is read keeps an earlier login screen from
        // reacting to a later call's answer.
        controller.destroy(); // its bus observer goes with it
        return next;
    }

    @Test
    public void aNewWechatUserBindsAPhoneAndIsSignedIn() {
        // No account holds this openid yet, so the first answer leads to phone binding rather than
        // the tab screen.
        server.addWechatAuthCode("wx-code-1", "openid-1", "union-1");
        Intent bind = answerFromWechat("wx-code-1");
        LaunchTest.assertOpened(LoginBindPhoneActivity.class, bind);

        LoginBindPhoneActivity screen = Robolectric.buildActivity(LoginBindPhoneActivity.class, bind).setup().get();
        ((EditText) screen.findViewById(R.id.editPhone)).setText("13800000004");
        screen.findViewById(R.id.smsButtonView).performClick();
        // The SMS request completes asynchronously; lastSmsCode stays null until the server has
        // sent a code to that number.
        StandIn.waitUntil("the code", () -> server.lastSmsCode("13800000004") != null);
        ((EditText) screen.findViewById(R.id.editSms)).setText(server.lastSmsCode("13800000004"));
        screen.findViewById(R.id.btnLogin).performClick();
        StandIn.waitUntil("sign-in", () -> shadowOf(screen).peekNextStartedActivity() != null);
        LaunchTest.assertOpened(TabActivity.class, shadowOf(screen).getNextStartedActivity());
        // After binding, the stored token carries the "Bearer " prefix.
        assertTrue(SpHelper.getString("SP_TOKEN").startsWith("Bearer "));

        // the same WeChat account signs in straight away from now on
        SpHelper.setData("SP_TOKEN", "");
        server.addWechatAuthCode("wx-code-2", "openid-1", "union-1");
        LaunchTest.assertOpened(TabActivity.class, answerFromWechat("wx-code-2"));
    }

    @Test
    public void aMistypedPhoneIsRefusedAndTheCorrectedOneGetsItsCode() {
        server.addWechatAuthCode("wx-code-3", "openid-3", "union-3");
        LoginBindPhoneActivity screen = Robolectric.buildActivity(LoginBindPhoneActivity.class, answerFromWechat("wx-code-3")).setup().get();
        EditText phone = screen.findViewById(R.id.editPhone);
        // A number beginning with 2 should be refused. The test waits for any toast, not a
        // particular text.
        phone.setText("23800000004");
        screen.findViewById(R.id.smsButtonView).performClick();
        StandIn.waitUntil("the refusal", () -> ShadowToast.getTextOfLatestToast() != null);

        // The same button used with the corrected number reaches the server, which records a code
        // for it.
        phone.setText("13800000004");
        screen.findViewById(R.id.smsButtonView).performClick();
        StandIn.waitUntil("the code", () -> server.lastSmsCode("13800000004") != null);
    }
}
