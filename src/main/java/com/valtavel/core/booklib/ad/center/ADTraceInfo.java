/*
 * Records where a taken-out ad came from: it copies provider type, unit id and cache id from the
 * loader, stamps the take-out time, keeps the placement id, order and scenario, and then registers
 * itself with the ADStore singleton under that cache id.
 */
package com.valtavel.core.booklib.ad.center;

import android.content.Context;

import com.valtavel.core.booklib.ad.adstore.ADStore;
import com.valtavel.core.booklib.ad.adstore.IADStoreDataLoader;
import com.valtavel.core.booklib.ad.adstore.dataloader.BaseADDataLoader;
import com.valtavel.core.booklib.utility.StringUtility;

import java.util.Date;

/**
 * @description: 广告缓存跟踪数据
 */
public class ADTraceInfo {


    /**
     * 缓存提供商
     */
    public ADStore.adstoreprovidertypeenum cacheprovider = ADStore.adstoreprovidertypeenum.unknown;

    /**
     * 广告代码位
     */
    public String adunitid = "";

    /**
     * 缓存标识
     */
    public String cacheuuid = "";

    /**
     * 广告取出时间
     */
    public Date takeouttime = new Date();

    /**
     * 广告数据提供对象
     */
    public IADStoreDataLoader loader = null;

    /**
     * gromore广告位配置id
     */
    public String gromoreadplaceid = "";

    /**
     * gromore广告等级位置，-1为未配置
     */
    public int gromoretakeoutorder = -1;

    /**
     * gromore广告位配置的走地址，-1为默认
     */
    public int gromoretakeoutscenarioid = -1;

    /**
     * @param context       :
     * @param loader:       广告数据提供对象
     * @param gromoadplace: gromore代码位
     * @param order         : gromore广告等级位置，-1为未配置
     * @param scenarioid    :gromore广告位配置的走地址
     * @description :初始化
     */
    public ADTraceInfo(Context context, BaseADDataLoader loader, String gromoadplace, int order, String scenarioid) {
        // loader must be non-null; its values are copied into fields, so later changes in the
        // loader do not update this record.
        this.cacheprovider = loader.getadstoretypeprovidertype();
        this.adunitid = loader.getadunitid();
        this.cacheuuid = loader.getcacheuuid();
        this.gromoreadplaceid = gromoadplace;
        this.takeouttime = new Date();
        this.loader = loader;
        this.gromoretakeoutorder = order;

        // A null or empty scenarioid keeps the -1 default; any other value must be a decimal
        // integer such as "12", or Integer.parseInt throws NumberFormatException and nothing is
        // registered.
        if (!StringUtility.isNullOrEmpty(scenarioid)) {
            this.gromoretakeoutscenarioid = Integer.parseInt(scenarioid);
        }
        // Registration comes last so the store receives a fully filled record, keyed by cacheuuid.
        ADStore.getInstance().registeradtraceinfo(context, this.cacheuuid, this);
    }
}
