/*
 * Wraps an already-built native view as a custom native ad that the mediation SDK renders as an
 * express view. The view passed to the constructor is the only state. render, getExpressView and
 * isReadyStatus all check it. onDestroy clears it on the UI thread, after which the ad reports not
 * ready and returns no view.
 */
package com.valtavel.core.booklib.ad.gromore.adapter.adscopeextend;

import android.content.Context;
import android.view.View;

import com.bytedance.msdk.api.v2.GMAdConstant;
import com.bytedance.msdk.api.v2.ad.custom.nativeAd.GMCustomNativeAd;
import com.valtavel.core.booklib.utility.ThreadUtility;

public class NativeExpressAd extends GMCustomNativeAd {

    private Context context = null;
    private View nativeView = null;

    public NativeExpressAd(Context context, View nativeview) {
        this.context = context;
        this.nativeView = nativeview;
    }

    @Override
    public void render() {
        // render returns at once, and success is posted later on the UI thread. If the view has
        // already been cleared by the time the task runs, nothing is reported.
        ThreadUtility.runOnUIThreadByThreadPool(new Runnable() {
            @Override
            public void run() {
                if (nativeView != null) {
                    callNativeRenderSuccess(-1, -2);
                }
            }
        });
    }

    @Override
    public View getExpressView() {
        if (nativeView != null) {
            return nativeView;
        }
        return null;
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
            @Override
            public void run() {
                nativeView = null;
            }
        });
    }

    @Override
    public GMAdConstant.AdIsReadyStatus isReadyStatus() {
        if (nativeView != null) {
            return GMAdConstant.AdIsReadyStatus.AD_IS_READY;
        }
        return GMAdConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }

    @Override
    public boolean hasDislike()
    {
        return true;
    }
}
