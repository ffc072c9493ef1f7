package com.qq.e.ads.nativ;

import com.qq.e.comm.pi.AdData;
import com.standin.ads.AdStandIn;

import java.util.Map;

// Stand-in for the GDT ad SDK's self-render ad data (the SDK is served by no registry): the placeholder's texts;
// no view is bound to it, so no events follow.
public class NativeUnifiedADData extends AdData {
    NativeUnifiedADData() {
        super("Ad", "GDT placeholder ad", 1);
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
    }

    public boolean isValid() {
        return true;
    }

    public int getECPM() {
        return AdStandIn.ECPM;
    }

    public void sendWinNotification(Map<String, Object> info) {
    }

    public void sendLossNotification(Map<String, Object> info) {
    }
}
