/*
 * Serializable container that ties a list of LuckListInfo entries, a list of history strings and
 * one LuckDataInfo together under a listtype string. Both lists are stored as the exact objects
 * passed to the setters, so later changes made through either reference are seen by the other.
 */
package com.valtavel.core.booklib.bean.account;

import java.io.Serializable;
import java.util.List;

public class LuckInfo implements Serializable {
    private String listtype;
    private List<LuckListInfo> lucklist;
    /**
     * May be null rather than empty when never set, because no getter substitutes an empty list.
     */
    private List<String> luckhistory;
    private LuckDataInfo luckdata;

    public String getListtype() {
        return listtype;
    }

    public void setListtype(String listtype) {
        this.listtype = listtype;
    }

    public List<LuckListInfo> getLucklist() {
        return lucklist;
    }

    public void setLucklist(List<LuckListInfo> lucklist) {
        this.lucklist = lucklist;
    }

    public List<String> getLuckhistory() {
        return luckhistory;
    }

    public void setLuckhistory(List<String> luckhistory) {
        this.luckhistory = luckhistory;
    }

    public LuckDataInfo getLuckdata() {
        return luckdata;
    }

    public void setLuckdata(LuckDataInfo luckdata) {
        this.luckdata = luckdata;
    }
}
