/*
 * Serializable holder of six String fields (gzhid, gzhname, gzhintro, gzhimage, gzhstatus,
 * gzhgift) and two nested BookShelfTopRecom values, ownrecom and friendrecom. Accessors pass
 * values through unchanged and there are no defaults, so every field is null until set.
 */
package com.valtavel.core.booklib.bean;

import java.io.Serializable;

public class GzhDataInfo implements Serializable {

    private String gzhid;
    private String gzhname;
    private String gzhintro;
    private String gzhimage;
    /**
     * gzhstatus is text, so any check on it is a string comparison, not a numeric one.
     */
    private String gzhstatus;
    private String gzhgift;
    /**
     * Two independent BookShelfTopRecom slots; setting one leaves the other untouched, and both
     * may hold the same instance.
     */
    private BookShelfTopRecom ownrecom;
    private BookShelfTopRecom friendrecom;

    public String getGzhid() {
        return gzhid;
    }

    public void setGzhid(String gzhid) {
        this.gzhid = gzhid;
    }

    public String getGzhname() {
        return gzhname;
    }

    public void setGzhname(String gzhname) {
        this.gzhname = gzhname;
    }

    public String getGzhintro() {
        return gzhintro;
    }

    public void setGzhintro(String gzhintro) {
        this.gzhintro = gzhintro;
    }

    public String getGzhimage() {
        return gzhimage;
    }

    public void setGzhimage(String gzhimage) {
        this.gzhimage = gzhimage;
    }

    public String getGzhstatus() {
        return gzhstatus;
    }

    public void setGzhstatus(String gzhstatus) {
        this.gzhstatus = gzhstatus;
    }

    public String getGzhgift() {
        return gzhgift;
    }

    public void setGzhgift(String gzhgift) {
        this.gzhgift = gzhgift;
    }

    public BookShelfTopRecom getOwnrecom() {
        return ownrecom;
    }

    public void setOwnrecom(BookShelfTopRecom ownrecom) {
        this.ownrecom = ownrecom;
    }

    public BookShelfTopRecom getFriendrecom() {
        return friendrecom;
    }

    public void setFriendrecom(BookShelfTopRecom friendrecom) {
        this.friendrecom = friendrecom;
    }

}
