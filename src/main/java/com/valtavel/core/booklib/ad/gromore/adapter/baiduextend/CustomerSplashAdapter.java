/*
 * Wraps a Baidu SplashAd as a GroMore custom splash adapter. load builds the SplashAd on a thread
 * pool with the slot's size, and its listener maps Baidu events to GroMore: loaded to
 * callLoadSuccess, failure or cache failure to callLoadFail, and present, click and dismiss to the
 * matching splash callbacks. The bidding win notice can come from showAd or receiveBidResult, and
 * bidwinnoticesent lets only the first of them send it.
 */
package com.valtavel.core.booklib.ad.gromore.adapter.baiduextend;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.bytedance.msdk.api.v2.GMAdConstant;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.ad.custom.splash.GMCustomSplashAdapter;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;
import com.valtavel.core.booklib.ad.gromore.adapter.AdapterUtility;
import com.valtavel.core.booklib.utility.StringUtility;
import com.valtavel.core.booklib.utility.ThreadUtility;

import java.util.Map;

/*
	广告适配器
 */
public class CustomerSplashAdapter extends GMCustomSplashAdapter {
	public static String TAG="com.valtavel.core.booklib.ad.gromore.adapter.baiduextend.CustomerSplashAdapter";

	private Context mcontext;
	/**
	 * Null until load's pool task runs; isReadyStatus and showAd test it.
	 */
	private SplashAd splashAD=null;
	/**
	 * Never reset, so one instance sends at most one win notice across all its loads.
	 */
	private boolean bidwinnoticesent=false;


	/*
		加载广告
	 */
	@Override
	public void load(Context context, GMAdSlotSplash gmAdSlotSplash, GMCustomServiceConfig gmCustomServiceConfig) {
		// Only catches errors while handing the task to the pool; exceptions inside run are not
		// turned into callLoadFail here.
		try{
			ThreadUtility.runOnThreadPool(new Runnable() {
				@Override
				public void run() {
					mcontext =AdapterUtility.getadaptercontext(context);
					String unitid=gmCustomServiceConfig.getADNNetworkSlotId();
					int width = gmAdSlotSplash.getWidth();
					int height=gmAdSlotSplash.getHeight();
					RequestParameters requestParameters = new RequestParameters.Builder()
							.setHeight(height)
							.setWidth(width)
							.addExtra("fetchAd", "false")
							.build();
					SplashInteractionListener listener=new SplashInteractionListener(){

						@Override
						public void onLpClosed() {
							Log.i(TAG,"lp页面关闭");
						}

						@Override
						public void onAdDismissed() {
							Log.i(TAG,"onAdDismissed");
							callSplashAdDismiss();
						}

						@Override
						public void onADLoaded() {
							Log.i(TAG,"onADLoaded");
							if (isclientbiding()){
								// Under client bidding, level "85" reports success with price
								// 85.0; an empty or "0" level reports success with no price.
								if (StringUtility.isNotNull(splashAD.getECPMLevel())&&Integer.parseInt(splashAD.getECPMLevel())>0){
									callLoadSuccess(Double.parseDouble(splashAD.getECPMLevel()));
								}else {
									callLoadSuccess();
								}
							}else {
								callLoadSuccess();
							}
						}

						@Override
						public void onAdFailed(String s) {
							Log.i(TAG,"onAdFailed:"+s);
							callLoadFail(new GMCustomAdError(10000, s));
						}

						@Override
						public void onAdPresent() {
							Log.i(TAG,"onAdPresent");
							callSplashAdShow();
						}

						@Override
						public void onAdClick() {
							Log.i(TAG,"onAdClick");
							callSplashAdClicked();
						}

						@Override
						public void onAdCacheSuccess() {
							Log.i(TAG,"onAdCacheSuccess");
						}

						@Override
						public void onAdCacheFailed() {
							Log.i(TAG,"onAdCacheFailed");
							// A cache failure is reported as load failure code 10000.
							callLoadFail(new GMCustomAdError(10000, "没有广告"));
						}
					};
					splashAD = new SplashAd(mcontext, unitid, requestParameters, listener);
					splashAD.load();
				}
			});
		}catch (Exception e){
			callLoadFail(new GMCustomAdError(1, "获取广告出错，错误原因" + e.getMessage()));
		}
	}

	/*
		开屏广告显示
	 */
	@Override
	public void showAd(ViewGroup container) {
		Log.i(TAG,"showad");
		// Without an ad or a container, dismiss is reported right away instead of showing.
		if (splashAD != null && container != null) {
			// The win notice carries the eCPM level minus one, e.g. "85" becomes "84.0".
			if (isclientbiding()&&!bidwinnoticesent&&StringUtility.isNotNull(splashAD.getECPMLevel())&&Integer.parseInt(splashAD.getECPMLevel())>0) {
				bidwinnoticesent=true;
				//竞胜发送竞胜通知调用
				splashAD.biddingSuccess(String.valueOf(Double.parseDouble(splashAD.getECPMLevel()) - 1));
			}
			splashAD.show(container);
		}
		else{
			callSplashAdDismiss();
		}
	}

	/*
		是否准备完成
	 */
	@Override
	public GMAdConstant.AdIsReadyStatus isReadyStatus() {
		// Ready as soon as the SplashAd exists, even before onADLoaded has fired.
		if (splashAD != null) {
			return GMAdConstant.AdIsReadyStatus.AD_IS_READY;
		}
		return GMAdConstant.AdIsReadyStatus.AD_IS_NOT_READY;
	}

	/*
		拿到竞价结果
	 */
	@Override
	public void receiveBidResult(boolean isWin, double winPrice, int lossReason,
			Map<String, Object> extraData) {
		if (isWin) {
			if (!bidwinnoticesent&&StringUtility.isNotNull(splashAD.getECPMLevel())&&Integer.parseInt(splashAD.getECPMLevel())>0) {
				bidwinnoticesent=true;
				//竞胜发送竞胜通知调用
				splashAD.biddingSuccess(String.valueOf(Double.parseDouble(splashAD.getECPMLevel()) - 1));
			}
		} else {
			if (splashAD!=null) {
				// A loss sends a fixed reason string; GroMore's winPrice and lossReason are not
				// passed on.
				splashAD.biddingFail("IBidding.LOSS_REASON");
			}
		}
	}

	/*
		是否使用内部竞价
	 */
	public boolean isclientbiding(){
		// Bidding type 1 means client bidding; any other value counts as not.
		if (getBiddingType()== 1){
			return true;
		}else {
			return false;
		}
	}

}
