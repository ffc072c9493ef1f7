/*
 * Holds one jackpot winner row as three strings: avatar image, nickname and jacknum. It stores and
 * returns them unchanged, with no parsing.
 */
package com.valtavel.core.booklib.bean;

import java.io.Serializable;

/**
 * One jackpot winner.
 */
public class JackListBean implements Serializable {
    private String headimg;
    private String nickname;
    private String jacknum;

    public String getHeadimg() { return headimg; }
    public void setHeadimg(String headimg) { this.headimg = headimg; }
    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public String getJacknum() { return jacknum; }
    public void setJacknum(String jacknum) { this.jacknum = jacknum; }
}
