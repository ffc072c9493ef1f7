/*
 * Holds app-wide constants: broadcast action strings, integer message codes, a request and result
 * code pair, a time pattern, a no-network alert text, and key strings paired with Android package
 * names. None of these values holds state or runs code. Each value matters only where sender and
 * receiver agree on it, so a string or code must stay identical on both sides.
 */
package com.valtavel.core.booklib.utility;

public class Constant {
	/**
	 * Every action string begins with "android.intent.action."; intent filters match actions by
	 * exact string, so both ends should use the constant rather than a retyped literal.
	 */
	public static final String BroadCast_Tab_SetNotify = "android.intent.action.tab.setnotify";
	public static final String BroadCast_HomeTag_UpdateUI= "android.intent.action.hometag.updateui";
	public static final String BroadCast_BookShelf_Refresh= "android.intent.action.bookshelf.refresh";
	public static final String BroadCast_Index_SearchResult_UpdateUI= "android.intent.action.index.searchresult.updateui";
	public static final String BroadCast_Index_ChangeTab= "android.intent.action.index.changetab";
	public static final String BroadCast_Read_UpdateUI= "android.intent.action.read.updateui";
	public static final String BroadCast_Index_Rank_Refresh= "android.intent.action.index.rank.refresh";
	public static final String BroadCast_Read_Progress_Update= "android.intent.action.read.progress.update";
	public static final String BroadCast_ReadView_UpdateUI= "android.intent.action.readview.updateui";
	public static final String BroadCast_Rank_UpdateUI= "android.intent.action.rank.updateui";
	public static final String BroadCast_ReadChapter_Update_Received= "android.intent.action.readchapter.received";
	public static final String BroadCast_DownBook_Finish="android.intent.action.downbook.finish";
	public static final String BroadCast_Read_Gift="android.intent.action.read.gift";
	public static final String BroadCast_UpdateTaskVideoCnt_received = "android.intent.action.updatetaskvideocnt.received";
	public static final String BroadCast_User_UserLoginSuccess = "android.intent.action.userloginsuccess";
	public static final String BroadCast_User_UserRegisterSuccess = "android.intent.action.userregistersuccess";

	/**
	 * A paired action; the second string differs from the first only by the "un" prefix.
	 */
	public static final String BroadCast_exitapp="android.intent.action.exitapp";
	public static final String BroadCast_unexitapp="android.intent.action.unexitapp";


	/**
	 * Four further action strings, each ending in ".received" like several others in this class.
	 */
	public static final String BroadCast_KSBannerAdClose_Received="android.intent.action.ksbanneradclose.received";
	public static final String BroadCast_HWNativeBannerAdClose_Received="android.intent.action.hwnativebanneradclose.received";
	public static final String BroadCast_HWNativeFeedAdClose_Received="android.intent.action.hwnativefeedadclose.received";
	public static final String BroadCast_FeedAdRemove10_Received="android.intent.action.feedadremove10.received";

	public static final String BroadCast_UpdateBookGiftInfo_ReadView_UpdateUI= "android.intent.action.updatebookgiftinfo.readview.updateui";
	public static final String BroadCast_HideAd_received="android.intent.action.hidead.received";
	/**
	 * Standard date-format pattern for 24-hour hours and minutes; a quarter past nine in the
	 * evening formats as "21:15".
	 */
	public static final String FORMAT_TIME = "HH:mm";
	/**
	 * User-facing Chinese text saying there is no network connection or the signal is poor, and to
	 * try again later.
	 */
	public static final String Alert_NoNet = "没有连接到网络或者网络信号不好，请稍后再试";
	/**
	 * These codes sit at 1000 and 1001, far below the 10000000-range message codes, so the two
	 * sets cannot collide.
	 */
	public static final int REQUEST_Chapter_List = 1000;
	public static final int RESULT_Chapter_List = 1001;
	public static final String APK = "apk";




	//message
	public static final int Msg_Loading_UpdateLoadingUI = 10000001;
	/**
	 * Message codes share one range starting at 10000001 and are declared out of numeric order.
	 * Checked against every value here, none repeats. 10000007, 10000009, 10000030, 10000032,
	 * 10000034, 10000037, 10000042, 10000043 and 10000045 are not assigned, so any new code must
	 * be checked against the whole list.
	 */
	public static final int Msg_Activity_PageDataLoad = 10000011;
	public static final int Msg_Video_Complete = 10000002;
	public static final int Msg_Ad_Error = 10000003;
	public static final int Msg_Ad_Success = 10000004;

	public static final int Msg_WebView_TitleLoaded = 10000005;
	public static final int Msg_Agreement_UnAgree = 10000006;
	public static final int Msg_Agreement_Agree = 10000019;

	public static final int Msg_DownManage_StartDownload = 10000008;
	public static final int Msg_UserPay = 10000010;
	public static final int Msg_BookDownload_DownError = 10000012;
	public static final int Msg_BookDownload_DownSuccess = 10000013;
	public static final int Msg_BookDownload_DownZipError = 10000015;
	public static final int Msg_NoNet = 10000014;
	public static final int Msg_Ad_AdSkip = 10000016;
	public static final int Msg_Ad_AdDismiss = 10000017;
	public static final int Msg_Ad_LoadSuccess = 10000018;
	public static final int Msg_Ad_TimeEnd= 10000021;
	public static final int Msg_Interstitial_Closed= 10000022;
	public static final int Msg_Interstitial_Error= 10000023;

