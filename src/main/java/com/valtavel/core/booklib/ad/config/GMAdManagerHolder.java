/*
 * Sets up the GroMore mediation SDK once per process and keeps its per-user segment data current.
 * init throttles calls and hands off to doInit. doInit registers a config-load callback that
 * notifies the listeners in gromoreinitlistenerlist, then initializes the SDK with the GMAdConfig
 * from buildV2Config and sets sInit. The updata overloads rebuild segment info (user id, channel,
 * sub-channel, value group, custom key/value pairs) from CustumApplication and push it to the SDK,
 * but do nothing until sInit is true, so they must follow init. Listeners should be registered
 * before init so they are in place when the config load fires.
 */
package com.valtavel.core.booklib.ad.config;

import android.content.Context;
import android.content.res.AssetManager;
import android.provider.Settings;

import com.alibaba.fastjson.JSONObject;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.bytedance.msdk.api.v2.GMAdConfig;
import com.bytedance.msdk.api.v2.GMAdConstant;
import com.bytedance.msdk.api.v2.GMConfigUserInfoForSegment;
import com.bytedance.msdk.api.v2.GMGdtOption;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMPangleOption;
import com.bytedance.msdk.api.v2.GMPrivacyConfig;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.valtavel.core.R;
import com.valtavel.core.base.CustumApplication;
import com.valtavel.core.booklib.utility.LogUtility;
import com.valtavel.core.booklib.utility.StringUtility;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;

public class GMAdManagerHolder {
	/**
	 * Set as soon as GMMediationAdSdk.initialize returns, not when the config load completes, and
	 * never reset in this class, so doInit's body runs only once.
	 */
	public static boolean sInit;
	/**
	 * Time in ms of the last init call that passed the throttle; 0 means none yet.
	 */
	private static Long lastinittime = 0l;
	//初始化GroMore完成回调
	private static List<ISDKInitListener> gromoreinitlistenerlist = new ArrayList<>();
	public static void init(Context context) {
		Long nowtime = System.currentTimeMillis();
		// Passes on the first call or once at least 15 whole seconds have gone by; the division
		// truncates, so a call 14,999 ms later gives 14 and is skipped, while one 15,000 ms later
		// goes through. A pass after a successful init still reaches doInit, which returns at once
		// because sInit is set.
		if(lastinittime==0 ||((nowtime - lastinittime)/1000)>=15){
			doInit(context);
			// The stamp is taken only after doInit returns, so an exception thrown from doInit
			// leaves the previous stamp in place.
			lastinittime = nowtime;
		}
	}

	//注册SDK初始化完成回调
	public static void registergromoreinitlistener(ISDKInitListener sdkIntListener){
		// Listeners are never removed and duplicates are kept, so registering the same listener
		// twice gets it notified twice per config load.
		if(gromoreinitlistenerlist == null){
			gromoreinitlistenerlist = new ArrayList<>();
		}
		gromoreinitlistenerlist.add(sdkIntListener);
	}

	/**
	 * 更新用户相关信息
	 */
	public static void updata(Context context) {
		// Calls made before doInit are dropped, not queued; even after init, the SDK only receives
		// the update when plusData and its adgroup exist.
		if(sInit){
			GMConfigUserInfoForSegment userInfoForSegment = new GMConfigUserInfoForSegment();
			// Requires the application context to be a CustumApplication; the cast sits outside
			// the try, so any other type throws here.
			CustumApplication application = (CustumApplication) context.getApplicationContext();
			try{
				String userId = "";
				if(application!=null && application.GetUserInfo(context)!=null){
					userId = application.GetUserInfo(context).getUserid();
				}
				// An empty id, or the value "0", leaves the segment without a user id.
				if(StringUtility.isNotNull(userId) && !userId.equalsIgnoreCase("0")){
					userInfoForSegment.setUserId(userId);	//必填
				}
				userInfoForSegment.setChannel(application.GetMediaCode(context));		//必填
				//AB切量组 云控来源信息设置 放量控制（账号维度） 选填
				if(application.plusData!=null && application.plusData.getAdgroup()!=null){
					//子渠道号，自定义参数，留空则无，选填
					if(StringUtility.isNotNull(application.plusData.getAdgroup().getSubchannel())){
						userInfoForSegment.setSubChannel(application.plusData.getAdgroup().getSubchannel());
					}
					//AB切量组，自定义参数，留空则无，选填
					if(StringUtility.isNotNull(application.plusData.getAdgroup().getValuegroup())){
						userInfoForSegment.setUserValueGroup(application.plusData.getAdgroup().getValuegroup());
					}
					//自定义类型，选填
					try{
						// Copies every key of the adgroup customdata with its value read as a
						// string; a failure here is caught locally, so the fields set above are
						// still sent.
						if(application.plusData.getAdgroup().getCustomdata()!=null){
							Map<String,String> customInfos = new HashMap<>();
							JSONObject customData = application.plusData.getAdgroup().getCustomdata();
							Set<String> set = customData.keySet();
							for (String str : set) {
								customInfos.put(str,customData.getString(str));
							}
							userInfoForSegment.setCustomInfos(customInfos);
						}
					}catch (Exception e){}
					//更新用户信息
					GMMediationAdSdk.setUserInfoForSegment(userInfoForSegment);
				}
			}catch (Exception e){}
		}
	}

