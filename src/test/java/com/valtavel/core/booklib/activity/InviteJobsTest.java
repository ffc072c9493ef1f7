/*
 * Robolectric tests for the GzhListActivity list, the ZhuLi boost page and the invite screens, all
 * reached by issuing ops through a CommandHelper bound to a HomeActivity built in start. Tests
 * that need a user call FuLiJobsTest.login and read toasts through FuLiJobsTest.toast. open builds
 * whatever activity the last tap or op started and gives it window focus. The clipboard and userId
 * helpers let the tests compare copied and shown text with the logged-in user's id. The last test
 * issues the same ops with no login step and checks that none of them started an activity.
 */
package com.valtavel.core.booklib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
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
import com.valtavel.core.booklib.bean.BookShelfTopRecom;
import com.valtavel.core.booklib.fragment.FuLiJobsTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Public-account tasks and boost, and the invite pages. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class InviteJobsTest {
    private StubServer server;
    private CommandHelper helper;

    @Before
    public void start() throws Exception {
        server = AppDriver.startServer();
        // The built HomeActivity is only a context for CommandHelper; its window is never focused
        // in these tests.
        helper = new CommandHelper(Robolectric.buildActivity(HomeActivity.class).setup().get(), null);
    }

    @After
    public void stop() {
        server.stop();
    }

    /** The screen the last step started, built from its intent and focused (most load on the first focus). */
    private static <T extends Activity> T open(Class<T> cls) {
        // Fails with the class name in the message when nothing of that class starts within 5 s.
        Intent intent = AppDriver.nextStarted(cls, 5000);
        assertNotNull(cls.getSimpleName() + " opens", intent);
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        c.windowFocusChanged(true);
        return c.get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String clipboard() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads only the first item of the primary clip; getPrimaryClip gives null when nothing
        // was copied, so this is only called after a copy tap.
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    private static String userId() {
        CustumApplication app = (CustumApplication) RuntimeEnvironment.getApplication();
        // The logged-in user's id, which the invite screens show as the user's code.
        return app.GetUserInfo(app).getUserid();
    }

    @Test
    public void followsPublicAccountsAndOpensTheBoostPageAndItsRecords() {
        FuLiJobsTest.login();
        helper.HandleOp(new BookShelfTopRecom("togzhlist", ""));
        GzhListActivity list = open(GzhListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        // Waits for one adapter row and for its view holder, since
        // findViewHolderForAdapterPosition returns null until that row is laid out.
        assertTrue("the server's account shows", AppDriver.idleUntil(() -> rows.getAdapter().getItemCount() == 1
                && rows.findViewHolderForAdapterPosition(0) != null, 20000));
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        // Prints the row's texts to the test output to help read a failure.
        System.out.println("== gzh: " + AppDriver.texts(row));
        assertEquals("书友之家", ((TextView) row.findViewById(R.id.item_title)).getText().toString());
        assertEquals("+100金币", ((TextView) row.findViewById(R.id.item_gift)).getText().toString());
        // The follow tap copies the title to the clipboard; no messaging app is installed under
        // Robolectric, so it ends in a toast instead of leaving the app.
        row.findViewById(R.id.item_follow).performClick();
        assertEquals("the account's name is copied for WeChat", "书友之家", clipboard());
        assertEquals("手机尚未安装微信", FuLiJobsTest.toast());

        // item_invie is the id the row layout uses for the boost button, which opens
        // ZhuLiActivity.
        row.findViewById(R.id.item_invie).performClick();
        ZhuLiActivity boost = open(ZhuLiActivity.class);
        assertTrue(AppDriver.idleUntil(() -> text(boost, R.id.zhuli_notice).equals("好友扫码关注公众号“书友之家”"), 20000));
        assertEquals("好友扫码关注赢金币", text(boost, R.id.center_title));
        AppDriver.idle(850); // the app drops a tap within 800 ms of the last one
        boost.findViewById(R.id.zhuli_inviterecord).performClick();
        InviteRecordActivity records = open(InviteRecordActivity.class);
        assertEquals("好友邀请记录", text(records, R.id.center_title));
        // The no-content view only exists once the empty record list has come back.
        assertTrue("no one was invited", AppDriver.idleUntil(() -> records.findViewById(R.id.part_nocontent_text) != null, 20000));
    }

    @Test
    public void invitesWithTheUsersOwnCodeFaceToFaceAndShowsTheRecordsAndThePool() {
        FuLiJobsTest.login();
        helper.HandleOp(new BookShelfTopRecom("toinvite", ""));
        InviteActivity invite = open(InviteActivity.class);
        // The user code arrives from the server; the wait ends when it equals the logged-in user's
        // id.
        assertTrue(AppDriver.idleUntil(() -> text(invite, R.id.invite_usercode).equals(userId()), 20000));
        System.out.println("== invite: " + AppDriver.texts(invite.getWindow().getDecorView()));
        assertEquals("已邀请 0 人", text(invite, R.id.invite_invitecnt));
        invite.findViewById(R.id.invite_copy).performClick();
        assertEquals(userId(), clipboard());
        // Each 850 ms idle clears the 800 ms window in which the app drops a repeated tap, so the
        // next click counts.
        AppDriver.idle(850);
        invite.findViewById(R.id.invite_wechat).performClick();
        assertEquals("您还未安装微信，请安装微信后在调用此功能", FuLiJobsTest.toast());

        AppDriver.idle(850);
        invite.findViewById(R.id.invite_facetoface).performClick();
        Activity face = open(FaceToFaceActivity.class);
        assertTrue(AppDriver.idleUntil(() -> text(face, R.id.facetoface_usercode).equals("邀请码：" + userId()), 20000));
        // The appfaceshare op opens FaceToFaceActivity again; only its start intent is checked.
        helper.HandleOp(new BookShelfTopRecom("appfaceshare", ""));
        assertNotNull(AppDriver.nextStarted(FaceToFaceActivity.class, 5000));

        AppDriver.idle(850);
        invite.findViewById(R.id.invite_record).performClick();
        open(InviteFriendsRecordActivity.class);
        // With no invited friends, the record screen says so in a toast rather than in a view.
        assertTrue(AppDriver.idleUntil(() -> "还没有邀请到好友".equals(FuLiJobsTest.toast()), 20000));

        helper.ToGuafenGoldActivity();
        Activity pool = open(GuafenGoldActivity.class);
        // The pool's amount arrives from the server; the sign-in checks after it read the state of
        // a user with no sign-ins.
        assertTrue(AppDriver.idleUntil(() -> text(pool, R.id.guafen_jackpot).equals("10金币"), 20000));
        assertEquals("已连续签到 0 天", text(pool, R.id.guafen_signdays));
        assertEquals("去签到", text(pool, R.id.guafen_sign));

        helper.ToRefererUserGiftLogActivity();
        Activity gifts = open(RefererUserGiftLogActivity.class);
        assertTrue("no gifts from friends", AppDriver.idleUntil(() -> gifts.findViewById(R.id.part_nocontent_text) != null, 20000));
    }

    @Test
    public void withoutALoginTheWelfareOpsOpenNothing() {
        // No login step comes before these ops in this test, and each of the five welfare ops is
        // issued in turn.
        for (String op : new String[]{"toinvite", "appfaceshare", "togzhlist", "togzhzhuli", "toluck"}) {
            helper.HandleOp(new BookShelfTopRecom(op, ""));
        }
        helper.ToGuafenGoldActivity();
        AppDriver.idle(500);
        // Since nothing read the started queue above, null here means none of the ops or the pool
        // call started an activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
