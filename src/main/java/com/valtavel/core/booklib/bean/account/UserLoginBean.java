/*
 * Serializable aggregate that bundles a UserInfoRegisterBean, an optional BookShelfTopRecom and a
 * PlusData with several strings. LoginPlusData is a plain string held alongside the typed PlusData
 * object, and nothing here parses one into the other. Each accessor reads or replaces one field.
 */
package com.valtavel.core.booklib.bean.account;

import com.valtavel.core.booklib.bean.BookShelfTopRecom;

import java.io.Serializable;

public class UserLoginBean implements Serializable {
    private UserInfoRegisterBean UserInfo;
    /**
     * The explicit null matches the default; the BookShelfTopRecom exists only once setUserRecom
     * supplies it.
     */
    private BookShelfTopRecom UserRecom = null;
    private String ChangduURL;
    /**
     * Starts as "0" rather than null, so reading it before any setter runs still gives a parseable
     * number.
     */
    private String ChangduSeconds = "0";
    private String LoginPlusData;
    private PlusData PlusData;
    private String isaudit;

    public UserInfoRegisterBean getUserInfo() {
        return UserInfo;
    }

    /**
     * Field names begin with capitals while the setter parameters are lower-case, so the
     * assignments need no this. qualifier. The field named PlusData also shares its name with its
     * own type.
     */
    public void setUserInfo(UserInfoRegisterBean userInfo) {
        UserInfo = userInfo;
    }

    public BookShelfTopRecom getUserRecom() {
        return UserRecom;
    }

    public void setUserRecom(BookShelfTopRecom userRecom) {
        UserRecom = userRecom;
    }

    public String getChangduSeconds() {
        return ChangduSeconds;
    }

    public void setChangduSeconds(String changduSeconds) {
        ChangduSeconds = changduSeconds;
    }

    public String getChangduURL() {
        return ChangduURL;
    }

    public void setChangduURL(String changduURL) {
        ChangduURL = changduURL;
    }

    public String getLoginPlusData() {
        return LoginPlusData;
    }

    public void setLoginPlusData(String loginPlusData) {
        LoginPlusData = loginPlusData;
    }

    public String getIsaudit() {
        return isaudit;
    }

    public void setIsaudit(String isaudit) {
        this.isaudit = isaudit;
    }

    public PlusData getPlusData() {
        return PlusData;
    }

    public void setPlusData(PlusData plusData) {
        PlusData = plusData;
    }
}
