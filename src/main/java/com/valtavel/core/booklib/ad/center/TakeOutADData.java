/*
 * Holds one taken-out ad object with its ad cache uuid, stamping takeouttime with the current
 * epoch milliseconds when constructed.
 */
package com.valtavel.core.booklib.ad.center;

import java.util.Date;

/**
 * takeout的ad数据读取保存类
 */
public class TakeOutADData {

    public Long takeouttime = 0L;
    public Object takeoutaddata = null;

    public String adcacheuuid = "";

    public TakeOutADData(String adcacheuuid, Object takeoutaddaa) {
        this.adcacheuuid = adcacheuuid;
        this.takeoutaddata = takeoutaddaa;
        this.takeouttime = new Date().getTime();
    }
}
