/*
 * Serializable data for the invite block: the user's code and the maximum money as text, a list of
 * news strings and a banner target. Setters keep the given references, and getters return them
 * unchanged.
 */
package com.valtavel.core.booklib.bean.fuli;

import com.valtavel.core.booklib.bean.BookShelfTopRecom;

import java.io.Serializable;
import java.util.List;

/**
 * Invite block of the rewards page.
 */
public class InviteUserBean implements Serializable {
    private String usercode;
    private String maxmoney;
    private List<String> news;
    /**
     * Same BookShelfTopRecom type that PicNavBean uses for its tap action.
     */
    private BookShelfTopRecom bannerrecom;

    public String getUsercode() { return usercode; }
    public void setUsercode(String usercode) { this.usercode = usercode; }
    public String getMaxmoney() { return maxmoney; }
    public void setMaxmoney(String maxmoney) { this.maxmoney = maxmoney; }
    public List<String> getNews() { return news; }
    public void setNews(List<String> news) { this.news = news; }
    public BookShelfTopRecom getBannerrecom() { return bannerrecom; }
    public void setBannerrecom(BookShelfTopRecom bannerrecom) { this.bannerrecom = bannerrecom; }
}
