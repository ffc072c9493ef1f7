/*
 * Loads native ads from an ad-union item into a caller's container for two reader placements, the
 * reading-page bottom and the full-page slots, and reports outcomes to the shared Handler as
 * numbered messages. Each load sizes the container from the item's ADInfo, gets a data loader,
 * goes on only for a BaseNativeADDataLoader, registers a listener and then renders the native ad.
 * Listener callbacks report show, click and render-fail actions through AppUtility.reportadaction
 * and record eCPM in AdCenter. A successful bottom render starts a countdown whose end posts one
 * more message; that timer lives in a single field shared by all loads.
 */
package com.valtavel.core.booklib.utility;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.valtavel.core.base.CustumApplication;
import com.valtavel.core.booklib.ad.ADEnum;
import com.valtavel.core.booklib.ad.adstore.ADStore;
import com.valtavel.core.booklib.ad.adstore.IADStoreADActionListener;
import com.valtavel.core.booklib.ad.adstore.IADStoreDataLoader;
import com.valtavel.core.booklib.ad.adstore.dataloader.BaseNativeADDataLoader;
import com.valtavel.core.booklib.ad.adstore.nativead.BaseADStoreNativeAD;
import com.valtavel.core.booklib.ad.adunion.ADUnionItem;
import com.valtavel.core.booklib.ad.center.ADInfo;
import com.valtavel.core.booklib.ad.center.AdCenter;
import com.valtavel.core.booklib.ad.center.FullPageAD;

public class ADUnionADUtility {
	private static final String TAG = "TMediationSDK_DEMO_" + ADUnionADUtility.class.getSimpleName();
	/**
	 * The activity is used for reports and toasts, the handler receives every outcome message, and
	 * the application supplies ad settings and the debug-mode flag.
	 */
	private Activity activity = null;
	private Handler handler = null;
	private CustumApplication application = null;

	/**
	 * Holds the single pending countdown; TimeTask cancels it before replacing it, so at most one
	 * runs per instance.
	 */
	private CountDownTimer countdowntimer = null;
	/**
	 * Countdown length in milliseconds: 10000 by default, or the configured banner interval in
	 * seconds times 1000, so a setting of 15 becomes 15000.
	 */
	private int bannerinterval = 10*1000;
	
	/**
	 * The activity's application context must be a CustumApplication, otherwise the cast throws
	 * ClassCastException.
	 */
	public ADUnionADUtility(Activity activity, Handler handler) {
		super();
		this.activity = activity;
		this.handler = handler;
		this.application = (CustumApplication)activity.getApplicationContext();
		// Each link of the settings chain is null-checked; if any link is missing, the 10-second
		// default stays.
		if(this.application!=null && this.application.getPlusData()!=null && this.application.getPlusData().getAdinfo()!=null)
			this.bannerinterval = this.application.getPlusData().getAdinfo().getBannerinterval()*1000;
	}

