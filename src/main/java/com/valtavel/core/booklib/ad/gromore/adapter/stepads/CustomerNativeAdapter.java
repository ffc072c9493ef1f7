/*
 * Serves GroMore native ad requests from ads already cached in the app's own ad store instead of
 * fetching new ones. load moves its work to a thread pool, reads placetype and stepprice from the
 * slot's custom JSON, picks the step list for that placement from the application's plus data, and
 * scans it for a unit that meets the price floor and whose loader holds valid data. The chosen ad
 * is reported from the UI thread, so NativeExpressAds is shared between the pool thread and the UI
 * thread. Every early exit reports a load failure with error code 1.
 */
package com.valtavel.core.booklib.ad.gromore.adapter.stepads;

import android.content.Context;
import android.os.Build;

import com.alibaba.fastjson.JSONObject;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.ad.custom.nativeAd.GMCustomNativeAd;
import com.bytedance.msdk.api.v2.ad.custom.nativeAd.GMCustomNativeAdapter;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.valtavel.core.base.CustumApplication;
import com.valtavel.core.booklib.ad.adstore.ADStore;
import com.valtavel.core.booklib.ad.adstore.IADStoreDataLoader;
import com.valtavel.core.booklib.ad.adstore.dataloader.BaseNativeADDataLoader;
import com.valtavel.core.booklib.ad.center.AdCenter;
import com.valtavel.core.booklib.ad.gromore.adapter.AdapterUtility;
import com.valtavel.core.booklib.bean.ad.AdunitItem;
import com.valtavel.core.booklib.utility.StringUtility;
import com.valtavel.core.booklib.utility.ThreadUtility;

import java.util.ArrayList;
import java.util.List;

