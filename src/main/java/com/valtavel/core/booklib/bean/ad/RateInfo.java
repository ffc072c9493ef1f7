/*
 * Holds three rate values as strings, each "0" by default when not supplied. Nothing here converts
 * them to numbers, so callers must parse them and handle bad text.
 */
package com.valtavel.core.booklib.bean.ad;

import java.io.Serializable;

public class RateInfo implements Serializable {
    private String gdt = "0";
    private String csj = "0";
    private String ll = "0";

    public String getGdt() {
        return gdt;
    }

    public void setGdt(String gdt) {
        this.gdt = gdt;
    }

    public String getCsj() {
        return csj;
    }

    public void setCsj(String csj) {
        this.csj = csj;
    }

    public String getLl() {
        return ll;
    }

    public void setLl(String ll) {
        this.ll = ll;
    }
}
