/*
 * Full-screen splash shown on top of the app, which finishes at once if the application's recorded
 * splash time is under 30 seconds old. Otherwise it loads a primary splash ad through
 * ThirdAdUtility and posts itself a secondary-load message after 2 seconds and a timeout after 5
 * seconds. These and the ad utility's results all arrive in the callback Handler, which updates
 * one status field per source. When both third-party sources report nodata, or the timeout passes
 * with no ad, UnderTakeSplash is tried once. showsplashad shows the first source with data in the
 * order primary, secondary, UnderTakeSplash. The activity finishes on timeout with nothing to
 * show, on resume after an ad click or after 8 seconds of display, and through jumpWhenCanClick.
 */
package com.valtavel.core.booklib.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.valtavel.core.R;
import com.valtavel.core.base.CustumApplication;
import com.valtavel.core.booklib.Interface.IIgnoreHotSplashActivity;
import com.valtavel.core.booklib.ad.ADEnum;
import com.valtavel.core.booklib.ad.adstore.ADStore;
import com.valtavel.core.booklib.ad.undertakesplash.IUnderTakeSplash;
import com.valtavel.core.booklib.ad.undertakesplash.IUnderTakeSplashADListener;
import com.valtavel.core.booklib.ad.undertakesplash.UnderTakeSplash;
import com.valtavel.core.booklib.utility.AppUtility;
import com.valtavel.core.booklib.utility.DisplayUtility;
import com.valtavel.core.booklib.utility.LogUtility;
import com.valtavel.core.booklib.utility.ThirdAdUtility;

import java.util.Date;

public class HotSplashActivity extends Activity implements IIgnoreHotSplashActivity {

	private LinearLayout hotsplash_parentview;
	private CustumApplication application = null;
	/**
	 * True only while resumed: set at the end of onResume, cleared in onPause, or set by
	 * jumpWhenCanClick while paused so the next resume finishes.
	 */
	private boolean isjump = false;

	private ThirdAdUtility thridad = null;

