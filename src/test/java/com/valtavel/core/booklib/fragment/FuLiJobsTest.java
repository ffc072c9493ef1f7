/*
 * Drives the welfare tab of HomeActivity under Robolectric against a stub server that is started
 * before each test and stopped after it. Each test calls openFuLi first, which sets the shared
 * home controller and root decor view that text, backAndReload, tap and fuli read from. Actions
 * that earn coins run through watchVideo, which closes the latest dialog while the host is paused,
 * and then reward, which returns the started RewardActivity intent whose info extra carries the
 * credited amount. After such a screen, backAndReload pauses and resumes the tab and waits for the
 * coin text the server's new total should give. login is public and static, and ExchangeJobsTest
 * runs it in its own setup.
 */
package com.valtavel.core.booklib.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.rendavo.app.AppDriver;
import com.rendavo.app.HomeActivity;
import com.rendavo.stubserver.StubServer;
import com.valtavel.core.R;
import com.valtavel.core.base.CommandHelper;
import com.valtavel.core.base.CustumApplication;
import com.valtavel.core.booklib.activity.RewardActivity;
import com.valtavel.core.booklib.activity.user.LuckActivity;
import com.valtavel.core.booklib.adapter.HourGoldListAdapter;
import com.valtavel.core.booklib.bean.ReportActionInfo;
import com.valtavel.core.booklib.bean.fuli.HourListInfo;
import com.valtavel.core.booklib.message.HomeMessage;
import com.valtavel.core.booklib.popup.WarmTipBoxPopUp;
import com.valtavel.core.booklib.service.LoginService;
import com.valtavel.core.booklib.utility.DateUtility;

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
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

