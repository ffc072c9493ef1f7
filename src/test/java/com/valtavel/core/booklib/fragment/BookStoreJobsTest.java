/*
 * Drives the store tab, the generic list page an op opens, and the rank tab through Robolectric
 * against a server started by AppDriver. Tests find fragments by class in the home activity and
 * child pages by their arguments: a CategoryBean under "info" matched by name, or a "categoryid".
 * Loads happen later, so checks poll with AppDriver.idleUntil, and paging is driven by pullUp, a
 * touch drag made at the end of a SmartRefreshLayout. Opened screens are caught with
 * AppDriver.nextStarted and checked by their intent extras; sticky events are cleared before and
 * after each test.
 */
package com.valtavel.core.booklib.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.rendavo.app.AppDriver;
import com.rendavo.app.HomeActivity;
import com.rendavo.stubserver.StubServer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valtavel.core.R;
import com.valtavel.core.base.CommandHelper;
import com.valtavel.core.base.CustumApplication;
import com.valtavel.core.booklib.activity.CommonPageActivity;
import com.valtavel.core.booklib.activity.bookstore.BookPageActivity;
import com.valtavel.core.booklib.bean.BookShelfTopRecom;
import com.valtavel.core.booklib.bean.CategoryBean;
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

import java.util.ArrayList;
import java.util.List;

