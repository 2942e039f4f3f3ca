package com.example.zhicui;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.demo.libdataprovider.zhicui.bean.LoginSuccessBean;
import com.demo.libdataprovider.zhicui.httpset.ApiBuild;
import com.example.http.CommonApi;
import com.example.util.GsonUtil;
import com.example.util.SpHelper;
import com.example.zhicui.server.StandInServer;
import com.example.zhicui.ui.login.LoginHelpUtil;
import com.example.zhicui.ui.tab.TabActivity;
import com.example.zhicui.ui.tab.add.adapter.SelectPhotoAdapter;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/** Test helper: the server stand-in for the app, and waiting for the app's answers on the main looper. */
public final class StandIn {
    private StandIn() {
    }

    /** Starts (once) the stand-in, points the app's server setting at it and clears what earlier tests posted. */
    public static StandInServer server() {
        StandInServer server = StandInServer.shared();
        // The app reads its server address from this property. Call server() before the first
        // screen starts.
        System.setProperty(ApiBuild.SERVER_PROPERTY, server.start());
        // start() runs once per JVM, and reset clears the earlier tests' data.
        server.reset();
        // Controllers an earlier test left behind without destroyAll are forgotten here, not
        // destroyed.
        BUILT.clear();
        return server;
    }

    /**
     * Signs the phone in as the app saves a login, starts the launcher and opens the tab screen it routes to
     * (the home tab shown).
     */
    public static TabActivity signedIn(StandInServer server, String phone) {
        SpHelper.setData("FIRST_OPEN", "1");
        CommonApi.setToken(""); // the last test's user held until a log out drops it, as CleanUtil does
        // Saved as a real sign-in saves it, so routing finds a token.
        LoginHelpUtil.successSave(GsonUtil.jsonToBean(server.signIn(phone).toString(), LoginSuccessBean.class));
        Intent tabs = LaunchTest.routed();
        LaunchTest.assertOpened(TabActivity.class, tabs);
        // visible() so the home tab is laid out and its texts can be found.
        return Robolectric.buildActivity(TabActivity.class, tabs).setup().visible().get();
    }

    /** The screens next and start built in this test, for destroyAll. */
    private static final List<ActivityController<?>> BUILT = new ArrayList<>();

