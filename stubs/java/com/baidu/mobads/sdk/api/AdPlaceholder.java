package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

// Helper of the Baidu ad SDK stand-in (the SDK is served by no registry): makes the plain placeholder ad
// (no network traffic) and delivers results on the main thread.
final class AdPlaceholder {
    static final String ECPM = "100";
    static final int NO_FILL = 10000;
    static final long SPLASH_MS = 3000;

    private AdPlaceholder() {
    }

    static void post(Runnable r, long delayMs) {
        new Handler(Looper.getMainLooper()).postDelayed(r, delayMs);
    }

    /** Posts filled for a non-empty unit id, else noFill. */
    static void load(String adPlaceId, Runnable filled, Runnable noFill) {
        post(TextUtils.isEmpty(adPlaceId) ? noFill : filled, 0);
    }

    /** A solid block reading "Ad" and the network: shown runs when it first appears, a tap runs click, the corner mark (if close is given) runs close. */
    static View view(Context c, Runnable shown, Runnable click, Runnable close) {
        FrameLayout host = new FrameLayout(c);
        int pad = (int) (24 * c.getResources().getDisplayMetrics().density);
        TextView text = new TextView(c);
        text.setText("Ad\nBaidu");
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        text.setPadding(pad, pad, pad, pad);
        host.setBackgroundColor(0xFF3388FF);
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
}