public class CustomerNativeAdapter extends GMCustomNativeAdapter {
 /**
  * Holds the single ad passed to callLoadSuccess; null means no UI-thread task has reported yet
  * for the current load.
  */
 private List<GMCustomNativeAd> NativeExpressAds;
    private Context mcontext=null;
    private int adwidth=0;
    private int adheight=0;
    private GMCustomNativeAd mnativeExpressAd =null;
    @Override
    public void load(final Context context, final GMAdSlotNative gmAdSlotNative, final GMCustomServiceConfig gmCustomServiceConfig) {
        // All parsing and cache lookup run off the calling thread, so every callLoadFail below is
        // issued from the pool thread, except the type-mismatch one posted to the UI thread.
        ThreadUtility.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                mcontext= AdapterUtility.getadaptercontext(context);
                adwidth=gmAdSlotNative.getWidth();
                adheight=gmAdSlotNative.getHeight();
                // The cast assumes the application object is a CustumApplication, which supplies
                // the plus data and the test and debug flags used below.
                CustumApplication loacalapplication = (CustumApplication) mcontext.getApplicationContext();
                String week= "setting配置不存在，不加载兜底广告";
                //解析对应的kv对
                String lsonSetting = gmCustomServiceConfig.getCustomAdapterJson();
                if(StringUtility.isNullOrEmpty(lsonSetting)){
                    callLoadFail(new GMCustomAdError(1, week));
                    return;
                }
                JSONObject newobj= JSONObject.parseObject(lsonSetting);
                String placetype="";
                if(newobj.containsKey("placetype")){
                   placetype= newobj.getString("placetype");
                }
                if(StringUtility.isNullOrEmpty(placetype)){
                    week="placetype未设置，不加载step广告";
                    callLoadFail(new GMCustomAdError(1, week));
                    return;
                }
                // stepprice is the price floor for cached units; a missing key leaves it at 0,
                // which fails the load just as a negative value does.
                int adstepprice=0;
                if(newobj.containsKey("stepprice")){
                    adstepprice= newobj.getInteger("stepprice");
                }

                if(adstepprice<=0){
                    week="stepprice未设置，不加载step广告";
                    callLoadFail(new GMCustomAdError(1, week));
                    return;
                }
                List<AdunitItem> readfeedposition=null;
                // Each level of the plus data is null-checked, and a placetype other than
                // readbottom, readhalffeed or readfullfeed also leaves the list null and ends in
                // the failure below.
                if(loacalapplication.getPlusData()!=null&&loacalapplication.getPlusData().getAdinfo()!=null&&loacalapplication.getPlusData().getAdinfo().getAdstepinfo()!=null) {
                    switch (placetype) {
                        case "readbottom":
                            readfeedposition = loacalapplication.getPlusData().getAdinfo().getAdstepinfo().getReadbottomsteplist();
                            break;
                        case "readhalffeed":
                            readfeedposition = loacalapplication.getPlusData().getAdinfo().getAdstepinfo().getReadhalffeedsteplist();
                            break;
                        case "readfullfeed":
                            readfeedposition = loacalapplication.getPlusData().getAdinfo().getAdstepinfo().getReadfullfeedsteplist();
                            break;
                    }
                }
                if(readfeedposition==null){
                    week="未设置"+placetype+"的step列表,不加载step广告";
                    callLoadFail(new GMCustomAdError(1, week));
                    return;
                }

                // The step list is registered with the store only on API 21 and above; lower
                // levels still scan it for cached loaders.
                if(Build.VERSION.SDK_INT >= 21){
                    ADStore.getInstance().registeradunit(mcontext, AdCenter.ADPlaceTypeEnum.getadplacetype(placetype), readfeedposition);
                }

                // In ad test mode or debug mode, the store's unit data is overridden with fixed
                // values before the scan.
                if(loacalapplication.GetIsADTestMode(mcontext)||loacalapplication.isAddebugmode()){
                    ADStore.getInstance().updateadunitdata(mcontext,10,11,5);
                }

                boolean processsuccess=false;
                // only the first valid ad posted to the UI thread is reported as loaded
                NativeExpressAds=null;
                for (final AdunitItem iterm: readfeedposition) {
                    try {
                        // A unit qualifies only with price mode 1 and a price at or above the
                        // floor: with stepprice 100, a unit priced 120 is tried and one priced 80
                        // is skipped.
                        if(iterm.getAdunitpricemode()==1&&iterm.getAdunitprice()>=adstepprice){
                            ADStore.adstoreprovidertypeenum providertype= ADStore.adstoreprovidertypeenum.getadstoreprovidertype(iterm.getAdunitprovider());
                            boolean registed=ADStore.getInstance().checkadstoreproviderregisted(mcontext,providertype);
                            // Providers not registered in the store are skipped, and in test or
                            // debug mode with a test provider chosen (not unknown), every other
                            // provider is skipped too, so only that one can serve.
                            if(!registed||(loacalapplication.GetIsADTestMode(mcontext)||loacalapplication.isAddebugmode())&& AdCenter.getInstance().testprovidertype!= ADStore.adstoreprovidertypeenum.unknown&&providertype!= AdCenter.getInstance().testprovidertype){
                                continue;
                            }
                            IADStoreDataLoader loader=  ADStore.getInstance().getadstoreloader(mcontext,providertype,iterm.getAdunitid());
                            if(loader!=null&&loader instanceof BaseNativeADDataLoader){
                      // processsuccess is set as soon as a valid cached loader is found, before
                      // its UI-thread task runs, so the final failure fires only when no unit had
                      // valid data; a type mismatch is reported separately from the UI thread.
                      if(((BaseNativeADDataLoader) loader).isaddatavalid()){
                          processsuccess=true;
                          final BaseNativeADDataLoader nativeloader= (BaseNativeADDataLoader)loader;
                          try{
                              ThreadUtility.runOnUIThread(new Runnable() {
                                  @Override
                                  public void run() {
                                      // Several qualifying units can each post a task; the first
                                      // to run creates the list, and later ones see it non-null
                                      // and do nothing, so at most one success or mismatch failure
                                      // is reported per load.
                                      if(NativeExpressAds==null){
                                          NativeExpressAds=new ArrayList<GMCustomNativeAd>();
                                          Object lobj= nativeloader.getnativead();
                                          if(lobj instanceof GMCustomNativeAd){
                                              mnativeExpressAd=(GMCustomNativeAd)lobj;
                                              NativeExpressAds.add(mnativeExpressAd);
                                              callLoadSuccess(NativeExpressAds);
                                          }else{
                                              callLoadFail(new GMCustomAdError(1, "step广告数据类型不匹配,不加载step广告"));
                                          }
                                      }
                                  }
                              });

                          }catch (Exception ex){

                          }


                      }
                            }
                    }
                    } catch (Exception ex) {

                    }
            }
                // Reached after the whole list is scanned; exceptions thrown for single units are
                // swallowed, so the scan goes on to the next unit.
                if(!processsuccess){
                    week="没有找到缓存step广告数据,不加载step广告";
                    callLoadFail(new GMCustomAdError(1, week));
                }
            }});

    }

}
