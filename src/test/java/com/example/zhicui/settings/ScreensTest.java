/*
 * Covers screens outside the main flows: message settings, account and security, the express
 * company list, the deep link, crash capture and the development screens. Each test signs in as
 * PHONE on a new server. Screens that no other screen opens are started through their own start
 * methods. The express test listens on the LiveEventBus key "event_expresses" for the company
 * picked in the list. The deep-link test first checks that the manifest routes the link to
 * SchemeActivity, then checks where that activity forwards.
 */
package com.example.zhicui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.demo.libdataprovider.zhicui.bean.OrderExpressesListBean;
import com.example.function.bug.BugCollectUtil;
import com.example.zhicui.MainActivity;
import com.example.zhicui.R;
import com.example.zhicui.StandIn;
import com.example.zhicui.scheme.SchemeActivity;
import com.example.zhicui.server.StandInServer;
import com.example.zhicui.test.TestActivity;
import com.example.zhicui.test.TestJavaActivity;
import com.example.zhicui.ui.pagelist.PageListActivity;
import com.example.zhicui.ui.address.ExpressesListActivity;
import com.example.zhicui.ui.tab.TabActivity;
import com.example.zhicui.ui.tab.my.SettingMyActivity;
import com.example.zhicui.ui.tab.my.SettingPushActivity;
import com.example.zhicui.ui.tab.my.SettingSafetyActivity;
import com.example.zhicui.ui.tab.home.DetailUnusedActivity;
import com.jeremyliao.liveeventbus.LiveEventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Message settings, account and security, the express companies, the deep link, crash capture and the
 * development screens.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * All tests sign in with this phone.
     */
    private static final String PHONE = "13800000491";

    @Test
    public void messageSettingsAndAccountSecurityShowTheirRows() {
        StandInServer server = StandIn.server();
        SettingMyActivity settings = Settings.open(StandIn.signedIn(server, PHONE));
        settings.findViewById(R.id.ovPush).performClick();
        SettingPushActivity push = StandIn.next(settings, SettingPushActivity.class);
        // All four row labels must be visible; their order is not checked.
        assertTrue(StandIn.visibleTexts(push).containsAll(List.of("消息设置", "交易及退换货售后通知", "私信消息", "关注人动态")));
        // account and security: nothing in the app opens it (an orphan); started as its start() does
        SettingSafetyActivity.Companion.start(settings);
        SettingSafetyActivity safety = StandIn.next(settings, SettingSafetyActivity.class);
        assertTrue(StandIn.visibleTexts(safety).containsAll(List.of("账号与安全", "138****8000", "已认证", "已绑定", "未绑定")));
    }

    @Test
    public void theExpressListPagesTheServersCompaniesAndHandsOnThePick() {
        StandInServer server = StandIn.server();
        TabActivity tabs = StandIn.signedIn(server, PHONE);
        // opened by the delivery screens of the order areas, as their click does
        ExpressesListActivity.Companion.start(tabs);
        ExpressesListActivity list = StandIn.next(tabs, ExpressesListActivity.class);
        StandIn.waitUntil("the companies", () -> StandIn.visibleTexts(list).contains("顺丰速运"));
        List<OrderExpressesListBean> picked = new ArrayList<>();
        // The observer is held in a variable so the same instance can be removed once the pick
        // arrives.
        Observer<OrderExpressesListBean> observer = picked::add;
        // observeForever needs no lifecycle owner, and it is registered before the click so the
        // pick is caught.
        LiveEventBus.get("event_expresses", OrderExpressesListBean.class).observeForever(observer);
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        rv.getChildAt(0).performClick();
        // The pick is posted on the bus after the click, so the test waits for it before
        // unregistering.
        StandIn.waitUntil("the pick", () -> !picked.isEmpty());
        LiveEventBus.get("event_expresses", OrderExpressesListBean.class).removeObserver(observer);
        // Row 0 is expected to be the company with code "SF", and the list closes itself after the
        // pick.
        assertEquals("SF", picked.get(0).getExpress_code());
        assertTrue(list.isFinishing());
    }

    @Test
    public void theDeepLinkOpensTheIdleItemOrHomeItNames() {
        StandIn.signedIn(StandIn.server(), PHONE);
        // The link names the target screen with activity_name, used as written, and passes id 12
        // as a query parameter.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("zhicui://scheme?activity_name=DetailUnuse&id=12"));
        // Resolving through the package manager checks the manifest's intent filter, not just the
        // class.
        ResolveInfo handler = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertEquals(SchemeActivity.class.getName(), handler.activityInfo.name);
        // setup runs the activity through create, start and resume, where it reads the link and
        // forwards.
        SchemeActivity scheme = Robolectric.buildActivity(SchemeActivity.class, link).setup().get();
        Intent opened = shadowOf(scheme).getNextStartedActivity();
        assertEquals(DetailUnusedActivity.class.getName(), opened.getComponent().getClassName());
        // The id arrives as the int 12; the default 0 would mean the extra is missing.
        assertEquals(12, opened.getIntExtra("id", 0));
        assertTrue(scheme.isFinishing());

        // The same intent is reused with only its data replaced, so activity_name=home must lead
        // to MainActivity.
        link.setData(Uri.parse("zhicui://scheme?activity_name=home"));
        scheme = Robolectric.buildActivity(SchemeActivity.class, link).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(scheme).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCrashOnAnyThreadIsRecordedByTheInstalledHandler() throws Exception {
        StandIn.signedIn(StandIn.server(), PHONE);
        // The bug file is cleared first, so the log read below can only come from this crash.
        BugCollectUtil.deleteBugFileTxt();
        Thread worker = new Thread(() -> {
            throw new IllegalStateException("crash-111");
        });
        // The exception is uncaught on the worker thread; join returns only after that thread has
        // ended, by which point its uncaught-exception handler has run.
        worker.start();
        worker.join();
        String log = BugCollectUtil.readBugFileTxt();
        assertNotNull(log);
        // The log is the failure message; it must hold the exception text and the version name in
        // JSON form.
        assertTrue(log, log.contains("crash-111") && log.contains("\"versionName\":\"1.0\""));
    }

    @Test
    public void theDevelopmentScreensOpen() {
        TabActivity tabs = StandIn.signedIn(StandIn.server(), PHONE);
        // orphans: each started as its start() does
        TestActivity.Companion.start(tabs);
        assertFalse(StandIn.next(tabs, TestActivity.class).isFinishing());
        TestJavaActivity.start(tabs);
        TestJavaActivity java = StandIn.next(tabs, TestJavaActivity.class);
        java.findViewById(R.id.tvTest).performClick();  // the WeChat sign-in request goes to WeChat's app
        assertEquals("com.tencent.mm", shadowOf(java).getNextStartedActivity().getComponent().getPackageName());
        PageListActivity.Companion.start(tabs);
        PageListActivity pages = StandIn.next(tabs, PageListActivity.class);
        assertTrue(StandIn.visibleTexts(pages).contains("页面列表"));
        // The page list must show its title with an adapter holding no items.
        assertEquals(0, ((RecyclerView) pages.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }
}
