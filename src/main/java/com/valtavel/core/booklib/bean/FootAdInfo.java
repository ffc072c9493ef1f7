/*
 * Serializable holder of five String fields, a nested BookShelfTopRecom and a fastjson JSONObject
 * for extra data. The fields start with a capital letter while the accessors use bean casing
 * (getAdNO, setAdTitle), so code that maps by field name sees AdTitle and code that maps by
 * accessor sees adTitle.
 */
package com.valtavel.core.booklib.bean;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class FootAdInfo implements Serializable {
    private String AdNO;
    private String AdTitle;
    private String AdDescription;
    private String AdBtnText;
    private String AdImage;
    private BookShelfTopRecom AdRecom;
    /**
     * Kept as a JSONObject, so its keys are untyped and are read by the caller when used.
     */
    private JSONObject AdPlusData;

    public String getAdNO() {
        return AdNO;
    }

    public void setAdNO(String adNO) {
        // No this. is needed because the parameter differs from the field only in case.
        AdNO = adNO;
    }

    public String getAdTitle() {
        return AdTitle;
    }

    public void setAdTitle(String adTitle) {
        AdTitle = adTitle;
    }

    public String getAdDescription() {
        return AdDescription;
    }

    public void setAdDescription(String adDescription) {
        AdDescription = adDescription;
    }

    public String getAdBtnText() {
        return AdBtnText;
    }

    public void setAdBtnText(String adBtnText) {
        AdBtnText = adBtnText;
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

    public JSONObject getAdPlusData() {
        return AdPlusData;
    }

    public void setAdPlusData(JSONObject adPlusData) {
        AdPlusData = adPlusData;
    }
}
