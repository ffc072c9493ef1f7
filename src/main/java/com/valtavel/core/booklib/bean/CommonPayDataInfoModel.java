/*
 * Carries the pay screen settings in one object: a flag per pay way, whether account info shows,
 * the list of pay entries, two default-pay strings and an optional action. It only stores values.
 * The boolean flags read false and the other fields read null until set, so a pay way counts as
 * closed unless the data says otherwise.
 */
package com.valtavel.core.booklib.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Pay screen options: which pay ways are open, the pay list and the default choice.
 */
public class CommonPayDataInfoModel implements Serializable {
    private boolean showAccountInfo;
    private boolean openWeixinPay;
    private boolean openAlipay;
    private boolean openChangduPay;
    private List<PayListInfoModel> payList;
    /**
     * defaultPayType and defaultPay are separate strings, and nothing here ties them to an entry
     * of payList, so any matching is left to the reader.
     */
    private String defaultPayType;
    private String defaultPay;
    private BookShelfTopRecom topRecom;

    public boolean isShowAccountInfo() { return showAccountInfo; }
    public void setShowAccountInfo(boolean showAccountInfo) { this.showAccountInfo = showAccountInfo; }
    public boolean isOpenWeixinPay() { return openWeixinPay; }
    public void setOpenWeixinPay(boolean openWeixinPay) { this.openWeixinPay = openWeixinPay; }
    public boolean isOpenAlipay() { return openAlipay; }
    public void setOpenAlipay(boolean openAlipay) { this.openAlipay = openAlipay; }
    public boolean isOpenChangduPay() { return openChangduPay; }
    public void setOpenChangduPay(boolean openChangduPay) { this.openChangduPay = openChangduPay; }
    public List<PayListInfoModel> getPayList() { return payList; }
    public void setPayList(List<PayListInfoModel> payList) { this.payList = payList; }
    public String getDefaultPayType() { return defaultPayType; }
    public void setDefaultPayType(String defaultPayType) { this.defaultPayType = defaultPayType; }
    public String getDefaultPay() { return defaultPay; }
    public void setDefaultPay(String defaultPay) { this.defaultPay = defaultPay; }
    public BookShelfTopRecom getTopRecom() { return topRecom; }
    public void setTopRecom(BookShelfTopRecom topRecom) { this.topRecom = topRecom; }
}
