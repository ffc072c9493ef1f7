/*
 * Drives the app's recharge and membership payments under Robolectric against a stub server that
 * each test starts and stops. A flow starts from a command run on Home, or from a tap on a screen.
 * The test takes the intent each screen starts and builds that activity from it. It then checks
 * the visible texts, the gateway URL's query and the next intents. startPay waits until the layout
 * the server picked shows a given view. install registers a package so the app's installed-pay-app
 * check passes. Tests call login and install before the pay screen is opened and its order
 * submitted.
 */
package com.valtavel.core.booklib.activity.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.rendavo.app.AppDriver;
import com.rendavo.app.HomeActivity;
import com.rendavo.stubserver.StubServer;
import com.valtavel.core.R;
import com.valtavel.core.base.CommandHelper;
import com.valtavel.core.base.CustumApplication;
import com.valtavel.core.booklib.activity.bookstore.BookPageActivity;
import com.valtavel.core.booklib.bean.BookShelfTopRecom;
import com.valtavel.core.booklib.dialog.PayTypeDialog;
import com.valtavel.core.booklib.utility.db.LocalData;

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
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Job 44: recharge and membership purchase, through the pay screen, the web gateway and the result screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class PayJobsTest {
    /**
     * Its baseUrl is the prefix the gateway URL must start with.
     */
    private StubServer server;
    /**
     * Cast to the app's own class so tests can switch audit mode and read the default cover
     * resource.
     */
    private CustumApplication app;

    @Before
    public void setUp() throws Exception {
        app = (CustumApplication) RuntimeEnvironment.getApplication();
        // LocalData is a process-wide singleton: each test starts (and leaves) a fresh install's settings.
        LocalData.getInstance(app).RES_TYPE_LIST.edit().clear().commit();
        // Each test gets its own server, and tearDown stops it, so no test sees another's answers.
        server = AppDriver.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
        // Cleared again on the way out, so anything else that uses the singleton in this process
        // sees no leftovers.
        LocalData.getInstance(app).RES_TYPE_LIST.edit().clear().commit();
    }

    /** topay: the price list, an order, the gateway, the hand-off to WeChat, and on return the unpaid order's failure screen. */
    @Test
    public void rechargeOrderGoesThroughTheGatewayAndEndsUnpaid() {
        // The login must come first: without it the topay op starts no pay screen, as the second
        // test shows.
        AppDriver.login();
        // Registers the pay app's package; without it the submit only shows the not-installed
        // toast and makes no order.
        install("com.tencent.mm");
        ActivityController<PayActivity> pay = openPay(new BookShelfTopRecom("topay", ""), R.id.pay_submit);
        List<String> texts = AppDriver.texts(pay.get().getWindow().getDecorView());
        // containsAll rather than equals, so extra labels on the screen don't fail the check; the
        // message prints every text found.
        assertTrue(texts.toString(), texts.containsAll(List.of("充值中心", "6元", "600金币", "50元", "微信支付", "立即充值")));

        pay.get().findViewById(R.id.pay_submit).performClick();
        // Polls for up to 10 s, since the order is made through the stub server before the gateway
        // is started.
        Intent web = AppDriver.nextStarted(PayWebPageActivity.class, 10000);
        assertNotNull("the order opens the pay gateway", web);
        // Kept so the test can check that the gateway URL carries it and that paying again yields
        // a different one.
        String tradeno = web.getStringExtra("tradeno");
        ActivityController<PayWebPageActivity> gate = Robolectric.buildActivity(PayWebPageActivity.class, web).setup();
        WebView page = gate.get().findViewById(R.id.webview);
        // Robolectric's WebView renders nothing, but its shadow records the last URL it was asked
        // to load.
        String url = shadowOf(page).getLastLoadedUrl();
        // Each pair is matched with '&' on both sides, so for example paymoney=6 cannot match
        // inside paymoney=60.
        assertTrue(url, url.startsWith(server.baseUrl() + "paygate/startpay?") && url.contains("&paytype=1019&paymoney=6&")
                && url.contains("&tradeno=" + tradeno + "&") && url.contains("&sign="));

        // The gateway's page hands the payment to WeChat; the user comes back without paying.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "weixin://wap/pay?prepayid=" + tradeno);
        // The redirect leaves the app as an intent whose data carries that scheme.
        assertEquals("weixin", shadowOf(app).getNextStartedActivity().getData().getScheme());
        // The pause and resume stand for the user leaving for the pay app and coming back; the
        // resume sets off the order-status check.
        gate.pause().resume();
        Intent result = AppDriver.nextStarted(PayResultActivity.class, 10000);
        assertNotNull("the status check ends in the result screen", result);
        assertTrue(gate.get().isFinishing());
        ActivityController<PayResultActivity> failed = Robolectric.buildActivity(PayResultActivity.class, result).setup();
        // assertEquals on the whole list: the failure screen must show exactly these four texts,
        // in this order.
        assertEquals(List.of("充值失败", "订单未支付", "取消", "重新支付"), AppDriver.texts(failed.get().getWindow().getDecorView()));

        // The dialog's submit button is the pay-again choice.
        failed.get().findViewById(R.id.alertdialog_btn_submit).performClick();
        Intent again = AppDriver.nextStarted(PayWebPageActivity.class, 10000);
        assertNotNull("pay again makes a new order", again);
        // A new tradeno shows that paying again places a new order instead of reopening the old
        // one.
        assertTrue(!tradeno.equals(again.getStringExtra("tradeno")));
    }

    /** The pay screen needs a login, stays shut in audit mode and checks that the chosen pay app is installed. */
    @Test
    public void payNeedsALoginNoAuditAndThePayApp() {
        // One helper on a fresh Home is used for both attempts; a 1 s wait is enough to show that
        // nothing starts.
        CommandHelper helper = new CommandHelper(home(), null);
        helper.HandleOp(new BookShelfTopRecom("topay", ""));
        assertNull("no pay screen without a login", AppDriver.nextStarted(PayActivity.class, 1000));

        AppDriver.login();
        // Audit mode is passed as the string "true", not a boolean.
        app.setIsAudit("true");
        helper.HandleOp(new BookShelfTopRecom("topay", ""));
        assertNull("no pay screen in audit mode", AppDriver.nextStarted(PayActivity.class, 1000));
        // Even when built directly, past the command helper, the pay screen closes itself in audit
        // mode.
        assertTrue(Robolectric.buildActivity(PayActivity.class).setup().get().isFinishing());

        // Switched back so openPay can reach the recharge layout.
        app.setIsAudit("false");
        ActivityController<PayActivity> pay = openPay(new BookShelfTopRecom("topay", ""), R.id.pay_submit);
        pay.get().findViewById(R.id.pay_submit).performClick();
        AppDriver.idle(300);
        assertEquals("您尚未安装微信，请选择其它支付方式。", toast());
        // The installed-app check fails before any order is requested, so no gateway screen
        // starts.
        assertNull("no order without WeChat", AppDriver.nextStarted(PayWebPageActivity.class, 1000));
    }

    /** The ad-free membership from the user centre: the auto-renew plan is paid only after the agreement is ticked. */
    @Test
    public void autoRenewMembershipNeedsTheAgreementTick() {
        AppDriver.login();
        // This package stands for the pay type the membership plan is ordered with; the paytype in
        // the URL below differs from the recharge's.
        install("com.eg.android.AlipayGphone");
        // Built here instead of through home() because the test needs its decor view to tap the
        // user tab.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        View root = home.get().getWindow().getDecorView();
        root.findViewById(com.rendavo.app.R.id.Tab_User).performClick();
        // Gives the user tab time to load before its membership entry is tapped.
        AppDriver.idle(900);
        root.findViewById(R.id.user_mghy_ll).performClick();
        ActivityController<PayActivity> pay = startPay(R.id.adfree_topay);
        List<String> texts = AppDriver.texts(pay.get().getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("免广会员套餐", "连续包月", "季卡", "到期按照15元/月自动续费，可随时取消。", "《自动续费协议》")));
        // The preselected plan's price is 9, the amount later sent as paymoney=9.
        assertEquals("9", ((TextView) pay.get().findViewById(R.id.adfree_paymoney)).getText().toString());

        // The first tap comes before the tick, so only the toast shows and no order is placed.
        pay.get().findViewById(R.id.adfree_topay).performClick();
        AppDriver.idle(300);
        assertEquals("需勾选同意开通协议才能继续开通", toast());
        assertNull(AppDriver.nextStarted(PayWebPageActivity.class, 1000));

        // One click ticks the agreement, which starts unticked, so the next tap places the order.
        pay.get().findViewById(R.id.adfree_checkagreement).performClick();
        pay.get().findViewById(R.id.adfree_topay).performClick();
        Intent web = AppDriver.nextStarted(PayWebPageActivity.class, 10000);
        assertNotNull("with the tick the plan is ordered", web);
        // paymoney matches the shown price; specialpaytype=11 marks this plan's order.
        assertTrue(web.getStringExtra("url"), web.getStringExtra("url").contains("&paytype=1001&paymoney=9&specialpaytype=11&"));
    }

    /** A book page's download without coins: the download scene's picture offer, whose PayTypeDialog orders it. */
    @Test
    public void theDownloadScenesPictureOfferIsOrderedThroughThePayTypeDialog() {
        AppDriver.login();
        install("com.tencent.mm");
        // The bookpage op with bookid=1001 starts the book page; nextStarted supplies its intent
        // within 5 s.
        new CommandHelper(home(), null).HandleOp(new BookShelfTopRecom("bookpage", "bookid=1001"));
        ActivityController<BookPageActivity> page = Robolectric.buildActivity(BookPageActivity.class,
                AppDriver.nextStarted(BookPageActivity.class, 5000)).setup();
        page.windowFocusChanged(true);
        TextView name = page.get().findViewById(R.id.bookpage_bookname);
        // The server's book name showing is the sign that the book's details have loaded.
        assertTrue(AppDriver.idleUntil(() -> "星河渡口".contentEquals(name.getText()), 10000));
        AppDriver.idle(850); // the app drops a tap within 800 ms of the last one
        // The user has no coins here, so the download opens the pay screen on the picture-offer
        // layout.
        page.get().findViewById(R.id.bookpage_down).performClick();

        ActivityController<PayActivity> pay = startPay(R.id.paypic_pic);
        ImageView picture = pay.get().findViewById(R.id.paypic_pic);
        // The width of the default cover, the placeholder the picture starts with; a wider
        // drawable means the server's image has replaced it.
        int placeholder = ContextCompat.getDrawable(app, app.GetDefaultBookCover(app)).getIntrinsicWidth();
        assertTrue("the server's picture replaces the placeholder",
                AppDriver.idleUntil(() -> picture.getDrawable().getIntrinsicWidth() > placeholder, 10000));
        picture.performClick();
        // The dialog that the picture's click just showed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PayTypeDialog && dialog.isShowing());
        dialog.findViewById(R.id.dialog_submit).performClick();
        Intent web = AppDriver.nextStarted(PayWebPageActivity.class, 10000);
        assertNotNull("the offer is ordered", web);
        // Same paytype and amount as the recharge; specialpaytype=1 marks the offer.
        assertTrue(web.getStringExtra("url"), web.getStringExtra("url").contains("&paytype=1019&paymoney=6&specialpaytype=1&"));
    }

    // ------------------------------------------------------------------ helpers


    private Activity home() {
        // Each call builds a new Home to serve as the helper's context.
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /** Runs the op from Home, then the pay screen it starts, until the layout the server chose (with the given view) is up. */
    private ActivityController<PayActivity> openPay(BookShelfTopRecom op, int layoutView) {
        new CommandHelper(home(), null).HandleOp(op);
        return startPay(layoutView);
    }

    /**
     * Waits 5 s for the start, then up to 10 s for the layout, because the layout is filled only
     * after the server answers.
     */
    private ActivityController<PayActivity> startPay(int layoutView) {
        Intent intent = AppDriver.nextStarted(PayActivity.class, 5000);
        assertNotNull("the pay screen is started", intent);
        ActivityController<PayActivity> pay = Robolectric.buildActivity(PayActivity.class, intent).setup();
        // Gives the window focus as a device would once the screen is shown.
        pay.windowFocusChanged(true);
        assertTrue(AppDriver.idleUntil(() -> pay.get().findViewById(layoutView) != null, 10000));
        return pay;
    }

    /** Makes an app (WeChat, Alipay) count as installed. */
    private void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        // The package is given an ApplicationInfo as well, for any check that looks past the
        // PackageInfo.
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** The latest toast's text (the app's toasts carry it in their own view). */
    private static String toast() {
        Toast t = ShadowToast.getLatestToast();
        // Returns null when no toast was shown. Otherwise it reads the text from the chapterName
        // view in the toast's custom layout, where the app puts it.
        return t == null ? null : ((TextView) t.getView().findViewById(R.id.chapterName)).getText().toString();
    }
}
