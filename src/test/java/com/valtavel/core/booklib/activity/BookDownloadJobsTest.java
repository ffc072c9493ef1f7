/*
 * Takes a book through the reader's download button in Robolectric against a StubServer, covering
 * each route the purchase check can send it: straight to the download screen, to the pay screen,
 * to the chapter-buy screen or to the pack exchange. setUp opens HomeActivity and starts the
 * BookDownloadService it launches, so the downloads have a running service. openReader opens a
 * book through CommandHelper's readbook op, earn adds coins through reported video actions, and
 * tap waits out the button's double-tap window between clicks. Results are read from started
 * intents, popup windows, toasts and the chapter cache.
 */
package com.valtavel.core.booklib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.PowerManager;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.rendavo.app.AppDriver;
import com.rendavo.app.HomeActivity;
import com.rendavo.stubserver.StubServer;
import com.valtavel.core.R;
import com.valtavel.core.base.CommandHelper;
import com.valtavel.core.base.CustumApplication;
import com.valtavel.core.booklib.activity.pay.PayActivity;
import com.valtavel.core.booklib.activity.read.ReadActivity;
import com.valtavel.core.booklib.bean.BookShelfTopRecom;
import com.valtavel.core.booklib.bean.TagBooksInfo;
import com.valtavel.core.booklib.bean.book.BookChapter;
import com.valtavel.core.booklib.popup.AlertDialogPopUp;
import com.valtavel.core.booklib.popup.ExchangePopUp;
import com.valtavel.core.booklib.popup.ExchangeResultPopUp;
import com.valtavel.core.booklib.service.BookDownloadService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** Job 28: downloading a book for offline reading, and the purchase gate in front of it (each DownType the server sends). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class BookDownloadJobsTest {
    private StubServer server;
    private CustumApplication app;
    /**
     * Host activity for the CommandHelper calls in earn and openReader.
     */
    private ActivityController<HomeActivity> home;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        app = (CustumApplication) RuntimeEnvironment.getApplication();
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        // HomeActivity starts the download service on its start
        Intent service = shadowOf(app).getNextStartedService();
        // The service must be the next one started, checked by class name before it is built.
        assertEquals(BookDownloadService.class.getName(), service.getComponent().getClassName());
        // Robolectric does not run started services by itself, so the test builds the service from
        // the same intent and delivers one start command.
        Robolectric.buildService(BookDownloadService.class, service).create().startCommand(0, 1);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The reader's download button takes a free book through the download screen; every chapter is cached for offline reading. */
    @Test
    public void theReadersDownloadButtonDownloadsTheBook() {
        AppDriver.login();
        ActivityController<ReadActivity> reader = openReader("1002");
        // Clears the intents started while opening the reader, so the next wait sees only what the
        // button starts.
        shadowOf(app).clearNextStartedActivities();
        reader.get().findViewById(R.id.read_tv_down).performClick();
        Intent down = AppDriver.nextStarted(BookDownloadActivity.class, 10000);
        assertNotNull("a book with nothing to buy goes straight to the download screen", down);
        assertEquals("1002", down.getStringExtra("BookID"));

        ActivityController<BookDownloadActivity> screen = Robolectric.buildActivity(BookDownloadActivity.class, down).setup();
        screen.windowFocusChanged(true);
        TextView info = screen.get().findViewById(R.id.bookdownload_info);
        // Polls for up to 20 s for the completion text while every chapter is fetched from the
        // stub server.
        assertTrue(AppDriver.idleUntil(() -> "本书已经下载成功，您可以离线阅读了".contentEquals(info.getText()), 20000));
        assertEquals("100%", ((TextView) screen.get().findViewById(R.id.bookdownload_textprogress)).getText().toString());
        // Once done, the book's stored info reports a download status of "1".
        assertEquals("1", TagBooksInfo.GetBookInfoByBookID("1002").getDownstatus());
        // Both chapters of book 1002 must be cached and valid.
        for (String id : new String[]{"100201", "100202"}) {
            BookChapter chapter = BookChapter.GetChapterInfoFromCache(app, "1002", id);
            assertNotNull("chapter " + id + " is kept offline", chapter);
            assertTrue(chapter.CheckChapterValid());
        }
    }

    /** Downloading needs a login; unbought VIP chapters and too few coins for a chapter or a pack lead to the pay screen. */
    @Test
    public void downloadsArePurchaseGated() {
        ActivityController<ReadActivity> reader = openReader("1001");
        reader.get().findViewById(R.id.read_tv_down).performClick();
        // Logged out, the button starts nothing and opens no popup.
        assertNull("logged out, nothing happens", AppDriver.nextStarted(BookDownloadActivity.class, 2000));
        assertNull(shadowOf(app).getLatestPopupWindow());

        AppDriver.login();
        // tap waits past the debounce that follows the earlier click.
        tap(reader.get().findViewById(R.id.read_tv_down));
        Intent pay = AppDriver.nextStarted(PayActivity.class, 10000);
        assertNotNull("no coins: to the pay screen", pay);
        // The pay screen receives the scene and the book id as its paypara.
        assertEquals("payscene=bookdown&bookid=1001", pay.getStringExtra("paypara"));
        assertNull("no download starts", AppDriver.nextStarted(BookDownloadActivity.class, 2000));
        // Chapter 100103 has not been cached.
        assertNull(BookChapter.GetChapterInfoFromCache(app, "1001", "100103"));
    }

    /** Coins for the chapters but not for a pack: the chapter-buy screen sells them (userbuybook) and the download follows. */
    @Test
    public void theChapterBuyScreenSellsTheVipChaptersForCoins() {
        AppDriver.login();
        // Two videos at 30 coins each give 60, which takes this route to the chapter-buy screen
        // rather than the pack exchange.
        earn(2);
        ActivityController<ReadActivity> reader = openReader("1001");
        tap(reader.get().findViewById(R.id.read_tv_down));
        Intent intent = AppDriver.nextStarted(BookDownloadBuyActivity.class, 10000);
        assertNotNull("the chapter-buy screen opens", intent);
        ActivityController<BookDownloadBuyActivity> buy = Robolectric.buildActivity(BookDownloadBuyActivity.class, intent).setup();
        buy.windowFocusChanged(true);
        View screen = buy.get().getWindow().getDecorView();
        // The 60-coin balance appearing shows that the screen's info has loaded.
        assertTrue(AppDriver.idleUntil(() -> AppDriver.texts(screen).contains("60金币"), 10000));
        List<String> texts = AppDriver.texts(screen);
        // The screen lists the start chapter, the price of this chapter, the price of the
        // remaining two and the submit label.
        assertTrue(texts.toString(), texts.containsAll(List.of("开始章节：第三章 最后一次点火", "本章", "20金币", "余下2章", "36金币", "确定下载")));

        buy.get().findViewById(R.id.chapterbuy_submit).performClick();
        assertNotNull("bought, the download starts", AppDriver.nextStarted(BookDownloadActivity.class, 10000));
        // The coins spent match the price shown for the remaining chapters.
        assertEquals("购买成功，消耗36金币", toast());
    }

    /** With the server out of reach, the chapter-buy screen says so and closes instead of staying blank behind its loading popup. */
    @Test
    public void theChapterBuyScreenClosesWhenItsInfoCannotBeHad() {
        // Stopping the server before the screen opens makes its info request fail.
        server.stop();
        // The screen is built directly with only a BookID extra.
        Intent intent = new Intent(app, BookDownloadBuyActivity.class).putExtra("BookID", "1001");
        ActivityController<BookDownloadBuyActivity> buy = Robolectric.buildActivity(BookDownloadBuyActivity.class, intent).setup();
        buy.windowFocusChanged(true);
        // Polls until the screen finishes itself.
        assertTrue(AppDriver.idleUntil(() -> buy.get().isFinishing(), 10000));
        assertEquals("下载书籍参数错误，请重试", toast());
    }

    @Test
    public void theDownloadStartsFromTheChapterBeingRead() {
        AppDriver.login();
        earn(2);
        ActivityController<ReadActivity> reader = openReader("1001");
        // Moving to the next chapter before downloading makes the buy screen start from chapter
        // 100102.
        reader.get().findViewById(R.id.read_tv_next_chapter).performClick();
        AppDriver.idle(1500);
        tap(reader.get().findViewById(R.id.read_tv_down));
        Intent intent = AppDriver.nextStarted(BookDownloadBuyActivity.class, 10000);
        assertEquals("100102", intent.getStringExtra("chapterid"));
        // the screen-on lock taken on the way is let go after ten minutes
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(lock.isHeld());
        ShadowSystemClock.advanceBy(Duration.ofMinutes(10));
        assertFalse(lock.isHeld());
    }

    /** Coins for a pack: the pack exchange opens; with a pack in hand the download asks to use it, then starts. */
    @Test
    public void aDownloadPackTakesTheWholeBook() {
        AppDriver.login();
        // Seven videos give 210 coins, which opens the pack exchange instead of the chapter-buy
        // screen.
        earn(7);
        ActivityController<ReadActivity> reader = openReader("1001");
        tap(reader.get().findViewById(R.id.read_tv_down));
        // Waits until the latest popup window is the exchange popup.
        assertTrue(AppDriver.idleUntil(() -> shadowOf(app).getLatestPopupWindow() instanceof ExchangePopUp, 10000));
        PopupWindow packs = shadowOf(app).getLatestPopupWindow();
        assertTrue(AppDriver.texts(packs.getContentView()).contains("金币兑换下载包"));
        // Submitting buys a pack, and the result popup confirms it.
        packs.getContentView().findViewById(R.id.popup_submit).performClick();
        assertTrue(AppDriver.idleUntil(() -> shadowOf(app).getLatestPopupWindow() instanceof ExchangeResultPopUp, 10000));

        // With a pack in hand, the same button now asks for confirmation instead.
        tap(reader.get().findViewById(R.id.read_tv_down));
        assertTrue(AppDriver.idleUntil(() -> shadowOf(app).getLatestPopupWindow() instanceof AlertDialogPopUp, 10000));
        View confirm = shadowOf(app).getLatestPopupWindow().getContentView();
        assertTrue(AppDriver.texts(confirm).contains("下载确认"));
        confirm.findViewById(R.id.alertdialog_btn_submit).performClick();
        Intent down = AppDriver.nextStarted(BookDownloadActivity.class, 10000);
        assertNotNull("the pack is used and the download starts", down);
        assertEquals("1001", down.getStringExtra("BookID"));
    }

    /** Coins as the server pays them for a watched video (reportaction 13: 30 each), each opening the reward page. */
    private void earn(int times) {
        // Each report must open RewardActivity before the next one runs, so the coins arrive one
        // report at a time.
        for (int i = 0; i < times; i++) {
            new CommandHelper(home.get(), null).HandleOp(new BookShelfTopRecom("reportaction", "actiontype=13"));
            assertNotNull(AppDriver.nextStarted(RewardActivity.class, 20000));
        }
    }

    /** A tap after the app's double-tap window (800 ms). */
    private static void tap(View v) {
        // 850 ms is just past the 800 ms window.
        AppDriver.idle(850);
        v.performClick();
    }

    private static String toast() {
        Toast t = ShadowToast.getLatestToast();
        // Assumes every toast has the custom view with chapterName; returns null only when no
        // toast exists.
        return t == null ? null : ((TextView) t.getView().findViewById(R.id.chapterName)).getText().toString();
    }


    private ActivityController<ReadActivity> openReader(String bookid) {
        // Clears earlier started intents so the wait below finds this reader's intent.
        shadowOf(app).clearNextStartedActivities();
        new CommandHelper(home.get(), null).HandleOp(new BookShelfTopRecom("readbook", "bookid=" + bookid));
        Intent read = AppDriver.nextStarted(ReadActivity.class, 10000);
        assertNotNull(read);
        // Builds the reader from the intent that readbook started, focuses it and idles so the
        // chapter loads before the test clicks.
        ActivityController<ReadActivity> reader = Robolectric.buildActivity(ReadActivity.class, read).setup();
        reader.windowFocusChanged(true);
        AppDriver.idle(1500);
        return reader;
    }
}
