/*
 * Serializable record of seven independent string fields with no derived values. Each getter
 * returns exactly what its setter stored. Numeric-looking values therefore stay text, and an unset
 * field reads as null.
 */
package com.valtavel.core.booklib.bean.account;

import java.io.Serializable;

public class UserData implements Serializable {
    private String daibi;
    private String changdu;
    private String adfree;
    private String nickname;
    private String headimg;
    /**
     * rankindex and rankvalue are separate strings. Nothing keeps them consistent, so setting one
     * leaves the other as it was.
     */
    private String rankindex;
    private String rankvalue;

    public String getDaibi() {
        return daibi;
    }

    public void setDaibi(String daibi) {
        this.daibi = daibi;
    }

    public String getChangdu() {
        return changdu;
    }

    public void setChangdu(String changdu) {
        this.changdu = changdu;
    }

    public String getAdfree() {
        return adfree;
    }

    public void setAdfree(String adfree) {
        this.adfree = adfree;
    }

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

    public String getRankindex() {
        return rankindex;
    }

    public void setRankindex(String rankindex) {
        this.rankindex = rankindex;
    }

    public String getRankvalue() {
        return rankvalue;
    }

    public void setRankvalue(String rankvalue) {
        this.rankvalue = rankvalue;
    }
}
