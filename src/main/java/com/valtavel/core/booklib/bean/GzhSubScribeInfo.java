/*
 * Serializable holder of qrcode and gzhdata as Strings plus a helprecom BookShelfTopRecom, each
 * with plain accessors.
 */
package com.valtavel.core.booklib.bean;

import java.io.Serializable;

public class GzhSubScribeInfo implements Serializable {

    private String qrcode;
    
    private BookShelfTopRecom helprecom;

    /**
     * A plain String here, not a GzhDataInfo, so any structured reading of it happens in the
     * caller.
     */
    private String gzhdata;

    public String getGzhdata() {
        return gzhdata;
    }

    public void setGzhdata(String gzhdata) {
        this.gzhdata = gzhdata;
    }

    public BookShelfTopRecom getHelprecom() {
        return helprecom;
    }

    public void setHelprecom(BookShelfTopRecom helprecom) {
        this.helprecom = helprecom;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }


}
