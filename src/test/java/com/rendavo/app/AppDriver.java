package com.rendavo.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.rendavo.stubserver.StubServer;
import com.valtavel.core.base.CustumApplication;
import com.valtavel.core.booklib.service.LoginService;
import com.valtavel.core.booklib.utility.db.LocalData;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What the start and the tests share: the server stand-in, running the main looper, reading and drawing screens. */
public final class AppDriver {
    private AppDriver() {
    }

    /** Starts the server stand-in and points the app's base URL setting at it. */
    public static StubServer startServer() throws Exception {
        StubServer server = StubServer.start();
        LocalData.getInstance(RuntimeEnvironment.getApplication()).RES_TYPE_LIST.edit()
                .putString(ReaderApplication.KEY_BASE_URL, server.baseUrl()).commit();
        return server;
    }

    /** The device's auto-login as the app's start runs it (LoginService); the account's user id. */
    public static String login() {
        CustumApplication app = (CustumApplication) RuntimeEnvironment.getApplication();
        Robolectric.buildService(LoginService.class).create().startCommand(0, 1);
        if (!idleUntil(() -> !"0".equals(app.GetUserInfo(app).getUserid()), 20000)) {
            throw new AssertionError("the device login gives an account");
        }
        return app.GetUserInfo(app).getUserid();
    }

    /** Runs the main looper (and lets background threads work) until the condition holds or the time is up. */
    public static boolean idleUntil(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            if (condition.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    public static void idle(long millis) {
        idleUntil(() -> false, millis);
    }

    /** Draws a view once, as the screen's next frame would: the page turn's scroll moves on only when drawn. */
    public static Bitmap drawFrame(View view) {
        Bitmap frame = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(frame));
        return frame;
    }

    /** Runs the services the app has started since the last call, as the system would (the host starts none by itself). */
    public static void runStartedServices() throws ClassNotFoundException {
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            Robolectric.buildService(Class.forName(i.getComponent().getClassName()).asSubclass(Service.class), i).create().startCommand(0, 1);
        }
    }

    /** The next started activity of the given class, waiting for it while the looper runs. */
    public static Intent nextStarted(Class<? extends Activity> cls, long millis) {
        Intent[] found = new Intent[1];
        idleUntil(() -> {
            Intent i;
            while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        }, millis);
        return found[0];
    }

    /** The texts of the shown TextViews under a view, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) out.add(t.toString().trim());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    /** Draws the activity's window and the popups over it, as the screen lays them out, into target/screens/NAME.png. */
    @SuppressWarnings("unchecked")
    public static File screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        idle(100);
        int w = root.getWidth(), h = root.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        // the windows the window manager holds on the activity's token (popups), each where its gravity and offsets put it
        Object windows = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
        List<View> views = (List<View>) field(windows, "mViews");
        List<WindowManager.LayoutParams> params = (List<WindowManager.LayoutParams>) field(windows, "mParams");
        for (int i = 0; i < views.size(); i++) {
            WindowManager.LayoutParams p = params.get(i);
            View v = views.get(i);
            if (v == root || p.token != root.getWindowToken() || v.getVisibility() != View.VISIBLE) continue;
            if ((p.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) canvas.drawColor(Color.argb(p.dimAmount, 0, 0, 0));
            Rect at = new Rect();
            Gravity.apply(p.gravity, v.getWidth(), v.getHeight(), new Rect(0, 0, w, h), p.x, p.y, at);
            canvas.save();
            canvas.translate(at.left, at.top);
            v.draw(canvas);
            canvas.restore();
        }
        File out = new File("target/screens/" + name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        return out;
    }

    private static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }
}
