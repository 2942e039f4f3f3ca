/*
 * Drives LoginActivity, which is reached only through its companion start, and AgreementActivity.
 * A bare Activity hosts the start call, so the intent that start builds can be captured and used
 * to build the chooser. Clicking the phone button must then open LoginPhoneActivity.
 * AgreementActivity.start with 1 must load the privacy policy URL into the page's WebView, which
 * is found by a depth-first search of the view tree.
 */
package com.example.zhicui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.example.Constance;
import com.example.zhicui.ui.login.AgreementActivity;
import com.example.zhicui.ui.login.LoginActivity;
import com.example.zhicui.ui.login.LoginPhoneActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The login chooser (nothing in the app starts it: it runs from the intent its own
 * start() builds) and the agreement pages it opens, loaded from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginChooserTest {

    @Test
    public void choosesPhoneSignInAndShowsThePrivacyPolicy() {
        StandIn.server();
        // A plain Activity is enough as the caller; its shadow records what start asks it to
        // launch.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LoginActivity.Companion.start(host);
        Intent chooserIntent = shadowOf(host).getNextStartedActivity();
        LoginActivity chooser = Robolectric.buildActivity(LoginActivity.class, chooserIntent).setup().get();
        chooser.findViewById(R.id.btnLoginPhone).performClick();
        LaunchTest.assertOpened(LoginPhoneActivity.class, shadowOf(chooser).getNextStartedActivity());

        // The second argument picks the page; 1 is the value expected to load H5_POLICY.
        AgreementActivity.Companion.start(chooser, 1);
        Intent policy = shadowOf(chooser).getNextStartedActivity();
        AgreementActivity page = Robolectric.buildActivity(AgreementActivity.class, policy).setup().get();
        WebView web = findWebView(page.getWindow().getDecorView());
        // getLastLoadedUrl reports what loadUrl was last given, so this checks the URL the page
        // asked for, not a network load.
        assertEquals(Constance.INSTANCE.getH5_POLICY(), shadowOf(web).getLastLoadedUrl());
    }

    /**
     * The search is depth-first, with children in index order. It returns the first WebView found,
     * or null when the tree holds none.
     */
    private static WebView findWebView(android.view.View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
