/*
 * Builds and shows feed ads for a reading screen inside containers the caller supplies, using the
 * mediation SDK's GMNativeAd objects. Ads arrive by two routes: loadFeedAd and loadFeedAdTest
 * request a fresh batch through AdFeedManager and hand the first ad to showAd, while the
 * chapter-end, read-bottom, full-screen and full-page-banner loaders take an already cached ad
 * from ADData and render it as an express ad. showAd chooses either an express wrapper or one of
 * several native layouts, and bindData connects native layouts to the SDK for clicks, dislike and
 * app-download details. Show, click and failure events are reported through AppUtility, AdCenter
 * and ADStore, and state changes reach the caller's Handler as integer message codes. Instance
 * fields hold only one loaded ad, one set of load flags, one video view and one countdown timer at
 * a time.
 */
package com.valtavel.core.booklib.ad.type;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.UIUtils;
import com.bytedance.msdk.api.nativeAd.TTNativeAdAppInfo;
import com.bytedance.msdk.api.v2.GMAdDislike;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.ad.GMAdAppDownloadListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeCustomVideoReporter;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMVideoListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMViewBinder;
import com.valtavel.core.R;
import com.valtavel.core.base.CustumApplication;
import com.valtavel.core.booklib.ad.adstore.ADStore;
import com.valtavel.core.booklib.ad.center.ADData;
import com.valtavel.core.booklib.ad.center.ADInfo;
import com.valtavel.core.booklib.ad.center.AdCenter;
import com.valtavel.core.booklib.ad.center.DisplayADStoreDataInfo;
import com.valtavel.core.booklib.ad.manager.AdFeedManager;
import com.valtavel.core.booklib.utility.AppUtility;
import com.valtavel.core.booklib.utility.LogUtility;
import com.valtavel.core.booklib.utility.MathUtility;
import com.valtavel.core.booklib.utility.StringUtility;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One instance belongs to one Activity and Handler, both passed to the constructor. Every listener
 * in this class posts its results back through that Handler. Calling a load method again replaces
 * the manager, the ad and the flags kept from the previous call.
 */
public class FeedAd {

    private static final String TAG = "TMediationSDK_DEMO_" + FeedAd.class.getSimpleName();
    private Activity activity = null;


    /**
     * Set true only when a load callback receives a non-empty list, and set false both before each
     * request and inside showAd. showAd returns at once while this is false, so each loaded ad can
     * be shown at most once.
     */
    private boolean mLoadSuccess;
    /**
     * Set true just before each request. If it is still true when the load callback arrives, the
     * ad is shown right away with FeedPositionEnum.normal. showAd clears it, so a later callback
     * will not show the ad a second time.
     */
    private boolean mIsLoadedAndShow;
    /**
     * A new manager replaces this one on every call to loadFeedAd or loadFeedAdTest. The load
     * callbacks read this field rather than a local copy, so their print calls go to whichever
     * manager was created last.
     */
    private AdFeedManager mAdFeedManager;
    /**
     * Holds the first ad of the most recent successful batch. showAd builds its view from this ad,
     * and the other ads in the batch are only logged.
     */
    private GMNativeAd mGMNativeAd;
    /**
     * Taken from the ad inside playAdVideo. The VideoView error and completion listeners use it to
     * report playback back to the SDK, and they skip the report if it is null.
     */
    private GMNativeCustomVideoReporter customVideoReporter;
    /**
     * The VideoView most recently created by playAdVideo. Each call overwrites it, and the error
     * listener reads its current position when it reports a playback error.
     */
    private VideoView mVideoView;

    private CustumApplication application = null;

    private Handler handler = null;

    /**
     * The countdown length in milliseconds used by TimeTask. It defaults to 10 * 1000 = 10000. The
     * constructor replaces it with the configured value in seconds times 1000, so a configured 30
     * becomes 30000 ms and a configured 0 becomes 0 ms.
     */
    private int bannerinterval = 10 * 1000;

    /**
     * Casts the application context to CustumApplication, so an Activity belonging to any other
     * Application class throws ClassCastException here. The banner interval is overwritten only
     * when both the plus data and its ad info are present; otherwise the 10000 ms default stays.
     */
    public FeedAd(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
        application = (CustumApplication) activity.getApplicationContext();
        if (application != null) {
            if (application.getPlusData() != null && application.getPlusData().getAdinfo() != null) {
                bannerinterval = application.getPlusData().getAdinfo().getBannerinterval() * 1000;
            }
        }
    }


    /**
     * The position is passed down to getExpressAdView. It decides which Handler codes are sent on
     * dislike, close and render failure, and which AdCenter place type receives the show eCPM.
     * Only normal is used by the load-and-show path.
     */
    public enum FeedPositionEnum {
        normal,//不明确
        chapterend,//章节结束页
        readbottom, //阅读页底部
        fullscreen,//章节阅读全屏模式
        fullpagebanner, //阅读fanhuantu模式
    }

