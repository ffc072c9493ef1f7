/*
 * Serializable record of three string fields, isnewflag, withdrawmoney and withdrawmode, kept
 * exactly as set with no parsing or validation. Every field is null until its setter runs, and
 * each accessor reads or writes one field directly.
 */
package com.valtavel.core.booklib.bean;

import java.io.Serializable;

public class WithDrawListBean implements Serializable {
    private String isnewflag;
    private String withdrawmoney;
    private String withdrawmode;

    public String getIsnewflag() {
        return isnewflag;
    }

    public void setIsnewflag(String isnewflag) {
        this.isnewflag = isnewflag;
    }

    public String getWithdrawmoney() {
        return withdrawmoney;
    }

    public void setWithdrawmoney(String withdrawmoney) {
        this.withdrawmoney = withdrawmoney;
    }

    public String getWithdrawmode() {
        return withdrawmode;
    }

    public void setWithdrawmode(String withdrawmode) {
        this.withdrawmode = withdrawmode;
    }
}
