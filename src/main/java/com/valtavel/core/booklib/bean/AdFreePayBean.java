/*
 * Serializable wrapper around a list of PayListInfoModel entries; the list is null until
 * setPaylist stores one by reference.
 */
package com.valtavel.core.booklib.bean;

import java.io.Serializable;
import java.util.List;

public class AdFreePayBean implements Serializable {
    private List<PayListInfoModel> paylist;

    public List<PayListInfoModel> getPaylist() {
        return paylist;
    }
    public void setPaylist(List<PayListInfoModel> paylist) {
        this.paylist = paylist;
    }
}
