/*
 * Serializable holder of displaymodule and modulename Strings, a list of BookInfo, a
 * BookShelfTopRecom and an int viewType, each with a plain getter and setter.
 */
package com.valtavel.core.booklib.bean;

import java.io.Serializable;
import java.util.List;

public class ModulesBean implements Serializable {

    private String displaymodule;
    private String modulename;
    /**
     * Held by reference, so changes made through the list returned by getModuledata show in this
     * bean.
     */
    private List<BookInfo> moduledata;
    private BookShelfTopRecom morerecom;
    /**
     * A primitive int, so it reads 0 until set, while the other fields read null.
     */
    private int viewType;
    public String getDisplaymodule() {
        return displaymodule;
    }

    public void setDisplaymodule(String displaymodule) {
        this.displaymodule = displaymodule;
    }

    public String getModulename() {
        return modulename;
    }

    public void setModulename(String modulename) {
        this.modulename = modulename;
    }

    public List<BookInfo> getModuledata() {
        return moduledata;
    }

    public void setModuledata(List<BookInfo> moduledata) {
        this.moduledata = moduledata;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public BookShelfTopRecom getMorerecom() {
        return morerecom;
    }

    public void setMorerecom(BookShelfTopRecom morerecom) {
        this.morerecom = morerecom;
    }

}
