/*
 * Serializable record of three strings, UserID, NickName and Phone, each stored and returned
 * unchanged. The setters' parameters share the capitalized field names, so each assignment uses
 * this. to reach the field.
 */
package com.valtavel.core.booklib.bean.account;

import java.io.Serializable;

public class UserUpdateInfo implements Serializable{
    private String UserID;
    private String NickName;
    private String Phone;

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String UserID) {
        this.UserID = UserID;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String NickName) {
        this.NickName = NickName;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String Phone) {
        this.Phone = Phone;
    }
}
