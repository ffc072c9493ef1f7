package com.valtavel.core.booklib.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.rendavo.app.AppDriver;
import com.rendavo.app.HomeActivity;
import com.rendavo.app.activity.SplashActivity;
import com.rendavo.stubserver.StubServer;
import com.valtavel.core.R;
import com.valtavel.core.base.CommandHelper;
import com.valtavel.core.base.CustumApplication;
import com.valtavel.core.booklib.activity.AdInfoActivity;
import com.valtavel.core.booklib.activity.RewardActivity;
import com.valtavel.core.booklib.activity.ReportResultActivity;
import com.valtavel.core.booklib.activity.SearchActivity;
import com.valtavel.core.booklib.activity.pay.PayActivity;
import com.valtavel.core.booklib.activity.read.ReadActivity;
import com.valtavel.core.booklib.ad.adstore.ADStore;
import com.valtavel.core.booklib.ad.undertakesplash.IUnderTakeSplash;
import com.valtavel.core.booklib.ad.undertakesplash.IUnderTakeSplashADListener;
import com.valtavel.core.booklib.ad.undertakesplash.UnderTakeSplash;
import com.valtavel.core.booklib.bean.BookShelfTopRecom;
import com.valtavel.core.booklib.service.ADCenterService;
import com.valtavel.core.booklib.service.LoginService;
import com.valtavel.core.booklib.utility.AppUtility;
import com.valtavel.core.booklib.utility.DateUtility;
import com.valtavel.core.booklib.utility.db.LocalData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Jobs 45-52: splash, interstitial, reward video, feed, reader banner, next-page actions, the ad engine, the ad info screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class AdJobsTest {
    private static final String AD = "Ad\nGDT";

    private StubServer server;
    private CustumApplication app;

    @Before
    public void setUp() throws Exception {
        app = (CustumApplication) RuntimeEnvironment.getApplication();
        // LocalData is a process-wide singleton: each test starts (and leaves) a fresh install's settings.
        LocalData.getInstance(app).RES_TYPE_LIST.edit().clear().commit();
        server = AppDriver.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
        LocalData.getInstance(app).RES_TYPE_LIST.edit().clear().commit();
    }

    /** Job 45: the cold splash shows the ad in its container; the ad's close mark goes Home (the store-cache fallback: job 51). */
    @Test
    public void coldSplashShowsTheAdAndItsCloseGoesHome() {
        login();
        ActivityController<SplashActivity> splash = agreedSplash();
        ViewGroup container = splash.get().findViewById(R.id.parentview);
        assertTrue("the splash ad shows", AppDriver.idleUntil(() -> AppDriver.texts(container).contains(AD), 10000));
        assertFalse(splash.get().isFinishing());
        tapText(container, "×");
        assertNotNull("closing the ad goes Home", AppDriver.nextStarted(HomeActivity.class, 2000));
        assertTrue(splash.get().isFinishing());
    }

    /** Job 46: with openappinterstitial on, Home opens with a full-screen interstitial that the user closes. */
    @Test
    public void homeOpensWithTheOpenAppInterstitial() {
        login();
        // The server's ad config turns the open-app interstitial on (its data file has it off).
        app.getPlusData().getAdinfo().setOpenappinterstitial("true");
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        app.AuthorAfter(home.get());
        home.windowFocusChanged(true);
        assertTrue("the interstitial shows", AppDriver.idleUntil(() -> showingAd() != null, 10000));
        Dialog ad = showingAd();
        tapText(ad.getWindow().getDecorView(), "×");
        assertFalse(ad.isShowing());
    }

    /** Job 47: the ad-free screen's video (op tovideoad 14): the reward reports the action, which gives ad-free minutes. */
    @Test
    public void rewardVideoEarnsAdFreeMinutes() {
        login();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        app.AuthorAfter(home.get());
        new CommandHelper(home.get(), null).HandleOp(new BookShelfTopRecom("toadfree", ""));
        Intent payIntent = AppDriver.nextStarted(PayActivity.class, 5000);
        ActivityController<PayActivity> pay = Robolectric.buildActivity(PayActivity.class, payIntent).setup();
        pay.windowFocusChanged(true);
        assertTrue(AppDriver.idleUntil(() -> pay.get().findViewById(R.id.adfree_tovideo) != null, 10000));

        tapText(pay.get().getWindow().getDecorView(), "看视频免广告");
        assertTrue("the reward video shows", AppDriver.idleUntil(() -> showingAd() != null, 10000));
        tapText(showingAd().getWindow().getDecorView(), "×");
        pay.pause().resume();
        Intent result = AppDriver.nextStarted(ReportResultActivity.class, 10000);
        assertNotNull("the reward is reported", result);
        assertEquals(0, result.getIntExtra("code", -1));
        assertEquals("领取成功", result.getStringExtra("message"));
        assertFalse("ad-free minutes stop the ads", AppUtility.canshowad(app));
    }

    /** Job 47's rules: a video needs a login and no audit mode; an empty fill answers 10000035 and clears the busy flag. */
    @Test
    public void rewardVideoNeedsALoginNoAuditAndAFill() {
        List<Integer> messages = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper(), m -> messages.add(m.what));
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        app.AuthorAfter(home.get());
        CommandHelper helper = new CommandHelper(home.get(), handler);
        helper.HandleOp(new BookShelfTopRecom("tovideoad", "actiontype=13"));
        AppDriver.idle(1000);
        assertTrue("no video without a login", showingAd() == null && messages.isEmpty());

        login();
        app.setIsAudit("true");
        helper.HandleOp(new BookShelfTopRecom("tovideoad", "actiontype=13"));
        AppDriver.idle(1000);
        assertTrue("no video in audit mode", showingAd() == null && messages.isEmpty());

        app.setIsAudit("false");
        helper.OpenVideo("", "13");
        assertTrue(AppDriver.idleUntil(() -> messages.contains(10000035), 10000));
        assertFalse(messages.contains(10000002));
        assertFalse("a new video may be asked for", app.isIsloadvideoad());
    }

    /** Job 48: the reward screen (op reportaction) shows the reward and a feed ad under it. */
    @Test
    public void rewardScreenShowsAFeedAd() {
        login();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        app.AuthorAfter(home.get());
        new CommandHelper(home.get(), null).HandleOp(new BookShelfTopRecom("reportaction", "actiontype=13"));
        Intent intent = AppDriver.nextStarted(RewardActivity.class, 10000);
        assertNotNull("the reward screen opens", intent);
        ActivityController<RewardActivity> reward = Robolectric.buildActivity(RewardActivity.class, intent).setup();
        View feed = reward.get().findViewById(R.id.rl_ad);
        assertTrue("a feed ad fills the slot", AppDriver.idleUntil(() -> AppDriver.texts(feed).stream().anyMatch(t -> t.startsWith("Ad\n")), 10000));
        assertTrue(AppDriver.texts(reward.get().getWindow().getDecorView()).contains("恭喜获得30金币"));
    }

    /** Job 49: the reader's bottom banner shows an ad; its close shows the plain banner and offers the ad-free purchase. */
    @Test
    public void readerBannerShowsAnAdAndItsCloseOffersAdFree() throws Exception {
        login();
        ActivityController<ReadActivity> reader = openReader("1002");
        View banner = reader.get().findViewById(R.id.readbanner);
        assertTrue("the banner shows an ad", AppDriver.idleUntil(() -> AppDriver.texts(banner).stream().anyMatch(t -> t.startsWith("Ad\n")), 10000));
        banner.findViewById(R.id.readbanner_close).performClick();
        Intent pay = AppDriver.nextStarted(PayActivity.class, 2000);
        assertNotNull("the close offers the ad-free membership", pay);
        assertEquals("payscene=adfree", pay.getStringExtra("paypara"));
        assertTrue(AppDriver.texts(banner).isEmpty());
    }

    /** Job 49's union path: the login names union units; once the store has filled them the banner turns to one. */
    @Test
    public void readerBannerTurnsToTheUnionUnitTheServerNamed() throws Exception {
        login();
        ActivityController<ReadActivity> reader = openReader("1003");
        AppDriver.runStartedServices();
        View banner = reader.get().findViewById(R.id.readbanner);
        assertTrue("the banner shows the union ad", AppDriver.idleUntil(() -> AppDriver.texts(banner).contains(AD), 60000));
        assertNotNull("it is the unit the server named", ADStore.getInstance().getadinfo(app, ADStore.adstoreprovidertypeenum.gdt, "union-gdt-readbottom"));
    }

    /**
     * Job 50: an ad page's report brings the user's next-page action from the server; it waits two page turns, then the
     * third turn shows its popup, whose button runs its op. The next ad page's report brings the next action in turn.
     */
    @Test
    public void nextPageActionsComeFromTheServerInTurn() throws Exception {
        login();
        ActivityController<ReadActivity> reader = openReader("1003");
        View page = reader.get().findViewById(R.id.pageview);
        TextView title = reader.get().findViewById(R.id.read_title);
        for (int i = 0; i < 6; i++) {
            turnPage(page); // five pages on, then the chapter-end ad page
        }
        turnPage(page);
        turnPage(page);
        assertEquals("two turns read on", "第二章 窗台上的脚印", title.getText().toString());
        turnPage(page);
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue("the third turn shows the action's popup", popup != null && popup.isShowing());
        assertEquals(List.of("开通会员，阅读无广告", "去开通"), AppDriver.texts(popup.getContentView()));
        popup.getContentView().findViewById(R.id.popup_submit).performClick();
        assertNotNull("its button runs the op", AppDriver.nextStarted(PayActivity.class, 2000));

        for (int i = 0; i < 5; i++) {
            turnPage(page); // on to the next chapter-end ad page
        }
        assertEquals("fullinterstitial", app.getNextpageactioninfo().getActiontype());
    }

    /**
     * Job 51: after consent GroMore fills the splash through the custom adapter named in androidlocalconfig.json, the
     * show goes to the ad report service, and ADCenterService's splash update fills the ADStore cache that
     * UnderTakeSplash then shows.
     */
    @Test
    public void groMoreFillsFromTheConfiguredAdaptersAndTheStoreCacheBacksTheSplash() {
        login();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        splash.windowFocusChanged(true);
        AppDriver.idle(300);
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.popup_confirm).performClick();
        ViewGroup container = splash.get().findViewById(R.id.parentview);
        assertTrue(AppDriver.idleUntil(() -> AppDriver.texts(container).contains(AD), 10000));
        assertTrue("consent starts GroMore", GMMediationAdSdk.configLoadSuccess());
        AppDriver.idle(2500);

        List<Intent> services = new ArrayList<>();
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) services.add(i);
        Intent report = find(services, "ADDataService");
        assertNotNull("the show is reported", report);
        assertEquals("action", report.getStringExtra("type"));
        assertEquals("0", report.getStringExtra("adaction"));
        assertEquals(app.GetUnitId_Splash(app), report.getStringExtra("adplaceid"));
        assertEquals("the ylhbid adapter filled it", "ylhbid", report.getStringExtra("adnetwork"));
        assertEquals("ylh_splash_01", report.getStringExtra("adunitid"));
        Intent update = find(services, "ADCenterService");
        assertEquals("updatesplash", update.getStringExtra("actiontype"));
        Robolectric.buildService(ADCenterService.class, update).create().startCommand(0, 1);

        ActivityController<SplashActivity> next = Robolectric.buildActivity(SplashActivity.class).setup();
        ViewGroup box = next.get().findViewById(R.id.parentview);
        UnderTakeSplash undertake = new UnderTakeSplash();
        List<String> events = new ArrayList<>();
        AppDriver.idleUntil(() -> {
            events.clear();
            undertake.loadundertakesplash(next.get(), IUnderTakeSplash.UnderTakeSplashTypeEnum.splash, box, listener(events), 1000);
            return events.contains("load");
        }, 10000);
        assertTrue("the store holds a splash: " + events, events.contains("load"));
        undertake.showsplash(box);
        AppDriver.idleUntil(() -> AppDriver.texts(box).stream().anyMatch(t -> t.startsWith("Ad\n")), 5000);
        assertTrue(AppDriver.texts(box).toString(), AppDriver.texts(box).stream().anyMatch(t -> t.startsWith("Ad\n")));
        assertTrue(events.toString(), events.stream().anyMatch(e -> e.startsWith("show ")));
    }

    /** Job 52: the ad info screen (the search's debug keyword opens it through CommandHelper) lists the ad state. */
    @Test
    public void adInfoScreenListsTheAdState() {
        login();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        new CommandHelper(search, null).ToAdInfoActivity();
        Intent intent = AppDriver.nextStarted(AdInfoActivity.class, 2000);
        assertNotNull("the ad info screen opens", intent);
        ActivityController<AdInfoActivity> info = Robolectric.buildActivity(AdInfoActivity.class, intent).setup();
        info.windowFocusChanged(true);
        AppDriver.idle(300);
        List<String> texts = AppDriver.texts(info.get().getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("广告信息查看"));
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.contains("\"showad\":\"1\"")));
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.startsWith("阅读全屏广告无广告次数：")));
    }

    /** canshowad: ad-free time, then audit mode, each keeps the splash ad away and goes Home. */
    @Test
    public void adFreeTimeAndAuditModeStopTheSplashAd() {
        login();
        LocalData.getInstance(app).setFreeAdTime(DateUtility.getDateString(new Date(System.currentTimeMillis() + 3600_000)));
        assertFalse(AppUtility.canshowad(app));
        splashGoesHomeWithoutAnAd();

        LocalData.getInstance(app).setFreeAdTime(DateUtility.getDateString(new Date(System.currentTimeMillis() - 60_000)));
        assertTrue(AppDriver.idleUntil(() -> AppUtility.canshowad(app), 2000));
        app.setIsAudit("true");
        assertFalse(AppUtility.canshowad(app));
        splashGoesHomeWithoutAnAd();
    }

    // ------------------------------------------------------------------ helpers

    private String login() {
        Robolectric.buildService(LoginService.class).create().startCommand(0, 1);
        assertTrue("the device login gives an account",
                AppDriver.idleUntil(() -> !"0".equals(app.GetUserInfo(app).getUserid()), 20000));
        // A new account's ad-free time ends at its creation, to the second; ads start after it.
        assertTrue(AppDriver.idleUntil(() -> AppUtility.canshowad(app), 3000));
        return app.GetUserInfo(app).getUserid();
    }

    /** SplashActivity after the user has agreed before: it goes straight to its ads. */
    private ActivityController<SplashActivity> agreedSplash() {
        LocalData.getInstance(app).setAgreementAgree(true);
        LocalData.getInstance(app).setIsFirstOpen(false);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        splash.windowFocusChanged(true);
        return splash;
    }

    private void splashGoesHomeWithoutAnAd() {
        ActivityController<SplashActivity> splash = agreedSplash();
        ViewGroup container = splash.get().findViewById(R.id.parentview);
        boolean ad = AppDriver.idleUntil(() -> AppDriver.texts(container).contains(AD) || splash.get().isFinishing(), 10000)
                && AppDriver.texts(container).contains(AD);
        assertFalse("no splash ad", ad);
        assertNotNull(AppDriver.nextStarted(HomeActivity.class, 2000));
    }

    /** The reader on a book, opened with the readbook op as the app's recommendations send it, after consent. */
    private ActivityController<ReadActivity> openReader(String bookid) {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        app.AuthorAfter(home.get());
        new CommandHelper(home.get(), null).HandleOp(new BookShelfTopRecom("readbook", "bookid=" + bookid));
        Intent read = AppDriver.nextStarted(ReadActivity.class, 10000);
        assertNotNull("the reader is started", read);
        ActivityController<ReadActivity> reader = Robolectric.buildActivity(ReadActivity.class, read).setup();
        reader.windowFocusChanged(true);
        TextView title = reader.get().findViewById(R.id.read_title);
        assertTrue(AppDriver.idleUntil(() -> title.getText().toString().startsWith("第一章"), 10000));
        AppDriver.idle(500);
        return reader;
    }

    /** A tap at the page's right edge, above the chapter-end block and beside an ad page's ad, as the reader's finger
     *  makes it; the turn is drawn to its end and the services it starts run. */
    private static void turnPage(View page) throws Exception {
        long now = SystemClock.uptimeMillis();
        float x = page.getWidth() * 0.97f, y = page.getHeight() * 0.2f;
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppDriver.idle(500);
        AppDriver.drawFrame(page);
        AppDriver.runStartedServices();
        AppDriver.idle(300);
    }

    /** The full-screen placeholder ad (interstitial or reward video) that is showing, if any. */
    private static Dialog showingAd() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && AppDriver.texts(d.getWindow().getDecorView()).contains(AD) ? d : null;
    }

    /** Clicks the shown view whose text is the given one (or its parent that takes the click). */
    private static void tapText(View root, String text) {
        View v = findText(root, text);
        assertNotNull("no '" + text + "' shown", v);
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        AppDriver.idle(300);
    }

    private static View findText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = findText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static Intent find(List<Intent> intents, String service) {
        for (Intent i : intents) {
            if (i.getComponent().getClassName().endsWith("." + service)) return i;
        }
        return null;
    }

    private static IUnderTakeSplashADListener listener(List<String> events) {
        return new IUnderTakeSplashADListener() {
            @Override public void onadclose() { events.add("close"); }
            @Override public void onadclick(ADStore.adstoreprovidertypeenum p, String id) { events.add("click"); }
            @Override public void onsplashtimeelapse() { events.add("elapse"); }
            @Override public void onadload() { events.add("load"); }
            @Override public void onnoad() { events.add("noad"); }
            @Override public void onadshow(ADStore.adstoreprovidertypeenum p, String id) { events.add("show " + p); }
        };
    }
}
