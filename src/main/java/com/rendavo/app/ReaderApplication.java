/*
 * Supplies the app-specific answers that the shared base code asks its Application for: which
 * home, splash and login classes to start, the server address and pages derived from it, fixed ids
 * and keys, ad unit ids, resource ids and on/off switches. Only the server address and the reading
 * preference are read at call time, from the LocalData store. All other getters return constants.
 * Every page address is GetBaseUrl plus a relative path, so changing the stored "baseurl" setting
 * moves all of those pages at once.
 */
package com.rendavo.app;

import android.content.Context;

import com.rendavo.app.activity.SplashActivity;
import com.valtavel.core.base.CustumApplication;
import com.valtavel.core.booklib.login.StubLoginProvider;
import com.valtavel.core.booklib.utility.db.LocalData;

/**
 * The app's Application: the ids, keys, addresses and classes that the shared code asks for.
 * The server addresses come from the setting "baseurl" (LocalData), defaulting to R.string.base_url.
 */
public class ReaderApplication extends CustumApplication {
    /**
     * Name of the stored setting that overrides the default server address. GetBaseUrl reads it on
     * every call, so a newly written value applies from the next lookup without restarting.
     */
    public static final String KEY_BASE_URL = "baseurl";

    /**
     * The shared code starts these classes by reflection from what is returned here. Each must be
     * a concrete class of the kind the caller expects, or starting it fails at run time.
     */
    @Override public Class<?> GetHomeActivity(Context context) { return HomeActivity.class; }
    @Override public Class<?> GetSplashClass(Context context) { return SplashActivity.class; }
    @Override public Class<?> GetThirdLoginProvider(Context context) { return StubLoginProvider.class; }

    /**
     * Reads the stored address from LocalData's RES_TYPE_LIST store on each call and falls back to
     * the R.string.base_url resource when nothing is stored. The page getters below append paths
     * directly with no separator, so the value must end with its own trailing slash: a base of
     * "B/" gives "B/help.html", while "B" would give "Bhelp.html".
     */
    @Override public String GetBaseUrl(Context context) {
        return LocalData.getInstance(context).RES_TYPE_LIST.getString(KEY_BASE_URL, context.getString(R.string.base_url));
    }
    @Override public String GetCdnUrl(Context context) { return ""; }
    /**
     * The ad action report address is the server address itself, so it follows the stored override
     * as well.
     */
    @Override public String GetBaseReportAdActionUrl(Context context) { return GetBaseUrl(context); }
    /**
     * This and the six agreement getters below are built the same way: the current base address
     * followed by a fixed relative page path.
     */
    @Override public String GetAppHelp(Context context) { return GetBaseUrl(context) + "help.html"; }
    @Override public String GetPayAgreement(Context context) { return GetBaseUrl(context) + "agreement/pay.html"; }
    @Override public String GetVipAgreement(Context context) { return GetBaseUrl(context) + "agreement/vip.html"; }
    @Override public String GetRenewPayAgreement(Context context) { return GetBaseUrl(context) + "agreement/renew.html"; }
    @Override public String GetGiftAgreement(Context context) { return GetBaseUrl(context) + "agreement/gift.html"; }
    @Override public String GetAppAgreement(Context context) { return GetBaseUrl(context) + "agreement/user.html"; }
    @Override public String GetAppPrivate(Context context) { return GetBaseUrl(context) + "agreement/private.html"; }

    /**
     * Fixed ids and keys handed to the shared code's third-party setup. Each is a constant that is
     * never read from storage.
     */
    @Override public String GetWWYAppKey(Context context) { return "wwy-appkey"; }
    @Override public String GetWWYAppSecret(Context context) { return "wwy-secret"; }
    @Override public String GetWXAppId(Context context) { return "wx-appid"; }
    @Override public String GetWXAppsecret(Context context) { return "wx-secret"; }
    @Override public String GetQQAppId(Context context) { return "qq-appid"; }
    /**
     * The media code also serves as the prefix of the channel string below and as the value
     * returned by GetAutoLoginOpenSite.
     */
    @Override public String GetMediaCode(Context context) { return "reader"; }
    /**
     * The channel is the media code with the value of getFenbao() appended, so it reads as
     * "reader" followed by that value.
     */
    @Override public String GetChannelUmeng(Context context) { return GetMediaCode(context) + getFenbao(); }
    @Override public String GetGroMoreAppId(Context context) { return "gromore-appid"; }
    @Override public String GetUmengKey(Context context) { return "umeng-appkey"; }
    @Override public String GetAutoLoginOpenSite(Context context) { return "reader"; }
    @Override public String GetMiPushKey(Context context) { return "mi-appkey"; }
    @Override public String GetMiPushAppId(Context context) { return "mi-appid"; }
    @Override public String GetOppoPushKey(Context context) { return "oppo-appkey"; }
    @Override public String GetOppoPushSecret(Context context) { return "oppo-secret"; }

