/*
 * Loads and shows BeiZis splash ads for the ad store under the adscope provider type. loadaddata
 * builds a SplashAd on the top activity and requests it at the configured splash size. The SDK
 * listener then feeds load success or failure back to the base loader, and forwards show, click
 * and close to adlistener when one is set. showsplash later attaches the loaded ad to a container
 * on the UI thread, or reports it as not shown when no container is given. The splashAd field
 * links the two calls, so showsplash does nothing until loadaddata has run.
 */
package com.valtavel.core.booklib.ad.gromore.adapter.adscopeextend.storeloader;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.util.Size;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.beizi.fusion.AdListener;
import com.beizi.fusion.SplashAd;
import com.valtavel.core.base.CustomActivityManager;
import com.valtavel.core.booklib.ad.adstore.ADStore;
import com.valtavel.core.booklib.ad.adstore.dataloader.BaseSplashADDataLoader;
import com.valtavel.core.booklib.ad.center.AdCenter;
import com.valtavel.core.booklib.ad.gromore.adapter.AdapterUtility;
import com.valtavel.core.booklib.utility.ThreadUtility;

/*
    adscope开屏广告数据加载
 */
public class ADScopeSplashADStoreDataLoader extends BaseSplashADDataLoader {

    /**
     * Set by loadaddata and read by showsplash. The listener passes this same instance to
     * callloadsuccess.
     */
    private SplashAd splashAd = null;

    @Override
    public ADStore.adstoreprovidertypeenum getadstoretypeprovidertype() {
        return ADStore.adstoreprovidertypeenum.adscope;
    }

    @Override
    public void notifybidfail() {
    }

    @Override
    public void loadaddata(Context context, AdCenter.ADPlaceTypeEnum adplacetype, final String adunitid, final ADStore.adpricemodeenum adpricemodeenum, final int price, final int maxcpmprice, final int depth, final int version, JSONObject params) {
        mcontext = AdapterUtility.getadaptercontext(context);

        // The ad is created with the current top activity, not with the adapter context stored in
        // mcontext.
        splashAd = new SplashAd(CustomActivityManager.getInstance().getTopActivity(),null,adunitid, new AdListener() {
            @Override
            public void onAdLoaded() {
                callloadsuccess(splashAd);
            }

            @Override
            public void onAdShown() {
                Log.i("BeiZisDemo","onAdShown");
                if (adlistener != null) {
                    adlistener.onadshow(getadstoretypeprovidertype(),adunitid,getcacheuuid(),price);
                }

            }

            @Override
            public void onAdFailedToLoad(int i) {
                Log.i("BeiZisDemo","onAdFailedToLoad:"+i);
                // The numeric SDK error code is passed through as the failure code, with a fixed
                // no-ad message.
                callloadfail(i,"没有广告");
            }

            @Override
            public void onAdTick(long millisUntilFinished) {

            }

            @Override
            public void onAdClosed() {
                Log.i("BeiZisDemo","onAdClosed");
                if (adlistener != null) {
                    // A close is reported to the listener as the splash time having elapsed.
                    adlistener.onadtimeelapse();
                }
            }

            @Override
            public void onAdClicked() {
                Log.i("BeiZisDemo","onAdClick");
                if (adlistener != null) {
                    adlistener.onadclick(getadstoretypeprovidertype(),adunitid,getcacheuuid(),price);
                }
            }
        },5000);
        Size size = AdCenter.getInstance().getplaceadsize(AdCenter.ADPlaceTypeEnum.splash);
        // The load request is sent only when a splash size is configured and the device runs API
        // 21 or later, where android.util.Size is available.
        if (size != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                splashAd.loadAd(size.getWidth(),size.getHeight());
            }
        }
    }

    @Override
    public void showsplash(final ViewGroup viewGroup) {
        ThreadUtility.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // With a loaded ad but no container, the ad is reported to the SDK as not shown
                // rather than displayed.
                if (splashAd != null && viewGroup != null) {
                    splashAd.show(viewGroup);
                } else if (splashAd != null) {
                    splashAd.reportNotShow();
                }
            }
        });
    }
}
