/*
 * Serializable value holder with five String fields (changetype, changedaibi, daibiname,
 * changereason, logtime), each read and written through a plain getter and setter pair. No field
 * is validated or converted, so amounts and times come in and go out as raw text, and every field
 * is null until set.
 */
package com.valtavel.core.booklib.bean;

import java.io.Serializable;

public class DaiBiLogBean implements Serializable {
    private String changetype;
    /**
     * changedaibi is text, so a caller must parse it before doing any arithmetic with it.
     */
    private String changedaibi;

    private String daibiname;
    private String changereason;
    private String logtime;

    public String getChangetype() {
        return changetype;
    }

    public void setChangetype(String changetype) {
        this.changetype = changetype;
    }

    public String getChangedaibi() {
        return changedaibi;
    }

    public void setChangedaibi(String changedaibi) {
        this.changedaibi = changedaibi;
    }

    public String getDaibiname() {
        return daibiname;
    }

    public void setDaibiname(String daibiname) {
        this.daibiname = daibiname;
    }

    public String getChangereason() {
        return changereason;
    }

    public void setChangereason(String changereason) {
        this.changereason = changereason;
    }

    public String getLogtime() {
        return logtime;
    }

    public void setLogtime(String logtime) {
        this.logtime = logtime;
    }


}
