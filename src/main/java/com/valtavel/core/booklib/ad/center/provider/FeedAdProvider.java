/*
 * Loads native feed ads for one ad unit through AdFeedManager and passes each usable ad to
 * AdCenter with the caller's unit id and size. getaddata needs a foreground activity from
 * CustomActivityManager: it builds the manager around that activity and a load callback, then
 * starts the load. On success, every non-null ad in the returned list that reports ready is
 * stored. On failure, the unit's ADInfo in AdCenter's shared map, if it has one, is updated under
 * the map's lock.
 */
package com.valtavel.core.booklib.ad.center.provider;

import android.content.Context;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.valtavel.core.base.CustomActivityManager;
import com.valtavel.core.base.CustumApplication;
import com.valtavel.core.booklib.ad.center.ADInfo;
import com.valtavel.core.booklib.ad.center.AdCenter;
import com.valtavel.core.booklib.ad.center.IAdTypeCenter;
import com.valtavel.core.booklib.ad.manager.AdFeedManager;
import com.valtavel.core.booklib.utility.LogUtility;

import java.util.List;

public class FeedAdProvider implements IAdTypeCenter {
    public static String TAG = FeedAdProvider.class.getName();

    @Override
    public AdCenter.AdTypeEnum getadtype() {
        return AdCenter.AdTypeEnum.feed;
    }

    @Override
    public void getaddata(Context context, AdCenter.AdTypeEnum adTypeEnum, String adunitid, int widthmeasurespecint, int heightmeasurespecint) {
        // The cast requires the context's application to be a CustumApplication and throws
        // ClassCastException otherwise, even when no activity is on top.
        CustumApplication app = (CustumApplication) context.getApplicationContext();
        // Without a foreground activity no manager can be built, so the request is dropped
        // silently and no ADInfo is touched.
        if (CustomActivityManager.getInstance().getTopActivity() == null) {
            return;
        }
        AdFeedManager feedManager = new AdFeedManager(CustomActivityManager.getInstance().getTopActivity(), new GMNativeAdLoadCallback() {
            @Override
            public void onAdLoaded(List<GMNativeAd> list) {
                //加载成功后的回调
                if (list != null && !list.isEmpty()) {
                    // One response can hold several ads, and each one that passes the checks gets
                    // its own addaddata call with the same unit id and size: three ready ads mean
                    // three calls.
                    for (GMNativeAd ad : list) {
                        if (ad == null) {
                            LogUtility.e(TAG, "请先加载广告");
                            continue;
                        }
                        if (!ad.isReady()) {
                            LogUtility.e(TAG, "广告已经无效，请重新请求");
                            continue;
                        }
                        LogUtility.e(TAG, "广告加载成功" + "adunitid：" + adunitid + "，" + "adwidth：" + widthmeasurespecint + "，" + "adheight：" + heightmeasurespecint);
                        AdCenter.getInstance().addaddata(context, adTypeEnum, adunitid, widthmeasurespecint, heightmeasurespecint, ad);
                    }
                    return;
                }
                LogUtility.e(TAG, "on FeedAdLoaded: ad is null!");
            }

            @Override
            public void onAdLoadedFail(AdError adError) {
                LogUtility.e(TAG, "load feed ad error : " + adunitid + "，" + "adwidth：" + widthmeasurespecint + "，" + "adheight：" + heightmeasurespecint + "，" + adError.code + ", " + adError.message);
                // The map is shared with the other providers' callbacks, so the lookup, update and
                // put-back run under its lock. A missing key records nothing; a key mapped to null
                // returns from the callback, which also skips the closing log line.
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
        });
        feedManager.loadAdWithCallback(adunitid, 1, 1, widthmeasurespecint, heightmeasurespecint);
    }
}
