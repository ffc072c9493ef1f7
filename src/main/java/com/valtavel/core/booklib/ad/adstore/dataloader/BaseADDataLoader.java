/*
 * Base for per-provider ad data loaders. loadad stores the placement, unit id, size and price
 * mode, optionally registers a load listener, and then calls the subclass's loadaddata. The
 * subclass answers with callloadsuccess, which stamps a new cache uuid, price, data and load time,
 * puts the loader into ADStore and notifies the listener. Alternatively it answers with
 * callloadfail, which asks ADStore to update the unit's delay time and notifies the listener with
 * null. Show, click, hide, render and time-elapse events are then forwarded to the action
 * listener. isaddatavalid treats loaded data as usable for thirty minutes.
 */
package com.valtavel.core.booklib.ad.adstore.dataloader;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.valtavel.core.booklib.ad.ADEnum;
import com.valtavel.core.booklib.ad.adstore.ADStore;
import com.valtavel.core.booklib.ad.adstore.IADStoreADActionListener;
import com.valtavel.core.booklib.ad.adstore.IADStoreADLoadListener;
import com.valtavel.core.booklib.ad.adstore.IADStoreDataLoader;
import com.valtavel.core.booklib.ad.center.AdCenter;
import com.valtavel.core.booklib.ad.gromore.adapter.AdapterUtility;
import com.valtavel.core.booklib.utility.LogUtility;
import com.valtavel.core.booklib.utility.StringUtility;

import java.util.Date;

public abstract class BaseADDataLoader implements IADStoreDataLoader {

    public Context mcontext;

    private String adunitid;
    protected int adwidth;
    protected int adheight;
    protected AdCenter.ADPlaceTypeEnum placetype;
    private IADStoreADActionListener adlistener;
    private IADStoreADLoadListener loadlistener;

    /**
     * Raw provider ad object from the last successful load; null until callloadsuccess receives
     * non-null data.
     */
    public Object addatastore;
    /**
     * Epoch milliseconds of that load; 0 means nothing has loaded, which isaddatavalid checks.
     */
    private Long addataloadtime;
    public ADEnum.polymerizationtypeenum polymerizationtype;

    //抽象函数，各平台自己实现
    public abstract ADStore.adstoreprovidertypeenum getadstoretypeprovidertype();

    private ADStore.adpricemodeenum adpricemode;
    /**
     * Stays -1 unless a load passes a price; the one-argument callloadsuccess always stores -1.
     */
    public int adprice;

    //ADCacheUUID 用来进行数据服务端上报的唯一标识
    public String ADCacheUUID;

    public BaseADDataLoader(){
        mcontext = null;

        adunitid = "";
        adwidth = 0;
        adheight = 0;
        placetype = AdCenter.ADPlaceTypeEnum.unknown;
        adlistener = null;
        loadlistener = null;

        addatastore = null;
        addataloadtime = 0L;
        polymerizationtype = ADEnum.polymerizationtypeenum.gromore;
        adpricemode = ADStore.adpricemodeenum.unknown;
        adprice = -1;

        ADCacheUUID = "";
    }

    //region 外部监听

    public void registeradlistener(IADStoreADActionListener adListener) {
        adlistener = adListener;
    }

    private void registerloadlistener(IADStoreADLoadListener loadListener) {
        loadlistener = loadListener;
    }

    //endregion

    public Long getadcachetime(){
        return addataloadtime;
    }

    public void setpolymerizationtype(ADEnum.polymerizationtypeenum polymerizationtype){
        this.polymerizationtype = polymerizationtype;
    }

    public int getadprice(){
        return adprice;
    }

    public String getcacheuuid(){
        return ADCacheUUID;
    }

    public String getadunitid(){
        return adunitid;
    }

    /**
     * Returns 1 only in bid mode; every other mode, including the default unknown, gives 0.
     */
    public int getbidingtype(){

        if(adpricemode == ADStore.adpricemodeenum.bid){
            return 1;
        }
        return 0;
    }

    //region 竞价失败

    public void callbidfail(){

        // Non-bid loaders return here without calling notifybidfail, and any exception thrown by a
        // subclass's notifybidfail is swallowed.
        if(getbidingtype() == 0){
            return;
        }

        try {
            notifybidfail();
        }
        catch (Exception ex){

        }
    }

    protected abstract void notifybidfail();

    //endregion

    //region show点

    public void calladshow(){

        try {

            ADStore.getInstance().reportadshow(mcontext, getadstoretypeprovidertype(), adunitid, getcacheuuid(), "adstoreadshow");

            //外部广告单元渲染更新位置表ecpm
            if(getadprice() > 0) {
                // Only a positive price updates the placement ecpm; for example, a price of -1
                // from a priceless load skips this step.
                ADStore.getInstance().updateadplaceshowecpm(mcontext, placetype, getadprice());
            }
        }
        catch (Exception ex){

        }

        // The listener is still notified if the reporting above threw, because that exception is
        // caught before this step.
        if(adlistener != null){
            adlistener.onadshow(getadstoretypeprovidertype(), adunitid, getcacheuuid(), getadprice());
        }
    }

    //endregion

    //region 点击点

