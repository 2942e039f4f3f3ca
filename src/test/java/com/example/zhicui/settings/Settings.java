package com.example.zhicui.settings;

import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;

import androidx.recyclerview.widget.RecyclerView;

import com.example.http.CommonApi;
import com.example.zhicui.R;
import com.example.zhicui.StandIn;
import com.example.zhicui.ui.tab.TabActivity;
import com.example.zhicui.ui.tab.my.SettingMyActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** Test helper of the settings tests: the way to the settings screen, and clicks by text. */
final class Settings {
    private Settings() {
    }

    /** From the tab screen of a signed-in user: opens the my tab and taps its settings icon. */
    static SettingMyActivity open(TabActivity tabs) {
        // CommonApi keeps the token it read last (the app drops it at log-out); each test is a new install
        CommonApi.setToken("");
        RecyclerView bar = tabs.findViewById(R.id.tabRecyclerView);
        bar.getChildAt(4).performClick();
        StandIn.waitUntil("the my tab", () -> tabs.findViewById(R.id.ivSetting) != null);
        tabs.findViewById(R.id.ivSetting).performClick();
        return StandIn.next(tabs, SettingMyActivity.class);
    }

    /** The user allows all-files access in the system settings (the device gets its shared storage first). */
    static void allowAllFilesAccess() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.addExternalDir("emulated");
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
    }
}
