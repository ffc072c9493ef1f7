// Stand-in helper for the Huawei ads SDK (com.huawei.hms.ads), which no registry serves: no network traffic,
// every fill is one placeholder (a solid view with "Ad" and the network's name) delivered on the main thread.
package com.huawei.hms.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class StandIn {
    public static final int NO_FILL = 204;
    public static final int SPLASH_MS = 3000;

    private StandIn() {}

    public static boolean empty(String id) { return id == null || id.trim().isEmpty(); }

    public static void post(Runnable r) { post(r, 0); }

    public static void post(Runnable r, long delayMs) { new Handler(Looper.getMainLooper()).postDelayed(r, delayMs); }

    /** The placeholder ad view; a tap runs click. */
    public static View view(Context c, View.OnClickListener click) {
        TextView v = new TextView(c);
        v.setText("Ad\nHuawei");
        v.setTextSize(20);
        v.setTextColor(Color.WHITE);
        v.setBackgroundColor(0xFFC62828);
        v.setGravity(Gravity.CENTER);
        v.setMinHeight((int) (100 * c.getResources().getDisplayMetrics().density));
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        v.setOnClickListener(click);
        return v;
    }

    /** Runs shown once v is on screen. */
    public static void whenShown(View v, Runnable shown) {
        if (v.isAttachedToWindow()) { post(shown); return; }
        v.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override public void onViewAttachedToWindow(View x) { x.removeOnAttachStateChangeListener(this); post(shown); }
            @Override public void onViewDetachedFromWindow(View x) {}
        });
    }

    /** Shows the placeholder full screen over the activity (shown, clicked on a tap, closed when dismissed). */
    public static void fullScreen(Activity a, View.OnClickListener click, Runnable shown, Runnable closed, Runnable failed) {
        post(() -> {
            if (a == null || a.isFinishing()) { if (failed != null) failed.run(); return; }
            Dialog d = new Dialog(a, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            FrameLayout root = new FrameLayout(a);
            root.addView(view(a, click));
            TextView close = new TextView(a);
            close.setText("\u00d7");
            close.setTextSize(28);
            close.setTextColor(Color.WHITE);
            close.setPadding(40, 20, 40, 20);
            close.setOnClickListener(x -> d.dismiss());
            root.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
            d.setContentView(root);
            d.setOnDismissListener(x -> closed.run());
            d.show();
            shown.run();
        });
    }
}
