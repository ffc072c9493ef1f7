package com.valtavel.core.booklib.ad.center.policy;

import android.content.Context;
import android.util.Size;

import com.valtavel.core.booklib.ad.center.AdCenter;
import com.valtavel.core.booklib.ad.center.FullPageAD;
import com.valtavel.core.booklib.ad.center.ReadBannerAD;
import com.valtavel.core.booklib.bean.ad.AdunitItem;

import java.util.List;

/**
 * @description: 广告轮询策略接口
 */
public interface IADPolicy {

    /**
     * @description :初始化广告容器
     */
    void initadmap(Context context, Size cslbmaxsize, Size cslbminsize, Size cslfmaxsize, Size cslfminsize, Size clbmaxsize, Size clbminsize, Size clfmaxsize, Size clfminsize);

    /**
     * @return : AdCenter.ADPolicyModeEnum:策略模式
     * @description :获取广告轮询策略模式
     */
    AdCenter.ADPolicyModeEnum getadpolicymode(Context context);

    /**
     * @param context:
     * @param mode:
     * @description :加载格式化有效的底部广告数据
     */
    void initreadbottomadmap(Context context, AdCenter.ReadBannerInitModeEnum mode);



    /**
     * @param context:       上下文
     * @param requeststatus: 请求状态
     * @description :获取阅读页底部广告
     */
    ReadBannerAD getfeedbannerad(Context context, AdCenter.ReadBannerRequestStatusEnum requeststatus);

    /**
     * @description :获取全页广告
     */
    FullPageAD getfullpagead(Context context, boolean iscsfeed, long chapterid, long adtotalcount, long firstloadurcridtime);

    /**
     * @param context:     上下文
     * @param adunion:     广告位类型
     * @param adunitItems: 广告配置
     * @description :注册广告位
     */
    void registeradunit(Context context, AdCenter.ADPlaceTypeEnum adunion, List<AdunitItem> adunitItems);
}
