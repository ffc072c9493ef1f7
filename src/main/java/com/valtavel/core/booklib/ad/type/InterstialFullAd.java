/*
 * Loads and shows full-screen interstitial ads through a mediation SDK, and reports each ad's
 * lifecycle to the host screen and to an action-report call. Every public method takes an ad unit
 * id. The first two request a new ad through AdInterstitialFullManager and show it once its
 * material is cached. loadFullScreenAd instead takes an already cached ad from AdCenter through
 * ADData and shows it at once. Outcomes reach the caller only as empty messages on the Handler
 * given to the constructor, and each path uses its own message codes. Impressions, clicks and
 * failures go to AppUtility.reportadaction, and the shared manager field is replaced by each fresh
 * load.
 */
package com.valtavel.core.booklib.ad.type;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.bytedance.msdk.adapter.util.Logger;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;
import com.valtavel.core.base.CustumApplication;
import com.valtavel.core.booklib.ad.adstore.ADStore;
import com.valtavel.core.booklib.ad.center.ADData;
import com.valtavel.core.booklib.ad.center.ADInfo;
import com.valtavel.core.booklib.ad.center.AdCenter;
import com.valtavel.core.booklib.ad.manager.AdInterstitialFullManager;
import com.valtavel.core.booklib.utility.AppUtility;
import com.valtavel.core.booklib.utility.LogUtility;
import com.valtavel.core.booklib.utility.MathUtility;
import com.valtavel.core.booklib.utility.StringUtility;

import java.util.Map;

/**
 * One instance can serve several loads. Only the two fresh-load methods write
 * mAdInterstitialFullManager, so destroy acts on whichever of them ran last.
 */
public class InterstialFullAd {
    private static final String TAG = "TMediationSDK_DEMO_" + InterstialFullAd.class.getSimpleName();
    //插屏全屏广告管理类
    private AdInterstitialFullManager mAdInterstitialFullManager;
    /**
     * Used to build the manager, to show ads, to show debug toasts and as the context for every
     * report call.
     */
    private Activity activity;
    /**
     * Every failure, close and show path calls sendEmptyMessage on this without a null check, so
     * callers must pass a non-null Handler.
     */
    private Handler handler = null;
    private CustumApplication application = null;

    /**
     * 初始化
     *
     * @param activity 上下文
     */
    public InterstialFullAd(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
        // The cast requires the app's Application to be a CustumApplication; any other type makes
        // the constructor throw ClassCastException.
        this.application = (CustumApplication) activity.getApplicationContext();
    }

