/*
 * Holds one past draw as the item text and its log time. The time is a string, so ordering entries
 * by it needs parsing.
 */
package com.valtavel.core.booklib.bean.account.luck;

import java.io.Serializable;

/**
 * One lottery draw in the history.
 */
public class UserLuckHistoryInfo implements Serializable {
    private String luckitem;
    private String logtime;

    public String getLuckitem() { return luckitem; }
    public void setLuckitem(String luckitem) { this.luckitem = luckitem; }
    public String getLogtime() { return logtime; }
    public void setLogtime(String logtime) { this.logtime = logtime; }
}
