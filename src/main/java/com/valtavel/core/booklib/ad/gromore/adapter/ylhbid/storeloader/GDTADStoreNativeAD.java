/*
 * Wraps one NativeExpressADView as the app's own BaseADStoreNativeAD and keeps the data loader
 * that built it, which getadloader returns. Like the mediation wrapper, it preloads video for
 * pattern type 2 at construction. With bidding type 1 it sends a single win notice carrying the
 * view's eCPM from whichever of render and getnativeview runs first. Unlike the mediation wrapper,
 * its video listener ignores every event and render reports no outcome itself.
 */
package com.valtavel.core.booklib.ad.gromore.adapter.ylhbid.storeloader;

import android.content.Context;
import android.view.View;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.util.AdError;
import com.valtavel.core.booklib.ad.adstore.IADStoreADActionListener;
import com.valtavel.core.booklib.ad.adstore.dataloader.BaseADDataLoader;
import com.valtavel.core.booklib.ad.adstore.nativead.BaseADStoreNativeAD;
import com.valtavel.core.booklib.utility.ThreadUtility;

public class GDTADStoreNativeAD extends BaseADStoreNativeAD {
    private Context context = null;
    private NativeExpressADView nativeExpressAdInfo = null;
    /**
     * Only the value 1 makes this wrapper send a win notice.
     */
    private int biddingtype = 0;
    /**
     * Shared by render and getnativeview so the win notice goes out at most once.
     */
    private boolean winnotified = false;
    private IADStoreADActionListener adlistener = null;
    private BaseADDataLoader loader = null;

    public GDTADStoreNativeAD(Context context, BaseADDataLoader loader, NativeExpressADView adinfo, int biddingtype) {
        this.context = context;
        this.nativeExpressAdInfo = adinfo;
        this.biddingtype = biddingtype;
        this.loader = loader;

        // 视频类广告预加载视频
        if (nativeExpressAdInfo.getBoundData().getAdPatternType() == 2) {
            this.nativeExpressAdInfo.preloadVideo();
            // Every callback in this listener is empty, so playback events are not passed on.
            this.nativeExpressAdInfo.setMediaListener(new NativeExpressMediaListener() {
                @Override
                public void onVideoInit(NativeExpressADView adView) {

                }

                public void onVideoLoading(NativeExpressADView adView) {

                }

                @Override
                public void onVideoCached(NativeExpressADView adView) {

                }

                @Override
                public void onVideoReady(NativeExpressADView adView, long l) {

                }

                @Override
                public void onVideoStart(NativeExpressADView adView) {

                }

                @Override
                public void onVideoPause(NativeExpressADView adView) {

                }

                @Override
                public void onVideoComplete(NativeExpressADView adView) {

                }

                @Override
                public void onVideoError(NativeExpressADView nativeExpressADView, AdError errorInfo) {

                }

                @Override
                public void onVideoPageOpen(NativeExpressADView adView) {

                }

                @Override
                public void onVideoPageClose(NativeExpressADView arg0) {

                }
            });
        }
    }

    @Override
    public void render() {
        // Runs on the UI thread through the thread pool, so render returns before the ad is
        // rendered; the render outcome arrives later through the loader's listener, which calls
        // calladrendersuccess or calladrenderfail.
        ThreadUtility.runOnUIThreadByThreadPool(new Runnable() {
            @Override
            public void run() {
                if (nativeExpressAdInfo != null) {
                    // With bidding type 1, the win is sent with the view's own eCPM before
                    // rendering. It is sent only once for this ad.
                    if (biddingtype == 1 && !winnotified) {
                        winnotified = true;
                        nativeExpressAdInfo.sendWinNotification(nativeExpressAdInfo.getECPM());
                    }
                    nativeExpressAdInfo.render();
                }
            }
        });
    }

    @Override
    public boolean hasclosebtn() {
        // Always reports a close button.
        return true;
    }

    @Override
    public View getnativeview() {
        // The win notice is sent once while bidding type is 1, unless render already sent it.
        if (this.biddingtype == 1 && !this.winnotified) {
            this.winnotified = true;
            this.nativeExpressAdInfo.sendWinNotification(this.nativeExpressAdInfo.getECPM());
        }
        return this.nativeExpressAdInfo;
    }

    @Override
    public BaseADDataLoader getadloader() {
        // The loader that created this ad; converttoadstorenativead passes itself in.
        return this.loader;
    }
}
