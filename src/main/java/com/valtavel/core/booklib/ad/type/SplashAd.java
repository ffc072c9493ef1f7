/*
 * Shows splash ads from the com.bytedance.msdk mediation SDK for one activity and reports each
 * outcome to the caller as an empty message on the supplied Handler. loadFullScreenAd reuses an ad
 * already held by ADData for the unit's ADInfo and shows it at once, or posts 10000057 when none
 * is usable. loadSplashAd builds mSplashAdListener, then initAdLoader creates an AdSplashManager
 * that receives that listener, and then loading starts. A load success posts 10000018, after which
 * the caller is expected to call showad. Show and click callbacks gather the shown ad's ecpm
 * details and pass them to AppUtility.reportadaction, and destroy releases the manager.
 */
package com.valtavel.core.booklib.ad.type;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Toast;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.valtavel.core.base.CustumApplication;
import com.valtavel.core.booklib.ad.adstore.ADStore;
import com.valtavel.core.booklib.ad.center.ADData;
import com.valtavel.core.booklib.ad.center.ADInfo;
import com.valtavel.core.booklib.ad.center.AdCenter;
import com.valtavel.core.booklib.ad.manager.AdSplashManager;
import com.valtavel.core.booklib.utility.AppUtility;
import com.valtavel.core.booklib.utility.LogUtility;
import com.valtavel.core.booklib.utility.MathUtility;
import com.valtavel.core.booklib.utility.StringUtility;

public class SplashAd {

    /**
     * Log tag shared by every Log.d call here; LogUtility calls also use it.
     */
    private final static String TAG = "TMediationSDK_DEMO_" + SplashAd.class.getSimpleName();
    /**
     * Every result reaches the caller only through this handler; it is dereferenced without null
     * checks, so the constructor must be given a non-null one.
     */
    private Handler handler = null;
    /**
     * Context for the ADData lookup, every AdCenter, ADStore and AppUtility report, the debug
     * toasts and the AdSplashManager.
     */
    private Activity activity;
    /**
     * 开屏广告加载类
     */
    private AdSplashManager mAdSplashManager;
    /**
     * 开屏广告展示监听器
     */
    private GMSplashAdListener mSplashAdListener;


    /**
     * Only stores its arguments; no ad is requested until one of the load methods is called.
     */
    public SplashAd(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }


