/*
 * Holds a user's daily sign-in status as received: the streak length, whether today is signed,
 * days left to the next large gift, today's and tomorrow's gifts, rule text and a per-day list.
 */
package com.valtavel.core.booklib.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Counts such as signdays and bigdays are Strings, so a caller needing arithmetic must parse them.
 * There is no constructor, so each field, daydata included, is null until set.
 */
public class UserQianDaoInfo implements Serializable{
    //已连续签到天数：n
    private String signdays;
    //今日是否签到：1=未签到，2=已签到
    private String todaysign;
    //距离下一个大礼包剩余天数：n
    private String bigdays;
    //今日可领取的礼包
    private String todaygift;
    //明日可领取的礼包
    private String tomorrowgift;
    //连续签到规则额外信息
    private String rule;
    //日期列表
    private List<DayDataInfo> daydata;

    public String getSigndays() {
        return signdays;
    }

    public void setSigndays(String signdays) {
        this.signdays = signdays;
    }

    public String getTodaysign() {
        return todaysign;
    }

    public void setTodaysign(String todaysign) {
        this.todaysign = todaysign;
    }

    public String getBigdays() {
        return bigdays;
    }

    public void setBigdays(String bigdays) {
        this.bigdays = bigdays;
    }

    public String getTodaygift() {
        return todaygift;
    }

    public void setTodaygift(String todaygift) {
        this.todaygift = todaygift;
    }

    public String getTomorrowgift() {
        return tomorrowgift;
    }

    public void setTomorrowgift(String tomorrowgift) {
        this.tomorrowgift = tomorrowgift;
    }

    /**
     * Returns the list reference that was passed to setDaydata, not a copy.
     */
    public List<DayDataInfo> getDaydata() {
        return daydata;
    }

    public void setDaydata(List<DayDataInfo> daydata) {
        this.daydata = daydata;
    }

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

}
