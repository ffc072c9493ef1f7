/*
 * Loads Baidu express feed ads for a GroMore custom native slot. load moves the work onto a thread
 * pool, reads the slot id and an optional JSON with a placetype, looks up that placement's last
 * eCPM, and sends it with a random getDSP value as custom extras. Each returned ExpressResponse is
 * wrapped in a NativeExpressAd, priced from its eCPM level under client bidding. The wrapped list
 * stays in a field so receiveBidResult can pass GroMore's bid outcome to every ad from the latest
 * load.
 */
package com.valtavel.core.booklib.ad.gromore.adapter.baiduextend;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.ad.custom.nativeAd.GMCustomNativeAdapter;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.valtavel.core.booklib.ad.center.AdCenter;
import com.valtavel.core.booklib.ad.gromore.adapter.AdapterUtility;
import com.valtavel.core.booklib.utility.AppUtility;
import com.valtavel.core.booklib.utility.StringUtility;
import com.valtavel.core.booklib.utility.ThreadUtility;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

/*
    百度原生信息流广告1.0
 */
public class CustomerNativeAdapter1 extends GMCustomNativeAdapter {

    /**
     * Adapter context set in load and handed to the Baidu manager and to each wrapped ad.
     */
    private Context mcontext;
    private BaiduNativeManager mBaiduNativeManager;
    /**
     * Null until the first onNativeLoad; each successful load replaces it with a fresh list.
     */
    private List<NativeExpressAd> NativeExpressAds;
    /**
     * Not reset between loads, so a load whose JSON has no placetype keeps the previous value.
     */
    private AdCenter.ADPlaceTypeEnum adplacetype;

    @Override
    public void load(Context context, GMAdSlotNative gmAdSlotNative, GMCustomServiceConfig gmCustomServiceConfig) {
        ThreadUtility.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                mcontext = AdapterUtility.getadaptercontext(context);
                int width=gmAdSlotNative.getWidth();
                int height=gmAdSlotNative.getHeight();
                String unitid=gmCustomServiceConfig.getADNNetworkSlotId();
                String jsonstr=gmCustomServiceConfig.getCustomAdapterJson();
                // Stays 0 when there is no JSON or no known place type, and is then sent as extra
                // "B" = "0".
                Integer eCPM = 0;
                if (StringUtility.isNotNull(jsonstr)) {
                    JSONObject jsonObject = JSONObject.parseObject(jsonstr);
                    if (jsonObject!=null&&jsonObject.containsKey("placetype")) {
                        adplacetype=AdCenter.ADPlaceTypeEnum.getadplacetype(jsonObject.getString("placetype"));
                    }
                    if (adplacetype!=null) {
                        eCPM = AdCenter.getInstance().getplacelastecpm(mcontext, adplacetype);
                    }
                }
                mBaiduNativeManager = new BaiduNativeManager(mcontext, unitid);
                // Both extras go as strings, for example "A" = "3" and "B" = "0".
                RequestParameters requestParameters = new RequestParameters.Builder()
                        .downloadAppConfirmPolicy(1)
                        .addCustExt("A",getDSP()+"")
                        .addCustExt("B",eCPM+"")
                        .build();

                BaiduNativeManager.ExpressAdListener expressAdListener = new BaiduNativeManager.ExpressAdListener() {
                    @Override
                    public void onNativeLoad(List<ExpressResponse> eList) {
                        try {
                            NativeExpressAds=new ArrayList<>();
                            for (ExpressResponse response:eList){
                                NativeExpressAd ad=new NativeExpressAd(mcontext,response,getBiddingType(),adplacetype);
                                // Example: level "120" gives a bid price of 120.0; an empty or "0"
                                // level sets no price. A non-numeric level throws and is caught
                                // below, failing the whole load.
                                if (isclientbiding()&&StringUtility.isNotNull(response.getECPMLevel())&&Integer.parseInt(response.getECPMLevel())>0){
                                    ad.setBiddingPrice(Double.parseDouble(response.getECPMLevel()));
                                }
                                NativeExpressAds.add(ad);
                            }
                            // Reports the whole list at once, which is empty if Baidu returned no
                            // responses.
                            callLoadSuccess(NativeExpressAds);
                        } catch (Exception e) {
                            // Any exception while wrapping, including a bad eCPM level, is
                            // reported and turned into load failure 10003.
                            AppUtility.reportthreaderror(context);
                            GMCustomAdError cAdError = new GMCustomAdError(10003, "获取广告数据后异常");
                            callLoadFail(cAdError);
                        }
                    }

                    @Override
                    public void onLpClosed() {
                    }

                    @Override
                    public void onNoAd(int i, String s) {
                        // Baidu's code and message are passed to GroMore unchanged; onNativeFail
                        // below does the same.
                        GMCustomAdError cAdError = new GMCustomAdError(i, s);
                        callLoadFail(cAdError);
                    }

                    @Override
                    public void onNativeFail(int i, String s) {
                        GMCustomAdError cAdError = new GMCustomAdError(i, s);
                        callLoadFail(cAdError);
                    }

                    @Override
                    public void onVideoDownloadFailed() {
                    }

                    @Override
                    public void onVideoDownloadSuccess() {
                    }
                };
                mBaiduNativeManager.loadExpressAd(requestParameters,expressAdListener);
            }
        });

    }

    /*
        是否使用客户端竞价
     */
    public boolean isclientbiding(){
        if (getBiddingType()== 1){
            return true;
        }else {
            return false;
        }
    }
    /*
        返回竞价结果
     */
    @Override
    public void receiveBidResult(boolean isWin, double winPrice, int lossReason,
                                 Map<String, Object> extraData) {
        // Does nothing if no ads have loaded yet.
        if(NativeExpressAds!=null&&NativeExpressAds.size()>0){
            for (NativeExpressAd ad:NativeExpressAds){
                ad.receiveBidResult(isWin, winPrice, lossReason, extraData);
            }
        }
    }

    /**
     * Picks one of 1, 3, 4 or 5 with equal chance; 1 is the fallback if anything throws.
     */
    private Integer getDSP(){
        Integer DSP=1;
        try {
            List<Integer> mlist=new ArrayList<>();
            mlist.add(1);
            mlist.add(3);
            mlist.add(4);
            mlist.add(5);
            Random random=new Random();
            int index = random.nextInt(mlist.size());
            DSP= mlist.get(index);
        }catch (Exception e){
            e.printStackTrace();
        }
        return DSP;
    }
}
