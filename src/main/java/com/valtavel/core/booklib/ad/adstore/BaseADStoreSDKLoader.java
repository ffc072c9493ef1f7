/*
 * Template for starting a provider's SDK. initsdk records the context, provider type and app id,
 * logs the start, and then delegates to the subclass's initloadersdk. The subclass reports the
 * outcome through callsdkinitsuccess, which tells ADStore the provider is ready, or through
 * callsdkinitfailed. Both callbacks read the stored fields, so initsdk must run first; otherwise
 * adstoreprovidertype is null and toString throws.
 */
package com.valtavel.core.booklib.ad.adstore;

import android.content.Context;

import com.valtavel.core.booklib.utility.LogUtility;

public abstract class BaseADStoreSDKLoader implements IADStoreSDKLoader {

    private Context mcontext;
    private ADStore.adstoreprovidertypeenum adstoreprovidertype;
    private String providerappid;
    public BaseADStoreSDKLoader(){
        providerappid = "";
    }
    //需要子类实现这个函数，具体调用相应广告渠道sdk的初始化函数，并同时调用callsdkinitsuccess和callsdkinitfailed来通知主业务线sdk初始化的结果
    protected abstract void initloadersdk(Context context, ADStore.adstoreprovidertypeenum adstoreprovidertype, String providerappid);

    public void initsdk(Context context, ADStore.adstoreprovidertypeenum adstoreprovidertype, String providerappid) {

        // The fields are assigned before initloadersdk runs so that a subclass calling back
        // synchronously already sees them.
        mcontext = context;
        this.providerappid = providerappid;
        this.adstoreprovidertype = adstoreprovidertype;

        LogUtility.e("adstore", this.adstoreprovidertype.toString() + "_" + this.providerappid + "开始初始化");

        initloadersdk(mcontext, this.adstoreprovidertype, providerappid);
    }

    public void callsdkinitsuccess(){

        LogUtility.e("adstore", adstoreprovidertype.toString() + "_" + providerappid + "初始化成功");

        ADStore.getInstance().registeradstoreprovidersdkinitsucccess(mcontext, adstoreprovidertype);
    }

    /**
     * Failure is only logged; ADStore is not told, so the provider is never marked as initialized.
     */
    public void callsdkinitfailed(){

        LogUtility.e("adstore", adstoreprovidertype.toString() + "_" + providerappid + "初始化失败");
    }

}
