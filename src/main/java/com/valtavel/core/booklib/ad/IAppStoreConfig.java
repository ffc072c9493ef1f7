package com.valtavel.core.booklib.ad;

import android.content.Context;

import com.valtavel.core.booklib.ad.config.ISDKInitListener;
import com.valtavel.core.booklib.ad.undertakesplash.IUnderTakeSplash;
import com.valtavel.core.booklib.bean.ad.AdunitItem;

import java.util.List;

/**
 * 渠道，如vivo，oppo等广告配置差异点
 */

public interface IAppStoreConfig {

    /**
     * 当前渠道名称
     */
    String getappstorename(Context context);

    /**
     * 判断当前包sdk是不是对应渠道
     */
    boolean iscurrentappstore(Context context);



    /**
     * 渠道sdk初始化
     */
    void appstoresdkinit(Context context, ISDKInitListener listener);

    /**
     * 获取渠道自定义的上屏数据
     */
    List<AdunitItem> getcustomundertakesplashlist(Context context);

    /**
     * 获取渠道自定义承接开屏广告类
     */
    IUnderTakeSplash getcustomundertakesplash(Context context);

}
