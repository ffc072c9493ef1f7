package com.bytedance.msdk.stub;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.standin.ads.AdStandIn;

import java.util.Map;
import java.util.WeakHashMap;

// Helper of the ByteDance ad SDK stand-ins (GroMore msdk and CSJ openadsdk; served by no registry): the event link
// between an SDK object (custom adapter, custom ad) and whoever hosts it, and the shared placeholder ad
// (com.standin.ads.AdStandIn) reporting through it.
public final class AdPlaceholder {
    public static final int NO_FILL = 20005;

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
        AdStandIn.post(() -> {
            Sink s = b.sink;
            if (s != null) {
                s.event(name, args);
            }
        });
    }

    /** The placeholder: reports "show" when it first appears and "click" on a tap. */
    public static AdStandIn.Placeholder view(Context c, String network, Sink sink) {
        AdStandIn.Placeholder host = AdStandIn.view(c, network, color(network), () -> sink.event("show"), () -> sink.event("click"), null);
        host.setMinimumHeight(dp(c, 100));
        return host;
    }

    /** Splash in the given container: "skip" on the skip mark, else "close" when the countdown ends. */
    public static void splash(ViewGroup container, String network, Sink sink) {
        boolean[] done = {false};
        Sink once = (name, args) -> {
            boolean end = name.equals("skip") || name.equals("close");
            if (!(end && done[0])) {
                done[0] |= end;
                sink.event(name, args);
            }
        };
        FrameLayout host = view(container.getContext(), network, once).size(AdStandIn.FILL, AdStandIn.FILL);
        AdStandIn.mark(host, "跳过", () -> once.event("skip"));
        container.addView(host, new ViewGroup.LayoutParams(-1, -1));
        AdStandIn.post(() -> once.event("close"), AdStandIn.SPLASH_MS);
    }

    /** Full screen in a Dialog; "close" when it is dismissed (back or the × mark). */
    public static void fullScreen(Activity a, String network, Sink sink) {
        AdStandIn.fullScreen(a, network, color(network), () -> sink.event("show"), () -> sink.event("click"), () -> sink.event("close"));
    }

    private static int color(String network) {
        return Color.HSVToColor(new float[]{(network.hashCode() & 0x7fffffff) % 360, 0.6f, 0.7f});
    }

    public static int dp(Context c, float dp) {
        return (int) (dp * c.getResources().getDisplayMetrics().density + 0.5f);
    }
}
