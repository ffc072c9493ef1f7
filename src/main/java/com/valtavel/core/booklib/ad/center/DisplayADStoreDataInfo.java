package com.valtavel.core.booklib.ad.center;

import com.valtavel.core.booklib.ad.adstore.ADStore;

/**
 * @description: 广告缓存显示数据
 */
public class DisplayADStoreDataInfo {

    /**
     * 缓存提供商
     **/
    public ADStore.adstoreprovidertypeenum adprovider = ADStore.adstoreprovidertypeenum.unknown;

    /**
     * 广告代码位
     **/
    public String adunitid = "";

    /**
     * 缓存标识
     **/
    public String cacheuuid = "";

    /**
     * 广告价格
     **/
    public int adprice = -1;


    /**
     * @param adprovider: 缓存提供商
     * @param adunitid:   广告代码位
     * @param cacheuuid:  缓存标识
     * @param adprice:    广告价格
     * @description :初始化
     */
    public DisplayADStoreDataInfo(ADStore.adstoreprovidertypeenum adprovider, String adunitid, String cacheuuid, int adprice) {
        // Every field is overwritten here, so the unknown provider and the -1 price hold only when
        // the caller passes them in.
        this.adprovider = adprovider;
        this.adunitid = adunitid;
        this.cacheuuid = cacheuuid;
        this.adprice = adprice;
    }
}
