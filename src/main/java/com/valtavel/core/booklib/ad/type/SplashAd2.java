/*
 * Wraps a splash ad loaded through the mediation SDK's splash manager and passes its lifecycle to
 * the owner as integer Handler messages. The caller builds it with an Activity and a Handler,
 * calls loadSplashAd2, waits for the load-success or load-failure message, then calls showad with
 * a container and finally destroy. loadSplashAd2 builds the show and click listener first, and
 * initAdLoader then hands that listener to a new AdSplashManager, so this order must hold. The
 * show and click callbacks read the shown ad's ecpm info and report it through
 * AppUtility.reportadaction.
 */
package com.valtavel.core.booklib.ad.type;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Toast;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.valtavel.core.base.CustumApplication;
import com.valtavel.core.booklib.ad.adstore.ADStore;
import com.valtavel.core.booklib.ad.center.AdCenter;
import com.valtavel.core.booklib.ad.manager.AdSplashManager;
import com.valtavel.core.booklib.utility.AppUtility;
import com.valtavel.core.booklib.utility.LogUtility;
import com.valtavel.core.booklib.utility.MathUtility;
import com.valtavel.core.booklib.utility.StringUtility;

public class SplashAd2 {
    private static final String TAG = "TMediationSDK_DEMO_" + SplashAd2.class.getSimpleName();
    /**
     * Replaced by each initAdLoader call and null until loadSplashAd2 runs; the callbacks read it
     * at event time, not when they are built.
     */
    private AdSplashManager mAdSplashManager;
    //开屏广告加载生命周期回调
    private GMSplashAdListener mSplashAdListener;
    /**
     * Receives every message code this class sends; sends are not null-checked, so it must be
     * non-null before any ad event fires.
     */
    private Handler handler = null;

    private Activity activity;

