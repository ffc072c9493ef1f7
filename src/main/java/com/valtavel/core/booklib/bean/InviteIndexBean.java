/*
 * Serializable holder combining usercode and invitecnt as Strings, a list of topnews strings, a
 * BookShelfTopRecom, a list of StepDataInfo and a ShareBean. Accessors store and return the same
 * references, so the lists are shared with callers.
 */
package com.valtavel.core.booklib.bean;

import java.io.Serializable;
import java.util.List;

public class InviteIndexBean implements Serializable {

    private String usercode;
    /**
     * invitecnt is text; parse it before using it as a count.
     */
    private String invitecnt;
    /**
     * Both list fields start as null, not empty.
     */
    private List<String> topnews;
    private BookShelfTopRecom rightrecom;
    private List<StepDataInfo> stepdata;
    private ShareBean sharelink;

    public BookShelfTopRecom getRightrecom() {
        return rightrecom;
    }

    public void setRightrecom(BookShelfTopRecom rightrecom) {
        this.rightrecom = rightrecom;
    }

    public List<String> getTopnews() {
        return topnews;
    }

    public void setTopnews(List<String> topnews) {
        this.topnews = topnews;
    }

    public String getUsercode() {
        return usercode;
    }

    public void setUsercode(String usercode) {
        this.usercode = usercode;
    }

    public String getInvitecnt() {
        return invitecnt;
    }

    public void setInvitecnt(String invitecnt) {
        this.invitecnt = invitecnt;
    }


    public List<StepDataInfo> getStepdata() {
        return stepdata;
    }

    public void setStepdata(List<StepDataInfo> stepdata) {
        this.stepdata = stepdata;
    }

    public ShareBean getSharelink() {
        return sharelink;


    }

    public void setSharelink(ShareBean sharelink) {
        this.sharelink = sharelink;
    }

}
