/*
 * Holds one VIP payment row: its name, pay time, start and end times and amount. Every value is a
 * string, so comparing dates or adding amounts needs parsing, and nothing here checks that start
 * comes before end.
 */
package com.valtavel.core.booklib.bean;

import java.io.Serializable;

/**
 * One VIP payment.
 */
public class UserConsumeListVipBean implements Serializable {
    private String payname;
    private String paytime;
    private String starttime;
    private String endtime;
    private String paymoney;

    public String getPayname() { return payname; }
    public void setPayname(String payname) { this.payname = payname; }
    public String getPaytime() { return paytime; }
    public void setPaytime(String paytime) { this.paytime = paytime; }
    public String getStarttime() { return starttime; }
    public void setStarttime(String starttime) { this.starttime = starttime; }
    public String getEndtime() { return endtime; }
    public void setEndtime(String endtime) { this.endtime = endtime; }
    public String getPaymoney() { return paymoney; }
    public void setPaymoney(String paymoney) { this.paymoney = paymoney; }
}
