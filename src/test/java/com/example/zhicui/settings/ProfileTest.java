/*
 * Edits the profile on SettingDataActivity from settings and checks what the server stores and the
 * screens show. The first test sets nickname, sex and birthday through dialogs, the region through
 * a picker retried until it shows, and the avatar through an upload. It saves and compares each
 * field of the server's user record with the form. It then checks the new name on the tab screen
 * and in a reopened form. The second test leaves the nickname empty and expects a local refusal
 * with the server's nickname unchanged.
 */
package com.example.zhicui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.example.zhicui.R;
import com.example.zhicui.StandIn;
import com.example.zhicui.server.StandInServer;
import com.example.zhicui.ui.tab.TabActivity;
import com.example.zhicui.ui.tab.my.SettingDataActivity;
import com.example.zhicui.ui.tab.my.SettingMyActivity;
import com.example.view.optionView.SimpleOptionView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The profile edited from settings (nickname, sex, birthday, region, avatar) is saved on the server and shown. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * Both tests sign in with this phone and read the server's user record by it.
     */
    private static final String PHONE = "13800000481";

    @Test
    public void theEditedProfileIsSaved() throws Exception {
        StandInServer server = StandIn.server();
        TabActivity tabs = StandIn.signedIn(server, PHONE);
        SettingMyActivity settings = Settings.open(tabs);
        settings.findViewById(R.id.ovSafety).performClick();
        SettingDataActivity data = StandIn.next(settings, SettingDataActivity.class);
        ((EditText) data.findViewById(R.id.editName)).setText("翠友小王");
        data.findViewById(R.id.ovSex).performClick();
        // The sex dialog is confirmed without a change; the server is then expected to hold "1".
        StandIn.clickInDialog("确定");
        data.findViewById(R.id.ovBirthday).performClick();
        // The birthday is whatever the confirmed dialog shows, so the assertion below compares the
        // server with the row's text, not with a fixed date.
        StandIn.clickInDialog("确定");
        // The picker open-and-confirm repeats inside the wait until the row shows the
        // hyphen-joined region.
        StandIn.waitUntil("the regions", () -> {
            data.findViewById(R.id.ovCity).performClick();
            StandIn.clickInDialog("确定");
            return "北京市-北京市-东城区".equals(right(data, R.id.ovCity));
        });
        StandIn.pickPhoto(data, data.findViewById(R.id.tvChangeHead));
        // Saving waits until the avatar URL the form will send is present in the bucket.
        StandIn.waitUntil("the avatar uploaded", () -> StandIn.inBucket(server, data.getPostBean().getAvatar_url()));
        data.findViewById(R.id.btnSave).performClick();
        // The screen finishing marks the save as done before the server record is read.
        StandIn.waitUntil("the profile saved", data::isFinishing);
        JsonObject user = server.user(PHONE);
        assertEquals("翠友小王", user.get("nickname").getAsString());
        assertEquals("1", user.get("sex").getAsString());
        assertEquals(right(data, R.id.ovBirthday), user.get("birthday").getAsString());
        assertEquals("北京市-北京市-东城区", user.get("city").getAsString());
        assertEquals(data.getPostBean().getAvatar_url(), user.get("avatar_url").getAsString());
        // The tab screen picks up the new nickname after the save, so it is awaited.
        StandIn.waitUntil("the new name on the my tab", () -> StandIn.visibleTexts(tabs).contains("翠友小王"));
        settings.findViewById(R.id.ovSafety).performClick();
        // The reopened form must load the saved nickname.
        assertEquals("翠友小王", ((EditText) StandIn.next(settings, SettingDataActivity.class).findViewById(R.id.editName)).getText().toString());
        // The class has no @After hook, so the tab screen is finished here.
        tabs.finish();
    }

    @Test
    public void anEmptyNicknameIsNotSent() {
        StandInServer server = StandIn.server();
        TabActivity tabs = StandIn.signedIn(server, PHONE);
        // The nickname before the attempt, compared with the server's after the refused save.
        String before = server.user(PHONE).get("nickname").getAsString();
        SettingMyActivity settings = Settings.open(tabs);
        settings.findViewById(R.id.ovSafety).performClick();
        SettingDataActivity data = StandIn.next(settings, SettingDataActivity.class);
        ((EditText) data.findViewById(R.id.editName)).setText("");
        data.findViewById(R.id.ovSex).performClick();
        StandIn.clickInDialog("确定");
        data.findViewById(R.id.btnSave).performClick();
        // The toast is read right after the click with no wait, so the refusal happens within the
        // click itself.
        assertEquals("请填写昵称", ShadowToast.getTextOfLatestToast());
        assertFalse(data.isFinishing());
        assertEquals(before, server.user(PHONE).get("nickname").getAsString());
        tabs.finish();
    }

    /**
     * The option row's right-side text as a String, or null when it has none.
     */
    private static String right(SettingDataActivity a, int id) {
        CharSequence t = ((SimpleOptionView) a.findViewById(id)).getRightText();
        return t == null ? null : t.toString();
    }
}
