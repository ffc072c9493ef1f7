/*
 * Wraps a loaded Ks feed ad as a GroMore custom native ad whose view is the SDK's own rendered
 * feed view. The constructor forwards click and show events and sets video playback. render
 * reports success on the UI thread, and getExpressView builds the view from the stored context.
 * onDestroy clears the ad, after which render sends nothing and getExpressView returns null.
 */
package com.valtavel.core.booklib.ad.gromore.adapter.ksextend;

import android.content.Context;
import android.view.View;

import com.bytedance.msdk.api.v2.ad.custom.nativeAd.GMCustomNativeAd;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsFeedAd;
import com.valtavel.core.booklib.utility.ThreadUtility;

public class NativeExpressAd extends GMCustomNativeAd {
    private KsFeedAd ksFeedAd = null;
    private Context context;

    public NativeExpressAd(Context context, KsFeedAd ksFeedAd) {
        this.context = context;
        this.ksFeedAd = ksFeedAd;
        // Only clicks and shows reach mediation; dislike and download dialog events are ignored.
        ksFeedAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
            @Override
            public void onAdClicked() {
                callNativeAdClick();
            }

            @Override
            public void onAdShow() {
                callNativeAdShow();
            }

            @Override
            public void onDislikeClicked() {

            }

            @Override
            public void onDownloadTipsDialogShow() {

            }

            @Override
            public void onDownloadTipsDialogDismiss() {

            }
        });
        KsAdVideoPlayConfig config = new KsAdVideoPlayConfig.Builder()
                .dataFlowAutoStart(false)
                .videoAutoPlayType(1)
                .build();
        ksFeedAd.setVideoPlayConfig(config);
    }

    @Override
    public void render() {
        // The check runs on the UI thread through the thread pool, and success is sent only while
        // the ad is still held.
        ThreadUtility.runOnUIThreadByThreadPool(new Runnable() {
            @Override
            public void run() {
                if (ksFeedAd != null) {
                    callNativeRenderSuccess(-1,-2);
                }
            }
        });
    }

    @Override
    public View getExpressView() {
        // Returns null when the ad was cleared or the SDK gives no view; otherwise getFeedView is
        // called a second time for the returned view.
        if (ksFeedAd != null && ksFeedAd.getFeedView(context) != null) {
            return ksFeedAd.getFeedView(context);
        }
        return null;
    }

    @Override
    public boolean hasDislike() {
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ThreadUtility.runOnUIThread(new Runnable() {
            public void run() {
                // Cleared on the UI thread, the same thread that render's callback checks it on.
                ksFeedAd = null;
            }
        });

    }

}
