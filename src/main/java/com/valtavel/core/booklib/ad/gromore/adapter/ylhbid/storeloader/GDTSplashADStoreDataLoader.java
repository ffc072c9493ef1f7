/*
 * Fetches a splash ad first and shows it later. loadaddata creates a SplashAD on the top activity
 * and calls fetchAdOnly, and once the ad has loaded, showsplash places it in a given container.
 * Clicks, exposures and dismissals go to adlistener; clicks and exposures carry this loader's
 * provider type, unit id, cache id and price. A failed fetch passes the SDK's own error code and
 * message to callloadfail.
 */
package com.valtavel.core.booklib.ad.gromore.adapter.ylhbid.storeloader;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.valtavel.core.base.CustomActivityManager;
import com.valtavel.core.booklib.ad.adstore.ADStore;
import com.valtavel.core.booklib.ad.adstore.dataloader.BaseSplashADDataLoader;
import com.valtavel.core.booklib.ad.center.AdCenter;
import com.valtavel.core.booklib.ad.gromore.adapter.AdapterUtility;

public class GDTSplashADStoreDataLoader extends BaseSplashADDataLoader {
    /**
     * Null until loadaddata runs, and showsplash does nothing while it is null.
     */
    private SplashAD splashAD = null;

    @Override
    public void loadaddata(Context context, AdCenter.ADPlaceTypeEnum adpte, final String adunitid, ADStore.adpricemodeenum adpricemodeenum, int adpriceint, int atcount, int expectwidth, int expectheight, JSONObject object) {
        this.mcontext = AdapterUtility.getadaptercontext(context);
        // adunitid is final because the click and exposure callbacks report it.
        splashAD = new SplashAD(CustomActivityManager.getInstance().getTopActivity(), adunitid, new SplashADListener() {
            @Override
            public void onADPresent() {

            }

            @Override
            public void onADClicked() {
                if (adlistener != null) {
                    adlistener.onadclick(getadstoretypeprovidertype(), adunitid,
                            getcacheuuid(), getadprice());
                }
            }

            @Override
            public void onADTick(long l) {

            }

            @Override
            public void onADExposure() {
                if (adlistener != null) {
                    adlistener.onadshow(getadstoretypeprovidertype(), adunitid,
                            getcacheuuid(), getadprice());
                }
            }

            @Override
            public void onADDismissed() {
                if (adlistener != null) {
                    // Any dismissal is reported as time elapsed, with no distinction of cause.
                    adlistener.onadtimeelapse();
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                callloadfail(adError.getErrorCode(), adError.getErrorMsg());
            }

            @Override
            public void onADLoaded(long l) {
                // The SplashAD itself is stored as the loaded ad, and showsplash later calls
                // showAd on it.
                callloadsuccess(splashAD);
            }
        }, 5000);
        // Fetches without showing, because showing needs the container that showsplash receives.
        splashAD.fetchAdOnly();
    }

    @Override
    public ADStore.adstoreprovidertypeenum getadstoretypeprovidertype() {
        return ADStore.adstoreprovidertypeenum.gdt;
    }

    @Override
    public void showsplash(final ViewGroup adcontainview) {
        // Each check returns silently: when no ad has been loaded, when the ad is no longer valid,
        // or when there is no container.
        if (splashAD == null) {
            return;
        }
        if (!splashAD.isValid()) {
            return;
        }
        if (adcontainview == null) {
            return;
        }

        // Existing children are cleared and the container is made visible so the splash is the
        // only content shown.
        adcontainview.removeAllViews();
        adcontainview.setVisibility(View.VISIBLE);
        splashAD.showAd(adcontainview);
    }

    @Override
    public void notifybidfail() {
    }
}
