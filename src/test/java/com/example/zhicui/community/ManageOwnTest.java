/*
 * Signs in as the owner of idle item 4 and post 2, for whom the detail button reads "管理" and opens
 * a manage sheet instead. The test takes the item off the shelf, makes the post private, and
 * deletes it, checking each change in the server's rows. sheet checks the latest dialog's title,
 * and clickText clicks an option found by its text.
 */
package com.example.zhicui.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.example.zhicui.R;
import com.example.zhicui.StandIn;
import com.example.zhicui.server.StandInServer;
import com.example.zhicui.ui.tab.TabActivity;
import com.example.zhicui.ui.tab.home.DetailInvitationActivity;
import com.example.zhicui.ui.tab.home.DetailUnusedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The owner's manage sheet on an own idle item (off the shelf) and an own post (private, delete). */
@RunWith(RobolectricTestRunner.class)
public class ManageOwnTest {

    @Test
    public void theOwnerTakesAnItemOffTheShelfAndHidesAndDeletesAPost() {
        StandInServer server = StandIn.server();
        TabActivity tabs = StandIn.signedIn(server, "13000000002");
        DetailUnusedActivity item = IdleOrderTest.open(tabs, 4);
        assertEquals("管理", ((TextView) item.findViewById(R.id.btnWant)).getText().toString());
        item.findViewById(R.id.btnWant).performClick();
        // Each sheet is checked by its title before the option's view is clicked.
        sheet("闲置管理").findViewById(R.id.rl_offsell).performClick();
        // The first idle_goods row gets sale_status -1 when the item is off the shelf.
        StandIn.waitUntil("off the shelf", () -> server.rows("idle_goods").get(0).get("sale_status").getAsInt() == -1);

        DetailInvitationActivity post = PostDetailTest.open(tabs, 2);
        post.findViewById(R.id.btnWant).performClick();
        sheet("管理作品").findViewById(R.id.rl_lock).performClick();
        Dialog range = ShadowDialog.getLatestDialog();
        // The privacy options are found by their text and clicked through the nearest clickable
        // ancestor.
        clickText(range.getWindow().getDecorView(), "私密 · 仅自己可见");
        // The second threads row, post 2 here, gets status 0 once it is private.
        StandIn.waitUntil("private", () -> server.rows("threads").get(1).get("status").getAsInt() == 0);

        post.findViewById(R.id.btnWant).performClick();
        sheet("管理作品").findViewById(R.id.rl_del).performClick();
        // Deletion is checked by id rather than by index, because removing a row shifts the rows
        // after it.
        StandIn.waitUntil("deleted", () -> server.rows("threads").stream().noneMatch(t -> t.get("id").getAsInt() == 2));
    }

    /**
     * Must follow the click that opens the sheet, since it reads the latest dialog.
     */
    static Dialog sheet(String title) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(title, ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        return dialog;
    }

    /**
     * At the first TextView with the text, walks up to the nearest ancestor with a click listener
     * and clicks it. If none has one, the search goes on depth-first and stops at the first
     * successful click.
     */
    static boolean clickText(android.view.View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            for (android.view.View p = v; p != null; p = (android.view.View) p.getParent()) {
                if (p.hasOnClickListeners()) {
                    return p.performClick();
                }
            }
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                if (clickText(((android.view.ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
