/*
 * Splash variant of the data loader: subclasses load data and then render the ad into a
 * caller-provided container through showsplash.
 */
package com.valtavel.core.booklib.ad.adstore.dataloader;

import android.content.Context;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.valtavel.core.booklib.ad.adstore.ADStore;
import com.valtavel.core.booklib.ad.adstore.IADStoreADActionListener;
import com.valtavel.core.booklib.ad.center.AdCenter;

public abstract class BaseSplashADDataLoader extends BaseADDataLoader {

    /**
     * Hides the base class's private adlistener. Because registeradlistener is overridden to store
     * here, the base's private field stays null, so base callbacks such as calladshow and
     * calladclick forward nothing. Subclasses must call this listener themselves; calladshow's
     * ADStore reporting still runs.
     */
    protected IADStoreADActionListener adlistener;

    public BaseSplashADDataLoader(){
        adlistener = null;
    }

    @Override
    public void registeradlistener(IADStoreADActionListener adListener) {
        adlistener = adListener;
    }

    @Override
    protected abstract void loadaddata(Context context, AdCenter.ADPlaceTypeEnum placetype, String adunitid, ADStore.adpricemodeenum adpricemode, int adcount, int hbprice, int adwidth, int adheight, JSONObject providerads);

    public abstract void showsplash(ViewGroup splashcontainer);

    @Override
    public abstract ADStore.adstoreprovidertypeenum getadstoretypeprovidertype();

}