    /**
     * Sizes the parent, inflates a wrapper layout, connects the dislike, close, show, click,
     * render and video handlers, and then calls ad.render(). The SDK's express view is placed into
     * the wrapper's frame only later, in onRenderSuccess. The method returns the wrapper, or null
     * if inflation threw.
     */
    private View getExpressAdView(final ViewGroup parent,final  GMNativeAd ad, final String mAdUnitId, int expressWidth, int expressHeight, final FeedPositionEnum positionEnum) {

        ViewGroup.LayoutParams params = parent.getLayoutParams();
        // When the media-extra map has entries, only the keys it contains change the size, and
        // expressWidth and expressHeight are ignored. For example, {"realwidth":"600"} sets the
        // width to 600 and leaves the parent's height as it was. A null or empty map uses the
        // passed width and height. The values must be integer strings, because parseInt runs here
        // outside the try block.
        if (ad.getMediaExtraInfo() != null && ad.getMediaExtraInfo().size() > 0) {
            if (ad.getMediaExtraInfo().containsKey("realwidth") && StringUtility.isNotNull(ad
                    .getMediaExtraInfo().get("realwidth").toString())) {
                params.width = Integer.parseInt(ad.getMediaExtraInfo().get("realwidth").toString());
            }
            if (ad.getMediaExtraInfo().containsKey("realheight") && StringUtility.isNotNull(ad.getMediaExtraInfo()
                    .get("realheight").toString())) {
                params.height = Integer.parseInt(ad.getMediaExtraInfo().get("realheight").toString());
            }
        } else {
            params.width = expressWidth;
            params.height = expressHeight;
        }
        // The new size is written back before the wrapper is inflated, so the wrapper is measured
        // against the resized parent.
        parent.setLayoutParams(params);

        View expressAdView = null;

        try {
            // Inflated with attachToRoot set to false. The caller adds the returned view to the
            // container itself, after clearing it.
            expressAdView = LayoutInflater.from(activity).inflate(R.layout.listitem_ad_native_express, parent, false);
            ExpressAdViewHolder adViewHolder = new ExpressAdViewHolder();
            adViewHolder.mAdContainerView = (FrameLayout) expressAdView.findViewById(R.id.iv_listitem_express);
            adViewHolder.express_close = (ImageView) expressAdView.findViewById(R.id.express_close);
            // The holder is stored as the view's tag so that the frame and the close button can be
            // reached from the returned view.
            expressAdView.setTag(adViewHolder);

            // The dislike callback is registered only when the ad supports dislike. Choosing a
            // reason empties the parent and then sends a code that depends on the position:
            // 10000046 for chapterend, 10000050 for readbottom, and 10000041 for both full-screen
            // modes. normal sends nothing.
            if (ad.hasDislike()) {
                ad.setDislikeCallback(activity, new GMDislikeCallback() {
                    @Override
                    public void onSelected(int position, String value) {
                        LogUtility.e(TAG, "点击 " + value);
                        //用户选择不喜欢原因后，移除广告展示
                        removeAdView(parent);
                        switch (positionEnum){
                            case chapterend:
                                //章节结束页
                                handler.sendEmptyMessage(10000046);
                                break;
                            case readbottom:
                                //阅读页底部
                                handler.sendEmptyMessage(10000050);

                                // A read-bottom ad starts a countdown in loadReadBottomAd.
                                // Cancelling it here stops onFinish from later sending 10000061
                                // for an ad that has just been removed.
                                if (countdowntimer != null) {
                                    countdowntimer.cancel();
                                }
                                break;
                            case fullscreen:
                            case fullpagebanner:
                                //章节阅读全屏模式
                                //阅读fanhuantu模式
                                handler.sendEmptyMessage(10000041);
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onCancel() {
                        Log.d(TAG, "dislike 点击了取消");
                    }

                    @Override
                    public void onRefuse() {

                    }

                    @Override
                    public void onShow() {

                    }
                });
            }

            // The close button stays visible only for readbottom. Every other position hides it
            // right after inflation.
            switch (positionEnum) {
                case readbottom:
                    break;
                default:
                    adViewHolder.express_close.setVisibility(View.GONE);
                    break;
            }

            // Closing sends the same position codes as a dislike selection and cancels the
            // read-bottom countdown. Unlike the dislike path, it does not clear the parent itself.
            adViewHolder.express_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switch (positionEnum) {
                        case chapterend:
                            //章节结束页
                            handler.sendEmptyMessage(10000046);
                            break;
                        case readbottom:
                            //阅读页底部
                            handler.sendEmptyMessage(10000050);

                            if (countdowntimer != null) {
                                countdowntimer.cancel();
                            }
                            break;
                        case fullscreen:
                        case fullpagebanner:
                            //章节阅读全屏模式
                            //阅读fanhuantu模式
                            handler.sendEmptyMessage(10000041);
                            break;
                        default:
                            break;
                    }
                }
            });

            // Show and click events are reported here for express ads only. Native layouts get the
            // shared mTTNativeAdListener instead, which only logs.
            ad.setNativeAdListener(new GMNativeExpressAdListener() {
                @Override
                public void onAdShow() {
                    Log.d(TAG, "onAdShow");
                    // Each field keeps "-1", and aduuid stays empty, whenever the show-eCPM data
                    // leaves that value empty. Whatever values were filled in are passed to
                    // reportadaction at the end.
                    String segmentid = "-1";
                    String prepricer = "-1";
                    String adn = "-1";
                    String reqid = "-1";
                    String aduuid="";
                    try {
                        if (ad != null && ad.getShowEcpm() != null) {
                            // Records the segment id against this unit in AdCenter before the
                            // individual fields are checked. This runs even when the segment id is
                            // empty.
                            AdCenter.getInstance().updateadlastsegment(mAdUnitId, ad.getShowEcpm().getSegmentId());
                            if (StringUtility.isNotNull(ad.getShowEcpm().getSegmentId())) {
                                segmentid = ad.getShowEcpm().getSegmentId();
                            }
                            if (StringUtility.isNotNull(ad.getShowEcpm().getAdNetworkPlatformName())) {
                                adn = ad.getShowEcpm().getAdNetworkPlatformName();
                            }
                            if (StringUtility.isNotNull(ad.getShowEcpm().getAdNetworkRitId())) {
                                reqid = ad.getShowEcpm().getAdNetworkRitId();
                            }
                            if (StringUtility.isNotNull(ad.getShowEcpm().getPreEcpm())) {
                                prepricer = ad.getShowEcpm().getPreEcpm();

                                // The pre-eCPM string is parsed as a double and converted with
                                // MathUtility.double2int, which falls back to -1. Only a
                                // non-negative result is added to the unit's tally. A non-numeric
                                // string throws into the catch below, which skips the request-id
                                // step, while the fields already set are kept.
                                int ecpm = MathUtility.double2int(Double.parseDouble(prepricer), -1);
                                if (ecpm >= 0) {
                                    AdCenter.getInstance().addadshowecpm(activity, mAdUnitId, ecpm);
                                }
                                //更新广告位展示的ecpm值
                                AdCenter.ADPlaceTypeEnum adplacetype = AdCenter.ADPlaceTypeEnum.unknown;
                                // readbottom and fullpagebanner both map to the readbottom place
                                // type, and fullscreen maps to readfullfeed. chapterend and normal
                                // keep unknown. addplaceecpm receives the eCPM even when it is
                                // negative.
                                switch (positionEnum) {
                                    case readbottom:
                                        adplacetype = AdCenter.ADPlaceTypeEnum.readbottom;
                                        break;
                                    case fullscreen:
                                        adplacetype = AdCenter.ADPlaceTypeEnum.readfullfeed;
                                        break;
                                    case fullpagebanner:
                                        adplacetype = AdCenter.ADPlaceTypeEnum.readbottom;
                                        break;
                                }
                                AdCenter.getInstance().addplaceecpm(activity, adplacetype, ecpm);
                            }
                            // The request id is used when present. Otherwise, if the extra message
                            // holds a DisplayADStoreDataInfo, its cache uuid is prefixed, so a
                            // cacheuuid of "abc" is reported as "adstoreuuid:abc".
                            if (StringUtility.isNotNull(ad.getShowEcpm().getRequestId())) {
                                aduuid = ad.getShowEcpm().getRequestId();
                            }else
                            {
                                if (ad!=null&&ad.getExtraMsg()!=null&&ad.getExtraMsg().containsKey("adstoredisplay")&&ad.getExtraMsg()
                                        .get("adstoredisplay")!=null)
                                {
                                    DisplayADStoreDataInfo displayADStoreDataInfo= (DisplayADStoreDataInfo) ad.getExtraMsg().get("adstoredisplay");
                                    if (displayADStoreDataInfo!=null)
                                    {
                                        aduuid="adstoreuuid:"+displayADStoreDataInfo.cacheuuid;
                                    }
                                }
                            }
                        }
                    } catch (Exception ex) {

                    }

                    // Two separate ADStore reports can be made for the same show: one with the
                    // extra-message map when it is non-empty, and one with the scenario id when it
                    // is non-empty.
                    if (ad.getExtraMsg() != null && ad.getExtraMsg().size() > 0) {
                        ADStore.getInstance().reportadshow(activity, mAdUnitId, ad.getExtraMsg());
                    }
                    if (ad != null && ad.getShowEcpm() != null && !StringUtility.isNullOrEmpty(ad.getShowEcpm().getScenarioId())) {
                        ADStore.getInstance().reportadshow(activity, mAdUnitId, ad.getShowEcpm().getScenarioId());
                    }

                    // Reports action code "0" for a show. The click, render-failure and
                    // video-error handlers in this file use "3", "4" and "4".
                    AppUtility.reportadaction(activity, "gromore", mAdUnitId, "0", segmentid, adn, reqid, prepricer, aduuid);
                }

                @Override
                public void onAdClick() {
                    Log.d(TAG, "onAdClick");

                    // Reads the same fields as onAdShow and records the segment in the same way,
                    // but adds no eCPM tallies and makes no ADStore reports.
                    String segmentid = "-1";
                    String prepricer = "-1";
                    String adn = "-1";
                    String reqid = "-1";
                    String aduuid="";

                    try {
                        if (ad != null && ad.getShowEcpm() != null) {
                            AdCenter.getInstance().updateadlastsegment(mAdUnitId, ad.getShowEcpm().getSegmentId());
                            if (StringUtility.isNotNull(ad.getShowEcpm().getSegmentId())) {
                                segmentid = ad.getShowEcpm().getSegmentId();
                            }
                            if (StringUtility.isNotNull(ad.getShowEcpm().getAdNetworkPlatformName())) {
                                adn = ad.getShowEcpm().getAdNetworkPlatformName();
                            }
                            if (StringUtility.isNotNull(ad.getShowEcpm().getAdNetworkRitId())) {
                                reqid = ad.getShowEcpm().getAdNetworkRitId();
                            }
                            if (StringUtility.isNotNull(ad.getShowEcpm().getPreEcpm())) {
                                prepricer = ad.getShowEcpm().getPreEcpm();
                            }
                            if (StringUtility.isNotNull(ad.getShowEcpm().getRequestId())) {
                                aduuid = ad.getShowEcpm().getRequestId();
                            }else
                            {
                                if (ad!=null&&ad.getExtraMsg()!=null&&ad.getExtraMsg().containsKey("adstoredisplay")&&ad.getExtraMsg()
                                        .get("adstoredisplay")!=null)
                                {
                                    DisplayADStoreDataInfo displayADStoreDataInfo= (DisplayADStoreDataInfo) ad.getExtraMsg().get("adstoredisplay");
                                    if (displayADStoreDataInfo!=null)
                                    {
                                        aduuid="adstoreuuid:"+displayADStoreDataInfo.cacheuuid;
                                    }
                                }
                            }
                        }
                    } catch (Exception ex) {

                    }

                    try {
                        // In ad debug mode, a long toast shows the unit, segment, network and
                        // network unit ids for the clicked ad. Any failure while showing it is
                        // ignored, so the click report below still runs.
                        if (application != null && application.isAddebugmode()) {
                            String debugstr = "adunitid:" + mAdUnitId + ",segmentid:" + segmentid + ",network:" + adn + ",unitid:" + reqid;
                            Toast.makeText(activity, debugstr, Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {

                    }

                    AppUtility.reportadaction(activity, "gromore", mAdUnitId, "3", segmentid, adn, reqid, prepricer, aduuid);
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    Log.d(TAG, "onRenderFail   code=" + code + ",msg=" + msg);
                    // readbottom sends 10000026, and both full-screen modes send 10000040.
                    // chapterend and normal send no code. Every position then reports action "4"
                    // with empty ids.
                    switch (positionEnum) {
                        case chapterend:
                            //章节结束页
                            break;
                        case readbottom:
                            //阅读页底部
                            handler.sendEmptyMessage(10000026);
                            break;
                        case fullscreen:
                            //章节阅读全屏模式
                            handler.sendEmptyMessage(10000040);
                            break;
                        case fullpagebanner:
                            //阅读fanhuantu模式
                            handler.sendEmptyMessage(10000040);
                            break;
                    }
                    AppUtility.reportadaction(activity, "gromore", mAdUnitId, "4", "-1", "-1", "-1", "-1", "");
                }

                @Override
                public void onRenderSuccess(float width, float height) {
                    Log.d(TAG, "onRenderSuccess");
                    // The SDK's rendered view is detached from any current parent first, because
                    // an Android view can have only one parent. The frame is cleared before the
                    // view is added, so repeated render successes do not stack copies.
                    if (adViewHolder.mAdContainerView != null) {
                        View expressView = ad.getExpressView();
                        if (expressView != null) {
                            UIUtils.removeFromParent(expressView);
                            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            adViewHolder.mAdContainerView.removeAllViews();
                            adViewHolder.mAdContainerView.addView(expressView, layoutParams);
                        }
                    }
                }
            });

            // On express ads, only a video error has an effect beyond logging: it reports action
            // "4" the same way a render failure does.
            ad.setVideoListener(new GMVideoListener() {
                @Override
                public void onVideoStart() {
                    Log.d(TAG, "onVideoStart");
                }

                @Override
                public void onVideoPause() {
                    Log.d(TAG, "onVideoPause");
                }

                @Override
                public void onVideoResume() {
                    Log.d(TAG, "onVideoResume");
                }

                @Override
                public void onVideoCompleted() {
                    Log.d(TAG, "onVideoCompleted");
                }

                @Override
                public void onVideoError(AdError error) {
                    AppUtility.reportadaction(activity, "gromore", mAdUnitId, "4", "-1", "-1", "-1", "-1", "");
                    Log.d(TAG, "onVideoError");
                }

                @Override
                public void onProgressUpdate(long current, long duration) {
                    Log.d(TAG, "onProgressUpdate  current:" + current + "  duration: " + duration);
                }
            });

            // All listeners are registered above this call, so the render outcome reaches
            // onRenderSuccess or onRenderFail.
            ad.render();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return expressAdView;
    }


    /**
     * Works like loadFeedAd, except that on success it also sends message 10000053 to the Handler,
     * carrying the first ad's show-eCPM object in msg.obj.
     */
    public void loadFeedAdTest(final ViewGroup adContainer,final  String mAdUnitId,final  int adwidth,final int adheight){

        // The callback is created before the request is made. It reads mAdFeedManager, which is
        // assigned by this same statement, so the field is set before any callback can run.
        mAdFeedManager = new AdFeedManager(activity, new GMNativeAdLoadCallback() {
            @Override
            public void onAdLoaded(List<GMNativeAd> ads) {

                mAdFeedManager.printLoadAdInfo();
                mAdFeedManager.printLoadFailAdnInfo();
                if (ads != null && !ads.isEmpty()) {
                    mLoadSuccess = true;
                    // Only the first ad is kept for showAd. The loop below just logs every ad's
                    // network and three media-extra keys.
                    mGMNativeAd = ads.get(0);
                    Message msg = new Message();
                    msg.obj = mGMNativeAd.getShowEcpm();
                    msg.what = 10000053;
                    handler.sendMessage(msg);
                    for (GMNativeAd ad : ads) {
                        LogUtility.e("TTMediationSDK", "   ");
                        mAdFeedManager.printShowAdInfo(ad);
                        Log.d(TAG, "adn: " + ad.getAdNetworkPlatformId());
                        Map<String, Object> map = ad.getMediaExtraInfo();
                        if (map != null) {
                            Log.d(TAG, "coupon: " + map.get("coupon"));
                            Log.d(TAG, "live_room: " + map.get("live_room"));
                            Log.d(TAG, "product: " + map.get("product"));
                        }
                    }

                    // mIsLoadedAndShow was set true by this load call, so the ad is shown at once
                    // in the same container, using position normal and the requested size.
                    if (mIsLoadedAndShow) {
                        showAd(adContainer, mAdUnitId,adwidth,adheight,FeedPositionEnum.normal);
                    }
                } else {
                    LogUtility.e(TAG, "on FeedAdLoaded: ad is null!");
                }
            }

            @Override
            public void onAdLoadedFail(AdError error) {
                LogUtility.e(TAG, "load feed ad error : " + error.code + ", " + error.message);
                mAdFeedManager.printLoadFailAdnInfo();//获取聚合网络加载信息
                handler.sendEmptyMessage(10000027);
            }
        });

        //请求广告
        mLoadSuccess = false;
        // Both flags are reset before the request starts, so a callback that fires during
        // loadAdWithCallback already sees the new state.
        mIsLoadedAndShow = true;

        // The container is emptied before loading, so the previous ad is gone while the new one is
        // being requested.
        removeAdView(adContainer);

        mAdFeedManager.loadAdWithCallback(mAdUnitId,  1,1, adwidth, adheight);
    }

    /**
     * 加载信息流广告
     *
     * @param adContainer
     */
    public void loadFeedAd(final ViewGroup adContainer,final  String mAdUnitId,final  int adwidth,final int adheight) {
        // Requests a new batch, keeps its first ad and shows it at once in adContainer. A failure
        // sends 10000027 to the Handler.
        mAdFeedManager = new AdFeedManager(activity, new GMNativeAdLoadCallback() {
            @Override
            public void onAdLoaded(List<GMNativeAd> ads) {

                mAdFeedManager.printLoadAdInfo();
                mAdFeedManager.printLoadFailAdnInfo();
                if (ads != null && !ads.isEmpty()) {
                    mLoadSuccess = true;
                    mGMNativeAd = ads.get(0);
                    for (GMNativeAd ad : ads) {
                        LogUtility.e("TTMediationSDK", "   ");
                        mAdFeedManager.printShowAdInfo(ad);
                        Log.d(TAG, "adn: " + ad.getAdNetworkPlatformId());
                        Map<String, Object> map = ad.getMediaExtraInfo();
                        if (map != null) {
                            Log.d(TAG, "coupon: " + map.get("coupon"));
                            Log.d(TAG, "live_room: " + map.get("live_room"));
                            Log.d(TAG, "product: " + map.get("product"));
                        }
                    }

                    if (mIsLoadedAndShow) {
                        showAd(adContainer, mAdUnitId,adwidth,adheight,FeedPositionEnum.normal);
                    }
                } else {
                    LogUtility.e(TAG, "on FeedAdLoaded: ad is null!");
                }
            }

            @Override
            public void onAdLoadedFail(AdError error) {
                // A failed load leaves mLoadSuccess false, so any later showAd call returns
                // without showing anything.
                LogUtility.e(TAG, "load feed ad error : " + error.code + ", " + error.message);
                //出现错误时，可以通过printLoadFailAdnInfo获取加载聚合网络加载信息，增加广告开发调试效率
                mAdFeedManager.printLoadFailAdnInfo();
                handler.sendEmptyMessage(10000027);
            }
        });

        //请求广告
        mLoadSuccess = false;
        mIsLoadedAndShow = true;

        removeAdView(adContainer);

        mAdFeedManager.loadAdWithCallback(mAdUnitId,  1,1, adwidth, adheight);
    }

    //章节结束页
    public void loadFeedAdChapterEndPage(ViewGroup adContainer, String readendfeedadid, int endfeedadwidth, int endfeedadht) {


        // Builds the chapter-end ad from the cached ad that ADData returns for the unit's ADInfo.
        // A missing ADInfo or cached ad, or a null view, reports action "4". An empty unit id
        // returns without a report, because the report sits inside that check.
        ADData<GMNativeAd> mADData = new ADData<GMNativeAd>();
        try {
            if (StringUtility.isNotNull(readendfeedadid)) {
                ADInfo mjson_adinfo = AdCenter.getInstance().getadinfo(readendfeedadid);
                if (mjson_adinfo != null) {
                    String loadcnt = String.valueOf(mjson_adinfo.ADLoadCnt);
                    String suscnt = String.valueOf(mjson_adinfo.ADSuccessCnt);
                    String errorcnt = String.valueOf(mjson_adinfo.ADErrorCnt);

                    GMNativeAd mDataTTFeedAd = (GMNativeAd) mADData.getvalidaddata(activity, mjson_adinfo);
                    if (mDataTTFeedAd != null) {

                        View adfeedbottomview = getExpressAdView(adContainer,mDataTTFeedAd, readendfeedadid, endfeedadwidth, endfeedadht, FeedPositionEnum.chapterend);
                        // The container is cleared even when the built view is null. The parent
                        // was already resized inside getExpressAdView.
                        adContainer.removeAllViews();
                        if (adfeedbottomview != null) {
                            adContainer.addView(adfeedbottomview);
                            return;
                        }
                    }
                }
                //未能展示广告，上报失败
                AppUtility.reportadaction(activity, "gromore", readendfeedadid, "4", "-1", "-1", "-1", "-1", "");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //阅读页底部
    public void loadReadBottomAd(Context context, ViewGroup adbottomcontainer, ADInfo mjson_adinfo) {

        // Builds the read-bottom ad from the passed ADInfo using its configured width and height.
        // Success sends 10000051, removes the background and starts the countdown. Only a missing
        // unit id reports "4" and sends 10000026; when no cached ad is available, nothing is
        // reported or sent.
        ADData<GMNativeAd> mADData = new ADData<GMNativeAd>();
        try {
            int adwidth = mjson_adinfo.ADWidth;
            int adheight = mjson_adinfo.ADHeight;

            if (mjson_adinfo != null && !StringUtility.isNullOrEmpty(mjson_adinfo.ADUnitid)) {
                String loadcnt = String.valueOf(mjson_adinfo.ADLoadCnt);
                String suscnt = String.valueOf(mjson_adinfo.ADSuccessCnt);
                String errorcnt = String.valueOf(mjson_adinfo.ADErrorCnt);

                GMNativeAd mDataTTFeedAd = (GMNativeAd) mADData.getvalidaddata(activity, mjson_adinfo);
                if (mDataTTFeedAd != null) {

                    View adfeedbottomview = getExpressAdView(adbottomcontainer,mDataTTFeedAd, mjson_adinfo.ADUnitid, adwidth, adheight, FeedPositionEnum.readbottom);
                    adbottomcontainer.removeAllViews();
                    if (adfeedbottomview != null) {
                        adbottomcontainer.addView(adfeedbottomview);
                        // 10000051 is sent only after the view is in the container. The countdown
                        // below starts after that, so its 10000061 always follows this message.
                        handler.sendEmptyMessage(10000051);
                        adbottomcontainer.setBackground(null);
                        //开始倒计时
                        TimeTask();
                        return;
                    }
                }
            } else {
                //未设置阅读页底部广告，上报失败
                AppUtility.reportadaction(activity, "gromore", mjson_adinfo.ADUnitid, "4", "-1", "-1", "-1", "-1", "");
                handler.sendEmptyMessage(10000026);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * There is only one timer per instance. TimeTask replaces it, and the dislike and close
     * handlers cancel it for the read-bottom position.
     */
    private CountDownTimer countdowntimer = null;

    /**
     * Cancels any running countdown before starting a new one, so at most one is active. Ticks
     * every 1000 ms do nothing. After bannerinterval ms, for example 30000 for a configured 30
     * seconds, onFinish sends 10000061.
     */
    private void TimeTask() {

        if (countdowntimer != null) {
            countdowntimer.cancel();
        }
        countdowntimer = new CountDownTimer(bannerinterval, 1000) {
            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {
                handler.sendEmptyMessage(10000061);
                cancel();
            }
        }.start();
    }

    //章节阅读页全屏模式
    public void loadFullScreenAd(ViewGroup adContainer,String fullScreenFeedadid, int fullScreenFeedadwidth, int fullScreenFeedadht) {

        // The full-screen counterpart of the chapter-end loader. Here the failure report and
        // 10000040 sit outside the id check, so an empty unit id also reports "4" and signals the
        // Handler.
        ADData<GMNativeAd> mADData = new ADData<GMNativeAd>();
        try {
            if (StringUtility.isNotNull(fullScreenFeedadid)) {
                ADInfo mjson_adinfo = AdCenter.getInstance().getadinfo(fullScreenFeedadid);
                if (mjson_adinfo != null) {
                    String loadcnt = String.valueOf(mjson_adinfo.ADLoadCnt);
                    String suscnt = String.valueOf(mjson_adinfo.ADSuccessCnt);
                    String errorcnt = String.valueOf(mjson_adinfo.ADErrorCnt);

                    GMNativeAd mDataTTFeedAd = (GMNativeAd) mADData.getvalidaddata(activity, mjson_adinfo);
                    if (mDataTTFeedAd != null) {

                        // Position fullscreen makes render failure and dislike send 10000040 and
                        // 10000041, and makes the show eCPM count toward readfullfeed.
                        View adfeedbottomview = getExpressAdView(adContainer,mDataTTFeedAd, fullScreenFeedadid, fullScreenFeedadwidth, fullScreenFeedadht, FeedPositionEnum.fullscreen);
                        adContainer.removeAllViews();
                        if (adfeedbottomview != null) {
                            adContainer.addView(adfeedbottomview);
                            return;
                        }
                    }
                }
            }
            //未能展示广告，上报失败
            AppUtility.reportadaction(activity, "gromore", fullScreenFeedadid, "4", "-1", "-1", "-1", "-1", "");
            handler.sendEmptyMessage(10000040);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //章节阅读页饭幻图模式
    public void loadFullPageBannerAd(ViewGroup adContainer,String fullPageBannerFeedadid, int fullPageBannerFeedadwidth, int fullPageBannerFeedadht) {

        // Same flow as loadFullScreenAd, using position fullpagebanner. Its show eCPM is counted
        // toward the readbottom place type.
        ADData<GMNativeAd> mADData = new ADData<GMNativeAd>();
        try {
            if (StringUtility.isNotNull(fullPageBannerFeedadid)) {
                ADInfo mjson_adinfo = AdCenter.getInstance().getadinfo(fullPageBannerFeedadid);
                if (mjson_adinfo != null) {
                    String loadcnt = String.valueOf(mjson_adinfo.ADLoadCnt);
                    String suscnt = String.valueOf(mjson_adinfo.ADSuccessCnt);
                    String errorcnt = String.valueOf(mjson_adinfo.ADErrorCnt);

                    GMNativeAd mDataTTFeedAd = (GMNativeAd) mADData.getvalidaddata(activity, mjson_adinfo);
                    if (mDataTTFeedAd != null) {

                        View adfeedbottomview = getExpressAdView(adContainer,mDataTTFeedAd, fullPageBannerFeedadid, fullPageBannerFeedadwidth, fullPageBannerFeedadht, FeedPositionEnum.fullpagebanner);
                        adContainer.removeAllViews();
                        if (adfeedbottomview != null) {
                            adContainer.addView(adfeedbottomview);
                            return;
                        }
                    }
                }
            }
            //未能展示广告，上报失败
            AppUtility.reportadaction(activity, "gromore", fullPageBannerFeedadid, "4", "-1", "-1", "-1", "-1", "");
            handler.sendEmptyMessage(10000040);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 展示广告
     *
     * @param adContainer
     */
    public void showAd(ViewGroup adContainer, String mAdUnitId, int expressWidth, int expressHeight, FeedPositionEnum positionEnum) {
        //信息流可以先加载广告，展示时再传入容器
        if (!mLoadSuccess || mAdFeedManager == null) {
            // Returns without showing unless a load has succeeded since the last show, a manager
            // exists and an ad is stored. The order of the checks only changes which log line
            // appears.
            LogUtility.e(TAG, "请先加载广告");
            return;
        }

        if (mGMNativeAd == null) {
            LogUtility.e(TAG, "请先加载广告");
            return;
        }

        //判断广告是否可用
        if (!mGMNativeAd.isReady()) {
            LogUtility.e(TAG, "广告已经无效，请重新请求");
            return;
        }

        // Both flags are cleared before the view is built, so this ad is treated as used even if
        // no view results. A second call then returns at the first check.
        mLoadSuccess = false;
        mIsLoadedAndShow = false;

        View adView = null; //用于承载信息流广告的view
        // Express ads go through getExpressAdView with the given position. Native ads are chosen
        // by image mode: 2 small picture, 3 large picture, 4 three-picture group, 5 and 15 video,
        // 16 vertical. Any other mode builds nothing and leaves the container untouched.
        if (mGMNativeAd.isExpressAd()) {
            //模版渲染广告 示例 创建模版信息流广告view
            adView = getExpressAdView(adContainer,mGMNativeAd, mAdUnitId, expressWidth, expressHeight, positionEnum);
            LogUtility.e(TAG, "模板");
        } else {
            //创建原生信息流广告view
            if (mGMNativeAd.getAdImageMode() == 2) {
                adView = getSmallAdView(adContainer, mGMNativeAd);
                LogUtility.e(TAG, "原生小图");
            } else if (mGMNativeAd.getAdImageMode() == 3) {
                adView = getLargeAdView(adContainer, mGMNativeAd);
                LogUtility.e(TAG, "原生大图");
            } else if (mGMNativeAd.getAdImageMode() == 4) {
                adView = getGroupAdView(adContainer, mGMNativeAd);
                LogUtility.e(TAG, "原生组图");
            } else if (mGMNativeAd.getAdImageMode() == 5) {
                adView = getVideoView(adContainer, mGMNativeAd);
                LogUtility.e(TAG, "原生视频");
            } else if (mGMNativeAd.getAdImageMode() == 16) {
                adView = getVerticalAdView(adContainer, mGMNativeAd);
                LogUtility.e(TAG, "原生竖版图片");
            } else if (mGMNativeAd.getAdImageMode() == 15) {
                adView = getVideoView(adContainer, mGMNativeAd);
                LogUtility.e(TAG, "原生视频");
            } else {
                LogUtility.e(TAG, "图片展示样式错误");
            }
        }

        if (adView != null) {
            // MATCH_PARENT is set in both directions so that the ad view fills the container,
            // whose size may be adjusted just below.
            adView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            adContainer.removeAllViews();
            //按media_extra_info中的realwidth/realheight调整容器宽高
            if (mGMNativeAd.getMediaExtraInfo() != null && mGMNativeAd.getMediaExtraInfo().size() > 0) {
                ViewGroup.LayoutParams params = adContainer.getLayoutParams();
                if (mGMNativeAd.getMediaExtraInfo().containsKey("realwidth") && StringUtility.isNotNull(mGMNativeAd
                        .getMediaExtraInfo().get("realwidth").toString())) {
                    params.width = Integer.parseInt(mGMNativeAd.getMediaExtraInfo().get("realwidth").toString());
                }
                if (mGMNativeAd.getMediaExtraInfo().containsKey("realheight") && StringUtility.isNotNull(mGMNativeAd.getMediaExtraInfo()
                        .get("realheight").toString())) {
                    params.height = Integer.parseInt(mGMNativeAd.getMediaExtraInfo().get("realheight").toString());
                }
                adContainer.setLayoutParams(params);
            }
            adContainer.addView(adView);
        }
    }


    /**
     * 创建小图广告view
     */
    private View getSmallAdView(ViewGroup adContainer, GMNativeAd ad) {
        // Inflates the small-picture layout, fills the shared holder fields and the small image,
        // and builds a GMViewBinder with the same ids. bindData is called before the image is
        // requested from Glide, and a null image URL leaves the image view empty.
        View smallPicView = LayoutInflater.from(activity).inflate(R.layout.listitem_ad_small_pic, adContainer, false);
        SmallAdViewHolder viewHolder = new SmallAdViewHolder();
        viewHolder.mTitle = (TextView) smallPicView.findViewById(R.id.tv_listitem_ad_title);
        viewHolder.mSource = (TextView) smallPicView.findViewById(R.id.tv_listitem_ad_source);
        viewHolder.mDescription = (TextView) smallPicView.findViewById(R.id.tv_listitem_ad_desc);
        viewHolder.mSmallImage = (ImageView) smallPicView.findViewById(R.id.iv_listitem_image);
        viewHolder.mIcon = (ImageView) smallPicView.findViewById(R.id.iv_listitem_icon);
        viewHolder.mDislike = (ImageView) smallPicView.findViewById(R.id.iv_listitem_dislike);
        viewHolder.mCreativeButton = (Button) smallPicView.findViewById(R.id.btn_listitem_creative);
        viewHolder.app_info = (LinearLayout) smallPicView.findViewById(R.id.app_info);
        viewHolder.app_name = (TextView) smallPicView.findViewById(R.id.app_name);
        viewHolder.author_name = (TextView) smallPicView.findViewById(R.id.author_name);
        viewHolder.package_size = (TextView) smallPicView.findViewById(R.id.package_size);
        viewHolder.permissions_url = (TextView) smallPicView.findViewById(R.id.permissions_url);
        viewHolder.permissions_content = (TextView) smallPicView.findViewById(R.id.permissions_content);
        viewHolder.privacy_agreement = (TextView) smallPicView.findViewById(R.id.privacy_agreement);
        viewHolder.version_name = (TextView) smallPicView.findViewById(R.id.version_name);

        //使用GMViewBinder替代TTViewBinder
        viewHolder.viewBinder = new GMViewBinder.Builder(R.layout.listitem_ad_small_pic)
                .titleId(R.id.tv_listitem_ad_title)
                .sourceId(R.id.tv_listitem_ad_source)
                .descriptionTextId(R.id.tv_listitem_ad_desc)
                .mainImageId(R.id.iv_listitem_image)
                .logoLayoutId(R.id.tt_ad_logo)
                .callToActionId(R.id.btn_listitem_creative)
                .iconImageId(R.id.iv_listitem_icon).build();
        bindData(smallPicView, viewHolder, ad, viewHolder.viewBinder, adContainer);
        if (ad.getImageUrl() != null) {
            Glide.with(activity).load(ad.getImageUrl()).into(viewHolder.mSmallImage);
        }
        return smallPicView;
    }

    /**
     * 创建大图广告
     */
    private View getLargeAdView(ViewGroup adContainer, GMNativeAd ad) {
        // Same steps as the small layout, plus the logo container in the holder. The large image
        // is loaded only when the ad has an image URL.
        View largePicView = LayoutInflater.from(activity).inflate(R.layout.listitem_ad_large_pic, adContainer, false);
        LargeAdViewHolder viewHolder = new LargeAdViewHolder();
        viewHolder.mTitle = (TextView) largePicView.findViewById(R.id.tv_listitem_ad_title);
        viewHolder.mDescription = (TextView) largePicView.findViewById(R.id.tv_listitem_ad_desc);
        viewHolder.mSource = (TextView) largePicView.findViewById(R.id.tv_listitem_ad_source);
        viewHolder.mLargeImage = (ImageView) largePicView.findViewById(R.id.iv_listitem_image);
        viewHolder.mIcon = (ImageView) largePicView.findViewById(R.id.iv_listitem_icon);
        viewHolder.mDislike = (ImageView) largePicView.findViewById(R.id.iv_listitem_dislike);
        viewHolder.mCreativeButton = (Button) largePicView.findViewById(R.id.btn_listitem_creative);
        viewHolder.mLogo = (RelativeLayout) largePicView.findViewById(R.id.tt_ad_logo);
        viewHolder.app_info = (LinearLayout) largePicView.findViewById(R.id.app_info);
        viewHolder.app_name = (TextView) largePicView.findViewById(R.id.app_name);
        viewHolder.author_name = (TextView) largePicView.findViewById(R.id.author_name);
        viewHolder.package_size = (TextView) largePicView.findViewById(R.id.package_size);
        viewHolder.permissions_url = (TextView) largePicView.findViewById(R.id.permissions_url);
        viewHolder.permissions_content = (TextView) largePicView.findViewById(R.id.permissions_content);
        viewHolder.privacy_agreement = (TextView) largePicView.findViewById(R.id.privacy_agreement);
        viewHolder.version_name = (TextView) largePicView.findViewById(R.id.version_name);

        //使用GMViewBinder替代TTViewBinder
        viewHolder.viewBinder = new GMViewBinder.Builder(R.layout.listitem_ad_large_pic)
                .titleId(R.id.tv_listitem_ad_title)
                .descriptionTextId(R.id.tv_listitem_ad_desc)
                .sourceId(R.id.tv_listitem_ad_source)
                .mainImageId(R.id.iv_listitem_image)
                .callToActionId(R.id.btn_listitem_creative)
                .logoLayoutId(R.id.tt_ad_logo)
                .iconImageId(R.id.iv_listitem_icon).build();

        bindData(largePicView, viewHolder, ad, viewHolder.viewBinder, adContainer);
        if (ad.getImageUrl() != null) {
            Glide.with(activity).load(ad.getImageUrl()).into(viewHolder.mLargeImage);
        }
        return largePicView;
    }

    /**
     * 创建3图广告view
     */
    private View getGroupAdView(ViewGroup adContainer, GMNativeAd ad) {
        // The binder maps the first group image as the main image as well. The three images are
        // loaded only when the list has at least three entries, so a two-image list leaves all
        // three slots empty. Any null URL among the first three is skipped on its own.
        View groupPicView = LayoutInflater.from(activity).inflate(R.layout.listitem_ad_group_pic, adContainer, false);
        GroupAdViewHolder viewHolder = new GroupAdViewHolder();
        viewHolder.mTitle = (TextView) groupPicView.findViewById(R.id.tv_listitem_ad_title);
        viewHolder.mSource = (TextView) groupPicView.findViewById(R.id.tv_listitem_ad_source);
        viewHolder.mDescription = (TextView) groupPicView.findViewById(R.id.tv_listitem_ad_desc);
        viewHolder.mGroupImage1 = (ImageView) groupPicView.findViewById(R.id.iv_listitem_image1);
        viewHolder.mGroupImage2 = (ImageView) groupPicView.findViewById(R.id.iv_listitem_image2);
        viewHolder.mGroupImage3 = (ImageView) groupPicView.findViewById(R.id.iv_listitem_image3);
        viewHolder.mIcon = (ImageView) groupPicView.findViewById(R.id.iv_listitem_icon);
        viewHolder.mDislike = (ImageView) groupPicView.findViewById(R.id.iv_listitem_dislike);
        viewHolder.mCreativeButton = (Button) groupPicView.findViewById(R.id.btn_listitem_creative);
        viewHolder.mLogo = (RelativeLayout) groupPicView.findViewById(R.id.tt_ad_logo);
        viewHolder.app_info = (LinearLayout) groupPicView.findViewById(R.id.app_info);
        viewHolder.app_name = (TextView) groupPicView.findViewById(R.id.app_name);
        viewHolder.author_name = (TextView) groupPicView.findViewById(R.id.author_name);
        viewHolder.package_size = (TextView) groupPicView.findViewById(R.id.package_size);
        viewHolder.permissions_url = (TextView) groupPicView.findViewById(R.id.permissions_url);
        viewHolder.permissions_content = (TextView) groupPicView.findViewById(R.id.permissions_content);
        viewHolder.privacy_agreement = (TextView) groupPicView.findViewById(R.id.privacy_agreement);
        viewHolder.version_name = (TextView) groupPicView.findViewById(R.id.version_name);


        viewHolder.viewBinder = new GMViewBinder.Builder(R.layout.listitem_ad_group_pic)
                .titleId(R.id.tv_listitem_ad_title)
                .descriptionTextId(R.id.tv_listitem_ad_desc)
                .sourceId(R.id.tv_listitem_ad_source)
                .mainImageId(R.id.iv_listitem_image1)
                .logoLayoutId(R.id.tt_ad_logo)
                .callToActionId(R.id.btn_listitem_creative)
                .iconImageId(R.id.iv_listitem_icon)
                .groupImage1Id(R.id.iv_listitem_image1)
                .groupImage2Id(R.id.iv_listitem_image2)
                .groupImage3Id(R.id.iv_listitem_image3).build();

        bindData(groupPicView, viewHolder, ad, viewHolder.viewBinder, adContainer);
        if (ad.getImageList() != null && ad.getImageList().size() >= 3) {
            String imgUrl1 = ad.getImageList().get(0);
            String imgUrl2 = ad.getImageList().get(1);
            String imgUrl3 = ad.getImageList().get(2);
            if (imgUrl1 != null) {
                Glide.with(activity).load(imgUrl1).into(viewHolder.mGroupImage1);
            }
            if (imgUrl2 != null) {
                Glide.with(activity).load(imgUrl2).into(viewHolder.mGroupImage2);
            }
            if (imgUrl3 != null) {
                Glide.with(activity).load(imgUrl3).into(viewHolder.mGroupImage3);
            }
        }
        return groupPicView;
    }

    /**
     * 创建视频广告view
     */
    private View getVideoView(ViewGroup adContainer, GMNativeAd ad) {
        // Builds the video layout and plays the ad's video in a custom VideoView.
        // setUseCustomVideo(true) is called before playAdVideo, and an empty URL skips playback.
        // bindData runs last, after the listeners are set. An exception is printed, and the view
        // inflated so far, or null, is returned.
        View videoView = null;
        try {
            videoView = LayoutInflater.from(activity).inflate(R.layout.listitem_ad_large_video, adContainer, false);
            VideoAdViewHolder viewHolder = new VideoAdViewHolder();
            viewHolder.mTitle = (TextView) videoView.findViewById(R.id.tv_listitem_ad_title);
            viewHolder.mDescription = (TextView) videoView.findViewById(R.id.tv_listitem_ad_desc);
            viewHolder.mSource = (TextView) videoView.findViewById(R.id.tv_listitem_ad_source);
            viewHolder.videoView = (FrameLayout) videoView.findViewById(R.id.iv_listitem_video);
            viewHolder.mIcon = (ImageView) videoView.findViewById(R.id.iv_listitem_icon);
            viewHolder.mDislike = (ImageView) videoView.findViewById(R.id.iv_listitem_dislike);
            viewHolder.mCreativeButton = (Button) videoView.findViewById(R.id.btn_listitem_creative);
            viewHolder.mLogo = (RelativeLayout) videoView.findViewById(R.id.tt_ad_logo);
            viewHolder.app_info = (LinearLayout) videoView.findViewById(R.id.app_info);
            viewHolder.app_name = (TextView) videoView.findViewById(R.id.app_name);
            viewHolder.author_name = (TextView) videoView.findViewById(R.id.author_name);
            viewHolder.package_size = (TextView) videoView.findViewById(R.id.package_size);
            viewHolder.permissions_url = (TextView) videoView.findViewById(R.id.permissions_url);
            viewHolder.permissions_content = (TextView) videoView.findViewById(R.id.permissions_content);
            viewHolder.privacy_agreement = (TextView) videoView.findViewById(R.id.privacy_agreement);
            viewHolder.version_name = (TextView) videoView.findViewById(R.id.version_name);

            //使用GMViewBinder替代TTViewBinder
            viewHolder.viewBinder = new GMViewBinder.Builder(R.layout.listitem_ad_large_video)
                    .titleId(R.id.tv_listitem_ad_title)
                    .sourceId(R.id.tv_listitem_ad_source)
                    .descriptionTextId(R.id.tv_listitem_ad_desc)
                    .mediaViewIdId(R.id.iv_listitem_video)
                    .callToActionId(R.id.btn_listitem_creative)
                    .logoLayoutId(R.id.tt_ad_logo)
                    .iconImageId(R.id.iv_listitem_icon).build();

            GMViewBinder viewBinder = viewHolder.viewBinder;

            /**
             * 自定义视频播放器方式,以VideoView为例
             */
            //自定义时，需要设置为true;不使用自带的视频播放器时，用该方法
            ad.setUseCustomVideo(true);
            final String videoUrl = ad.getVideoUrl();
            if (!TextUtils.isEmpty(videoUrl)) {
                playAdVideo(ad, viewHolder.videoView, videoUrl);
            }
            // This listener only logs. Unlike the express path, a video error here makes no report
            // through AppUtility.
            ad.setVideoListener(new GMVideoListener() {

                @Override
                public void onVideoStart() {
                    Log.d(TAG, "onVideoStart");
                }

                @Override
                public void onVideoPause() {
                    Log.d(TAG, "onVideoPause");
                }

                @Override
                public void onVideoResume() {
                    Log.d(TAG, "onVideoResume");
                }

                @Override
                public void onVideoCompleted() {
                    Log.d(TAG, "onVideoCompleted");
                }

                @Override
                public void onVideoError(AdError error) {
                    Log.d(TAG, "onVideoError");
                }

                @Override
                public void onProgressUpdate(long current, long duration) {
                    Log.d(TAG, "onProgressUpdate  current:" + current + "  duration: " + duration);
                }
            });

            // Every download callback only logs, and progress updates are ignored.
            ad.setAppDownloadListener(new GMAdAppDownloadListener() {
                @Override
                public void onIdle() {
                    Log.d(TAG, "onIdle");
                }

                @Override
                public void onDownloadStarted() {
                    Log.d(TAG, "onDownloadStarted");

                }

                @Override
                public void onDownloadPaused(long current, long total, String fileName, String appName) {
                    Log.d(TAG, "onDownloadPaused");
                }

                @Override
                public void onDownloadFailed(long current, long total, String fileName, String appName) {
                    Log.d(TAG, "onDownloadFailed");
                }

                @Override
                public void onDownloadFinished(long current, String fileName, String appName) {
                    Log.d(TAG, "onDownloadFinished");
                }

                @Override
                public void onInstalled(String fileName, String appName) {
                    Log.d(TAG, "onInstalled");
                }

                @Override
                public void onDownloadProgress(long current, long total, int fileName, int appName) {

                }
            });

            bindData(videoView, viewHolder, ad, viewBinder, adContainer);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return videoView;
    }

    /**
     * 创建竖版广告view
     */
    private View getVerticalAdView(ViewGroup adContainer, GMNativeAd ad) {
        View verticalPicView = LayoutInflater.from(activity).inflate(R.layout.listitem_ad_vertical_pic, adContainer, false);
        VerticalAdViewHolder viewHolder = new VerticalAdViewHolder();
        viewHolder.mTitle = (TextView) verticalPicView.findViewById(R.id.tv_listitem_ad_title);
        viewHolder.mSource = (TextView) verticalPicView.findViewById(R.id.tv_listitem_ad_source);
        viewHolder.mDescription = (TextView) verticalPicView.findViewById(R.id.tv_listitem_ad_desc);
        viewHolder.mVerticalImage = (ImageView) verticalPicView.findViewById(R.id.iv_listitem_image);
        viewHolder.mIcon = (ImageView) verticalPicView.findViewById(R.id.iv_listitem_icon);
        viewHolder.mDislike = (ImageView) verticalPicView.findViewById(R.id.iv_listitem_dislike);
        viewHolder.mCreativeButton = (Button) verticalPicView.findViewById(R.id.btn_listitem_creative);
        viewHolder.mLogo = (RelativeLayout) verticalPicView.findViewById(R.id.tt_ad_logo);
        viewHolder.app_info = (LinearLayout) verticalPicView.findViewById(R.id.app_info);
        viewHolder.app_name = (TextView) verticalPicView.findViewById(R.id.app_name);
        viewHolder.author_name = (TextView) verticalPicView.findViewById(R.id.author_name);
        viewHolder.package_size = (TextView) verticalPicView.findViewById(R.id.package_size);
        viewHolder.permissions_url = (TextView) verticalPicView.findViewById(R.id.permissions_url);
        viewHolder.permissions_content = (TextView) verticalPicView.findViewById(R.id.permissions_content);
        viewHolder.privacy_agreement = (TextView) verticalPicView.findViewById(R.id.privacy_agreement);
        viewHolder.version_name = (TextView) verticalPicView.findViewById(R.id.version_name);

        //使用GMViewBinder替代TTViewBinder
        viewHolder.viewBinder = new GMViewBinder.Builder(R.layout.listitem_ad_vertical_pic)
                .titleId(R.id.tv_listitem_ad_title)
                .descriptionTextId(R.id.tv_listitem_ad_desc)
                .mainImageId(R.id.iv_listitem_image)
                .iconImageId(R.id.iv_listitem_icon)
                .callToActionId(R.id.btn_listitem_creative)
                .sourceId(R.id.tv_listitem_ad_source)
                .logoLayoutId(R.id.tt_ad_logo)
                .build();

        bindData(verticalPicView, viewHolder, ad, viewHolder.viewBinder, adContainer);
        if (ad.getImageUrl() != null) {
            Glide.with(activity).load(ad.getImageUrl()).into(viewHolder.mVerticalImage);
        }
        return verticalPicView;
    }

    /**
     * 绑定广告数据
     *
     * @param view     广告view
     * @param ad       广告对象
     * @param ttViewBinder 对应广告类型的ViewBinder
     */
    private void bindData(View view, final AdViewHolder adViewHolder, final GMNativeAd ad, GMViewBinder ttViewBinder, final ViewGroup adContainer) {
        //可以被点击的view
        List<View> clickViews = new ArrayList<>();
        // The root view is always clickable. The type-specific views are added further down, and
        // the creative button goes into a separate list of creative views.
        clickViews.add(view);
        //触发创意广告的view（点击下载或拨打电话）
        List<View> creativeViews = new ArrayList<>();
        // The dislike icon is shown only when the ad supports dislike. Each tap opens the dialog
        // and then sets the callback, and choosing a reason empties adContainer. Here the Handler
        // is not signalled, unlike the express path.
        if (ad.hasDislike()) {
            GMAdDislike ttAdDislike = ad.getDislikeDialog(activity);
            adViewHolder.mDislike.setVisibility(View.VISIBLE);
            adViewHolder.mDislike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ttAdDislike.showDislikeDialog();
                    ttAdDislike.setDislikeCallback(new GMDislikeCallback() {
                        @Override
                        public void onSelected(int position, String value) {
                            //用户选择不喜欢原因后，移除广告展示
                            removeAdView(adContainer);
                        }

                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onRefuse() {
                        }

                        @Override
                        public void onShow() {

                        }
                    });
                }
            });
        } else {
            // The null check applies only to this branch. When dislike is supported, mDislike is
            // used above without a check.
            if (adViewHolder.mDislike != null) {
                adViewHolder.mDislike.setVisibility(View.GONE);
            }
        }

        //绑定app下载相关数据
        setDownLoadAppInfo(ad, adViewHolder);

        // 注册广告事件回调
        ad.setNativeAdListener(mTTNativeAdListener);


        clickViews.add(adViewHolder.mSource);
        clickViews.add(adViewHolder.mTitle);
        clickViews.add(adViewHolder.mDescription);
        clickViews.add(adViewHolder.mIcon);
        // Adds the views specific to each subclass. Group layouts add all three images, and video
        // layouts add the video frame. A plain AdViewHolder would add none.
        if (adViewHolder instanceof LargeAdViewHolder) {
            clickViews.add(((LargeAdViewHolder) adViewHolder).mLargeImage);
        } else if (adViewHolder instanceof SmallAdViewHolder) {
            clickViews.add(((SmallAdViewHolder) adViewHolder).mSmallImage);
        } else if (adViewHolder instanceof VerticalAdViewHolder) {
            clickViews.add(((VerticalAdViewHolder) adViewHolder).mVerticalImage);
        } else if (adViewHolder instanceof VideoAdViewHolder) {
            clickViews.add(((VideoAdViewHolder) adViewHolder).videoView);
        } else if (adViewHolder instanceof GroupAdViewHolder) {
            clickViews.add(((GroupAdViewHolder) adViewHolder).mGroupImage1);
            clickViews.add(((GroupAdViewHolder) adViewHolder).mGroupImage2);
            clickViews.add(((GroupAdViewHolder) adViewHolder).mGroupImage3);
        }

        creativeViews.add(adViewHolder.mCreativeButton);
        //注册可点击的view，convertView必须使用ViewGroup
        ad.registerView(activity, (ViewGroup) view, clickViews, creativeViews, ttViewBinder);

        //设置广告数据
        adViewHolder.mTitle.setText(ad.getTitle());
        adViewHolder.mDescription.setText(ad.getDescription());
        adViewHolder.mSource.setText(TextUtils.isEmpty(ad.getSource()) ? "广告来源" : ad.getSource());

        // A null icon URL leaves the icon view as it was inflated.
        String iconUrl = ad.getIconUrl();
        if (iconUrl != null) {
            Glide.with(activity).load(iconUrl).into(adViewHolder.mIcon);
        }

        Button creativeButton = adViewHolder.mCreativeButton;
        int interactionType = ad.getInteractionType();
        // Types 2 and 3 show the ad's action text, or "查看详情" when it is empty. Type 4 falls back
        // to "立即下载". Type 5 always shows "立即拨打" and ignores the action text. Any other type hides
        // the button, although it stays registered as a creative view.
        switch (interactionType) {
            case 2:
            case 3:
                creativeButton.setVisibility(View.VISIBLE);
                creativeButton.setText(TextUtils.isEmpty(ad.getActionText()) ? "查看详情" : ad.getActionText());
                break;
            case 4:
                //下载类广告
                creativeButton.setVisibility(View.VISIBLE);
                creativeButton.setText(TextUtils.isEmpty(ad.getActionText()) ? "立即下载" : ad.getActionText());
                break;

            case 5:
                //拨打电话类广告
                creativeButton.setVisibility(View.VISIBLE);
                creativeButton.setText("立即拨打");
                break;

            default:
                creativeButton.setVisibility(View.GONE);
        }

    }

    /**
     * 绑定app应用信息
     *
     * @param ad
     * @param adViewHolder
     */
    private void setDownLoadAppInfo(GMNativeAd ad, AdViewHolder adViewHolder) {
        // A null holder returns at once. A null ad, or an ad without app info, only hides the
        // app-info block.
        if (adViewHolder == null) {
            return;
        }

        if (ad != null && ad.getNativeAdAppInfo() != null) {
            adViewHolder.app_info.setVisibility(View.VISIBLE);
            TTNativeAdAppInfo appInfo = ad.getNativeAdAppInfo();
            adViewHolder.app_name.setText("应用名称：" + appInfo.getAppName());
            adViewHolder.author_name.setText("开发者：" + appInfo.getAuthorName());
            // The package size is shown as the raw byte count that the SDK returns, with no unit
            // conversion.
            adViewHolder.package_size.setText("包大小：" + appInfo.getPackageSizeBytes());
            adViewHolder.permissions_url.setText("权限url:" + appInfo.getPermissionsUrl());
            adViewHolder.privacy_agreement.setText("隐私url：" + appInfo.getPrivacyAgreement());
            adViewHolder.version_name.setText("版本号：" + appInfo.getVersionName());
            adViewHolder.permissions_content.setText("权限内容:" + getPermissionsContent(appInfo.getPermissionsMap()));
        } else {
            adViewHolder.app_info.setVisibility(View.GONE);
        }
    }

    /**
     * Joins the permission map into one line per entry in the form "key : value \n". For example
     * {"CAMERA":"camera"} gives "CAMERA : camera \n". The line order follows the map's keySet
     * iteration, and a null map gives an empty string.
     */
    private String getPermissionsContent(Map<String, String> map) {
        if (map == null) {
            return "";
        }
        StringBuffer content = new StringBuffer();
        for (String key : map.keySet()) {
            content.append(key + " : " + map.get(key) + " \n");
        }
        return content.toString();
    }

    /**
     * 给frameLayout填充videoview播放视频
     *
     * @param videoContainer
     * @param videoUrl
     */
    private void playAdVideo(GMNativeAd ad, ViewGroup videoContainer, final String videoUrl) {
        // A new VideoView is added to the frame on every call, and the field points to the newest
        // one. The reporter is read before the listeners are attached, so the listeners and the
        // start report all use the same reporter.
        mVideoView = new VideoView(activity);
        videoContainer.addView(mVideoView);
        customVideoReporter = ad.getGMNativeCustomVideoReporter();
        mVideoView.setVideoURI(Uri.parse(videoUrl));
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (customVideoReporter != null) {
                    customVideoReporter.reportVideoError(mVideoView.getCurrentPosition(), what, extra);
                }
                // Returning false tells MediaPlayer that the error was not handled, so Android
                // then calls the completion listener too. An error is therefore reported both as
                // an error and as a finish.
                return false;
            }
        });
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (customVideoReporter != null) {
                    customVideoReporter.reportVideoFinish();
                }
            }
        });
        // Playback starts before reportVideoStart is sent. Completion and errors are reported
        // later from the listeners above.
        mVideoView.start();
        if (customVideoReporter != null) {
            customVideoReporter.reportVideoStart();
        }
    }




    GMNativeAdListener mTTNativeAdListener = new GMNativeAdListener() {
        @Override
        public void onAdShow() {
            Log.d(TAG, "onAdShow");
        }

        @Override
        public void onAdClick() {
            Log.d(TAG, "onAdClick");
        }
    };

    /**
     * Holds the views that bindData and setDownLoadAppInfo use for every native layout. Apart from
     * mDislike, each of these is used without a null check, so every native layout must include
     * all of these ids.
     */
    private static class AdViewHolder {

        TextView mTitle;
        TextView mDescription;
        TextView mSource;
        ImageView mIcon;
        ImageView mDislike;
        Button mCreativeButton;
        RelativeLayout mLogo;
        LinearLayout app_info;
        TextView app_name;
        TextView author_name;
        TextView package_size;
        TextView permissions_url;
        TextView permissions_content;
        TextView privacy_agreement;
        TextView version_name;
        GMViewBinder viewBinder;
    }

    /**
     * Each subclass adds only its own image or video views. bindData tells them apart with
     * instanceof to make those views clickable.
     */
    private static class SmallAdViewHolder extends AdViewHolder {

        ImageView mSmallImage;
    }

    private static class LargeAdViewHolder extends AdViewHolder {

        ImageView mLargeImage;
    }

    private static class VerticalAdViewHolder extends AdViewHolder {

        ImageView mVerticalImage;
    }

    private static class VideoAdViewHolder extends AdViewHolder {

        FrameLayout videoView;
    }

    private static class GroupAdViewHolder extends AdViewHolder {

        ImageView mGroupImage1;
        ImageView mGroupImage2;
        ImageView mGroupImage3;
    }

    /**
     * Ignores a null container, so the dislike and load paths can call it without checking first.
     */
    private void removeAdView(ViewGroup adContainer) {
        if (adContainer != null) {
            adContainer.removeAllViews();
        }
    }

    /**
     * Stored as the express wrapper's tag. The frame receives the SDK's rendered view, and the
     * close button is shown only for readbottom.
     */
    private static class ExpressAdViewHolder {
        FrameLayout mAdContainerView;
        ImageView express_close;
    }

}
