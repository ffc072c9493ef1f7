/*
 * Wraps one loaded HMS NativeAd as an ad-store native ad. The constructor builds the display view
 * once, choosing the layout from the placement and the ad's creative type, and attaches dislike
 * and video listeners with empty bodies; getnativeview then hands back that cached view. render
 * only posts a render-success report to the UI thread. getadloader returns the data loader that
 * created the wrapper, which HWNativeADStoreDataLoader passes as itself.
 */
package com.valtavel.core.booklib.ad.gromore.adapter.hwads.storeloader;

import android.content.Context;
import android.view.View;

import com.huawei.hms.ads.VideoOperator;
import com.huawei.hms.ads.nativead.DislikeAdListener;
import com.huawei.hms.ads.nativead.NativeAd;
import com.valtavel.core.base.CustumApplication;
import com.valtavel.core.booklib.ad.adstore.IADStoreADActionListener;
import com.valtavel.core.booklib.ad.adstore.dataloader.BaseADDataLoader;
import com.valtavel.core.booklib.ad.adstore.nativead.BaseADStoreNativeAD;
import com.valtavel.core.booklib.ad.center.AdCenter;
import com.valtavel.core.booklib.ad.gromore.adapter.hwads.NativeViewFactory;
import com.valtavel.core.booklib.utility.CustomToAst;
import com.valtavel.core.booklib.utility.ThreadUtility;

public class HWADStoreNativeAD extends BaseADStoreNativeAD {
    /**
     * Built once in the constructor; null when the creative type has no matching layout.
     */
    private View nativeView = null;
    private NativeAd mnativeExpressAdInfo = null;
    /**
     * Not reassigned in this class, so the constructor passes 0 for both to the view factory.
     */
    private int width = 0;
    private int height = 0;
    private IADStoreADActionListener adlistener = null;
    private AdCenter.ADPlaceTypeEnum placetype = AdCenter.ADPlaceTypeEnum.unknown;
    //当前使用的广告加载器
    private BaseADDataLoader loader = null;

    private Context context;
    public HWADStoreNativeAD(Context context, BaseADDataLoader loader, NativeAd adInfo, AdCenter.ADPlaceTypeEnum placetype){
        this.context = context;
        this.mnativeExpressAdInfo = adInfo;
        this.adlistener = adlistener;
        this.placetype = placetype;
        this.loader = loader;
        //获取广告控件
        nativeView = this.createNativeView(context,adInfo, width,height);
        // The dislike listener is attached only when a view was built; its handler does nothing.
        if(nativeView!=null) {
            adInfo.setDislikeAdListener(new DislikeAdListener() {
                @Override
                public void onAdDisliked() {
                }
            });
        }

        VideoOperator videoOperator = adInfo.getVideoOperator();
        // Video callbacks are registered only for ads that carry video, and each callback body is
        // empty.
        if (videoOperator.hasVideo()) {
            videoOperator.setVideoLifecycleListener(new VideoOperator.VideoLifecycleListener() {
                @Override
                public void onVideoStart() {
                    //视频播放开始
                }
                @Override
                public void onVideoPlay() {
                    //视频播放中
                }
                @Override
                public void onVideoEnd() {
                    //视频播放结束
                }
            });
        }

    }


    /**
     * 渲染广告
     */
    @Override
    public void render() {
        // Success is reported on the UI thread, reached through the thread pool; if the ad object
        // is null nothing is reported, neither success nor failure.
        ThreadUtility.runOnUIThreadByThreadPool(new Runnable() {
            @Override
            public void run() {
                if(mnativeExpressAdInfo!=null){
                    //上报渲染成功
                    calladrendersuccess();
                }
            }
        });
    }

    /**
     * 获取当前加载过来的广告视图
     * @return
     */
    @Override
    public View getnativeview() {
        if(nativeView!=null){
            return nativeView;
        }
        else{
            return null;
        }
    }

    /**
     * 获取广告加载器
     * @return
     */
    @Override
    public BaseADDataLoader getadloader() {
        return loader;
    }


    private View createNativeView(Context context, NativeAd nativeAd, int width, int height){
        View nativeView = null;
        int  creativeType =  nativeAd.getCreativeType();
        CustumApplication app = (CustumApplication) context.getApplicationContext();
        // In ad debug or test mode a toast shows the creative type, which reveals the branch the
        // ad takes below.
        if(app.isAddebugmode() || app.GetIsADTestMode(context)){
            CustomToAst.ShowToast(context, "广告类型：" + creativeType);
        }
        //阅读底部情况下，用小图样式
        if(this.placetype == AdCenter.ADPlaceTypeEnum.readbottom){
            // The read-bottom placement always uses the small-image layout, checked before the
            // creative type: a readbottom ad of type 8 still gets the small-image view.
            return NativeViewFactory.createSmallImageAdView(context, nativeAd, width, height);
        }
        // Creative types map in pairs to factory layouts, for example 108 gives the three-image
        // view and 106 the download-button view; any unlisted type leaves nativeView null, so
        // getnativeview returns null.
        switch(creativeType)
        {
            //纯图自渲染广告
            case 2:
            case 102:
                nativeView = NativeViewFactory.createImageOnlyAdView(context, nativeAd, width, height);
                break;
            case 3:
            case 6:
                nativeView = NativeViewFactory.createMediumAdView(context, nativeAd, width, height);
                break;
            case 8:
            case 108:
                nativeView = NativeViewFactory.createThreeImagesAdView(context, nativeAd, width, height);
                break;
            case 7:
            case 107:
                nativeView = NativeViewFactory.createSmallImageAdView(context, nativeAd, width, height);
                break;
            case 103:
            case 106:
                nativeView = NativeViewFactory.createAppDownloadButtonAdView(context, nativeAd, width, height);
                break;
        }
        return nativeView;
    }

    /**
     * 是否显示广告位关闭按钮
     * @return
     */
    @Override
    public boolean hasclosebtn() {
        // Every wrapper reports a close button.
        return true;
    }
}