	/**
	 * This status value comes from the same range as the message codes, so it must also stay
	 * distinct from them.
	 */
	public static final int Status_DownStatus_NotStart= 10000024;
	public static final int Msg_BookShelf_UpdateTopRecom= 10000025;
	public static final int Msg_Ad_ReadBottomFeed_Error = 10000026;
	public static final int Msg_Ad_FeedError = 10000027;
	public static final int Msg_VideoGold_Update = 10000028;
	public static final int Msg_ReadProgress_Update = 10000029;
	public static final int Msg_Ad_ReadBottomBannerFeed_Update = 10000031;
	public static final int Msg_CustomAd_Click = 10000033;
	public static final int Msg_Ad_InterstialFullScreen_Show = 10000036;
	public static final int Msg_Video_Error = 10000035;
	public static final int Msg_Ad_InterstialFullScreen_Error = 10000038;
	public static final int Msg_Ad_InterstialFullScreen_Close = 10000039;
	public static final int Msg_Ad_FeedFullScreen_Error = 10000040;
	public static final int Msg_Ad_FullScreen_Close = 10000041;
	public static final int Msg_Ad_ReadBottomBanner_Close = 10000044;
	public static final int Msg_Ad_ChapterEnd_Close = 10000046;
	public static final int Msg_Click_SmartBook = 10000047;
	public static final int Msg_Logout = 10000048;
	public static final int Msg_DeletaBook = 10000049;
	public static final int Msg_Ad_ReadBottomFeed_Close = 10000050;
	public static final int Msg_Ad_ReadBottomFeed_Show = 10000051;
	public static final int Msg_Ad_InterstialApp_Error = 10000052;
	public static final int Msg_Ad_Feed_Success = 10000053;
	public static final int Msg_Ad_SplashFullScreen_Show = 10000054;
	public static final int Msg_Ad_SplashFullScreen_Skip= 10000055;
	public static final int Msg_Ad_SplashFullScreen_Dismiss= 10000056;
	public static final int Msg_Ad_SplashFullScreen_Error= 10000057;
	public static final int Msg_Ad_OwnFullScreen_Show= 10000058;
	public static final int Msg_Ad_InterstialReadPage_Error= 10000059;
	public static final int Msg_UserReadTimeWidgetInfo_Success= 10000060;
	public static final int Msg_Ad_ReadBottomBanner_Update= 10000061;
	public static final int Msg_Ad_SplashTime= 10000062;
	public static final int Msg_Ad_WaitforSDKInit= 10000063;
	public static final int Msg_Ad_Splash2_loadadsuccess= 10000064;
	public static final int Msg_Ad_Splash2_noad= 10000065;
	public static final int Msg_Ad_Splash2_displayerror= 10000066;
	public static final int Msg_Ad_Splash_delayforsplashload= 10000067;
	public static final int Msg_Ad_Splash_displaytimeout= 10000068;
	/**
	 * Numerically 10000020 falls between 10000019 and 10000021, but it is declared last.
	 */
	public static final int Msg_Ad_AdCheck= 10000020;

	/**
	 * Follows the same prefix and ".received" suffix form as the broadcast actions above.
	 */
	public static final String BroadCast_AppUpdate_Received = "android.intent.action.appupdate.received";

	/**
	 * Six key strings whose name suffixes match the six package-name constants below one to one; a
	 * new pairing should use the same suffix on both.
	 */
	public static final String WEIXINAPPKEYBAIDU = "YOUR_WEIXIN_APP_ID_BAIDU";
	public static final String WEIXINAPPKEYNEWSTODAY = "YOUR_WEIXIN_APP_ID_NEWSTODAY";
	public static final String WEIXINAPPKEYQQ = "YOUR_WEIXIN_APP_ID_QQ";
	public static final String WEIXINAPPKEYQQBROWSER = "YOUR_WEIXIN_APP_ID_QQBROWSER";
	public static final String WEIXINAPPKEYSINA = "YOUR_WEIXIN_APP_ID_SINA";
	public static final String WEIXINAPPKEYUC = "YOUR_WEIXIN_APP_ID_UC";

	/**
	 * Android application package names in reverse-domain form, each matched to a key above by the
	 * shared name suffix.
	 */
	public static final String WEIXINAPPPACKAGEBAIDU = "com.baidu.searchbox";
	public static final String WEIXINAPPPACKAGENEWSTODAY = "com.ss.android.article.news";
	public static final String WEIXINAPPPACKAGEQQ = "com.tencent.mobileqq";
	public static final String WEIXINAPPPACKAGEQQBROWSER = "com.tencent.mtt";
	public static final String WEIXINAPPPACKAGESINA = "com.sina.weibo";
	public static final String WEIXINAPPPACKAGEUC = "com.UCMobile";

}
