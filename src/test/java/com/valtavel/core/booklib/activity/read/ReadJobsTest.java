/*
 * Tests opening a book, reading it and paying for chapters, run under Robolectric with native
 * graphics so that pages draw into real bitmaps. Each test opens a book with the readbook op,
 * either directly or after the splash, and builds ReadActivity from the intent that op starts. It
 * waits until the PageLoader has paged a chapter, then drives the reader with taps and drags sent
 * through PageView's own touch handling. The loader is read from ReadActivity's private
 * mPageLoader field. ReadSettingManager is a singleton, so tearDown resets the settings one test
 * changes. home is built lazily, and helper and openBook share it within a test.
 */
package com.valtavel.core.booklib.activity.read;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.rendavo.app.AppDriver;
import com.rendavo.app.HomeActivity;
import com.rendavo.app.activity.SplashActivity;
import com.rendavo.stubserver.StubServer;
import com.valtavel.core.R;
import com.valtavel.core.base.CommandHelper;
import com.valtavel.core.base.CustumApplication;
import com.valtavel.core.booklib.activity.LightClickAwardActivity;
import com.valtavel.core.booklib.activity.pay.PayActivity;
import com.valtavel.core.booklib.activity.pay.PayWebPageActivity;
import com.valtavel.core.booklib.bean.BookShelfTopRecom;
import com.valtavel.core.booklib.bean.TagBooksInfo;
import com.valtavel.core.booklib.bean.book.BookChapter;
import com.valtavel.core.booklib.popup.BookOrderPopUp;
import com.valtavel.core.booklib.popup.ExitAppPopUp;
import com.valtavel.core.booklib.popup.ReadHintPopUp;
import com.valtavel.core.booklib.utility.DateUtility;
import com.valtavel.core.booklib.utility.db.LocalData;
import com.valtavel.core.booklib.widget.page.ChapterPage;
import com.valtavel.core.booklib.widget.page.PageLoader;
import com.valtavel.core.booklib.widget.page.PageMode;
import com.valtavel.core.booklib.widget.page.PageStyle;
import com.valtavel.core.booklib.widget.page.PageView;
import com.valtavel.core.booklib.widget.page.ReadSettingManager;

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
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** Jobs 23-26: opening and reading a book, the reader's controls, the chapter paywall, reading rewards. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class ReadJobsTest {
    private StubServer server;
    private CustumApplication app;
    /**
     * null at the start of every test, since JUnit makes a new instance for each test method;
     * helper() fills it.
     */
    private ActivityController<HomeActivity> home;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        app = (CustumApplication) RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
        // the settings object outlives this test's application: put back the defaults job 24 changes
        ReadSettingManager settings = ReadSettingManager.getInstance();
        settings.setTextSize(40);
        settings.setSpaceType(1);
        settings.setPageMode(PageMode.COVER);
        settings.setPageStyle(PageStyle.BG_0);
    }

    /** Job 23: a shelf tap opens the reader on the first chapter; page turns go on into the next one, which is saved and cached. */
    @Test
    public void shelfTapOpensTheReaderAndPagesIntoTheNextChapter() throws Exception {
        // Like every test here except the two that start from the splash, this one logs in first,
        // because the shelf and the reader use the logged-in user.
        AppDriver.login();
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        home.windowFocusChanged(true);
        GridView grid = home.get().findViewById(R.id.gridview);
        // Waits up to 20 s for book 1002 on the shelf; shelfPosition gives -1 until the adapter
        // holds it.
        assertTrue(AppDriver.idleUntil(() -> shelfPosition(grid, "1002") >= 0, 20000));
        int pos = shelfPosition(grid, "1002");
        // Cleared so that the next intent found is the reader's, not one Home started while
        // loading.
        shadowOf(app).clearNextStartedActivities();
        // The click goes through the grid's item listener with the adapter's own view, and the
        // position doubles as the id.
        grid.performItemClick(grid.getAdapter().getView(pos, null, grid), pos, pos);

        ActivityController<ReadActivity> reader = startReader();
        PageLoader loader = loader(reader.get());
        assertEquals("第一章 铁匠铺的少年", title(reader));
        assertTrue(pageText(loader).contains("青石镇东头有一家铁匠铺"));

        PageView page = reader.get().findViewById(R.id.pageview);
        // At most four turns, and the loop stops as soon as the title changes, so the reader stays
        // on chapter two's first page.
        for (int i = 0; i < 4 && !title(reader).startsWith("第二章"); i++) {
            tapRight(page);
        }
        assertEquals("第二章 雨夜来客", title(reader));
        assertTrue(pageText(loader).contains("门外站着一位披着蓑衣的老人"));
        AppDriver.screenshot(reader.get(), "read-chapter2");

        // Pausing and stopping the reader makes it save the reading position that the asserts
        // below read back.
        reader.pause().stop();
        TagBooksInfo saved = TagBooksInfo.GetBookInfoByBookID("1002");
        assertEquals("the last chapter read is saved", "100202", saved.getLastReadChapterID());
        // Position "0" because the reader has just entered chapter two.
        assertEquals("0", saved.getLastReadPostion());
        assertNotNull(saved.getLastReadDate());
        // Both chapters read must be in the cache, which is keyed by book and chapter ID.
        assertNotNull("chapters are cached", BookChapter.GetChapterInfoFromCache(app, "1002", "100201"));
        assertNotNull(BookChapter.GetChapterInfoFromCache(app, "1002", "100202"));
    }

    /** Job 23's ad page, from the app's start: a chapter read to its end turns to a full-page ad across the page. */
    @Test
    public void aChapterReadToItsEndTurnsToAFullPageAd() throws Exception {
        ActivityController<ReadActivity> reader = openBookFromTheStart("1003");
        PageView page = reader.get().findViewById(R.id.pageview);
        // Six turns take the first chapter of book 1003 to its end, where the loader marks an ad
        // page.
        turnAndShow(page, 6);
        assertTrue("the chapter's end is an ad page", loader(reader.get()).isadpage);
        // shownAd looks both on the page and in any dialog showing over it.
        assertTrue("a placeholder ad shows", AppDriver.idleUntil(() -> shownAd(page) != null, 5000));
        View ad = shownAd(page);
        Rect shown = new Rect();
        ((View) ad.getParent()).getGlobalVisibleRect(shown);
        // Over 80% of the page's width and half its height, for example more than 432 px of a 540
        // px wide page.
        assertTrue("it spans the page: " + shown, shown.width() > page.getWidth() * 0.8 && shown.height() > page.getHeight() / 2);
        // the layout's first row starts below the page's own tip line (3dp down, one line of the reader's 12sp tip text)
        Paint tip = new Paint();
        // At hdpi (density 1.5) the 12sp tip text is 18 px.
        tip.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, app.getResources().getDisplayMetrics()));
        // tipBottom is 3dp (4.5 px at hdpi) plus one line of the tip text, measured from the
        // font's top to its bottom.
        float tipBottom = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, app.getResources().getDisplayMetrics())
                + tip.getFontMetrics().bottom - tip.getFontMetrics().top;
        Rect row = new Rect(), pageRect = new Rect();
        page.findViewById(R.id.chapterend_txtad).getGlobalVisibleRect(row);
        page.getGlobalVisibleRect(pageRect);
        // The row's top is taken relative to the page's own top, so the window's offset cancels
        // out.
        assertTrue("the text ad row starts at " + (row.top - pageRect.top) + ", the tip ends at " + tipBottom, row.top - pageRect.top >= tipBottom);
        AppDriver.screenshot(reader.get(), "read-fullpage-ad");
    }

    /** Job 23's interval ad, from the app's start: in a chapter of ten pages or more the fifth turn is a full-page ad. */
    @Test
    public void aLongChapterShowsAFullPageAdBeforeItsEnd() throws Exception {
        ActivityController<ReadActivity> reader = openBookFromTheStart("2003");
        PageLoader loader = loader(reader.get());
        PageView page = reader.get().findViewById(R.id.pageview);
        // The number of pages the loader made for the first chapter of book 2003.
        int pages = loader.getCurPageList().size();
        assertTrue("the chapter pages to ten or more: " + pages, pages >= 10);
        turnAndShow(page, 5);
        assertTrue("the fifth turn is an ad page", loader.isadpage);
        assertTrue("a placeholder ad shows", AppDriver.idleUntil(() -> adText(page) != null, 5000));
        assertEquals("第一章 午夜营业", title(reader));
        // For example, with 10 pages and the ad at position 5, 10 - 1 - 5 = 4 pages remain, which
        // is more than 3.
        assertTrue("more than three of the chapter's pages remain after it", pages - 1 - loader.getPagePos() > 3);
        AppDriver.screenshot(reader.get(), "read-interval-ad");
    }

    /** Job 23's drag: a drag towards the next page, turned back before the finger lifts, leaves the page as it was. */
    @Test
    public void aDragTurnedBackBeforeTheReleaseKeepsThePage() throws Exception {
        AppDriver.login();
        ActivityController<ReadActivity> reader = openBook("1003");
        PageLoader loader = loader(reader.get());
        PageView page = reader.get().findViewById(R.id.pageview);
        // The position and the drawn frame from before the drag are compared with those after it.
        int pos = loader.getPagePos();
        Bitmap before = AppDriver.drawFrame(page);
        // The drag starts at 80% of the width, on the right, where a leftward move pulls the next
        // page.
        float x = page.getWidth() * 0.8f, y = page.getHeight() * 0.5f;
        long now = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The finger moves 100 px to the left, then 50 px back to the right before lifting: the
        // last movement points away from the next page.
        page.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, x - 100, y, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, x - 50, y, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_UP, x - 50, y, 0));
        SystemClock.sleep(100); // a frame into the release's scroll
        AppDriver.drawFrame(page);
        // If the turn went ahead, the current page would slide past x - 50 - width; a larger x
        // means it is moving back.
        assertTrue("the page slides back from where it was let go", page.getCurPage().getX() > x - 50 - page.getWidth());
        // Gives the scroll back time to finish before the position and the frame are checked.
        AppDriver.idle(800);
        AppDriver.drawFrame(page);
        assertEquals(pos, loader.getPagePos());
        // sameAs compares the two bitmaps pixel by pixel.
        assertTrue("the page shown before the drag shows again", before.sameAs(AppDriver.drawFrame(page)));
    }

    /** Job 24: the menu, previous/next chapter, the contents and the settings dialog, whose choices are kept. */
    @Test
    public void readerControlsMoveBetweenChaptersAndKeepTheSettings() throws Exception {
        AppDriver.login();
        ActivityController<ReadActivity> reader = openBook("1002");
        PageView page = reader.get().findViewById(R.id.pageview);
        View menu = reader.get().findViewById(R.id.toolbar);
        tapCenter(page);
        assertEquals("a tap in the middle opens the menu", View.VISIBLE, menu.getVisibility());

        reader.get().findViewById(R.id.read_tv_next_chapter).performClick();
        // The result isn't checked here; the assertEquals below reports the title actually shown.
        AppDriver.idleUntil(() -> title(reader).startsWith("第二章"), 5000);
        assertEquals("第二章 雨夜来客", title(reader));
        reader.get().findViewById(R.id.read_tv_pre_chapter).performClick();
        AppDriver.idleUntil(() -> title(reader).startsWith("第一章"), 5000);
        assertEquals("第一章 铁匠铺的少年", title(reader));

        // Cleared so that the next intent found is the contents screen's.
        shadowOf(app).clearNextStartedActivities();
        reader.get().findViewById(R.id.read_tv_category).performClick();
        Intent contents = AppDriver.nextStarted(ChapterListActivity.class, 5000);
        assertNotNull("the contents open", contents);
        assertEquals("1002", contents.getStringExtra("bookid"));
        ActivityController<ChapterListActivity> list = Robolectric.buildActivity(ChapterListActivity.class, contents).setup();
        list.windowFocusChanged(true);
        ListView chapters = list.get().findViewById(R.id.listview);
        // Book 1002 lists three chapters; the wait covers the list loading from the server.
        assertTrue(AppDriver.idleUntil(() -> chapters.getAdapter() != null && chapters.getAdapter().getCount() == 3, 10000));
        // Position 2 is the third chapter, 100203.
        chapters.performItemClick(chapters.getAdapter().getView(2, null, chapters), 2, 2);
        assertEquals(1001, shadowOf(list.get()).getResultCode());
        Intent picked = shadowOf(list.get()).getResultIntent();
        assertEquals("100203", picked.getStringExtra("chapterid"));
        // Hands the list's result back to the reader as if the contents screen had closed, which
        // starts the jump.
        shadowOf(reader.get()).receiveResult(contents, 1001, picked);
        AppDriver.idleUntil(() -> title(reader).startsWith("第三章"), 10000);
        assertEquals("the contents jump to the chosen chapter", "第三章 出镇", title(reader));

        tapCenter(page);
        tapCenter(page);
        reader.get().findViewById(R.id.read_tv_setting).performClick();
        Dialog settings = ShadowDialog.getLatestDialog();
        assertTrue(settings.isShowing());
        // Read before the change, so the expected size is always one above whatever the singleton
        // held.
        int size = ReadSettingManager.getInstance().getTextSize();
        // One click each: font +1, the larger line spacing (type 2), no turn animation, and the
        // second background (BG_1).
        settings.findViewById(R.id.bg_read_font_big).performClick();
        settings.findViewById(R.id.readlinespace_big).performClick();
        settings.findViewById(R.id.read_setting_wu).performClick();
        settings.findViewById(R.id.read_style2_bg).performClick();
        AppDriver.idle(300);
        assertEquals(String.valueOf(size + 1), ((TextView) settings.findViewById(R.id.bg_read_fontsize)).getText().toString());
        ReadSettingManager settingsSaved = ReadSettingManager.getInstance();
        assertEquals(size + 1, settingsSaved.getTextSize());
        assertEquals(2, settingsSaved.getSpaceType());
        assertEquals(PageMode.NONE, settingsSaved.getPageMode());
        assertEquals(PageStyle.BG_1, settingsSaved.getPageStyle());
        // The third chapter's text is in the new page list, so the chapter was paged again with
        // the new settings.
        assertTrue("the chapter is paged again", pageText(loader(reader.get())).contains("断剑接好的那天清晨"));

        settings.dismiss();
        tapCenter(page);
        assertEquals(View.VISIBLE, menu.getVisibility());
        // The menu's background is a plain ColorDrawable, so its colour can be compared with the
        // resource.
        assertEquals("the menu turns dark with the night background",
                reader.get().getResources().getColor(R.color.color_1E1E23), ((ColorDrawable) menu.getBackground()).getColor());
        AppDriver.screenshot(reader.get(), "read-night-menu");
    }

    /** Job 25: turning from the last free chapter into a VIP one asks for payment; the VIP text is not shown. */
    @Test
    public void aVipChapterAsksForPaymentAndItsTextStaysHidden() throws Exception {
        AppDriver.login();
        // In book 1001, chapter two is the last free chapter and the chapters after it are VIP.
        ActivityController<ReadActivity> reader = openBook("1001");
        PageLoader loader = loader(reader.get());
        reader.get().findViewById(R.id.read_tv_next_chapter).performClick();
        AppDriver.idleUntil(() -> title(reader).startsWith("第二章"), 5000);
        assertEquals("第二章 守塔人", title(reader));

        shadowOf(app).clearNextStartedActivities();
        PageView page = reader.get().findViewById(R.id.pageview);
        // Two turns from chapter two's start reach its end; the turn into the unbought VIP chapter
        // then starts the pay screen.
        tapRight(page);
        tapRight(page);
        Intent pay = AppDriver.nextStarted(PayActivity.class, 10000);
        assertNotNull("a VIP chapter the user has not bought opens the pay screen", pay);
        // paypara tells the pay screen the scene and the book it was opened for.
        assertEquals("payscene=story&bookid=1001", pay.getStringExtra("paypara"));
        assertEquals("100102", loader.getCurrentChapter().getChapterID());
        assertEquals("第二章 守塔人", title(reader));
        // The VIP chapter's text never reaches the loader's pages.
        assertFalse(pageText(loader).contains("航线图的中心"));
    }

    /** Job 25's rules: every way into a VIP chapter checks the purchase; with coins the order popup shows, and its pay needs the pay app. */
    @Test
    public void thePurchaseCheckHoldsOnEveryWayIntoAVipChapter() throws Exception {
        AppDriver.login();
        ActivityController<ReadActivity> reader = openBook("1001");
        PageLoader loader = loader(reader.get());

        // a jump from the contents to chapter 4
        shadowOf(app).clearNextStartedActivities();
        reader.get().findViewById(R.id.read_tv_category).performClick();
        Intent contents = AppDriver.nextStarted(ChapterListActivity.class, 5000);
        // A made-up result naming chapter 100104 stands for a pick in the contents list.
        Intent jump = new Intent().putExtra("chapterid", "100104");
        shadowOf(reader.get()).receiveResult(contents, 1001, jump);
        assertNotNull("a jump to a VIP chapter opens the pay screen", AppDriver.nextStarted(PayActivity.class, 10000));
        // The jump is refused, so the reader stays on chapter one.
        assertEquals("100101", loader.getCurrentChapter().getChapterID());
        assertFalse(pageText(loader).contains("光柱亮起后的第七个小时"));

        // the readbook op straight to chapter 3
        helper().HandleOp(new BookShelfTopRecom("readbook", "bookid=1001&chapterid=100103"));
        assertNotNull(AppDriver.nextStarted(PayActivity.class, 10000));
        // The purchase check runs before the reader starts, so the op only starts the pay screen.
        assertNull("the reader is not opened on it", AppDriver.nextStarted(ReadActivity.class, 1000));

        // with enough coins the order popup offers the chapter; paying needs the pay app
        helper().HandleOp(new BookShelfTopRecom("reportaction", "actiontype=7"));
        AppDriver.idle(1500);
        reader.get().findViewById(R.id.read_tv_next_chapter).performClick();
        AppDriver.idle(300);
        // The second next-chapter tap is the one that aims at the VIP chapter and brings up the
        // order popup.
        reader.get().findViewById(R.id.read_tv_next_chapter).performClick();
        assertTrue(AppDriver.idleUntil(() -> shadowOf(app).getLatestPopupWindow() instanceof BookOrderPopUp
                && shadowOf(app).getLatestPopupWindow().isShowing(), 10000));
        View order = shadowOf(app).getLatestPopupWindow().getContentView();
        assertTrue(AppDriver.texts(order).contains("星河渡口"));
        order.findViewById(R.id.popup_subscribe).performClick();
        AppDriver.idle(300);
        // With coins, the chapter is still paid through the pay app, so its absence stops the
        // order at the toast.
        assertEquals("您尚未安装微信，请选择其它支付方式。", toastText());
        assertEquals("100102", loader.getCurrentChapter().getChapterID());

        // with WeChat the order carries the amount the popup shows
        PackageInfo wechat = new PackageInfo();
        // Unlike PayJobsTest's install, only the package name is set, which is enough for this
        // check.
        wechat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(wechat);
        // The amount is read before the second tap, so it is the figure the user saw when
        // ordering.
        String shown = ((TextView) order.findViewById(R.id.popup_paymoney)).getText().toString();
        order.findViewById(R.id.popup_subscribe).performClick();
        Intent web = AppDriver.nextStarted(PayWebPageActivity.class, 10000);
        assertNotNull("the order opens the pay gateway", web);
        String paid = Uri.parse(web.getStringExtra("url")).getQueryParameter("paymoney");
        // Compared as numbers with zero tolerance, so "6" and "6.00" count as equal while any
        // other amount fails.
        assertEquals("shown ￥" + shown + ", ordered " + paid, Double.parseDouble(shown), Double.parseDouble(paid), 0);
    }

    /** Job 26: ten chapters read fill the bar; a tap claims the coins and shows the award. */
    @Test
    public void readingTenChaptersEarnsCoins() throws Exception {
        AppDriver.login();
        ActivityController<ReadActivity> reader = openBook("1002");
        TextView progress = reader.get().findViewById(R.id.readprogress_text);
        app.setReadChaptersForLight(9); // nine chapters already read this session (the app's own counter)
        PageView page = reader.get().findViewById(R.id.pageview);
        // The turn into chapter two is the tenth chapter read, which fills the bar.
        for (int i = 0; i < 4 && !title(reader).startsWith("第二章"); i++) {
            tapRight(page);
        }
        assertEquals("领金币", progress.getText().toString());

        shadowOf(app).clearNextStartedActivities();
        // Tapping the full bar claims the reward and starts the award screen.
        reader.get().findViewById(R.id.readprogress_layout).performClick();
        Intent award = AppDriver.nextStarted(LightClickAwardActivity.class, 10000);
        assertNotNull("the claimed reward is shown", award);
        // Claiming resets the bar to its starting text.
        assertEquals("读10章领金币", progress.getText().toString());
        ActivityController<LightClickAwardActivity> shown = Robolectric.buildActivity(LightClickAwardActivity.class, award).setup();
        shown.windowFocusChanged(true);
        // The award screen shows the 20 coins granted.
        assertEquals("20", ((TextView) shown.get().findViewById(R.id.award_gold)).getText().toString());
    }

    /** Job 26's rules: below ten chapters the bar only explains itself; the exit-with-luck prompt shows once a day. */
    @Test
    public void theHintShowsBelowTenChaptersAndTheExitPromptOnceADay() throws Exception {
        AppDriver.login();
        ActivityController<ReadActivity> reader = openBook("1002");
        shadowOf(app).clearNextStartedActivities();
        // Below ten chapters, tapping the bar shows a hint popup instead of claiming anything.
        reader.get().findViewById(R.id.readprogress_layout).performClick();
        PopupWindow hint = shadowOf(app).getLatestPopupWindow();
        assertTrue("below ten chapters the bar explains itself", hint instanceof ReadHintPopUp && hint.isShowing());
        AppDriver.idle(300);
        assertTrue("its layout settles with the popup still up", hint.isShowing());
        hint.dismiss();
        assertNull("no reward is claimed", AppDriver.nextStarted(LightClickAwardActivity.class, 1000));

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // onKeyDown returns true: the reader takes the back key for its prompt instead of closing.
        assertTrue(reader.get().onKeyDown(KeyEvent.KEYCODE_BACK, back));
        PopupWindow exit = shadowOf(app).getLatestPopupWindow();
        assertTrue("the first back of the day offers the luck draw", exit instanceof ExitAppPopUp && exit.isShowing());
        // The date saved is today's, which is what stops the prompt from showing a second time.
        assertEquals(DateUtility.getCurrentDate(), LocalData.getInstance(app).getReadExitLuckShowDate());
        exit.dismiss();
        reader.get().onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // assertSame: the latest popup is still the dismissed one, so no new popup was made.
        assertSame("the second back of the day shows it no more", exit, shadowOf(app).getLatestPopupWindow());
        assertFalse(exit.isShowing());
    }


    private CommandHelper helper() {
        if (home == null) {
            home = Robolectric.buildActivity(HomeActivity.class).setup();
        }
        // Every call makes a new helper, but all of them act on the same Home.
        return new CommandHelper(home.get(), null);
    }

    /** From the app's start, agreed before (the splash starts the ad SDKs and goes Home), to the reader on a book. */
    private ActivityController<ReadActivity> openBookFromTheStart(String bookid) throws Exception {
        LocalData.getInstance(app).setAgreementAgree(true);
        LocalData.getInstance(app).setIsFirstOpen(false);
        // The splash runs for real, so the app starts as it does on a device before the book is
        // opened.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        splash.windowFocusChanged(true);
        // Up to 20 s, since the splash starts the ad SDKs before going Home.
        assertNotNull(AppDriver.nextStarted(HomeActivity.class, 20000));
        splash.pause().stop().destroy();
        // The login comes after the splash and before the readbook op.
        AppDriver.login();
        return openBook(bookid);
    }

    /** Page turns, each ended on screen; the reader updates its ad cache from the 4th page on. */
    private static void turnAndShow(PageView page, int turns) throws Exception {
        for (int i = 0; i < turns; i++) {
            tapRight(page);
            // Drawing a frame completes the turn on screen, and running the started services lets
            // the ad cache update after each turn.
            AppDriver.drawFrame(page);
            AppDriver.runStartedServices();
        }
    }

    /** The readbook op, as the app's recommendations send it, then the reader it starts. */
    private ActivityController<ReadActivity> openBook(String bookid) throws Exception {
        CommandHelper helper = helper();
        // Cleared so that startReader finds this op's reader and not an earlier one.
        shadowOf(app).clearNextStartedActivities();
        helper.HandleOp(new BookShelfTopRecom("readbook", "bookid=" + bookid));
        return startReader();
    }

    private ActivityController<ReadActivity> startReader() throws Exception {
        Intent read = AppDriver.nextStarted(ReadActivity.class, 10000);
        assertNotNull("the reader is started", read);
        ActivityController<ReadActivity> reader = Robolectric.buildActivity(ReadActivity.class, read).setup();
        reader.windowFocusChanged(true);
        PageLoader loader = loader(reader.get());
        // Waits until the loader has a non-empty page list and a current chapter, which is the
        // point where title and page checks make sense.
        assertTrue("the chapter is paged", AppDriver.idleUntil(() -> loader.getCurPageList() != null
                && !loader.getCurPageList().isEmpty() && loader.getCurrentChapter() != null, 10000));
        // A further half second lets the work posted after paging run.
        AppDriver.idle(500);
        return reader;
    }

    /** The shown text of a placeholder ad ("Ad" and its network) under a view, if any. */
    private static View adText(View v) {
        // Invisible subtrees are skipped, so a hidden ad view is not taken as shown.
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().startsWith("Ad\n")) return v;
        // The loop runs only for ViewGroups, searching children depth-first and returning the
        // first match.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = adText(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** The placeholder ad's text on the page, or over it in the window of an interstitial (a half interstitial's). */
    private static View shownAd(View page) {
        View ad = adText(page);
        Dialog over = ShadowDialog.getLatestDialog();
        // The page's own ad comes first; a dialog is searched only if the page has none and the
        // dialog is showing.
        return ad != null || over == null || !over.isShowing() ? ad : adText(over.getWindow().getDecorView());
    }

    /** The text of the app's latest toast (its own toast view). */
    private static String toastText() {
        // Unlike PayJobsTest's toast(), this assumes a toast was shown.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.chapterName)).getText().toString();
    }

    private static int shelfPosition(GridView grid, String bookid) {
        // The adapter is checked on every pass, so an empty shelf gives -1 and the caller keeps
        // polling.
        for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
            if (bookid.equals(((TagBooksInfo) grid.getAdapter().getItem(i)).getBookID())) return i;
        }
        return -1;
    }

    private static String title(ActivityController<ReadActivity> reader) {
        return ((TextView) reader.get().findViewById(R.id.read_title)).getText().toString();
    }

    private static PageLoader loader(ReadActivity activity) throws Exception {
        // The loader is private to ReadActivity, so it is read by reflection.
        Field f = ReadActivity.class.getDeclaredField("mPageLoader");
        f.setAccessible(true);
        return (PageLoader) f.get(activity);
    }

    /** The text of the current chapter's pages, as the loader laid them out. */
    private static String pageText(PageLoader loader) {
        StringBuilder sb = new StringBuilder();
        for (ChapterPage p : loader.getCurPageList()) {
            // Lines are trimmed and joined without separators, so a phrase broken across lines
            // still matches with contains.
            for (String line : p.lines) sb.append(line.trim());
        }
        return sb.toString();
    }

    /** At the page's right edge, beside a full-page ad (a tap on the ad clicks it). */
    private static void tapRight(PageView page) {
        // At 97% of the width the tap lands beside a full-page ad rather than on it.
        tap(page, page.getWidth() * 0.97f, page.getHeight() * 0.5f);
    }

    private static void tapCenter(PageView page) {
        tap(page, page.getWidth() * 0.5f, page.getHeight() * 0.5f);
    }

    /** A tap as the reader's finger makes it, through the page view's own touch handling. */
    private static void tap(PageView page, float x, float y) {
        long now = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down and up 50 ms apart with no movement between them, which the page view treats as a
        // tap.
        page.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // The 800 ms idle lets the work the tap posts run before the caller checks the page or
        // taps again.
        AppDriver.idle(800);
    }
}
