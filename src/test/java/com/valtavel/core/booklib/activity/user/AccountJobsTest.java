/*
 * Robolectric tests that drive the app's account screens against a stub server started for each
 * test: the user centre, the reading-sex choice, register, log-in and password reset, profile
 * editing, account cancellation, and the pay and spending records. Most tests first get an account
 * through the device login service, then open activities with Robolectric controllers, fill forms
 * by setting EditText text and click through tap, which waits out the app's double-tap guard.
 * Verify codes are never typed by hand: they are read back from the stub server by encoded phone
 * and a code kind. Results are checked through toasts, activities finishing, the application's
 * stored user info, broadcasts and the texts under a view tree.
 */
package com.valtavel.core.booklib.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.rendavo.app.AppDriver;
import com.rendavo.app.HomeActivity;
import com.rendavo.stubserver.StubServer;
import com.valtavel.core.R;
import com.valtavel.core.base.CustumApplication;
import com.valtavel.core.booklib.activity.LogoutActivity;
import com.valtavel.core.booklib.activity.LogoutResultActivity;
import com.valtavel.core.booklib.adapter.PayRecordListAdapter;
import com.valtavel.core.booklib.fragment.RankFragment;
import com.valtavel.core.booklib.fragment.SubscribeFragment;
import com.valtavel.core.booklib.fragment.UserFragment;
import com.valtavel.core.booklib.fragment.VipFragment;
import com.valtavel.core.booklib.message.ThirdLoginMessage;
import com.valtavel.core.booklib.service.LoginService;
import com.valtavel.core.booklib.utility.AppUtility;
import com.valtavel.core.booklib.utility.NetUtility;
import com.valtavel.core.booklib.utility.PhoneUtility;
import com.valtavel.core.booklib.utility.SignUtility;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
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

