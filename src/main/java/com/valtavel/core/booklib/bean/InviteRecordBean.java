/*
 * Serializable holder of seven String fields for one record: nickname, headimg, wxname, logtime,
 * statusdesc, statusmessage and msgcolor, each with a plain getter and setter and no default.
 */
package com.valtavel.core.booklib.bean;

import java.io.Serializable;

public class InviteRecordBean implements Serializable {
    private String nickname;
    private String headimg;
    private String wxname;
    /**
     * logtime stays a String; no date parsing or formatting happens here.
     */
    private String logtime;
    private String statusdesc;
    private String statusmessage;
    /**
     * msgcolor is stored as text with no format check, so whatever value is set is passed on
     * unchanged.
     */
    private String  msgcolor;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getWxname() {
        return wxname;
    }

    public void setWxname(String wxname) {
        this.wxname = wxname;
    }

    public String getLogtime() {
        return logtime;
    }

    public void setLogtime(String logtime) {
        this.logtime = logtime;
    }

    public String getStatusdesc() {
        return statusdesc;
    }

    public void setStatusdesc(String statusdesc) {
        this.statusdesc = statusdesc;
    }

    public String getStatusmessage() {
        return statusmessage;
    }

    public void setStatusmessage(String statusmessage) {
        this.statusmessage = statusmessage;
    }

    public String getMsgcolor() {
        return msgcolor;
    }

    public void setMsgcolor(String msgcolor) {
        this.msgcolor = msgcolor;
    }
}
