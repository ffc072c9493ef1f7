/*
 * Loads one AppGallery splash template ad on a worker thread and later shows it inside a ViewGroup
 * that the caller supplies. loadaddata checks the top activity and stores the slot id, and the
 * load listener keeps the first ad in templateAd. showsplash depends on a successful load: without
 * a stored ad it only reports a render failure. While the ad is displayed, the SDK's splash
 * callbacks are passed on to adlistener, and the rendered view is moved into the given group.
 */
package com.valtavel.core.booklib.ad.gromore.adapter.hwagd.storeloader;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ComponentActivity;

import com.alibaba.fastjson.JSONObject;
import com.huawei.appgallery.agd.agdpro.api.AdsContext;
import com.huawei.appgallery.agd.agdpro.api.ITemplateAd;
import com.huawei.appgallery.agd.agdpro.api.SplashInteractionListener;
import com.huawei.appgallery.agd.agdpro.api.TemplateLoadListener;
import com.huawei.appgallery.agd.core.api.AdSlot;
import com.valtavel.core.base.CustomActivityManager;
import com.valtavel.core.booklib.ad.adstore.ADStore;
import com.valtavel.core.booklib.ad.adstore.dataloader.BaseSplashADDataLoader;
import com.valtavel.core.booklib.ad.center.AdCenter;
import com.valtavel.core.booklib.ad.gromore.adapter.hwads.appstore.HWAppStoreConfig;
import com.valtavel.core.booklib.utility.DisplayUtility;
import com.valtavel.core.booklib.utility.ThreadUtility;

import java.util.List;

public class HWAGDSplashADStoreDataLoader extends BaseSplashADDataLoader {


    @Override
    public ADStore.adstoreprovidertypeenum getadstoretypeprovidertype() {
        return ADStore.adstoreprovidertypeenum.huaweiagd;
    }


    private ITemplateAd templateAd=null;
    private String showadunitid="";
    @Override
    public void loadaddata(Context context, AdCenter.ADPlaceTypeEnum adplacetype, String adstoreadcodeid, ADStore.adpricemodeenum adstore_pricemode, int price, int adtype, int adwidth, int adheight, JSONObject mjsonobj) {
        // The context argument is ignored; the top activity is checked and used instead.
        this.mcontext =  CustomActivityManager.getInstance().getTopActivity();

        // An app-store mismatch goes to callnotappstore, and it is checked before the activity
        // type.
        if(!new HWAppStoreConfig().iscurrentappstore(this.mcontext)){
            this.callnotappstore();
            return;
        }

        // AdsContext needs a ComponentActivity, so any other top activity fails early with code
        // 10000.
        if(!(this.mcontext instanceof ComponentActivity)){
            this.callloadfail(10000, "暂无广告");
            return;
        }

        // The slot id is kept in a field, so the worker runnable and the later click and show
        // reports use the same value.
        this.showadunitid=adstoreadcodeid;

        // The request is built and sent on the thread pool, so this method returns before any
        // result arrives; the outcome comes only through the listener below.
        ThreadUtility.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                AdsContext adsContext = new AdsContext((ComponentActivity) mcontext);

                // The pixel width and height passed to loadaddata are converted to dp for
                // acceptedSize.
                AdSlot adSlot = new AdSlot.Builder()
                        .slotId(showadunitid)
                        .darkMode(-1)
                        .acceptedSize(DisplayUtility.px2dip(adwidth), DisplayUtility.px2dip(adheight))
                        .disableSdkCountDown(false)
                        .build();

                adsContext.loadSplashAds(adSlot, new TemplateLoadListener() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        // The SDK error code and message are dropped, so an SDK error and an empty
                        // list both report 10000.
                        callloadfail(10000, "暂无广告");
                    }

                    @Override
                    public void onAdLoad(List<ITemplateAd> list) {
                        if(list==null||list.size()==0){
                            callloadfail(10000, "暂无广告");
                            return;
                        }
                        // Only the first ad is kept, and it replaces any ad from an earlier load,
                        // so showsplash always uses the latest one.
                        templateAd=list.get(0);
                        callloadsuccess(templateAd);
                    }
                });
            }
        });



    }



    @Override
    public void notifybidfail() {

    }

    // 展示开屏
    @Override
    public void showsplash(final ViewGroup viewGroup) {
        // This runs on the UI thread because the success callback changes the caller's view
        // hierarchy.
        ThreadUtility.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // If no ad has loaded yet, the listener gets onrenderfail without anything being
                // rendered.
                if(templateAd!=null) {
                    templateAd.setInteractionListener(new SplashInteractionListener() {
                        @Override
                        public void onAdClicked(View view) {
                            // Each report carries the provider type, slot id, cache uuid and
                            // price, so the listener can tell which ad the event belongs to; when
                            // adlistener is null the event is dropped.
                            if (adlistener != null) {
                                adlistener.onadclick(getadstoretypeprovidertype(), showadunitid, getcacheuuid(), getadprice());
                            }
                        }

                        @Override
                        public void onAdShow(View view) {
                            if (adlistener != null) {
                                adlistener.onadshow(getadstoretypeprovidertype(), showadunitid, getcacheuuid(), getadprice());
                            }
                        }

                        @Override
                        public void onRenderFail(View view, int errCode, String errMsg) {
                            if (adlistener != null) {
                                adlistener.onrenderfail();
                            }
                        }

                        @Override
                        public void onRenderSuccess(View view, float width, float height) {
                            // The target group is cleared, then the view is removed from any
                            // previous parent, because Android's addView throws
                            // IllegalStateException for a view that already has a parent.
                            viewGroup.removeAllViews();
                            if (view.getParent() instanceof ViewGroup) {
                                ViewGroup parentViewGroup = (ViewGroup) view.getParent();
                                parentViewGroup.removeView(view);
                            }
                            viewGroup.addView(view);
                        }

                        @Override
                        public void onAdSkip() {
                            // Skipping and timing out both lead to onadtimeelapse, so the listener
                            // cannot tell the two apart.
                            if (adlistener != null) {
                                adlistener.onadtimeelapse();
                            }


                        }

                        @Override
                        public void onAdTimeOver() {
                            if (adlistener != null) {
                                adlistener.onadtimeelapse();
                            }
                        }
                    });
                    // The interaction listener is set before render(), so no splash callback is
                    // missed.
                    templateAd.render();
                }else{
                    if (adlistener != null) {
                        adlistener.onrenderfail();
                    }
                }

            }
        });
    }
}
