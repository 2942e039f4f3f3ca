package com.example.zhicui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.example.MyApplication;
import com.example.util.SpHelper;
import com.example.zhicui.server.StandInServer;
import com.example.zhicui.ui.login.LoginCodeActivity;
import com.example.zhicui.ui.login.LoginPhoneActivity;
import com.example.zhicui.ui.tab.TabActivity;
import com.example.zhicui.ui.view.MobileVerifyView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Phone sign-in with the code the server sends, and the push id reported after it. */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginTest {
    /**
     * This is an 11-digit number, unlike the four-digit one that anInvalidPhoneGetsNoCode uses.
     */
    private static final String PHONE = "13800000002";
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.server();
        SpHelper.setData("FIRST_OPEN", "1");
        SpHelper.setData("AGREE_MAGREE", "1");
        // Consent is stored directly rather than through the dialog, so initSdk is called here as
        // well. The push id compared in the first test comes after it.
        MyApplication.getInstance().initSdk();
    }

    /**
     * Kept so tearDown can destroy the screen; it stays null in a test that never calls
     * phoneScreen.
     */
    private ActivityController<LoginPhoneActivity> phoneController;

    @After
    public void tearDown() {
        if (phoneController != null) {
            phoneController.destroy(); // its bus observer goes with it
        }
    }

    private LoginPhoneActivity phoneScreen() {
        Intent login = LaunchTest.routed();
        LaunchTest.assertOpened(LoginPhoneActivity.class, login);
        phoneController = Robolectric.buildActivity(LoginPhoneActivity.class, login).setup();
        return phoneController.get();
    }

    @Test
    public void signsInWithTheCodeTheServerSent() {
        LoginPhoneActivity phone = phoneScreen();
        ((EditText) phone.findViewById(R.id.editPhone)).setText(PHONE);
        ((CheckBox) phone.findViewById(R.id.cbAgree)).setChecked(true);
        phone.findViewById(R.id.btnNext).performClick();
        StandIn.waitUntil("the code screen", () -> shadowOf(phone).peekNextStartedActivity() != null);
        Intent codeIntent = shadowOf(phone).getNextStartedActivity();
        LaunchTest.assertOpened(LoginCodeActivity.class, codeIntent);

        LoginCodeActivity code = Robolectric.buildActivity(LoginCodeActivity.class, codeIntent).setup().get();
        MobileVerifyView boxes = code.findViewById(R.id.mobileVerifyView);
        ((EditText) boxes.getChildAt(boxes.getChildCount() - 1)).setText(server.lastSmsCode(PHONE));
        StandIn.waitUntil("sign-in", () -> shadowOf(code).peekNextStartedActivity() != null);

        LaunchTest.assertOpened(TabActivity.class, shadowOf(code).getNextStartedActivity());
        assertTrue(SpHelper.getString("SP_TOKEN").startsWith("Bearer "));
        assertEquals(PHONE, MyApplication.getInstance().getUserBean().getMobile());
        StandIn.waitUntil("the push id report", () -> server.user(PHONE).has("jpush_reg_id")
                && MyApplication.registrationId.equals(server.user(PHONE).get("jpush_reg_id").getAsString()));
    }

    @Test
    public void aWrongCodeKeepsTheUserOnTheCodeScreen() {
        server.signIn(PHONE);
        Intent intent = new Intent(MyApplication.getInstance(), LoginCodeActivity.class).putExtra("phone", PHONE);
        LoginCodeActivity code = Robolectric.buildActivity(LoginCodeActivity.class, intent).setup().get();
        MobileVerifyView boxes = code.findViewById(R.id.mobileVerifyView);
        ((EditText) boxes.getChildAt(boxes.getChildCount() - 1)).setText("0000");
        StandIn.waitUntil("the refusal", () -> ShadowToast.getLatestToast() != null);
        assertEquals(null, shadowOf(code).peekNextStartedActivity());
        // An empty SP_TOKEN shows that the refused attempt saved no token.
        assertEquals("", SpHelper.getString("SP_TOKEN"));
    }

    @Test
    public void anInvalidPhoneGetsNoCode() {
        LoginPhoneActivity phone = phoneScreen();
        ((EditText) phone.findViewById(R.id.editPhone)).setText("1380");
        ((CheckBox) phone.findViewById(R.id.cbAgree)).setChecked(true);
        phone.findViewById(R.id.btnNext).performClick();
        StandIn.waitUntil("the refusal", () -> ShadowToast.getLatestToast() != null);
        assertEquals(null, shadowOf(phone).peekNextStartedActivity());
        assertEquals(null, server.lastSmsCode("1380"));
    }
}