/** The account jobs (35 user centre, 36 log in / register / reset, 37 edit profile, 39 cancellation, 42 records). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class AccountJobsTest {
    /**
     * The phone these tests register and log in with; 13900000000 is used as the phone that is
     * never registered.
     */
    private static final String PHONE = "13800001234";

    /**
     * Started in setUp and stopped in tearDown; tests read verify codes from it with verifyCode.
     */
    private StubServer server;
    /**
     * The Robolectric application cast to the app's class; GetUserInfo and SetUserInfo on it hold
     * the signed-in account that the tests compare.
     */
    private CustumApplication app;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        app = (CustumApplication) RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // JUnit runs @After after a failing test too, so the server is stopped either way.
        server.stop();
    }

    @Test
    public void userCentreShowsProfileCoinsAndAdFreeStatus() {
        String id = autoLogin(app);
        // Server-side setup done before the home screen is built; the test only requires each
        // report to answer code 0.
        assertEquals(0, call(app, "reportaction", "actiontype=8").getIntValue("code"));
        assertEquals(0, call(app, "reportaction", "actiontype=14").getIntValue("code"));

        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // Gives the window focus, as a real start would.
        home.windowFocusChanged(true);
        View root = home.get().getWindow().getDecorView();
        root.findViewById(com.rendavo.app.R.id.Tab_User).performClick();
        // Waits up to 10 s until some text under the window reads "ID:" plus the account id, which
        // means the user centre has loaded this account.
        assertTrue(AppDriver.idleUntil(() -> AppDriver.texts(root).contains("ID:" + id), 10000));

        assertEquals("书友" + id, text(root, R.id.user_nickename));
        assertEquals("50", text(root, R.id.user_gold));
        assertEquals("金币", text(root, R.id.user_unit));
        // Only the shape yyyy-MM-dd HH:mm:ss is checked, not which date it is.
        assertTrue("ad-free until a date", text(root, R.id.user_adfree).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals("未开通", text(root, R.id.user_changdu));
        View centre = fragmentView(home.get(), UserFragment.class), bar = centre.findViewById(R.id.toolbar);
        int[] title = new int[2], card = new int[2];
        bar.getLocationOnScreen(title);
        centre.findViewById(R.id.toprecom).getLocationOnScreen(card);
        // Screen y of the card against the bar's bottom: a bar at y 24 with height 56 needs the
        // card at y 80 or lower.
        assertTrue("the profile card starts below the title bar", card[1] >= title[1] + bar.getHeight());

        // tap, not performClick, so the click lands after the double-tap window has passed since
        // the previous click.
        tap(root.findViewById(R.id.user_setting));
        // nextStarted returns the started intent, or null if none starts within 2 s.
        assertNotNull(AppDriver.nextStarted(AppSettingActivity.class, 2000));
    }

    /** 女生 picked in the user centre holds on the next start: the user centre and the rank tab open on it. */
    @Test
    public void theReadingSexPickedInTheUserCentreHoldsOnTheNextStart() {
        app.AuthorAfter(app); // the start's init after the agreement (its notifications, for leaving the app)
        autoLogin(app);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // Before any choice, 男生 is the tab drawn as chosen.
        assertEquals("男生", readSexShown(home));
        ViewGroup tabs = home.get().findViewById(R.id.radiogroup);
        // Finds the tab by its text; this relies on each tab child giving exactly one text, so the
        // index from texts matches getChildAt.
        tap(tabs.getChildAt(AppDriver.texts(tabs).indexOf("女生")));
        assertEquals("设置成功", toast());
        // Runs the first home screen through to destroy so that the next build is a fresh start
        // that must read the stored choice.
        home.pause().stop().destroy();

        ActivityController<HomeActivity> next = Robolectric.buildActivity(HomeActivity.class).setup();
        assertEquals("女生", readSexShown(next));
        // Counts 通用 among the tab texts: exactly one copy, so a second start does not add the tabs
        // again.
        assertEquals("通用 once, the second time too", 1,
                java.util.Collections.frequency(AppDriver.texts(next.get().findViewById(R.id.radiogroup)), "通用"));
        next.get().findViewById(com.rendavo.app.R.id.Tab_Paihang).performClick();
        // Lets the rank fragment attach; fragmentView throws if it is not there yet.
        AppDriver.idle(300);
        ViewPager ranks = fragmentView(next.get(), RankFragment.class).findViewById(R.id.viewpager);
        // The pager's adapter is set only after the rank data loads, so the test waits for it
        // before reading the current page title.
        assertTrue(AppDriver.idleUntil(() -> ranks.getAdapter() != null, 10000));
        assertEquals("女生榜", ranks.getAdapter().getPageTitle(ranks.getCurrentItem()));
    }

    /** The user centre's reading-sex tab that is drawn as chosen. */
    private static String readSexShown(ActivityController<HomeActivity> home) {
        tap(home.get().findViewById(com.rendavo.app.R.id.Tab_User));
        assertTrue(AppDriver.idleUntil(() -> AppDriver.texts(home.get().findViewById(R.id.radiogroup)).contains("女生"), 10000));
        ViewGroup tabs = home.get().findViewById(R.id.radiogroup);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // The chosen tab is the first child with a background; if none has one, null is
            // returned and the caller's assertEquals fails.
            if (tabs.getChildAt(i).getBackground() != null) return ((TextView) tabs.getChildAt(i)).getText().toString();
        }
        return null;
    }

    @Test
    public void registerWithTheServersCodeThenLogInWithThePhone() {
        autoLogin(app);
        // An empty Intent starts the settings screen directly rather than through the user centre.
        AppSettingActivity settings = open(AppSettingActivity.class, new Intent());
        tap(settings.findViewById(R.id.setting_changeaccount));
        // This login screen stays open under the register screen and is reused below for the phone
        // log-in.
        UserLoginActivity login = open(UserLoginActivity.class, AppDriver.nextStarted(UserLoginActivity.class, 2000));
        tap(login.findViewById(R.id.login_register));
        UserRegisterActivity register = open(UserRegisterActivity.class, AppDriver.nextStarted(UserRegisterActivity.class, 2000));

        submitRegister(register, PHONE, "secret1", true);
        assertTrue("registered, the screen closes", AppDriver.idleUntil(register::isFinishing, 10000));
        // The account id the register step stored, which the phone log-in must bring back.
        String registered = app.GetUserInfo(app).getUserid();

        app.SetUserInfo(null); // signed out here, then log in with the phone
        type(login, R.id.edittext_input_phone, PHONE);
        type(login, R.id.edittext_input_password, "secret1");
        tap(login.findViewById(R.id.login_submit));
        assertTrue(AppDriver.idleUntil(login::isFinishing, 10000));
        assertEquals("登录成功", toast());
        assertEquals(registered, app.GetUserInfo(app).getUserid());
        // A successful log-in both flags the user centre for a refresh and sends this broadcast
        // action.
        assertTrue(app.getUsercenterneedrefresh());
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "android.intent.action.userloginsuccess".equals(i.getAction())));
    }

    @Test
    public void resetPasswordReplacesTheOldOne() {
        autoLogin(app);
        register(PHONE, "oldpass1");
        UserLoginActivity login = open(UserLoginActivity.class, new Intent());
        tap(login.findViewById(R.id.login_forget_password));
        ForgetPassWordActivity forget = open(ForgetPassWordActivity.class, AppDriver.nextStarted(ForgetPassWordActivity.class, 2000));

        type(forget, R.id.input_phonenum, PHONE);
        tap(forget.findViewById(R.id.userinfo_verifycodesend));
        // The second argument picks the code kind; this file uses "1" for register, "2" for reset
        // and "3" for profile edit.
        assertTrue(AppDriver.idleUntil(() -> server.verifyCode(PhoneUtility.getencodephone(PHONE), "2") != null, 10000));
        type(forget, R.id.input_verifycode, server.verifyCode(PhoneUtility.getencodephone(PHONE), "2"));
        type(forget, R.id.input_password, "newpass1");
        type(forget, R.id.input_verify_password, "newpass1");
        tap(forget.findViewById(R.id.submit));
        assertTrue(AppDriver.idleUntil(forget::isFinishing, 10000));
        assertEquals("密码已重置，请重新登录", toast());

        // The old password is refused after the reset, and a refused log-in leaves the screen
        // open.
        assertEquals("密码错误", logIn(login, PHONE, "oldpass1"));
        assertFalse(login.isFinishing());
        assertEquals("登录成功", logIn(login, PHONE, "newpass1"));
        assertTrue(login.isFinishing());
    }

    /** Refused: a wrong password, a wrong verify code, an unknown phone; the WeChat sign-in ends as cancelled. */
    @Test
    public void loginRefusalsLeaveTheDeviceAccount() {
        String device = autoLogin(app);
        register(PHONE, "secret1");
        app.SetUserInfo(null);
        // After register and sign-out, the device login hands back the same device account as
        // before.
        assertEquals(device, autoLogin(app));

        UserLoginActivity login = open(UserLoginActivity.class, new Intent());
        assertEquals("密码错误", logIn(login, PHONE, "wrong99"));
        assertEquals("该手机号未注册", logIn(login, "13900000000", "secret1"));
        // Neither refusal changed the stored account.
        assertEquals(device, app.GetUserInfo(app).getUserid());

        UserRegisterActivity register = open(UserRegisterActivity.class, new Intent());
        // false makes submitRegister type a code that differs from the server's.
        submitRegister(register, "13900000000", "secret1", false);
        // The toast appears only once the server answers, so the test waits for its text instead
        // of reading it once.
        assertTrue(AppDriver.idleUntil(() -> "验证码错误".equals(toast()), 10000));
        assertFalse(register.isFinishing());
        assertEquals(device, app.GetUserInfo(app).getUserid());

        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Shadow-installs a package with the WeChat name so the app treats WeChat as present and
        // shows its button.
        shadowOf(app.getPackageManager()).installPackage(wechat);
        ThirdLogins listener = new ThirdLogins();
        EventBus.getDefault().register(listener);
        try {
            View button = login.findViewById(R.id.login_wechat);
            assertEquals(View.VISIBLE, button.getVisibility());
            tap(button);
            AppDriver.idle(300);
        } finally {
            // Unregistered in finally so a failing tap does not leave the listener on the default
            // bus for later tests.
            EventBus.getDefault().unregister(listener);
        }
        // Exactly one third-party login message was posted, and its eventcode is 1002.
        assertEquals(1, listener.seen.size());
        assertEquals(1002, listener.seen.get(0).eventcode);
        assertFalse(login.isFinishing());
        assertEquals(device, app.GetUserInfo(app).getUserid());
    }

    @Test
    public void editProfileSetsNicknamePhoneAndPassword() {
        String id = autoLogin(app);
        AppSettingActivity settings = open(AppSettingActivity.class, new Intent());
        tap(settings.findViewById(R.id.update_userinfo));
        UpdateUserInfoActivity edit = open(UpdateUserInfoActivity.class, AppDriver.nextStarted(UpdateUserInfoActivity.class, 2000));
        // The form is filled from the server after it opens; the default nickname is 书友 plus the
        // account id.
        assertTrue(AppDriver.idleUntil(() -> ("书友" + id).equals(text(edit.getWindow().getDecorView(), R.id.userinfo_nickname)), 10000));

        type(edit, R.id.userinfo_nickname, "读者甲");
        type(edit, R.id.userinfo_phone, PHONE);
        tap(edit.findViewById(R.id.userinfo_verifycodesend));
        assertTrue(AppDriver.idleUntil(() -> server.verifyCode(PhoneUtility.getencodephone(PHONE), "3") != null, 10000));
        type(edit, R.id.userinfo_verifycode, server.verifyCode(PhoneUtility.getencodephone(PHONE), "3"));
        type(edit, R.id.userinfo_pw, "mypass12");
        type(edit, R.id.userinfo_verifypw, "mypass12");
        tap(edit.findViewById(R.id.userinfo_submit));
        assertTrue(AppDriver.idleUntil(edit::isFinishing, 10000));
        assertEquals("资料已更新", toast());
        // Saving the profile flags the user centre for a refresh, as a log-in does.
        assertTrue(app.getUsercenterneedrefresh());

        UpdateUserInfoActivity again = open(UpdateUserInfoActivity.class, new Intent());
        View form = again.getWindow().getDecorView();
        // A fresh edit screen shows the saved nickname and phone, so they were stored on the
        // server and not only in the old form.
        assertTrue(AppDriver.idleUntil(() -> "读者甲".equals(text(form, R.id.userinfo_nickname)), 10000));
        assertEquals(PHONE, text(form, R.id.userinfo_phone));
        UserLoginActivity login = open(UserLoginActivity.class, new Intent());
        assertEquals("登录成功", logIn(login, PHONE, "mypass12"));
        // The new phone and password lead to the same account id: the edit bound them to the
        // device account instead of making a new one.
        assertEquals(id, app.GetUserInfo(app).getUserid());
    }

    @Test
    public void cancelTheAccountThenItsStatusIsAlreadyRequested() {
        autoLogin(app);
        AppSettingActivity settings = open(AppSettingActivity.class, new Intent());
        // A plain performClick here; the second click on this item, below, goes through tap so it
        // falls outside the double-tap window.
        settings.findViewById(R.id.setting_useraccountcancel).performClick();
        LogoutActivity logout = open(LogoutActivity.class, AppDriver.nextStarted(LogoutActivity.class, 10000));

        logout.findViewById(R.id.tv_logout).performClick();
        // The confirm dialog is a PopupWindow, taken from the shadow application as the latest one
        // shown.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertNotNull(popup);
        assertEquals("确认注销账户？", text(popup.getContentView(), R.id.tv_title));
        popup.getContentView().findViewById(R.id.tv_confirm).performClick();
        Intent result = AppDriver.nextStarted(LogoutResultActivity.class, 10000);
        assertNotNull("the result page opens", result);
        assertTrue(logout.isFinishing());
        assertFalse(popup.isShowing());
        // Opens the result page from the intent that was started and looks for its title among the
        // texts.
        assertTrue(AppDriver.texts(open(LogoutResultActivity.class, result).getWindow().getDecorView()).contains("帐号注销"));

        tap(settings.findViewById(R.id.setting_useraccountcancel));
        // A second request is answered with a toast, and within 500 ms no new cancellation screen
        // is started.
        assertTrue(AppDriver.idleUntil(() -> "已提交注销申请".equals(toast()), 10000));
        assertNull(AppDriver.nextStarted(LogoutActivity.class, 500));
    }

    @Test
    public void recordsListPaymentsAndSpending() {
        autoLogin(app);
        // One unpaid order (6 yuan) and one book purchase, both made through signed user-module
        // calls.
        order("T0001");
        assertEquals(0, call(app, "reportaction", "actiontype=8").getIntValue("code"));
        assertEquals(0, call(app, "userbuybook", "bookid=1001&chapterid=0&buytype=1").getIntValue("code"));

        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        home.windowFocusChanged(true);
        View root = home.get().getWindow().getDecorView();
        root.findViewById(com.rendavo.app.R.id.Tab_User).performClick();
        // The wait's result is not checked; if the entry never appears, the tap below fails.
        AppDriver.idleUntil(() -> root.findViewById(R.id.user_payrecord) != null, 5000);
        tap(root.findViewById(R.id.user_payrecord));
        PayRecordListActivity pays = open(PayRecordListActivity.class, AppDriver.nextStarted(PayRecordListActivity.class, 2000));
        View payList = pays.getWindow().getDecorView();
        assertTrue(AppDriver.idleUntil(() -> AppDriver.texts(payList).contains("金币充值"), 10000));
        // paymoney=6 from order shows as 6元, and the order stays 未支付 because the gateway never
        // pays it.
        assertTrue(AppDriver.texts(payList).containsAll(List.of("6元", "T0001", "未支付")));

        tap(root.findViewById(R.id.user_consumerecord));
        ConsumeRecordActivity consume = open(ConsumeRecordActivity.class, AppDriver.nextStarted(ConsumeRecordActivity.class, 2000));
        // Book spending is shown by the SubscribeFragment; clicking the VIP tab below brings up
        // the VipFragment.
        View books = fragmentView(consume, SubscribeFragment.class);
        assertTrue(AppDriver.idleUntil(() -> AppDriver.texts(books).contains("星河渡口"), 10000));
        assertTrue(AppDriver.texts(books).containsAll(List.of("20", "金币")));
        consume.findViewById(R.id.consumerrcord_vip).performClick();
        View vip = fragmentView(consume, VipFragment.class);
        // 暂无内容 is the empty-list text the VIP tab shows.
        assertTrue("no VIP spending yet", AppDriver.idleUntil(() -> AppDriver.texts(vip).contains("暂无内容"), 10000));
    }

    /** Pages of 10: a pull at the end loads the next page, and a page past the end shows "no more". */
    @Test
    public void recordPagesRunOutWithNoMore() {
        autoLogin(app);
        // Eleven orders T0001 to T0011; %04d pads the number, so 7 becomes T0007.
        for (int i = 1; i <= 11; i++) {
            order(String.format("T%04d", i));
        }
        PayRecordListActivity pays = open(PayRecordListActivity.class, new Intent());
        RecyclerView list = pays.findViewById(R.id.recyclerview);
        PayRecordListAdapter adapter = (PayRecordListAdapter) list.getAdapter();
        // The first page holds 10 of the 11 orders.
        assertTrue(AppDriver.idleUntil(() -> adapter.getData().size() == 10, 10000));
        assertEquals("newest first", "T0011", adapter.getData().get(0).getOrderno());

        pullUp(pays.findViewById(R.id.refreshLayout), list);
        // The first pull loads the 11th order as the next page.
        assertTrue(AppDriver.idleUntil(() -> adapter.getData().size() == 11, 10000));
        pullUp(pays.findViewById(R.id.refreshLayout), list);
        // The second pull loads an empty page: 12 items but 11 data rows, the extra one being the
        // end-of-list row whose text is checked next.
        assertTrue(AppDriver.idleUntil(() -> adapter.getItemCount() == 12, 10000));
        // Position 11 is that extra row, after rows 0 to 10; scrolling binds it so its text can be
        // found.
        list.scrollToPosition(11);
        assertTrue(AppDriver.idleUntil(() -> AppDriver.texts(list).contains("没有更多了"), 2000));
        assertEquals(11, adapter.getData().size());
    }

    public static class ThirdLogins {
        final List<ThirdLoginMessage> seen = new ArrayList<>();

        @Subscribe
        public void on(ThirdLoginMessage m) {
            seen.add(m);
        }
    }

    // ------------------------------------------------------------------ helpers (shared with SettingsJobsTest)

    /** The app's own device login (LoginService, as the splash starts it); returns the user id. */
    static String autoLogin(CustumApplication app) {
        // The id before the start, so the wait below ends only once a different id other than "0"
        // is stored.
        String before = app.GetUserInfo(app).getUserid();
        // Creates LoginService and sends it one start command (flags 0, start id 1), as the splash
        // would.
        Robolectric.buildService(LoginService.class).create().startCommand(0, 1);
        // The wait's result is not checked; after 20 s the current id is taken, and only "0" fails
        // the assertion below.
        AppDriver.idleUntil(() -> !"0".equals(app.GetUserInfo(app).getUserid()) && !before.equals(app.GetUserInfo(app).getUserid()), 20000);
        String id = app.GetUserInfo(app).getUserid();
        assertNotEquals("the device login gives an account", "0", id);
        return id;
    }

    /** A user-module request signed as the app signs it, for the test's own setup. */
    static JSONObject call(CustumApplication app, String op, String params) {
        // Signs op and params as the app does, builds a "user" module URL and fetches it in one
        // blocking GET; callers expect code 0 in the JSON reply.
        String url = AppUtility.getcommonRequestUrl(app, "user", true, SignUtility.GetRequestParams(app, true, op, params));
        return JSONObject.parseObject(NetUtility.request_get(url));
    }

    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // intent is null when nextStarted saw no start in time; the message names the activity.
        assertNotNull(cls.getSimpleName() + " was started", intent);
        // setup() runs create, start, post-create and resume; the focus and 200 ms idle let the
        // screen's first loads start before the test touches it.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        controller.windowFocusChanged(true);
        AppDriver.idle(200);
        return controller.get();
    }

    /** Taps after the app's double-tap window (800 ms) has passed. */
    static void tap(View view) {
        // 850 ms is over the 800 ms window, so two taps in a row are never closer than that; the
        // 100 ms after lets work posted by the click run.
        AppDriver.idle(850);
        view.performClick();
        AppDriver.idle(100);
    }

    static void type(Activity activity, int id, String text) {
        // Sets the text without keystrokes; TextView.setText still notifies any TextWatchers.
        activity.<EditText>findViewById(id).setText(text);
    }

    static String text(View root, int id) {
        // The view must exist and be a TextView, otherwise this throws.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The latest toast's text (the app's toasts carry their text in a custom view). */
    static String toast() {
        android.widget.Toast t = ShadowToast.getLatestToast();
        // Returns null when no toast has been shown since the last reset.
        if (t == null) return null;
        // A custom toast view with a chapterName view carries the text there; otherwise the
        // standard toast text is used.
        if (t.getView() != null && t.getView().findViewById(R.id.chapterName) != null) return text(t.getView(), R.id.chapterName);
        return ShadowToast.getTextOfLatestToast();
    }

    /** A pay order as PayUtility makes it (user:userpay); the gateway never pays it. */
    private void order(String tradeno) {
        // Places an order with paytype 1019 for 6 yuan and requires code 0 in reply.
        assertEquals(0, call(app, "userpay", "tradeno=" + tradeno + "&paytype=1019&paymoney=6").getIntValue("code"));
    }

    private static View fragmentView(FragmentActivity activity, Class<?> cls) {
        // Looks only at the activity's own fragment manager, not at child fragments, and takes the
        // first fragment of the class.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return f.getView();
        }
        throw new AssertionError(cls.getSimpleName() + " is not shown");
    }

    /** Scrolls the list to its end and swipes up on the refresh layout, as a load-more pull. */
    private static void pullUp(View layout, RecyclerView list) {
        // Scrolls to the last item so the pull starts at the end of the list, where load-more
        // applies.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppDriver.idle(300);
        long t = SystemClock.uptimeMillis();
        // Drag from 80% of the height up by 200 then 400 px: a layout 1000 px high gives y 800,
        // 600 and 400, at times t, t+50 and t+100.
        float x = layout.getWidth() / 2f, y = layout.getHeight() * 0.8f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y - 200, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y - 400, 0));
    }

    private String logIn(UserLoginActivity login, String phone, String password) {
        // Clears earlier toasts so the wait below ends on this attempt's toast, not an old one.
        ShadowToast.reset();
        type(login, R.id.edittext_input_phone, phone);
        type(login, R.id.edittext_input_password, password);
        tap(login.findViewById(R.id.login_submit));
        // The wait's result is ignored; if no toast comes within 10 s, null is returned.
        AppDriver.idleUntil(() -> toast() != null, 10000);
        return toast();
    }

    private void register(String phone, String password) {
        UserRegisterActivity register = open(UserRegisterActivity.class, new Intent());
        submitRegister(register, phone, password, true);
        // A register that works closes its screen; waiting for that keeps later steps from running
        // before the account exists.
        assertTrue(AppDriver.idleUntil(register::isFinishing, 10000));
    }

    /** Fills in the register form with the code the server made for the phone (or a wrong one) and submits it. */
    private void submitRegister(UserRegisterActivity register, String phone, String password, boolean rightCode) {
        String key = PhoneUtility.getencodephone(phone);
        type(register, R.id.edittext_input_phone, phone);
        tap(register.findViewById(R.id.register_sendcode));
        // The code exists only once the server has handled the send request, so the test waits for
        // it.
        assertTrue(AppDriver.idleUntil(() -> server.verifyCode(key, "1") != null, 10000));
        String code = server.verifyCode(key, "1");
        // A wrong code always differs from the real one: "000000" unless the server made that,
        // then "111111"; a real code 123456 gives 000000.
        type(register, R.id.edittext_input_yzm, rightCode ? code : code.equals("000000") ? "111111" : "000000");
        type(register, R.id.edittext_input_password, password);
        // The form's checkbox is checked before submit, as the register flow here expects.
        register.<CheckBox>findViewById(R.id.register_checkbox).setChecked(true);
        tap(register.findViewById(R.id.register_submit));
    }
}
