/*
 * Loads one banner through UnifiedBannerView and reports its lifecycle to the banner data-loader
 * base class. loadaddata builds the view on the top activity and starts the load. A received ad
 * goes to callloadsuccess, and exposures and clicks become calladshow and calladclick.
 * getbannerview later returns the ad object the base class stored, but only if it is a
 * UnifiedBannerView.
 */
package com.valtavel.core.booklib.ad.gromore.adapter.ylhbid.storeloader;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.valtavel.core.base.CustomActivityManager;
import com.valtavel.core.booklib.ad.adstore.ADStore;
import com.valtavel.core.booklib.ad.adstore.dataloader.BaseBannerADDataLoader;
import com.valtavel.core.booklib.ad.center.AdCenter;
import com.valtavel.core.booklib.ad.gromore.adapter.AdapterUtility;

public class GDTBannerADStoreDataLoader extends BaseBannerADDataLoader {

    /**
     * Kept in a field so the listener, created in the same constructor call, can pass the finished
     * view to callloadsuccess.
     */
    private UnifiedBannerView mBannerView = null;

    @Override
    public View getbannerview(Context context) {
        // Returns null unless the stored ad object is a UnifiedBannerView, which includes the case
        // where nothing is stored.
        if (!(this.addatastore instanceof UnifiedBannerView)) {
            return null;
        }

        View bannerview = (UnifiedBannerView) this.addatastore;
        return bannerview;
    }

    @Override
    public void loadaddata(Context context, AdCenter.ADPlaceTypeEnum adpte, String adunitid, ADStore.adpricemodeenum adpricemodeenum, int adpriceint, int atcount, int expectwidth, int expectheight, JSONObject object) {
        this.mcontext = AdapterUtility.getadaptercontext(context);
        // The view is built on the top activity from CustomActivityManager, not on the passed
        // context; the adapter context is only stored in mcontext.
        mBannerView = new UnifiedBannerView(CustomActivityManager.getInstance().getTopActivity(), adunitid,
                new UnifiedBannerADListener() {
                    @Override
                    public void onNoAD(AdError error) {
                        // The SDK's error is discarded and the fixed code 10000 is reported
                        // instead.
                        callloadfail(10000, "没有广告");
                    }

                    @Override
                    public void onADReceive() {
                        callloadsuccess(mBannerView);
                    }

                    @Override
                    public void onADExposure() {
                        calladshow();
                    }

                    @Override
                    public void onADClosed() {

                    }

                    @Override
                    public void onADClicked() {
                        calladclick();
                    }

                    @Override
                    public void onADLeftApplication() {

                    }
                });
        mBannerView.setRefresh(0);
        mBannerView.loadAD();
    }

    @Override
    public ADStore.adstoreprovidertypeenum getadstoretypeprovidertype() {
        return ADStore.adstoreprovidertypeenum.gdt;
    }

    @Override
    public void notifybidfail() {

    }
}
