package com.example.zhicui.settings;

import androidx.recyclerview.widget.RecyclerView;

import com.example.zhicui.R;
import com.example.zhicui.StandIn;
import com.example.zhicui.ui.tab.TabActivity;
import com.example.zhicui.ui.tab.my.SettingMyActivity;

/** Test helper of the settings tests: the way to the settings screen, and clicks by text. */
final class Settings {
    private Settings() {
    }

    /** From the tab screen of a signed-in user: opens the my tab and taps its settings icon. */
    static SettingMyActivity open(TabActivity tabs) {
        RecyclerView bar = tabs.findViewById(R.id.tabRecyclerView);
        // Child 4 of the tab bar is the my tab; changing the tab order breaks this.
        bar.getChildAt(4).performClick();
        // The my tab's views appear only after the click, so wait for the settings icon before
        // tapping it.
        StandIn.waitUntil("the my tab", () -> tabs.findViewById(R.id.ivSetting) != null);
        tabs.findViewById(R.id.ivSetting).performClick();
        return StandIn.next(tabs, SettingMyActivity.class);
    }
}