    public SplashAd2(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    /**
     * splashdelaytime and adloadtimeout go unchanged to AdSplashManager.loadSplashAd. An exception
     * during setup is printed and swallowed, so the caller may then get no handler message from
     * this call.
     */
    public void loadSplashAd2(final String mAdUnitId, int splashdelaytime, int adloadtimeout) {
        try {
            mSplashAdListener = new GMSplashAdListener() {
                @Override
                public void onAdClicked() {
                    Log.d(TAG, "onAdClicked");
                    // Every field defaults to "-1" and the request id to empty, so a report still
                    // goes out when the ecpm info is missing or reading it throws.
                    String adsegmentd = "-1";
                    String adunitid = "-1";
                    String adsourceunitid = "-1";
                    String ecpm = "-1";
                    String requestid = "";
                    adunitid = "-1";
                    try {
                        // A null manager, ad or show-ecpm object leaves the defaults in place;
                        // otherwise the segment id is first recorded with AdCenter for this ad
                        // unit.
                        if (mAdSplashManager == null || (mAdSplashManager.getSplashAd() == null) || (mAdSplashManager.getSplashAd()).getShowEcpm() == null) {

                        } else {
                            AdCenter.getInstance().updateadlastsegment(mAdUnitId, mAdSplashManager.getSplashAd().getShowEcpm().getSegmentId());
                            adsegmentd = StringUtility.isNotNull(mAdSplashManager.getSplashAd().getShowEcpm().getSegmentId()) ? mAdSplashManager.getSplashAd().getShowEcpm().getSegmentId() : "-1";
                            // adunitid here carries the network platform name and adsourceunitid
                            // the network's own unit id, matching the debug message layout below.
                            adunitid = StringUtility.isNotNull(mAdSplashManager.getSplashAd().getShowEcpm().getAdNetworkPlatformName()) ? mAdSplashManager.getSplashAd().getShowEcpm().getAdNetworkPlatformName() : "-1";
                            adsourceunitid = StringUtility.isNotNull(mAdSplashManager.getSplashAd().getShowEcpm().getAdNetworkRitId()) ? mAdSplashManager.getSplashAd().getShowEcpm().getAdNetworkRitId() : "-1";
                            ecpm = StringUtility.isNotNull(mAdSplashManager.getSplashAd().getShowEcpm().getPreEcpm()) ? mAdSplashManager.getSplashAd().getShowEcpm().getPreEcpm() : "-1";
                            requestid = StringUtility.isNotNull(mAdSplashManager.getSplashAd().getShowEcpm().getRequestId()) ? mAdSplashManager.getSplashAd().getShowEcpm().getRequestId() : "";
                        }
                    } catch (Exception e) {

                    }
                    // The toast appears only when the application reports ad debug mode; a failing
                    // cast or toast is ignored.
                    try {
                        CustumApplication custumApplication = ((CustumApplication) activity.getApplicationContext());
                        if (custumApplication != null && custumApplication.isAddebugmode()) {
                            String message = "adunitid:" + mAdUnitId + ",segmentid:" + adsegmentd + ",network:" + adunitid + ",unitid:" + adsourceunitid;
                            Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {

                    }
                    // The click is reported with action code "3" even when the ecpm info was
                    // unavailable, using the defaults.
                    AppUtility.reportadaction(activity, "gromore", mAdUnitId, "3", adsegmentd, adunitid, adsourceunitid, ecpm, requestid);
                }

                @Override
                public void onAdShow() {
                    Log.d(TAG, "onAdShow");
                    String adsegmentd = "-1";
                    String adunitid = "-1";
                    String adsourceunitid = "-1";
                    String ecpm = "-1";
                    String requestid = "";
                    try {
                        if (mAdSplashManager == null || (mAdSplashManager.getSplashAd() == null) || (mAdSplashManager.getSplashAd()).getShowEcpm() == null) {

                        } else {
                            AdCenter.getInstance().updateadlastsegment(mAdUnitId, mAdSplashManager.getSplashAd().getShowEcpm().getSegmentId());
                            adsegmentd = StringUtility.isNotNull(mAdSplashManager.getSplashAd().getShowEcpm().getSegmentId()) ? mAdSplashManager.getSplashAd().getShowEcpm().getSegmentId() : "-1";
                            adunitid = StringUtility.isNotNull(mAdSplashManager.getSplashAd().getShowEcpm().getAdNetworkPlatformName()) ? mAdSplashManager.getSplashAd().getShowEcpm().getAdNetworkPlatformName() : "-1";
                            adsourceunitid = StringUtility.isNotNull(mAdSplashManager.getSplashAd().getShowEcpm().getAdNetworkRitId()) ? mAdSplashManager.getSplashAd().getShowEcpm().getAdNetworkRitId() : "-1";
                            // The pre-ecpm string is parsed as a double and converted, and only a
                            // result of 0 or more goes to addadshowecpm and addplaceecpm. A
                            // non-numeric string throws and skips the remaining steps, but ecpm
                            // already holds the raw string, so the report still carries it.
                            if (StringUtility.isNotNull(mAdSplashManager.getSplashAd().getShowEcpm().getPreEcpm())) {
                                ecpm = mAdSplashManager.getSplashAd().getShowEcpm().getPreEcpm();
                                int tmp = MathUtility.double2int(Double.parseDouble(ecpm), -1);
                                if (tmp >= 0) {
                                    AdCenter.getInstance().addadshowecpm(activity, mAdUnitId, tmp);
                                    AdCenter.getInstance().addplaceecpm(activity, AdCenter.ADPlaceTypeEnum.splash, tmp);
                                }
                            }
                            if (StringUtility.isNotNull(mAdSplashManager.getSplashAd().getShowEcpm().getRequestId())) {
                                requestid = mAdSplashManager.getSplashAd().getShowEcpm().getRequestId();
                            }
                            // The ad store is told of the show only when the scenario id is
                            // non-empty.
                            if (mAdSplashManager.getSplashAd() != null && mAdSplashManager.getSplashAd().getShowEcpm() != null && !StringUtility.isNullOrEmpty(mAdSplashManager.getSplashAd().getShowEcpm().getScenarioId())) {
                                ADStore.getInstance().reportadshow(activity, mAdUnitId, mAdSplashManager.getSplashAd().getShowEcpm().getScenarioId());
                            }
                        }
                    } catch (Exception e) {
                    }
                    AppUtility.reportadaction(activity, "gromore", mAdUnitId, "0", adsegmentd, adunitid, adsourceunitid, ecpm, requestid);
                }

                @Override
                public void onAdShowFail(AdError adError) {
                    Log.d(TAG, "onAdShowFail");
                    // Sends the same code that showad sends when the ad is not ready, then reports
                    // action code "4" with default fields.
                    handler.sendEmptyMessage(10000066);
                    AppUtility.reportadaction(activity, "gromore", mAdUnitId, "4", "-1", "-1", "-1", "-1", "");
                }

                @Override
                public void onAdSkip() {
                    Log.d(TAG, "onAdSkip");
                    handler.sendEmptyMessage(10000016);
                }

                @Override
                public void onAdDismiss() {
                    Log.d(TAG, "onAdDismiss");
                    handler.sendEmptyMessage(10000017);
                }
            };
            initAdLoader(mAdUnitId);
            if (mAdSplashManager != null) {
                mAdSplashManager.loadSplashAd(mAdUnitId, splashdelaytime, adloadtimeout);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showad(ViewGroup adcontainer) {
        // Needs loadSplashAd2 to have created the manager; when the ad is not ready, the
        // show-failure code is sent instead of showing.
        if (mAdSplashManager.getSplashAd().isReady()) {
            mAdSplashManager.getSplashAd().showAd(adcontainer);
        } else {
            handler.sendEmptyMessage(10000066);
        }
    }

    /**
     * The load callback below sends load failure and success to the handler, while
     * mSplashAdListener, which must already be built, handles show, click, skip and dismiss.
     */
    private void initAdLoader(final String mAdUnitId) {
        mAdSplashManager = new AdSplashManager(
                activity,
                false,
                new GMSplashAdLoadCallback() {
                    @Override
                    public void onSplashAdLoadFail(AdError adError) {
                        Log.d(TAG, adError.message);
                        //加载失败会走这里
                        LogUtility.e(TAG, "load splash ad error : " + adError.code + ", " + adError.message);
                        // The load info list is logged only when the manager already holds an ad
                        // object.
                        if (mAdSplashManager.getSplashAd() != null) {
                            Log.d(TAG, "ad load infos: " + mAdSplashManager.getSplashAd().getAdLoadInfoList());
                        }
                        handler.sendEmptyMessage(10000065);
                        AppUtility.reportadaction(activity, "gromore", mAdUnitId, "4", "-1", "-1", "-1", "-1", "");
                    }

                    @Override
                    public void onSplashAdLoadSuccess() {
                        //加载成功会回调
                        LogUtility.e(TAG, "load splash ad success ");
                        handler.sendEmptyMessage(10000064);
                    }

                    // A timeout sends no handler message and makes no report.
                    @Override
                    public void onAdLoadTimeout() {
                        //加载超时会回调
                    }
                },
                mSplashAdListener
        );
    }

    /**
     * Does nothing when loadSplashAd2 never created a manager.
     */
    public void destroy() {
        if (mAdSplashManager != null) {
            mAdSplashManager.destroy();
        }
    }
}
