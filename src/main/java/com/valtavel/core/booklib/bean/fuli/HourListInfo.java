/*
 * Serializable slot record whose six fields are all plain Strings, so nothing here parses or
 * checks the time window, the hour or the coin amount; callers compare and convert them.
 */
package com.valtavel.core.booklib.bean.fuli;

import java.io.Serializable;

/**
 * One hourly coin slot: its window (fromtime..endtime), whether it is taken ("1") and its coins.
 */
public class HourListInfo implements Serializable {
    private String fromtime;
    private String endtime;
    /**
     * Held as text, so test it with "1".equals(hasget), which also copes with the null the field
     * holds until set.
     */
    private String hasget;
    private String hour;
    private String name;
    private String gold;

    public String getFromtime() { return fromtime; }
    public void setFromtime(String fromtime) { this.fromtime = fromtime; }
    public String getEndtime() { return endtime; }
    public void setEndtime(String endtime) { this.endtime = endtime; }
    public String getHasget() { return hasget; }
    public void setHasget(String hasget) { this.hasget = hasget; }
    public String getHour() { return hour; }
    public void setHour(String hour) { this.hour = hour; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getGold() { return gold; }
    public void setGold(String gold) { this.gold = gold; }
}
