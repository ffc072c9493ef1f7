/*
 * Drives the home screen's shelf tab through Robolectric against a server started by AppDriver,
 * checking both the books kept in the local database and what the grid, header, popups and started
 * screens show. Each test starts from a login made in logIn and builds HomeActivity through
 * home(), which waits until the grid has items and the sign-in label has text. Helpers tell books
 * from recommendations by whether an item carries a recommendation, tap after waiting past the
 * double-tap guard, and compare stored titles with shown ones. Started screens are caught with
 * AppDriver.nextStarted and, where a test goes on with them, built again from the caught intent.
 */
package com.valtavel.core.booklib.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rendavo.app.AppDriver;
import com.rendavo.app.HomeActivity;
import com.rendavo.stubserver.StubServer;
import com.valtavel.core.R;
import com.valtavel.core.base.CommandHelper;
import com.valtavel.core.base.CustumApplication;
import com.valtavel.core.booklib.activity.RewardActivity;
import com.valtavel.core.booklib.activity.bookshelf.BookShelfManageActivity;
import com.valtavel.core.booklib.activity.bookshelf.SmartBookActivity;
import com.valtavel.core.booklib.activity.bookstore.BookPageActivity;
import com.valtavel.core.booklib.activity.read.ReadActivity;
import com.valtavel.core.booklib.bean.BookShelfTopRecom;
import com.valtavel.core.booklib.bean.ReportActionInfo;
import com.valtavel.core.booklib.bean.TagBooksInfo;
import com.valtavel.core.booklib.popup.BookShelfManagePopUp;
import com.valtavel.core.booklib.popup.MiNiBookShelfPopUp;
import com.valtavel.core.booklib.popup.WarmTipBoxPopUp;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The shelf tab's jobs (10-14) against the server stand-in, with the user the app's own auto-login makes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class BookShelfJobsTest {
    /**
     * Stopped in stopServer, so every test runs against a server of its own.
     */
    private StubServer server;
    private Application app;
    /**
     * The same object as app, cast to reach the app's own state: the book it was asked to open and
     * the treasure box status.
     */
    private CustumApplication application;

    @Before
    public void logIn() throws Exception {
        app = RuntimeEnvironment.getApplication();
        application = (CustumApplication) app;
        // Clears the RES_TYPE_LIST preferences and the default EventBus's sticky events; the
        // EventBus instance outlives a single test, so without this a value left by an earlier
        // test could change what this one loads.
        LocalData.getInstance(app).RES_TYPE_LIST.edit().clear().commit();
        EventBus.getDefault().removeAllStickyEvents();
        // The server starts before the auth step and AppDriver.login so both have a server to
        // reach.
        server = AppDriver.startServer();
        application.AuthorAfter(app);
        AppDriver.login();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void theEmptyShelfIsSeededFromTheServerAndOpensBooksAndRecommendations() {
        ActivityController<HomeActivity> home = home();
        GridView grid = home.get().findViewById(R.id.gridview);
        // GetBookInfoList(0) reads the stored shelf; three entries with no book saved beforehand
        // means the empty shelf was filled from the server while home() waited.
        List<String> stored = titles(TagBooksInfo.GetBookInfoList(0));
        assertEquals("the server's shelf is stored", 3, stored.size());
        // Only containment is checked, because the grid also holds recommendation items, so the
        // shown list is longer than the stored one.
        List<String> shown = AppDriver.texts(grid);
        assertTrue(shown + " shows " + stored, shown.containsAll(stored));
        View root = home.get().getWindow().getDecorView();
        assertEquals("未签到", text(root, R.id.todaysign));
        assertEquals("星河渡口", text(root, R.id.topbook_name));
        assertEquals("开宝箱", text(root, R.id.bookshelf_boxtime));

        TagBooksInfo book = item(grid, false);
        tapItem(grid, book);
        assertNotNull("a book opens the reader", AppDriver.nextStarted(ReadActivity.class, 10000));
        // Comparing ids with the book the app was asked to open proves the tapped book opened, not
        // merely some book.
        assertEquals(book.getBookID(), application.getToopenbookinfo().getBookID());

        TagBooksInfo recom = item(grid, true);
        tapItem(grid, recom);
        Intent page = AppDriver.nextStarted(BookPageActivity.class, 5000);
        assertNotNull("a recommendation runs its op", page);
        // The recommendation's op parameter has the form "bookid=<id>", and that id must arrive as
        // the page intent's bookid extra.
        assertEquals(recom.getRecom().getOpPara(), "bookid=" + page.getStringExtra("bookid"));
    }

    /** Also a short shelf: its second recommendation goes to a random place, which must stay within the list. */
    @Test
    public void aStoredShelfIsShownWithoutTheServerSeed() {
        TagBooksInfo mine = new TagBooksInfo();
        mine.setBookID("2003");
        mine.setBookTitle("月光咖啡馆");
        // Saved before home() builds the screen, so the shelf is not empty when it loads and the
        // server's books must not be added.
        mine.SaveToDB(mine);
        GridView grid = home().get().findViewById(R.id.gridview);
        assertEquals(List.of("月光咖啡馆"), titles(TagBooksInfo.GetBookInfoList(0)));
        // Three items are the one stored book plus two recommendations.
        assertEquals("the book and two recommendations", 3, grid.getAdapter().getCount());
        assertTrue(AppDriver.texts(grid).contains("月光咖啡馆"));
    }

    @Test
    public void managingTheShelfDeletesTheChosenBooks() {
        GridView grid = home().get().findViewById(R.id.gridview);
        TagBooksInfo book = item(grid, false);
        int position = position(grid, book);
        // The listener is called directly with the position as both position and id;
        // getChildAt(position) matches only while the grid shows its first item at the top.
        assertTrue("the long press is taken: no tap follows to open the book",
                grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(position), position, position));
        Intent intent = AppDriver.nextStarted(BookShelfManageActivity.class, 5000);
        assertNotNull("a long press opens the manage screen", intent);
        // Robolectric only records a started activity, so the manage screen is built from the
        // caught intent to be driven.
        BookShelfManageActivity manage = Robolectric.buildActivity(BookShelfManageActivity.class, intent).setup().get();
        View root = manage.getWindow().getDecorView();
        assertEquals("the pressed book is chosen", "删除 (1)", text(root, R.id.manage_delete));
        GridView manageGrid = root.findViewById(R.id.gridview);
        // Three items equal the three stored books, so none of the two recommendations appear
        // here.
        assertEquals("recommendations are not managed", 3, manageGrid.getAdapter().getCount());

        root.findViewById(R.id.manage_delete_ll).performClick();
        // Delete asks first; the confirm button of the latest dialog carries it out, and the idle
        // gives the delete and the shelf reload time to run.
        ShadowDialog.getLatestDialog().findViewById(R.id.popup_confirm_text).performClick();
        AppDriver.idle(500);
        List<String> stored = titles(TagBooksInfo.GetBookInfoList(0));
        // Three seeded books minus the pressed one leaves two.
        assertEquals(2, stored.size());
        assertFalse(stored.contains(book.getBookTitle()));
        // grid is still the home screen's grid, so this checks that the shelf behind the manage
        // screen reloaded.
        assertFalse("the shelf reloads without it", AppDriver.texts(grid).contains(book.getBookTitle()));
    }

    @Test
    public void theShelfMenuManagesAllBooksAtOnce() {
        ActivityController<HomeActivity> home = home();
        GridView grid = home.get().findViewById(R.id.gridview);
        tap(home.get().findViewById(R.id.bookshelf_morefunctions));
        PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        assertTrue(menu instanceof BookShelfManagePopUp);
        menu.getContentView().findViewById(R.id.popup_manage).performClick();
        Intent intent = AppDriver.nextStarted(BookShelfManageActivity.class, 5000);
        assertNotNull("the menu opens the manage screen", intent);
        View root = Robolectric.buildActivity(BookShelfManageActivity.class, intent).setup().get().getWindow().getDecorView();
        assertEquals("nothing is chosen yet", "删除", text(root, R.id.manage_delete));
        root.findViewById(R.id.manage_all).performClick();
        // Select-all chooses all three stored books and turns its own label into the cancel text.
        assertEquals("删除 (3)", text(root, R.id.manage_delete));
        assertEquals("取消", text(root, R.id.manage_all));

        root.findViewById(R.id.manage_delete_ll).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.popup_confirm_text).performClick();
        AppDriver.idle(500);
        assertEquals(0, TagBooksInfo.GetBookInfoList(0).size());
        // Polled because the reload runs later; two items, both recommendations, are all an
        // emptied shelf keeps.
        assertTrue("the emptied shelf keeps only its recommendations", AppDriver.idleUntil(() -> grid.getAdapter().getCount() == 2
                && item(grid, true) != null, 10000));
    }

    @Test
    public void smartPicksShowTopBooksAndOpenARecommendation() {
        ActivityController<HomeActivity> home = home();
        tap(home.get().findViewById(R.id.bookshelf_znzs));
        Intent intent = AppDriver.nextStarted(SmartBookActivity.class, 10000);
        assertNotNull("the smart shelf opens with the server's picks", intent);
        ActivityController<SmartBookActivity> smart = Robolectric.buildActivity(SmartBookActivity.class, intent).setup();
        // The window is given focus as when shown to the user, before the list is read.
        smart.windowFocusChanged(true);
        View root = smart.get().getWindow().getDecorView();
        RecyclerView list = root.findViewById(R.id.recyclerview);
        assertEquals("《星河渡口》的读者还喜欢", text(root, R.id.smartbook_readbook));
        assertTrue("the top book's readers-also-like list replaces the first picks",
                AppDriver.idleUntil(() -> AppDriver.texts(list).contains("青石剑录"), 10000));

        View row = list.getLayoutManager().findViewByPosition(1);
        String name = AppDriver.texts(row).get(0);
        // The pick is not on the shelf yet, so the check after opening it proves that opening adds
        // it.
        assertFalse(titles(TagBooksInfo.GetBookInfoList(0)).contains(name));
        tap(row);
        assertNotNull("a pick opens the reader", AppDriver.nextStarted(ReadActivity.class, 10000));
        assertEquals(name, application.getToopenbookinfo().getBookTitle());
        assertTrue("and joins the shelf", titles(TagBooksInfo.GetBookInfoList(0)).contains(name));
    }

    @Test
    public void theTreasureBoxOpensThenSpeedsUpWithAVideo() {
        ActivityController<HomeActivity> home = home();
        View box = home.get().findViewById(R.id.bookshelf_boxtime);
        box.performClick();
        // boxAfter reads the box status carried in the reward screen's "info" extra; a first
        // opening reports "1".
        assertEquals("opening the box rewards", "1", boxAfter(AppDriver.nextStarted(RewardActivity.class, 10000)));
        // Matches a countdown such as "0:59:12": three groups of digits split by colons.
        assertTrue("the box counts down to its next opening",
                AppDriver.idleUntil(() -> ((TextView) box).getText().toString().matches("\\d+:\\d+:\\d+"), 10000));

        // Tapping while the box counts down shows the tip popup instead of opening the box.
        box.performClick();
        PopupWindow tip = shadowOf(app).getLatestPopupWindow();
        assertTrue(tip instanceof WarmTipBoxPopUp);
        View speedUp = tip.getContentView().findViewById(R.id.popup_confirm);
        assertEquals(View.VISIBLE, speedUp.getVisibility());
        speedUp.performClick();
        assertTrue("the video shows", AppDriver.idleUntil(() -> ShadowDialog.getLatestDialog() != null, 10000));
        ShadowDialog.getLatestDialog().dismiss();
        AppDriver.idle(500);
        // the video covered the shelf; back on it, the shelf reports the finished video
        home.pause().resume();
        // Status "2" marks the box doubled by the watched video.
        assertEquals("the finished video doubles the box", "2", boxAfter(AppDriver.nextStarted(RewardActivity.class, 10000)));
        // Waits until the app's own box state has also become "2", so the next tap sees the
        // doubled box.
        assertTrue(AppDriver.idleUntil(() -> "2".equals(application.getOpenbox().getOpenboxstatus()), 10000));
        AppDriver.idle(500);
        box.performClick();
        tip = shadowOf(app).getLatestPopupWindow();
        assertEquals("a doubled box offers no second video", View.GONE, tip.getContentView().findViewById(R.id.popup_confirm).getVisibility());
    }

    @Test
    public void theMiniShelfOpShowsTheServerShelfAndOpensABook() {
        // A plain Activity is enough as host, since the op is handled by CommandHelper and not by
        // the home screen.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new CommandHelper(host, null).HandleOp(new BookShelfTopRecom("tominibookshelf", ""));
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup instanceof MiNiBookShelfPopUp);
        GridView grid = popup.getContentView().findViewById(R.id.gridview);
        // The adapter may be set after the popup shows, so the wait checks for null before
        // counting.
        assertTrue(AppDriver.idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0, 10000));
        // Three stored books show that opening the mini shelf also stored the server's shelf.
        assertEquals(3, TagBooksInfo.GetBookInfoList(0).size());
        TagBooksInfo book = (TagBooksInfo) grid.getAdapter().getItem(1);
        tapItem(grid, book);
        assertNotNull("a book opens the reader", AppDriver.nextStarted(ReadActivity.class, 10000));
        assertEquals(book.getBookID(), application.getToopenbookinfo().getBookID());
    }

    /** Home on the shelf tab, once the shelf and its header show. */
    private static ActivityController<HomeActivity> home() {
        // setup() takes the activity through create, start and resume; the wait allows up to 15
        // seconds for the grid and the sign-in header, and the short idle after it lets work still
        // queued finish.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        GridView grid = home.get().findViewById(R.id.gridview);
        assertTrue("the shelf shows", AppDriver.idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0
                && ((TextView) home.get().findViewById(R.id.todaysign)).getText().length() > 0, 15000));
        AppDriver.idle(300);
        return home;
    }

    private static String boxAfter(Intent reward) {
        // Asserted first so a screen that never opened fails with this message and not with a
        // NullPointerException on the extra.
        assertNotNull("the reward screen opens", reward);
        return ((ReportActionInfo) reward.getSerializableExtra("info")).getOpenbox().getOpenboxstatus();
    }

    /**
     * Returns the first item in adapter order whose having a recommendation matches recom, and
     * fails the test when there is none.
     */
    private static TagBooksInfo item(GridView grid, boolean recom) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            TagBooksInfo b = (TagBooksInfo) grid.getAdapter().getItem(i);
            if ((b.getRecom() != null) == recom) return b;
        }
        throw new AssertionError("no " + (recom ? "recommendation" : "book") + " on the shelf");
    }

    private static int position(GridView grid, TagBooksInfo b) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Compared by identity, so the item must come from this same adapter; -1 means it is
            // not there.
            if (grid.getAdapter().getItem(i) == b) return i;
        }
        return -1;
    }

    /** A tap as the user makes it: past the app's double-tap guard. */
    private static void tap(View v) {
        AppDriver.idle(850);
        v.performClick();
    }

    /**
     * getChildAt takes an index among the laid-out children, which equals the adapter position
     * only while the grid shows its first item at the top.
     */
    private static void tapItem(GridView grid, TagBooksInfo b) {
        AppDriver.idle(850);
        int p = position(grid, b);
        grid.performItemClick(grid.getChildAt(p), p, p);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Keeps the list's order and any duplicate titles.
     */
    private static List<String> titles(List<TagBooksInfo> books) {
        List<String> out = new ArrayList<>();
        for (TagBooksInfo b : books) out.add(b.getBookTitle());
        return out;
    }
}
