package com.example.zhicui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * The start (README): starts the server stand-in, launches the launcher activity that the manifest
 * declares, follows the screens the app's own routing opens, then reports the screen it reached
 * and saves target/screenshots/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        StandIn.server();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launch, 0);
        assertTrue("the manifest declares a launcher activity", !launchers.isEmpty());
        // Only the first match is used. Setting its component makes the intent explicit, so open
        // can load the class by name.
        launch.setClassName(launchers.get(0).activityInfo.packageName, launchers.get(0).activityInfo.name);

        Activity screen = open(launch);
        // follow the app's routing: a screen that finishes itself hands on to the one it started
        for (int hops = 0; hops < 5; hops++) {
            // The screen is copied into an effectively final local so the lambda below can read
            // it.
            Activity current = screen;
            // The condition holds at once when the screen has started nothing. When a start is
            // pending, the loop waits until the screen finishes.
            StandIn.waitUntil("the screen to settle", () -> current.isFinishing()
                    || shadowOf(current).peekNextStartedActivity() == null);
            Intent next = shadowOf(current).getNextStartedActivity();
            // Routing stops at a screen that started none or started one but stays open. For
            // example, a screen that starts a login screen and finishes itself leads to another
            // hop.
            if (next == null || !current.isFinishing()) {
                break;
            }
            screen = open(next);
        }
        // A condition that is always true still idles the main looper once, so work posted by
        // finished requests runs before the capture.
        StandIn.waitUntil("pending requests", () -> true);

        System.out.println("start: reached " + screen.getClass().getName());
        System.out.println("start: visible texts " + StandIn.visibleTexts(screen));
        View root = screen.getWindow().getDecorView();
        // The bitmap is sized from the decor view's laid-out size. With these qualifiers the
        // screen is 720 by 1440 pixels (360 by 720 dp at xhdpi's factor of 2).
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screenshots/start.png");
        // This creates target/screenshots if it is missing; the path is relative to the directory
        // the test runs in.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("start: screenshot " + out.getAbsolutePath());
        assertNotNull(screen);
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup().visible();
        return controller.get();
    }
}
