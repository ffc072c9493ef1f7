/*
 * Serializable holder of an actiontype String, an ActionDataInfo and a readpages count, each with
 * a plain getter and setter.
 */
package com.valtavel.core.booklib.bean;

import java.io.Serializable;

public class NextPageActionInfo implements Serializable {

    private String actiontype;
    private ActionDataInfo actiondata;
    /**
     * Starts at 0, and the setter accepts any int, negatives included.
     */
    private int readpages = 0;

    public String getActiontype() {
        return actiontype;
    }

    public void setActiontype(String actiontype) {
        this.actiontype = actiontype;
    }

    public ActionDataInfo getActiondata() {
        return actiondata;
    }
    public void setActiondata(ActionDataInfo actiondata) {
        this.actiondata = actiondata;
    }

    public int getReadpages() {
        return readpages;
    }

    public void setReadpages(int readpages) {
        this.readpages = readpages;
    }
}
