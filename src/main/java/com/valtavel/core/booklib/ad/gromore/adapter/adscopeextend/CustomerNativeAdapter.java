/*
 * Bridges BeiZis native ads into GroMore as a custom native adapter. load switches to the UI
 * thread and builds a NativeAd whose listener wraps each returned view in a NativeExpressAd and
 * reports it to GroMore. It then requests an ad sized from the slot, with the height optionally
 * reshaped by a screenrate ratio from the custom adapter JSON. BeiZis show and click events are
 * forwarded to the wrapper kept in mnativeExpressAd, so they depend on onAdLoaded having run
 * first.
 */
package com.valtavel.core.booklib.ad.gromore.adapter.adscopeextend;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.beizi.fusion.NativeAd;
import com.beizi.fusion.NativeAdListener;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.ad.custom.nativeAd.GMCustomNativeAdapter;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.valtavel.core.booklib.ad.gromore.adapter.AdapterUtility;
import com.valtavel.core.booklib.utility.AppUtility;
import com.valtavel.core.booklib.utility.DisplayUtility;
import com.valtavel.core.booklib.utility.MathUtility;
import com.valtavel.core.booklib.utility.StringUtility;
import com.valtavel.core.booklib.utility.ThreadUtility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomerNativeAdapter extends GMCustomNativeAdapter {

	/**
	 * Recreated on every load; it holds the single wrapper passed to callLoadSuccess.
	 */
	private List<NativeExpressAd> NativeExpressAds;
	/**
	 * Most recently loaded wrapper, target of the show and click forwarding.
	 */
	private NativeExpressAd mnativeExpressAd = null;
	private NativeAd mNativeAd = null;
	private Context mcontext = null;
	@Override
	public void load(Context context, GMAdSlotNative gmAdSlotNative, GMCustomServiceConfig gmCustomServiceConfig
	) {
		ThreadUtility.runOnUIThreadByThreadPool(new Runnable() {
			@Override
			public void run() {
				//获取adapter的Context
				mcontext = AdapterUtility.getadaptercontext(context);
				String CustomAdapterJson = gmCustomServiceConfig.getCustomAdapterJson();
				NativeExpressAds = new ArrayList<>();

				//定义原生模板信息流ad对象
				String adnNetworkSlotId = gmCustomServiceConfig.getADNNetworkSlotId();
				mNativeAd = new NativeAd(mcontext, adnNetworkSlotId, new NativeAdListener() {
					@Override
					public void onAdLoaded(View view) {
						Log.i("BeiZisDemo", "Native ad onAdLoaded");
						if(view == null){
							callLoadFail(new GMCustomAdError(10000, "没有广告"));
						}
						else{
							if(mNativeAd == null){
								callLoadFail(new GMCustomAdError(10000, "没有广告"));
								return;
							}
							try{
								// Wraps the BeiZis view; under client bidding the wrapper carries
								// the BeiZis ECPM as its bidding price.
								NativeExpressAd nativeExpressAd = new NativeExpressAd(mcontext, view);
								mnativeExpressAd = nativeExpressAd;
								if(isclientbiding()){
									nativeExpressAd.setBiddingPrice(mNativeAd.getECPM());
								}
								Map<String, Object> extraInfo = new HashMap<>();
								double screenrate = 0;
								// screenrate is width divided by height; if it is absent or not
								// positive, the slot height is kept.
								if (StringUtility.isNotNull(CustomAdapterJson) && JSONObject.parseObject(CustomAdapterJson).containsKey("screenrate")) {
									JSONObject ExtraJson = JSONObject.parseObject(CustomAdapterJson);
									screenrate = ExtraJson.getDouble("screenrate");
								}

								//广告期望尺寸 建议展示的广告宽高，单位是dp （设置为0的话则是原图尺寸）
								int desiredWidth = gmAdSlotNative.getWidth();
								int desiredHeight = gmAdSlotNative.getHeight();

								//期望尺寸dp转px
								int realwidth = DisplayUtility.dip2px(desiredWidth);
								int realheight = DisplayUtility.dip2px(desiredHeight);
								if(screenrate>0){
									// Height is recomputed in pixels from the pixel width: a width
									// of 900 px with screenrate 1.5 gives floor(900/1.5) = 600 px.
									// This pixel pair is what reaches GroMore as media extra info.
									realheight = MathUtility.double2int(Math.floor(realwidth/screenrate),realheight);
								}
								extraInfo.put("realwidth", realwidth);
								extraInfo.put("realheight", realheight);
								nativeExpressAd.setMediaExtraInfo(extraInfo);
								NativeExpressAds.add(nativeExpressAd);
								callLoadSuccess(NativeExpressAds);
							}catch (Exception e){
								// Any error while building the wrapper is reported and turned into
								// load failure 10003.
								AppUtility.reportthreaderror(context);
								callLoadFail(new GMCustomAdError(10003, "获取广告数据后异常"));
							}
						}
					}

					@Override
					public void onAdShown() {
						Log.i("BeiZisDemo", "Native ad onAdShown");
						if(mnativeExpressAd!=null){
							mnativeExpressAd.callNativeAdShow();
						}
					}

					@Override
					public void onAdClosed() {
						Log.i("BeiZisDemo", "Native ad onAdClosed");

					}

					@Override
					public void onAdClick() {
						Log.i("BeiZisDemo", "Native ad onAdClick");
						mnativeExpressAd.callNativeAdClick();
					}

					@Override
					public void onAdFailed(int errorCode) {
						Log.i("BeiZisDemo", "Native ad onAdFailed " + errorCode);
						// Every BeiZis error code maps to the same failure 10000; the original
						// code appears only in the log.
						callLoadFail(new GMCustomAdError(10000, "没有广告"));
					}

					@Override
					public void onAdClosed(View view) {

					}
				}, 5000, 1);
				//加载广告数据
				int desiredWidth = gmAdSlotNative.getWidth();
				int desiredHeight = gmAdSlotNative.getHeight();
				double screenrate = 0;
				if (StringUtility.isNotNull(CustomAdapterJson) && JSONObject.parseObject(CustomAdapterJson).containsKey("screenrate")) {
					JSONObject ExtraJson = JSONObject.parseObject(CustomAdapterJson);
					screenrate = ExtraJson.getDouble("screenrate");
				}
				if(screenrate >0){
					// The request itself follows the same ratio rule in dp: width 300 with
					// screenrate 1.5 asks for 300 x 200.
					desiredHeight = MathUtility.double2int(Math.floor(desiredWidth/screenrate),desiredHeight);
				}
				mNativeAd.loadAd(desiredWidth,desiredHeight);
			}
		});
	}

	/**
	 * Client-side bidding is on when GroMore reports bidding type 1; only then is the ECPM passed
	 * as the price.
	 */
	public boolean isclientbiding() {
		//判断bidding 的方式，1 为客户端bidding
		int type = getBiddingType();
		if (type == 1) {
			return true;
		} else {
			return false;
		}
	}
}
