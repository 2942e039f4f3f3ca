package com.example.zhicui.my;

import static org.junit.Assert.assertEquals;

import com.example.zhicui.StandIn;
import com.example.zhicui.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 43: a user's home page (MyPageActivity) names its two fallback pictures by number; they keep those numbers. */
@RunWith(RobolectricTestRunner.class)
public class MyPageTest {
    private StandInServer server;

    @Before
    public void start() {
        server = StandIn.server();
    }

    @After
    public void end() {
        MyTab.destroyAll();
    }

    @Test
    public void theFallbackPicturesKeepTheirNumbers() {
        android.content.res.Resources res = RuntimeEnvironment.getApplication().getResources();
        assertEquals("ic_default_portrait", res.getResourceEntryName(2131231104));
        assertEquals("ic_default_mypage_bg", res.getResourceEntryName(2131231103));
    }
}
