/*
 * Serializable holder pairing three String values (restmoney, daibi, changerate) with a nested
 * ShareBean. The getters return the stored references directly and the setters replace them
 * without checks, so null stays null.
 */
package com.valtavel.core.booklib.bean;

import java.io.Serializable;

public class DaiBiMoneyExchangeInfoBean implements Serializable {
    private String restmoney;
    private String daibi;
    /**
     * Held as text, so any rate calculation needs parsing by the caller first.
     */
    private String changerate;
    private ShareBean sharelink;

    public String getRestmoney() {
        return restmoney;
    }

    public void setRestmoney(String restmoney) {
        this.restmoney = restmoney;
    }

    public String getDaibi() {
        return daibi;
    }

    public void setDaibi(String daibi) {
        this.daibi = daibi;
    }

    public String getChangerate() {
        return changerate;
    }

    public void setChangerate(String changerate) {
        this.changerate = changerate;
    }

    public ShareBean getSharelink() {
        return sharelink;
    }

    public void setSharelink(ShareBean sharelink) {
        this.sharelink = sharelink;
    }

}
