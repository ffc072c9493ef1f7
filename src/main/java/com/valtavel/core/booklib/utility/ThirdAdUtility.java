/*
 * Wraps several kinds of third-party ad objects (splash, a second splash, interstitial or
 * full-screen, feed, rewarded video) behind one Activity and Handler. Each load method creates its
 * ad object on first use and then keeps reusing it, so methods of the same kind share one
 * instance. The splash show methods do nothing unless a matching load has already created the
 * object. Video loads are gated by a flag on the application object that this class only ever sets
 * to true.
 */
package com.valtavel.core.booklib.utility;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;

import com.valtavel.core.base.CustumApplication;
import com.valtavel.core.booklib.ad.center.ADInfo;
import com.valtavel.core.booklib.ad.type.FeedAd;
import com.valtavel.core.booklib.ad.type.InterstialFullAd;
import com.valtavel.core.booklib.ad.type.SplashAd;
import com.valtavel.core.booklib.ad.type.SplashAd2;
import com.valtavel.core.booklib.ad.type.VideoAd;

/**
 * 第三方广告的载入与显示
 */

public class ThirdAdUtility {
    private final static String TAG = "TMediationSDK_DEMO_" + ThirdAdUtility.class.getSimpleName();
    private Activity activity;
    private Handler handler = null;
    /**
     * Public, so callers can reach the splash object directly; it stays null until load_splash or
     * ad_fullscreen_splash runs.
     */
    public SplashAd splashAd = null;//开屏广告
    private InterstialFullAd interstialFullAd = null;//插屏广告
    /**
     * Public and shared by every feed-style load method below; it stays null until one of them
     * runs.
     */
    public FeedAd feedAd = null;//信息流广告
    private VideoAd videoAd = null;//视频广告
    private CustumApplication application = null;
    private SplashAd2 splashAD2=null; //开屏广告2
    /**
     * The activity's Application must be a CustumApplication; any other Application class makes
     * this cast throw ClassCastException.
     */
    public ThirdAdUtility(Activity _activity, Handler _h) {
        activity = _activity;
        handler = _h;
        application = (CustumApplication) activity.getApplication();
    }

    public enum AdTypeEnum {
        feed, interstial, own;//feed:信息流广告 interstial:插屏广告;
    }


    public void loadad(AdTypeEnum adType) {
        // Needed because a switch on a null enum reference throws NullPointerException.
        if (adType == null) return;

        switch (adType) {
            case feed:
                break;

            case interstial:
                break;
        }
    }

    //开屏广告指定placeid
    public void load_splash(String placeid, int width, int height) {
        // Created on the first call and then reused, so a second call loads into the same SplashAd
        // that ad_fullscreen_splash also uses.
        if (splashAd == null) splashAd = new SplashAd(activity, handler);
        splashAd.loadSplashAd(placeid, width, height);
    }
    //开屏广告2指定placeid
    public void load_splash2(String placeid, int width, int height) {
        // The second splash has its own instance, separate from splashAd, with its own load and
        // show pair.
        if (splashAD2 == null) splashAD2 = new SplashAd2(activity, handler);
        splashAD2.loadSplashAd2(placeid, width, height);
    }
    //开屏广告显示
    public void show_splash(ViewGroup views) {
        // Returns silently when neither load_splash nor ad_fullscreen_splash has run yet.
        if (splashAd == null) return;
        splashAd.showad(views);
    }
    //开屏广告2显示
    public void show_splash2(ViewGroup views) {
        if (splashAD2 == null) return;
        splashAD2.showad(views);
    }

    //阅读底部横幅广告
    public void load_FeedReadBottom(Context context,ViewGroup views, ADInfo adinfo) {
        // The read-bottom, full-page banner, full-screen, chapter-end, feed and feed-test loads
        // all share this single FeedAd.
        if (feedAd == null) feedAd = new FeedAd(activity, handler);
        feedAd.loadReadBottomAd(context,views, adinfo);
    }

    //全屏横幅广告
    public void load_fullpagebanner(ViewGroup views, String adid, int width, int height) {
        if (feedAd == null) feedAd = new FeedAd(activity, handler);
        feedAd.loadFullPageBannerAd(views, adid, width, height);
    }

    //插全屏广告
    public void load_interstial_ad_app(String adid, int width, int height) {
        // The app, read-page and full-screen interstitial loads all share this single
        // InterstialFullAd.
        if (interstialFullAd == null) interstialFullAd = new InterstialFullAd(activity, handler);
        interstialFullAd.loadInterstialFullAd(adid, width, height);
    }

    //阅读页的插屏广告
    public void load_interstial_ad_readpage(String adid, int width, int height) {
        if (interstialFullAd == null) interstialFullAd = new InterstialFullAd(activity, handler);
        interstialFullAd.loadInterstialFullAdReadPage(adid, width, height);
    }

    //全屏信息流广告
    public void ad_fullscreen(ViewGroup views, String adid, int width, int height) {
        if (feedAd == null) feedAd = new FeedAd(activity, handler);
        feedAd.loadFullScreenAd(views, adid, width, height);
    }
    //全屏插屏广告
    public void ad_fullscreen_interstial(String adid, int width, int height) {
        if (interstialFullAd == null) interstialFullAd = new InterstialFullAd(activity, handler);
        interstialFullAd.loadFullScreenAd(adid, width, height);
    }
    //全屏开屏广告
    public void ad_fullscreen_splash(ViewGroup views, String adid, int width, int height) {
        if (splashAd == null) splashAd = new SplashAd(activity, handler);
        splashAd.loadFullScreenAd(views, adid, width, height);
    }
    //章节尾页广告
    public void ad_ChapterEndPage(ViewGroup views, String adid, int width, int height) {
        if (feedAd == null) feedAd = new FeedAd(activity, handler);
        feedAd.loadFeedAdChapterEndPage(views, adid, width, height);
    }
    //信息流广告
    public void ad_feed(ViewGroup views, String adid, int width, int height) {
        if (feedAd == null) feedAd = new FeedAd(activity, handler);
        feedAd.loadFeedAd(views, adid, width, height);
    }
    //信息流测试广告

    public void ad_feedtest(ViewGroup views, String adid, int width, int height) {
        if (feedAd == null) feedAd = new FeedAd(activity, handler);
        feedAd.loadFeedAdTest(views, adid, width, height);
    }

    //视频广告，加载中时不重复加载
    public void ad_video(String adid, String adkey) {
        // The flag lives on the application, so it is seen by every ThirdAdUtility instance. If
        // two calls come in quickly, the first sets it and the second returns here without
        // loading.
        if (application.isIsloadvideoad() == true) return;
        // The flag is set before loading starts, so a repeat call during the load is dropped.
        application.setIsloadvideoad(true);

        if (videoAd == null) videoAd = new VideoAd(activity, handler);
        videoAd.loadRewardAd(adid, adkey);
    }

    public void destroy() {
        // These calls run in order inside one try. If an earlier destroy throws, the later ones
        // are skipped and the exception is swallowed.
        try {
            if (splashAd != null) splashAd.destroy();
            if (splashAD2 != null) splashAD2.destroy();
            if (interstialFullAd != null) interstialFullAd.destroy();
            if (videoAd != null) videoAd.destroy();
        } catch (Exception e) {
        }
    }
}
