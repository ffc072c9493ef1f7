/*
 * Holds the prize a draw returned: its id, item text, image and a description, all as strings. The
 * class has no logic, and any field not set stays null, so a display must handle a missing image
 * or description.
 */
package com.valtavel.core.booklib.bean.account.luck;

import java.io.Serializable;

/**
 * The prize a draw landed on.
 */
public class LuckResultInfo implements Serializable {
    private String resultluckid;
    private String luckitem;
    private String luckimage;
    private String desc;

    public String getResultluckid() { return resultluckid; }
    public void setResultluckid(String resultluckid) { this.resultluckid = resultluckid; }
    public String getLuckitem() { return luckitem; }
    public void setLuckitem(String luckitem) { this.luckitem = luckitem; }
    public String getLuckimage() { return luckimage; }
    public void setLuckimage(String luckimage) { this.luckimage = luckimage; }
    public String getDesc() { return desc; }
    public void setDesc(String desc) { this.desc = desc; }
}
