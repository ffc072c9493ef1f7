/*
 * Bridges BeiZis splash ads into GroMore as a custom splash adapter. load builds a SplashAd on the
 * UI thread with a 5000 ms total time and loads it at the slot size. Its listener turns BeiZis
 * load, show, close and click events into GroMore callbacks, and adds the ECPM on load when client
 * bidding is on. showAd then places the ad into the container GroMore passes in.
 */
package com.valtavel.core.booklib.ad.gromore.adapter.adscopeextend;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.beizi.fusion.AdListener;
import com.beizi.fusion.SplashAd;
import com.bytedance.msdk.api.v2.GMAdConstant;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.ad.custom.splash.GMCustomSplashAdapter;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;
import com.valtavel.core.booklib.ad.gromore.adapter.AdapterUtility;
import com.valtavel.core.booklib.utility.LogUtility;
import com.valtavel.core.booklib.utility.ThreadUtility;

public class CustomerSplashAdapter extends GMCustomSplashAdapter {

	private SplashAd splashAd = null;
	private int mTotalTime = 5000; //广告总时长，单位毫秒
	private Context mcontext = null;
	@Override
	public void load(Context context, GMAdSlotSplash gmAdSlotSplash, GMCustomServiceConfig gmCustomServiceConfig
	) {
		ThreadUtility.runOnUIThreadByThreadPool(new Runnable() {
			@Override
			public void run() {
				mcontext = AdapterUtility.getadaptercontext(context);
				String adnNetworkSlotId = gmCustomServiceConfig.getADNNetworkSlotId();
				splashAd = new SplashAd(mcontext, null, adnNetworkSlotId, new AdListener() {
					@Override
					public void onAdLoaded() {
						LogUtility.e("kyy",gmCustomServiceConfig.getADNNetworkName() +",广告位ID"+gmCustomServiceConfig.getADNNetworkSlotId() +"返回广告,ecpm:"+ String.valueOf(splashAd.getECPM()));
						if(isclientbiding()){
							// Under client bidding the BeiZis ECPM is the bid; otherwise success
							// is reported without a price.
							callLoadSuccess(splashAd.getECPM());
						}
						else{
							callLoadSuccess();
						}
					}

					@Override
					public void onAdTick(long millisUntilFinished) {

					}

					@Override
					public void onAdShown() {
						Log.i("BeiZisDemo", "onAdShown");
						callSplashAdShow();
					}

					@Override
					public void onAdFailedToLoad(int errorCode) {
						Log.i("BeiZisDemo", "onAdFailedToLoad:" + errorCode);
						// All BeiZis error codes collapse into failure 10000.
						callLoadFail(new GMCustomAdError(10000, "没有广告"));
					}

					@Override
					public void onAdClosed() {
						Log.i("BeiZisDemo", "onAdClosed");
						callSplashAdDismiss();
					}

					@Override
					public void onAdClicked() {
						Log.i("BeiZisDemo", "onAdClick");
						callSplashAdClicked();
					}
				}, mTotalTime);

				//广告期望尺寸 建议展示的广告宽高，单位是dp （设置为0的话则是原图尺寸）
				int desiredWidth = gmAdSlotSplash.getWidth();
				int desiredHeight = gmAdSlotSplash.getHeight();
				//加载广告数据
				splashAd.loadAd(desiredWidth,desiredHeight);
			}
		});

	}

	@Override
	public void showAd(ViewGroup container) {
		// Without an ad or a container nothing can be shown, so the ad is reported as not shown
		// and dismissed, which still ends GroMore's splash flow.
		if (splashAd != null && container != null) {
			splashAd.show(container);
		} else {
			if (splashAd != null) {
				splashAd.reportNotShow();
			}
			callSplashAdDismiss();
		}
	}



	@Override
	public GMAdConstant.AdIsReadyStatus isReadyStatus() {
		// Reports ready as soon as load's runnable has built the SplashAd, which happens before
		// onAdLoaded fires.
		if(splashAd!=null){
			return GMAdConstant.AdIsReadyStatus.AD_IS_READY;
		}
		else{
			return GMAdConstant.AdIsReadyStatus.AD_IS_NOT_READY;
		}
	}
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
