/*
 * Describes one own ad: text, images, source and template as strings, the action run on a tap, and
 * optional video data in AdPlusDataInfo. Fields are plain stored values with no checks. AdRecom
 * and AdPlusData are null unless set, so a reader must handle an ad with no action or no video
 * part.
 */
package com.valtavel.core.booklib.bean.ad;

import com.valtavel.core.booklib.bean.BookShelfTopRecom;

import java.io.Serializable;

/**
 * An own banner or full page ad. AdTemplate picks the layout ("imagebanner", "feedbanner",
 * "fullpagedefault"), AdRecom is the action run on a tap.
 */
public class AdListInfo implements Serializable {
    private String AdNO;
    private String AdTitle;
    private String AdDescription;
    private String AdBtnText;
    private String AdImage;
    private String AdIcon;
    private String AdSource;
    private String AdTemplate;
    private BookShelfTopRecom AdRecom;
    private AdPlusDataInfo AdPlusData;

    public String getAdNO() { return AdNO; }
    public void setAdNO(String AdNO) { this.AdNO = AdNO; }
    public String getAdTitle() { return AdTitle; }
    public void setAdTitle(String AdTitle) { this.AdTitle = AdTitle; }
    public String getAdDescription() { return AdDescription; }
    public void setAdDescription(String AdDescription) { this.AdDescription = AdDescription; }
    public String getAdBtnText() { return AdBtnText; }
    public void setAdBtnText(String AdBtnText) { this.AdBtnText = AdBtnText; }
    public String getAdImage() { return AdImage; }
    public void setAdImage(String AdImage) { this.AdImage = AdImage; }
    public String getAdIcon() { return AdIcon; }
    public void setAdIcon(String AdIcon) { this.AdIcon = AdIcon; }
    public String getAdSource() { return AdSource; }
    public void setAdSource(String AdSource) { this.AdSource = AdSource; }
    public String getAdTemplate() { return AdTemplate; }
    public void setAdTemplate(String AdTemplate) { this.AdTemplate = AdTemplate; }
    public BookShelfTopRecom getAdRecom() { return AdRecom; }
    public void setAdRecom(BookShelfTopRecom AdRecom) { this.AdRecom = AdRecom; }
    public AdPlusDataInfo getAdPlusData() { return AdPlusData; }
    public void setAdPlusData(AdPlusDataInfo AdPlusData) { this.AdPlusData = AdPlusData; }

    /**
     * Declaring the three-argument constructor removes Java's implicit no-argument one, so this
     * empty constructor keeps new AdListInfo() available.
     */
    public AdListInfo() {
    }

    /**
     * Builds a local ad from just a template, an image and an action, for example new
     * AdListInfo("imagebanner", url, recom). Number, title, description, button text, icon, source
     * and plus data stay null.
     */
    public AdListInfo(String adTemplate, String adImage, BookShelfTopRecom adRecom) {
        AdTemplate = adTemplate;
        AdImage = adImage;
        AdRecom = adRecom;
    }
}
