/*
 * Tests the start-up paths against StubServer under Robolectric, moving activities and services
 * along by hand. Robolectric records started activities and services without running them, so
 * tests read them back through AppDriver.nextStarted or startedService and build them from the
 * recorded intents. Each test begins with a cleared LocalData preference store, no sticky events
 * and a fresh StubServer whose URL is written after the clearing. toHome walks the agreed cold
 * start to a focused HomeActivity with a logged-in device, and the Home tests build on it.
 */
package com.rendavo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;

import com.rendavo.app.activity.SplashActivity;
import com.rendavo.stubserver.StubServer;
import com.valtavel.core.base.CustumApplication;
import com.valtavel.core.booklib.activity.DeeplinkActivity;
import com.valtavel.core.booklib.activity.HotSplashActivity;
import com.valtavel.core.booklib.activity.bookstore.BookPageActivity;
import com.valtavel.core.booklib.activity.read.ReadActivity;
import com.valtavel.core.booklib.bean.BookShelfTopRecom;
import com.valtavel.core.booklib.bean.TagBooksInfo;
import com.valtavel.core.booklib.fragment.BookShelfFragment;
import com.valtavel.core.booklib.fragment.BookStoreFragment;
import com.valtavel.core.booklib.fragment.FuLiFragment;
import com.valtavel.core.booklib.fragment.RankFragment;
import com.valtavel.core.booklib.fragment.UserFragment;
import com.valtavel.core.booklib.message.HomeMessage;
import com.valtavel.core.booklib.service.LoginService;
import com.valtavel.core.booklib.utility.db.LocalData;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/** Jobs 1-5 and 7: the start, the device login, the Home shell, its start-up op, the hot splash and the reading notice (the update, job 9: SettingsJobsTest). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class StartJobsTest {
    private StubServer server;
    private CustumApplication app;
    private LocalData local;

    @Before
    public void setUp() throws Exception {
        app = (CustumApplication) RuntimeEnvironment.getApplication();
        local = LocalData.getInstance(app);
        // reset must come before startServer: clearing the store also drops the base URL that
        // startServer writes into it.
        reset();
        server = AppDriver.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
        // Cleared again so stored flags and sticky events do not reach the next test's new
        // Application.
        reset();
    }

    /** LocalData and EventBus are process-wide singletons that outlive a test's Application. */
    private void reset() {
        local.RES_TYPE_LIST.edit().clear().commit();
        EventBus.getDefault().removeAllStickyEvents();
    }

    /** The app's own auto-login: LoginService, as SplashActivity starts it. */
    private String login() {
        // Clears the app's current user before LoginService runs. The wait ends once the stored
        // user id is no longer "0" or after 20 s, and that id is returned either way.
        app.SetUserInfo(null);
        Robolectric.buildService(LoginService.class).create().startCommand(0, 1);
        AppDriver.idleUntil(() -> !"0".equals(local.getUser().getUserid()), 20000);
        return local.getUser().getUserid();
    }

    /**
     * Takes queued service intents up to and including the first one for cls. Earlier intents are
     * dropped, so a later call sees only newer starts.
     */
    private boolean startedService(Class<?> cls) {
        Intent i;
        while ((i = shadowOf(app).getNextStartedService()) != null) {
            if (i.getComponent().getClassName().equals(cls.getName())) return true;
        }
        return false;
    }

    private PopupWindow agreement(ActivityController<SplashActivity> splash, PopupWindow before) {
        splash.windowFocusChanged(true);
        AppDriver.idle(300);
        PopupWindow shown = shadowOf(app).getLatestPopupWindow();
        // The latest popup may be one an earlier activity showed, so a popup identical to before
        // counts as no new popup.
        return shown == before ? null : shown;
    }

    @Test
    public void coldStartAsksForConsentOnceThenGoesThroughTheSplashToHome() {
        ActivityController<SplashActivity> first = Robolectric.buildActivity(SplashActivity.class).setup();
        PopupWindow popup = agreement(first, null);
        assertNotNull("the agreement shows on the first open", popup);
        assertTrue(AppDriver.texts(popup.getContentView()).contains("不同意"));
        popup.getContentView().findViewById(com.valtavel.core.R.id.popup_cancel).performClick();
        AppDriver.idle(200);
        assertTrue("disagreeing closes the app", first.get().isFinishing());
        assertFalse(local.getAgreementAgree());

        ActivityController<SplashActivity> second = Robolectric.buildActivity(SplashActivity.class).setup();
        // Passing the first popup makes an unchanged latest popup count as absent.
        popup = agreement(second, popup);
        assertNotNull("not agreed yet: it shows again", popup);
        popup.getContentView().findViewById(com.valtavel.core.R.id.popup_confirm).performClick();
        Intent home = AppDriver.nextStarted(HomeActivity.class, 20000);
        assertNotNull("agreeing goes through the splash to Home", home);
        assertTrue(local.getAgreementAgree());
        assertFalse(local.getIsFirstOpen());
        assertTrue("the splash starts the device login", startedService(LoginService.class));

        // the first Home asks for its shelf while that login is under way, for the shelf's top after it: no book shows twice
        Robolectric.buildService(LoginService.class).create().startCommand(0, 1);
        // Home is built from the intent the splash recorded, after LoginService has been started
        // by hand above.
        GridView grid = Robolectric.buildActivity(HomeActivity.class, home).setup().get().findViewById(com.valtavel.core.R.id.gridview);
        // Five items are expected: the three shelf books the server seeds plus the two
        // recommendations.
        assertTrue("the seeded shelf and two recommendations", AppDriver.idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 5, 20000));
        Set<String> titles = new HashSet<>();
        for (int i = 0; i < 5; i++) titles.add(((TagBooksInfo) grid.getAdapter().getItem(i)).getBookTitle());
        // Five distinct titles among five items proves that no book appears twice; the grid's
        // texts go into the failure message.
        assertEquals(AppDriver.texts(grid).toString(), 5, titles.size());

        ActivityController<SplashActivity> third = Robolectric.buildActivity(SplashActivity.class).setup();
        assertNull("agreed once: no agreement any more", agreement(third, popup));
        assertNotNull(AppDriver.nextStarted(HomeActivity.class, 20000));

        while (shadowOf(app).getNextStartedService() != null) ;
        // A BookShelfTopRecom built from null carries no op. agreement is called here only for its
        // focus and idling, and its result is ignored.
        agreement(Robolectric.buildActivity(SplashActivity.class, new Intent().putExtra("recom", new BookShelfTopRecom(null))).setup(), null);
        assertTrue("a link without an op still starts the device login", startedService(LoginService.class));
    }

    @Test
    public void theDeviceLoginStoresTheUserTheConfigAndTheAuditFlag() {
        String userid = login();
        assertNotEquals("0", userid);
        assertFalse(local.getUser().getUserpass().isEmpty());
        assertEquals("1", local.getPlusData().getAdinfo().getShowad());
        assertNotNull("the server's daily pick", local.getPlusData().getTopbook());
        assertEquals("false", local.getIsAudit());
        assertEquals("the same device keeps its account", userid, login());
    }

    /** The cold start as the user sees it: agreed, the splash (AuthorAfter, LoginService), then Home. */
    private ActivityController<HomeActivity> toHome(Intent splashIntent) {
        // Both flags are set so the splash skips the agreement popup.
        local.setAgreementAgree(true);
        local.setIsFirstOpen(false);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, splashIntent).setup();
        splash.windowFocusChanged(true);
        Intent home = AppDriver.nextStarted(HomeActivity.class, 20000);
        // The splash is torn down before Home is built, and the login then runs by hand, because
        // the splash's LoginService start is only recorded.
        splash.pause().stop().destroy();
        login();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, home).setup();
        controller.windowFocusChanged(true);
        AppDriver.idle(500);
        return controller;
    }

    /**
     * Several tab fragments can sit in fragment_container at once. The shown one is the one not
     * hidden, or null if there is none.
     */
    private static Fragment shownTab(HomeActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.fragment_container && !f.isHidden()) return f;
        }
        return null;
    }

    @Test
    public void homeSwitchesItsFiveTabsAndHidesTheWelfareTabInAuditMode() {
        login();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        int[] tabs = {R.id.Tab_User, R.id.Tab_Paihang, R.id.Tab_FuLi, R.id.Tab_BookStore, R.id.Tab_BookShelf};
        Class<?>[] shown = {UserFragment.class, RankFragment.class, FuLiFragment.class, BookStoreFragment.class, BookShelfFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            // Each click must show its paired fragment class and mark its own tab selected.
            home.findViewById(tabs[i]).performClick();
            AppDriver.idle(300);
            assertEquals(shown[i], shownTab(home).getClass());
            assertTrue(home.findViewById(tabs[i]).isSelected());
        }
        assertEquals(View.VISIBLE, home.findViewById(R.id.Tab_FuLi).getVisibility());

        // Posted sticky, so the event is kept for later subscribers as well as delivered now. The
        // assert shows HomeMessage(1, 3) selects the rank tab.
        EventBus.getDefault().postSticky(new HomeMessage(1, 3));
        AppDriver.idle(300);
        assertEquals("a HomeMessage switches the tab", RankFragment.class, shownTab(home).getClass());

        // A new Home is built after the flag changes, and only that one is checked for the hidden
        // welfare tab.
        app.setIsAudit("true");
        ActivityController<HomeActivity> audited = Robolectric.buildActivity(HomeActivity.class).setup();
        audited.windowFocusChanged(true);
        assertEquals(View.GONE, audited.get().findViewById(R.id.Tab_FuLi).getVisibility());
    }

    @Test
    public void aPendingStartUpOpRunsOnceOnHome() {
        // The op and its parameter ride in the splash intent's recom extra and must reach Home
        // through toHome.
        ActivityController<HomeActivity> home = toHome(new Intent().putExtra("recom", new BookShelfTopRecom("bookpage", "bookid=1002")));
        Intent page = AppDriver.nextStarted(BookPageActivity.class, 5000);
        assertNotNull("the op from the link runs when Home gets focus", page);
        assertEquals("1002", page.getStringExtra("bookid"));
        // Losing and regaining focus gives the op a second chance to run, and it must not take it.
        home.windowFocusChanged(false);
        home.windowFocusChanged(true);
        assertNull("only once", AppDriver.nextStarted(BookPageActivity.class, 1000));
        // getLatestPopupWindow is null only if no popup was created in this test at all.
        assertNull("an op also stands in for the daily pick", shadowOf(app).getLatestPopupWindow());
    }

    @Test
    public void withoutAPendingOpHomeShowsTheDailyPickOnce() {
        ActivityController<HomeActivity> home = toHome(new Intent());
        PopupWindow pick = shadowOf(app).getLatestPopupWindow();
        assertNotNull(pick);
        // The popup must show the book name from the config that the login stored.
        assertTrue(AppDriver.texts(pick.getContentView()).contains(app.getPlusData().getTopbook().getBookname()));
        home.windowFocusChanged(false);
        home.windowFocusChanged(true);
        AppDriver.idle(300);
        // assertSame shows that regaining focus created no new popup.
        assertSame(pick, shadowOf(app).getLatestPopupWindow());
    }

    @Test
    public void comingBackAfterTheSetTimeShowsTheHotSplash() {
        ActivityController<HomeActivity> home = toHome(new Intent());
        // The config's hot-splash setting is read as a number of seconds.
        int seconds = Integer.parseInt(app.getPlusData().getAdinfo().getApphotsplashmode());
        home.pause().stop();
        home.restart().resume();
        assertNull("back within the set time: no hot splash", AppDriver.nextStarted(HotSplashActivity.class, 500));

        // Example: with a setting of 5, the background start moves 5000 ms earlier, just enough to
        // count as away.
        home.pause().stop();
        app.page_begintime_background -= seconds * 1000L; // as if the user had been away that long
        home.restart().resume();
        // The away time alone is not enough here, because the last splash time is still recent.
        assertNull("the cold splash was just now", AppDriver.nextStarted(HotSplashActivity.class, 1000));

        // Moves the last splash time 31 s back; with that and the away time, the hot splash must
        // now show.
        app.setOpensplashtime(new Date().getTime() - 31000);
        home.pause().stop();
        app.page_begintime_background -= seconds * 1000L;
        home.restart().resume();
        Intent hot = AppDriver.nextStarted(HotSplashActivity.class, 2000);
        assertNotNull(hot);
        // Built from the recorded intent. It must stay open until its ad container shows text,
        // then finish by itself within 15 s.
        HotSplashActivity splash = Robolectric.buildActivity(HotSplashActivity.class, hot).setup().get();
        assertFalse(splash.isFinishing());
        assertTrue(AppDriver.idleUntil(() -> AppDriver.texts(splash.findViewById(com.valtavel.core.R.id.ad_container)).size() > 0, 5000));
        assertTrue("the ad closes itself", AppDriver.idleUntil(splash::isFinishing, 15000));

        // The same away time as before, this time with the audit flag set.
        app.setIsAudit("true");
        home.pause().stop();
        app.page_begintime_background -= seconds * 1000L; // as if the user had been away that long
        home.restart().resume();
        assertNull("no ads: no hot splash", AppDriver.nextStarted(HotSplashActivity.class, 1000));
    }

    @Test
    public void leavingTheAppShowsTheLastBookAsAContinueReadingNotice() {
        ActivityController<HomeActivity> home = toHome(new Intent());
        // Waits for the server's shelf to reach the local book list; the notice must name the
        // first entry.
        assertTrue("the server's shelf is stored", AppDriver.idleUntil(() -> TagBooksInfo.GetBookInfoList(0).size() > 0, 10000));
        TagBooksInfo last = TagBooksInfo.GetBookInfoList(0).get(0);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // With the setting off, going to the background must post nothing.
        local.setReadNoticeOpen(false);
        home.pause().stop();
        AppDriver.idle(1000);
        assertEquals("the notice is a setting", 0, shadowOf(nm).getAllNotifications().size());
        // Returns to the foreground before the setting is turned on, so the next stop is a fresh
        // leave.
        home.restart().resume();

        local.setReadNoticeOpen(true);
        home.pause().stop();
        assertTrue(AppDriver.idleUntil(() -> shadowOf(nm).getAllNotifications().size() > 0, 10000));
        // The notification's PendingIntent is unwrapped to the Intent it would fire when tapped.
        Intent tap = shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(DeeplinkActivity.class.getName(), tap.getComponent().getClassName());
        // The query carries the op as quoted JSON text and the book id as a parameter.
        assertTrue(tap.getData().getQuery().contains("\"RecomOp\":\"readbook\""));
        assertTrue(tap.getData().getQuery().contains("bookid=" + last.getBookID()));

        // NotificationUtility re-posts the notice for about 5 s (a progress loop of its own); its last post is titled 开始安装
        assertTrue(AppDriver.idleUntil(() -> "开始安装".equals(shadowOf(nm).getAllNotifications().get(0).extras.getString(Notification.EXTRA_TITLE)), 15000));
        // Coming back to the foreground must cancel the notice.
        home.restart().resume();
        assertEquals("cleared on return", 0, shadowOf(nm).getAllNotifications().size());
        // The tap is replayed by building DeeplinkActivity from the saved intent, which must then
        // start ReadActivity.
        Robolectric.buildActivity(DeeplinkActivity.class, tap).setup();
        Intent read = AppDriver.nextStarted(ReadActivity.class, 10000);
        assertNotNull("the tap opens the book", read);
    }
}
