/*
 * Native variant of the data loader. getnativead lazily wraps the raw addatastore in one of two
 * forms depending on polymerizationtype: adunion produces a BaseADStoreNativeAD and gromore
 * produces a GMCustomNativeAd. Each wrapper is cached in its own field, so repeated calls return
 * the same object. Any exception leads to a null result.
 */
package com.valtavel.core.booklib.ad.adstore.dataloader;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.bytedance.msdk.api.v2.ad.custom.nativeAd.GMCustomNativeAd;
import com.valtavel.core.booklib.ad.ADEnum;
import com.valtavel.core.booklib.ad.adstore.ADStore;
import com.valtavel.core.booklib.ad.adstore.nativead.BaseADStoreNativeAD;
import com.valtavel.core.booklib.ad.center.AdCenter;
import com.valtavel.core.booklib.ad.center.DisplayADStoreDataInfo;
import com.valtavel.core.booklib.utility.StringUtility;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseNativeADDataLoader extends BaseADDataLoader {

    private GMCustomNativeAd gmCustomNativeAd;
    private BaseADStoreNativeAD adstorenativead;

    public BaseNativeADDataLoader() {
        super();
        gmCustomNativeAd = null;
        adstorenativead = null;
    }

    public Object getnativead(){

        try {

            // polymerizationtype defaults to gromore in the base constructor; any value other than
            // the two handled cases falls to default and returns null.
            switch (polymerizationtype) {
                case adunion:
                    //sdk广告单元
                    polymerizationtype = ADEnum.polymerizationtypeenum.adunion;

                    // Conversion happens only once data exists and no wrapper is cached yet; if
                    // the converter returns null, the next call tries again.
                    if(adstorenativead == null && addatastore != null){
                        adstorenativead = converttoadstorenativead(mcontext, addatastore);
                    }

                    //对外提供像GM广告位一样的调用
                    if(adstorenativead != null){
                        return adstorenativead;
                    }
                    break;

                case gromore:
                    //gm广告单元
                    polymerizationtype = ADEnum.polymerizationtypeenum.gromore;

                    if (gmCustomNativeAd == null && addatastore != null) {
                        gmCustomNativeAd = converttogmnativead(mcontext, addatastore);

                        // If the converter returned null and the uuid is set, putExtraMsg throws,
                        // the exception is caught, and null is returned while the field stays
                        // null.
                        if(!StringUtility.isNullOrEmpty(getcacheuuid())){

                            Map<String, Object> objmap = new HashMap<String, Object>();
                            // The extra message under "adstoredisplay" carries provider type, unit
                            // id, cache uuid and price, so the GM-side ad can be traced back to
                            // this cached load.
                            objmap.put("adstoredisplay", new DisplayADStoreDataInfo(getadstoretypeprovidertype(), getadunitid(), getcacheuuid(), getadprice()));

                            gmCustomNativeAd.putExtraMsg(objmap);

                            // Because this sits inside the first-conversion branch, ADStore is
                            // told once per wrapper that the cached ad was taken out.
                            ADStore.getInstance().updaterecycleadtakeout(mcontext, getcacheuuid());

                        }
                    }

                    //对外提供像GM广告位一样的调用
                    if (gmCustomNativeAd != null) {
                        return gmCustomNativeAd;
                    }
                    break;

                default:
                    break;
            }
        }
        catch (Exception ex){

        }

        return null;
    }

    protected abstract GMCustomNativeAd converttogmnativead(Context context, Object addata);

    protected abstract BaseADStoreNativeAD converttoadstorenativead(Context context, Object addata);

    @Override
    public abstract ADStore.adstoreprovidertypeenum getadstoretypeprovidertype();

    @Override
    protected abstract void loadaddata(Context context, AdCenter.ADPlaceTypeEnum placetype, String adunitid, ADStore.adpricemodeenum adpricemode, int adcount, int timeout, int adwidth, int adheight, JSONObject providerads);

    /**
     * Routes a GMCustomNativeAd through the one-argument base path, so the stored price becomes
     * -1.
     */
    public void callloadsuccess(GMCustomNativeAd data){
        super.callloadsuccess(data);
    }

}
