/*
 * Checks that push registration is bound to the user and that a pushed message opens its page,
 * with every app request routed through a local recorder. setUp points the app's stored base URL
 * at an HttpServer on a free port; the server logs each request in calls and relays it to the stub
 * server. login clears the user, runs LoginService, and waits until the user id is no longer "0".
 * Each test sets the device brand before login and then searches calls for the binding request.
 * tearDown stops both servers and clears the stored settings, so the base URL override does not
 * last beyond the test.
 */
package com.valtavel.core.booklib.service;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Binder;

import com.rendavo.app.AppDriver;
import com.rendavo.app.HomeActivity;
import com.rendavo.app.ReaderApplication;
import com.rendavo.stubserver.StubServer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.valtavel.core.base.CustumApplication;
import com.valtavel.core.booklib.activity.bookstore.BookPageActivity;
import com.valtavel.core.booklib.utility.db.LocalData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Job 8: the device's push registration is bound to the user, and a pushed message runs its op. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class PushJobsTest {
    private StubServer server;
    private HttpServer recorder;
    private LocalData local;
    /** The decoded requests ("op=...&..."), in order: the binding and the reports change nothing the server keeps. */
    private final List<String> calls = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        local = LocalData.getInstance(RuntimeEnvironment.getApplication());
        // Stored settings are cleared before the server starts, so nothing is left over from an
        // earlier run.
        local.RES_TYPE_LIST.edit().clear().commit();
        server = AppDriver.startServer();
        // Port 0 lets the system pick a free port, and the URL below reads the chosen port back.
        recorder = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        recorder.createContext("/", this::relay);
        recorder.start();
        // Overriding the base URL sends every app request through relay first.
        local.RES_TYPE_LIST.edit().putString(ReaderApplication.KEY_BASE_URL,
                "http://127.0.0.1:" + recorder.getAddress().getPort() + "/").commit();
    }

    @After
    public void tearDown() {
        recorder.stop(0);
        server.stop();
        local.RES_TYPE_LIST.edit().clear().commit();
    }

    /** Notes each call, then passes it on to the server stand-in and its answer back. */
    private void relay(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath();
        try {
            // A last path segment that decodes as URL-safe Base64 is logged decoded, e.g. as
            // op=userbindpushaccount&...; a segment that fails to decode is logged as the raw
            // path.
            calls.add(new String(Base64.getUrlDecoder().decode(path.substring(path.lastIndexOf('/') + 1)), UTF_8));
        } catch (IllegalArgumentException notSigned) {
            calls.add(path);
        }
        // The path, without its leading slash, is appended to the stub server's base URL.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path.substring(1)).openConnection();
        c.setRequestMethod(ex.getRequestMethod());
        byte[] body = ex.getRequestBody().readAllBytes();
        // doOutput is set only when there is a body, because turning on output for a GET
        // connection makes HttpURLConnection send a POST instead.
        if (body.length > 0) {
            c.setDoOutput(true);
            c.getOutputStream().write(body);
        }
        byte[] answer;
        try (InputStream in = c.getInputStream()) {
            answer = in.readAllBytes();
        }
        // Every relayed answer goes back as 200 with the stub server's body and its exact length.
        ex.sendResponseHeaders(200, answer.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(answer);
        }
    }

    private boolean called(String prefix) {
        return calls.stream().anyMatch(q -> q.startsWith(prefix));
    }

    private void login() {
        // On a vendor's phone Umeng asks the vendor's id service for the OAID; here a bare binder answers nothing
        shadowOf((Application) RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(null, new Binder());
        ((CustumApplication) RuntimeEnvironment.getApplication()).SetUserInfo(null);
        Robolectric.buildService(LoginService.class).create().startCommand(0, 1);
        // Login counts as done once the stored user id changes from "0"; the wait's result is not
        // asserted.
        AppDriver.idleUntil(() -> !"0".equals(local.getUser().getUserid()), 20000);
    }

    @Test
    public void theRegistrationIsBoundAndAPushedMessageRunsItsOp() {
        // The brand is set before login, because the binding request that appears depends on it.
        ShadowBuild.setBrand("OPPO");
        login();
        // The user id is matched with & on both sides, so that _uid=12 cannot match a call made
        // for _uid=123.
        String bind = "op=userbindpushaccount&pushname=oppov2&pushid=", user = "&_uid=" + local.getUser().getUserid() + "&";
        assertTrue("the Heytap register id is bound to the user",
                AppDriver.idleUntil(() -> calls.stream().anyMatch(q -> q.startsWith(bind) && q.contains(user)), 10000));

        Robolectric.buildActivity(HomeActivity.class).setup();
        String message = "{\"NotifyNO\":\"p7\",\"NotifyTitle\":\"新书上架\",\"NotifyRecom\":{\"RecomOp\":\"bookpage\",\"OpPara\":\"bookid=1003\"}}";
        // The content JSON carries a bookpage op with bookid=1003, which the service runs, opening
        // BookPageActivity with that id.
        Robolectric.buildService(AppPushMessageService.class, new Intent().putExtra("content", message)).create().startCommand(0, 1);
        Intent page = AppDriver.nextStarted(BookPageActivity.class, 5000);
        assertEquals("1003", page.getStringExtra("bookid"));
        assertTrue("the open is reported", AppDriver.idleUntil(() -> called("op=reportnotifyclick&notifyno=p7"), 5000));
    }

    @Test
    public void eachBrandBindsItsOwnVendorsPushAndOthersNone() {
        ShadowBuild.setBrand("HONOR");
        login();
        assertTrue(AppDriver.idleUntil(() -> called("op=userbindpushaccount&pushname=huaweiv2&pushid="), 10000));

        // calls is emptied so that the first brand's binding cannot satisfy the check that
        // follows.
        calls.clear();
        ShadowBuild.setBrand("generic");
        login();
        // An absence cannot be waited for, so the test idles a fixed 1000 ms and then asserts that
        // no binding call was made.
        AppDriver.idle(1000);
        assertFalse(called("op=userbindpushaccount"));
    }
}
