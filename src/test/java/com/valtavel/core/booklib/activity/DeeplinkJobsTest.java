package com.valtavel.core.booklib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.rendavo.app.AppDriver;
import com.rendavo.app.HomeActivity;
import com.rendavo.app.activity.SplashActivity;
import com.rendavo.stubserver.StubServer;
import com.valtavel.core.R;
import com.valtavel.core.base.CustumApplication;
import com.valtavel.core.booklib.activity.bookstore.BookPageActivity;
import com.valtavel.core.booklib.bean.BookShelfTopRecom;
import com.valtavel.core.booklib.fragment.RankFragment;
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
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Job 6: links and notification taps open a place in the app through DeeplinkActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class DeeplinkJobsTest {
    private StubServer server;
    private CustumApplication app;
    private LocalData local;

    @Before
    public void setUp() throws Exception {
        app = (CustumApplication) RuntimeEnvironment.getApplication();
        local = LocalData.getInstance(app);
        // Cleared both here and in tearDown, together with sticky events, so this state is empty
        // when each test begins.
        local.RES_TYPE_LIST.edit().clear().commit();
        EventBus.getDefault().removeAllStickyEvents();
        server = AppDriver.startServer();
        // Both flags are set before any splash runs; the first test needs the splash to go on to
        // HomeActivity within 20 s.
        local.setAgreementAgree(true);
        local.setIsFirstOpen(false);
    }

    @After
    public void tearDown() {
        server.stop();
        local.RES_TYPE_LIST.edit().clear().commit();
        EventBus.getDefault().removeAllStickyEvents();
    }

    /** Opens a link the way the system does: a VIEW intent with the scheme DeeplinkActivity declares in the manifest. */
    private DeeplinkActivity open(String rest) {
        // Takes the first data scheme of the first intent filter, so the link follows whatever
        // scheme the manifest gives without writing it in the test.
        String scheme = shadowOf(app.getPackageManager())
                .getIntentFiltersForActivity(new ComponentName(app, DeeplinkActivity.class)).get(0).getDataScheme(0);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(scheme + "://" + rest));
        return Robolectric.buildActivity(DeeplinkActivity.class, link).setup().get();
    }

    private String openedBook(String rest) {
        open(rest);
        Intent page = AppDriver.nextStarted(BookPageActivity.class, 10000);
        // Returns null when no BookPageActivity starts within 10 s, so the callers' assertEquals
        // fail on a null value.
        return page == null ? null : page.getStringExtra("bookid");
    }

    @Test
    public void linksOpenTheTabsTheOpsTheNotifiedOpsAndTheServersAnswer() {
        DeeplinkActivity tab = open("rankindex");
        // The link screen finishes itself at once and hands the work to the SplashActivity it
        // starts.
        assertTrue(tab.isFinishing());
        Intent splash = AppDriver.nextStarted(SplashActivity.class, 2000);
        assertNotNull("no splash has run yet: it runs first", splash);
        ActivityController<SplashActivity> splashController = Robolectric.buildActivity(SplashActivity.class, splash).setup();
        splashController.windowFocusChanged(true);
        Intent home = AppDriver.nextStarted(HomeActivity.class, 20000);
        // The splash is torn down before Home is built, so only one of them is live.
        splashController.pause().stop().destroy();
        ActivityController<HomeActivity> homeController = Robolectric.buildActivity(HomeActivity.class, home).setup();
        homeController.windowFocusChanged(true);
        HomeActivity homeActivity = homeController.get();
        Fragment shown = null;
        for (Fragment f : homeActivity.getSupportFragmentManager().getFragments()) {
            // The current tab is the fragment in the container that is not hidden; the other tabs
            // stay in the manager but hidden.
            if (f.getId() == R.id.fragment_container && !f.isHidden()) shown = f;
        }
        assertEquals("Home opens on the rank tab", RankFragment.class, shown.getClass());

        // With Home built, a recom link's JSON content runs its op directly and opens the page for
        // bookid 2001.
        assertEquals("2001", openedBook("recom?content={\"RecomOp\":\"bookpage\",\"OpPara\":\"bookid=2001\",\"RecomText\":\"\"}"));
        // content can also be a plain op=...&oppara=... query; the message op shows its oppara as
        // a toast.
        open("recom?content=op=message&oppara=你好");
        assertEquals(List.of("你好"), AppDriver.texts(ShadowToast.getLatestToast().getView()));
        // A notify link wraps the op under notifyrecom beside its notifyno.
        assertEquals("1002", openedBook("notify?content={\"notifyno\":\"n1\",\"notifyrecom\":{\"RecomOp\":\"bookpage\",\"OpPara\":\"bookid=1002\"}}"));
        assertEquals("the server turns the posted content into an op", "2002", openedBook("request?content={\"bookid\":\"2002\"}"));
    }

    @Test
    public void beforeAnySplashALinkHandsItsOpToTheSplash() {
        open("recom?content={\"RecomOp\":\"bookpage\",\"OpPara\":\"bookid=2003\"}");
        Intent splash = AppDriver.nextStarted(SplashActivity.class, 2000);
        assertNotNull(splash);
        // The splash intent carries the parsed op as the Serializable "recom" extra, with OpPara
        // kept as given.
        assertEquals("bookid=2003", ((BookShelfTopRecom) splash.getSerializableExtra("recom")).getOpPara());
        assertNull("the op waits for Home", AppDriver.nextStarted(BookPageActivity.class, 500));

        // A path with no known handler still starts SplashActivity.
        open("unknownplace");
        assertNotNull("any other link starts the app", AppDriver.nextStarted(SplashActivity.class, 2000));
    }
}
