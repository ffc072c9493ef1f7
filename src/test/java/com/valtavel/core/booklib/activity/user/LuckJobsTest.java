/*
 * Drives the lucky-wheel screen end to end against a stub server. Each test opens LuckActivity,
 * either through the toluck op or through a reward action, and waits until the wheel accepts taps.
 * It then spins and reads the prize from the result popup. A spin starts either with a plain tap
 * on the wheel's middle or with a tap followed by a watched video. The ticket line is checked
 * after each spin. Every test begins with a fresh server and a logged-in account, so the ticket
 * counts start from the same value.
 */
package com.valtavel.core.booklib.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rendavo.app.AppDriver;
import com.rendavo.app.HomeActivity;
import com.rendavo.stubserver.StubServer;
import com.valtavel.core.R;
import com.valtavel.core.base.CommandHelper;
import com.valtavel.core.booklib.activity.RewardActivity;
import com.valtavel.core.booklib.bean.BookShelfTopRecom;
import com.valtavel.core.booklib.fragment.FuLiJobsTest;
import com.valtavel.core.booklib.popup.LuckResultPopUp;
import com.valtavel.core.booklib.widget.wheelsurf.WheelSurfView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The lucky wheel: free and video tickets, the server's prize, the result popup and the history. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class LuckJobsTest {
    /**
     * Started in start and stopped in stop for each test, so no test sees another test's spins or
     * tickets.
     */
    private StubServer server;

    @Before
    public void start() throws Exception {
        server = AppDriver.startServer();
        FuLiJobsTest.login();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Reads the text of the view with that id under root. The view must exist and be a TextView,
     * or the lookup or the cast fails the test.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Runs what starts a spin and waits for the spin to end in the result popup; returns the prize line. */
    private static String spin(Runnable start) {
        // The popup that is latest before the spin is remembered so the wait below can ignore it.
        // Otherwise the previous spin's result popup could satisfy the wait on a later spin.
        PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        start.run();
        // Polls for up to 20000 ms until a new LuckResultPopUp is the latest popup and is showing.
        // Only then is the prize line read.
        assertTrue("the spin ends in the prize popup", AppDriver.idleUntil(() -> {
            PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return p != before && p instanceof LuckResultPopUp && p.isShowing();
        }, 20000));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        String prize = text(popup.getContentView(), R.id.popup_text);
        popup.getContentView().findViewById(R.id.popup_ok).performClick();
        return prize;
    }

    private static void tap(WheelSurfView wheel) {
        wheel.getChildAt(1).performClick(); // the button in the wheel's middle
    }

    /**
     * A video-ticket spin: the tap asks for a spin and the watched video pays for it.
     */
    private static void tapAndWatch(WheelSurfView wheel, ActivityController<LuckActivity> luck) {
        tap(wheel);
        FuLiJobsTest.watchVideo(luck);
    }

    /** Runs what opens the wheel, then waits until the wheel takes taps (its prize pictures are in). */
    private static ActivityController<LuckActivity> openWheel(Runnable opener) {
        opener.run();
        // Waits up to 20000 ms for the started LuckActivity intent. A null here means nothing
        // opened the wheel.
        Intent intent = AppDriver.nextStarted(LuckActivity.class, 20000);
        assertNotNull(intent);
        // The activity is built from that very intent, so whatever the opener put in it reaches
        // the activity.
        ActivityController<LuckActivity> luck = Robolectric.buildActivity(LuckActivity.class, intent).setup();
        // Gives the window focus as a device would after the start, so code the activity runs on
        // focus also runs here.
        luck.windowFocusChanged(true);
        WheelSurfView wheel = luck.get().findViewById(R.id.wheelSurfView);
        // The wheel counts as ready once hasListener sees its rotate listener set.
        assertTrue("the wheel is drawn with the server's prizes", AppDriver.idleUntil(() -> hasListener(wheel), 20000));
        return luck;
    }

    /** The op toluck, as the welfare page, the shelf and the reader run it. */
    private static ActivityController<LuckActivity> openWheel(String directmode) {
        // A fresh HomeActivity is the context the command helper runs the op in. The mode goes
        // into the op's parameter string, e.g. "directmode=1".
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        return openWheel(() -> new CommandHelper(home, null).HandleOp(new BookShelfTopRecom("toluck", "directmode=" + directmode)));
    }

    private static String tickets(ActivityController<LuckActivity> luck) {
        return text(luck.get().getWindow().getDecorView(), R.id.luck_ticket);
    }

    @Test
    public void spinsWithTheFreeThenAVideoTicketAndListsThePrizes() {
        // Mode 0 plays no video on entry, so a tap spends the free ticket and 4 becomes 3. The
        // video spin that follows makes it 2.
        ActivityController<LuckActivity> luck = openWheel("0");
        View root = luck.get().getWindow().getDecorView();
        WheelSurfView wheel = root.findViewById(R.id.wheelSurfView);
        System.out.println("== luck: " + AppDriver.texts(root));
        assertEquals("今日剩余 4 次抽奖机会", tickets(luck));

        List<String> prizes = new ArrayList<>();
        prizes.add(spin(() -> tap(wheel)));
        assertEquals("今日剩余 3 次抽奖机会", tickets(luck));
        prizes.add(spin(() -> tapAndWatch(wheel, luck)));
        assertEquals("今日剩余 2 次抽奖机会", tickets(luck));
        for (String prize : prizes) {
            assertTrue(prize, prize.startsWith("恭喜您抽中 "));
        }

        // ll_right starts the history screen, which is then built from the intent it started
        // within 5000 ms.
        root.findViewById(R.id.ll_right).performClick();
        ActivityController<UserLuckHistoryActivity> history = Robolectric.buildActivity(UserLuckHistoryActivity.class,
                AppDriver.nextStarted(UserLuckHistoryActivity.class, 5000)).setup();
        history.windowFocusChanged(true);
        RecyclerView list = history.get().findViewById(R.id.recyclerview);
        // The list fills asynchronously and must reach exactly two rows, one for each spin above.
        assertTrue(AppDriver.idleUntil(() -> list.getAdapter().getItemCount() == 2, 20000));
        List<String> shown = AppDriver.texts(history.get().getWindow().getDecorView());
        System.out.println("== history: " + shown);
        // substring(6) drops the six-character prefix "恭喜您抽中 " (five characters and a space),
        // leaving the prize name that the history rows show. For example, "恭喜您抽中 X" gives "X".
        assertTrue(shown.contains(prizes.get(0).substring(6)) && shown.contains(prizes.get(1).substring(6)));
    }

    @Test
    public void aVideoEntrySpendsVideoTicketsFirstAndAnEmptyDayRefuses() {
        // Mode 1 plays a video on entry, so the first spin needs no tap and spends a video ticket:
        // 4 becomes 3.
        ActivityController<LuckActivity> luck = openWheel("1");
        WheelSurfView wheel = luck.get().findViewById(R.id.wheelSurfView);
        String first = spin(() -> FuLiJobsTest.watchVideo(luck)); // the entry plays the video by itself
        assertTrue(first.startsWith("恭喜您抽中 "));
        assertEquals("今日剩余 3 次抽奖机会", tickets(luck));
        // Then a tap takes 3 to 2, and two video spins take it from 2 to 1 and from 1 to 0, using
        // up all four.
        spin(() -> tap(wheel)); // then the free ticket
        spin(() -> tapAndWatch(wheel, luck));
        spin(() -> tapAndWatch(wheel, luck));
        assertEquals("今日剩余 0 次抽奖机会", tickets(luck));

        // With 0 left, a tap starts no spin; the screen answers with the toast asserted below.
        tap(wheel);
        assertEquals("您的抽奖机会已经消耗完了，可以完成下方福利任务增加抽奖机会，也可以等待明天再来抽奖。", FuLiJobsTest.toast());
    }

    @Test
    public void theWheelOpenedFromAWelfareRewardIsDrawnToo() {
        // a reward on the welfare page asks the wheel to reload: it then loads on its first resume and on its focus
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        View root = home.get().getWindow().getDecorView();
        // Tab_FuLi is taken from the app module's R rather than this library's, hence the full
        // name.
        root.findViewById(com.rendavo.app.R.id.Tab_FuLi).performClick();
        assertTrue(AppDriver.idleUntil(() -> root.findViewById(R.id.user_gold) != null
                && ((TextView) root.findViewById(R.id.user_gold)).getText().length() > 0, 20000));
        root.findViewById(R.id.fuli_openboxtime_layout).performClick(); // opens the box
        ActivityController<RewardActivity> reward = Robolectric.buildActivity(RewardActivity.class,
                AppDriver.nextStarted(RewardActivity.class, 20000)).setup();
        // The reward screen's action list; its first row is the one that opens the wheel.
        AdapterView<?> actions = reward.get().findViewById(R.id.listview);
        ActivityController<LuckActivity> luck = openWheel(() -> actions.getChildAt(0).performClick()); // 去抽奖
        assertTrue(spin(() -> tap(luck.get().findViewById(R.id.wheelSurfView))).startsWith("恭喜您抽中 "));
    }

    /** LuckActivity sets the wheel's rotate listener once it has drawn the wheel with every prize picture. */
    private static boolean hasListener(WheelSurfView wheel) {
        // rotateListener is read by reflection. A renamed or removed field throws, and the
        // exception is rethrown as an AssertionError so the test fails with its cause.
        try {
            java.lang.reflect.Field f = WheelSurfView.class.getDeclaredField("rotateListener");
            f.setAccessible(true);
            return f.get(wheel) != null;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