    /** Builds and shows the activity that the screen started last (after a click that opens it). */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // A null intent fails here too. fail throws, so start never gets a wrong intent.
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
            // pause, stop, destroy: the order the system tears a screen down in.
            BUILT.get(i).pause().stop().destroy();
        }
        BUILT.clear();
    }

    /** The screen above closed and the user is back on this one: it pauses and resumes as the system does it. */
    public static void backTo(Activity screen) {
        // The shadow's private field holds the controller that built the screen. Only screens
        // built through Robolectric.buildActivity have one.
        ActivityController<?> c = ReflectionHelpers.getField(shadowOf(screen), "controller");
        // Only pause and resume are replayed. onStop and onRestart don't run.
        c.pause().resume();
    }

    /** Runs the main looper until the condition holds (the app's requests run on real threads), at most 10 s. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        waitUntil(what, Duration.ZERO, condition);
    }

    /**
     * As waitUntil, letting the main looper's clock run by the step each round (so that delayed work, a
     * pull-to-refresh's auto refresh or a popup, runs too).
     */
    public static void waitUntil(String what, Duration step, BooleanSupplier condition) {
        // Wall-clock deadline: the requests run on real threads, so the looper's clock alone can't
        // bound the wait.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            if (step.isZero()) {
                // idle runs what is due now without moving the looper's clock.
                shadowOf(Looper.getMainLooper()).idle();
            } else {
                // idleFor moves the clock by step and runs what falls due. For example, step 100
                // ms reaches a 1 s delay after ten rounds.
                shadowOf(Looper.getMainLooper()).idleFor(step);
            }
            // Checked after each run, so even a condition that is already true gets one idle
            // first.
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                // Gives the request threads time to post their answers between looper runs.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag before failing the test.
                Thread.currentThread().interrupt();
                fail("interrupted");
            }
        }
    }

    /** The views under root, root first, in layout order; with shownOnly a view not VISIBLE is passed over with all it holds. */
    public static List<View> views(View root, boolean shownOnly) {
        List<View> out = new ArrayList<>();
        addViews(root, shownOnly, out);
        return out;
    }

    private static void addViews(View view, boolean shownOnly, List<View> out) {
        // A view that isn't shown hides its children, so the whole branch is skipped.
        if (shownOnly && view.getVisibility() != View.VISIBLE) {
            return;
        }
        out.add(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                addViews(group.getChildAt(i), shownOnly, out);
            }
        }
    }

    /** The first of views(root, shownOnly) that matches, or null. */
    public static View find(View root, boolean shownOnly, Predicate<View> match) {
        for (View v : views(root, shownOnly)) {
            if (match.test(v)) {
                return v;
            }
        }
        return null;
    }

    /** Matches a text view that shows exactly this text. */
    public static Predicate<View> showing(String text) {
        // contentEquals takes any CharSequence, so spanned text matches without toString.
        return v -> v instanceof TextView && text.contentEquals(((TextView) v).getText());
    }

    /** The non-empty texts of the visible text views under root, top to bottom. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        for (View v : views(root, true)) {
            // Empty texts are left out.
            if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
                texts.add(((TextView) v).getText().toString());
            }
        }
        return texts;
    }

    /** The texts of the visible text views of a screen, top to bottom. */
    public static List<String> visibleTexts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** Whether some visible text under root contains the part. */
    public static boolean hasText(View root, String part) {
        return texts(root).stream().anyMatch(t -> t.contains(part));
    }

    /** Whether some visible text of the screen contains the part. */
    public static boolean hasText(Activity screen, String part) {
        return hasText(screen.getWindow().getDecorView(), part);
    }

    /** Waits until some visible text of the screen contains the part. */
    public static void waitForText(Activity screen, String part) {
        waitUntil("\"" + part + "\" on " + screen.getClass().getSimpleName(), () -> hasText(screen, part));
    }

    /**
     * Clicks the view that shows exactly this text in the dialog shown last, once it shows, or the nearest
     * view holding it with a click listener.
     */
    public static void clickInDialog(String text) {
        // The dialog may open only after a request, so this waits for it first.
        waitUntil("\"" + text + "\" in a dialog", () -> inDialog(text) != null);
        View v = inDialog(text);
        // Climbs to the nearest ancestor with a click listener. With none, the click lands on the
        // topmost view.
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        // Runs what the click posted, such as the dialog closing.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View inDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the latest showing dialog is searched, hidden views included.
        return dialog == null || !dialog.isShowing() ? null : find(dialog.getWindow().getDecorView(), false, showing(text));
    }

    /** The user allows all-files access in the system settings (the device gets its shared storage first). */
    public static void allowAllFilesAccess() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Shared storage is added before access to it is allowed.
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("emulated");
        // All-files access is an app op, not a runtime permission, so it is set through
        // AppOpsManager.
        shadowOf(app.getSystemService(android.app.AppOpsManager.class)).setMode(android.app.AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), android.app.AppOpsManager.MODE_ALLOWED);
    }

    /**
     * Adds a photo through a screen's own picker: grants what the pickers ask for (all-files access on the
     * device's storage, the camera) and clicks the screen's add view; the gallery is a device, so one small JPEG answers the picker
     * the screen started. The picker's exit releases its config, the image engine with it, as on a device.
     */
    public static void pickPhoto(Activity screen, View add) throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        allowAllFilesAccess();
        try { // the picker's double-tap guard (800 ms) keeps an earlier test's time, and each test's clock starts anew
            java.lang.reflect.Field last = com.luck.picture.lib.tools.DoubleUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            // A last click time of 0 keeps the add click below from being taken for a double tap.
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        add.performClick();
        ShadowActivity.IntentForResult picker;
        do {  // the picker the screen started last, past what it started before
            picker = shadowOf(screen).getNextStartedActivityForResult();
            if (picker == null) {
                fail(screen.getClass().getSimpleName() + " opened no photo picker");
            }
        } while (!picker.intent.getComponent().getClassName().startsWith("com.luck.picture.lib."));
        // A temp file whose path goes into the picker's result.
        File photo = File.createTempFile("photo", ".jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xff, (byte) 0xd8, (byte) 0xff, (byte) 0xd9});
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        media.setMimeType("image/jpeg");
        ArrayList<LocalMedia> chosen = new ArrayList<>();
        chosen.add(media);
        PictureSelectionConfig.destroy();
        // Answers the request the screen made, so its onActivityResult sees the matching request
        // code.
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, chosen));
    }

    /**
     * A photo added through the picker of the screen's photo grid (its add cell), once it is in the stand-in's
     * OSS bucket: its URL.
     */
    public static String addPhoto(StandInServer server, Activity screen) throws IOException {
        RecyclerView photos = screen.findViewById(R.id.photoRceyclerView);
        // A single child is the add cell alone.
        waitUntil("the add cell", () -> photos.getChildCount() == 1);
        pickPhoto(screen, photos.getChildAt(0));
        // An item count of 2 means the uploaded photo plus the add cell.
        waitUntil("the upload", () -> photos.getAdapter().getItemCount() == 2);
        // Index 0 is the photo just added, since the list held none before.
        String url = ((SelectPhotoAdapter) photos.getAdapter()).getPhotoList().get(0);
        if (!inBucket(server, url)) {
            fail(url + " is not in the OSS bucket");
        }
        return url;
    }

    /** True when this URL is a file in the stand-in's OSS bucket. */
    public static boolean inBucket(StandInServer server, String url) {
        // In the bucket when the part after baseUrl equals a stored upload's path. For example,
        // baseUrl + "img/1.jpg" needs an upload with path "img/1.jpg".
        return url != null && url.startsWith(server.baseUrl()) && server.rows("uploads").stream()
                .anyMatch(u -> url.substring(server.baseUrl().length()).equals(u.get("path").getAsString()));
    }
}
