/*
 * Loads feed or app-list template ads from the AppGallery SDK, but only for a reading page, and
 * turns the single ad it keeps into either a GroMore custom native ad or an ad-store native ad.
 * loadaddata stores the placement, size and price in fields and then picks which SDK load call to
 * make. The shared listener reports the first ad together with the stored price through
 * callloadsuccess. Both converter methods read those same fields, so they depend on loadaddata
 * having run for the ad they receive. Failures go through callloadfail with code 10000, except SDK
 * errors, which keep the SDK's own code.
 */
package com.valtavel.core.booklib.ad.gromore.adapter.hwagd.storeloader;

import android.content.Context;

import androidx.core.app.ComponentActivity;

import com.alibaba.fastjson.JSONObject;
import com.bytedance.msdk.api.v2.ad.custom.nativeAd.GMCustomNativeAd;
import com.huawei.appgallery.agd.agdpro.api.AdsContext;
import com.huawei.appgallery.agd.agdpro.api.ITemplateAd;
import com.huawei.appgallery.agd.agdpro.api.TemplateLoadListener;
import com.huawei.appgallery.agd.core.api.AdSlot;
import com.valtavel.core.base.CustomActivityManager;
import com.valtavel.core.base.CustumApplication;
import com.valtavel.core.booklib.activity.read.ReadActivity;
import com.valtavel.core.booklib.ad.adstore.ADStore;
import com.valtavel.core.booklib.ad.adstore.dataloader.BaseNativeADDataLoader;
import com.valtavel.core.booklib.ad.adstore.nativead.BaseADStoreNativeAD;
import com.valtavel.core.booklib.ad.center.AdCenter;
import com.valtavel.core.booklib.ad.gromore.adapter.hwads.appstore.HWAppStoreConfig;
import com.valtavel.core.booklib.ad.gromore.adapter.hwagd.NativeExpressAGD;
import com.valtavel.core.booklib.utility.DisplayUtility;

import java.util.List;

public class HWAGDNativeADStoreDataLoader extends BaseNativeADDataLoader {

    private int mprice=0;

    private int width=0;
    private int height=0;

    private AdCenter.ADPlaceTypeEnum placetype = AdCenter.ADPlaceTypeEnum.unknown;


    private String showadunitid = "";

    @Override
    public ADStore.adstoreprovidertypeenum getadstoretypeprovidertype() {
        return ADStore.adstoreprovidertypeenum.huaweiagd;
    }

    @Override
    public void loadaddata(Context context, AdCenter.ADPlaceTypeEnum adplacetype, String adnetworkid, ADStore.adpricemodeenum adstore_pricemode, int price, int adtype, int adwidth, int adheight, JSONObject mjsonobj) {

        try {
            // The context argument is ignored and the top activity is used instead; loading stops
            // with a failure unless that activity is a ReadActivity.
            this.mcontext = CustomActivityManager.getInstance().getTopActivity();
            if(this.mcontext==null||!(this.mcontext instanceof ReadActivity)){
                this.callloadfail(10000, "当前activity非阅读页面，不加载数据");
                return;
            }

            // An app-store mismatch is reported through callnotappstore, not as a load failure.
            if(!new HWAppStoreConfig().iscurrentappstore(this.mcontext)){
                this.callnotappstore();
                return;
            }


            // These fields are set before the SDK call because the converters and the listener
            // read them later.
            this.placetype = adplacetype;
            this.width = adwidth;
            this.height = adheight;
            this.mprice=price;


            CustumApplication mainapp = (CustumApplication) this.mcontext.getApplicationContext();

            if(!new HWAppStoreConfig().iscurrentappstore(this.mcontext)){
                this.callnotappstore();
                return;
            }

            // isapplist becomes true only when the key is present and its string equals "true" in
            // any case; for example "TRUE" picks loadAppAds, while a null object or a missing key
            // keeps the feed path.
            Boolean isapplist=false;
            if (mjsonobj != null){
                if(mjsonobj.containsKey("isapplist")){
                    if(mjsonobj.getString("isapplist").equalsIgnoreCase("true")){
                        isapplist=true;
                    }
                }
            }

            // AdsContext needs a ComponentActivity; without one the method returns here.
            if(!(mcontext instanceof ComponentActivity)){
                return;
            }
            AdsContext adsContext = new AdsContext((ComponentActivity) this.mcontext);
            AdSlot adSlot;
            org.json.JSONObject mediaExtraJson = new org.json.JSONObject();
            mediaExtraJson.put("mediaExtra", 1);
            // One ad is requested, and the stored pixel sizes are converted to dp for
            // acceptedSize.
            adSlot = new AdSlot.Builder()
                    .slotId(adnetworkid)
                    .adCount(1)
                    .darkMode(-1)
                    .acceptedSize(DisplayUtility.px2dip(width), DisplayUtility.px2dip(height))
                    .mediaExtra(mediaExtraJson)
                    .build();

            if(isapplist){
                adsContext.loadAppAds(adSlot, this.listener);
            }else {
                adsContext.loadFeedAds(adSlot, this.listener);
            }

        }catch (Exception ex){
            // Any exception thrown while building or sending the request becomes a load failure
            // with code 10000.
            ex.printStackTrace();
            this.callloadfail(10000, "加载异常");
        }




    }

    @Override
    public GMCustomNativeAd converttogmnativead(Context context, Object thirdata) {
        // Null data or anything other than an ITemplateAd gives null instead of an ad.
        if (thirdata == null) {
            return null;
        }
        if (!(thirdata instanceof ITemplateAd)) {
            return null;
        }
        ITemplateAd mData = (ITemplateAd) thirdata;

        // This uses the context, placement and size from the latest loadaddata call.
        GMCustomNativeAd mNativeExpressAD = new NativeExpressAGD(this.mcontext, mData, this.placetype,this.width,this.height);
        return mNativeExpressAD;
    }

    @Override
    protected BaseADStoreNativeAD converttoadstorenativead(Context context, Object thirdata) {
        if (thirdata == null) {
            return null;
        }
        if (!(thirdata instanceof ITemplateAd)) {
            return null;
        }
        ITemplateAd mData = (ITemplateAd) thirdata;
        // The loader passes itself, so the native ad can return it from getadloader.
        BaseADStoreNativeAD mNativeExpressAD = new HWADStoreNativeAGD(this.mcontext,this, mData,this.placetype);
       return mNativeExpressAD;
    }

    /**
     * Both the feed path and the app-list path report through this one listener.
     */
    private TemplateLoadListener listener=new TemplateLoadListener() {
        @Override
        public void onError(int errCode, String errMsg) {
            callloadfail(errCode,"失败");
        }

        @Override
        public void onAdLoad(List<ITemplateAd> list) {
            // A null or empty list counts as a failure; otherwise only the first ad is kept, so a
            // list of three reports just list.get(0), together with the price saved by loadaddata.
            if(list==null||list.size()==0){
                callloadfail(10000,"没有广告");
                return;
            }
            final ITemplateAd mnativeExpressAdInfo=list.get(0);
            callloadsuccess(mnativeExpressAdInfo,mprice);
        }
    };

    @Override
    public void notifybidfail() {

    }
}
