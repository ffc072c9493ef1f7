/*
 * Groups a user's personal-center data into one serializable object: profile, custom data and
 * recharge data. Each part is a separate field left null until its setter is called.
 */
package com.valtavel.core.booklib.bean;

import com.valtavel.core.booklib.bean.account.PlusData;
import com.valtavel.core.booklib.bean.account.UserData;
import com.valtavel.core.booklib.bean.account.UserInfo;

import java.io.Serializable;

/**
 * 用户个人中心数据
 */
public class UserCenterDataBean implements Serializable {

    //用户个人信息
    private UserInfo userinfo;
    //用户自定义数据
    private UserData userdata;

    //用户充值信息
    private PlusData plusdata;

    public UserInfo getUserinfo() {
        return userinfo;
    }

    /**
     * Stores the reference as given, with no copy or check, so a null argument clears this part.
     */
    public void setUserinfo(UserInfo userinfo) {
        this.userinfo = userinfo;
    }

    public UserData getUserdata() {
        return userdata;
    }

    public void setUserdata(UserData userdata) {
        this.userdata = userdata;
    }

    public PlusData getPlusdata() {
        return plusdata;
    }

    public void setPlusdata(PlusData plusdata) {
        this.plusdata = plusdata;
    }


}
