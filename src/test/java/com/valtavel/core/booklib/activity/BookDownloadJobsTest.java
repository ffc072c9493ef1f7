package com.valtavel.core.booklib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.rendavo.app.AppDriver;
import com.rendavo.app.HomeActivity;
import com.rendavo.stubserver.StubServer;
import com.valtavel.core.R;
import com.valtavel.core.base.CommandHelper;
import com.valtavel.core.base.CustumApplication;
import com.valtavel.core.booklib.activity.read.ReadActivity;
import com.valtavel.core.booklib.bean.BookShelfTopRecom;
import com.valtavel.core.booklib.bean.TagBooksInfo;
import com.valtavel.core.booklib.bean.book.BookChapter;
import com.valtavel.core.booklib.popup.ExchangePopUp;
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

/** Job 28: downloading a book for offline reading, and the purchase gate in front of it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class BookDownloadJobsTest {
    private StubServer server;
    private CustumApplication app;
    private ActivityController<HomeActivity> home;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        app = (CustumApplication) RuntimeEnvironment.getApplication();
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        // HomeActivity starts the download service on its start
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(BookDownloadService.class.getName(), service.getComponent().getClassName());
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
        shadowOf(app).clearNextStartedActivities();
        reader.get().findViewById(R.id.read_tv_down).performClick();
        Intent down = AppDriver.nextStarted(BookDownloadActivity.class, 10000);
        assertNotNull("a book with nothing to buy goes straight to the download screen", down);
        assertEquals("1002", down.getStringExtra("BookID"));

        ActivityController<BookDownloadActivity> screen = Robolectric.buildActivity(BookDownloadActivity.class, down).setup();
        screen.windowFocusChanged(true);
        TextView info = screen.get().findViewById(R.id.bookdownload_info);
        assertTrue(AppDriver.idleUntil(() -> "本书已经下载成功，您可以离线阅读了".contentEquals(info.getText()), 20000));
        assertEquals("100%", ((TextView) screen.get().findViewById(R.id.bookdownload_textprogress)).getText().toString());
        assertEquals("1", TagBooksInfo.GetBookInfoByBookID("1002").getDownstatus());
        for (String id : new String[]{"100201", "100202"}) {
            BookChapter chapter = BookChapter.GetChapterInfoFromCache(app, "1002", id);
            assertNotNull("chapter " + id + " is kept offline", chapter);
            assertTrue(chapter.CheckChapterValid());
        }
    }

    /** Downloading needs a login; a book with unbought VIP chapters asks for a download pack, which takes coins. */
    @Test
    public void downloadsArePurchaseGated() {
        ActivityController<ReadActivity> reader = openReader("1001");
        reader.get().findViewById(R.id.read_tv_down).performClick();
        assertNull("logged out, nothing happens", AppDriver.nextStarted(BookDownloadActivity.class, 2000));
        assertNull(shadowOf(app).getLatestPopupWindow());

        AppDriver.login();
        reader.get().findViewById(R.id.read_tv_down).performClick();
        assertTrue(AppDriver.idleUntil(() -> shadowOf(app).getLatestPopupWindow() instanceof ExchangePopUp, 10000));
        PopupWindow packs = shadowOf(app).getLatestPopupWindow();
        assertTrue(AppDriver.texts(packs.getContentView()).contains("金币兑换下载包"));
        TextView submit = packs.getContentView().findViewById(R.id.popup_submit);
        assertEquals("余额不足，去赚金币", submit.getText().toString());
        submit.performClick();
        assertNotNull("the reader is sent to earn coins", AppDriver.nextStarted(FuLiActivity.class, 3000));
        assertNull("no download starts", AppDriver.nextStarted(BookDownloadActivity.class, 2000));
        assertNull(BookChapter.GetChapterInfoFromCache(app, "1001", "100103"));
    }


    private ActivityController<ReadActivity> openReader(String bookid) {
        shadowOf(app).clearNextStartedActivities();
        new CommandHelper(home.get(), null).HandleOp(new BookShelfTopRecom("readbook", "bookid=" + bookid));
        Intent read = AppDriver.nextStarted(ReadActivity.class, 10000);
        assertNotNull(read);
        ActivityController<ReadActivity> reader = Robolectric.buildActivity(ReadActivity.class, read).setup();
        reader.windowFocusChanged(true);
        AppDriver.idle(1500);
        return reader;
    }
}
