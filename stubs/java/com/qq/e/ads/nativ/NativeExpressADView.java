package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import com.qq.e.comm.pi.AdData;
import com.standin.ads.AdStandIn;

import java.util.Map;

// Stand-in for the GDT ad SDK's express ad view (the SDK is served by no registry): the view is the placeholder ad;
// it takes the requested ADSize; render reports success, appearing reports exposure, the corner mark removes it and
// reports closed.
public class NativeExpressADView extends FrameLayout {
    private final NativeExpressAD.NativeExpressADListener listener;
    private final int width, height;
    private final AdData data = new AdData("Ad", "GDT placeholder ad", 1);
    private boolean destroyed;

    NativeExpressADView(Context context, ADSize size, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        width = size == null ? 0 : AdStandIn.px(context, size.width);
        height = size == null ? 0 : AdStandIn.px(context, size.height);
        AdStandIn.fill(this, "GDT", 0xFF2F6FDE, () -> listener.onADExposure(this), () -> listener.onADClicked(this), () -> {
            AdStandIn.detach(this);
            listener.onADClosed(this);
        });
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(AdStandIn.spec(widthSpec, width), AdStandIn.spec(heightSpec, height));
    }

    public AdData getBoundData() {
        return data;
    }

    public void render() {
        AdStandIn.post(() -> listener.onRenderSuccess(this));
    }

    public void preloadVideo() {
    }

    public void setMediaListener(NativeExpressMediaListener mediaListener) {
    }

    public boolean isValid() {
        return !destroyed;
    }

    public void destroy() {
        destroyed = true;
        AdStandIn.detach(this);
    }

    public int getECPM() {
        return AdStandIn.ECPM;
    }

    public void sendWinNotification(int price) {
    }

    public void sendWinNotification(Map<String, Object> info) {
    }

    public void sendLossNotification(Map<String, Object> info) {
    }
}
