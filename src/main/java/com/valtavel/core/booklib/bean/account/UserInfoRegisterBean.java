/*
 * Serializable record of five user strings: an ID, a pass value, a nickname, a head image and a
 * VIP flag, each stored and returned as given.
 */
package com.valtavel.core.booklib.bean.account;

import java.io.Serializable;

public class UserInfoRegisterBean implements Serializable{
    /**
     * Field names begin with capitals, and the setters' parameters reuse those exact names, which
     * is why each setter needs this. to reach the field. IsVIP is a string, not a boolean, so
     * callers must compare its text.
     */
    private String IsVIP;
    private String UserID;
    private String UserPass;
    private String NickName;
    private String HeadImg;

    public String getIsVIP() {
        return IsVIP;
    }

    public void setIsVIP(String IsVIP) {
        this.IsVIP = IsVIP;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String UserID) {
        this.UserID = UserID;
    }

    public String getUserPass() {
        return UserPass;
    }

    public void setUserPass(String UserPass) {
        this.UserPass = UserPass;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String NickName) {
        this.NickName = NickName;
    }

    public String getHeadImg() {
        return HeadImg;
    }

    public void setHeadImg(String HeadImg) {
        this.HeadImg = HeadImg;
    }
}