    /**
     * Ad unit ids, one per ad placement the shared code asks about. Each is returned as a fixed
     * string.
     */
    @Override public String GetUnitId_FullScreen1(Context context) { return "unit-fullscreen1"; }
    @Override public String GetUnitId_HotSplash(Context context) { return "unit-hotsplash"; }
    @Override public String GetUnitId_FullScreenInterstitial(Context context) { return "unit-fullscreen-interstitial"; }
    @Override public String GetUnitId_FullScreenHalf(Context context) { return "unit-fullscreen-half"; }
    @Override public String GetUnitId_FullScreenHalfInterstitial(Context context) { return "unit-fullscreen-half-interstitial"; }
    @Override public String GetUnitId_FullScreenSplash(Context context) { return "unit-fullscreen-splash"; }
    @Override public String GetUnitId_Video(Context context) { return "unit-video"; }
    @Override public String GetUnitId_Splash(Context context) { return "unit-splash"; }
    @Override public String GetUnitId_Splash2(Context context) { return "unit-splash2"; }
    @Override public String GetUnitId_FeedReward(Context context) { return "unit-feed-reward"; }
    @Override public String GetUnitId_ChapterBottom(Context context) { return "unit-chapter-bottom"; }
    @Override public String GetUnitId_ChapterBottomFeed(Context context) { return "unit-chapter-bottom-feed"; }
    @Override public String GetUnitId_ChapterBottomFeed_ADGroup_1(Context context) { return "unit-chapter-bottom-feed-1"; }
    @Override public String GetUnitId_ChapterBottomFeed_ADGroup_2(Context context) { return "unit-chapter-bottom-feed-2"; }
    @Override public String GetUnidId_FullScreen1_ADGroup_1(Context context) { return "unit-fullscreen1-1"; }
    @Override public String GetUnidId_FullScreen1_ADGroup_2(Context context) { return "unit-fullscreen1-2"; }
    @Override public String GetUnitId_ChapterEndFeed1(Context context) { return "unit-chapter-end-feed1"; }
    @Override public String GetUnitId_ChapterEndFeed2(Context context) { return "unit-chapter-end-feed2"; }
    @Override public String GetUnitId_ChapterEndFeed3(Context context) { return "unit-chapter-end-feed3"; }
    @Override public String GetUnitId_Interstial(Context context) { return "unit-interstitial"; }
    @Override public String GetUnitId_Interstial2(Context context) { return "unit-interstitial2"; }
    @Override public String GetUnitId_FullScreenHalf_inchapter(Context context) { return "unit-fullscreen-half-inchapter"; }
    @Override public String GetUnitId_FullScreen_inchapter(Context context) { return "unit-fullscreen-inchapter"; }
    @Override public String GetUnitId_FullScreenHalf_ADGroup_1(Context context) { return "unit-fullscreen-half-1"; }
    @Override public String GetUnitId_FullScreenHalf_ADGroup_2(Context context) { return "unit-fullscreen-half-2"; }

    /**
     * A fixed "0" is returned for every call, whatever the context.
     */
    @Override public String GetBookId(Context context) { return "0"; }
    /**
     * Reads the stored reading preference on each call, so a change made through LocalData is
     * picked up the next time this is asked.
     */
    @Override public String GetReadSex(Context context) {
        String readsex = LocalData.getInstance(context).getReadSex();
        // When nothing has been stored yet, the empty string is replaced by "1", so callers always
        // get a non-empty value.
        return readsex.isEmpty() ? "1" : readsex;
    }
    /**
     * Resource ids for the launcher icon, the fallback book cover and the default splash
     * background.
     */
    @Override public int GetAppIcon(Context context) { return R.mipmap.ic_launcher; }
    @Override public int GetDefaultBookCover(Context context) { return R.mipmap.ic_default_cover; }
    @Override public int GetSplashBackGroundDefault(Context context) { return R.drawable.bg_splash_default; }
    /**
     * Both minute values are fixed at 30 and handed to the shared code as they are.
     */
    @Override public int GetMinutes(Context context) { return 30; }
    @Override public int GetDragfloatMinutes(Context context) { return 30; }

    /**
     * Four push switches: only the two that return true are turned on, the other two stay off.
     */
    @Override public boolean isopenhuaweipush(Context context) { return true; }
    @Override public boolean isopenxiaomipush(Context context) { return false; }
    @Override public boolean isopenoppopush(Context context) { return true; }
    @Override public boolean isopenvivopush(Context context) { return false; }
    /**
     * With false here, ads run in their normal mode rather than in test mode.
     */
    @Override public boolean GetIsADTestMode(Context context) { return false; }
    /**
     * Returning true turns on the agreement handling in the shared code.
     */
    @Override public boolean isopenagreement(Context context) { return true; }
}