/** The welfare centre (tab 2): sign-in, tasks, the box, read-time and hourly rewards; and the reward page they open. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class FuLiJobsTest {
    /**
     * A new stub server is started for every test, and each test's balances start from 0, as the
     * sign-in test's first assertion checks.
     */
    private StubServer server;
    /**
     * Set only by openFuLi, so every helper that uses home or root requires openFuLi to have run
     * earlier in the same test.
     */
    private ActivityController<HomeActivity> home;
    /**
     * Ids are looked up in the whole decor view, so the tab buttons from com.rendavo.app.R resolve
     * here as well as the fragment's own views.
     */
    private View root;

    @Before
    public void start() throws Exception {
        // The server is started before login(), because login's auto-login step runs against it.
        server = AppDriver.startServer();
        login();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** What the app's start does before these screens: the ad SDK's init and the device's auto-login (LoginService). */
    public static void login() {
        CustumApplication app = (CustumApplication) RuntimeEnvironment.getApplication();
        // AuthorAfter gets the application itself, and it runs before AppDriver.login, in the
        // order the method's comment gives.
        app.AuthorAfter(app);
        AppDriver.login();
    }

    /**
     * Watches the reward video the app asked for: the placeholder shows full screen over the paused host, its close
     * reports the reward, then the host resumes.
     */
    public static void watchVideo(ActivityController<? extends Activity> host) {
        // The reward video is taken to be whichever dialog was created last, once it is showing;
        // the wait gives up after 20000 ms, and the assertion then fails.
        assertTrue("the reward video shows", AppDriver.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing(), 20000));
        // The steps run in order: pause, dismiss, idle 200 ms, resume. The dismissal and its
        // reward report are therefore handled while the host is paused, and the host only sees the
        // result after it resumes.
        host.pause();
        ShadowDialog.getLatestDialog().dismiss();
        AppDriver.idle(200);
        host.resume();
    }

    private void openFuLi() {
        // setup() runs the activity through create, start and resume, so the tab buttons are live
        // before the click.
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        root = home.get().getWindow().getDecorView();
        root.findViewById(com.rendavo.app.R.id.Tab_FuLi).performClick();
        // user_gold stays empty until the welfare data arrives, so any text at all marks the page
        // as loaded.
        assertTrue("the welfare page loads", AppDriver.idleUntil(() -> text(R.id.user_gold).length() > 0, 20000));
    }

    private String text(int id) {
        TextView v = root.findViewById(id);
        // A missing view gives an empty string instead of an exception, so idleUntil conditions
        // can be polled before the view exists.
        return v == null ? "" : v.getText().toString();
    }

    /** Back from a started screen: the tab shows again and reloads what the server changed. */
    private void backAndReload(String gold) {
        // A pause and resume makes the tab show again, which reloads it. The coins are compared as
        // exact text, so backAndReload("40") waits until the page reads exactly 40.
        home.pause().resume();
        assertTrue("the coins shown: " + gold, AppDriver.idleUntil(() -> text(R.id.user_gold).equals(gold), 20000));
    }

    private static Intent reward() {
        // The result is asserted non-null, so each call uses up one started RewardActivity and
        // fails if none starts within 20000 ms.
        Intent intent = AppDriver.nextStarted(RewardActivity.class, 20000);
        assertNotNull("the reward page opens", intent);
        return intent;
    }

    private static String daibi(Intent reward) {
        // The info extra is a serialized ReportActionInfo, and getDaibi returns the credited
        // amount as text, such as "10" or "50".
        return ((ReportActionInfo) reward.getSerializableExtra("info")).getDaibi();
    }

    /** The text of the app's latest toast (its own view). */
    public static String toast() {
        android.widget.Toast t = ShadowToast.getLatestToast();
        // The toast uses its own layout, so its text is read from the chapterName TextView inside
        // that view. The method returns null when no toast has been shown.
        return t == null ? null : ((TextView) t.getView().findViewById(R.id.chapterName)).getText().toString();
    }

    private static void tap(AdapterView<?> list, int position) {
        AppDriver.idle(850); // the app drops a second tap within 800 ms
        // performItemClick needs a row view, so the adapter builds a fresh one; the position is
        // passed as both position and id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void signsInOnceADayThroughTheVideoAndTheServerCreditsTheCoins() {
        openFuLi();
        // A fresh account shows 0 coins and the unsigned label, and the home tab's tips chip shows
        // the same label.
        assertEquals("0", text(R.id.user_gold));
        assertEquals("签到", text(R.id.tv_qiandao));
        assertEquals("签到", text(com.rendavo.app.R.id.tv_tips));

        AppDriver.idle(850); // the app drops a tap within 800 ms of the last one
        root.findViewById(R.id.tv_qiandao).performClick();
        watchVideo(home);
        // Day 1 of sign-in is reported as 10 coins on the reward page.
        assertEquals("10", daibi(reward()));
        // The button changes to the signed label before the reload.
        assertEquals("已签到", text(R.id.tv_qiandao));

        backAndReload("40"); // 30 for the sign-in video, 10 for day 1
        // The day count comes from the reloaded server data.
        assertEquals("已签到 1 天", text(R.id.tv_signdays));
        assertEquals("the tab's sign-in chip goes", View.GONE, root.findViewById(com.rendavo.app.R.id.tv_tips).getVisibility());

        AppDriver.idle(850);
        root.findViewById(R.id.tv_qiandao).performClick();
        // A second sign-in on the same day only shows a toast, and no video dialog is left
        // showing.
        assertEquals("今天已经签到过了", toast());
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());

        root.findViewById(com.rendavo.app.R.id.Tab_BookShelf).performClick();
        // The bookshelf tab reads the same sign-in state and shows it in its own chip and day
        // count.
        assertTrue("the shelf's chip shows the sign-in", AppDriver.idleUntil(() -> text(R.id.todaysign).equals("已签到"), 20000));
        assertEquals("1天", text(R.id.signdays));
    }

    @Test
    public void tasksAndTheBoxAreCreditedByTheServerAndUnreachedRewardsAreRefused() {
        openFuLi();
        // The first cell of the video grid is a video task that credits 30 coins.
        tap(root.findViewById(R.id.gridview_video), 0);
        watchVideo(home);
        assertEquals("30", daibi(reward()));
        backAndReload("30");

        root.findViewById(R.id.fuli_openboxtime_layout).performClick(); // status 0: opens the box
        assertEquals("50", daibi(reward()));
        // The balance goes from 30 to 80 after the 50-coin box.
        backAndReload("80");
        AppDriver.idle(850);
        root.findViewById(R.id.fuli_openboxtime_layout).performClick(); // status 1: a video doubles it
        watchVideo(home);
        assertEquals("50", daibi(reward()));
        // The balance goes from 80 to 130 after the 50-coin doubling video.
        backAndReload("130");
        root.findViewById(R.id.fuli_openboxtime_layout).performClick(); // status 2: only a tip
        // Status 2 opens only the WarmTipBoxPopUp and starts no reward page.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() instanceof WarmTipBoxPopUp);
        // While the box is closed, its label shows a countdown in HH:MM:SS form.
        assertTrue("the box counts down to its next opening", text(R.id.fuli_openboxtime_tv).matches("\\d\\d:\\d\\d:\\d\\d"));

        AppDriver.idle(850);
        // The read-time reward is refused with a toast, and no activity is started for it.
        root.findViewById(R.id.ll_readtime).performClick();
        assertEquals("今日阅读时长不足", toast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * The page's invite block shows (the picnav section hides, the server sends no picnav items) and nothing covers
     * 我的金币; the server's first float entry floats at the side: a tap runs its op, its close hides it for the app's minutes.
     */
    @Test
    public void theInviteBlockShowsAndTheFloatRunsItsOpAndStaysClosed() {
        openFuLi();
        // All five invite labels must be present somewhere in the window's texts, in any order.
        assertTrue(AppDriver.texts(root).containsAll(List.of("邀请好友赚钱", "复制", "立即邀请", "我的徒弟", "邀请明细")));
        assertEquals(View.GONE, root.findViewById(R.id.fuli_zqhd).getVisibility());
        // An alpha of 0 on the toolbar's ColorDrawable means it is fully transparent. The toolbar
        // is looked up inside FuLiFragment's own view.
        assertEquals("the toolbar is clear over the top of the page", 0,
                ((ColorDrawable) fuli().findViewById(R.id.toolbar).getBackground()).getAlpha());

        // The float is a separate window added through the window manager, not a child of root, so
        // it can only be found through floatView.
        assertTrue("the float shows", AppDriver.idleUntil(() -> floatView() != null, 10000));
        View floating = floatView();
        long t = SystemClock.uptimeMillis();
        // A raw down and a raw up, 50 ms apart at the same point (5,5), are dispatched instead of
        // performClick, so the float's own touch handling sees a tap with no movement.
        floating.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        floating.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        assertNotNull("its op (toluck) opens the wheel", AppDriver.nextStarted(LuckActivity.class, 5000));

        // read_text_coin is the float's close text, which is the same view floatView matches on.
        floating.findViewById(R.id.read_text_coin).performClick();
        assertNull("closed", floatView());
        home.pause().resume();
        // The 1000 ms idle gives the page time to show the float again if it were going to, before
        // its absence is asserted.
        AppDriver.idle(1000);
        assertNull("and stays closed when the page shows again", floatView());
    }

    private View fuli() {
        // Searches the activity's fragments for FuLiFragment and throws AssertionError if the
        // welfare tab was never opened.
        for (androidx.fragment.app.Fragment f : home.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof FuLiFragment) return f.getView();
        }
        throw new AssertionError("the welfare page is not shown");
    }

    /** The welfare float among the app's windows (its close text is 关闭), or null. */
    private View floatView() {
        // The shadow of the window manager lists every view added to it, and the float is one of
        // those views.
        ShadowWindowManagerImpl windows = Shadow.extract(home.get().getSystemService(Context.WINDOW_SERVICE));
        for (View v : windows.getViews()) {
            TextView close = v.findViewById(R.id.read_text_coin);
            // contentEquals compares against the CharSequence that getText returns without
            // converting it to a String first.
            if (close != null && "关闭".contentEquals(close.getText())) return v;
        }
        return null;
    }

    @Test
    public void hourlyGoldIsPaidOnlyInItsWindowAndOnce() {
        openFuLi();
        AdapterView<?> hours = root.findViewById(R.id.listview_hourlist);
        // The slots come from the adapter the server data filled, so the test follows whatever
        // hours the server sends.
        List<HourListInfo> slots = ((HourGoldListAdapter) hours.getAdapter()).getList();
        for (int i = 0; i < slots.size(); i++) {
            // The current time decides the expected result, so the test holds at any hour. For
            // example, a 12:00–14:00 slot checked at 13:00 pays 20, while the same slot at 15:00
            // or 11:00 expects the not-started toast.
            boolean now = DateUtility.isbetween(DateUtility.DateStringToDate(slots.get(i).getFromtime()),
                    DateUtility.DateStringToDate(slots.get(i).getEndtime()));
            tap(hours, i);
            if (now) {
                assertEquals("20", daibi(reward()));
                // The balance is expected to be 20 here, which assumes the current time falls in
                // at most one slot; a second matching slot would push the total past 20.
                backAndReload("20");
                tap(hours, i);
                // A second tap on a slot already paid is refused with a toast.
                assertEquals("您已经领过该时段福利", toast());
            } else {
                assertEquals("活动还没开始哦，到时间再来领取。", toast());
            }
        }
    }

    @Test
    public void rewardPageShowsTheCoinsAndRunsItsActions() {
        openFuLi();
        // The box's first opening (status 0) starts the reward page, and its intent is reused
        // below.
        root.findViewById(R.id.fuli_openboxtime_layout).performClick();
        // The RewardActivity is built from the real intent, so it receives the same info extra
        // that the box opening produced.
        ActivityController<RewardActivity> page = Robolectric.buildActivity(RewardActivity.class, reward()).setup();
        View screen = page.get().getWindow().getDecorView();
        List<String> texts = AppDriver.texts(screen);
        System.out.println("== reward: " + texts);
        assertEquals("50", ((TextView) screen.findViewById(R.id.tv_reward_gold)).getText().toString());
        // The intro text embeds the amount, here the box's 50.
        assertEquals("恭喜获得50金币", ((TextView) screen.findViewById(R.id.tv_intro)).getText().toString());
        assertTrue(texts.contains("去抽奖") && texts.contains("去书城看书"));

        View feed = screen.findViewById(R.id.rl_ad);
        // The feed ad counts as shown once rl_ad has at least one child; the cast assumes rl_ad is
        // a ViewGroup.
        assertTrue("a feed ad fills its place", AppDriver.idleUntil(() -> ((android.view.ViewGroup) feed).getChildCount() > 0, 10000));

        AdapterView<?> actions = screen.findViewById(R.id.listview);
        // getChildAt(0) is the first row that was laid out, which is the lottery action.
        actions.getChildAt(0).performClick();
        assertNotNull("去抽奖 opens the wheel", AppDriver.nextStarted(LuckActivity.class, 5000));

        TextView button = screen.findViewById(R.id.btn_reward);
        assertEquals("继续阅读", button.getText().toString());
        // The sticky HomeMessage is removed first, so the one read after the click can only come
        // from this button.
        EventBus.getDefault().removeStickyEvent(HomeMessage.class);
        button.performClick();
        HomeMessage tab = EventBus.getDefault().getStickyEvent(HomeMessage.class);
        // These type and index values are the ones the button posts for its move back to the home
        // tabs.
        assertEquals(1, tab.type);
        assertEquals(0, tab.index);
    }
}
