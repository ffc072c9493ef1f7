/*
 * Bundles the settings for one recharge or gift offer: the payment channel fields, the amount, the
 * linked book, tip texts and images, gateway and app values, attached data, and prices with
 * default choices for three items. The constructor fills most fields with 0, 10, empty strings or
 * fixed defaults, so they can be read without null checks. A few fields stay null, and everything
 * else is plain get/set access.
 */
package com.valtavel.core.booklib.bean;

import java.io.Serializable;

@SuppressWarnings("serial")
public class UserPayGiftInfo implements Serializable {
    //礼包类型，默认none
    private String GiftType="none";
    /**
     * DirectPayType, BankPayType, PayMoney and SpecialPayType are Integer objects. After a setter
     * is given null, the getter returns null, and unboxing that in a caller throws
     * NullPointerException.
     */
    private Integer DirectPayType;        //直接充值方式
    /**
     * WeixinPayType and AliPayType are public, so code can read or change them directly as well as
     * through their accessors. Both start at 0.
     */
    public Integer WeixinPayType;            //微信充值方式
    public Integer AliPayType;                 //支付宝充值方式
    private Integer BankPayType;           //银行卡充值方式
    /**
     * Set to 10 by the constructor, the only non-zero numeric default in this class.
     */
    private Integer PayMoney;           //充值金额
    private Integer SpecialPayType;      //特殊充值方式
    /**
     * A primitive int, unlike the Integer pay fields, so it can never be null.
     */
    private int BookID;
    private String PlusPara;
    private String PayTip;
    private String PayTipImage;
    private String PayPlusData;
    /**
     * changdutime and paytitle are not set by the constructor and stay null until their setters
     * run.
     */
    private String changdutime;//畅读时间
    private String paytitle;
    private String IPayNowAppID;
    private String IPayNowAppKey;
    private String PayGate;
    private String PayReferer;
    private AttachDataInfoModel AttachData;
    /**
     * The three price strings start empty, while their matching Default fields start at fixed text
     * values.
     */
    private String ChangdubaoPrice;
    private String XiazaibaoPrice;
    private String YuedubiPrice;
    private String ChangdubaoDefault;
    private String XiazaibaoDefault;
    private String YuedubiDefault;
    /**
     * goldname starts as an empty string, but gold is never initialised and stays null.
     */
    private String goldname;
    private String gold;
    /**
     * Runs after the field initialiser, so GiftType is already "none" here. The body sets every
     * other field except changdutime, paytitle, AttachData and gold.
     */
    public UserPayGiftInfo() {
        DirectPayType = 0;
        WeixinPayType = 0;
        AliPayType = 0;
        BankPayType = 0;
        PayMoney = 10;
        SpecialPayType = 0;
        BookID=0;
        PlusPara="";
        PayTip="";
        PayTipImage="";
        PayPlusData="";
        IPayNowAppID="";
        IPayNowAppKey="";
        PayGate="";
        PayReferer="";
        ChangdubaoPrice="";
        XiazaibaoPrice="";
        YuedubiPrice="";
        ChangdubaoDefault = "2";
        XiazaibaoDefault = "3";
        YuedubiDefault = "3";
        goldname = "";
    }

