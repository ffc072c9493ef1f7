// Stand-in for the Beizi ads SDK (com.beizi.fusion), which no registry serves; shared helper: no network traffic,
// every fill is one placeholder (a solid view with "Ad" and the network's name) delivered on the main thread.
package com.beizi.fusion;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

final class StandIn {
    static final int NO_FILL = 204;
    static final int ECPM = 100;

    private StandIn() {}

    static boolean empty(String id) { return id == null || id.trim().isEmpty(); }

    static void post(Runnable r) { post(r, 0); }

    static void post(Runnable r, long delayMs) { new Handler(Looper.getMainLooper()).postDelayed(r, delayMs); }

    /** The placeholder ad view; a tap runs click, and shown runs once it is on screen. */
    static View view(Context c, Runnable click, Runnable shown) {
        TextView v = new TextView(c);
        v.setText("Ad\nBeizi");
        v.setTextSize(20);
        v.setTextColor(Color.WHITE);
        v.setBackgroundColor(0xFFEF6C00);
        v.setGravity(Gravity.CENTER);
        v.setMinHeight((int) (100 * c.getResources().getDisplayMetrics().density));
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        v.setOnClickListener(x -> click.run());
        v.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override public void onViewAttachedToWindow(View x) { x.removeOnAttachStateChangeListener(this); post(shown); }
            @Override public void onViewDetachedFromWindow(View x) {}
        });
        return v;
    }
}
