/*
 * Holds a user's sign-in reward pool state as received: whether today is signed, the streak, the
 * pool amount with its unit, extra rule text and the pool list.
 */
package com.valtavel.core.booklib.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Every value, even the day count and pool size, is a String, so callers must parse numbers
 * themselves. There is no constructor, so every field, jacklist included, is null until set.
 */
public class UserJackPotInfo implements Serializable{
    //今日是否签到：1=未签到，2=已签到
    private String todaysign;
    //已连续签到：n
    private String signdays;
    //签到奖池：n
    private String signjackpot;
    //奖池单位
    private String jackpotunit;
    //签到规则额外信息
    private String tips;
    //奖池列表
    private List<JackListBean> jacklist;
    public String getTodaysign() {
        return todaysign;
    }
    public void setTodaysign(String todaysign) {
        this.todaysign = todaysign;
    }
    public String getSigndays() {
        return signdays;
    }
    public void setSigndays(String signdays) {
        this.signdays = signdays;
    }
    public String getTips() {
        return tips;
    }
    public void setTips(String tips) {
        this.tips = tips;
    }
    public List<JackListBean> getJacklist() {
        return jacklist;
    }
    public void setJacklist(List<JackListBean> jacklist) {
        this.jacklist = jacklist;
    }
    public String getSignjackpot() {
        return signjackpot;
    }
    public void setSignjackpot(String signjackpot) {
        this.signjackpot = signjackpot;
    }
    public String getJackpotunit() {
        return jackpotunit;
    }
    public void setJackpotunit(String jackpotunit) {
        this.jackpotunit = jackpotunit;
    }

}
