/*
 * Loads a Huawei splash ad for the app's own splash screen and guards it with a timeout.
 * loadundertakesplash stores the listener, context and container, and reports no ad off the Huawei
 * app store. Otherwise it picks a unit id by splash type, then builds and loads a SplashView on
 * the thread pool while posting a delayed timeout message. Load, show, click and dismiss callbacks
 * update hasad and hasPaused, which the timeout handler reads to decide whether to report no ad.
 * showsplash is called afterwards to put the loaded view into a container on the UI thread.
 */
package com.valtavel.core.booklib.ad.gromore.adapter.hwads.undertakesplash;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.splash.SplashAdDisplayListener;
import com.huawei.hms.ads.splash.SplashView;
import com.valtavel.core.base.CustumApplication;
import com.valtavel.core.booklib.ad.adstore.ADStore;
import com.valtavel.core.booklib.ad.gromore.adapter.hwads.appstore.HWAppStoreConfig;
import com.valtavel.core.booklib.ad.undertakesplash.IUnderTakeSplash;
import com.valtavel.core.booklib.ad.undertakesplash.IUnderTakeSplashADListener;
import com.valtavel.core.booklib.utility.AppUtility;
import com.valtavel.core.booklib.utility.CustomToAst;
import com.valtavel.core.booklib.utility.ThreadUtility;

/**
 * 适配华为undertakesplash类
 */
public class HWUnderTakeSplash implements IUnderTakeSplash{
    //通知监听
    private IUnderTakeSplashADListener listener =null;
    //广告是否已展示或被点击
    private boolean hasPaused = false;
    /**
     * Assigned on a pool thread inside loadundertakesplash; showsplash adds whatever it holds at
     * that moment.
     */
    SplashView splashView = null;
    /**
     * Set only by a successful load; it keeps a late timeout from reporting no ad and selects
     * which dismiss callback is sent.
     */
    private boolean hasad=false;

    private Context mcontext=null;
    private ViewGroup splashparentview=null;

    //超时计时器
    private Handler timeoutHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Example: with timeoutMillis 3000 and a load finishing at 1200 ms, hasad is true when
            // the message arrives and nothing is reported; if no load, show or click callback has
            // arrived by 3000 ms, onnoad fires.
            if (listener!=null) {
                //超时后，如广告未展示且未加载成功，回调无广告
                if(!hasPaused&&!hasad)
                    listener.onnoad();
            }
            // Returning false passes the message on to the Handler's own handleMessage, which does
            // nothing here.
            return false;
        }
    });

    @Override
    public void loadundertakesplash(Context context, UnderTakeSplashTypeEnum splashType, final ViewGroup viewGroup, final IUnderTakeSplashADListener adlistener, int timeoutMillis) {
        listener=adlistener;
        mcontext=context;
        splashparentview=viewGroup;
        // The cast requires the app's Application to be a CustumApplication; it is used later for
        // the debug toast check.
        final CustumApplication application = (CustumApplication) context.getApplicationContext();
        if (!new HWAppStoreConfig().iscurrentappstore(mcontext)) {
            //当非华为应用市场时，不加载华为开屏广告,默认无广告
            if (listener!=null)
                listener.onnoad();
            return;
        }
        // With a listener set, a refusal from AppUtility.canshowad is reported as no ad and ends
        // the load.
        if(!AppUtility.canshowad(mcontext))
        {
            if(listener!=null) {
                listener.onnoad();
                return;
            }
        }
        String adunitid="";
        // Hot splash uses its own unit id and every other splash type shares the default one; the
        // chosen id is also reported on show and click.
        switch (splashType){
            case hotsplash:
                adunitid="m4b8usweaf";
                break;
            default:
                adunitid="h6r2oq0k39";
                break;
        }
        final String finaladunitid=adunitid;
        ThreadUtility.runOnThreadPool(new Runnable() {
            public void run() {
                splashView = new SplashView(mcontext);
                AdParam adParam = new AdParam.Builder().build();

                SplashView.SplashAdLoadListener loadListener = new SplashView.SplashAdLoadListener() {
                    @Override
                    public void onAdLoaded() {
                        // Success only marks the ad and notifies; the timeout message stays queued
                        // but is ignored once hasad is true.
                        hasad=true;
                        if (adlistener!=null)
                            adlistener.onadload();
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Cancelling the timeout here keeps the handler from sending onnoad a
                        // second time.
                        timeoutHandler.removeMessages(10000062);
                        if (listener!=null) {
                           listener.onnoad();
                        }
                    }

                    @Override
                    public void onAdDismissed() {
                        // listener and adlistener are the same object, set at the start of
                        // loading, so both checks guard the same callback.
                        if (adlistener!=null) {
                            //有广告时通知倒计时结束，否则回调无广告
                            if(hasad)
                                adlistener.onsplashtimeelapse();
                            else if (listener!=null) {
                                listener.onnoad();
                            }
                        }
                    }
                };
                splashView.setAdDisplayListener(new SplashAdDisplayListener() {
                    @Override
                    public void onAdShowed() {
                        timeoutHandler.removeMessages(10000062);
                        // Showing or clicking marks the ad as used, so a timeout already in flight
                        // cannot report no ad.
                        hasPaused=true;
                        // The debug toast needs the UI thread, so it and the show callback are
                        // posted there.
                        ThreadUtility.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                if(application.isAddebugmode()||application.GetIsADTestMode(mcontext))
                                    CustomToAst.ShowToast(mcontext,"使用加载huawei "+"splash"+"数据");
                                if (adlistener!=null)
                                    adlistener.onadshow(ADStore.adstoreprovidertypeenum.huawei,finaladunitid);
                            }
                        });
                    }

                    @Override
                    public void onAdClick() {
                        timeoutHandler.removeMessages(10000062);
                        hasPaused=true;
                        if (adlistener!=null)
                            adlistener.onadclick(ADStore.adstoreprovidertypeenum.huawei,finaladunitid);
                    }
                });
                splashView.setAudioFocusType(1);
                splashView.load(finaladunitid, 1, adParam, loadListener);
            }
        });
        // Any pending timeout from an earlier call on this instance is cleared before the new one
        // is posted, so only one timeout is outstanding.
        timeoutHandler.removeMessages(10000062);
        timeoutHandler.sendEmptyMessageDelayed(10000062, timeoutMillis);
    }

    /**
     * 描述：显示splash开屏广告
     */
    @Override
    public void showsplash(final ViewGroup viewGroup)
    {
        //要保证放到主线程
        ThreadUtility.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // Existing children are removed first so the ad view is the container's only
                // child.
                viewGroup.removeAllViews();
                viewGroup.addView(splashView);
            }
        });
    }
}
