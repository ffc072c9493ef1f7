/*
 * Serializable record of six string fields and one nested FragmentInfo that only stores what it is
 * given. Count-like and flag-like values such as freeticket, read30 and adfree are kept as raw
 * strings. Their format is set by whatever fills them, and no getter converts them or supplies a
 * default.
 */
package com.valtavel.core.booklib.bean.account;

import java.io.Serializable;

public class LuckDataInfo implements Serializable {
    private String freeticket;
    private String videoticket;
    private String todaysign;
    private String read30;
    private String read60;
    private String adfree;
    /**
     * Held by reference and null until setFragmentinfo runs, so callers must check it before
     * reading its counts.
     */
    private FragmentInfo fragmentinfo;

    public String getFreeticket() {
        return freeticket;
    }

    public void setFreeticket(String freeticket) {
        this.freeticket = freeticket;
    }

    public String getVideoticket() {
        return videoticket;
    }

    public void setVideoticket(String videoticket) {
        this.videoticket = videoticket;
    }

    public String getTodaysign() {
        return todaysign;
    }

    public void setTodaysign(String todaysign) {
        this.todaysign = todaysign;
    }

    public String getRead30() {
        return read30;
    }

    public void setRead30(String read30) {
        this.read30 = read30;
    }

    public String getRead60() {
        return read60;
    }

    public void setRead60(String read60) {
        this.read60 = read60;
    }

    public FragmentInfo getFragmentinfo() {
        return fragmentinfo;
    }

    public void setFragmentinfo(FragmentInfo fragmentinfo) {
        this.fragmentinfo = fragmentinfo;
    }

    public String getAdfree() {
        return adfree;
    }

    public void setAdfree(String adfree) {
        this.adfree = adfree;
    }
}