	/**
	 * Loads the reading-bottom ad into mAdContainer; a rendered view posts 10000051 and starts the
	 * countdown, a render failure posts 10000026, and hiding posts 10000050.
	 */
	public void load_FeedReadBottom(Context context, final ViewGroup mAdContainer, ADUnionItem adunionitme) {
		ADInfo adinfo = null;
		try {
			if(adunionitme!=null && adunionitme.adunionadinfo!=null)
				adinfo = adunionitme.adunionadinfo;
			// The container is sized to the ad's width and height only when the item carries
			// ADInfo; exceptions here, such as a container without layout params, are swallowed so
			// loading continues.
			if(adinfo!=null) {
				try {
					if (adinfo.canshowadunion(adunionitme) == false) {
						//没有达到广告请求的条件，不走广告请求流程直接发送失败消息给handler
						handler.sendEmptyMessage(10000026);
						return;
					}
					int ADWidth = adinfo.ADWidth;
					int ADHeight = adinfo.ADHeight;
					ViewGroup.LayoutParams layoutParams = mAdContainer.getLayoutParams();
					layoutParams.width = ADWidth;
					layoutParams.height = ADHeight;
					mAdContainer.setLayoutParams(layoutParams);
				}catch (Exception e){

				}
			}

			// A null adunionitme throws at this call; the outer catch only prints the trace, so no
			// handler message is sent.
			IADStoreDataLoader iadstoredataloader = adunionitme.getaddata(context);

			// A missing loader, or one that is not a BaseNativeADDataLoader, ends the load with no
			// handler message.
			if(iadstoredataloader==null) {
				return;
			}
			if(iadstoredataloader instanceof BaseNativeADDataLoader==false) {
				return;
			}

			final BaseNativeADDataLoader adstorenativedataloader  = (BaseNativeADDataLoader) iadstoredataloader;
			((BaseNativeADDataLoader) iadstoredataloader).setpolymerizationtype(ADEnum.polymerizationtypeenum.adunion);

			((BaseNativeADDataLoader) iadstoredataloader).registeradlistener(new IADStoreADActionListener() {
				@Override
				public void onadshow(ADStore.adstoreprovidertypeenum providetype, final String adunitid, final String adid, final int ecpm) {
					// Reports action "0" for the readbottom placement and adds the eCPM to
					// AdCenter's readbottom place.
					AppUtility.reportadaction(activity, "adunion", "readbottom" , "0", "-1", providetype.toString(), adunitid, String.valueOf(ecpm), "");
					AdCenter.getInstance().addplaceecpm(activity, AdCenter.ADPlaceTypeEnum.readbottom, ecpm);
				}

				@Override
				public void onadclick(ADStore.adstoreprovidertypeenum providetype, String adunitid, String adid, int ecpm) {
					// In ad-debug mode a long toast shows the provider, ad unit id and eCPM; any
					// toast error is ignored so the click report below still runs.
					try {
						if (application!=null && application.isAddebugmode()) {
							String toasttext = providetype.toString() + "广告,adunitid:" + adunitid + ",adecpm:" + ecpm;
							Toast.makeText(activity, toasttext, Toast.LENGTH_LONG).show();
						}
					}catch (Exception e){
					}
					AppUtility.reportadaction(activity, "adunion", "readbottom" , "3", "-1", providetype.toString(), adunitid, String.valueOf(ecpm), "");
				}

				@Override
				public void onadhide() {
					handler.sendEmptyMessage(10000050);
				}

				@Override
				public void onrendersuccess() {
					// Reads the native ad from the loader when the callback fires; a result that
					// is not a BaseADStoreNativeAD returns without posting anything.
					Object o = adstorenativedataloader.getnativead();
					if(o instanceof BaseADStoreNativeAD == false) {
						return;
					}
					BaseADStoreNativeAD basestorenativead = (BaseADStoreNativeAD)o;
					if (basestorenativead != null) {
						View adview = basestorenativead.getnativeview();
						// Old content is removed even when the new view is null, which leaves the
						// container empty and posts nothing.
						mAdContainer.removeAllViews();
						if (adview != null) {
							mAdContainer.addView(adview);
							handler.sendEmptyMessage(10000051);
							
							// The background is cleared once the ad view is in place, then the
							// countdown starts and will later post 10000061.
							mAdContainer.setBackground(null);
							TimeTask();//启动定时器
						}
					}
					else
					{
						AppUtility.reportadaction(activity, "adunion", "readbottom" , "4", "-1", "-1", "-1", "-1", "");
						handler.sendEmptyMessage(10000026);
					}
				}
				@Override
				public void onadtimeelapse() {
				}

				@Override
				public void onrenderfail() {
					// Reports action "4" with every provider field set to "-1" and posts 10000026,
					// the same message as the skipped-request path.
					AppUtility.reportadaction(activity, "adunion", "readbottom" , "4", "-1", "-1", "-1", "-1", "");
					handler.sendEmptyMessage(10000026);
				}
			});

			// Only a BaseADStoreNativeAD is rendered; otherwise the listener stays registered and
			// nothing is posted.
			Object o = adstorenativedataloader.getnativead();
			BaseADStoreNativeAD basestorenativead = null;
			if(o!=null && o instanceof BaseADStoreNativeAD) {
				basestorenativead = (BaseADStoreNativeAD)o;
				basestorenativead.render();
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Loads a full-page ad; unlike the bottom load it makes no canshowadunion check, and a
	 * successful render posts no message and starts no timer. fullPageADTypeEnum picks the report
	 * name and eCPM place in every callback.
	 */
	public void load_FeedFull(Context context, final ViewGroup mAdContainer, final ADUnionItem adunionitme, final FullPageAD.FullPageADTypeEnum fullPageADTypeEnum) {
		ADInfo adinfo = null;
		try {
			if(adunionitme!=null && adunionitme.adunionadinfo!=null)
				adinfo = adunionitme.adunionadinfo;
			if(adinfo!=null) {
				try {
					int ADWidth = adinfo.ADWidth;
					int ADHeight = adinfo.ADHeight;

					ViewGroup.LayoutParams layoutParams = mAdContainer.getLayoutParams();
					layoutParams.width = ADWidth;
					layoutParams.height = ADHeight;
					mAdContainer.setLayoutParams(layoutParams);
				}catch (Exception e){

				}
			}

			IADStoreDataLoader iadstoredataloader = adunionitme.getaddata(context);
			if(iadstoredataloader==null) {
				return;
			}

			if(iadstoredataloader instanceof BaseNativeADDataLoader==false) {
				return;
			}

			final BaseNativeADDataLoader adstorenativedataloader  = (BaseNativeADDataLoader) iadstoredataloader;
			adstorenativedataloader.setpolymerizationtype(ADEnum.polymerizationtypeenum.adunion);

			((BaseNativeADDataLoader) iadstoredataloader).registeradlistener(new IADStoreADActionListener() {
				@Override
				public void onadshow(ADStore.adstoreprovidertypeenum providetype, final String adunitid, final String adid, final int ecpm) {
					// Worked case: halffeed reports "fullpagehalffeed" and adds the eCPM to
					// readhalffeed; fullpagebanner records its eCPM under readbottom; a value
					// matching none of the three branches reports nothing.
					if(fullPageADTypeEnum == FullPageAD.FullPageADTypeEnum.fullfeed) {
						AppUtility.reportadaction(activity, "adunion", "fullpagefullfeed", "0", "-1", providetype.toString(), adunitid, String.valueOf(ecpm), "");
						AdCenter.getInstance().addplaceecpm(activity, AdCenter.ADPlaceTypeEnum.readfullfeed, ecpm);
					}
					else if(fullPageADTypeEnum == FullPageAD.FullPageADTypeEnum.halffeed) {
						AppUtility.reportadaction(activity, "adunion", "fullpagehalffeed", "0", "-1", providetype.toString(), adunitid, String.valueOf(ecpm), "");
						AdCenter.getInstance().addplaceecpm(activity, AdCenter.ADPlaceTypeEnum.readhalffeed, ecpm);
					}
					else if(fullPageADTypeEnum == FullPageAD.FullPageADTypeEnum.fullpagebanner) {
						AdCenter.getInstance().addplaceecpm(activity, AdCenter.ADPlaceTypeEnum.readbottom, ecpm);
						AppUtility.reportadaction(activity, "adunion", "fullpagebanner", "0", "-1", providetype.toString(), adunitid, String.valueOf(ecpm), "");
					}
				}

				@Override
				public void onadclick(ADStore.adstoreprovidertypeenum providetype, String adunitid, String adid, int ecpm) {
					try {
						if (application!=null && application.isAddebugmode()) {
							String toasttext = providetype.toString() + "广告,adunitid:" + adunitid + ",adecpm:" + ecpm;
							Toast.makeText(activity, toasttext, Toast.LENGTH_LONG).show();
						}
					}catch (Exception e){
					}
					if(fullPageADTypeEnum == FullPageAD.FullPageADTypeEnum.fullfeed) {
						AppUtility.reportadaction(activity, "adunion", "fullpagefullfeed", "3", "-1", providetype.toString(), adunitid, String.valueOf(ecpm), "");
					}
					else if(fullPageADTypeEnum == FullPageAD.FullPageADTypeEnum.halffeed) {
						AppUtility.reportadaction(activity, "adunion", "fullpagehalffeed", "3", "-1", providetype.toString(), adunitid, String.valueOf(ecpm), "");
					}
					else if(fullPageADTypeEnum == FullPageAD.FullPageADTypeEnum.fullpagebanner) {
						AppUtility.reportadaction(activity, "adunion", "fullpagebanner", "3", "-1", providetype.toString(), adunitid, String.valueOf(ecpm), "");
					}
				}

				@Override
				public void onadhide() {
					// Hiding posts 10000041, distinct from the bottom ad's 10000050.
					handler.sendEmptyMessage(10000041);
				}

				@Override
				public void onrendersuccess() {
					Object o = adstorenativedataloader.getnativead();
					if(o instanceof BaseADStoreNativeAD == false) {
						return;
					}
					BaseADStoreNativeAD basestorenativead = (BaseADStoreNativeAD)o;
					if (basestorenativead != null) {
						// Success only swaps in the ad view; no handler message is sent and the
						// countdown is not started.
						View adview = basestorenativead.getnativeview();
						mAdContainer.removeAllViews();
						if (adview != null) {
							mAdContainer.addView(adview);
						}
					}
					else
					{
						if(fullPageADTypeEnum == FullPageAD.FullPageADTypeEnum.fullfeed) {
							AppUtility.reportadaction(activity, "adunion", "fullpagefullfeed", "4", "-1", "-1", "-1", "-1", "");
						}
						else if(fullPageADTypeEnum == FullPageAD.FullPageADTypeEnum.halffeed) {
							AppUtility.reportadaction(activity, "adunion", "fullpagehalffeed", "4", "-1", "-1", "-1", "-1", "");
						}
						else if(fullPageADTypeEnum == FullPageAD.FullPageADTypeEnum.fullpagebanner) {
							AppUtility.reportadaction(activity, "adunion", "fullpagebanner", "4", "-1", "-1", "-1", "-1", "");
						}
						handler.sendEmptyMessage(10000040);
					}
				}
				@Override
				public void onadtimeelapse() {

				}

				@Override
				public void onrenderfail() {
					if(fullPageADTypeEnum == FullPageAD.FullPageADTypeEnum.fullfeed) {
						AppUtility.reportadaction(activity, "adunion", "fullpagefullfeed", "4", "-1", "-1", "-1", "-1", "");
					}
					else if(fullPageADTypeEnum == FullPageAD.FullPageADTypeEnum.halffeed) {
						AppUtility.reportadaction(activity, "adunion", "fullpagehalffeed", "4", "-1", "-1", "-1", "-1", "");
					}
					else if(fullPageADTypeEnum == FullPageAD.FullPageADTypeEnum.fullpagebanner) {
						AppUtility.reportadaction(activity, "adunion", "fullpagebanner", "4", "-1", "-1", "-1", "-1", "");
					}
					// Posts 10000040 for every full-page type, after the type-specific report.
					handler.sendEmptyMessage(10000040);
				}
			});

			Object o = adstorenativedataloader.getnativead();
			BaseADStoreNativeAD basestorenativead = null;
			if(o!=null && o instanceof BaseADStoreNativeAD) {
				basestorenativead = (BaseADStoreNativeAD)o;
				basestorenativead.render();
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Restarts the banner countdown: cancels any running timer, then counts bannerinterval
	 * milliseconds with one-second ticks that do nothing.
	 */
	private void TimeTask() {
		if (countdowntimer != null) {
			countdowntimer.cancel();
		}
		countdowntimer = new CountDownTimer(this.bannerinterval, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
			}

			@Override
			public void onFinish() {
				// Posts 10000061 when the interval ends; each successful bottom render restarts
				// the count, so two renders 4 s apart with a 10 s interval give one message 10 s
				// after the second.
				handler.sendEmptyMessage(10000061);
				cancel();
			}
		};
		countdowntimer.start();
	}

}
