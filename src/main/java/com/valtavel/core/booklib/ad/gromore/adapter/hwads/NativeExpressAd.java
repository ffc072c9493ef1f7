/*
 * Wraps a loaded Huawei NativeAd as a GroMore custom native ad whose express view is built up
 * front. The constructor stores the ad, size and placement, builds the view through
 * createNativeView and NativeViewFactory, maps the creative type to a GroMore image mode, hooks
 * video start and end events for video creatives, and copies the title and description. render
 * reports success or failure depending on whether that view exists, and getExpressView hands it to
 * GroMore. onDestroy releases the Huawei ad on the UI thread, after which isReadyStatus reports
 * not ready.
 */
package com.valtavel.core.booklib.ad.gromore.adapter.hwads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.v2.GMAdConstant;
import com.bytedance.msdk.api.v2.ad.custom.nativeAd.GMCustomNativeAd;
import com.huawei.hms.ads.VideoOperator;
import com.huawei.hms.ads.nativead.DislikeAdListener;
import com.huawei.hms.ads.nativead.NativeAd;
import com.valtavel.core.base.CustumApplication;
import com.valtavel.core.booklib.ad.center.AdCenter;
import com.valtavel.core.booklib.utility.CustomToAst;
import com.valtavel.core.booklib.utility.ThreadUtility;

/**
 * 华为原生广告
 */
public class NativeExpressAd extends GMCustomNativeAd {
    private NativeAd nativeAd = null;
    private View nativeView = null;
    private int width = 0;
    private int height = 0;
    /**
     * Chooses both the layout and the image mode: readbottom forces the small-image layout
     * whatever the creative type.
     */
    private AdCenter.ADPlaceTypeEnum adplacetype = AdCenter.ADPlaceTypeEnum.unknown;
    private Context context;
    public NativeExpressAd(Context context, NativeAd nativeAd, int width, int height, AdCenter.ADPlaceTypeEnum adplacetype) {
        this.context = context;
        this.nativeAd =  nativeAd;
        this.width = width;
        this.height = height;
        this.adplacetype = adplacetype;

        // Must run after adplacetype is assigned, because createNativeView reads the field, not a
        // parameter, to pick the banner layout. The dislike listener below is registered only when
        // a view was built.
        nativeView = createNativeView(context, nativeAd, width, height);
        if(nativeView != null) {
            this.nativeAd.setDislikeAdListener(new DislikeAdListener() {
                @Override
                public void onAdDisliked() {
                }
            });
        }

        /** 设置广告类型 **/
        if(adplacetype == AdCenter.ADPlaceTypeEnum.readbottom) {
            // For readbottom the creative type is ignored, matching the small-image view that
            // createNativeView builds for that placement.
            setAdImageMode(2);// 小图片
        } else {
            int adtype = nativeAd.getCreativeType();
            // Each branch mirrors createNativeView's choice of view. For example, type 102 gets
            // mode 3 here and the image-only view there, and 7 or 107 get mode 2 and the
            // small-image view.
            if(adtype == 2 || adtype == 102) {
                setAdImageMode(3);// 大图片
            } else if(adtype == 3 || adtype == 6) {
                setAdImageMode(5);// 视频
                VideoOperator videoOperator = nativeAd.getVideoOperator();
                // Only video creatives that report a video register the lifecycle listener. Start
                // and end map to GroMore video start and completed, and play is ignored.
                if(videoOperator.hasVideo()) { //判断视频素材中是否包含视频播放的操作
                    videoOperator.setVideoLifecycleListener(new VideoOperator.VideoLifecycleListener() {
                        public void onVideoStart() {
                            callNativeVideoStart();
                        }
                        @Override
                        public void onVideoPlay() {}
                        public void onVideoEnd() {
                            callNativeVideoCompleted();
                        }
                    });
                }
            } else if(adtype == 103 || adtype == 106) {
                setAdImageMode(3);// 大图片
            } else if(adtype == 7 || adtype == 107) {
                setAdImageMode(2);// 小图片
            } else if(adtype == 8 || adtype == 108) {
                setAdImageMode(4);// 三图
            } else {
                setAdImageMode(3);// 大图片
            }

        }

        setTitle(nativeAd.getTitle());
        setDescription(nativeAd.getDescription());
        setInteractionType(3);// 交互类型
    }

    @Override
    public void render() {
        // Success is reported on the UI thread, with full width and wrapped height, as long as
        // nativeAd has not been destroyed and nativeView was created; with no view, a render
        // failure is reported.
        ThreadUtility.runOnUIThreadByThreadPool(new Runnable() {
            @Override
            public void run() {
                if (nativeAd != null && nativeView != null){
                    callNativeRenderSuccess(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                } else if (nativeAd != null) {
                    callNativeRenderFail(null, "广告view为空", 10000);
                }
            }
        });
    }

    @Override
    public View getExpressView() {
        if(nativeView != null) {
            return nativeView;
        }
        return null;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void callNativeAdClick() {
        super.callNativeAdClick();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Destruction is posted to the UI thread, and until it runs nativeAd stays set, so
        // isReadyStatus still reports ready.
        ThreadUtility.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (nativeAd != null){
                    nativeAd.destroy();
                    // Clearing both fields makes a later render report nothing and getExpressView
                    // return null.
                    nativeView = null;
                    nativeAd = null;
                }
            }
        });
    }

    @Override
    public GMAdConstant.AdIsReadyStatus isReadyStatus() {
        // Readiness tracks only whether the ad has been destroyed. A missing view does not make it
        // not ready.
        if (nativeAd != null){
            return GMAdConstant.AdIsReadyStatus.AD_IS_READY;
        }
        return GMAdConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }

    /**
     * 根据广告素材类型创建对应的广告view
     */
    private View createNativeView(Context context, NativeAd ad, int width, int height) {
        int type = ad.getCreativeType();
        // The cast requires the app's Application to be CustumApplication; any other class throws
        // ClassCastException from the constructor.
        CustumApplication app = (CustumApplication) context.getApplicationContext() ;
        // In ad debug or test mode a toast shows the raw creative type that selects the branch
        // below.
        if(app.isAddebugmode() || app.GetIsADTestMode(context)) {
            CustomToAst.ShowToast(context, "广告类型：" + type);
        }

        if(adplacetype == AdCenter.ADPlaceTypeEnum.readbottom) {// banner
            return NativeViewFactory.createSmallImageAdView(context, ad, width, height);
        } else {
            if(type == 2 || type == 102) {// 仅大图
                return NativeViewFactory.createImageOnlyAdView(context, ad, width, height);
            } else if(type == 3 || type == 6) {// 视频
                return NativeViewFactory.createMediumAdView(context, ad, width, height);
            } else if(type == 103 || type == 106) {// 应用下载样式，大图+下载按钮
                return NativeViewFactory.createAppDownloadButtonAdView(context, ad, width, height);
            } else if(type == 7 || type == 107) {// 仅小图
                return NativeViewFactory.createSmallImageAdView(context, ad, width, height);
            } else if(type == 8 || type == 108) {// 三小图
                return NativeViewFactory.createThreeImagesAdView(context, ad, width, height);
            } else {
                // Unlisted creative types get no view, so render reports failure with code 10000
                // while the constructor still sets mode 3.
                return null;
            }
        }
    }

    @Override
    public boolean hasDislike() {
        // Reports dislike support for every ad, whether or not the constructor registered a Huawei
        // dislike listener.
        return true;
    }
}
