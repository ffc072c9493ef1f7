package com.valtavel.core.booklib.bean.ad;

/**
 * 自有广告展示信息
 * 记录用户上一次浏览广告的情况
 */
public class OwnADDisplayInfo {
    /**
     * 展示次数
     */
    public int displaycnt = 0;
    /**
     * 连续展示次数
     */
    public int continuedisplaycnt = 0;
    /**
     * 上次浏览的广告类型
     * 0-其它（非自有）类型广告
     * 1-头部图片恢复
     * 2-右侧默认广告
     * 3-底部默认广告
     * 4-头部自有推荐
     * 5-右侧推荐
     * 6-底部自有推荐
     * 7-第三方广告
     */
    public int lastdisplayadtype = 0;
}