	/**
	 * 更新用户相关信息
	 */
	public static void updata(Context context, Map<String,String> customData) {
		// Same flow as updata(Context), except that a caller-supplied map is merged with the
		// adgroup customdata.
		if(sInit){
			GMConfigUserInfoForSegment userInfoForSegment = new GMConfigUserInfoForSegment();
			CustumApplication application = (CustumApplication) context.getApplicationContext();
			try{
				String userId = "";
				if(application!=null && application.GetUserInfo(context)!=null){
					userId = application.GetUserInfo(context).getUserid();
				}
				if(StringUtility.isNotNull(userId) && !userId.equalsIgnoreCase("0")){
					userInfoForSegment.setUserId(userId);	//必填
				}
				userInfoForSegment.setChannel(application.GetMediaCode(context));		//必填
				//AB切量组 云控来源信息设置 放量控制（账号维度） 选填
				if(application.plusData!=null && application.plusData.getAdgroup()!=null){
					//子渠道号，自定义参数，留空则无，选填
					if(StringUtility.isNotNull(application.plusData.getAdgroup().getSubchannel())){
						userInfoForSegment.setSubChannel(application.plusData.getAdgroup().getSubchannel());
					}
					//AB切量组，自定义参数，留空则无，选填
					if(StringUtility.isNotNull(application.plusData.getAdgroup().getValuegroup())){
						userInfoForSegment.setUserValueGroup(application.plusData.getAdgroup().getValuegroup());
					}
					//自定义类型，选填
					try{
						if(application.plusData.getAdgroup().getCustomdata()!=null){
							// A non-null caller map is written into directly, so the caller sees
							// the added keys afterwards.
							if(customData== null){
								customData = new HashMap<>();
							}
							JSONObject cd = application.plusData.getAdgroup().getCustomdata();
							Set<String> set = cd.keySet();
							for (String str : set) {
								String data = cd.getString(str);
								// Caller keys win: with caller {a=1} and adgroup {a=2, b=3} the
								// result is {a=1, b=3}. The caller's entries are only sent when
								// adgroup customdata exists, since this block is skipped
								// otherwise.
								if(!customData.containsKey(str)){
									customData.put(str, data);
								}
							}
							userInfoForSegment.setCustomInfos(customData);
						}
					}catch (Exception e){}
					//更新用户信息
					GMMediationAdSdk.setUserInfoForSegment(userInfoForSegment);
				}
			}catch (Exception e){}
		}
	}

	/**
	 * 统一初始化doInit,建议在 Application 中调用
	 */
	private static void doInit(Context context) {
		// The callback is registered before initialize so the config load that initialize triggers
		// finds it in place.
		if (!sInit) {
			//设置 SDK 是否可以读取设备 ID
			MobadsPermissionSettings.setPermissionReadDeviceID(true);
			//初始化前注册回调
			GMMediationAdSdk.registerConfigCallback(new GMSettingConfigCallback() {
				@Override
				public void configLoad() {
					//配置加载完成后通知所有注册的回调
					LogUtility.e("gromore", "gromore初始化完成");
					// Every registered listener is called with true on each config load; a
					// listener added after the load fires is not called for that load.
					if(gromoreinitlistenerlist!= null && gromoreinitlistenerlist.size()>0){
						for (ISDKInitListener sdkInitListener:gromoreinitlistenerlist) {
							sdkInitListener.onsdkinitfinished(true);
						}
					}
				}
			});
			//v2+版本sdk初始化方法，需保证初始化完成后再加载广告，可以在Application中初始化
			GMMediationAdSdk.initialize(context, buildV2Config(context));
			sInit = true;
		}
	}

