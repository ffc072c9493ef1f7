/*
 * Robolectric tests that drive the app from a built HomeActivity into the reader for book 1002,
 * tap the chapter-end gift button, and check BookGiftActivity against the stub server's answers.
 * Each test starts its own StubServer and logs in through AppDriver in setUp, and stops the server
 * in tearDown. openGiftFromTheReader is the shared path: it issues a "readbook" op through
 * CommandHelper, builds the started ReadActivity from its intent, waits for the gift button, taps
 * it, and builds the gift screen from the intent that tap starts. The first test issues a
 * "reportaction" op before opening the screen and then sends a gift and opens the ranking. The
 * second skips that op, and its submit button leads to FuLiActivity instead.
 */
package com.valtavel.core.booklib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rendavo.app.AppDriver;
import com.rendavo.app.HomeActivity;
import com.rendavo.stubserver.StubServer;
import com.valtavel.core.R;
import com.valtavel.core.base.CommandHelper;
import com.valtavel.core.base.CustumApplication;
import com.valtavel.core.booklib.activity.read.ReadActivity;
import com.valtavel.core.booklib.bean.BookShelfTopRecom;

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

import java.util.ArrayList;
import java.util.List;

/** Job 27: gifting the author from the chapter-end page, and the book's fan ranking. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class BookGiftJobsTest {
    private StubServer server;
    private CustumApplication app;
    private ActivityController<HomeActivity> home;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        app = (CustumApplication) RuntimeEnvironment.getApplication();
        AppDriver.login();
        // HomeActivity only serves as the context for CommandHelper; Robolectric records started
        // activities without launching them, so every later screen is built here by hand from its
        // recorded intent.
        home = Robolectric.buildActivity(HomeActivity.class).setup();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The chapter-end gift button opens the gift screen; a flower bought with coins ranks the reader among the book's fans. */
    @Test
    public void aGiftFromTheChapterEndRanksTheReaderAmongTheFans() {
        // This op and the idle after it are the only steps this test adds before opening the gift
        // screen compared with withoutCoinsTheGiftIsNotSent, where the submit goes to FuLiActivity
        // instead.
        new CommandHelper(home.get(), null).HandleOp(new BookShelfTopRecom("reportaction", "actiontype=7"));
        AppDriver.idle(1500);
        ActivityController<BookGiftActivity> gift = openGiftFromTheReader();
        View root = gift.get().getWindow().getDecorView();
        TextView submit = gift.get().findViewById(R.id.bookgift_submit);
        // The book title appearing marks the screen as loaded; the value and message checks that
        // follow rely on this wait.
        assertTrue(AppDriver.idleUntil(() -> AppDriver.texts(root).contains("青石剑录"), 10000));
        assertTrue(AppDriver.texts(root).contains("礼物值 0"));
        assertTrue(AppDriver.texts(root).contains("留言：送你一朵小红花"));

        submit.performClick();
        Intent result = AppDriver.nextStarted(SendBookGiftResultActivity.class, 10000);
        assertNotNull("the gift is sent", result);
        // The same screen's gift value goes from 0 to 10 after the send, the figure the ranking
        // later shows for the reader.
        assertTrue(AppDriver.idleUntil(() -> AppDriver.texts(root).contains("礼物值 10"), 10000));

        gift.get().findViewById(R.id.bookgift_toplist).performClick();
        Intent rank = AppDriver.nextStarted(TopListActivity.class, 5000);
        assertNotNull("the fan ranking opens", rank);
        // The ranking receives the book id as a String extra, while the gift screen was opened
        // with an int extra of the same name.
        assertEquals("1002", rank.getStringExtra("bookid"));
        ActivityController<TopListActivity> top = Robolectric.buildActivity(TopListActivity.class, rank).setup();
        top.windowFocusChanged(true);
        TextView index = top.get().findViewById(R.id.rankindex);
        // The stub's three fans hold 600, 260 and 50, so the reader's 10 puts them fourth and the
        // index reads "4".
        assertTrue("after the book's three fans", AppDriver.idleUntil(() -> "4".equals(index.getText().toString()), 10000));
        assertEquals(app.GetUserInfo(app).getNickname(), ((TextView) top.get().findViewById(R.id.user_nickename)).getText().toString());
        assertEquals("10礼物值", ((TextView) top.get().findViewById(R.id.user_giftvalue)).getText().toString());
        int[] podium = {R.id.toplist_top1nickname, R.id.toplist_top1_giftvalue, R.id.toplist_top2nickname,
                R.id.toplist_top2_giftvalue, R.id.toplist_top3nickname, R.id.toplist_top3_giftvalue};
        List<String> shown = new ArrayList<>();
        for (int id : podium) shown.add(((TextView) top.get().findViewById(id)).getText().toString());
        assertEquals(List.of("青石镇铁匠", "600礼物值", "断剑客", "260礼物值", "老槐树", "50礼物值"), shown);
        RecyclerView list = top.get().findViewById(R.id.recyclerview);
        // Adapter position 3 is the fourth row; its texts come out as the zero-padded index, the
        // nickname and the value, in that order.
        assertEquals("the reader's row follows theirs", List.of("04", app.GetUserInfo(app).getNickname(), "10礼物值"),
                AppDriver.texts(list.findViewHolderForAdapterPosition(3).itemView));
    }

    /** Without enough coins the button sends the reader to earn them, and no gift is sent. */
    @Test
    public void withoutCoinsTheGiftIsNotSent() {
        ActivityController<BookGiftActivity> gift = openGiftFromTheReader();
        TextView submit = gift.get().findViewById(R.id.bookgift_submit);
        // The click is only tried once the label has switched to the earn-coins prompt, so it
        // takes the no-coins branch.
        assertTrue(AppDriver.idleUntil(() -> "金币不足，前往赚取".contentEquals(submit.getText()), 10000));
        submit.performClick();
        assertNotNull("the welfare centre opens to earn coins", AppDriver.nextStarted(FuLiActivity.class, 3000));
        // Nothing may start the result screen within 2 s, and the gift value must still read 0
        // afterwards.
        assertNull(AppDriver.nextStarted(SendBookGiftResultActivity.class, 2000));
        View root = gift.get().getWindow().getDecorView();
        assertTrue(AppDriver.texts(root).contains("礼物值 0"));
    }

    /** Reads book 1002 to the end of its first chapter and taps the gift button there. */
    private ActivityController<BookGiftActivity> openGiftFromTheReader() {
        // Empties Robolectric's record of started activities so starts made before this point do
        // not stay in the queue.
        shadowOf(app).clearNextStartedActivities();
        new CommandHelper(home.get(), null).HandleOp(new BookShelfTopRecom("readbook", "bookid=1002"));
        Intent read = AppDriver.nextStarted(ReadActivity.class, 10000);
        assertNotNull(read);
        ActivityController<ReadActivity> reader = Robolectric.buildActivity(ReadActivity.class, read).setup();
        reader.windowFocusChanged(true);
        // The button is looked up on each poll because it only exists once the chapter-end page is
        // laid out.
        assertTrue("the chapter-end page has the gift button",
                AppDriver.idleUntil(() -> reader.get().findViewById(R.id.lastpage_givereward) != null, 10000));
        reader.get().findViewById(R.id.lastpage_givereward).performClick();
        Intent open = AppDriver.nextStarted(BookGiftActivity.class, 5000);
        assertNotNull("the gift screen opens", open);
        // The gift screen gets the id as an int; the default 0 would show up here if the extra
        // were absent.
        assertEquals(1002, open.getIntExtra("bookid", 0));
        ActivityController<BookGiftActivity> gift = Robolectric.buildActivity(BookGiftActivity.class, open).setup();
        gift.windowFocusChanged(true);
        return gift;
    }
}
