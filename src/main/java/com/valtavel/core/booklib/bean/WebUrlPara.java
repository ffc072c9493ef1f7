/*
 * Serializable bag of settings for loading and showing a web page: a target address, a header
 * setting, an open mode, title handling, and refresh, cache and loading-popup flags, plus a
 * RootUrlInfo record. Every field starts with a default, so a freshly constructed instance is
 * usable before any setter runs. Most accessors read or write one field directly. Two getters add
 * logic: getCurrentUrl falls back to url while currentUrl is empty, and getRootUrl rebuilds a
 * missing root record on demand.
 */
package com.valtavel.core.booklib.bean;

import java.io.Serializable;

public class WebUrlPara implements Serializable {
    /**
     * Fixed so that serialized instances stay compatible when the class is recompiled.
     */
    private static final long serialVersionUID = 3973935754848938723L;

    /**
     * Blank and Shelf are the only open modes; linkOpenType starts as Shelf.
     */
    public enum LinkOpenTypeEnum {Blank, Shelf}

    private String url = "http://h5.reader.example/sc/index.aspx";
    private String headerSetting = "{back,close,share}";
    private LinkOpenTypeEnum linkOpenType = LinkOpenTypeEnum.Shelf;
    private String title = "";
    private Boolean updateTitleWhenLoad = true;
    /**
     * Starts as the empty string rather than null, because getCurrentUrl calls a method on it and
     * treats empty as "no current address".
     */
    private String currentUrl = "";
    private Boolean isPullDownToRefresh = false;
    private Boolean canUseCache = true;
    private Boolean showLoadingPopUp = false;
    private RootUrlInfo rootUrl = new RootUrlInfo();

    public WebUrlPara() {
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getHeaderSetting() {
        return headerSetting;
    }

    public void setHeaderSetting(String headerSetting) {
        this.headerSetting = headerSetting;
    }

    public LinkOpenTypeEnum getLinkOpenType() {
        return linkOpenType;
    }

    public void setLinkOpenType(LinkOpenTypeEnum linkOpenType) {
        this.linkOpenType = linkOpenType;
    }

    public void setTitle(String value) {
        this.title = value;
    }

    public String getTitle() {
        return title;
    }

    public void setUpdateTitleWhenLoad(Boolean updateTitleWhenLoad) {
        this.updateTitleWhenLoad = updateTitleWhenLoad;
    }

    public Boolean getUpdateTitleWhenLoad() {
        return updateTitleWhenLoad;
    }

    public void setCurrentUrl(String value) {
        this.currentUrl = value;
    }

    /**
     * An empty currentUrl makes this return url. For example, a new instance returns url, and
     * after setCurrentUrl with any non-empty value that value is returned. Passing null to
     * setCurrentUrl makes this call throw NullPointerException.
     */
    public String getCurrentUrl() {
        if (currentUrl.equalsIgnoreCase(""))
            return url;
        else return currentUrl;
    }

    public void setIsPullDownToRefresh(Boolean value) {
        this.isPullDownToRefresh = value;
    }

    public Boolean getIsPullDownToRefresh() {
        return isPullDownToRefresh;
    }

    public void setCanUseCache(Boolean value) {
        this.canUseCache = value;
    }

    public Boolean getCanUseCache() {
        return canUseCache;
    }

    public void setRootUrl(RootUrlInfo value) {
        this.rootUrl = value;
    }

    /**
     * Recreates a default RootUrlInfo when setRootUrl(null) or deserialization left the field
     * null. The new object is stored before it is returned, so later calls get the same instance
     * and this getter never returns null.
     */
    public RootUrlInfo getRootUrl() {
        if (rootUrl == null) {
            rootUrl = new RootUrlInfo();
        }
        return rootUrl;
    }

    public void setShowLoadingPopUp(Boolean value) {
        this.showLoadingPopUp = value;
    }

    public Boolean getShowLoadingPopUp() {
        return showLoadingPopUp;
    }
}
