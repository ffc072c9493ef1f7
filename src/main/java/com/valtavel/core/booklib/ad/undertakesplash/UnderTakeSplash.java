/*
 * Picks a cached splash ad from the application's under-take unit list and shows it later.
 * loadundertakesplash stores the listener, context and parent view, and gives up with onnoad when
 * ads are not allowed or the list is empty. Otherwise it shuffles the list and asks ADStore for
 * each unit's loader. The first BaseSplashADDataLoader with valid data is kept in splashloader and
 * onadload fires, and showsplash must come after that. Show, click, render-failure and time-elapse
 * events from that loader go to the listener with the loader's provider type and the unit id.
 */
package com.valtavel.core.booklib.ad.undertakesplash;

import android.content.Context;
import android.view.ViewGroup;

import com.valtavel.core.base.CustumApplication;
import com.valtavel.core.booklib.ad.adstore.ADStore;
import com.valtavel.core.booklib.ad.adstore.IADStoreADActionListener;
import com.valtavel.core.booklib.ad.adstore.IADStoreDataLoader;
import com.valtavel.core.booklib.ad.adstore.dataloader.BaseSplashADDataLoader;
import com.valtavel.core.booklib.bean.ad.AdunitItem;
import com.valtavel.core.booklib.utility.AppUtility;
import com.valtavel.core.booklib.utility.CustomToAst;
import com.valtavel.core.booklib.utility.LogUtility;

import java.util.Collections;
import java.util.List;

public class UnderTakeSplash implements IUnderTakeSplash {
    private IUnderTakeSplashADListener listener = null;
    private boolean hasPaused = false;
    private boolean hasad = false;
    private Context mcontext = null;
    private ViewGroup splashparentview = null;
    /**
     * The action listeners read this field at event time, so they report the provider type of
     * whatever loader it holds then.
     */
    private BaseSplashADDataLoader splashloader = null;

    @Override
    public void loadundertakesplash(final Context context, IUnderTakeSplash.UnderTakeSplashTypeEnum underTakeSplashTypeEnum, final ViewGroup splashparentview, IUnderTakeSplashADListener listener, int loadnewad) {
        try {
            this.listener = listener;
            this.mcontext = context;
            this.splashparentview = splashparentview;
            // The application context must be a CustumApplication; otherwise the cast throws and
            // the catch reports onnoad.
            final CustumApplication application = ((CustumApplication) context.getApplicationContext());
            if (!AppUtility.canshowad(mcontext)) {
                if (listener != null) {
                    listener.onnoad();
                    return;
                }
            }
            List<AdunitItem> adunitlist = application.getSplashundertakelist();
            if (adunitlist == null || adunitlist.size() == 0) {
                if (listener != null) {
                    listener.onnoad();
                }
                return;
            }
            //取出替补广告列表并进行洗牌
            Collections.shuffle(adunitlist);
            // The order is random on each call, so when several units have valid caches, any one
            // of them may win.
            for (final AdunitItem item : adunitlist) {
                //查找适合的缓存广告资源
                IADStoreDataLoader loader = ADStore.getInstance().getadstoreloader(mcontext, ADStore.adstoreprovidertypeenum.getadstoreprovidertype(item.getAdunitprovider()), item.getAdunitid());
                // A unit with no loader for its provider and id is skipped.
                if (loader == null) {
                    continue;
                }
                if (loader != null && (loader instanceof BaseSplashADDataLoader)) {
                    //如果是适合的广告资源，注册广告监听
                    splashloader = (BaseSplashADDataLoader) loader;
                    // The listener is registered before the validity check, so a loader that is
                    // then passed over also keeps it attached.
                    splashloader.registeradlistener(new IADStoreADActionListener() {
                        @Override
                        public void onadshow(ADStore.adstoreprovidertypeenum adstoreprovidertypeenum, String adunitid, String requestid, int ecpm) {
                            LogUtility.e("adstore", "splash_activity_onadshow");
                            // The toast appears only in ad debug or test mode.
                            if (application.isAddebugmode() || application.GetIsADTestMode(mcontext)) {
                                CustomToAst.ShowToast(mcontext, "使用adstore缓存splash数据");
                            }
                            if (UnderTakeSplash.this.listener != null) {
                                UnderTakeSplash.this.listener.onadshow(splashloader.getadstoretypeprovidertype(), item.getAdunitid());
                            }
                        }

                        @Override
                        public void onadclick(ADStore.adstoreprovidertypeenum adstoreprovidertypeenum, String adunitid, String requestid, int ecpm) {
                            LogUtility.e("adstore", "splash_activity_onadclick");
                            if (UnderTakeSplash.this.listener != null) {
                                UnderTakeSplash.this.listener.onadclick(splashloader.getadstoretypeprovidertype(), item.getAdunitid());
                            }
                        }

                        @Override
                        public void onadhide() {
                            LogUtility.e("adstore", "splash_activity_onadhide");
                        }

                        @Override
                        public void onrenderfail() {
                            LogUtility.e("adstore", "splash_activity_onrenderfail");
                            // A render failure reaches the owner as onnoad, the same as finding no
                            // ad.
                            if (UnderTakeSplash.this.listener != null) {
                                UnderTakeSplash.this.listener.onnoad();
                            }
                        }

                        @Override
                        public void onrendersuccess() {
                            LogUtility.e("adstore", "splash_activity_onrendersuccess");
                        }

                        @Override
                        public void onadtimeelapse() {
                            LogUtility.e("adstore", "splash_activity_onadtimeelapse");
                            if (UnderTakeSplash.this.listener != null) {
                                UnderTakeSplash.this.listener.onsplashtimeelapse();
                            }
                        }
                    });
                    // The first valid cache wins: onadload fires and the search stops. An invalid
                    // one is passed over and the loop continues.
                    if (splashloader.isaddatavalid()) {
                        if (listener != null) {
                            listener.onadload();
                        }
                        return;
                    }
                }
            }
            // Reached when no examined loader had valid data.
            if (listener != null) {
                listener.onnoad();
            }
        } catch (Exception e) {
            // Any exception during the search also ends in onnoad.
            if (listener != null) {
                listener.onnoad();
            }
        }
    }

    @Override
    public void showsplash(ViewGroup splashtarget) {
        // Does nothing when no splash loader was found.
        if (splashloader != null) {
            LogUtility.e("splash", "adstore splash显示" + splashloader.getadstoretypeprovidertype() + "广告");
            splashloader.showsplash(splashtarget);
        }
    }
}
