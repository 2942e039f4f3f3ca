/*
 * Tests the settings screen's cache clearing, log out and account deletion, and the version check
 * that downloads and installs an update. The cache test puts a 4096-byte file in the cache
 * directory so the size row is not "0K", then clears it. Logging out empties the stored token and
 * starts MainActivity from the application. The update test waits for the offered version, allows
 * all-files access and taps the dialog's button. It then expects an install intent and a
 * downloaded zip whose version.txt names that version.
 */
package com.example.zhicui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.example.function.downapk.SdUtils;
import com.example.util.SpHelper;
import com.example.zhicui.MainActivity;
import com.example.zhicui.R;
import com.example.zhicui.StandIn;
import com.example.zhicui.server.StandInServer;
import com.example.zhicui.ui.tab.my.SettingMyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.zip.ZipFile;

/** Settings (cache, log out, delete the account), the version check and the APK download. */
@RunWith(RobolectricTestRunner.class)
public class SettingsHubTest {
    /**
     * All tests sign in with this phone and read the server's user record by it.
     */
    private static final String PHONE = "13800000471";

    @Test
    public void theCacheIsClearedAndLogOutReturnsToTheStart() throws Exception {
        StandInServer server = StandIn.server();
        Application app = RuntimeEnvironment.getApplication();
        // 4096 bytes in the cache keep the size row away from "0K" until the clean.
        Files.write(new File(app.getCacheDir(), "img-cache.bin").toPath(), new byte[4096]);
        SettingMyActivity settings = Settings.open(StandIn.signedIn(server, PHONE));
        assertFalse(StandIn.visibleTexts(settings).contains("0K"));
        settings.findViewById(R.id.ovClean).performClick();
        // The toast and the new size are read right after the click, so clearing completes within
        // it.
        assertEquals("清理完成", ShadowToast.getTextOfLatestToast());
        assertTrue(StandIn.visibleTexts(settings).contains("0K"));

        settings.findViewById(R.id.btnOutLogin).performClick();
        StandIn.clickInDialog("确定");
        // Log out leaves SP_TOKEN as an empty string.
        assertEquals("", SpHelper.getString("SP_TOKEN"));
        // MainActivity is started through the application, so the intent is read from the
        // application's shadow, not the activity's.
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void deletingTheAccountRemovesItOnTheServer() {
        StandInServer server = StandIn.server();
        SettingMyActivity settings = Settings.open(StandIn.signedIn(server, PHONE));
        settings.findViewById(R.id.ovUserLogoff).performClick();
        // Deletion ends with the settings screen finishing, after which the server has no record
        // for the phone and the token is empty.
        StandIn.waitUntil("the account deleted", settings::isFinishing);
        assertNull(server.user(PHONE));
        assertEquals("", SpHelper.getString("SP_TOKEN"));
    }

    @Test
    public void aNewerVersionOnTheServerIsOfferedDownloadedAndInstalled() throws Exception {
        StandInServer server = StandIn.server();
        SettingMyActivity settings = Settings.open(StandIn.signedIn(server, PHONE));
        // The version row shows "更新1.0" only once it is ready, so the click waits for it.
        StandIn.waitUntil("the version row", () -> StandIn.visibleTexts(settings).contains("更新1.0"));
        settings.findViewById(R.id.ovVersion).performClick();
        // The dialog must exist and show the new version's heading before its button is tapped.
        StandIn.waitUntil("the update dialog", () -> ShadowDialog.getLatestDialog() != null
                && StandIn.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), false, StandIn.showing("1.1.0版本更新内容")) != null);
        // All-files access is allowed before the download starts.
        StandIn.allowAllFilesAccess();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_tiyan).performClick();
        // peek leaves the intent queued, so the next line can take it.
        StandIn.waitUntil("the installer", () -> shadowOf(settings).peekNextStartedActivity() != null);
        Intent install = shadowOf(settings).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The download is a file named "zhicui" in the download path, opened as a zip to read
        // version.txt as UTF-8.
        File apk = new File(SdUtils.getDownloadPath(), "zhicui");
        try (ZipFile zip = new ZipFile(apk)) {
            String text = new String(zip.getInputStream(zip.getEntry("version.txt")).readAllBytes(), "UTF-8");
            assertEquals("zhicui-1.1.0.apk 1.1.0", text);
        }
        // The update dialog is no longer showing once the installer has been started.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
