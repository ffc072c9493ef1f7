/*
 * Robolectric tests of the store screens: the book page, the category and tag lists, search, and
 * the recommended-book lists and pop-ups, each against a stub server started per test with the
 * user info cleared in setUp. Screens are reached either through CommandHelper ops on a plain host
 * Activity or by building an activity from an intent with open, which focuses it and idles 200 ms.
 * Most checks read a view's visible texts and keep only known titles through books, so contents
 * and order compare directly with List.of. The tap helpers idle 900 ms before each click because
 * the app drops a tap within 800 ms of the last one. fragment and tagFragments locate tab
 * fragments by their arguments once their views exist.
 */
package com.valtavel.core.booklib.activity.bookstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.rendavo.app.AppDriver;
import com.rendavo.stubserver.StubServer;
import com.valtavel.core.R;
import com.valtavel.core.base.CommandHelper;
import com.valtavel.core.base.CustumApplication;
import com.valtavel.core.booklib.activity.SearchActivity;
import com.valtavel.core.booklib.activity.SearchResultActivity;
import com.valtavel.core.booklib.activity.UserRecommendBookActivity;
import com.valtavel.core.booklib.activity.read.ChapterListActivity;
import com.valtavel.core.booklib.activity.read.ReadActivity;
import com.valtavel.core.booklib.bean.BookShelfTopRecom;
import com.valtavel.core.booklib.bean.TagBooksInfo;
import com.valtavel.core.booklib.fragment.IndexCategoryFragment;
import com.valtavel.core.booklib.fragment.IndexTagListFragment;
import com.valtavel.core.booklib.popup.RecommendBookPopUp;
import com.valtavel.core.booklib.popup.UserNewBookListPopUp;
import com.valtavel.core.booklib.service.LoginService;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Store and discovery (jobs 18-22): categories, tags, search, the book page and the recommended-book lists. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class DiscoveryJobsTest {
    /**
     * The titles books() recognises; a title outside this list is dropped from every list
     * comparison.
     */
    private static final List<String> BOOKS = Arrays.asList("星河渡口", "青石剑录", "山城探案手记", "桂花巷的春天", "云间绣坊", "月光咖啡馆");
    private StubServer server;
    private CustumApplication app;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        app = (CustumApplication) RuntimeEnvironment.getApplication();
        // Clears the user so each test starts logged out; tests that need a login call
        // AppDriver.login themselves.
        app.SetUserInfo(null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void job21_bookPageShowsTheBookAddsItToTheShelfAndReads() {
        // A plain Activity is enough as the CommandHelper context; the started page is then built
        // from its recorded intent.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new CommandHelper(host, null).HandleOp(new BookShelfTopRecom("bookpage", "bookid=1001"));
        BookPageActivity page = open(BookPageActivity.class, AppDriver.nextStarted(BookPageActivity.class, 5000));
        TextView name = page.findViewById(R.id.bookpage_bookname);
        assertTrue(AppDriver.idleUntil(() -> "星河渡口".equals(name.getText().toString()), 10000));
        List<String> shown = AppDriver.texts(page.getWindow().getDecorView());
        // containsAll ignores order and extra texts; the whole list goes into the failure message.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("林舟远", "科幻末世.连载中.0.1万字", "星际", "冒险",
                "第一章 废弃的灯塔", "青石剑录", "山城探案手记", "同类好书", "加入书架", "开始阅读")));

        tap(page.findViewById(R.id.bookpage_addbookshelf));
        // The shelf entry is read back from local storage by id, so this checks it was stored and
        // not only that the label changed.
        TagBooksInfo shelved = TagBooksInfo.GetBookInfoByBookID("1001");
        assertNotNull("the book is stored on the shelf", shelved);
        assertEquals("星河渡口", shelved.getBookTitle());
        assertEquals("已在书架", ((TextView) page.findViewById(R.id.bookpage_addbookshelf)).getText().toString());
        assertEquals("已加入书架", toast());

        tap(page.findViewById(R.id.bookpage_read));
        assertNotNull("read opens the reader", AppDriver.nextStarted(ReadActivity.class, 10000));
        // The reader's book is read from the application's to-open book info, not from the intent.
        assertEquals("1001", app.getToopenbookinfo().getBookID());

        page.findViewById(R.id.bookpage_chapterlist).performClick();
        // The chapter list is started for a result with request code 1000; the test feeds back
        // result code 1001 and a chapterid, driving the page's result handling by hand.
        ShadowActivity.IntentForResult list = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(ChapterListActivity.class.getName(), list.intent.getComponent().getClassName());
        assertEquals(1000, list.requestCode);
        shadowOf(page).receiveResult(list.intent, 1001, new Intent().putExtra("chapterid", "100102"));
        assertNotNull("a chapter picked in the list opens the reader", AppDriver.nextStarted(ReadActivity.class, 10000));
        // The picked chapter is saved as the last read chapter of the shelved book.
        assertEquals("100102", TagBooksInfo.GetBookInfoByBookID("1001").getLastReadChapterID());

        AdapterView<?> related = page.findViewById(R.id.gridview);
        // Child 0 of the related grid is 青石剑录, and the same page reloads with that book's data.
        related.performItemClick(related.getChildAt(0), 0, 0);
        assertTrue("a related book reloads the page", AppDriver.idleUntil(() -> "青石剑录".equals(name.getText().toString()), 10000));
        assertEquals("开始阅读", ((TextView) page.findViewById(R.id.bookpage_read)).getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void job18_categoriesFromTheBookPageAndTheirFiltersChangeTheList() {
        // Opened straight from a bookid extra; open sets the target class on the bare intent.
        BookPageActivity page = open(BookPageActivity.class, new Intent().putExtra("bookid", "1001"));
        TextView more = page.findViewById(R.id.bookpage_more);
        assertTrue(AppDriver.idleUntil(() -> "同类好书".equals(more.getText().toString()), 10000));
        more.performClick();
        CategoryActivity category = open(CategoryActivity.class, AppDriver.nextStarted(CategoryActivity.class, 5000));
        // Tab 2's view is awaited before tab 1 is read, so both category fragments are in place.
        assertTrue(AppDriver.idleUntil(() -> fragment(category, "2") != null, 10000));
        View male = fragment(category, "1").getView();
        assertTrue("the op's class (科幻末世) is preselected", AppDriver.idleUntil(() -> books(male).equals(List.of("星河渡口")), 10000));
        // filters cuts each name at the end of its first laid-out line, so equal names also mean
        // none wraps.
        assertEquals("the layout's own 全部 and the server's names, whole", List.of("全部", "武侠仙侠", "科幻末世", "悬疑推理", "全部",
                "800字以下", "800字以上", "全部", "连载", "完结"), filters(male));
        View female = fragment(category, "2").getView();
        assertTrue("the other tab starts unfiltered", AppDriver.idleUntil(
                () -> books(female).equals(List.of("桂花巷的春天", "云间绣坊", "月光咖啡馆")), 10000));

        male.findViewById(R.id.class_all).performClick();
        assertTrue(AppDriver.idleUntil(() -> books(male).equals(List.of("星河渡口", "青石剑录", "山城探案手记")), 10000));
        // Rank row 1 is 新书榜, which reorders the same three books by update time.
        tapRank(male, 1);
        assertTrue("新书榜 orders by update time", AppDriver.idleUntil(
                () -> books(male).equals(List.of("星河渡口", "山城探案手记", "青石剑录")), 10000));
        tapGrid(male, R.id.gridview_state, 1);
        assertTrue("完结 keeps the finished book", AppDriver.idleUntil(() -> books(male).equals(List.of("青石剑录")), 10000));
        tapGrid(male, R.id.gridview_word, 1);
        // State and word filters combine: 完结 with 800字以上 leaves nothing, and word_all clears only
        // the word filter, bringing 青石剑录 back.
        assertTrue("800字以上 drops the finished book, which is shorter", AppDriver.idleUntil(() -> books(male).isEmpty(), 10000));
        male.findViewById(R.id.word_all).performClick();
        assertTrue(AppDriver.idleUntil(() -> books(male).equals(List.of("青石剑录")), 10000));

        male.findViewById(R.id.ranks_top1).performClick();
        Intent detail = AppDriver.nextStarted(BookPageActivity.class, 5000);
        // After these filters the top slot holds book 1002, whose id reaches the page as a String
        // extra.
        assertEquals("1002", detail.getStringExtra("bookid"));
    }

    @Test
    public void categoryTabsComeFromTheCacheWhenOffline() {
        CategoryActivity online = open(CategoryActivity.class, new Intent());
        assertTrue(AppDriver.idleUntil(() -> fragment(online, "2") != null, 10000));
        // With no active network, the second CategoryActivity still shows both tabs, drawing on
        // what the first one cached.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        CategoryActivity offline = open(CategoryActivity.class, new Intent());
        assertTrue(AppDriver.texts(offline.getWindow().getDecorView()).containsAll(List.of("男生", "女生")));
    }

    @Test
    public void job19_aTagChipOpensTheTagPageWithItsBooksPerRank() {
        BookPageActivity page = open(BookPageActivity.class, new Intent().putExtra("bookid", "2001"));
        View tags = page.findViewById(R.id.listview);
        assertTrue(AppDriver.idleUntil(() -> find(tags, "治愈") != null, 10000));
        find(tags, "治愈").performClick();
        // Logged out, the tap opens nothing within 1 s; after AppDriver.login the same chip opens
        // the tag page.
        assertNull("tag pages need a login", AppDriver.nextStarted(TagsActivity.class, 1000));

        AppDriver.login();
        find(tags, "治愈").performClick();
        TagsActivity tagPage = open(TagsActivity.class, AppDriver.nextStarted(TagsActivity.class, 5000));
        assertTrue(AppDriver.texts(tagPage.getWindow().getDecorView()).contains("治愈"));
        assertTrue(AppDriver.idleUntil(() -> tagFragments(tagPage).size() == 2, 10000));
        // tagFragments sorts by ranktype; index 0 is taken as the popular list and index 1 as the
        // newest.
        View popular = tagFragments(tagPage).get(0).getView(), newest = tagFragments(tagPage).get(1).getView();
        assertTrue(AppDriver.idleUntil(() -> books(popular).equals(List.of("桂花巷的春天", "月光咖啡馆")), 10000));
        assertTrue(AppDriver.idleUntil(() -> books(newest).equals(List.of("月光咖啡馆", "桂花巷的春天")), 10000));
        assertTrue(AppDriver.texts(tagPage.getWindow().getDecorView()).containsAll(List.of("人气榜", "新书榜")));

        RecyclerView list = popular.findViewById(R.id.recyclerview_booklist);
        // Row 1 of the popular list opens bookid 2003.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("2003", AppDriver.nextStarted(BookPageActivity.class, 5000).getStringExtra("bookid"));
    }

    @Test
    public void job20_searchShowsHotKeysAndFindsBooksByTitleOrAuthor() {
        AppDriver.login();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new CommandHelper(host, null).ToSearchActivity();
        SearchActivity search = open(SearchActivity.class, AppDriver.nextStarted(SearchActivity.class, 5000));
        EditText edit = search.findViewById(R.id.searchedit);
        // The hint arrives from the server and is compared only once it is non-null.
        assertTrue(AppDriver.idleUntil(() -> edit.getHint() != null && "星河渡口".equals(edit.getHint().toString()), 10000));
        View keys = search.findViewById(R.id.gridview);
        assertTrue(AppDriver.idleUntil(() -> find(keys, "治愈") != null, 5000));

        edit.setText("林");
        // header_right starts the search; the typed text reaches SearchResultActivity as the
        // keyword extra.
        tap(search.findViewById(R.id.header_right));
        Intent found = AppDriver.nextStarted(SearchResultActivity.class, 5000);
        assertEquals("林", found.getStringExtra("keyword"));
        SearchResultActivity results = open(SearchResultActivity.class, found);
        View root = results.getWindow().getDecorView();
        assertTrue("林 is in two authors' names", AppDriver.idleUntil(() -> books(root).equals(List.of("星河渡口", "月光咖啡馆")), 10000));
        assertTrue(AppDriver.texts(root).contains("共搜索到2个结果"));

        EditText again = results.findViewById(R.id.searchedit);
        // The result screen searches again in place with its own edit field, and its rows update
        // in the same view tree.
        again.setText("探案");
        tap(results.findViewById(R.id.header_right));
        assertTrue("a title matches too", AppDriver.idleUntil(() -> books(root).equals(List.of("山城探案手记")), 10000));
        ((RecyclerView) results.findViewById(R.id.recyclerview)).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("1003", AppDriver.nextStarted(BookPageActivity.class, 5000).getStringExtra("bookid"));

        again.setText("没有这本书");
        tap(results.findViewById(R.id.header_right));
        assertTrue("no result: the earlier rows go and the no-content view shows", AppDriver.idleUntil(
                () -> AppDriver.texts(root).containsAll(List.of("共搜索到0个结果", "暂无内容")) && books(root).isEmpty(), 10000));

        // The hot-key text may not hold the click listener itself, so clickable climbs to the
        // parent that does.
        clickable(find(keys, "治愈")).performClick();
        assertEquals("a hot key opens its tag page", "治愈", AppDriver.nextStarted(TagsActivity.class, 5000).getStringExtra("tagname"));
    }

    @Test
    public void job22_recommendedListsOpenTheReaderAndShelveTheBook() {
        AppDriver.login();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new CommandHelper(host, null).HandleOp(new BookShelfTopRecom("recombooklist", "bookid=1001"));
        UserRecommendBookActivity forYou = open(UserRecommendBookActivity.class, AppDriver.nextStarted(UserRecommendBookActivity.class, 10000));
        View root = forYou.getWindow().getDecorView();
        assertTrue(AppDriver.idleUntil(() -> books(root).size() >= 3, 5000));
        assertTrue(AppDriver.texts(root).contains("猜你喜欢"));
        // Only the first title is kept, since the exact picks are the server's; at least three
        // rows were awaited.
        String first = books(root).get(0);
        ((RecyclerView) forYou.findViewById(R.id.recyclerview)).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertNotNull(AppDriver.nextStarted(ReadActivity.class, 10000));
        // Tapping a row sets the book to open and stores it on the shelf under its id.
        assertEquals("the tapped book is on the shelf", first, app.getToopenbookinfo().getBookTitle());
        assertNotNull(TagBooksInfo.GetBookInfoByBookID(app.getToopenbookinfo().getBookID()));

        Activity chapterEnd = Robolectric.buildActivity(Activity.class).setup().get();
        // The pop-up for book 1001 is shown on a plain Activity whose finishing is checked after
        // the row tap.
        RecommendBookPopUp more = new RecommendBookPopUp(chapterEnd, null, "1001");
        more.ShowPopupFromCenter(chapterEnd);
        View popup = more.getContentView();
        assertTrue(AppDriver.idleUntil(() -> books(popup).equals(List.of("青石剑录", "山城探案手记")), 10000));
        assertTrue(AppDriver.texts(popup).contains("喜欢《星河渡口》的读者还喜欢"));
        // words reads the expected count from books.json, so the figure follows the server's data.
        assertTrue("the row prints the book's word count", AppDriver.texts(popup).contains("白鹿川·" + words("1002") + "字·已完结"));
        ((RecyclerView) popup.findViewById(R.id.recyclerview)).findViewHolderForAdapterPosition(1).itemView.performClick();
        assertNotNull(AppDriver.nextStarted(ReadActivity.class, 10000));
        assertTrue("the chapter-end screen closes", chapterEnd.isFinishing());
        assertNotNull(TagBooksInfo.GetBookInfoByBookID("1003"));

        Activity fuli = Robolectric.buildActivity(Activity.class).setup().get();
        // Built with "0" as its last argument; its list holds four books from both categories.
        UserNewBookListPopUp fresh = new UserNewBookListPopUp(fuli, null, "0");
        fresh.ShowPopupFromCenter(fuli);
        View list = fresh.getContentView();
        assertTrue(AppDriver.idleUntil(() -> books(list).equals(List.of("星河渡口", "青石剑录", "桂花巷的春天", "云间绣坊")), 10000));
        ((RecyclerView) list.findViewById(R.id.recyclerview)).findViewHolderForAdapterPosition(3).itemView.performClick();
        assertNotNull(AppDriver.nextStarted(ReadActivity.class, 10000));
        assertEquals("云间绣坊", TagBooksInfo.GetBookInfoByBookID("2002").getBookTitle());
        // Opening from this list also sends the readchapter broadcast, searched for among every
        // broadcast the app sent.
        assertTrue(shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> "android.intent.action.readchapter.received".equals(i.getAction())));
    }

    // ------------------------------------------------------------------ helpers

    /** Logs the device in through the app's own LoginService (the auto-login the splash starts). */

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setClass fixes the target, so both a recorded intent and a bare new Intent work; the 200
        // ms idle lets first loads begin.
        assertNotNull(cls.getSimpleName() + " is started", intent);
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup();
        controller.windowFocusChanged(true);
        AppDriver.idle(200);
        return controller.get();
    }

    /** A book's word count: the characters of its chapters in the server's data file. */
    private static int words(String bookid) {
        int words = 0;
        // books.json is read from the test classpath; an IOException is rethrown as an
        // AssertionError so the test fails plainly.
        try (java.io.InputStream in = DiscoveryJobsTest.class.getResourceAsStream("/books.json")) {
            for (Object b : JSONObject.parseObject(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8)).getJSONArray("books")) {
                if (((JSONObject) b).getString("bookid").equals(bookid)) {
                    // Sums String.length of each chapter's content: chapters of 120 and 80
                    // characters give 200; an unknown id gives 0.
                    for (Object c : ((JSONObject) b).getJSONArray("chapters")) words += ((JSONObject) c).getString("content").length();
                }
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        return words;
    }

    /** The book titles shown under a view, in layout order. */
    private static List<String> books(View root) {
        List<String> out = new ArrayList<>();
        for (String t : AppDriver.texts(root)) {
            // Keeps layout order and duplicates, so a title shown twice is listed twice.
            if (BOOKS.contains(t)) out.add(t);
        }
        return out;
    }

    /**
     * Depth-first search for the first visible TextView whose whole text equals text; a view that
     * is not VISIBLE hides its whole subtree.
     */
    private static TextView find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The category filters' names, each as much of it as its cell shows. */
    private static List<String> filters(View root) {
        List<String> out = new ArrayList<>();
        for (int row : new int[]{R.id.gridview_class, R.id.gridview_word, R.id.gridview_state}) {
            ViewGroup line = (ViewGroup) root.findViewById(row).getParent();
            for (String name : AppDriver.texts(line)) {
                TextView shown = find(line, name);
                // getLineEnd(0) is the index just past the first line's last character, so a name
                // that wraps is cut there; the TextView must already be laid out for getLayout to
                // be non-null.
                out.add(name.substring(0, shown.getLayout().getLineEnd(0)));
            }
        }
        return out;
    }

    /** The view that takes the tap on a text: the text itself or the nearest parent with a click listener. */
    private static View clickable(View v) {
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        // If no ancestor has a listener, the loop stops at the top view and returns it.
        return v;
    }

    private static Fragment fragment(FragmentActivity activity, String categoryid) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Only fragments whose view exists count, so this gives null until the tab is created;
            // every IndexCategoryFragment must carry arguments.
            if (f instanceof IndexCategoryFragment && categoryid.equals(f.getArguments().getString("categoryid")) && f.getView() != null) {
                return f;
            }
        }
        return null;
    }

    private static List<Fragment> tagFragments(FragmentActivity activity) {
        List<Fragment> out = new ArrayList<>();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof IndexTagListFragment && f.getView() != null) out.add(f);
        }
        // Sorting by the ranktype string makes the order independent of the fragment manager's
        // list order.
        out.sort((a, b) -> a.getArguments().getString("ranktype").compareTo(b.getArguments().getString("ranktype")));
        return out;
    }

    /** A tap on a control that ignores a tap within 800 ms of the last one. */
    private static void tap(View v) {
        // 900 ms clears the app's 800 ms tap guard with room to spare.
        AppDriver.idle(900);
        v.performClick();
    }

    private static void tapGrid(View root, int id, int position) {
        AppDriver.idle(900);
        AdapterView<?> grid = root.findViewById(id);
        // The child index equals the position, so this takes the grid's first visible child as
        // position 0.
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    private static void tapRank(View root, int position) {
        AppDriver.idle(900);
        RecyclerView ranks = root.findViewById(R.id.recyclerview_ranklist);
        // The row must already be laid out, or the view holder is null.
        ranks.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** The text of the latest toast (the app's toasts are custom views with the text in chapterName). */
    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        // null when no toast has been shown yet in this run.
        if (t == null) return null;
        if (t.getView() != null && t.getView().findViewById(R.id.chapterName) != null) {
            return ((TextView) t.getView().findViewById(R.id.chapterName)).getText().toString();
        }
        // Toasts without that custom view fall back to Robolectric's recorded toast text.
        return ShadowToast.getTextOfLatestToast();
    }
}
