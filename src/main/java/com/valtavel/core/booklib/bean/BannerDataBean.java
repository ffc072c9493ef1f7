/*
 * Serializable pair of a bannerimage string and a BookShelfTopRecom, both null until set. The
 * recom is held by reference and must itself be serializable, when present, for this bean to
 * serialize.
 */
package com.valtavel.core.booklib.bean;

import java.io.Serializable;

public class BannerDataBean implements Serializable {
    private String bannerimage;//存放图片
    private BookShelfTopRecom bannerrecom;//Banner推荐功能
    public String getBannerimage() {
        return bannerimage;
    }

    public void setBannerimage(String bannerimage) {
        this.bannerimage = bannerimage;
    }
    public BookShelfTopRecom getBannerrecom() {
        return bannerrecom;
    }

    public void setBannerrecom(BookShelfTopRecom bannerrecom) {
        this.bannerrecom = bannerrecom;
    }

}
