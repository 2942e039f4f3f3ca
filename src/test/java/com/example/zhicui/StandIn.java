package com.example.zhicui;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.demo.libdataprovider.zhicui.bean.LoginSuccessBean;
import com.demo.libdataprovider.zhicui.httpset.ApiBuild;
import com.example.util.GsonUtil;
import com.example.util.SpHelper;
import com.example.zhicui.server.StandInServer;
import com.example.zhicui.ui.login.LoginHelpUtil;
import com.example.zhicui.ui.tab.TabActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Test helper: the server stand-in for the app, and waiting for the app's answers on the main looper. */
public final class StandIn {
    private StandIn() {
    }

    /** Starts (once) the stand-in, points the app's server setting at it and clears what earlier tests posted. */
    public static StandInServer server() {
        StandInServer server = StandInServer.shared();
        System.setProperty(ApiBuild.SERVER_PROPERTY, server.start());
        server.reset();
        BUILT.clear();
        return server;
    }

    /**
     * Signs the phone in as the app saves a login, starts the launcher and opens the tab screen it routes to
     * (the home tab shown).
     */
    public static TabActivity signedIn(StandInServer server, String phone) {
        SpHelper.setData("FIRST_OPEN", "1");
        LoginHelpUtil.successSave(GsonUtil.jsonToBean(server.signIn(phone).toString(), LoginSuccessBean.class));
        Intent tabs = LaunchTest.routed();
        LaunchTest.assertOpened(TabActivity.class, tabs);
        return Robolectric.buildActivity(TabActivity.class, tabs).setup().visible().get();
    }

    /** The screens next and start built in this test, for destroyAll. */
    private static final List<ActivityController<?>> BUILT = new ArrayList<>();

    /** Builds and shows the activity that the screen started last (after a click that opens it). */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            fail("expected " + type.getSimpleName() + " to open, got " + intent);
        }
        return start(intent, type);
    }

    /** Builds and shows the activity for the intent. */
    public static <T extends Activity> T start(Intent intent, Class<T> type) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup().visible();
        BUILT.add(c);
        return c.get();
    }

    /** Destroys the screens next and start built, newest first (their bus observers would outlive the test). */
    public static void destroyAll() {
        for (int i = BUILT.size() - 1; i >= 0; i--) {
            BUILT.get(i).pause().stop().destroy();
        }
        BUILT.clear();
    }

    /** Runs the main looper until the condition holds (the app's requests run on real threads), at most 10 s. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                fail("interrupted");
            }
        }
    }

    /** The texts of the visible text views of a screen, top to bottom. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