	/**
	 * Every source starts as unknown, and unknown differs from nodata: the fallback branches below
	 * act only on an explicit nodata.
	 */
	private ADEnum.AdDataStatusEnum gromoresplashdatastatus = ADEnum.AdDataStatusEnum.unknown;
	private ADEnum.AdDataStatusEnum gromoresplash2datastatus = ADEnum.AdDataStatusEnum.unknown;
	private ADEnum.AdDataStatusEnum undertakesplashdatastatus = ADEnum.AdDataStatusEnum.unknown;
	/**
	 * Makes sure UnderTakeSplash is loaded at most once, whether the timeout or the double nodata
	 * gets there first.
	 */
	private boolean hascheckadstorecache = false;
	private LinearLayout ad_container;
	UnderTakeSplash undertakesplash = null;
	/**
	 * Set when any source reports data; the timeout uses it to choose between showing and giving
	 * up.
	 */
	private boolean hasad = false;
	//时间
	private int hotsplashtotaltime = 5000;//5s时间
	//广告被点击过标识，如果被点击了，在onresume就finish.
	private boolean issplashadclick = false;
	//广告显示时间,如果超过8s,强制关闭
	private long splashadshowtime = 0;
	/**
	 * Stops the timeout from showing again once some ad is on screen.
	 */
	private boolean hassplashshow = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_hotsplash);
		this.hotsplash_parentview = (LinearLayout) this.findViewById(R.id.hotsplash_parentview);
		this.ad_container = (LinearLayout) this.findViewById(R.id.ad_container);
		application = (CustumApplication) getApplicationContext();
		long firstshow = application.getOpensplashtime();
		long nowtime = new Date().getTime();

		// Example: opened 20 s ago gives 20 < 30, so it finishes. Integer division makes 29.9 s
		// count as 29.
		if (((nowtime - firstshow) / 1000) < 30) {
			this.finish();
			return;
		}
		thridad = new ThirdAdUtility(HotSplashActivity.this, callback);
		hotsplash_parentview.setBackgroundResource(application.GetSplashBackGroundDefault(HotSplashActivity.this));
		//消息5s
		callback.sendEmptyMessageDelayed(10000021, hotsplashtotaltime);
		loadad();
	}

	private void loadad() {
		try {
			thridad = new ThirdAdUtility(HotSplashActivity.this, callback);
			// After 2 s this starts the secondary load, unless the primary already has data.
			callback.sendEmptyMessageDelayed(10000067, 2000);
			thridad.load_splash(application.GetUnitId_HotSplash(HotSplashActivity.this), DisplayUtility.getScreenRealWidth(HotSplashActivity.this), DisplayUtility.getScreenRealHeight(HotSplashActivity.this));
		} catch (Exception s) {
			s.printStackTrace();
		}
	}

	private void checkadstorecachesplash() {
		// Nothing to do if a third-party ad already has data or this fallback already ran.
		if (hasad) {
			return;
		}
		if (hascheckadstorecache) {
			return;
		}
		undertakesplash = new UnderTakeSplash();
		// Set before loading so a later timeout or nodata message can't start a second load.
		hascheckadstorecache = true;
		LogUtility.e("adstore", "检查adunion splash");
		undertakesplash.loadundertakesplash(this, IUnderTakeSplash.UnderTakeSplashTypeEnum.splash, ad_container, new IUnderTakeSplashADListener() {
			@Override
			public void onadshow(ADStore.adstoreprovidertypeenum pro, String unionid) {
				AppUtility.reportadaction(HotSplashActivity.this, "adunion", "hotsplash", "0", "-1", pro.toString(), unionid, "-1", "-1");
				//后台汇报adunion展现
			}

			@Override
			public void onadload() {
				LogUtility.e("adstore", "spalsh有adunion 广告");
				hasad = true;
				undertakesplashdatastatus = ADEnum.AdDataStatusEnum.hasdata;
				// With finishwhennoad true, the activity closes if no source has data.
				showsplashad(true);
			}

			@Override
			public void onnoad() {
				LogUtility.e("adstore", "spalsh无广告，进入主页");
				undertakesplashdatastatus = ADEnum.AdDataStatusEnum.nodata;
				showsplashad(true);
			}

			@Override
			public void onadclick(ADStore.adstoreprovidertypeenum pro, String unionid) {
				issplashadclick = true;
				AppUtility.reportadaction(HotSplashActivity.this, "adunion", "hotsplash", "3", "-1", pro.toString(), unionid, "-1", "-1");
				//后台汇报adunion点击
			}

			@Override
			public void onadclose() {

			}

			@Override
			public void onsplashtimeelapse() {
				LogUtility.e("adstore", "hotsplash时间到2" + HotSplashActivity.this.hasWindowFocus());
				// Without focus the activity stays open, and onResume's click and 8-second checks
				// decide when it closes.
				if (HotSplashActivity.this.hasWindowFocus()) {
					//进入主页
					LogUtility.e("adstore", "hotspalsh广告时间到，进入主页");
					HotSplashActivity.this.finish();
				}
			}
		}, 1000);

	}

	private void showsplashad(boolean finishwhennoad) {
		// If ads can't be shown, it closes whatever has loaded.
		if (!AppUtility.canshowad(this)) {
			this.finish();
			return;
		}
		if (gromoresplashdatastatus == ADEnum.AdDataStatusEnum.hasdata) {
			showad();
		} else if (gromoresplash2datastatus == ADEnum.AdDataStatusEnum.hasdata) {
			showad2();
		} else if (undertakesplash != null && undertakesplashdatastatus == ADEnum.AdDataStatusEnum.hasdata) {
			showundertakesplash();
		} else {
			if (finishwhennoad) {
				this.finish();
			}
		}
	}

	/**
	 * Created on the main thread from a field initializer, so messages are handled there;
	 * onDestroy clears any still pending.
	 */
	private Handler callback = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			switch (msg.what) {
				//thirdad splash loaded success
				case 10000018:
					hasad = true;
					gromoresplashdatastatus = ADEnum.AdDataStatusEnum.hasdata;
					showad();
					break;
				//thirdad splash loaded failued
				case 10000003:
					gromoresplashdatastatus = ADEnum.AdDataStatusEnum.nodata;
					// A primary failure switches to the secondary only if that one already has
					// data; otherwise the secondary's own result or the timeout decides.
					if (gromoresplash2datastatus == ADEnum.AdDataStatusEnum.hasdata) {
						if (AppUtility.canshowad(HotSplashActivity.this)) {
							showad2();
						} else {
							HotSplashActivity.this.finish();
						}
					}
					break;
				case 10000064:
					hasad = true;
					gromoresplash2datastatus = ADEnum.AdDataStatusEnum.hasdata;
					// A secondary result is shown at once only if the primary has already failed;
					// while the primary is unknown it may still win.
					if (gromoresplashdatastatus == ADEnum.AdDataStatusEnum.nodata) {
						showad2();
					}
					break;
				case 10000065:
					gromoresplash2datastatus = ADEnum.AdDataStatusEnum.nodata;
					if (gromoresplashdatastatus == ADEnum.AdDataStatusEnum.nodata && gromoresplash2datastatus == ADEnum.AdDataStatusEnum.nodata) {
						// Both third-party sources failed, so the UnderTakeSplash fallback is
						// tried.
						if (!hascheckadstorecache) {
							checkadstorecachesplash();
						}
					}
					break;
				case 10000066:
					// Marks the secondary empty without trying the fallback.
					gromoresplash2datastatus = ADEnum.AdDataStatusEnum.nodata;
					break;
				case 10000067:
					if (gromoresplashdatastatus != ADEnum.AdDataStatusEnum.hasdata) {
						if (thridad == null) {
							thridad = new ThirdAdUtility(HotSplashActivity.this, callback);
						}
						thridad.load_splash2(application.GetUnitId_Splash2(HotSplashActivity.this), DisplayUtility.getScreenRealWidth(HotSplashActivity.this), DisplayUtility.getScreenRealHeight(HotSplashActivity.this));
					}
					break;
				case 10000016:
					HotSplashActivity.this.finish();
					break;
				case 10000021:
					if (!hasad) {
						if (hascheckadstorecache) {
							HotSplashActivity.this.finish();
						} else {
							checkadstorecachesplash();
						}
					} else {
						//有广告但还没显示时才显示
						if (!hassplashshow) {
							showsplashad(true);
						}
					}
					break;
				case 10000017:
					jumpWhenCanClick();
					break;
			}
		}
	};

	private void showad() {
		if (thridad == null) {
			return;
		}
		try {
			hassplashshow = true;
			splashadshowtime = new Date().getTime();
			LogUtility.e("hotsplash", "显示gromore hotsplash 广告");
			thridad.show_splash(ad_container);
		} catch (Exception s) {
			s.printStackTrace();
		}
	}

	private void showad2() {
		if (thridad == null) {
			return;
		}
		try {
			hassplashshow = true;
			LogUtility.e("hotsplash", "显示gromore hotsplash2 广告");
			splashadshowtime = new Date().getTime();
			thridad.show_splash2(ad_container);
		} catch (Exception s) {
			s.printStackTrace();
		}
	}

	private void showundertakesplash() {
		// The third-party sources are checked again first, so one that got data meanwhile still
		// takes priority.
		if (gromoresplashdatastatus == ADEnum.AdDataStatusEnum.hasdata) {
			showad();
		} else if (gromoresplash2datastatus == ADEnum.AdDataStatusEnum.hasdata) {
			showad2();
		} else if (undertakesplash != null && undertakesplashdatastatus == ADEnum.AdDataStatusEnum.hasdata) {
			hassplashshow = true;
			splashadshowtime = new Date().getTime();
			LogUtility.e("hotsplash", "显示adstore hotsplash 广告");
			undertakesplash.showsplash(ad_container);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the delayed timeout and secondary-load messages from running after destroy.
		callback.removeCallbacksAndMessages(null);
		try {
			if (this.thridad != null) {
				thridad.destroy();
			}
		} catch (Exception s) {
			s.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// isjump can only be true here if jumpWhenCanClick ran while paused, so that deferred
		// request now finishes.
		if (isjump) {
			jumpWhenCanClick();
		}
		if (issplashadclick) {
			HotSplashActivity.this.finish();
		}
		//如果广告显示时间超过8s，强制关闭
		if (splashadshowtime > 0) {
			// Example: an ad shown 9 s before this resume gives 9 >= 8, so the activity finishes.
			if ((new Date().getTime() - splashadshowtime) / 1000 >= 8) {
				HotSplashActivity.this.finish();
			}
		}
		isjump = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		this.isjump = false;

	}


	private void jumpWhenCanClick() {
		// Finishes now if in the foreground; otherwise it arms isjump so the next onResume
		// finishes.
		if (isjump) {
			HotSplashActivity.this.finish();
		} else {
			isjump = true;
		}
	}
}
