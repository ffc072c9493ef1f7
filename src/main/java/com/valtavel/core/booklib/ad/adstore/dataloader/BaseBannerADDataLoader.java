/*
 * Banner variant of the data loader: subclasses implement loading and the provider type, and also
 * supply a View through getbannerview for a given context.
 */
package com.valtavel.core.booklib.ad.adstore.dataloader;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.valtavel.core.booklib.ad.adstore.ADStore;
import com.valtavel.core.booklib.ad.center.AdCenter;

public abstract class BaseBannerADDataLoader extends BaseADDataLoader {

    public abstract View getbannerview(Context context);

    @Override
    protected abstract void loadaddata(Context context, AdCenter.ADPlaceTypeEnum placetype, String adunitid, ADStore.adpricemodeenum adpricemode, int adcount, int timeout, int adwidth, int adheight, JSONObject providerads);

    @Override
    public abstract ADStore.adstoreprovidertypeenum getadstoretypeprovidertype();

}
