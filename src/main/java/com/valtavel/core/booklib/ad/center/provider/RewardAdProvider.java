/*
 * Loads a rewarded video for one ad unit through AdRewardManager and passes it to AdCenter as soon
 * as loading finishes. getaddata requires a foreground activity. It creates the manager with a
 * load callback, records it in both the field and a one-slot holder, and then starts the load. On
 * success the callback takes the ad from its own holder and stores it if it is ready. On failure
 * it updates the unit's ADInfo in AdCenter's shared map. The cached event only logs.
 */
package com.valtavel.core.booklib.ad.center.provider;

import android.content.Context;
import android.util.Log;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.valtavel.core.base.CustomActivityManager;
import com.valtavel.core.base.CustumApplication;
import com.valtavel.core.booklib.ad.center.ADInfo;
import com.valtavel.core.booklib.ad.center.AdCenter;
import com.valtavel.core.booklib.ad.center.IAdTypeCenter;
import com.valtavel.core.booklib.ad.manager.AdRewardManager;
import com.valtavel.core.booklib.utility.LogUtility;

public class RewardAdProvider implements IAdTypeCenter {
    private static final String TAG = RewardAdProvider.class.getSimpleName();
    /**
     * The latest manager. A later getaddata call replaces it; a pending callback still
     * fetches the ad from the manager that was created with it.
     */
    private AdRewardManager mAdRewardManager = null;

    @Override
    public AdCenter.AdTypeEnum getadtype() {
        return AdCenter.AdTypeEnum.video;
    }

    @Override
    public void getaddata(Context context, AdCenter.AdTypeEnum adTypeEnum, String adunitid, int widthmeasurespecint, int heightmeasurespecint) {
        CustumApplication app = (CustumApplication) context.getApplicationContext();
        // With no top activity the call returns before any manager exists, so neither the field
        // nor AdCenter changes.
        if (CustomActivityManager.getInstance().getTopActivity() == null) {
            return;
        }
        // The holder gives the anonymous callback a reference to the manager that is being
        // constructed around it, which it could not name otherwise.
        final AdRewardManager[] manager = new AdRewardManager[1];
        mAdRewardManager = new AdRewardManager(CustomActivityManager.getInstance().getTopActivity(), new GMRewardedAdLoadCallback() {
            @Override
            public void onRewardVideoLoadFail(AdError adError) {
                LogUtility.e(TAG, "load feed ad error : " + adunitid + "，" + "adwidth：" + widthmeasurespecint + "，" + "adheight：" + heightmeasurespecint + "，" + adError.code + ", " + adError.message);
                // The ADInfo for the unit is read, updated and put back while the shared map is
                // locked. A unit with no entry is left alone, and a null entry returns without the
                // final log line.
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

            /**
             * 视频广告加载完成的回调，该回调后调用isReady接口判断广告是否有效
             */
            @Override
            public void onRewardVideoAdLoad() {
                LogUtility.e(TAG, "load RewardVideo ad success !");
                // Storage happens here, at load time, not in onRewardVideoCached. A null or
                // not-ready ad is logged and dropped without any ADInfo update.
                GMRewardAd ad = manager[0].getGMRewardAd();
                if (ad == null) {
                    LogUtility.e(TAG, "请先加载广告");
                    return;
                }
                if (!ad.isReady()) {
                    LogUtility.e(TAG, "广告已经无效，请重新请求");
                    return;
                }
                AdCenter.getInstance().addaddata(context, adTypeEnum, adunitid, widthmeasurespecint, heightmeasurespecint, ad);
            }

            /**
             * 视频广告的素材加载完毕
             */
            @Override
            public void onRewardVideoCached() {
                Log.d(TAG, "onRewardVideoCached....缓存成功");
            }
        });

        // The slot must be filled before the load starts, because onRewardVideoAdLoad dereferences
        // it without a null check.
        manager[0] = mAdRewardManager;
        mAdRewardManager.loadAdWithCallback(adunitid, 1);
    }
}
