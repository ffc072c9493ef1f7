/*
 * Holds one gift ranking row as three strings: avatar image, nickname and rank value. The rank
 * value is text, so sorting or summing needs parsing first.
 */
package com.valtavel.core.booklib.bean;

import java.io.Serializable;

/**
 * One row of a gift ranking.
 */
public class GiftDataInfo implements Serializable {
    private String headimg;
    private String nickname;
    private String rankvalue;

    public String getHeadimg() { return headimg; }
    public void setHeadimg(String headimg) { this.headimg = headimg; }
    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public String getRankvalue() { return rankvalue; }
    public void setRankvalue(String rankvalue) { this.rankvalue = rankvalue; }
}
