/*
 * Serializable container for a CommonPayDataInfoModel and two AdFreePayBean instances, adfreepay
 * and storypay. Each AdFreePayBean wraps its own PayListInfoModel list, and all three fields start
 * as null and are held by reference.
 */
package com.valtavel.core.booklib.bean;

import java.io.Serializable;

public class AttachDataInfoModel implements Serializable {
    private CommonPayDataInfoModel commonpaydata;
    private AdFreePayBean adfreepay;
    private AdFreePayBean storypay;

    public CommonPayDataInfoModel getCommonpaydata() {
        return commonpaydata;
    }
    public void setCommonpaydata(CommonPayDataInfoModel commonpaydata) {
        this.commonpaydata = commonpaydata;
    }
    public AdFreePayBean getAdfreepay() {
        return adfreepay;
    }
    public void setAdfreepay(AdFreePayBean adfreepay) {
        this.adfreepay = adfreepay;
    }
    public AdFreePayBean getStorypay() {
        return storypay;
    }
    public void setStorypay(AdFreePayBean storypay) {
        this.storypay = storypay;
    }
}
