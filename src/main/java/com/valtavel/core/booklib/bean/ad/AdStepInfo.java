/*
 * Serializable holder for three AdunitItem lists, one field per reading position: bottom, half
 * feed and full feed. Each setter stores the list reference it is given, and each getter returns
 * that same reference, so a change made through either is shared.
 */
package com.valtavel.core.booklib.bean.ad;

import java.io.Serializable;
import java.util.List;

/**
 * Ad unit lists that step in turn, one per reading place.
 */
public class AdStepInfo implements Serializable {
    /**
     * Null until its setter runs, so readers must check before iterating.
     */
    private List<AdunitItem> readbottomsteplist;
    private List<AdunitItem> readhalffeedsteplist;
    private List<AdunitItem> readfullfeedsteplist;

    public List<AdunitItem> getReadbottomsteplist() { return readbottomsteplist; }
    public void setReadbottomsteplist(List<AdunitItem> readbottomsteplist) { this.readbottomsteplist = readbottomsteplist; }
    public List<AdunitItem> getReadhalffeedsteplist() { return readhalffeedsteplist; }
    public void setReadhalffeedsteplist(List<AdunitItem> readhalffeedsteplist) { this.readhalffeedsteplist = readhalffeedsteplist; }
    public List<AdunitItem> getReadfullfeedsteplist() { return readfullfeedsteplist; }
    public void setReadfullfeedsteplist(List<AdunitItem> readfullfeedsteplist) { this.readfullfeedsteplist = readfullfeedsteplist; }
}
