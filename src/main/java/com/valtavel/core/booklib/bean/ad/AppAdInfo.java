/*
 * Carries the data for one app ad slot: a number, an image string, an optional recommendation
 * object and an extra data string, each stored by its setter with no checks. AppSettingAdInfo
 * holds up to three of these, one each for the top, right and foot slots.
 */
package com.valtavel.core.booklib.bean.ad;

import com.valtavel.core.booklib.bean.BookShelfTopRecom;

import java.io.Serializable;

public class AppAdInfo implements Serializable {
    private String AdNO;
    private String AdImage;
    private BookShelfTopRecom AdRecom;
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
