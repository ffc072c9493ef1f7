/*
 * Describes one row of a user's recharge history: item, recharge type, amount, time, channel code
 * and name, and order number.
 */
package com.valtavel.core.booklib.bean;

import java.io.Serializable;

@SuppressWarnings("serial")
public class UserPayListBean implements Serializable{
    /**
     * Like every field here, id is a String that stays null until its setter runs, since the class
     * declares no constructor.
     */
    private String id;
    //充值条目
    private String payitem;
    //充值类型
    private String cztype;
    //充值金额
    private String paymoney;
    //充值时间
    private String logtime;
    //充值渠道
    private String payon;
    //订单号
    private String orderno;
    //充值渠道名称
    private String payname;
    public String getPayitem() {
        return payitem;
    }
    public void setPayitem(String payitem) {
        this.payitem = payitem;
    }
    public String getCztype() {
        return cztype;
    }
    public void setCztype(String cztype) {
        this.cztype = cztype;
    }
    /**
     * The amount is kept as the text received. It is not parsed or formatted here, so arithmetic
     * needs a conversion by the caller.
     */
    public String getPaymoney() {
        return paymoney;
    }
    public void setPaymoney(String paymoney) {
        this.paymoney = paymoney;
    }
    public String getLogtime() {
        return logtime;
    }
    /**
     * Stores the time text as given. No date parsing happens here.
     */
    public void setLogtime(String logtime) {
        this.logtime = logtime;
    }

    public String getPayon() {
        return payon;
    }

    public void setPayon(String payon) {
        this.payon = payon;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderno() {
        return orderno;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public String getPayname() {
        return payname;
    }

    public void setPayname(String payname) {
        this.payname = payname;
    }
}
