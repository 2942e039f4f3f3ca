/*
 * Books a live room from the live page, then finds the booking under the My tab and cancels it
 * there. Each step waits for the server's record of booked room ids, room "104" appearing and then
 * the list emptying, rather than for the screen alone. MyTab.destroyAll in the @After method tears
 * down the screens each test opens.
 */
package com.example.zhicui.my;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.example.zhicui.R;
import com.example.zhicui.StandIn;
import com.example.zhicui.server.StandInServer;
import com.example.zhicui.ui.tab.TabActivity;
import com.example.zhicui.ui.tab.my.MyLiveBookActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The live rooms the user booked (on the home tab) are listed under the My tab, and can be cancelled there. */
@RunWith(RobolectricTestRunner.class)
public class LiveBookTest {

    @After
    public void end() {
        MyTab.destroyAll();
    }

    @Test
    public void aBookedRoomIsListedAndItsBookingCancelled() throws InterruptedException {
        StandInServer server = StandIn.server();
        String me = "13900000040";
        TabActivity tabs = MyTab.livePage(server, me);
        // The room is found by its title in the herald list, and the row's own book button is
        // clicked.
        MyTab.rowOf(tabs.findViewById(R.id.rv_herald_tv_list), "和田玉籽料鉴赏")
                .findViewById(R.id.tv_book_button).performClick();
        StandIn.waitUntil("the booking", () -> server.bookedRoomIds(me).contains("104"));

        MyTab.myTab(tabs, server, me);
        // section opens the My tab entry msvLiveBook and returns the activity it starts.
        MyLiveBookActivity book = MyTab.section(tabs, R.id.msvLiveBook, MyLiveBookActivity.class);
        TextView button = MyTab.rowOf(book.findViewById(R.id.rv_my_book), "和田玉籽料鉴赏").findViewById(R.id.tv_book_button);
        assertEquals("取消预约", button.getText().toString());
        Thread.sleep(600); // the app drops a second tap within 500 ms
        button.performClick();
        StandIn.waitUntil("the cancelled booking", () -> server.bookedRoomIds(me).isEmpty());
        // The same button flips back to "预约" once the cancel has gone through.
        StandIn.waitUntil("the button", () -> "预约".contentEquals(button.getText()));
    }
}
