/*
 * Loads a splash ad through the network SDK's SplashAd for a caller's IUnderTakeSplashADListener,
 * but only when OppoAppStoreConfig says the app runs from the matching store. On any other store
 * the listener gets onnoad and no SDK object is created. Otherwise a task on the UI thread picks a
 * slot id from the splash type and builds params with the caller's timeout. It then creates
 * SplashAd with a listener that forwards SDK events tagged with the oppo provider and the chosen
 * slot id. The isonshow field lets only the first show callback through, and setup exceptions and
 * load failures both reach the listener as onnoad.
 */
package com.valtavel.core.booklib.ad.gromore.adapter.oppoextend.undertakesplash;

import android.content.Context;
import android.view.ViewGroup;

import com.heytap.msp.mobad.api.ad.SplashAd;
import com.heytap.msp.mobad.api.listener.ISplashAdListener;
import com.heytap.msp.mobad.api.params.SplashAdParams;
import com.valtavel.core.base.CustomActivityManager;
import com.valtavel.core.booklib.ad.adstore.ADStore;
import com.valtavel.core.booklib.ad.gromore.adapter.oppoextend.appstore.OppoAppStoreConfig;
import com.valtavel.core.booklib.ad.undertakesplash.IUnderTakeSplash;
import com.valtavel.core.booklib.ad.undertakesplash.IUnderTakeSplashADListener;
import com.valtavel.core.booklib.utility.ThreadUtility;

public class OppoUnderTakeSplash  implements IUnderTakeSplash {
    /**
     * Holds the SplashAd built by the most recent load; it is assigned inside the UI-thread task,
     * so it stays null until that task has run.
     */
    private SplashAd mSplashAd = null;
    /**
     * Shared by both onAdShow overloads, so whichever one the SDK fires first reports the show;
     * once true, later show callbacks return early.
     */
    private boolean isonshow=false;
    @Override
    public void loadundertakesplash(final Context context, final UnderTakeSplashTypeEnum splashtype, final ViewGroup splashcontainer, final IUnderTakeSplashADListener adlistener, final int timeoutmillseconds) {
         try
         {
             OppoAppStoreConfig oppoAppStoreConfig=new OppoAppStoreConfig();
             // The store check runs first, so on a store that does not match, the listener hears
             // onnoad synchronously, before this method returns.
             if(!oppoAppStoreConfig.iscurrentappstore(context))
             {
                 if(adlistener!=null)
                 {
                     adlistener.onnoad();
                 }
                 return;
             }
             ThreadUtility.runOnUIThread(new Runnable() {
                 @Override
                 public void run() {
                     String slotid="";
                     // Only hotsplash has its own slot id; every other UnderTakeSplashTypeEnum
                     // value falls to the default slot id.
                     switch (splashtype)
                     {
                         case hotsplash:
                             slotid="995100";
                             break;
                         default:
                             slotid="960497";
                             break;
                     }
                     // The fetch timeout is passed straight from timeoutmillseconds; the title and
                     // description are fixed texts given to the SDK for every load.
                     SplashAdParams params = new SplashAdParams.Builder()
                             .setFetchTimeout(timeoutmillseconds)
                             .setTitle("快阅免费小说")
                             .setDesc("快乐阅读，尽在快阅")
                             .build();
                     // Copied into a final local because slotid is reassigned in the switch and so
                     // can't be captured by the anonymous listener below; the listener tags each
                     // callback with this id.
                     final String adunitid=slotid;
                     // The SDK gets the top activity from CustomActivityManager, not the context
                     // passed to this method, so the load needs an activity in front at the time
                     // the task runs.
                     mSplashAd = new SplashAd(CustomActivityManager.getInstance().getTopActivity(),
                             slotid, new ISplashAdListener() {
                         @Override
                         public void onAdShow() {
                             if(adlistener!=null)
                             {
                                 // Returning here drops a duplicate show report when the SDK fires
                                 // both onAdShow overloads for one ad.
                                 if(isonshow)return;
                                 isonshow=true;
                                 adlistener.onadshow(ADStore.adstoreprovidertypeenum.oppo,adunitid);
                             }
                         }

                         /**
                          * 广告展示回调
                          * */
                         @Override
                         public void onAdShow(String s) {
                             if(adlistener!=null)
                             {
                                 if(isonshow)return;
                                 isonshow=true;
                                 adlistener.onadshow(ADStore.adstoreprovidertypeenum.oppo,adunitid);
                             }
                         }

                         /**
                          * 广告点击回调
                          * */
                         @Override
                         public void onAdClick() {
                             if(adlistener!=null)
                             {
                                 adlistener.onadclick(ADStore.adstoreprovidertypeenum.oppo,adunitid);
                             }
                         }

                         /**
                          * 广告被关闭或被跳过
                          */
                         @Override
                         public void onAdDismissed() {
                             // Both closing and skipping arrive here and are reported to the
                             // listener as onsplashtimeelapse.
                             if(adlistener!=null)
                             {
                                 adlistener.onsplashtimeelapse();
                             }
                          }
                         /**
                          * 广告加载失败回调
                          * */
                         @Override
                         public void onAdFailed(String s) {
                         }
                         // Only this two-argument failure overload tells the listener about a
                         // failed load, as onnoad.
                         @Override
                         public void onAdFailed(int i, String s) {
                             if(adlistener!=null)
                             {
                                 adlistener.onnoad();
                             }
                         }
                     }, params);
                 }
             });
         }
         catch (Exception ce)
         {
             // Exceptions thrown during setup, including from the store check, become onnoad, so a
             // listener still learns that no ad will come.
             if(adlistener!=null)
             {
                 adlistener.onnoad();
             }
         }
    }

    @Override
    public void showsplash(ViewGroup splashcontainer) {

    }
}
