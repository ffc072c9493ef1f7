/*
 * Carries one reading-screen banner ad: a number, an image string, an optional recommendation and
 * an extra data string. Its fields match AppAdInfo's, but the two are separate types, so neither
 * can be passed where the other is expected, and AdRecom stays null until set.
 */
package com.valtavel.core.booklib.bean.ad;

import com.valtavel.core.booklib.bean.BookShelfTopRecom;

import java.io.Serializable;

public class ReadBannerAdInfo implements Serializable {
    private String AdNO;
    private String AdImage;
    private BookShelfTopRecom AdRecom = null;
    private String AdPlusData;

    public String getAdNO() {
        return AdNO;
    }

    public void setAdNO(String adNO) {
        AdNO = adNO;
    }

    public String getAdImage() {
        return AdImage;
    }

    public void setAdImage(String adImage) {
        AdImage = adImage;
    }

    public BookShelfTopRecom getAdRecom() {
        return AdRecom;
    }

    public void setAdRecom(BookShelfTopRecom adRecom) {
        AdRecom = adRecom;
    }

    public String getAdPlusData() {
        return AdPlusData;
    }

    public void setAdPlusData(String adPlusData) {
        AdPlusData = adPlusData;
    }
}
