/*
 * Carries two string settings named for interstitial ads on app open and on read open. Both start
 * null, and nothing here parses or checks their values.
 */
package com.valtavel.core.booklib.bean.ad;

import java.io.Serializable;

public class PlusDataInfo implements Serializable {

    private String openappinterstitial;
    private String openreadInterstitial;

    public String getOpenappinterstitial() {
        return openappinterstitial;
    }

    public void setOpenappinterstitial(String openappinterstitial) {
        this.openappinterstitial = openappinterstitial;
    }

    public String getOpenreadInterstitial() {
        return openreadInterstitial;
    }

    public void setOpenreadInterstitial(String openreadInterstitial) {
        this.openreadInterstitial = openreadInterstitial;
    }
}
