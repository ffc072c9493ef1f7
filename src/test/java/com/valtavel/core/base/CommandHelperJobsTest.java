/*
 * Drives CommandHelper.HandleOp in Robolectric with BookShelfTopRecom ops against a StubServer,
 * then checks what each op leaves behind: the started intent, the clipboard text, the latest
 * toast, MediaStore inserts or the package-manager state. Each test starts with a fresh server, a
 * logged-out user and a bare host Activity, so ops that need a login are run both before and after
 * AppDriver.login(). Guide and notice ops carry a second op as URL-encoded JSON built by nested();
 * the test opens the resulting popup activity with open() and clicks through it to see that op
 * run. Helpers idle the main looper between steps because many effects arrive asynchronously.
 */
package com.valtavel.core.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.rendavo.app.AppDriver;
import com.rendavo.app.HomeActivity;
import com.rendavo.stubserver.StubServer;
import com.valtavel.core.R;
import com.valtavel.core.booklib.activity.DiscoverWebActivity;
import com.valtavel.core.booklib.activity.PicGuideActivity;
import com.valtavel.core.booklib.activity.PicNotifyActivity;
import com.valtavel.core.booklib.activity.TextGuideActivity;
import com.valtavel.core.booklib.activity.bookstore.BookPageActivity;
import com.valtavel.core.booklib.activity.bookstore.CategoryActivity;
import com.valtavel.core.booklib.activity.bookstore.TagsActivity;
import com.valtavel.core.booklib.activity.read.ReadActivity;
import com.valtavel.core.booklib.bean.BookShelfTopRecom;
import com.valtavel.core.booklib.bean.WebUrlPara;
import com.valtavel.core.booklib.service.LoginService;
import com.valtavel.core.booklib.utility.FileUtility;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** The server-chosen ops of CommandHelper.HandleOp: operator notices and guides (job 53) and the utility ops (job 54). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class CommandHelperJobsTest {
    /**
     * Toast text that HandleOp shows for an op name it does not know; tests compare against it to
     * detect that fallback.
     */
    private static final String UPGRADE = "您的版本暂不支持当前操作，请升级至最新版本后再试。";
    private StubServer server;
    private CustumApplication app;
    private Activity host;
    private CommandHelper helper;

    @Before
    public void setUp() throws Exception {
        // A new stub server for each test, stopped again in tearDown.
        server = AppDriver.startServer();
        app = (CustumApplication) RuntimeEnvironment.getApplication();
        // Clears any user left by an earlier test so every test starts logged out; the login-gated
        // ops depend on this.
        app.SetUserInfo(null);
        // A plain Activity is enough as the host; setup() drives it to resumed so it can start
        // other activities.
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // One helper serves every op in a test.
        helper = new CommandHelper(host, null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void job53_noticesAndGuidesShowAndRunTheirNestedOp() throws Exception {
        // The guide ops later in this test need a login; guidesNeedALoginWhileNoticesShowToAll
        // shows that the notice alone does not.
        AppDriver.login();
        String image = server.baseUrl() + "img/banner/notice.png";
        // The notice's image URL is the third argument; the nested op has empty text because a
        // notice runs it from an image tap, not from a labelled button.
        helper.HandleOp(new BookShelfTopRecom("topicnotify", nested("bookpage", "bookid=2001", ""), image));
        Intent notice = AppDriver.nextStarted(PicNotifyActivity.class, 5000);
        assertEquals(image, notice.getStringExtra("imageurl"));
        PicNotifyActivity notify = open(PicNotifyActivity.class, notice);
        // tap waits past the click debounce, since the popup has only just opened.
        tap(notify.findViewById(R.id.popup_imageview));
        assertEquals("the image runs its op", "2001", AppDriver.nextStarted(BookPageActivity.class, 5000).getStringExtra("bookid"));
        // Running the nested op also finishes the popup activity.
        assertTrue(notify.isFinishing());

        // For a picture guide, the nested op's text becomes the confirm button's label, as the
        // next assertion checks.
        helper.HandleOp(new BookShelfTopRecom("topicguide", nested("tocategoryindex", "readsex=2", "去看女生分类"), image));
        PicGuideActivity picGuide = open(PicGuideActivity.class, AppDriver.nextStarted(PicGuideActivity.class, 5000));
        TextView go = picGuide.findViewById(R.id.popup_confirm);
        assertEquals("去看女生分类", go.getText().toString());
        go.performClick();
        assertEquals("2", AppDriver.nextStarted(CategoryActivity.class, 5000).getStringExtra("readsex"));
        assertTrue(picGuide.isFinishing());

        // totextguide carries title and content as a query string in place of an image; the
        // content is URL-encoded inside that string.
        helper.HandleOp(new BookShelfTopRecom("totextguide", nested("tobooktag", "tagname=治愈", "看治愈系好书"),
                "title=新书上架&content=" + URLEncoder.encode("本周上新两本治愈小说，快来看看吧。", "UTF-8")));
        TextGuideActivity textGuide = open(TextGuideActivity.class, AppDriver.nextStarted(TextGuideActivity.class, 5000));
        // The decor view's texts must include the title, the content and the nested op's text as
        // the button label.
        assertTrue(AppDriver.texts(textGuide.getWindow().getDecorView())
                .containsAll(java.util.List.of("新书上架", "本周上新两本治愈小说，快来看看吧。", "看治愈系好书")));
        textGuide.findViewById(R.id.popup_confirm).performClick();
        assertEquals("治愈", AppDriver.nextStarted(TagsActivity.class, 5000).getStringExtra("tagname"));
        assertTrue(textGuide.isFinishing());
    }

    @Test
    public void guidesNeedALoginWhileNoticesShowToAll() throws Exception {
        String image = server.baseUrl() + "img/banner/notice.png";
        helper.HandleOp(new BookShelfTopRecom("topicguide", nested("bookpage", "bookid=2001", "去看看"), image));
        helper.HandleOp(new BookShelfTopRecom("totextguide", nested("bookpage", "bookid=2001", "去看看"), "title=t&content=c"));
        // Logged out, neither guide starts; the second wait is shorter because the first one has
        // already idled the looper.
        assertNull(AppDriver.nextStarted(PicGuideActivity.class, 1000));
        assertNull(AppDriver.nextStarted(TextGuideActivity.class, 500));

        helper.HandleOp(new BookShelfTopRecom("topicnotify", nested("bookpage", "bookid=2001", ""), image));
        PicNotifyActivity notify = open(PicNotifyActivity.class, AppDriver.nextStarted(PicNotifyActivity.class, 5000));
        // Close finishes the notice without running its nested bookpage op.
        tap(notify.findViewById(R.id.popup_close));
        assertTrue("close only closes", notify.isFinishing());
        assertNull(AppDriver.nextStarted(BookPageActivity.class, 500));
    }

    @Test
    public void job54_utilityOpsCopyToastAndOpenPages() {
        // pasteboard takes the text to copy and the toast to show as query parameters; the
        // non-ASCII tip is encoded.
        helper.HandleOp(new BookShelfTopRecom("pasteboard", "pastecontent=READ2024&pastetip=" + enc("邀请码已复制")));
        assertEquals("READ2024", clipboard());
        assertEquals("邀请码已复制", toast());

        // message shows its whole para as the toast text.
        helper.HandleOp(new BookShelfTopRecom("message", "今日阅读奖励已到账"));
        assertEquals("今日阅读奖励已到账", toast());

        String help = server.baseUrl() + "help.html";
        helper.HandleOp(new BookShelfTopRecom("openoutweb", help));
        // There is no app activity class to wait for with an external browser, so the next started
        // intent is read from the shadow application.
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(help, browser.getDataString());

        // openweb opens the in-app DiscoverWebActivity instead, with the URL inside a serialized
        // WebUrlPara extra.
        helper.HandleOp(new BookShelfTopRecom("openweb", help));
        Intent web = AppDriver.nextStarted(DiscoverWebActivity.class, 5000);
        assertEquals(help, ((WebUrlPara) web.getSerializableExtra("para")).getUrl());
        DiscoverWebActivity page = open(DiscoverWebActivity.class, web);
        // Once the activity is set up, its WebView must actually have loaded that URL.
        assertEquals(help, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());

        // An op name HandleOp does not know falls through to the upgrade toast.
        helper.HandleOp(new BookShelfTopRecom("nosuchop", ""));
        assertEquals("an unknown op asks for an upgrade", UPGRADE, toast());
    }

    @Test
    public void userWebNeedsALoginAndCarriesTheUser() {
        String page = server.baseUrl() + "help.html";
        helper.HandleOp(new BookShelfTopRecom("openuserweb", page));
        // Logged out, openuserweb opens nothing.
        assertNull(AppDriver.nextStarted(DiscoverWebActivity.class, 1000));

        AppDriver.login();
        helper.HandleOp(new BookShelfTopRecom("openuserweb", page));
        // Logged in, the URL gains a params value: URL-safe Base64 of a string holding the user's
        // id as _uid and userpass as _tk.
        String url = ((WebUrlPara) AppDriver.nextStarted(DiscoverWebActivity.class, 5000).getSerializableExtra("para")).getUrl();
        assertTrue(url, url.startsWith(page + "?params="));
        // "params=" is seven characters long, so adding 7 skips to the encoded value.
        String signed = new String(Base64.decode(url.substring(url.indexOf("params=") + 7), Base64.URL_SAFE), StandardCharsets.UTF_8);
        assertTrue(signed, signed.contains("_uid=" + app.GetUserInfo(app).getUserid() + "&_tk=" + app.GetUserInfo(app).getUserpass()));
    }

    @Test
    public void otherAppsOpenWhenInstalledAndAreDownloadedOtherwise() {
        // With no matching app installed, copytoweixin still copies the text and then toasts that
        // the app is missing.
        helper.HandleOp(new BookShelfTopRecom("copytoweixin", "书友群口令"));
        assertEquals("书友群口令", clipboard());
        assertEquals("手机尚未安装微信", toast());

        String apk = server.baseUrl() + "img/app/companion.apk";
        // appdeeplink carries package, deeplink and downurl; the deeplink and the URL are encoded
        // so their own punctuation survives the outer query string.
        helper.HandleOp(new BookShelfTopRecom("appdeeplink", "package=com.example.writer&deeplink=" + enc("writer://home")
                + "&downurl=" + enc(apk)));
        // The download lands in the app folder's download directory, named after the URL's last
        // path segment.
        File file = new File(FileUtility.GetAppFold(app) + "/download/companion.apk");
        // When the package is absent, the APK is fetched and an intent of the package-archive MIME
        // type is started.
        assertTrue("the missing app is downloaded and handed to the installer", installerStarted() && file.exists());

        // Installing both packages with launcher activities switches both ops to opening the
        // installed app.
        install("com.example.writer");
        install("com.tencent.mm");
        helper.HandleOp(new BookShelfTopRecom("appdeeplink", "package=com.example.writer&deeplink=" + enc("writer://home")
                + "&downurl=" + enc(apk)));
        // The deeplink is started as the intent's data.
        assertEquals("writer://home", shadowOf(app).getNextStartedActivity().getDataString());
        helper.HandleOp(new BookShelfTopRecom("copytoweixin", "书友群口令"));
        assertEquals("com.tencent.mm", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());

        // Deleting the earlier file means the exists check below can only pass if downapp writes
        // the file again.
        file.delete();
        helper.HandleOp(new BookShelfTopRecom("downapp", apk));
        assertTrue("downapp downloads in the background", installerStarted() && file.exists());
    }

    @Test
    public void saveImagePutsThePictureInTheGallery() {
        // the gallery: the first row the app inserts into MediaStore takes the picture's bytes
        ByteArrayOutputStream gallery = new ByteArrayOutputStream();
        // Robolectric's resolver hands out this stream when the app opens the inserted row for
        // writing.
        shadowOf(app.getContentResolver()).registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), gallery);
        helper.HandleOp(new BookShelfTopRecom("saveimage", "image=" + enc(server.baseUrl() + "img/banner/poster.png")
                + "&savetip=" + enc("图片已保存到相册")));
        // Saving does not finish synchronously, so the test idles until the save tip is toasted.
        assertTrue(AppDriver.idleUntil(() -> "图片已保存到相册".equals(toast()), 10000));
        ShadowContentResolver resolver = shadowOf(app.getContentResolver());
        // The display name is the last segment of the image URL.
        assertEquals("poster.png", resolver.getInsertStatements().get(0).getContentValues().getAsString(MediaStore.Images.Media.DISPLAY_NAME));
        assertTrue("the picture is written", gallery.size() > 0);

        // The second insert becomes row 2, so a stream is registered for that row too.
        shadowOf(app.getContentResolver()).registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/2"), new ByteArrayOutputStream());
        helper.HandleOp(new BookShelfTopRecom("saveimage", "image=" + enc(server.baseUrl() + "img/banner/poster") + "&savetip=" + enc("海报已保存")));
        assertTrue("a name without an extension is saved too", AppDriver.idleUntil(() -> "海报已保存".equals(toast()), 10000));
        // A URL with no extension gives a display name with none.
        assertEquals("poster", resolver.getInsertStatements().get(1).getContentValues().getAsString(MediaStore.Images.Media.DISPLAY_NAME));
    }

    @Test
    public void aBookTheServerDoesNotKnowOpensNoReader() {
        // readbook for a book id that the stub server does not have.
        helper.HandleOp(new BookShelfTopRecom("readbook", "bookid=9999&bookname=" + enc("旧书")
                + "&bookimg=" + enc(server.baseUrl() + "img/book/9999.png")));
        // The error message in the server's answer is toasted.
        assertTrue("the server's answer is shown", AppDriver.idleUntil(() -> "书籍不存在".equals(toast()), 10000));
        assertNull(AppDriver.nextStarted(ReadActivity.class, 1000));
    }

    @Test
    public void aPendingStartUpOpOfNoneRunsNothingUntilARealOneComes() {
        BookShelfTopRecom none = new BookShelfTopRecom("none", "");
        // The pending op is placed on the application, where HomeActivity looks for it when it
        // gains focus.
        app.setUserRecom(none);
        app.setOp("none");
        app.setOppara("");
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // Gaining window focus is what makes HomeActivity run the pending op.
        home.windowFocusChanged(true);
        AppDriver.idle(1500);
        // An op of none is not treated as unknown, so no upgrade toast appears.
        assertNotEquals(UPGRADE, toast());
        // It is not consumed either; the same object stays pending.
        assertSame("the pending op stays", none, app.getUserRecom());

        // With op and para changed to a real op, losing and regaining focus runs it and clears the
        // pending recom.
        app.setOp("message");
        app.setOppara("欢迎回来");
        home.windowFocusChanged(false);
        home.windowFocusChanged(true);
        assertTrue(AppDriver.idleUntil(() -> "欢迎回来".equals(toast()), 5000));
        assertNull("a real op is run once", app.getUserRecom());
    }

    // ------------------------------------------------------------------ helpers

    /** Logs the device in through the app's own LoginService (the auto-login the splash starts). */

    /** A nested action as the guides carry it: URL-encoded JSON. */
    private static String nested(String op, String para, String text) {
        // Serializes a three-argument BookShelfTopRecom (op, para, text) to JSON and URL-encodes
        // it so it fits in a query value.
        return enc(JSON.toJSONString(new BookShelfTopRecom(op, para, text)));
    }

    private static String enc(String s) {
        // UTF-8 URL encoding; spaces become plus signs.
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    /**
     * Fails if the intent was never started, then builds that activity from it, gives it window
     * focus and idles briefly so focus-driven work runs before the test reads its views.
     */
    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        assertNotNull(cls.getSimpleName() + " is started", intent);
        // The intent is retargeted at cls so Robolectric builds exactly that class.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup();
        controller.windowFocusChanged(true);
        AppDriver.idle(200);
        return controller.get();
    }

    /** A tap on a control that ignores a tap within 800 ms of the last one. */
    private static void tap(android.view.View v) {
        // 900 ms is past the 800 ms window.
        AppDriver.idle(900);
        v.performClick();
    }

    private String clipboard() {
        ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // Text of the primary clip's first item; this throws if nothing has been copied.
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    private boolean installerStarted() {
        // Polls for up to ten seconds, taking started intents one at a time until one has the APK
        // MIME type; any other intents started meanwhile are consumed and dropped.
        return AppDriver.idleUntil(() -> {
            Intent i = shadowOf(app).getNextStartedActivity();
            return i != null && "application/vnd.android.package-archive".equals(i.getType());
        }, 10000);
    }

    /**
     * Registers the package with the shadow package manager and gives it a MAIN/LAUNCHER activity,
     * so a lookup for the package's launch intent finds it.
     */
    private void install(String pkg) {
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        pm.installPackage(info);
        ComponentName launcher = new ComponentName(pkg, pkg + ".Launcher");
        pm.addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        try {
            pm.addIntentFilterForActivity(launcher, filter);
        } catch (Exception e) {
            // The checked exception is rethrown unchecked so callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }

    /** The text of the latest toast (the app's toasts are custom views with the text in chapterName). */
    private static String toast() {
        // Returns null when no toast was shown, and the plain toast text when the toast has no
        // custom view holding that id.
        Toast t = ShadowToast.getLatestToast();
        if (t == null) return null;
        if (t.getView() != null && t.getView().findViewById(R.id.chapterName) != null) {
            return ((TextView) t.getView().findViewById(R.id.chapterName)).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }
}