    public String getGiftType() {
        return GiftType;
    }
    /**
     * Accepts any string, including null, which replaces the "none" default.
     */
    public void setGiftType(String giftType) {
        GiftType = giftType;
    }
    public Integer getDirectPayType() {
        return DirectPayType;
    }
    public void setDirectPayType(Integer directPayType) {
        DirectPayType = directPayType;
    }
    public Integer getWeixinPayType() {
        return WeixinPayType;
    }
    public void setWeixinPayType(Integer weixinPayType) {
        WeixinPayType = weixinPayType;
    }
    public Integer getAliPayType() {
        return AliPayType;
    }
    public void setAliPayType(Integer aliPayType) {
        AliPayType = aliPayType;
    }
    public Integer getBankPayType() {
        return BankPayType;
    }
    public void setBankPayType(Integer bankPayType) {
        BankPayType = bankPayType;
    }
    public Integer getPayMoney() {
        return PayMoney;
    }
    public void setPayMoney(Integer payMoney) {
        PayMoney = payMoney;
    }
    public Integer getSpecialPayType() {
        return SpecialPayType;
    }
    public void setSpecialPayType(Integer specialPayType) {
        SpecialPayType = specialPayType;
    }
    public int getBookID() {
        return BookID;
    }
    public void setBookID(int BookID) {
        this.BookID = BookID;
    }
    public String getPlusPara() {
        return PlusPara;
    }
    public void setPlusPara(String plusPara) {
        PlusPara = plusPara;
    }
    public String getPayTip() {
        return PayTip;
    }
    public void setPayTip(String payTip) {
        PayTip = payTip;
    }

    public String getPayTipImage() {
        return PayTipImage;
    }

    public void setPayTipImage(String payTipImage) {
        PayTipImage = payTipImage;
    }

    public String getPayPlusData() {
        return PayPlusData;
    }
    public void setPayPlusData(String payPlusData) {
        PayPlusData = payPlusData;
    }
    /**
     * Returns the stored reference itself, so changes made through it show up in this object.
     */
    public AttachDataInfoModel getAttachData() {
        return AttachData;
    }
    public void setAttachData(AttachDataInfoModel attachData) {
        this.AttachData = attachData;
    }
    public String getIPayNowAppID() {
        return IPayNowAppID;
    }
    public void setIPayNowAppID(String iPayNowAppID) {
        IPayNowAppID = iPayNowAppID;
    }
    public String getIPayNowAppKey() {
        return IPayNowAppKey;
    }
    public void setIPayNowAppKey(String iPayNowAppKey) {
        IPayNowAppKey = iPayNowAppKey;
    }

    public String getPayGate() {
        return PayGate;
    }

    public void setPayGate(String payGate) {
        PayGate = payGate;
    }

    public String getPayReferer() {
        return PayReferer;
    }

    public void setPayReferer(String payReferer) {
        PayReferer = payReferer;
    }
    public String getChangdubaoPrice() {
        return ChangdubaoPrice;
    }
    public void setChangdubaoPrice(String changdubaoPrice) {
        ChangdubaoPrice = changdubaoPrice;
    }
    public String getXiazaibaoPrice() {
        return XiazaibaoPrice;
    }
    public void setXiazaibaoPrice(String xiazaibaoPrice) {
        XiazaibaoPrice = xiazaibaoPrice;
    }
    public String getYuedubiPrice() {
        return YuedubiPrice;
    }
    public void setYuedubiPrice(String yuedubiPrice) {
        YuedubiPrice = yuedubiPrice;
    }
    public String getChangdubaoDefault() {
        return ChangdubaoDefault;
    }
    public void setChangdubaoDefault(String changdubaoDefault) {
        ChangdubaoDefault = changdubaoDefault;
    }
    public String getXiazaibaoDefault() {
        return XiazaibaoDefault;
    }
    public void setXiazaibaoDefault(String xiazaibaoDefault) {
        XiazaibaoDefault = xiazaibaoDefault;
    }
    public String getYuedubiDefault() {
        return YuedubiDefault;
    }
    public void setYuedubiDefault(String yuedubiDefault) {
        YuedubiDefault = yuedubiDefault;
    }

    public String getGoldname() {
        return goldname;
    }

    public void setGoldname(String goldname) {
        this.goldname = goldname;
    }

    public String getGold() {
        return gold;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    public String getChangdutime() {
        return changdutime;
    }

    public void setChangdutime(String changdutime) {
        this.changdutime = changdutime;
    }

    public String getPaytitle() {
        return paytitle;
    }

    public void setPaytitle(String paytitle) {
        this.paytitle = paytitle;
    }
}
