package com.valtavel.core.booklib.ad.center;

import android.content.Context;

/**
 * @description: 广告类型基础接口
 */
public interface IAdTypeCenter {
    /**
     * @return : AdCenter.AdTypeEnum:当前广告类型
     * @description :获取当前广告类型
     */
    AdCenter.AdTypeEnum getadtype();

    /**
     * @param context  :
     * @param adtype   : 广告类型
     * @param adunitid : 广告提供商广告代码位
     * @param adwidth  : 广告宽度
     * @param adheight : 广告高度
     * @description :拿广告数据
     */
    void getaddata(Context context, AdCenter.AdTypeEnum adtype, String adunitid, int adwidth, int adheight);
}
