/*
 * Holds the settings of one ad unit: its provider and unit id, ad type, delay and load modes,
 * pricing mode with price and floor price, rank, and a free-form JSON object of extra parameters.
 * It is a plain bean with getters and setters and no logic, so every value is exactly what the
 * last setter or deserializer stored, and any field that is not supplied keeps the default
 * declared below.
 */
package com.valtavel.core.booklib.bean.ad;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class AdunitItem implements Serializable {
    /**
     * 广告服务商
     */
    private String adunitprovider = "";
    /**
     * 广告类型
     * banner-横幅广告
     * feed-音乐、视频或图文广告
     * buylink-购买横幅
     */
    private String adunitadtype = "feed";
    /**
     * 0-立即广告 1-延迟10秒
     */
    private int addelaymode = 0;
    /**
     * 是否在内容区域还已经添加了广告 0-否 1-是
     */
    private int placepricecontrol = 0;
    /**
     * 广告id
     */
    private String adunitid = "";
    /**
     * 广告定价方式
     * 1-初始定价
     * 2-第三方定价，需要客户端自定义定价
     */
    private int adunitpricemode = 1;
    /**
     * 广告价格
     */
    private int adunitprice = -1;
    /**
     * 排名顺序 从高到底
     */
    private int rankdegree = 3;

    /**
     * 附加参数
     */
    private JSONObject adplussetting = null;

    /**
     * 初始化方式
     * 0-默认加载
     * 1-无论什么情况都加载
     */
    private int initmode = 0;

    /**
     * 广告底价
     */
    private int adbaseprice = 0;

    /**
     * Only 0 and 1 have a meaning in the field's note, but the getter and setter pass any other
     * int through unchanged, so callers must cope with unexpected values themselves.
     */
    public int getAddelaymode() {
        return addelaymode;
    }

    public void setAddelaymode(int addelaymode) {
        this.addelaymode = addelaymode;
    }

    public String getAdunitprovider() {
        return adunitprovider;
    }

    public void setAdunitprovider(String adunitprovider) {
        this.adunitprovider = adunitprovider;
    }

    public String getAdunitadtype() {
        return adunitadtype;
    }

    public void setAdunitadtype(String adunitadtype) {
        this.adunitadtype = adunitadtype;
    }

    public String getAdunitid() {
        return adunitid;
    }

    public void setAdunitid(String adunitid) {
        this.adunitid = adunitid;
    }

    public int getAdunitpricemode() {
        return adunitpricemode;
    }

    public void setAdunitpricemode(int adunitpricemode) {
        this.adunitpricemode = adunitpricemode;
    }

    /**
     * Returns -1 unless a price has been set, and nothing here keeps the price at or above the
     * floor price from getAdbaseprice.
     */
    public int getAdunitprice() {
        return adunitprice;
    }

    public void setAdunitprice(int adunitprice) {
        this.adunitprice = adunitprice;
    }

    public int getRankdegree() {
        return rankdegree;
    }

    public void setRankdegree(int rankdegree) {
        this.rankdegree = rankdegree;
    }

    public int getInitmode() {
        return initmode;
    }

    public void setInitmode(int initmode) {
        this.initmode = initmode;
    }

    public int getAdbaseprice() {
        return adbaseprice;
    }

    public void setAdbaseprice(int adbaseprice) {
        this.adbaseprice = adbaseprice;
    }

    /**
     * Returns null, the default, when no extra parameters were supplied, so callers must check it
     * before reading keys from it.
     */
    public JSONObject getAdplussetting() {
        return adplussetting;
    }

    public void setAdplussetting(JSONObject adplussetting) {
        this.adplussetting = adplussetting;
    }

    public int getPlacepricecontrol() {
        return placepricecontrol;
    }

    public void setPlacepricecontrol(int placepricecontrol) {
        this.placepricecontrol = placepricecontrol;
    }
}
