package com.example.zhicui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.example.util.SpHelper;
import com.example.zhicui.server.StandInServer;
import com.example.zhicui.ui.login.LoginOneActivity;
import com.example.zhicui.ui.login.LoginPhoneActivity;
import com.example.zhicui.ui.tab.TabActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** One-tap sign-in when the carrier offers it (the JVerification stand-in's settings). */
@RunWith(RobolectricTestRunner.class)
public class OneTapLoginTest {
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.server();
        SpHelper.setData("FIRST_OPEN", "1");
        System.setProperty("jverify.enable", "true");
    }

    @After
    public void tearDown() {
        // System properties outlive a test, so both are cleared; otherwise later tests would still
        // see one-tap enabled.
        System.clearProperty("jverify.enable");
        System.clearProperty("jverify.token");
    }

    private Intent signInWith(String carrierToken) {
        System.setProperty("jverify.token", carrierToken);
        Intent oneTap = LaunchTest.routed();
        LaunchTest.assertOpened(LoginOneActivity.class, oneTap);
        LoginOneActivity screen = Robolectric.buildActivity(LoginOneActivity.class, oneTap).setup().get();
        // The screen exchanges the carrier token by itself after setup. The wait ends once it
        // starts any screen.
        StandIn.waitUntil("one-tap sign-in", () -> shadowOf(screen).peekNextStartedActivity() != null);
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void theCarrierTokenSignsIn() {
        server.addOneTapToken("carrier-1", "13800000003");
        LaunchTest.assertOpened(TabActivity.class, signInWith("carrier-1"));
        assertTrue(SpHelper.getString("SP_TOKEN").startsWith("Bearer "));
    }

    @Test
    public void anUnknownCarrierTokenFallsBackToThePhone() {
        LaunchTest.assertOpened(LoginPhoneActivity.class, signInWith("unknown"));
        assertTrue(SpHelper.getString("SP_TOKEN").isEmpty());
    }
}
