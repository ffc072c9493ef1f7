/*
 * Wraps a loaded template native ad so the mediation SDK can render it, display it and track its
 * lifecycle. The constructor connects the wrapped ad's interaction, dislike and, for download-type
 * ads only, download callbacks to the matching call* notifications of the base class. render posts
 * rendering to the UI thread, and getExpressView returns the rendered view. onDestroy releases the
 * wrapped ad on the UI thread and clears the field. After that, isReadyStatus reports not ready
 * and getExpressView returns null.
 */
package com.valtavel.core.booklib.ad.gromore.adapter.csjextend;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.bytedance.msdk.api.v2.GMAdConstant;
import com.bytedance.msdk.api.v2.ad.custom.nativeAd.GMCustomNativeAd;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.valtavel.core.booklib.utility.ThreadUtility;

public class NativeExpressAd extends GMCustomNativeAd {

    /**
     * Null only after onDestroy has run. Every later access checks for null before using it.
     */
    private TTNativeExpressAd ttNativeExpressAd = null;

    /**
     * Must be an Activity, because bindDislike casts it to Activity when it registers the dislike
     * dialog.
     */
    private Context context;

    public NativeExpressAd(Context context,TTNativeExpressAd ttNativeExpressAd) {
        this.context = context;
        this.ttNativeExpressAd = ttNativeExpressAd;

        // Registered in the constructor, before anyone can call render, so the render success or
        // failure result is never missed.
        this.ttNativeExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                callNativeAdClick(); //广告点击回调
            }

            @Override
            public void onAdShow(View view, int type) {
                callNativeAdShow();//广告展示回调
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                callNativeRenderFail(view, msg, code);//渲染失败回调
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                callNativeRenderSuccess(width, height);//模板渲染成功回调
            }
        });
        // Registered for every ad, which is why hasDislike can always return true.
        bindDislike(this.ttNativeExpressAd);

        // Only ads whose interaction type is app download get a download listener; for all other
        // types the constructor stops here.
        if (ttNativeExpressAd.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        this.ttNativeExpressAd.setDownloadListener(new TTAppDownloadListener() {

            @Override
            public void onIdle() {
                callNativeOnIdle();//下载进度回调
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                callNativeOnDownloadActive(totalBytes, currBytes, fileName, appName);//下载进度回调
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                callNativeOnDownloadPaused(totalBytes, currBytes, fileName, appName);//下载暂停回调
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                callNativeOnDownloadFailed(totalBytes, currBytes, fileName, appName);//下载失败回调
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                callNativeOnInstalled(fileName, appName);//安装完成回调
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                callNativeOnDownloadFinished(totalBytes, fileName, appName);//下载完成回调
            }
        });

    }

    @Override
    public boolean hasDislike() {
        return true;
    }

    @Override
    public void render() {//在UI线程执行模板广告渲染

        // Rendering is handed to the UI thread. It skips silently if the ad was already destroyed
        // before the task ran.
        ThreadUtility.runOnUIThreadByThreadPool(new Runnable() {
            @Override
            public void run() {
                if (ttNativeExpressAd != null) {
                    ttNativeExpressAd.render();
                }
            }
        });

    }

    @Override
    public View getExpressView() {
        // A null result means either the ad was destroyed or it has not rendered yet; callers must
        // handle that case.
        if (ttNativeExpressAd == null || ttNativeExpressAd.getExpressAdView() == null) {
            return null;
        }
        return ttNativeExpressAd.getExpressAdView();//获取模板渲染view。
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
        // Cleanup runs on the UI thread, the same thread as rendering. The field is set to null
        // afterwards so that render, getExpressView and isReadyStatus all treat the ad as gone.
        ThreadUtility.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (ttNativeExpressAd != null) {
                    ttNativeExpressAd.destroy();
                    ttNativeExpressAd = null;
                }
            }
        });

    }

    @Override
    public GMAdConstant.AdIsReadyStatus isReadyStatus() {
        // Readiness depends only on whether the ad has been destroyed; it does not check whether
        // rendering has finished.
        if (ttNativeExpressAd != null) {
            return GMAdConstant.AdIsReadyStatus.AD_IS_READY;
        } else {
            return GMAdConstant.AdIsReadyStatus.AD_IS_NOT_READY;
        }
    }

    private void bindDislike(TTNativeExpressAd ad) {
        // The cast throws ClassCastException if the context given to the constructor is not an
        // Activity.
        ad.setDislikeCallback((Activity) context, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int i, String s, boolean b) {
                // The third flag from the dislike callback is dropped; only the index and reason
                // text are passed on.
                callNativeDislikeSelected(i, s);//模板渲染使用
            }

            @Override
            public void onCancel() {
                callNativeDislikeCancel();
            }

            @Override
            public void onShow() {
                callNativeDislikeShow();
            }
        });
    }
}
