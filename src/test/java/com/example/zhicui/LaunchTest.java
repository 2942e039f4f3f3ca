package com.example.zhicui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import com.example.MyApplication;
import com.example.util.SpHelper;
import com.example.zhicui.server.StandInServer;
import com.example.zhicui.ui.intro.IntroActivity;
import com.example.zhicui.ui.login.LoginPhoneActivity;
import com.example.zhicui.ui.tab.TabActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The launcher's routing, the first-launch guide and the privacy consent. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.server();
    }

    /** Starts the launcher and returns the screen its routing opened. */
    static Intent routed() {
        // Routing may wait for a server reply, so the loop idles the main looper until a start is
        // recorded, for at most 10 seconds.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StandIn.waitUntil("the launcher to route", () -> shadowOf(main).peekNextStartedActivity() != null);
        // getNextStartedActivity consumes the recorded intent, so a second call on the same screen
        // would see the next one or null.
        return shadowOf(main).getNextStartedActivity();
    }

    static void assertOpened(Class<? extends Activity> screen, Intent intent) {
        // This compares the explicit component's class name; an intent without a component would
        // throw here.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void aFirstOpenShowsTheGuideAndAsksForConsent() {
        Intent intro = routed();
        assertOpened(IntroActivity.class, intro);
        IntroActivity guide = Robolectric.buildActivity(IntroActivity.class, intro).setup().get();

        // The consent dialog is the latest one shown once the guide is set up. Clicking its submit
        // button stores AGREE_MAGREE.
        Button agree = ShadowDialog.getLatestDialog().findViewById(R.id.btn_submit);
        agree.performClick();
        assertEquals("1", SpHelper.getString("AGREE_MAGREE"));
        // The test expects a push registration id to exist only after the consent click.
        assertFalse("push registers once the user agreed", MyApplication.registrationId.isEmpty());

        // Finishing the guide sets FIRST_OPEN and starts MainActivity again rather than routing
        // onward itself.
        guide.findViewById(R.id.btnFinish).performClick();
        assertEquals("1", SpHelper.getString("FIRST_OPEN"));
        assertOpened(MainActivity.class, shadowOf(guide).getNextStartedActivity());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void withoutATokenItAsksForThePhone() {
        // FIRST_OPEN set to "1" skips the guide, so with no SP_TOKEN the launcher goes straight to
        // phone sign-in.
        SpHelper.setData("FIRST_OPEN", "1");
        assertOpened(LoginPhoneActivity.class, routed());
    }

    @Test
    public void aValidTokenOpensTheTabsAndARefusedOneSignsOut() {
        SpHelper.setData("FIRST_OPEN", "1");
        // The token is stored with the "Bearer " prefix, the form the other tests check for after
        // a sign-in.
        SpHelper.setData("SP_TOKEN", "Bearer " + server.signIn("13800000001").get("accessToken").getAsString());
        assertOpened(TabActivity.class, routed());

        SpHelper.setData("SP_TOKEN", "Bearer stale");
        assertOpened(LoginPhoneActivity.class, routed());
        assertEquals("the refused token is dropped", "", SpHelper.getString("SP_TOKEN"));
    }
}
