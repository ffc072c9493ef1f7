/*
 * Loads a splash ad for one ad unit through AdSplashManager and passes it to AdCenter once it has
 * loaded and reports ready. getaddata needs a foreground activity: it builds the manager with that
 * activity and a load callback, keeps it in the field and a local holder, and then calls
 * loadSplashAd with the unit id and size. On a load failure, the unit's ADInfo in AdCenter's
 * shared map is updated under the map's lock. A timeout triggers no action.
 */
package com.valtavel.core.booklib.ad.center.provider;

import android.content.Context;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.valtavel.core.base.CustomActivityManager;
import com.valtavel.core.base.CustumApplication;
import com.valtavel.core.booklib.ad.center.ADInfo;
import com.valtavel.core.booklib.ad.center.AdCenter;
import com.valtavel.core.booklib.ad.center.IAdTypeCenter;
import com.valtavel.core.booklib.ad.manager.AdSplashManager;
import com.valtavel.core.booklib.utility.LogUtility;

public class SplashAdProvider implements IAdTypeCenter {
    public static String TAG = SplashAdProvider.class.getName();
    private AdSplashManager mAdSplashManager = null;

    @Override
    public AdCenter.AdTypeEnum getadtype() {
        return AdCenter.AdTypeEnum.splash;
    }

    @Override
    public void getaddata(Context context, AdCenter.AdTypeEnum adTypeEnum, String adunitid, int widthmeasurespecint, int heightmeasurespecint) {
        CustumApplication app = (CustumApplication) context.getApplicationContext();
        // No foreground activity means no manager, so the request ends here and nothing is
        // recorded.
        if (CustomActivityManager.getInstance().getTopActivity() == null) {
            return;
        }
        final AdSplashManager[] managerHolder = new AdSplashManager[1];
        // The chained assignment stores the manager in the field and in the holder the success
        // callback reads, so a later request that replaces the field does not redirect this
        // request's callback.
        mAdSplashManager = managerHolder[0] = new AdSplashManager(CustomActivityManager.getInstance().getTopActivity(), false, new GMSplashAdLoadCallback() {
            @Override
            public void onAdLoadTimeout() {

            }

            @Override
            public void onSplashAdLoadFail(AdError adError) {
                LogUtility.e(TAG, "load feed ad error : " + adError.code + ", " + adError.message);
                // Get, update and put-back of the unit's ADInfo happen under the shared map's
                // lock. A missing key changes nothing, and a null entry ends the callback before
                // the last log.
                synchronized (AdCenter.getInstance().map) {
                    if (AdCenter.getInstance().map.containsKey(adunitid)) {
                        ADInfo adinfo = AdCenter.getInstance().map.get(adunitid);
                        if (adinfo == null) {
                            return;
                        }
                        adinfo.updateaddelaytime(false);
                        AdCenter.getInstance().map.put(adunitid, adinfo);
                    }
                }
                LogUtility.e(TAG, "广告加载失败" + "adunitid：" + adunitid + "，" + "adwidth：" + widthmeasurespecint + "，" + "adheight：" + heightmeasurespecint);
            }

            @Override
            public void onSplashAdLoadSuccess() {
                LogUtility.e(TAG, "load splash ad success ");
                // Only a non-null, ready splash ad reaches addaddata, stored with the caller's
                // context, unit id, width and height. Otherwise the ad is logged and dropped.
                GMSplashAd ad = managerHolder[0].getSplashAd();
                if (ad == null) {
                    LogUtility.e(TAG, "请先加载广告");
                    return;
                }
                if (!ad.isReady()) {
                    LogUtility.e(TAG, "广告已经无效，请重新请求");
                    return;
                }
                LogUtility.e(TAG, "广告加载成功" + "adunitid：" + adunitid + "，" + "adwidth：" + widthmeasurespecint + "，" + "adheight：" + heightmeasurespecint);
                AdCenter.getInstance().addaddata(context, adTypeEnum, adunitid, widthmeasurespecint, heightmeasurespecint, ad);
            }
        });
        if (mAdSplashManager != null) {
            mAdSplashManager.loadSplashAd(adunitid, widthmeasurespecint, heightmeasurespecint);
        }
    }
}
