/*
 * Loads native express ads for an ad unit and turns each loaded response into either a
 * mediation-layer native ad or an ad-store native ad. loadaddata() sends a request tagged with a
 * random DSP number and the placement's last eCPM. It then reports each returned response to the
 * base class with a price chosen by the price mode. The ad unit id and placement type of the
 * latest load are kept in fields and reused by both conversion methods.
 */
package com.valtavel.core.booklib.ad.gromore.adapter.baiduextend.storeloader;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.bytedance.msdk.api.v2.ad.custom.nativeAd.GMCustomNativeAd;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.valtavel.core.booklib.ad.adstore.ADStore;
import com.valtavel.core.booklib.ad.adstore.dataloader.BaseNativeADDataLoader;
import com.valtavel.core.booklib.ad.adstore.nativead.BaseADStoreNativeAD;
import com.valtavel.core.booklib.ad.center.AdCenter;
import com.valtavel.core.booklib.ad.gromore.adapter.baiduextend.NativeExpressAd;
import com.valtavel.core.booklib.utility.AppUtility;
import com.valtavel.core.booklib.utility.StringUtility;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class BaiduNativeADStoreDataLoader extends BaseNativeADDataLoader {
    @Override
    public ADStore.adstoreprovidertypeenum getadstoretypeprovidertype() {
        return ADStore.adstoreprovidertypeenum.baidu;
    }

    @Override
    public void notifybidfail() {

        if(addatastore==null||!(addatastore instanceof KsFeedAd)) return;
        KsFeedAd ksFeedAd = (KsFeedAd) addatastore;
        AdExposureFailedReason adExposureFailedReason = new AdExposureFailedReason();
        ksFeedAd.reportAdExposureFailed(2, adExposureFailedReason);
    }

    private String showadunitid = "";
    /**
     * Overwritten on each load; the conversions read it, so they take the placement of the most
     * recent call.
     */
    private AdCenter.ADPlaceTypeEnum placetype = AdCenter.ADPlaceTypeEnum.unknown;
    @Override
    public void loadaddata(Context context, AdCenter.ADPlaceTypeEnum adplacetype, String adunitid, ADStore.adpricemodeenum pricemode, int waterfallprice, int adwidth, int adheight, int adcount, JSONObject extendjson) {

        try {
             placetype = adplacetype;
            BaiduNativeManager mBaiduNativeManager = new BaiduNativeManager(context, adunitid);
            Integer lastprice = 0;
            if(adplacetype!=null)
            {
                // Last eCPM recorded for this placement; it stays 0 when no placement is given.
                lastprice = AdCenter.getInstance().getplacelastecpm(context,adplacetype);
            }
            // Custom extras: key A carries the number drawn by getDSP(), and key B carries the
            // last eCPM as a string, for example "0" without a placement.
            final RequestParameters requestParameters = new RequestParameters.Builder()
                    .downloadAppConfirmPolicy(1)
                    .addCustExt("A", "" + getDSP())//随机选取的dsp编号
                    .addCustExt("B", "" + lastprice)//该广告位上次的ecpm
                    .build();
            showadunitid = adunitid;
            mBaiduNativeManager.loadExpressAd(requestParameters, new BaiduNativeManager.ExpressAdListener() {
                @Override
                public void onNativeLoad(List<ExpressResponse> list) {

                    try {
                    // A null or empty list is reported as load failure 10000, the same code used
                    // by onNoAd and onNativeFail.
                    if (list == null || list.isEmpty() || !(list.size() > 0)) {
                        callloadfail(10000,"没有广告");
                    } else {
                        for( ExpressResponse expressAd : list)
                        {
                            int ecpm = -1;
                            // Bid mode uses the eCPM level when it parses to a positive int, and
                            // waterfall mode uses the fixed waterfallprice. Any other mode, or a
                            // missing or zero level, leaves -1. For example, level "85" in bid
                            // mode gives 85, and "0" gives -1.
                            switch (pricemode)
                            {
                                case bid:
                                    if(!StringUtility.isNullOrEmpty(expressAd.getECPMLevel())&&Integer.parseInt(expressAd.getECPMLevel())>0) ecpm = Integer.parseInt(expressAd.getECPMLevel());
                                    break;
                                case waterfall:
                                    ecpm = waterfallprice;
                                    break;
                            }
                            // Each response is reported separately, so a list of three produces
                            // three success callbacks.
                            callloadsuccess(expressAd,ecpm);
                        }

                    }}catch (Exception e2)
                    {
                        // Any exception inside this callback, such as a non-numeric level, is
                        // reported and turned into load failure 10003.
                        AppUtility.reportthreaderror(context);
                        callloadfail(10003,"获取广告数据后异常");
                    }
                }

                @Override
                public void onNoAd(int i, String s) {
                    callloadfail(10000,"没有广告");
                }

                @Override
                public void onNativeFail(int i, String s) {
                    callloadfail(10000,"没有广告");
                }

                @Override
                public void onVideoDownloadSuccess() {

                }

                @Override
                public void onVideoDownloadFailed() {

                }

                @Override
                public void onLpClosed() {

                }
            });
        }catch (Exception e)
        {
            // Exceptions from building the manager or the request are only printed; no fail
            // callback is issued from this path.
            e.printStackTrace();
        }
    }

    @Override
    public GMCustomNativeAd converttogmnativead(Context context, Object adstore) {
        // Anything that is not an express response, including null, yields null.
        if(adstore==null||!(adstore instanceof ExpressResponse)) return null;

        ExpressResponse response = (ExpressResponse)adstore;
        NativeExpressAd nativeExpressAd = new NativeExpressAd(mcontext, response,getbidingtype(),placetype);

        // Client bidding with a positive level sets the full level as the bidding price, so "150"
        // becomes 150.0. The store path reports the level minus one when the view is taken.
        if(this.isclientbiding()&&StringUtility.isNotNull(response.getECPMLevel())&&Integer.parseInt(response.getECPMLevel())>0)
        {
            nativeExpressAd.setBiddingPrice(Double.parseDouble(response.getECPMLevel()));
        }
        return nativeExpressAd;

    }

    @Override
    protected BaseADStoreNativeAD converttoadstorenativead(Context context, Object adstore) {

        if(adstore==null) return null;
        if(!(adstore instanceof ExpressResponse)) return null;
        ExpressResponse response = (ExpressResponse)adstore;
        // Hands the wrapper this loader, the latest unit id, the cache id, the stored price, the
        // placement and the bidding flag, so it can report events against them.
        BaiDuADStoreNative nonativead = new BaiDuADStoreNative(context,this,response,this.getadstoretypeprovidertype(),showadunitid,this.getcacheuuid(),getadprice(),placetype,isclientbiding());
        return nonativead;
    }

    public boolean isclientbiding()
    {
        // Bidding type 1 counts as client bidding; any other value does not.
        return this.getbidingtype() == 1;
    }

    /**
     * Draws one of 1, 3, 4 or 5 with equal chance, and falls back to 1 if the draw throws.
     */
    private Integer getDSP() {
        Integer dsp = 1;
        try {
            List<Integer> listDsp = new ArrayList<>();
            listDsp.add(1);
            listDsp.add(3);
            listDsp.add(4);
            listDsp.add(5);
            Random random = new Random();
            int randomElement = random.nextInt(listDsp.size());
            dsp = listDsp.get(randomElement);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dsp;
    }
}
