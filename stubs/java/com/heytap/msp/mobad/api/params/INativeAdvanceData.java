// Stand-in for the Heytap ads SDK (com.heytap.msp.mobad), which no registry serves: the placeholder native ad's data
// ("Ad" and the network's name, no images); bound views report shown once on screen and clicked on a tap.
package com.heytap.msp.mobad.api.params;

import android.content.Context;
import android.view.View;

import com.heytap.msp.mobad.api.listener.INativeAdvanceInteractListener;
import com.heytap.msp.mobad.api.listener.INativeAdvanceMediaListener;
import com.standin.ads.AdStandIn;

import java.util.Collections;
import java.util.List;

public class INativeAdvanceData {
    private INativeAdvanceInteractListener listener;
    private boolean released;

    public INativeAdvanceData() {}

    public String getTitle() { return "Ad"; }

    public String getDesc() { return "Heytap"; }

    public String getClickBnText() { return "Ad"; }

    public int getCreativeType() { return 7; }

    public int getECPM() { return AdStandIn.ECPM; }

    public List<INativeAdFile> getIconFiles() { return Collections.emptyList(); }

    public List<INativeAdFile> getImgFiles() { return Collections.emptyList(); }

    public INativeAdFile getLogoFile() { return null; }

    public boolean isAdValid() { return !released; }

    public void release() { released = true; }

    public void setInteractListener(INativeAdvanceInteractListener listener) { this.listener = listener; }

    public void bindToView(Context context, NativeAdvanceContainer container, List<View> clickViews) {
        container.setBackgroundColor(0xFF2E7D32);
        if (clickViews != null) for (View v : clickViews) v.setOnClickListener(x -> { if (listener != null) listener.onClick(); });
        AdStandIn.whenShown(container, () -> { if (listener != null && !released) listener.onShow(); });
    }

    public void bindMediaView(Context context, MediaView mediaView, INativeAdvanceMediaListener listener) {}
}
