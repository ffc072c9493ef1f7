package com.valtavel.core.booklib.bean.ad;

/**
 * 回收广告统计
 * 统计信息
 * 收益信息
 */
public class RecycleADAnalysis {
    /**
     * 回收广告计数
     */
    public int recycleadcount = 0;
    /**
     * 当前介入广告中最大值
     */
    public int maxadprice = -1;
    /**
     * 当前介入广告中最小值
     */
    public int minadprice = -1;
    /**
     * 当前介入广告中，出价最高的一个
     */
    public int topadprice = -1;
}
