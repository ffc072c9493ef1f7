package com.qq.e.comm.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

// Helper of the GDT ad SDK stand-in (the SDK is served by no registry; public as its classes span several packages):
// makes the plain placeholder ad (no network traffic) and delivers results on the main thread.
public final class AdPlaceholder {
    public static final int ECPM = 100;
    public static final long SPLASH_MS = 3000;

    private AdPlaceholder() {
    }

    public static AdError noFill() {
        return new AdError(10000, "no fill");
    }

    public static void post(Runnable r, long delayMs) {
        new Handler(Looper.getMainLooper()).postDelayed(r, delayMs);
    }

    /** Posts filled for a non-empty unit id, else noFill. */
    public static void load(String unitId, Runnable filled, Runnable noFill) {
        post(TextUtils.isEmpty(unitId) ? noFill : filled, 0);
    }

    /** Makes host a solid block reading "Ad" and the network: shown runs when it first appears, a tap runs click, the corner mark runs close. */
    public static <T extends FrameLayout> T fill(T host, Runnable shown, Runnable click, Runnable close) {
        Context c = host.getContext();
        int pad = (int) (24 * c.getResources().getDisplayMetrics().density);
        TextView text = new TextView(c);
        text.setText("Ad\nGDT");
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        text.setPadding(pad, pad, pad, pad);
        host.setBackgroundColor(0xFF2F6FDE);
        host.addView(text, new FrameLayout.LayoutParams(-1, -1));
        host.setOnClickListener(v -> click.run());
        if (close != null) {
            TextView mark = new TextView(c);
            mark.setText("×");
            mark.setTextColor(Color.WHITE);
            mark.setPadding(pad / 2, pad / 4, pad / 2, pad / 4);
            mark.setOnClickListener(v -> close.run());
            host.addView(mark, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        }
        host.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            private boolean seen;

            @Override
            public void onViewAttachedToWindow(View v) {
                if (!seen) {
                    seen = true;
                    shown.run();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return host;
    }

    /** Puts a splash placeholder into the container; it ends once, on the corner mark or SPLASH_MS after it appears. */
    public static void splash(ViewGroup container, Runnable shown, Runnable click, Runnable end) {
        boolean[] over = {false};
        Runnable once = () -> {
            if (!over[0]) {
                over[0] = true;
                end.run();
            }
        };
        container.addView(fill(new FrameLayout(container.getContext()), () -> {
            shown.run();
            post(once, SPLASH_MS);
        }, click, once), new ViewGroup.LayoutParams(-1, -1));
    }

    /** Shows the placeholder full screen over the activity; the corner mark or Back dismisses it, then closed runs. */
    public static void fullScreen(Activity activity, Runnable shown, Runnable click, Runnable closed) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(fill(new FrameLayout(activity), shown, click, dialog::dismiss));
        dialog.setOnDismissListener(d -> closed.run());
        dialog.show();
    }

    public static void detach(View v) {
        if (v.getParent() instanceof ViewGroup) {
            ((ViewGroup) v.getParent()).removeView(v);
        }
    }
}