    public void calladclick(){

        LogUtility.e("adstoreloader", getadstoretypeprovidertype().toString() + "_" + adunitid + "_" + getcacheuuid() + "_点击广告");

        if(adlistener != null){
            adlistener.onadclick(getadstoretypeprovidertype(), adunitid, getcacheuuid(), getadprice());
        }
    }

    //endregion

    //region hide点

    public void calladhide(){

        if(adlistener != null){
            adlistener.onadhide();
        }
    }

    //endregion

    //region 渲染成功

    public void calladrendersuccess() {

        if(adlistener != null){
            adlistener.onrendersuccess();
        }
    }

    //endregion

    //region 渲染失败

    public void calladrenderfail(){

        if(adlistener != null){
            adlistener.onrenderfail();
        }
    }

    //endregion

    public void calladtimeelapse(){

        if(adlistener != null){
            adlistener.onadtimeelapse();
        }
    }

    //region 数据加载成功

    public void callloadsuccess(Object data){

        callloadsuccess(data, -1);
    }

    public void callloadsuccess(Object data, int adprice){

        // Null data is ignored completely: no uuid, no ADStore entry and no listener call, so a
        // load listener never hears back for this attempt.
        if(data == null){
            return;
        }
        // A fresh uuid is generated on every successful load, so reloading the same loader
        // replaces the uuid used in later show and click reports.
        ADCacheUUID = StringUtility.getuuid();

        this.adprice = adprice;

        addatastore = data;
        addataloadtime = (new Date()).getTime();

        LogUtility.e("adstoreloader", getadstoretypeprovidertype().toString() + "_" + adunitid + "_取到广告");

        // The loader is stored in ADStore before the listener runs, so the listener sees an ad
        // that is already cached.
        ADStore.getInstance().putaddata(mcontext, getadstoretypeprovidertype(), adunitid, this);

        if(loadlistener != null){
            loadlistener.onloadfinish(true, this);
        }
    }

    //endregion

    //region 数据加载失败

    public void callloadfail(int errorcode, String errormsg){

        LogUtility.e("adstoreloader", getadstoretypeprovidertype().toString() + "_" + adunitid + "_" +errorcode + "_" +errormsg);

        // The false flag tells ADStore this update follows a failed load for the unit.
        ADStore.getInstance().updateaddelaytime(mcontext, getadstoretypeprovidertype(), adunitid, false);

        if(loadlistener != null){
            loadlistener.onloadfinish(false, null);
        }

        try{
            finalize();
        }
        catch (Exception ex) {

        }
        catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    //endregion

    //region 平台非支持机型

    public void callnotappstore() {

        LogUtility.e("adstoreloader", getadstoretypeprovidertype().toString() + "_" + adunitid +"_当前非类型支持的手机型号");

        try{
            finalize();
        }
        catch (Exception ex) {

        }
        catch (Throwable ex) {
            ex.printStackTrace();
        }

    }

    //endregion

    //region 预加载方式的调用
    public void loadad(Context context, AdCenter.ADPlaceTypeEnum placetype, String adunitid, ADStore.adpricemodeenum adpricemode, int adcount, int hbprice, int adwidth, int adheight, JSONObject providerads){

        loadad( context,  placetype,  adunitid,  adpricemode,  adcount, hbprice,  adwidth,  adheight, providerads, null);
    }

    public void loadad(Context context, AdCenter.ADPlaceTypeEnum placetype, String adunitid, ADStore.adpricemodeenum adpricemode, int adcount, int hbprice, int adwidth, int adheight, JSONObject providerads, IADStoreADLoadListener listener){

        // mcontext receives the context derived by AdapterUtility, while loadaddata below is given
        // the caller's original context.
        mcontext = AdapterUtility.getadaptercontext(context);

        this.adunitid = adunitid;
        this.adwidth = adwidth;
        this.adheight = adheight;
        this.adpricemode = adpricemode;
        this.placetype = placetype;

        // A null providerads is replaced with an empty object, so subclasses never receive null
        // for it.
        if(providerads == null){
            providerads = new JSONObject();
        }

        // A null listener leaves any previously registered load listener in place rather than
        // clearing it.
        if(listener != null) {
            registerloadlistener(listener);
        }

        loadaddata(context, this.placetype, this.adunitid, adpricemode,  adcount,  hbprice,  this.adwidth,  this.adheight, providerads);
    }

    //需要子类实现这个函数
    protected abstract void loadaddata(Context context, AdCenter.ADPlaceTypeEnum placetype, String adunitid, ADStore.adpricemodeenum adpricemode, int adcount, int timeout, int adwidth, int adheight, JSONObject providerads);

    //endregion

    //region 数据是否有效
    public boolean isaddatavalid(){

        // Data must exist and have a load time. For example, a load at time T checked at T plus
        // 1799 s gives 1799 < 1800, which is valid; at T plus 1800 s it is invalid.
        if(addatastore != null && addataloadtime > 0L){

            long seprateerrormillseconds = (new Date()).getTime() - addataloadtime;

            //检查在半个小时之内
            return (seprateerrormillseconds/1000) < (60*30);
        }
        return false;
    }

    //endregion
}
