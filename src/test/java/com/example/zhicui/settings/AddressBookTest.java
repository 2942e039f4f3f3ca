/*
 * Tests the address book reached from settings. The first test adds an address whose region comes
 * from the picker and checks that it is listed and stored under PHONE. It edits the name through
 * the first row's edit icon, then deletes the row from the same edit screen with a confirm dialog.
 * The second test types a five-digit phone and expects the refusal toast, with nothing stored and
 * the form still open. The helpers reach the EditText inside each AddressAddView and match visible
 * texts by prefix.
 */
package com.example.zhicui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.example.zhicui.R;
import com.example.zhicui.StandIn;
import com.example.zhicui.server.StandInServer;
import com.example.zhicui.ui.address.AddAddressActivity;
import com.example.zhicui.ui.address.AddressManageActivity;
import com.example.zhicui.ui.address.adapter.ItemAddressView;
import com.example.zhicui.ui.tab.my.SettingMyActivity;
import com.example.zhicui.ui.view.AddressAddView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The address book of settings; an address added, edited and deleted there. */
@RunWith(RobolectricTestRunner.class)
public class AddressBookTest {
    /**
     * Both tests sign in with this phone, and the server's addresses are read by it.
     */
    private static final String PHONE = "13800000931";

    @Test
    public void anAddressIsAddedEditedAndDeletedFromSettings() {
        StandInServer server = StandIn.server();
        SettingMyActivity settings = Settings.open(StandIn.signedIn(server, PHONE));
        settings.findViewById(R.id.ovAddress).performClick();
        AddressManageActivity book = StandIn.next(settings, AddressManageActivity.class);
        book.findViewById(R.id.btnAddress).performClick();
        AddAddressActivity add = StandIn.next(book, AddAddressActivity.class);
        // type writes into the EditText held by the AddressAddView with this id.
        type(add, R.id.viewName, "王五");
        type(add, R.id.viewPhone, "13900000001");
        // the region comes from the picker over assets/province.json
        StandIn.waitUntil("the regions", () -> {
            ((AddressAddView) add.findViewById(R.id.viewAddress)).getVewClick().performClick();
            // The open-and-confirm sits inside the wait, so it repeats until the region field has
            // text.
            StandIn.clickInDialog("确定");
            return edit(add, R.id.viewAddress).length() > 0;
        });
        // Confirming without scrolling must give these three region names joined with no
        // separator.
        assertEquals("北京市北京市东城区", edit(add, R.id.viewAddress).getText().toString());
        type(add, R.id.viewDetail, "长安街1号");
        add.findViewById(R.id.btnAddressAdd).performClick();
        // The new row appears after the save; shown matches any visible text starting with the
        // name.
        StandIn.waitUntil("the address listed", () -> shown(book, "王五"));
        // The first server row is the address just added, with the region as the picker gave it.
        JsonObject row = server.addresses(PHONE).get(0);
        assertEquals("北京市北京市东城区", row.get("region").getAsString());

        RecyclerView list = book.findViewById(R.id.recyclerView);
        ((ItemAddressView) list.getChildAt(0)).getIvEdit().performClick();
        AddAddressActivity edit = StandIn.next(book, AddAddressActivity.class);
        // The detail typed when adding must come back in the edit form.
        assertEquals("长安街1号", edit(edit, R.id.viewDetail).getText().toString());
        type(edit, R.id.viewName, "赵六");
        edit.findViewById(R.id.btnAddressAdd).performClick();
        StandIn.waitUntil("the edited address", () -> shown(book, "赵六"));
        // The edit changes row 0 in place rather than adding a second address.
        assertEquals("赵六", server.addresses(PHONE).get(0).get("name").getAsString());

        ((ItemAddressView) list.getChildAt(0)).getIvEdit().performClick();
        AddAddressActivity delete = StandIn.next(book, AddAddressActivity.class);
        // The right title text on the edit screen asks for deletion, and the dialog's confirm
        // carries it out.
        delete.findViewById(R.id.tvRightText).performClick();
        StandIn.clickInDialog("确定");
        // Both conditions must hold: nothing left on the server and the edit screen closing
        // itself.
        StandIn.waitUntil("the address deleted", () -> server.addresses(PHONE).isEmpty() && delete.isFinishing());
        // The class has no @After hook, so the book screen is finished here.
        book.finish();
    }

    @Test
    public void aWrongPhoneIsRefusedWithTheServersMessage() {
        StandInServer server = StandIn.server();
        SettingMyActivity settings = Settings.open(StandIn.signedIn(server, PHONE));
        settings.findViewById(R.id.ovAddress).performClick();
        AddressManageActivity book = StandIn.next(settings, AddressManageActivity.class);
        book.findViewById(R.id.btnAddress).performClick();
        AddAddressActivity add = StandIn.next(book, AddAddressActivity.class);
        type(add, R.id.viewName, "王五");
        // This five-digit phone leads to the refusal checked below.
        type(add, R.id.viewPhone, "12345");
        // The region text is set directly, skipping the picker, so only the phone is wrong.
        edit(add, R.id.viewAddress).setText("上海市上海市黄浦区");
        type(add, R.id.viewDetail, "南京东路2号");
        add.findViewById(R.id.btnAddressAdd).performClick();
        // The toast text, with its trailing newline, must match exactly.
        StandIn.waitUntil("the refusal", () -> "手机号格式不正确\n".equals(ShadowToast.getTextOfLatestToast()));
        // A refused address leaves the server's list empty and the form open.
        assertTrue(server.addresses(PHONE).isEmpty());
        assertTrue(!add.isFinishing());
        book.finish();
    }

    /**
     * Casts the view with this id to AddressAddView, so any id of another view type throws
     * ClassCastException.
     */
    private static EditText edit(android.app.Activity a, int id) {
        return ((AddressAddView) a.findViewById(id)).getTvEdit();
    }

    private static void type(android.app.Activity a, int id, String text) {
        edit(a, id).setText(text);
    }

    /**
     * True when any visible text of the activity starts with the prefix.
     */
    private static boolean shown(android.app.Activity a, String prefix) {
        List<String> texts = StandIn.visibleTexts(a);
        return texts.stream().anyMatch(t -> t.startsWith(prefix));
    }
}
