/*
 * Serializable pair of Strings, endtype and endtypename, with plain accessors that store and
 * return values unchanged, null included.
 */
package com.valtavel.core.booklib.bean;

import java.io.Serializable;

public class EndBean implements Serializable {

    private String endtype;
    private String endtypename;

    public String getEndtype() {
        return endtype;
    }

    public void setEndtype(String endtype) {
        this.endtype = endtype;
    }

    public String getEndtypename() {
        return endtypename;
    }

    public void setEndtypename(String endtypename) {
        this.endtypename = endtypename;
    }
}
