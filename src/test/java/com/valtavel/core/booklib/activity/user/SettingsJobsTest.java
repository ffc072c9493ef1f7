/*
 * Checks the settings and information screens against a stub server. It covers the settings page's
 * start tab, read notice, cache clearing and account switch, the update check and download,
 * feedback, the help, privacy, agreement and about pages with customer service, and the writer
 * download. Most tests log in with autoLogin and open the user tab of a fresh HomeActivity through
 * home(). They then tap an entry and build the activity it started, from that intent, with the
 * open helper. installer() and assertPage gather the shared checks for the installer intent and
 * the in-app web pages.
 */
package com.valtavel.core.booklib.activity.user;

import static com.valtavel.core.booklib.activity.user.AccountJobsTest.autoLogin;
import static com.valtavel.core.booklib.activity.user.AccountJobsTest.open;
import static com.valtavel.core.booklib.activity.user.AccountJobsTest.tap;
import static com.valtavel.core.booklib.activity.user.AccountJobsTest.text;
import static com.valtavel.core.booklib.activity.user.AccountJobsTest.toast;
import static com.valtavel.core.booklib.activity.user.AccountJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.webkit.WebView;

import com.rendavo.app.AppDriver;
import com.rendavo.app.HomeActivity;
import com.rendavo.stubserver.StubServer;
import com.valtavel.core.R;
import com.valtavel.core.base.CommandHelper;
import com.valtavel.core.base.CustumApplication;
import com.valtavel.core.booklib.activity.AppUpdateActivity;
import com.valtavel.core.booklib.activity.CwzjActivity;
import com.valtavel.core.booklib.activity.DiscoverWebActivity;
import com.valtavel.core.booklib.activity.KeFuActivity;
import com.valtavel.core.booklib.bean.BookShelfTopRecom;
import com.valtavel.core.booklib.bean.TagBooksInfo;
import com.valtavel.core.booklib.bean.WebUrlPara;
import com.valtavel.core.booklib.utility.FileUtility;
import com.valtavel.core.booklib.utility.NetUtility;
import com.valtavel.core.booklib.utility.db.LocalData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/** The settings and information jobs (9 update, 38 settings, 40 feedback, 41 about, help, agreements, customer service, 43 become a writer). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class SettingsJobsTest {
    /**
     * A stub server per test. Its base URL also builds the download link in the failed-download
     * test.
     */
    private StubServer server;
    /**
     * The Robolectric application, cast to the app's own class so the tests can use its login, its
     * local folder and its help, privacy and agreement URLs.
     */
    private CustumApplication app;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        app = (CustumApplication) RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void settingsStartTabNoticeCacheAndAccount() throws Exception {
        autoLogin(app);
        FileUtility.DeleteFoldOrFile(FileUtility.GetAppFold(app) + "/cache/"); // left by earlier tests in this JVM
        // A file under the book 1001 folder inside the cache, so clearing the cache has a file to
        // delete.
        File cached = new File(FileUtility.GetAppFold(app) + "/cache/book/1001/1.txt");
        cached.getParentFile().mkdirs();
        // setLength(1024 * 1024) makes the file 1,048,576 bytes, exactly 1 MB, without writing
        // data. Try-with-resources closes it before the app reads the folder.
        try (RandomAccessFile f = new RandomAccessFile(cached, "rw")) {
            f.setLength(1024 * 1024);
        }
        // The book is put on the shelf and marked downloaded so the clear below can be seen
        // resetting its download status to "0".
        new CommandHelper(app, null).AddBookToBookShelf("1001", "星河渡口", "", "林舟远", "0");
        TagBooksInfo.SetBookDownSuccess("1001");

        View root = home().getWindow().getDecorView();
        tap(root.findViewById(R.id.user_setting));
        AppSettingActivity settings = open(AppSettingActivity.class, AppDriver.nextStarted(AppSettingActivity.class, 2000));
        View screen = settings.getWindow().getDecorView();
        assertTrue("the 1 MB chapter file and the pages Home cached", text(screen, R.id.setting_cachesize).startsWith("1.0"));

        // Each radio tap is checked against the setting stored in LocalData, not only against the
        // screen. rb_tab1 stores the shelf as the start tab and answers with a toast;
        // rb_notice_tab2 turns the read notice off.
        tap(settings.findViewById(R.id.rb_tab1));
        assertTrue("starts on the shelf", LocalData.getInstance(app).getOpenBookShelf());
        assertEquals("设置成功", toast());
        tap(settings.findViewById(R.id.rb_notice_tab2));
        assertFalse("no read notice", LocalData.getInstance(app).getReadNoticeOpen());

        // Clearing must reach four places: the toast, the size text falling to "0.0M", the file on
        // disk and the book's download status.
        tap(settings.findViewById(R.id.setting_clearache));
        assertEquals("缓存已清除", toast());
        assertEquals("0.0M", text(screen, R.id.setting_cachesize));
        assertFalse(cached.exists());
        assertEquals("0", TagBooksInfo.GetBookInfoByBookID("1001").getDownstatus());

        tap(settings.findViewById(R.id.setting_changeaccount));
        assertNotNull(AppDriver.nextStarted(UserLoginActivity.class, 2000));
    }

    /** Job 9: Settings' check finds the server's newer version; 立即更新 saves its file and starts the installer. */
    @Test
    public void checkUpdateDownloadsTheNewVersionAndStartsTheInstaller() throws Exception {
        autoLogin(app);
        View root = home().getWindow().getDecorView();
        tap(root.findViewById(R.id.user_setting));
        AppSettingActivity settings = open(AppSettingActivity.class, AppDriver.nextStarted(AppSettingActivity.class, 2000));
        tap(settings.findViewById(R.id.setting_checkupdate));
        // The check asks the server, so it gets up to 10000 ms to open the update screen.
        AppUpdateActivity update = open(AppUpdateActivity.class, AppDriver.nextStarted(AppUpdateActivity.class, 10000));
        List<String> texts = AppDriver.texts(update.getWindow().getDecorView());
        // The screen must show version 1.1.0 and its two-line notes; the full text list becomes
        // the failure message.
        assertTrue(texts.toString(), texts.contains("最新版本：1.1.0") && texts.contains("1. 阅读页翻页更流畅\n2. 修复了已知问题"));

        File apk = new File(FileUtility.GetAppFold(app) + "/download/reader-1.1.0.apk");
        // Deleting any APK left from an earlier run means the content check below proves a fresh
        // download.
        apk.delete();
        tap(update.findViewById(R.id.btn_appupdate));
        assertEquals("正在下载，下载完成后开始升级", toast());
        // installer() waits up to 10000 ms for an intent with the APK MIME type. Its data URI must
        // end in the file name the download saved.
        Intent installer = installer();
        assertNotNull("the installer starts", installer);
        assertEquals("reader-1.1.0.apk", installer.getData().getLastPathSegment());
        // The saved file must hold exactly the bytes the server sends for 1.1.0, read as UTF-8.
        assertEquals("本机测试服务的安装包占位文件 1.1.0", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
    }

    /** The app sends its version: once it is the latest, Settings says so and the server's update op opens nothing. */
    @Test
    public void anUpToDateAppIsToldSo() throws Exception {
        // The installed package is registered again with versionName 1.1.0, the server's latest,
        // so the version the app reports matches it.
        PackageInfo installed = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        installed.versionName = "1.1.0";
        shadowOf(app.getPackageManager()).installPackage(installed);
        autoLogin(app);
        // An empty intent is enough to open Settings directly, without going through Home.
        AppSettingActivity settings = open(AppSettingActivity.class, new Intent());
        tap(settings.findViewById(R.id.setting_checkupdate));
        // The answer is asynchronous, so the toast is polled for up to 10000 ms.
        assertTrue(AppDriver.idleUntil(() -> "当前已是最新版本".equals(toast()), 10000));
        // The appupdate op, run directly with no parameters, must start no AppUpdateActivity
        // within 3000 ms.
        new CommandHelper(settings, null).HandleOp(new BookShelfTopRecom("appupdate", ""));
        assertNull(AppDriver.nextStarted(AppUpdateActivity.class, 3000));
    }

    /** A download the server refuses (an unknown file: 404) leaves no file and starts no installer. */
    @Test
    public void aFailedDownloadInstallsNothing() {
        autoLogin(app);
        File apk = new File(FileUtility.GetAppFold(app) + "/download/reader-9.9.9.apk");
        // server.baseUrl() is joined with the file path, so the request goes to the stub server.
        new CommandHelper(home(), null).HandleOp(new BookShelfTopRecom("downapp", server.baseUrl() + "download/reader-9.9.9.apk"));
        // installer() returns null after its 10000 ms wait, and the target path must not exist, so
        // no file is left behind either.
        assertNull(installer());
        assertFalse(apk.exists());
    }

    @Test
    public void feedbackReachesTheServer() {
        autoLogin(app);
        AppSettingActivity settings = open(AppSettingActivity.class, new Intent());
        tap(settings.findViewById(R.id.setting_feedback));
        FeedBackActivity feedback = open(FeedBackActivity.class, AppDriver.nextStarted(FeedBackActivity.class, 2000));

        // Content alone is refused: the toast asks for a contact and the screen stays open.
        type(feedback, R.id.feedback_content, "第三章有错字");
        tap(feedback.findViewById(R.id.feedback_submit));
        assertEquals("a contact is asked for first", "请至少填写一种联系方式", toast());
        assertFalse(feedback.isFinishing());

        // A QQ number counts as a contact. The submit then reaches the server, the screen finishes
        // within 10000 ms, and the thanks toast follows.
        type(feedback, R.id.feedback_qq, "12345");
        tap(feedback.findViewById(R.id.feedback_submit));
        assertTrue(AppDriver.idleUntil(feedback::isFinishing, 10000));
        assertEquals("感谢您的反馈", toast());
    }

    @Test
    public void aboutHelpAgreementsAndCustomerService() {
        // autoLogin returns the user id, which the about screen must show after its label.
        String id = autoLogin(app);
        View root = home().getWindow().getDecorView();

        tap(root.findViewById(R.id.user_help));
        // Help and privacy open the in-app web page. assertPage checks both the URL handed over
        // and what the server serves at it.
        assertPage(AppDriver.nextStarted(DiscoverWebActivity.class, 2000), app.GetAppHelp(app), "帮助中心");
        tap(root.findViewById(R.id.user_appprivate));
        assertPage(AppDriver.nextStarted(DiscoverWebActivity.class, 2000), app.GetAppPrivate(app), "隐私政策");

        tap(root.findViewById(R.id.user_aboutus));
        AboutUsActivity about = open(AboutUsActivity.class, AppDriver.nextStarted(AboutUsActivity.class, 2000));
        assertTrue(AppDriver.texts(about.getWindow().getDecorView()).contains("用户ID：" + id));
        // About has its own update check, which also finds the server's newer version.
        tap(about.findViewById(R.id.aboutus_appupgrade));
        assertNotNull("About's check finds the update too", AppDriver.nextStarted(AppUpdateActivity.class, 10000));
        tap(about.findViewById(R.id.aboutus_useragreement));
        assertPage(AppDriver.nextStarted(DiscoverWebActivity.class, 2000), app.GetAppAgreement(app), "用户协议");

        about.findViewById(R.id.aboutus_kefu).performClick();
        KeFuActivity kefu = open(KeFuActivity.class, AppDriver.nextStarted(KeFuActivity.class, 2000));
        View contacts = kefu.getWindow().getDecorView();
        // The contact lines come from the server, so they are polled for up to 10000 ms. The hours
        // line is checked once they are in.
        assertTrue(AppDriver.idleUntil(() -> AppDriver.texts(contacts).contains("客服微信：local_service"), 10000));
        assertTrue(AppDriver.texts(contacts).contains("工作日：周一至周五 9:00-18:00"));
        // Tapping the weixin entry copies the id alone, without its label, into the clipboard's
        // first item.
        tap(kefu.findViewById(R.id.kefu_weixin));
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("local_service", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void becomeAWriterStartsTheDownload() {
        autoLogin(app);
        View root = home().getWindow().getDecorView();
        tap(root.findViewById(R.id.user_cwzj));
        CwzjActivity writer = open(CwzjActivity.class, AppDriver.nextStarted(CwzjActivity.class, 2000));
        assertTrue(AppDriver.texts(writer.getWindow().getDecorView()).contains("成为作家"));
        // Without the writer app installed, the button must not show the open label.
        assertNotEquals("not installed, so no open button", "立即打开", text(writer.getWindow().getDecorView(), R.id.tv_download));

        // Clearing the toasts shown so far means the check below sees only the toast this click
        // raises.
        ShadowToast.reset();
        writer.findViewById(R.id.tv_download).performClick();
        assertEquals("开始下载", toast());
    }

    /** The installer intent (an APK to view) the app starts, within 10 s. */
    private Intent installer() {
        // A one-slot array, since the polling lambda cannot assign a local variable.
        Intent[] found = new Intent[1];
        AppDriver.idleUntil(() -> {
            // Each poll takes the next started activity off Robolectric's queue. Intents of other
            // types are dropped, and the first APK-typed one is kept, which ends the wait.
            Intent i = shadowOf(app).getNextStartedActivity();
            found[0] = i != null && "application/vnd.android.package-archive".equals(i.getType()) ? i : found[0];
            return found[0] != null;
        }, 10000);
        return found[0];
    }

    /** HomeActivity on the user tab. */
    private HomeActivity home() {
        // A fresh HomeActivity on each call. After the user tab is clicked, the method waits up to
        // 5000 ms for the settings entry to exist, as a sign that the tab's views are built.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View root = home.getWindow().getDecorView();
        root.findViewById(com.rendavo.app.R.id.Tab_User).performClick();
        assertTrue(AppDriver.idleUntil(() -> root.findViewById(R.id.user_setting) != null, 5000));
        return home;
    }

    /** The in-app web page loads the URL, and the server answers it with the named page. */
    private void assertPage(Intent intent, String url, String title) {
        // Three checks must pass: the para extra carries the expected URL, the WebView loaded that
        // same URL, and a plain GET to it returns a page with the given title. A wrong link and a
        // wrong server page each fail separately.
        assertEquals(url, ((WebUrlPara) intent.getSerializableExtra("para")).getUrl());
        DiscoverWebActivity web = open(DiscoverWebActivity.class, intent);
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        assertTrue(NetUtility.request_get(url).contains("<title>" + title + "</title>"));
    }
}