    /**
     * 加载插屏广告
     */
    public void loadInterstialFullAd(final String mAdUnitId, int adtype, int adnumber) {
        // An exception while building the manager or starting the load is only printed, and the
        // caller then gets no Handler message, because only the SDK callbacks send one.
        try {
            //创建聚合插屏广告管理类
            mAdInterstitialFullManager = new AdInterstitialFullManager(activity, new GMInterstitialFullAdLoadCallback() {
                //插屏广告广告加载失败的回调，error中封装了错误码和错误信息
                @Override
                public void onInterstitialFullLoadFail(AdError error) {
                    // On load failure the caller gets 10000052 and a report with action code "4"
                    // and "-1" placeholders. Every failure report in this class has this shape.
                    LogUtility.e(TAG, "load interaction ad error : " + error.code + ", " + error.message);
                    handler.sendEmptyMessage(10000052);
                    AppUtility.reportadaction(activity, "gromore", mAdUnitId, "4", "-1", "-1", "-1", "-1", "");
                }

                //插屏广告加载成功的回调
                @Override
                public void onInterstitialFullAdLoad() {
                    // Load success only logs; the ad is shown later, when onInterstitialFullCached
                    // fires.
                    LogUtility.e(TAG, "load interaction ad success ! ");
                }

                //插屏广告视频素材加载完成的回调
                @Override
                public void onInterstitialFullCached() {
                    Log.d(TAG, "onFullVideoCached....缓存成功！");
                    // The field is read when the callback runs, not when the load started, so
                    // after a later load call it refers to the newer manager.
                    if (mAdInterstitialFullManager != null) {
                        //展示插屏广告
                        GMInterstitialFullAd ad = mAdInterstitialFullManager.getGMInterstitialFullAd();
                        // showInterFullAd checks for null and readiness itself. If either fails,
                        // it sends 10000023 and a failure report.
                        showInterFullAd(mAdUnitId, ad);
                    }
                }
            });
            //调用load广告
            mAdInterstitialFullManager.loadAdWithCallback(mAdUnitId, adtype, adnumber);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载章节页全屏广告
     */
    public void loadInterstialFullAdReadPage(final String mAdUnitId, int adtype, int adnumber) {
        // As in loadInterstialFullAd, an exception here is only printed and no Handler message is
        // sent.
        try {
            //创建聚合插屏广告管理类
            mAdInterstitialFullManager = new AdInterstitialFullManager(activity, new GMInterstitialFullAdLoadCallback() {
                //插屏广告广告加载失败的回调，error中封装了错误码和错误信息
                @Override
                public void onInterstitialFullLoadFail(AdError error) {
                    LogUtility.e(TAG, "load interaction ad error : " + error.code + ", " + error.message);
                    // This path uses 10000059 for load failure, for show failure and for an
                    // unready ad, so the caller receives one code for all three.
                    handler.sendEmptyMessage(10000059);
                    AppUtility.reportadaction(activity, "gromore", mAdUnitId, "4", "-1", "-1", "-1", "-1", "");
                }

                //插屏广告加载成功的回调
                @Override
                public void onInterstitialFullAdLoad() {
                    LogUtility.e(TAG, "load interaction ad success ! ");
                }

                //插屏广告视频素材加载完成的回调
                @Override
                public void onInterstitialFullCached() {
                    Log.d(TAG, "onFullVideoCached....缓存成功！");
                    // Showing needs all three: a manager, an ad from it, and isReady true. If any
                    // fails, the else branch reports failure. The getter is called again on each
                    // check rather than once.
                    if (mAdInterstitialFullManager != null && mAdInterstitialFullManager.getGMInterstitialFullAd() != null && mAdInterstitialFullManager.getGMInterstitialFullAd().isReady()) {
                        GMInterstitialFullAd mInterstitialFullAd = mAdInterstitialFullManager.getGMInterstitialFullAd();
                        // The listener is attached before showAd so that show, click and close
                        // events reach the Handler and the reports.
                        mInterstitialFullAd.setAdInterstitialFullListener(new GMInterstitialFullAdListener() {
                            @Override
                            public void onInterstitialFullShow() {
                                Log.d(TAG, "onInterstitialFullShow");
                                // Each field starts at "-1", except requestid, which starts empty.
                                // A value from getShowEcpm replaces its default only when
                                // StringUtility.isNotNull accepts it.
                                String segmentid = "-1";
                                String network = "-1";
                                String unitid = "-1";
                                String requestid = "";
                                String ecpm = "-1";
                                // An exception while reading the ecpm info is swallowed. The
                                // impression report below then still goes out, with whatever
                                // fields were filled before the throw.
                                try {
                                    if (mInterstitialFullAd != null && mInterstitialFullAd.getShowEcpm() != null) {
                                        // The segment id goes to AdCenter before any check on it,
                                        // so a null or empty id is passed through unchanged.
                                        AdCenter.getInstance().updateadlastsegment(mAdUnitId, mInterstitialFullAd.getShowEcpm().getSegmentId());
                                        if (StringUtility.isNotNull(mInterstitialFullAd.getShowEcpm().getSegmentId())) {
                                            segmentid = mInterstitialFullAd.getShowEcpm().getSegmentId();
                                        }
                                        if (StringUtility.isNotNull(mInterstitialFullAd.getShowEcpm().getAdNetworkPlatformName())) {
                                            network = mInterstitialFullAd.getShowEcpm().getAdNetworkPlatformName();
                                        }
                                        if (StringUtility.isNotNull(mInterstitialFullAd.getShowEcpm().getAdNetworkRitId())) {
                                            unitid = mInterstitialFullAd.getShowEcpm().getAdNetworkRitId();
                                        }
                                        if (StringUtility.isNotNull(mInterstitialFullAd.getShowEcpm().getPreEcpm())) {
                                            ecpm = mInterstitialFullAd.getShowEcpm().getPreEcpm();
                                        }
                                        if (StringUtility.isNotNull(mInterstitialFullAd.getShowEcpm().getRequestId())) {
                                            requestid = mInterstitialFullAd.getShowEcpm().getRequestId();
                                        }
                                        // The scenario show report is sent at display time, and
                                        // only for a non-empty scenario id.
                                        if (!StringUtility.isNullOrEmpty(mInterstitialFullAd.getShowEcpm().getScenarioId())) {
                                            ADStore.getInstance().reportadshow(activity, mAdUnitId, mInterstitialFullAd.getShowEcpm().getScenarioId());
                                        }
                                    }
                                } catch (Exception e) {

                                }
                                // Action code "0" marks an impression. Clicks send "3" and
                                // failures send "4", each with the same nine-argument layout.
                                AppUtility.reportadaction(activity, "gromore", mAdUnitId, "0", segmentid, network, unitid, ecpm, requestid);
                            }

                            @Override
                            public void onInterstitialFullShowFail(AdError error) {
                                Log.d(TAG, "onInterstitialFullShowFail");
                                // A show failure reuses the load-failure code 10000059 for this
                                // path.
                                handler.sendEmptyMessage(10000059);
                                AppUtility.reportadaction(activity, "gromore", mAdUnitId, "4", "-1", "-1", "-1", "-1", "");
                            }

                            @Override
                            public void onInterstitialFullClick() {
                                Log.d(TAG, "onInterstitialFullClick");
                                // A click builds the same five fields as the impression and
                                // updates the segment again, but sends no scenario report.
                                String segmentid = "-1";
                                String network = "-1";
                                String unitid = "-1";
                                String requestid = "";
                                String ecpm = "-1";
                                try {
                                    if (mInterstitialFullAd != null && mInterstitialFullAd.getShowEcpm() != null) {
                                        AdCenter.getInstance().updateadlastsegment(mAdUnitId, mInterstitialFullAd.getShowEcpm().getSegmentId());
                                        if (StringUtility.isNotNull(mInterstitialFullAd.getShowEcpm().getSegmentId())) {
                                            segmentid = mInterstitialFullAd.getShowEcpm().getSegmentId();
                                        }
                                        if (StringUtility.isNotNull(mInterstitialFullAd.getShowEcpm().getAdNetworkPlatformName())) {
                                            network = mInterstitialFullAd.getShowEcpm().getAdNetworkPlatformName();
                                        }
                                        if (StringUtility.isNotNull(mInterstitialFullAd.getShowEcpm().getAdNetworkRitId())) {
                                            unitid = mInterstitialFullAd.getShowEcpm().getAdNetworkRitId();
                                        }
                                        if (StringUtility.isNotNull(mInterstitialFullAd.getShowEcpm().getPreEcpm())) {
                                            ecpm = mInterstitialFullAd.getShowEcpm().getPreEcpm();
                                        }
                                        if (StringUtility.isNotNull(mInterstitialFullAd.getShowEcpm().getRequestId())) {
                                            requestid = mInterstitialFullAd.getShowEcpm().getRequestId();
                                        }
                                    }
                                } catch (Exception e) {

                                }
                                try {
                                    // In ad debug mode, a long toast shows the unit and the
                                    // winning source. With no ecpm info it reads
                                    // "adunitid:U,segmentid:-1,network:-1,unitid:-1" for unit U.
                                    // Any exception from the toast is ignored so the click report
                                    // still runs.
                                    if (application != null && application.isAddebugmode()) {
                                        String showstr = "adunitid:" + mAdUnitId + ",segmentid:" + segmentid + ",network:" + network + ",unitid:" + unitid;
                                        Toast.makeText(activity, showstr, Toast.LENGTH_LONG).show();
                                    }
                                } catch (Exception e) {

                                }
                                // Click report with action code "3", using the fields gathered
                                // above or their defaults.
                                AppUtility.reportadaction(activity, "gromore", mAdUnitId, "3", segmentid, network, unitid, ecpm, requestid);
                            }

                            @Override
                            public void onInterstitialFullClosed() {
                                Log.d(TAG, "onInterstitialFullClosed");
                                // Close sends 10000022, the same code that showInterFullAd uses
                                // for close.
                                handler.sendEmptyMessage(10000022);
                            }

                            @Override
                            public void onVideoComplete() {
                                Log.d(TAG, "onVideoComplete");
                            }

                            @Override
                            public void onVideoError() {
                                Log.d(TAG, "onVideoError");
                                // A video error is reported as a failure, but no Handler message
                                // is sent, so the screen learns of it only if a close or
                                // show-failure callback follows.
                                AppUtility.reportadaction(activity, "gromore", mAdUnitId, "4", "-1", "-1", "-1", "-1", "");
                            }

                            @Override
                            public void onSkippedVideo() {
                                Log.d(TAG, "onSkippedVideo");
                            }

                            @Override
                            public void onAdOpened() {
                                Log.d(TAG, "onAdOpened");
                            }

                            @Override
                            public void onAdLeftApplication() {
                                Log.d(TAG, "onAdLeftApplication");
                            }

                            /** 广告素材播放完成或者达到满足激励的条件后服务端奖励成功后的回调 */
                            @Override
                            public void onRewardVerify(RewardItem rewardItem) {
                                // This only logs. When customData has adnName "gdt", it also logs
                                // transId. String.valueOf turns a null adnName into "null", so the
                                // switch never receives a null key, which would throw.
                                Map<String, Object> customData = rewardItem.getCustomData();
                                if (customData != null) {
                                    //以下为不同广告平台的透传数据
                                    String adnName = (String) customData.get("adnName");
                                    switch (String.valueOf(adnName)) {
                                        case "gdt":
                                            Logger.d(TAG, "rewardItem gdt: " + customData.get("transId"));
                                            break;
                                    }
                                }
                                Log.d(TAG, "onRewardVerify");
                            }
                        });
                        // Called from the cached callback, so the ad appears as soon as its
                        // material is ready, with no further call from the screen.
                        mInterstitialFullAd.showAd(activity);
                    } else {
                        // The ad is missing or not ready once cached: this sends 10000059 and a
                        // failure report, and does not retry.
                        handler.sendEmptyMessage(10000059);
                        AppUtility.reportadaction(activity, "gromore", mAdUnitId, "4", "-1", "-1", "-1", "-1", "");
                    }
                }
            });
            //调用load广告
            mAdInterstitialFullManager.loadAdWithCallback(mAdUnitId, adtype, adnumber);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载全屏广告
     */
    public void loadFullScreenAd(String mAdUnitId, int adtype, int adnumber) {
        // The try wraps the whole lookup. If an exception is caught, the final loadsuccess check
        // is skipped, and the caller gets no message.
        try {
            // Set only when a ready cached ad is found and about to be shown. A blank unit id, an
            // unknown unit or an unready ad all leave it false and lead to 10000038.
            boolean loadsuccess = false;
            //从缓存取有效的插屏全屏广告数据
            ADData<GMInterstitialFullAd> madobject = new ADData<>();
            if (StringUtility.isNotNull(mAdUnitId)) {
                // A null ADInfo means AdCenter has nothing for this unit, and the method falls
                // through to the failure message.
                ADInfo madobject2 = AdCenter.getInstance().getadinfo(mAdUnitId);
                if (madobject2 != null) {
                    // getvalidaddata picks the ad from the stored ADInfo. The isReady check below
                    // still guards against an ad that cannot be shown yet.
                    GMInterstitialFullAd mInterstitialFullAd = madobject.getvalidaddata(activity, madobject2);
                    if (mInterstitialFullAd != null && mInterstitialFullAd.isReady()) {
                        loadsuccess = true;
                        mInterstitialFullAd.setAdInterstitialFullListener(new GMInterstitialFullAdListener() {
                            @Override
                            public void onInterstitialFullShow() {
                                Log.d(TAG, "onInterstitialFullShow");
                                // On this path an impression only updates the segment and sends
                                // 10000036. It sends no impression report, no ecpm record and no
                                // scenario report.
                                try {
                                    if (mInterstitialFullAd != null && mInterstitialFullAd.getShowEcpm() != null) {
                                        AdCenter.getInstance().updateadlastsegment(mAdUnitId, mInterstitialFullAd.getShowEcpm().getSegmentId());
                                    }
                                } catch (Exception e) {

                                }
                                handler.sendEmptyMessage(10000036);
                            }

                            @Override
                            public void onInterstitialFullShowFail(AdError error) {
                                Log.d(TAG, "onInterstitialFullShowFail");
                                // A show failure sends 10000038, the same code as finding no
                                // cached ad, plus a failure report.
                                handler.sendEmptyMessage(10000038);
                                AppUtility.reportadaction(activity, "gromore", mAdUnitId, "4", "-1", "-1", "-1", "-1", "");
                            }

                            @Override
                            public void onInterstitialFullClick() {
                                Log.d(TAG, "onInterstitialFullClick");
                                // Click handling matches the other paths: the fields start at
                                // their defaults and are filled from getShowEcpm when present.
                                String segmentid = "-1";
                                String network = "-1";
                                String unitid = "-1";
                                String requestid = "";
                                String ecpm = "-1";
                                try {
                                    if (mInterstitialFullAd != null && mInterstitialFullAd.getShowEcpm() != null) {
                                        AdCenter.getInstance().updateadlastsegment(mAdUnitId, mInterstitialFullAd.getShowEcpm().getSegmentId());
                                        if (StringUtility.isNotNull(mInterstitialFullAd.getShowEcpm().getSegmentId())) {
                                            segmentid = mInterstitialFullAd.getShowEcpm().getSegmentId();
                                        }
                                        if (StringUtility.isNotNull(mInterstitialFullAd.getShowEcpm().getAdNetworkPlatformName())) {
                                            network = mInterstitialFullAd.getShowEcpm().getAdNetworkPlatformName();
                                        }
                                        if (StringUtility.isNotNull(mInterstitialFullAd.getShowEcpm().getAdNetworkRitId())) {
                                            unitid = mInterstitialFullAd.getShowEcpm().getAdNetworkRitId();
                                        }
                                        if (StringUtility.isNotNull(mInterstitialFullAd.getShowEcpm().getPreEcpm())) {
                                            ecpm = mInterstitialFullAd.getShowEcpm().getPreEcpm();
                                        }
                                        if (StringUtility.isNotNull(mInterstitialFullAd.getShowEcpm().getRequestId())) {
                                            requestid = mInterstitialFullAd.getShowEcpm().getRequestId();
                                        }
                                    }
                                } catch (Exception e) {

                                }
                                try {
                                    // The same debug-mode toast as the other click handlers, shown
                                    // only when the application reports ad debug mode.
                                    if (application != null && application.isAddebugmode()) {
                                        String showstr = "adunitid:" + mAdUnitId + ",segmentid:" + segmentid + ",network:" + network + ",unitid:" + unitid;
                                        Toast.makeText(activity, showstr, Toast.LENGTH_LONG).show();
                                    }
                                } catch (Exception e) {

                                }
                                AppUtility.reportadaction(activity, "gromore", mAdUnitId, "3", segmentid, network, unitid, ecpm, requestid);
                            }

                            @Override
                            public void onInterstitialFullClosed() {
                                Log.d(TAG, "onInterstitialFullClosed");
                                // Close on this path sends 10000039, a different code from the
                                // 10000022 used by the fresh-load paths.
                                handler.sendEmptyMessage(10000039);
                            }

                            @Override
                            public void onVideoComplete() {
                                Log.d(TAG, "onVideoComplete");
                            }

                            @Override
                            public void onVideoError() {
                                Log.d(TAG, "onVideoError");
                                // A video error is reported as a failure without a Handler
                                // message.
                                AppUtility.reportadaction(activity, "gromore", mAdUnitId, "4", "-1", "-1", "-1", "-1", "");
                            }

                            @Override
                            public void onSkippedVideo() {
                                Log.d(TAG, "onSkippedVideo");
                            }

                            @Override
                            public void onAdOpened() {
                                Log.d(TAG, "onAdOpened");
                            }

                            @Override
                            public void onAdLeftApplication() {
                                Log.d(TAG, "onAdLeftApplication");
                            }

                            /** 广告素材播放完成或者达到满足激励的条件后服务端奖励成功后的回调 */
                            @Override
                            public void onRewardVerify(RewardItem rewardItem) {
                                // Logs only; a null adnName becomes "null" through String.valueOf
                                // before the switch.
                                Map<String, Object> customData = rewardItem.getCustomData();
                                if (customData != null) {
                                    //以下为不同广告平台的透传数据
                                    String adnName = (String) customData.get("adnName");
                                    switch (String.valueOf(adnName)) {
                                        case "gdt":
                                            Logger.d(TAG, "rewardItem gdt: " + customData.get("transId"));
                                            break;
                                    }
                                }
                                Log.d(TAG, "onRewardVerify");
                            }
                        });
                        // The ad is shown at once, since it came from the cache already ready.
                        mInterstitialFullAd.showAd(activity);
                    }
                }
            }
            if (!loadsuccess) {
                // The caller hears of a missing, unknown or unready cached ad only through this
                // message.
                handler.sendEmptyMessage(10000038);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 展示插屏广告
     */
    private void showInterFullAd(final String mAdUnitId, final GMInterstitialFullAd mInterstitialFullAd) {
        // Requires a non-null, ready ad. Otherwise it sends 10000023 and a failure report without
        // setting a listener.
        if (mInterstitialFullAd != null && mInterstitialFullAd.isReady()) {
            //插屏广告展示监听，可监听展示、点击、关闭
            mInterstitialFullAd.setAdInterstitialFullListener(new GMInterstitialFullAdListener() {
                @Override
                public void onInterstitialFullShow() {
                    Log.d(TAG, "onInterstitialFullShow");
                    // Same defaults as the other impression handlers: "-1" for each field and an
                    // empty requestid.
                    String segmentid = "-1";
                    String network = "-1";
                    String unitid = "-1";
                    String requestid = "";
                    String ecpm = "-1";
                    try {
                        if (mInterstitialFullAd != null && mInterstitialFullAd.getShowEcpm() != null) {
                            // The winning segment is stored in AdCenter before the display fields
                            // are filled, so it is recorded even if a later read throws.
                            AdCenter.getInstance().updateadlastsegment(mAdUnitId, mInterstitialFullAd.getShowEcpm().getSegmentId());
                            if (StringUtility.isNotNull(mInterstitialFullAd.getShowEcpm().getSegmentId())) {
                                segmentid = mInterstitialFullAd.getShowEcpm().getSegmentId();
                            }
                            if (StringUtility.isNotNull(mInterstitialFullAd.getShowEcpm().getAdNetworkPlatformName())) {
                                network = mInterstitialFullAd.getShowEcpm().getAdNetworkPlatformName();
                            }
                            if (StringUtility.isNotNull(mInterstitialFullAd.getShowEcpm().getAdNetworkRitId())) {
                                unitid = mInterstitialFullAd.getShowEcpm().getAdNetworkRitId();
                            }
                            // Only this impression handler feeds AdCenter.addadshowecpm. The ecpm
                            // string is parsed as a double and passed to MathUtility.double2int
                            // with -1 as the second argument, and only results of 0 or more are
                            // recorded.
                            if (StringUtility.isNotNull(mInterstitialFullAd.getShowEcpm().getPreEcpm())) {
                                ecpm = mInterstitialFullAd.getShowEcpm().getPreEcpm();
                                // A non-numeric ecpm makes parseDouble throw. The catch below then
                                // skips requestid and the scenario report, but ecpm has already
                                // been assigned, so the action report still carries the raw
                                // string.
                                int ecpmInt = MathUtility.double2int(Double.parseDouble(ecpm), -1);
                                if (ecpmInt >= 0) {
                                    AdCenter.getInstance().addadshowecpm(activity, mAdUnitId, ecpmInt);
                                }
                            }
                            if (StringUtility.isNotNull(mInterstitialFullAd.getShowEcpm().getRequestId())) {
                                requestid = mInterstitialFullAd.getShowEcpm().getRequestId();
                            }
                            // The scenario show report goes out only for a non-empty scenario id,
                            // at display time.
                            if (!StringUtility.isNullOrEmpty(mInterstitialFullAd.getShowEcpm().getScenarioId())) {
                                ADStore.getInstance().reportadshow(activity, mAdUnitId, mInterstitialFullAd.getShowEcpm().getScenarioId());
                            }
                        }
                    } catch (Exception e) {

                    }
                    // The impression report is sent even when the ecpm info was missing or reading
                    // it threw, using the defaults in that case.
                    AppUtility.reportadaction(activity, "gromore", mAdUnitId, "0", segmentid, network, unitid, ecpm, requestid);
                }

                @Override
                public void onInterstitialFullShowFail(AdError error) {
                    Log.d(TAG, "onInterstitialFullShowFail");
                    // A show failure sends 10000023, the same code as an unready ad in the else
                    // branch below.
                    handler.sendEmptyMessage(10000023);
                    AppUtility.reportadaction(activity, "gromore", mAdUnitId, "4", "-1", "-1", "-1", "-1", "");
                }

                @Override
                public void onInterstitialFullClick() {
                    Log.d(TAG, "onInterstitialFullClick");
                    // A click collects the same five fields, but does not record ecpm in AdCenter
                    // and sends no scenario report.
                    String segmentid = "-1";
                    String network = "-1";
                    String unitid = "-1";
                    String requestid = "";
                    String ecpm = "-1";
                    try {
                        if (mInterstitialFullAd != null && mInterstitialFullAd.getShowEcpm() != null) {
                            AdCenter.getInstance().updateadlastsegment(mAdUnitId, mInterstitialFullAd.getShowEcpm().getSegmentId());
                            if (StringUtility.isNotNull(mInterstitialFullAd.getShowEcpm().getSegmentId())) {
                                segmentid = mInterstitialFullAd.getShowEcpm().getSegmentId();
                            }
                            if (StringUtility.isNotNull(mInterstitialFullAd.getShowEcpm().getAdNetworkPlatformName())) {
                                network = mInterstitialFullAd.getShowEcpm().getAdNetworkPlatformName();
                            }
                            if (StringUtility.isNotNull(mInterstitialFullAd.getShowEcpm().getAdNetworkRitId())) {
                                unitid = mInterstitialFullAd.getShowEcpm().getAdNetworkRitId();
                            }
                            if (StringUtility.isNotNull(mInterstitialFullAd.getShowEcpm().getPreEcpm())) {
                                ecpm = mInterstitialFullAd.getShowEcpm().getPreEcpm();
                            }
                            if (StringUtility.isNotNull(mInterstitialFullAd.getShowEcpm().getRequestId())) {
                                requestid = mInterstitialFullAd.getShowEcpm().getRequestId();
                            }
                        }
                    } catch (Exception e) {

                    }
                    try {
                        // The debug toast is shown only in ad debug mode, and any exception it
                        // throws is ignored.
                        if (application != null && application.isAddebugmode()) {
                            String showstr = "adunitid:" + mAdUnitId + ",segmentid:" + segmentid + ",network:" + network + ",unitid:" + unitid;
                            Toast.makeText(activity, showstr, Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {

                    }
                    // Click report with action code "3".
                    AppUtility.reportadaction(activity, "gromore", mAdUnitId, "3", segmentid, network, unitid, ecpm, requestid);
                }

                @Override
                public void onInterstitialFullClosed() {
                    Log.d(TAG, "onInterstitialFullClosed");
                    // Close sends 10000022, shared with the read-page path.
                    handler.sendEmptyMessage(10000022);
                }

                @Override
                public void onVideoComplete() {
                    Log.d(TAG, "onVideoComplete");
                }

                @Override
                public void onVideoError() {
                    Log.d(TAG, "onVideoError");
                    // A video error sends a failure report with no Handler message.
                    AppUtility.reportadaction(activity, "gromore", mAdUnitId, "4", "-1", "-1", "-1", "-1", "");
                }

                @Override
                public void onSkippedVideo() {
                    Log.d(TAG, "onSkippedVideo");
                }

                @Override
                public void onAdOpened() {
                    Log.d(TAG, "onAdOpened");
                }

                @Override
                public void onAdLeftApplication() {
                    Log.d(TAG, "onAdLeftApplication");
                }

                /** 广告素材播放完成或者达到满足激励的条件后服务端奖励成功后的回调 */
                @Override
                public void onRewardVerify(RewardItem rewardItem) {
                    // Logs only, with a "gdt" adnName also logging transId. String.valueOf keeps a
                    // missing adnName out of the switch as "null".
                    Map<String, Object> customData = rewardItem.getCustomData();
                    if (customData != null) {
                        //以下为不同广告平台的透传数据
                        String adnName = (String) customData.get("adnName");
                        switch (String.valueOf(adnName)) {
                            case "gdt":
                                Logger.d(TAG, "rewardItem gdt: " + customData.get("transId"));
                                break;
                        }
                    }
                    Log.d(TAG, "onRewardVerify");
                }
            });
            // The listener is set above before showing, so the first show callback already reaches
            // it.
            mInterstitialFullAd.showAd(activity);
        } else {
            // Null or unready ad: the screen gets 10000023 and a failure report is sent.
            handler.sendEmptyMessage(10000023);
            AppUtility.reportadaction(activity, "gromore", mAdUnitId, "4", "-1", "-1", "-1", "-1", "");
        }
    }

    /**
     * Releases only the manager from the latest loadInterstialFullAd or
     * loadInterstialFullAdReadPage call, and does nothing if neither has run. Ads shown by
     * loadFullScreenAd are not held here.
     */
    public void destroy() {
        if (mAdInterstitialFullManager != null) {
            mAdInterstitialFullManager.destroy();
        }
    }
}