/** The store's jobs (15 channels, 16 the generic list page, 17 rankings) against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class BookStoreJobsTest {
    private StubServer server;
    private Application app;

    @Before
    public void logIn() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Clears the RES_TYPE_LIST preferences and the default EventBus's sticky events, which
        // outlive a single test, so an earlier test cannot change what this one loads.
        LocalData.getInstance(app).RES_TYPE_LIST.edit().clear().commit();
        EventBus.getDefault().removeAllStickyEvents();
        server = AppDriver.startServer();
        AppDriver.login();
    }

    @After
    public void stopServer() {
        // Cleared again so sticky events posted during this test do not reach whichever test runs
        // next.
        EventBus.getDefault().removeAllStickyEvents();
        server.stop();
    }

    @Test
    public void storeChannelsShowModulesPageOnAndOpenBooks() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.Tab_BookStore).performClick();
        Fragment store = fragment(home, BookStoreFragment.class);
        ViewPager pager = store.getView().findViewById(R.id.viewpager);
        assertTrue(AppDriver.idleUntil(() -> pager.getAdapter() != null, 10000));
        // The server's three channels come first and the story feed is added last.
        assertEquals("the server's channels, then the story feed", List.of("精选", "男生", "女生", "故事"), titles(pager));

        Fragment picks = page(store, "精选");
        RecyclerView modules = picks.getView().findViewById(R.id.recyclerview);
        assertTrue(AppDriver.idleUntil(() -> AppDriver.texts(modules).contains("主编力荐"), 10000));
        // The first page's count is kept so the wait below can require growth rather than any
        // content.
        int firstPage = modules.getAdapter().getItemCount();
        pullUp(picks.getView().findViewById(R.id.refreshLayout));
        assertTrue("the next page is appended", AppDriver.idleUntil(() -> modules.getAdapter().getItemCount() > firstPage, 10000));
        assertTrue(AppDriver.texts(modules).contains("完结精品"));

        // Scrolled back so the first module's book view is laid out; findViewById returns the
        // first matching view in the tree.
        modules.scrollToPosition(0);
        AppDriver.idle(300);
        View book = modules.findViewById(R.id.item_book1);
        assertEquals("星河渡口", text(book, R.id.item_bookname1));
        tap(book);
        Intent detail = AppDriver.nextStarted(BookPageActivity.class, 5000);
        assertNotNull("a book opens its page", detail);
        assertEquals("1001", detail.getStringExtra("bookid"));

        Fragment stories = page(store, "故事");
        RecyclerView feeds = stories.getView().findViewById(R.id.recyclerview);
        assertTrue(AppDriver.idleUntil(() -> feeds.getAdapter() != null && feeds.getAdapter().getItemCount() > 0, 10000));
        int feedPage = feeds.getAdapter().getItemCount();
        pullUp(stories.getView().findViewById(R.id.refreshLayout));
        assertTrue(AppDriver.idleUntil(() -> feeds.getAdapter().getItemCount() > feedPage, 10000));
        // A second pull past the last page yields no rows, only the custom toast read by toast().
        pullUp(stories.getView().findViewById(R.id.refreshLayout));
        assertTrue("the feed says when it ends",
                AppDriver.idleUntil(() -> "没有更多内容了".equals(toast()), 10000));
        feeds.scrollToPosition(0);
        AppDriver.idle(300);
        tap(feeds.getLayoutManager().findViewByPosition(0));
        assertNotNull("a story opens its book", AppDriver.nextStarted(BookPageActivity.class, 5000));
    }

    @Test
    public void theCommonPageOpShowsTheServersPage() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The op's parameter is key=value pairs joined by "&"; its title value becomes the page's
        // title.
        new CommandHelper(host, null).HandleOp(new BookShelfTopRecom("commonpage", "listtype=v5.getpagedata&readsex=2&title=女生精选"));
        Intent intent = AppDriver.nextStarted(CommonPageActivity.class, 5000);
        assertNotNull("the op opens the list page", intent);
        ActivityController<CommonPageActivity> page = Robolectric.buildActivity(CommonPageActivity.class, intent).setup();
        page.windowFocusChanged(true);
        View root = page.get().getWindow().getDecorView();
        RecyclerView list = root.findViewById(R.id.recyclerview);
        assertTrue(AppDriver.idleUntil(() -> AppDriver.texts(list).contains("新书速递"), 10000));
        assertEquals("the server's title", "女生精选", text(root, R.id.center_title));
        int firstPage = list.getAdapter().getItemCount();
        pullUp(root.findViewById(R.id.refreshLayout));
        assertTrue(AppDriver.idleUntil(() -> list.getAdapter().getItemCount() > firstPage, 10000));
        assertTrue(AppDriver.texts(list).contains("完结精品"));
        list.scrollToPosition(0);
        AppDriver.idle(300);
        tap(list.findViewById(R.id.item_book1));
        Intent detail = AppDriver.nextStarted(BookPageActivity.class, 5000);
        assertNotNull("a book opens its page", detail);
        assertEquals("2001", detail.getStringExtra("bookid"));
    }

    @Test
    public void rankingsListBooksByRankTypeAndTheStoresMoreLinkSelectsARank() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.Tab_Paihang).performClick();
        AppDriver.idle(300);
        Fragment rank = fragment(home, RankFragment.class);
        ViewPager pager = rank.getView().findViewById(R.id.viewpager);
        assertTrue(AppDriver.idleUntil(() -> pager.getAdapter() != null, 10000));
        assertEquals(List.of("男生榜", "女生榜"), titles(pager));
        // Index 0 is the first tab, the one for the reader's sex after login.
        assertEquals("the reader's own sex opens first", 0, pager.getCurrentItem());

        // rankPage matches the "categoryid" argument with equals, so the page must store it as the
        // String "1".
        View male = rankPage(rank, "1").getView();
        RecyclerView books = male.findViewById(R.id.recyclerview_book);
        assertTrue(AppDriver.idleUntil(() -> books.getAdapter() != null && books.getAdapter().getItemCount() == 3, 10000));
        assertEquals("读者最爱", text(male, R.id.rank_intro));
        assertTrue(AppDriver.texts(male).containsAll(List.of("人气榜", "新书榜", "完结榜", "星河渡口")));
        // Paging on this page replaces the adapter instead of appending to it, so the wait
        // compares adapter instances.
        RecyclerView.Adapter<?> firstPage = books.getAdapter();
        pullUp(male.findViewById(R.id.refreshLayout));
        assertTrue(AppDriver.idleUntil(() -> books.getAdapter() != firstPage, 10000));
        // Still three books after the pull, so no row from the first page was added again.
        assertEquals("past the last page nothing repeats", 3, books.getAdapter().getItemCount());

        ListView types = male.findViewById(R.id.listview_rank);
        // Picking the second rank type changes the label at once; the books follow only after a
        // load, which the adapter swap below waits for.
        types.performItemClick(types.getChildAt(1), 1, 1);
        assertEquals("最近更新", text(male, R.id.rank_intro));
        RecyclerView.Adapter<?> before = books.getAdapter();
        assertTrue(AppDriver.idleUntil(() -> books.getAdapter() != before, 10000));
        tap(books.getLayoutManager().findViewByPosition(0));
        Intent detail = AppDriver.nextStarted(BookPageActivity.class, 5000);
        assertNotNull("a ranked book opens its page", detail);

        RecyclerView femaleBooks = rankPage(rank, "2").getView().findViewById(R.id.recyclerview_book);
        assertTrue("the other page lists its first rank type (人气榜)", AppDriver.idleUntil(() -> "桂花巷的春天".equals(firstBook(femaleBooks)), 10000));
        home.findViewById(R.id.Tab_BookStore).performClick();
        Fragment women = page(fragment(home, BookStoreFragment.class), "女生");
        RecyclerView modules = women.getView().findViewById(R.id.recyclerview);
        assertTrue(AppDriver.idleUntil(() -> AppDriver.texts(modules).contains("新书速递"), 10000));
        tap(modules.findViewById(R.id.liststyle2_more));
        AppDriver.idle(300);
        // rank is the fragment found before, so isVisible shows the tab switched back without a
        // new fragment.
        assertTrue("the more link switches to the rank tab", rank.isVisible());
        assertEquals("and to its sex", 1, pager.getCurrentItem());
        assertTrue("and to the link's rank type (新书榜: the latest updated first)",
                AppDriver.idleUntil(() -> "月光咖啡馆".equals(firstBook(femaleBooks)), 10000));
        assertEquals("the label is the new rank type's", "最近更新", text(rankPage(rank, "2").getView(), R.id.rank_intro));
    }

    private static Fragment rankPage(Fragment rank, String categoryid) {
        // Searches the rank fragment's child pages and fails the test when no page has that
        // categoryid.
        for (Fragment f : rank.getChildFragmentManager().getFragments()) {
            if (f.getArguments() != null && categoryid.equals(f.getArguments().getSerializable("categoryid"))) return f;
        }
        throw new AssertionError("no rank page " + categoryid);
    }

    private static String firstBook(RecyclerView books) {
        // Returns null while row 0 is not laid out, so a poll can call it before the list loads.
        View first = books.getLayoutManager().findViewByPosition(0);
        return first == null ? null : text(first, R.id.item_bookname);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static <T extends Fragment> T fragment(HomeActivity home, Class<T> cls) {
        // Returns the first fragment of the wanted class in the home activity's fragment manager.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return cls.cast(f);
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    private static Fragment page(Fragment parent, String name) {
        // Waits up to 10 seconds for any child page with a view and an "info" argument; if the
        // wait times out, the search still runs and fails with "no page".
        AppDriver.idleUntil(() -> {
            for (Fragment f : parent.getChildFragmentManager().getFragments()) {
                if (f.getView() != null && f.getArguments() != null && f.getArguments().getSerializable("info") != null) return true;
            }
            return false;
        }, 10000);
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            Object info = f.getArguments() == null ? null : f.getArguments().getSerializable("info");
            if (info instanceof CategoryBean && name.equals(((CategoryBean) info).getCategoryname())) return f;
        }
        throw new AssertionError("no page " + name);
    }

    private static List<String> titles(ViewPager pager) {
        List<String> out = new ArrayList<>();
        // String.valueOf turns a missing page title into "null" and not into an exception.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) out.add(String.valueOf(pager.getAdapter().getPageTitle(i)));
        return out;
    }

    /** The user's pull at the end of a list: scroll to the end, then drag upwards. */
    private static void pullUp(SmartRefreshLayout layout) {
        // A scroll far past any list length reaches the end, and the idle lets the list settle
        // before the drag.
        layout.getChildAt(0).scrollBy(0, 1_000_000);
        AppDriver.idle(300);
        // The drag starts at the centre and moves up 200 then 400 pixels over 150 ms; a layout 800
        // px tall gets its down at y=400 and its up at y=0.
        float x = layout.getWidth() / 2f, y = layout.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y - 200, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, y - 400, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x, y - 400, 0));
    }

    /** The text of the app's latest toast (a custom view). */
    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        // Returns null when no toast was shown; the text is read from the chapterName view in the
        // toast's own layout.
        return t == null ? null : ((TextView) t.getView().findViewById(R.id.chapterName)).getText().toString();
    }

    /** A tap as the user makes it: past the app's double-tap guard. */
    private static void tap(View v) {
        AppDriver.idle(850);
        v.performClick();
    }
}
