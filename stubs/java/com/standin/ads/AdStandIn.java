// Shared support code of the ad SDK stand-ins under stubs/java (Heytap, Huawei, AppGallery, Beizi, Baidu, GDT, Kuaishou,
// GroMore and CSJ), none of which any registry serves: main-thread delivery, the plain placeholder ad (a solid view
// reading "Ad" and the network's name, no network traffic, at the size the app asks for, as the SDKs' own views take
// it), its splash and full-screen forms, and the common figures.
package com.standin.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class AdStandIn {
    /** The no-fill code of the stand-ins that have no code of their own. */
    public static final int NO_FILL = 204;
    public static final String NO_FILL_MSG = "no fill";
    public static final int ECPM = 100;
    public static final long SPLASH_MS = 3000;
    /** A requested side that takes all the room its parent gives. */
    public static final int FILL = -1;

    private AdStandIn() {}

    /** Null or blank. */
    public static boolean empty(String id) { return id == null || id.trim().isEmpty(); }

    public static void post(Runnable r) { post(r, 0); }

    public static void post(Runnable r, long delayMs) { new Handler(Looper.getMainLooper()).postDelayed(r, delayMs); }

    /** Posts filled for a non-empty unit id, else noFill. */
    public static void load(String id, Runnable filled, Runnable noFill) { load(!TextUtils.isEmpty(id), filled, noFill); }

    public static void load(boolean fill, Runnable filled, Runnable noFill) { post(fill ? filled : noFill); }

    /** The activity behind a context, or null. */
    public static Activity activity(Context c) {
        while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
        return c instanceof Activity ? (Activity) c : null;
    }

    /** A new placeholder; see fill. */
    public static Placeholder view(Context c, String network, int color, Runnable shown, Runnable click, Runnable close) {
        return fill(new Placeholder(c), network, color, shown, click, close);
    }

    /** The placeholder view, measured at the size the app asked for (size) instead of by its text. */
    public static class Placeholder extends FrameLayout {
        private int width, height;

        public Placeholder(Context c) { super(c); }

        /** Each side in px, FILL (all the room the parent gives), or 0 (as the parent lays it out). */
        public Placeholder size(int width, int height) {
            this.width = width;
            this.height = height;
            requestLayout();
            return this;
        }

        @Override protected void onMeasure(int widthSpec, int heightSpec) {
            super.onMeasure(spec(widthSpec, width), spec(heightSpec, height));
        }
    }

    /** The measure spec of a side asked to be size (see Placeholder.size) within what the parent's spec allows. */
    public static int spec(int parent, int size) {
        int mode = View.MeasureSpec.getMode(parent);
        if (size > 0) return View.MeasureSpec.makeMeasureSpec(View.resolveSize(size, parent), View.MeasureSpec.EXACTLY);
        if (size == FILL && mode != View.MeasureSpec.UNSPECIFIED) {
            return View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(parent), View.MeasureSpec.EXACTLY);
        }
        return parent;
    }

    /** A size the app gives in dp, in px; FILL stays, other sizes of 0 or less (auto) become 0. */
    public static int px(Context c, float dp) {
        return dp > 0 ? (int) (dp * c.getResources().getDisplayMetrics().density + 0.5f) : dp == FILL ? FILL : 0;
    }

    /** Makes host a solid block reading "Ad" and the network; each runnable may be null: shown runs when it first
     *  appears, a tap runs click, the corner mark (only with close) runs close. */
    public static <T extends FrameLayout> T fill(T host, String network, int color, Runnable shown, Runnable click, Runnable close) {
        Context c = host.getContext();
        int pad = (int) (24 * c.getResources().getDisplayMetrics().density);
        TextView text = new TextView(c);
        text.setText("Ad\n" + network);
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        text.setPadding(pad, pad, pad, pad);
        host.setBackgroundColor(color);
        host.addView(text, new FrameLayout.LayoutParams(-1, -1));
        if (click != null) host.setOnClickListener(v -> click.run());
        if (close != null) mark(host, "\u00d7", close);
        if (shown != null) host.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            private boolean seen;

            @Override public void onViewAttachedToWindow(View v) { if (!seen) { seen = true; shown.run(); } }

            @Override public void onViewDetachedFromWindow(View v) {}
        });
        return host;
    }

    /** Puts a corner mark reading label on host; a tap runs tap. */
    public static void mark(FrameLayout host, String label, Runnable tap) {
        Context c = host.getContext();
        int pad = (int) (24 * c.getResources().getDisplayMetrics().density);
        TextView mark = new TextView(c);
        mark.setText(label);
        mark.setContentDescription(label);
        mark.setTextColor(Color.WHITE);
        mark.setPadding(pad / 2, pad / 4, pad / 2, pad / 4);
        mark.setOnClickListener(v -> tap.run());
        host.addView(mark, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
    }

    /** A splash placeholder filling its container that ends once: skip on the corner mark, or end SPLASH_MS after it
     *  appears (shown). */
    public static Placeholder splash(Context c, String network, int color, Runnable shown, Runnable click, Runnable skip, Runnable end) {
        boolean[] over = {false};
        Runnable timeUp = () -> { if (!over[0]) { over[0] = true; end.run(); } };
        return view(c, network, color, () -> { shown.run(); post(timeUp, SPLASH_MS); }, click,
                () -> { if (!over[0]) { over[0] = true; skip.run(); } }).size(FILL, FILL);
    }

    /** Runs shown (posted) once v is on screen. */
    public static void whenShown(View v, Runnable shown) {
        if (v.isAttachedToWindow()) { post(shown); return; }
        v.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override public void onViewAttachedToWindow(View x) { x.removeOnAttachStateChangeListener(this); post(shown); }

            @Override public void onViewDetachedFromWindow(View x) {}
        });
    }

    /** Shows the placeholder full screen over the activity (shown when it appears); the corner mark or Back dismisses
     *  it, then closed runs. */
    public static void fullScreen(Activity a, String network, int color, Runnable shown, Runnable click, Runnable closed) {
        Dialog d = new Dialog(a, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        d.setContentView(view(a, network, color, shown, click, d::dismiss));
        d.setOnDismissListener(x -> closed.run());
        d.show();
    }

    /** fullScreen on the main thread, shown as soon as it is up; without a live activity failed (if given) runs instead. */
    public static void postFullScreen(Activity a, String network, int color, Runnable shown, Runnable click, Runnable closed, Runnable failed) {
        post(() -> {
            if (a == null || a.isFinishing()) { if (failed != null) failed.run(); return; }
            fullScreen(a, network, color, null, click, closed);
            shown.run();
        });
    }

    public static void detach(View v) {
        if (v.getParent() instanceof ViewGroup) ((ViewGroup) v.getParent()).removeView(v);
    }
}
