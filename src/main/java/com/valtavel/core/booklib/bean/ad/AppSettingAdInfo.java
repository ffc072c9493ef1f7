/*
 * Groups the app's ad slots into top, right and foot positions, each an AppAdInfo that stays null
 * until it is set, so readers must check each slot before using it.
 */
package com.valtavel.core.booklib.bean.ad;

import java.io.Serializable;

public class AppSettingAdInfo implements Serializable {
    private AppAdInfo TopAd = null;
    private AppAdInfo RightAd = null;
    private AppAdInfo FootAd = null;

    public AppAdInfo getTopAd() {
        return TopAd;
    }

    public void setTopAd(AppAdInfo topAd) {
        TopAd = topAd;
    }

    public AppAdInfo getRightAd() {
        return RightAd;
    }

    public void setRightAd(AppAdInfo rightAd) {
        RightAd = rightAd;
    }

    public AppAdInfo getFootAd() {
        return FootAd;
    }

    public void setFootAd(AppAdInfo footAd) {
        FootAd = footAd;
    }
}
