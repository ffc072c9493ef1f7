/*
 * Serializable aggregate that gathers several separately modelled records and a list of
 * CategoryBean, together with four plain strings. It performs no logic: each getter returns the
 * stored reference and each setter replaces it, so nested objects and the category list are shared
 * with the caller, not copied. It is the type of UserLoginBean's PlusData field, which reaches it
 * only after the enclosing login object has been filled.
 */
package com.valtavel.core.booklib.bean.account;

import com.valtavel.core.booklib.bean.AppUpdateInfo;
import com.valtavel.core.booklib.bean.BookInfo;
import com.valtavel.core.booklib.bean.CategoryBean;
import com.valtavel.core.booklib.bean.ad.AdGroupInfo;
import com.valtavel.core.booklib.bean.ad.AdInfo;
import com.valtavel.core.booklib.bean.bookshelf.PlusLuckInfo;

import java.io.Serializable;
import java.util.List;

public class PlusData implements Serializable {
    /**
     * adfreetime is kept as a string, so its format and unit depend entirely on what is stored
     * here.
     */
    private String adfreetime;
    private AdInfo adinfo;
    /**
     * Null until set; there is no empty-list default, so callers iterating it must check for null
     * first.
     */
    private List<CategoryBean> category;
    private AppUpdateInfo appupdate;
    private PlusLuckInfo luck;
    private String todaysign;
    private AdGroupInfo adgroup;
    private String goldname;
    private String daibiname;
    /**
     * A single BookInfo reference, null unless setTopbook supplied one.
     */
    private BookInfo topbook;

    public String getTodaysign() {
        return todaysign;
    }

    public void setTodaysign(String todaysign) {
        this.todaysign = todaysign;
    }

    public AdGroupInfo getAdgroup() {
        return adgroup;
    }

    public void setAdgroup(AdGroupInfo adgroup) {
        this.adgroup = adgroup;
    }

    public String getGoldname() {
        return goldname;
    }

    public void setGoldname(String goldname) {
        this.goldname = goldname;
    }

    public String getDaibiname() {
        return daibiname;
    }

    public void setDaibiname(String daibiname) {
        this.daibiname = daibiname;
    }

    public BookInfo getTopbook() {
        return topbook;
    }

    public void setTopbook(BookInfo topbook) {
        this.topbook = topbook;
    }

    public String getAdfreetime() {
        return adfreetime;
    }

    public void setAdfreetime(String adfreetime) {
        this.adfreetime = adfreetime;
    }

    public AdInfo getAdinfo() {
        return adinfo;
    }

    public void setAdinfo(AdInfo adinfo) {
        this.adinfo = adinfo;
    }

    public List<CategoryBean> getCategory() {
        return category;
    }

    public void setCategory(List<CategoryBean> category) {
        this.category = category;
    }

    public AppUpdateInfo getAppupdate() {
        return appupdate;
    }

    public void setAppupdate(AppUpdateInfo appupdate) {
        this.appupdate = appupdate;
    }

    public PlusLuckInfo getLuck() {
        return luck;
    }

    public void setLuck(PlusLuckInfo luck) {
        this.luck = luck;
    }
}
