package com.valtavel.core.booklib.bean;

import java.io.Serializable;

/**
 * A channel or category tab. plusdata is the raw parameter string its page request appends.
 */
public class CategoryBean implements Serializable {
    private String categoryid;
    private String categoryname;
    private String plusdata;

    public String getCategoryid() { return categoryid; }
    public void setCategoryid(String categoryid) { this.categoryid = categoryid; }
    public String getCategoryname() { return categoryname; }
    public void setCategoryname(String categoryname) { this.categoryname = categoryname; }
    public String getPlusdata() { return plusdata; }
    public void setPlusdata(String plusdata) { this.plusdata = plusdata; }
}
