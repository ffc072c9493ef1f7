package com.valtavel.core.booklib.bean.ad;

import java.io.Serializable;

/**
 * Ad units sent at run time for the ad center and the ad store.
 */
public class AdDynamicInfo implements Serializable {
    private AdunitInfo adcenter;
    private AdunitInfo adstore;

    public AdunitInfo getAdcenter() { return adcenter; }
    public void setAdcenter(AdunitInfo adcenter) { this.adcenter = adcenter; }
    public AdunitInfo getAdstore() { return adstore; }
    public void setAdstore(AdunitInfo adstore) { this.adstore = adstore; }
}