    /**
     * 加载全屏广告
     *
     * @param mAdUnitId
     */
    public void loadFullScreenAd(ViewGroup bannerContainer, String mAdUnitId, int adwidthdp, int adheightdp) {
        // The whole body is guarded, so an exception thrown before the show or the final message
        // is only printed and the handler receives no message at all.
        try {

            // 优先使用活跃的广告
            ADData<GMSplashAd> adData = new ADData<GMSplashAd>();

            // The cached path needs all of a non-null unit id, an ADInfo for it, an ad from ADData
            // and isReady() returning true; if any of them fails, control falls through to the
            // failure message at the end.
            if (StringUtility.isNotNull(mAdUnitId)) {
                ADInfo adinfo = AdCenter.getInstance().getadinfo(mAdUnitId);
                if (adinfo != null) {
                    // Asks ADData for an ad already held for this ad info, so this path never
                    // starts a new network load.
                    GMSplashAd fullScreenVideoAd = adData.getvalidaddata(this.activity, adinfo);
                    if (fullScreenVideoAd != null) {
                        boolean isReady = fullScreenVideoAd.isReady();
                        if (isReady) {
                            // The listener is attached before showAd so the show, skip, dismiss
                            // and click events of this display are caught.
                            fullScreenVideoAd.setAdSplashListener(new GMSplashAdListener() {
                                @Override
                                public void onAdShow() {
                                    Log.d(TAG, "onAdShow");

                                    String segmentid = "-1";
                                    String network = "-1";
                                    String unitid = "-1";
                                    String reqid = "";
                                    String ecpm = "-1";
                                    try {
                                        // Each field keeps its default ("-1", or "" for the
                                        // request id) unless the SDK value is non-null; for
                                        // example, with no platform name the report carries
                                        // network "-1".
                                        if (fullScreenVideoAd != null && fullScreenVideoAd.getShowEcpm() != null) {

                                            // 更新广告id对应的最后匹配segment id
                                            AdCenter.getInstance().updateadlastsegment(mAdUnitId, fullScreenVideoAd.getShowEcpm().getSegmentId());

                                            if (StringUtility.isNotNull(fullScreenVideoAd.getShowEcpm().getSegmentId())) {
                                                segmentid = fullScreenVideoAd.getShowEcpm().getSegmentId();
                                            }

                                            if (StringUtility.isNotNull(fullScreenVideoAd.getShowEcpm().getAdNetworkPlatformName())) {
                                                network = fullScreenVideoAd.getShowEcpm().getAdNetworkPlatformName();
                                            }

                                            if (StringUtility.isNotNull(fullScreenVideoAd.getShowEcpm().getAdNetworkRitId())) {
                                                unitid = fullScreenVideoAd.getShowEcpm().getAdNetworkRitId();
                                            }

                                            if (StringUtility.isNotNull(fullScreenVideoAd.getShowEcpm().getPreEcpm())) {
                                                ecpm = fullScreenVideoAd.getShowEcpm().getPreEcpm();

                                                // 对广告id和广告位增加ecpm
                                                int addprice = MathUtility.double2int(Double.parseDouble(ecpm), -1);

                                                // Only non-negative prices are added, to both the
                                                // per-unit total and the splash placement total, so
                                                // the -1 fallback never reduces them.
                                                if (addprice >= 0) {
                                                    // 增加ecpm对应广告id/广告位id的价格
                                                    AdCenter.getInstance().addadshowecpm(activity, mAdUnitId, addprice);
                                                    AdCenter.getInstance().addplaceecpm(activity, AdCenter.ADPlaceTypeEnum.splash, addprice);
                                                }
                                            }

                                            if (StringUtility.isNotNull(fullScreenVideoAd.getShowEcpm().getRequestId())) {
                                                reqid = fullScreenVideoAd.getShowEcpm().getRequestId();
                                            }
                                        }

                                    } catch (Exception ignored) {
                                    }


                                    // Runs after the try block, so the scenario report is still
                                    // attempted when the ecpm parsing above threw.
                                    if (fullScreenVideoAd != null && fullScreenVideoAd.getShowEcpm() != null)
                                        if (!StringUtility.isNullOrEmpty(fullScreenVideoAd.getShowEcpm().getScenarioId())) {
                                            ADStore.getInstance().reportadshow(activity, mAdUnitId, fullScreenVideoAd.getShowEcpm().getScenarioId());
                                        }

                                    // Action code "0" is passed on show; the handler message is
                                    // posted only after all reports have been made.
                                    AppUtility.reportadaction(activity, "gromore", mAdUnitId, "0", segmentid, network, unitid, ecpm, reqid);
                                    handler.sendEmptyMessage(10000054);
                                }

                                @Override
                                public void onAdShowFail(AdError adError) {
                                    // Display failure posts a code distinct from the one
                                    // loadSplashAd uses for the same event.
                                    handler.sendEmptyMessage(10000057);
                                }

                                @Override
                                public void onAdSkip() {
                                    // Skip and dismiss post separate codes, so the caller can tell
                                    // them apart.
                                    handler.sendEmptyMessage(10000055);
                                }

                                @Override
                                public void onAdDismiss() {
                                    // Dismiss has its own code, separate from skip.
                                    handler.sendEmptyMessage(10000056);
                                }

                                @Override
                                public void onAdClicked() {
                                    Log.d(TAG, "onAdClicked");

                                    String segmentid = "-1";
                                    String network = "-1";
                                    String unitid = "-1";
                                    String reqid = "";
                                    String ecpm = "-1";
                                    try {
                                        // Same field extraction as onAdShow, but a click adds no
                                        // ecpm to AdCenter and sends no scenario report.
                                        if (fullScreenVideoAd != null && fullScreenVideoAd.getShowEcpm() != null) {

                                            // 更新广告id对应的最后匹配segment id
                                            AdCenter.getInstance().updateadlastsegment(mAdUnitId, fullScreenVideoAd.getShowEcpm().getSegmentId());

                                            if (StringUtility.isNotNull(fullScreenVideoAd.getShowEcpm().getSegmentId())) {
                                                segmentid = fullScreenVideoAd.getShowEcpm().getSegmentId();
                                            }

                                            if (StringUtility.isNotNull(fullScreenVideoAd.getShowEcpm().getAdNetworkPlatformName())) {
                                                network = fullScreenVideoAd.getShowEcpm().getAdNetworkPlatformName();
                                            }

                                            if (StringUtility.isNotNull(fullScreenVideoAd.getShowEcpm().getAdNetworkRitId())) {
                                                unitid = fullScreenVideoAd.getShowEcpm().getAdNetworkRitId();
                                            }

                                            if (StringUtility.isNotNull(fullScreenVideoAd.getShowEcpm().getPreEcpm())) {
                                                ecpm = fullScreenVideoAd.getShowEcpm().getPreEcpm();
                                            }

                                            if (StringUtility.isNotNull(fullScreenVideoAd.getShowEcpm().getRequestId())) {
                                                reqid = fullScreenVideoAd.getShowEcpm().getRequestId();
                                            }
                                        }

                                    } catch (Exception ignored) {
                                    }

                                    // 测试环境，显示广告真实展示信息被点击广告id和网络信息
                                    try {
                                        // The cast assumes the application is a CustumApplication;
                                        // if it is not, the ClassCastException is swallowed and
                                        // the toast is skipped.
                                        CustumApplication custumApplication = (CustumApplication) activity.getApplicationContext();
                                        if (custumApplication != null && custumApplication.isAddebugmode()) {
                                            // Lists the reported unit id with the segment, network
                                            // and network unit id, as resolved above; the ecpm and
                                            // request id are not shown.
                                            String debugmsg = "adunitid:" + mAdUnitId + ",segmentid:" + segmentid + ",network:" + network + ",unitid:" + unitid;
                                            Toast.makeText(activity, debugmsg, Toast.LENGTH_LONG).show();
                                        }
                                    } catch (Exception ignored) {
                                    }

                                    // Action code "3" is passed on click, with the same field
                                    // defaults as on show.
                                    AppUtility.reportadaction(activity, "gromore", mAdUnitId, "3", segmentid, network, unitid, ecpm, reqid);
                                }

                            });

                            // 显示广告
                            fullScreenVideoAd.showAd(bannerContainer);

                            // Returns early so the failure message below is sent only when no
                            // ready cached ad was found.
                            return;
                        }
                    }
                }
            }

            // Reached when the unit id is empty, no ADInfo or cached ad exists, or the ad is not
            // ready.
            handler.sendEmptyMessage(10000057);

        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * 加载开屏广告
     *
     * @param mAdUnitId
     * @param adwidthdp
     * @param adheightdp
     */
    public void loadSplashAd(String mAdUnitId, int adwidthdp, int adheightdp) {
        try {
            // The listener must be assigned before initAdLoader, because the AdSplashManager
            // constructor receives mSplashAdListener by value; in reverse order the manager would
            // get the previous or a null listener.
            mSplashAdListener = new GMSplashAdListener() {
                @Override
                public void onAdShow() {
                    Log.d(TAG, "onAdShow");

                    String segmentid = "-1";
                    String network = "-1";
                    String unitid = "-1";
                    String reqid = "";
                    String ecpm = "-1";
                    try {
                        // The ad is read through the field at callback time, so if loadSplashAd
                        // runs again and replaces the manager, later callbacks read the new
                        // manager's ad.
                        if (mAdSplashManager != null && mAdSplashManager.getSplashAd() != null && mAdSplashManager.getSplashAd().getShowEcpm() != null) {

                            // 更新广告id对应的最后匹配segment id
                            AdCenter.getInstance().updateadlastsegment(mAdUnitId, mAdSplashManager.getSplashAd().getShowEcpm().getSegmentId());

                            if (StringUtility.isNotNull(mAdSplashManager.getSplashAd().getShowEcpm().getSegmentId())) {
                                segmentid = mAdSplashManager.getSplashAd().getShowEcpm().getSegmentId();
                            }

                            if (StringUtility.isNotNull(mAdSplashManager.getSplashAd().getShowEcpm().getAdNetworkPlatformName())) {
                                network = mAdSplashManager.getSplashAd().getShowEcpm().getAdNetworkPlatformName();
                            }

                            if (StringUtility.isNotNull(mAdSplashManager.getSplashAd().getShowEcpm().getAdNetworkRitId())) {
                                unitid = mAdSplashManager.getSplashAd().getShowEcpm().getAdNetworkRitId();
                            }

                            if (StringUtility.isNotNull(mAdSplashManager.getSplashAd().getShowEcpm().getPreEcpm())) {
                                ecpm = mAdSplashManager.getSplashAd().getShowEcpm().getPreEcpm();

                                // 对广告id和广告位增加ecpm
                                int addprice = MathUtility.double2int(Double.parseDouble(ecpm), -1);

                                if (addprice >= 0) {
                                    // 增加ecpm对应广告id/广告位id的价格
                                    AdCenter.getInstance().addadshowecpm(activity, mAdUnitId, addprice);
                                    AdCenter.getInstance().addplaceecpm(activity, AdCenter.ADPlaceTypeEnum.splash, addprice);
                                }
                            }

                            if (StringUtility.isNotNull(mAdSplashManager.getSplashAd().getShowEcpm().getRequestId())) {
                                reqid = mAdSplashManager.getSplashAd().getShowEcpm().getRequestId();
                            }

                            // Inside the try here, unlike in loadFullScreenAd, so an exception
                            // earlier in this block also skips the scenario report.
                            if (mAdSplashManager.getSplashAd() != null && mAdSplashManager.getSplashAd().getShowEcpm() != null)
                                if (!StringUtility.isNullOrEmpty(mAdSplashManager.getSplashAd().getShowEcpm().getScenarioId())) {
                                    ADStore.getInstance().reportadshow(activity, mAdUnitId, mAdSplashManager.getSplashAd().getShowEcpm().getScenarioId());
                                }
                        }

                    } catch (Exception ignored) {
                    }

                    // Unlike loadFullScreenAd, a show on this path posts no handler message; it is
                    // reported only with action code "0".
                    AppUtility.reportadaction(activity, "gromore", mAdUnitId, "0", segmentid, network, unitid, ecpm, reqid);
                }

                @Override
                public void onAdShowFail(AdError adError) {
                    Log.d(TAG, "onAdShowFail");
                    // Uses the same code as load failure, load timeout and a not-ready showad, so
                    // the caller can treat all of them in one branch.
                    handler.sendEmptyMessage(10000003);
                    AppUtility.reportadaction(activity, "gromore", mAdUnitId, "4", "-1", "-1", "-1", "-1", "");
                }


                @Override
                public void onAdSkip() {
                    Log.d(TAG, "onAdSkip");
                    // Skip and dismiss post separate codes, so the caller can tell them apart.
                    handler.sendEmptyMessage(10000016);
                }

                @Override
                public void onAdDismiss() {
                    Log.d(TAG, "onAdDismiss");
                    // Dismiss has its own code, separate from skip.
                    handler.sendEmptyMessage(10000017);
                }

                @Override
                public void onAdClicked() {
                    Log.d(TAG, "onAdClicked");

                    String segmentid = "-1";
                    String network = "-1";
                    String unitid = "-1";
                    String reqid = "";
                    String ecpm = "-1";
                    try {
                        // Same extraction as onAdShow on this path, with no ecpm accumulation and
                        // no scenario report.
                        if (mAdSplashManager != null && mAdSplashManager.getSplashAd() != null && mAdSplashManager.getSplashAd().getShowEcpm() != null) {

                            // 更新广告id对应的最后匹配segment id
                            AdCenter.getInstance().updateadlastsegment(mAdUnitId, mAdSplashManager.getSplashAd().getShowEcpm().getSegmentId());

                            if (StringUtility.isNotNull(mAdSplashManager.getSplashAd().getShowEcpm().getSegmentId())) {
                                segmentid = mAdSplashManager.getSplashAd().getShowEcpm().getSegmentId();
                            }

                            if (StringUtility.isNotNull(mAdSplashManager.getSplashAd().getShowEcpm().getAdNetworkPlatformName())) {
                                network = mAdSplashManager.getSplashAd().getShowEcpm().getAdNetworkPlatformName();
                            }

                            if (StringUtility.isNotNull(mAdSplashManager.getSplashAd().getShowEcpm().getAdNetworkRitId())) {
                                unitid = mAdSplashManager.getSplashAd().getShowEcpm().getAdNetworkRitId();
                            }

                            if (StringUtility.isNotNull(mAdSplashManager.getSplashAd().getShowEcpm().getPreEcpm())) {
                                ecpm = mAdSplashManager.getSplashAd().getShowEcpm().getPreEcpm();
                            }

                            if (StringUtility.isNotNull(mAdSplashManager.getSplashAd().getShowEcpm().getRequestId())) {
                                reqid = mAdSplashManager.getSplashAd().getShowEcpm().getRequestId();
                            }
                        }

                    } catch (Exception ignored) {
                    }

                    // 测试环境，显示广告真实展示信息被点击广告id和网络信息
                    try {
                        // Debug-mode toast only; a failing cast or toast is swallowed so the click
                        // is still reported below.
                        CustumApplication custumApplication = (CustumApplication) activity.getApplicationContext();
                        if (custumApplication != null && custumApplication.isAddebugmode()) {
                            String debugmsg = "adunitid:" + mAdUnitId + ",segmentid:" + segmentid + ",network:" + network + ",unitid:" + unitid;
                            Toast.makeText(activity, debugmsg, Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception ignored) {
                    }

                    // Click is reported with action code "3".
                    AppUtility.reportadaction(activity, "gromore", mAdUnitId, "3", segmentid, network, unitid, ecpm, reqid);
                }

            };

            // Each call builds a fresh manager, wired to the listener just created and to this
            // unit id for failure reports.
            initAdLoader(mAdUnitId);

            // Loading starts only after the manager field is set, so the load callbacks can read
            // mSplashAdListener and mAdSplashManager.
            if (mAdSplashManager != null)
                mAdSplashManager.loadSplashAd(mAdUnitId, adwidthdp, adheightdp);

        } catch (Exception ignored) {
            // Any exception is only printed; no handler message is posted, so the caller sees
            // neither success nor failure.
            ignored.printStackTrace();
        }
    }

    /**
     * 显示开屏广告
     *
     * @param adRelativeRoot
     */
    public void showad(ViewGroup adRelativeRoot) {
        //加载完成后在回调中判断广告是否可展示，可以实时判断广告是否可展示，返回true则展示
        if (mAdSplashManager.getSplashAd().isReady()) {
            // Needs a prior loadSplashAd whose load has succeeded; before that, the manager or its
            // ad may be null and this method has no try to catch the resulting exception.
            mAdSplashManager.getSplashAd().showAd(adRelativeRoot);
        } else {
            // A loaded ad that is not ready is handled like a load failure, with 10000003.
            handler.sendEmptyMessage(10000003);
        }
    }


    /**
     * 初始化开屏广告加载对象
     */
    private void initAdLoader(final String mAdUnitId) {
        // The load callback maps each SDK load outcome to a handler code; the listener passed last
        // handles display events.
        mAdSplashManager = new AdSplashManager(activity, false, new GMSplashAdLoadCallback() {
            @Override
            public void onSplashAdLoadSuccess() {
                LogUtility.e(TAG, "load splash ad success ");
                // The caller is expected to call showad after receiving this code.
                handler.sendEmptyMessage(10000018);
            }

            @Override
            public void onSplashAdLoadFail(AdError adError) {
                Log.d(TAG, adError.message);
                LogUtility.e(TAG, "load splash ad error : " + adError.code + ", " + adError.message);
                // The ad may exist even after a failed load; its load info list is logged for
                // debugging.
                if (mAdSplashManager.getSplashAd() != null) {
                    Log.d(TAG, "ad load infos: " + mAdSplashManager.getSplashAd().getAdLoadInfoList());
                }
                // Failure posts 10000003, reports that the splash placement had no ad, and reports
                // action code "4" with placeholder fields.
                handler.sendEmptyMessage(10000003);
                AppUtility.reportplacenoad(activity, "splash");
                AppUtility.reportadaction(activity, "gromore", mAdUnitId, "4", "-1", "-1", "-1", "-1", "");
            }

            // A timeout posts the load failure message and sends no report.
            @Override
            public void onAdLoadTimeout() {
                // Logged through LogUtility only.
                LogUtility.e(TAG, "load splash ad timeout");
                handler.sendEmptyMessage(10000003);
            }

        }, mSplashAdListener);
    }

    /**
     * May be called before any load, in which case it does nothing; the field is not cleared, so
     * the manager stays referenced after destroy.
     */
    public void destroy() {
        if (mAdSplashManager != null) {
            mAdSplashManager.destroy();
        }
    }

}
