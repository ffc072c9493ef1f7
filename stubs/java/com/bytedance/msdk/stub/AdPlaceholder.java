package com.bytedance.msdk.stub;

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

import java.util.Map;
import java.util.WeakHashMap;

// Helper of the ByteDance ad SDK stand-ins (GroMore msdk and CSJ openadsdk; served by no registry): main-thread
// delivery, the plain placeholder ad (a solid view reading "Ad" and the network, no network traffic) and the event
// link between an SDK object (custom adapter, custom ad) and whoever hosts it.
public final class AdPlaceholder {
    public static final int NO_FILL = 20005;
    static final long SPLASH_MS = 3000;

    public interface Sink {
        void event(String name, Object... args);
    }

    /** What the mediation stand-in attaches to an adapter or custom ad: where its events go and its unit's settings. */
    public static final class Binding {
        public volatile Sink sink;
        public int bidding;
        public boolean express = true;
    }

    private static final Map<Object, Binding> BINDINGS = new WeakHashMap<>();

    private AdPlaceholder() {
    }

    public static void post(Runnable r, long delayMs) {
        new Handler(Looper.getMainLooper()).postDelayed(r, delayMs);
    }

    public static Binding binding(Object owner) {
        synchronized (BINDINGS) {
            Binding b = BINDINGS.get(owner);
            if (b == null) {
                BINDINGS.put(owner, b = new Binding());
            }
            return b;
        }
    }

    /** Delivers an event of owner to its current sink on the main thread (dropped while it has none). */
    public static void emit(Object owner, String name, Object... args) {
        Binding b = binding(owner);
        post(() -> {
            Sink s = b.sink;
            if (s != null) {
                s.event(name, args);
            }
        }, 0);
    }

    /** The placeholder: reports "show" when it first appears and "click" on a tap. */
    public static View view(Context c, String network, Sink sink) {
        FrameLayout host = new FrameLayout(c);
        TextView text = new TextView(c);
        text.setText("Ad\n" + network);
        text.setTextColor(Color.WHITE);
        text.setTextSize(18);
        text.setGravity(Gravity.CENTER);
        host.addView(text, new FrameLayout.LayoutParams(-1, -1));
        host.setBackgroundColor(Color.HSVToColor(new float[]{(network.hashCode() & 0x7fffffff) % 360, 0.6f, 0.7f}));
        host.setMinimumHeight(dp(c, 100));
        host.setOnClickListener(v -> sink.event("click"));
        host.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            private boolean seen;

            @Override
            public void onViewAttachedToWindow(View v) {
                if (!seen) {
                    seen = true;
                    sink.event("show");
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return host;
    }

    /** Splash in the given container: "skip" on the skip mark, else "close" when the countdown ends. */
    public static void splash(ViewGroup container, String network, Sink sink) {
        Context c = container.getContext();
        boolean[] done = {false};
        Sink once = (name, args) -> {
            boolean end = name.equals("skip") || name.equals("close");
            if (!(end && done[0])) {
                done[0] |= end;
                sink.event(name, args);
            }
        };
        FrameLayout host = (FrameLayout) view(c, network, once);
        host.addView(mark(c, "跳过", v -> once.event("skip")), new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        container.addView(host, new ViewGroup.LayoutParams(-1, -1));
        post(() -> once.event("close"), SPLASH_MS);
    }

    /** Full screen in a Dialog; "close" when it is dismissed (back or the × mark). */
    public static Dialog fullScreen(Activity a, String network, Sink sink) {
        Dialog d = new Dialog(a, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout host = (FrameLayout) view(a, network, sink);
        host.addView(mark(a, "×", v -> d.dismiss()), new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        d.setContentView(host);
        d.setOnDismissListener(x -> sink.event("close"));
        d.show();
        return d;
    }

    private static TextView mark(Context c, String label, View.OnClickListener l) {
        TextView t = new TextView(c);
        t.setText(label);
        t.setContentDescription(label);
        t.setTextColor(Color.WHITE);
        t.setPadding(dp(c, 12), dp(c, 8), dp(c, 12), dp(c, 8));
        t.setOnClickListener(l);
        return t;
    }

    public static int dp(Context c, float dp) {
        return (int) (dp * c.getResources().getDisplayMetrics().density + 0.5f);
    }
}
