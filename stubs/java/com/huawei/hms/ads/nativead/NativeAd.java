// Stand-in for the Huawei ads SDK (com.huawei.hms.ads), which no registry serves: the placeholder native ad's
// data ("Ad" and the network's name, small-image creative type, no video).
package com.huawei.hms.ads.nativead;

import com.huawei.hms.ads.VideoOperator;

public class NativeAd {
    public interface NativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }

    private final VideoOperator videoOperator = new VideoOperator();

    NativeAd() {}

    public int getCreativeType() { return 7; }

    public String getTitle() { return "Ad"; }

    public String getDescription() { return "Huawei"; }

    public VideoOperator getVideoOperator() { return videoOperator; }

    public void setDislikeAdListener(DislikeAdListener listener) {}

    public void destroy() {}
}