	/**
	 * Segment info is built as in updata, the app id comes from GetGroMoreAppId, and the Pangle,
	 * GDT and privacy options are fixed values.
	 */
	public static GMAdConfig buildV2Config(Context context) {
		CustumApplication application = (CustumApplication) context.getApplicationContext();
		String userid = "";
		if(application!=null){
			if(application.GetUserInfo(context)!=null){
				userid = application.GetUserInfo(context).getUserid();
			}
		}
		GMConfigUserInfoForSegment userInfoForSegment = new GMConfigUserInfoForSegment();
		if(StringUtility.isNotNull(userid) && !userid.equalsIgnoreCase("0")){
			userInfoForSegment.setUserId(userid);	//必填
		}
		userInfoForSegment.setChannel(application.GetMediaCode(context));		//必填
		//AB切量组 云控来源信息设置 放量控制（账号维度） 选填
		try{
			if(application!=null && application.plusData!=null && application.plusData.getAdgroup()!=null){
				//子渠道号，自定义参数，留空则无，选填
				if(StringUtility.isNotNull(application.plusData.getAdgroup().getSubchannel())){
					userInfoForSegment.setSubChannel(application.plusData.getAdgroup().getSubchannel());
				}
				//AB切量组，自定义参数，留空则无，选填
				if(StringUtility.isNotNull(application.plusData.getAdgroup().getValuegroup())){
					userInfoForSegment.setUserValueGroup(application.plusData.getAdgroup().getValuegroup());
				}
				//自定义类型，选填
				if(application.plusData.getAdgroup().getCustomdata()!=null){
					Map<String,String> customData = new HashMap<>();
					JSONObject cd = application.plusData.getAdgroup().getCustomdata();
					Set<String> set = cd.keySet();
					for (String str : set) {
						customData.put(str,cd.getString(str));
					}
					userInfoForSegment.setCustomInfos(customData);
				}
			}
		}catch (Exception e){}

		//获取本地json文件中自定义配置信息
		org.json.JSONObject customLocalConfig;
		String localConfig = "androidlocalconfig.json";
		try {
			// If the asset can't be read, getJson returns an empty string, which org.json rejects
			// with JSONException, so customLocalConfig becomes null.
			customLocalConfig = new org.json.JSONObject(getJson(localConfig, context));
		} catch (JSONException e) {
			customLocalConfig = null;
			e.printStackTrace();
		}

		// The publisher device id is the Android ID, which is null if its lookup threw.
		return new GMAdConfig
				.Builder()
				.setAppId(application.GetGroMoreAppId(context))
				.setAppName(context.getString(R.string.app_name))
				.setDebug(false)
				.setPublisherDid(getAndroidId(context))
				.setOpenAdnTest(false)
				.setConfigUserInfoForSegment(userInfoForSegment)
				.setPangleOption(new GMPangleOption.Builder()
						.setIsPaid(false) //true：游戏联运高变现产品 false：普通app
						.setTitleBarTheme(GMAdConstant.TITLE_BAR_THEME_DARK)
						.setAllowShowNotify(true)
						.setAllowShowPageWhenScreenLock(true)
						.setDirectDownloadNetworkType(GMAdConstant.NETWORK_STATE_WIFI,
								GMAdConstant.NETWORK_STATE_3G,
								GMAdConstant.NETWORK_STATE_4G,
								GMAdConstant.NETWORK_STATE_MOBILE)
						.setIsUseTextureView(true) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
						.setNeedClearTaskReset()
						.setKeywords("")
						.build())
				.setGdtOption(new GMGdtOption.Builder()
						.setWxInstalled(true)   //传入是否有微信客户端
						.setOpensdkVer(null)    //传入微信开放sdk版本号
						.setSupportH265(false)
						.setSupportSplashZoomout(false)
						.build())
				.setPrivacyConfig(new GMPrivacyConfig() {
					@Override
					public String getMacAddress() {
						//不提供mac地址
						return "";
					}

					@Override
					public GMAdConstant.ADULT_STATE getAgeGroup() {
						//AGE_ADULT:成年 AGE_CHILD：儿童 AGE_OVERFLOW：未知
						return GMAdConstant.ADULT_STATE.AGE_ADULT;
					}

					@Override
					public boolean isCanUsePhoneState() {
						//允许读取手机状态信息
						return true;
					}

				})
				.setCustomLocalConfig(customLocalConfig)
				.build();
	}

	/**
	 *获取设备ID
	 */
	public static String getAndroidId(Context context) {

		String ANDROID_ID = null;
		try {
			// Reads the ANDROID_ID key through Settings.System.getString; any exception is printed
			// and null is returned.
			ANDROID_ID = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ANDROID_ID;
	}

	/**
	 * 获取本地json文件
	 * @return 本地json字符串
	 */
	public static String getJson(String fileName, Context context) {
		StringBuilder stringBuilder = new StringBuilder();
		AssetManager assetManager = context.getAssets();
		try (BufferedReader bf = new BufferedReader(new InputStreamReader(
					assetManager.open(fileName)))) {
			String line;
			// readLine drops line terminators, so lines are joined with no separator. On
			// IOException the text read so far, possibly none, is returned.
			while ((line = bf.readLine()) != null) {
				stringBuilder.append(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return stringBuilder.toString();
	}
}
