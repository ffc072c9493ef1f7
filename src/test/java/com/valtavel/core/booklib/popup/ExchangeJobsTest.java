/*
 * Tests the coin exchange popups under Robolectric, with a fresh stub server and login for each
 * test, a HomeActivity, and a CommandHelper on it that runs ops the way server-sent items do.
 * Coins come from earn, which runs reportaction 13 through HandleOp and waits for each reward page
 * to start. exchange and popupAfter find the popup an action opens by noting Robolectric's latest
 * popup window before the action and waiting until a new one of the expected class appears; submit
 * does the same for ExchangeResultPopUp. Balances are read from the popup's text, and ad-free
 * state is read through AppUtility.canshowad and LocalData.
 */
package com.valtavel.core.booklib.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.rendavo.app.AppDriver;
import com.rendavo.app.HomeActivity;
import com.rendavo.stubserver.StubServer;
import com.valtavel.core.R;
import com.valtavel.core.base.CommandHelper;
import com.valtavel.core.booklib.activity.FuLiActivity;
import com.valtavel.core.booklib.activity.RewardActivity;
import com.valtavel.core.booklib.bean.BookShelfTopRecom;
import com.valtavel.core.booklib.fragment.FuLiJobsTest;
import com.valtavel.core.booklib.utility.AppUtility;
import com.valtavel.core.booklib.utility.db.LocalData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The gold exchange store: coins earned by the server's task actions buy ad-free time and the story pass. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class ExchangeJobsTest {
    private StubServer server;
    private Activity home;
    /**
     * Built on the home activity with null as its second argument; the last test builds a second
     * helper on RewardActivity to check the behaviour away from Home.
     */
    private CommandHelper helper;

    @Before
    public void start() throws Exception {
        server = AppDriver.startServer();
        FuLiJobsTest.login();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        helper = new CommandHelper(home, null);
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Earns coins as a server-sent op does: reportaction 13 (30 coins each), each opening the reward page. */
    private void earn(int times) {
        // Each pass adds 30 coins, so earn(10) gives the 300 that the balance assertions expect.
        for (int i = 0; i < times; i++) {
            helper.HandleOp(new BookShelfTopRecom("reportaction", "actiontype=13"));
            // Waiting for each reward page before the next report means every report has finished
            // before the balance is read.
            assertNotNull(AppDriver.nextStarted(RewardActivity.class, 20000));
        }
    }

    /** Runs the exchange op (as FuLi's exchange list does) and returns the popup it opens. */
    private static PopupWindow exchange(CommandHelper helper, String para) {
        return popupAfter(() -> helper.HandleOp(new BookShelfTopRecom("exchange", para)));
    }

    private static PopupWindow popupAfter(Runnable action) {
        // The latest popup is recorded first so that the wait requires a new one; otherwise an
        // earlier ExchangePopUp still on record would satisfy it at once.
        PopupWindow before = latestPopup();
        action.run();
        assertTrue("the exchange popup opens", AppDriver.idleUntil(() -> latestPopup() != before && latestPopup() instanceof ExchangePopUp, 20000));
        return latestPopup();
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static String text(PopupWindow popup, int id) {
        return ((TextView) popup.getContentView().findViewById(id)).getText().toString();
    }

    private static PopupWindow submit(PopupWindow popup) {
        PopupWindow before = latestPopup();
        popup.getContentView().findViewById(R.id.popup_submit).performClick();
        // The result popup must be both new and of type ExchangeResultPopUp, so the same
        // before-and-after check applies to submissions.
        assertTrue(AppDriver.idleUntil(() -> latestPopup() != before && latestPopup() instanceof ExchangeResultPopUp, 20000));
        return latestPopup();
    }

    @Test
    public void spendsServerEarnedCoinsOnAdFreeTime() {
        PopupWindow popup = exchange(helper, "classid=2&index=0");
        assertEquals("金币兑换免广会员", text(popup, R.id.popup_title));
        assertEquals("当前金币余额：0", text(popup, R.id.popup_goldnum));
        // With a zero balance, the submit button offers to earn coins instead of buying.
        assertEquals("余额不足，去赚金币", text(popup, R.id.popup_submit));
        popup.getContentView().findViewById(R.id.popup_submit).performClick();
        // On Home, that button only dismisses the popup.
        assertFalse("on Home the earn-coins button just closes the popup", popup.isShowing());

        earn(10);
        // Ads still show after earning, because earning coins alone buys no ad-free time.
        assertTrue(AppUtility.canshowad(home));
        popup = exchange(helper, "classid=2&index=0");
        assertEquals("当前金币余额：300", text(popup, R.id.popup_goldnum));
        assertEquals("立即兑换", text(popup, R.id.popup_submit));
        PopupWindow result = submit(popup);
        assertEquals("兑换成功", text(result, R.id.popup_image));
        // The same popup updates in place after the purchase: the 300-coin item spent all 300
        // coins, leaving 0.
        assertEquals("当前金币余额：0", text(popup, R.id.popup_goldnum));
        assertEquals("余额不足，去赚金币", text(popup, R.id.popup_submit));
        // The purchase is recorded locally as ad-free time, and canshowad then reads that record.
        assertFalse(LocalData.getInstance(home).getFreeAdTime().isEmpty());
        assertFalse("ad-free time now runs", AppUtility.canshowad(home));
    }

    /** The welfare page's 兑换故事会员: coins buy a day of the story pass, which the user centre then shows. */
    @Test
    public void storyPassBoughtWithCoinsShowsInTheUserCentre() {
        earn(10);
        View root = home.getWindow().getDecorView();
        root.findViewById(com.rendavo.app.R.id.Tab_FuLi).performClick();
        // The wait ends only when the exchange list exists and holds three entries, since the tab
        // loads it asynchronously.
        assertTrue(AppDriver.idleUntil(() -> root.findViewById(R.id.exchange_listview) != null
                && ((AdapterView<?>) root.findViewById(R.id.exchange_listview)).getCount() == 3, 20000));
        AdapterView<?> exchanges = root.findViewById(R.id.exchange_listview);
        AppDriver.idle(850); // the app drops a tap within 800 ms of the last one
        // Entry 1 of the exchange list is the story pass, and its popup is caught with the same
        // before-and-after check.
        PopupWindow popup = popupAfter(() -> exchanges.performItemClick(exchanges.getAdapter().getView(1, null, exchanges), 1, 1));
        assertEquals("金币兑换故事会员", text(popup, R.id.popup_title));
        assertTrue(AppDriver.texts(popup.getContentView()).contains("故事会员1天"));
        assertEquals("兑换成功", text(submit(popup), R.id.popup_image));

        root.findViewById(com.rendavo.app.R.id.Tab_User).performClick();
        // The user centre shows the pass's expiry as a yyyy-MM-dd HH:mm:ss timestamp.
        assertTrue("the pass runs until a date", AppDriver.idleUntil(() -> root.findViewById(R.id.user_changdu) != null
                && ((TextView) root.findViewById(R.id.user_changdu)).getText().toString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"), 20000));
    }

    @Test
    public void aShortOrStaleBalanceNeverBuysAndElsewhereLeadsToTheWelfarePage() {
        earn(10);
        PopupWindow first = exchange(helper, "classid=2&index=0");
        AdapterView<?> goods = first.getContentView().findViewById(R.id.popup_listview);
        // Choosing goods only updates the submit text against the balance shown; a null view is
        // enough for the selection.
        goods.performItemClick(null, 1, 1); // 1500 coins
        assertEquals("余额不足，去赚金币", text(first, R.id.popup_submit));
        goods.performItemClick(null, 0, 0); // 300 coins
        assertEquals("立即兑换", text(first, R.id.popup_submit));

        // A second popup spends 200 coins while the first stays open showing its balance from
        // before: 300 - 200 = 100 left on the server.
        PopupWindow packs = exchange(helper, "classid=4&index=0"); // spends 200 of the 300 on a download pack
        assertEquals("兑换成功", text(submit(packs), R.id.popup_image));
        // The first popup still offers the 300-coin item from its stale 300 balance, and the
        // server refuses it.
        PopupWindow refused = submit(first); // still offers 300 from its old balance
        assertEquals("兑换失败", text(refused, R.id.popup_image));
        assertEquals("金币不足，快去做任务赚金币吧", text(refused, R.id.popup_intro));
        // After the refused purchase, ads still show.
        assertTrue("no ad-free time was bought", AppUtility.canshowad(home));

        // A RewardActivity built without an intent is enough to host the helper away from Home.
        Activity reward = Robolectric.buildActivity(RewardActivity.class).setup().get();
        PopupWindow elsewhere = exchange(new CommandHelper(reward, null), "classid=2&index=0");
        // The balance shown is the 100 left over from 300 - 200.
        assertEquals("当前金币余额：100", text(elsewhere, R.id.popup_goldnum));
        elsewhere.getContentView().findViewById(R.id.popup_submit).performClick();
        assertNotNull("off Home, earn-coins opens the welfare page", AppDriver.nextStarted(FuLiActivity.class, 5000));
    }
}
