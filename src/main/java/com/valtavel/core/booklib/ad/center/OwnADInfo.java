package com.valtavel.core.booklib.ad.center;

import com.valtavel.core.booklib.bean.BookShelfTopRecom;

/**
 * @description: 自有广告展示配置类
 */
public class OwnADInfo {

    /**
     * 广告图标
     */
    public String adimage;

    /**
     * 广告标题
     */
    public String adtitle;

    /**
     * 广告说明
     */
    public String addescription;

    /**
     * 广告功能配置
     */
    public BookShelfTopRecom adaction= null;
}
