package com.example.zhicui.recycle;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.example.zhicui.R;
import com.example.zhicui.StandIn;
import com.example.zhicui.ui.tab.TabActivity;
import com.example.zhicui.ui.tab.recycler.FragmentTabRecycle;


/** Test helper of the recycle tests: the recycle tab, finding and clicking shown views. */
final class Screens {
    private Screens() {
    }

    /** Opens the recycle tab (index 1 of the bottom bar) and waits for its two pages. */
    static void openRecycleTab(TabActivity screen) {
        RecyclerView bar = screen.findViewById(R.id.tabRecyclerView);
        bar.getChildAt(1).performClick();
        StandIn.waitUntil("the recycle tab", () -> shown(screen.getWindow().getDecorView(), R.id.btnEvaluateMy) != null
                && screen.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof FragmentTabRecycle));
    }

    /** Opens the sell-idle tab (index 5 of the bottom bar) and waits for its entries. */
    static void openSellIdleTab(TabActivity screen) {
        ((RecyclerView) screen.findViewById(R.id.tabRecyclerView)).getChildAt(5).performClick();
        StandIn.waitUntil("the sell-idle tab", () -> shown(screen.getWindow().getDecorView(), R.id.iv_idle_mail) != null);
    }

    /** The first shown view with this id under root, or null. */
    @SuppressWarnings("unchecked")
    static <T extends View> T shown(View root, int id) {
        return (T) StandIn.find(root, true, v -> v.getId() == id && v.isShown());
    }

    /** Clicks the shown view with this id of the screen (fails when none shows). */
    static void click(Activity activity, int id) {
        View v = shown(activity.getWindow().getDecorView(), id);
        if (v == null) {
            throw new AssertionError("no shown view " + activity.getResources().getResourceEntryName(id));
        }
        v.performClick();
        StandIn.waitUntil("the click", () -> true);
    }

    /** Asserts that the screen started an activity of this type last. */
    static void opened(Activity from, Class<? extends Activity> type) {
        android.content.Intent intent = org.robolectric.Shadows.shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to open, got " + intent);
        }
    }

    /**
     * The gallery is a device: hands the picker the screen started for a result one photo file
     * (a tiny JPEG), as the picker would answer.
     */
    static void pickPhoto(Activity screen) throws java.io.IOException {
        org.robolectric.shadows.ShadowActivity.IntentForResult picker =
                org.robolectric.Shadows.shadowOf(screen).getNextStartedActivityForResult();
        java.io.File photo = java.io.File.createTempFile("photo", ".jpg");
        java.nio.file.Files.write(photo.toPath(), new byte[]{(byte) 0xff, (byte) 0xd8, (byte) 0xff, (byte) 0xd9});
        com.luck.picture.lib.entity.LocalMedia media = new com.luck.picture.lib.entity.LocalMedia();
        media.setPath(photo.getPath());
        media.setMimeType("image/jpeg");
        java.util.ArrayList<com.luck.picture.lib.entity.LocalMedia> chosen = new java.util.ArrayList<>();
        chosen.add(media);
        org.robolectric.Shadows.shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new android.content.Intent()
                .putParcelableArrayListExtra(com.luck.picture.lib.config.PictureConfig.EXTRA_RESULT_SELECTION, chosen));
    }

    /** Grants what the photo pickers ask for: all-files access and the camera. */
    static void grantPhotoPermissions() {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        org.robolectric.Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.MANAGE_EXTERNAL_STORAGE);
    }
}
