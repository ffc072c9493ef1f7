package com.valtavel.core.booklib.bean.account.luck;

import com.valtavel.core.booklib.bean.account.LuckDataInfo;

import java.io.Serializable;

/**
 * Result of a lottery draw and the user's luck data after it.
 */
public class UserLuckResultInfo implements Serializable {
    private LuckResultInfo luckresult;
    private LuckDataInfo luckdata;

    public LuckResultInfo getLuckresult() { return luckresult; }
    public void setLuckresult(LuckResultInfo luckresult) { this.luckresult = luckresult; }
    public LuckDataInfo getLuckdata() { return luckdata; }
    public void setLuckdata(LuckDataInfo luckdata) { this.luckdata = luckdata; }
}
