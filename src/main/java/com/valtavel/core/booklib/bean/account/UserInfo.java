package com.valtavel.core.booklib.bean.account;

import java.io.Serializable;

/**
 * The signed-in user. userid starts as "0", which means logged out; callers compare it without a
 * null check.
 */
public class UserInfo implements Serializable {
    private String userid = "0";
    private String nickname;
    private String headimg;
    private String userpass;

    public String getUserid() { return userid; }
    public void setUserid(String userid) { this.userid = userid; }
    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public String getHeadimg() { return headimg; }
    public void setHeadimg(String headimg) { this.headimg = headimg; }
    public String getUserpass() { return userpass; }
    public void setUserpass(String userpass) { this.userpass = userpass; }
}
