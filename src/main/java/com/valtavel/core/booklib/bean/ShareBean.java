/*
 * Holds the four share fields, title, description, image and link, as strings. Its getters and
 * setters make no checks, so a null or empty value passes straight through to whoever reads it.
 */
package com.valtavel.core.booklib.bean;

import java.io.Serializable;

/**
 * Share data: the keys the weixinshare op reads.
 */
public class ShareBean implements Serializable {
    private String sharetitle;
    private String sharedesc;
    private String shareimage;
    private String shareurl;

    public String getSharetitle() {
        return sharetitle;
    }

    public void setSharetitle(String sharetitle) {
        this.sharetitle = sharetitle;
    }

    public String getSharedesc() {
        return sharedesc;
    }

    public void setSharedesc(String sharedesc) {
        this.sharedesc = sharedesc;
    }

    public String getShareimage() {
        return shareimage;
    }

    public void setShareimage(String shareimage) {
        this.shareimage = shareimage;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }
}
