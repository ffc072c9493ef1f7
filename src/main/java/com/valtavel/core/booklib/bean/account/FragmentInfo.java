/*
 * Serializable record of five string fields: an id, an image reference, a name and two counts.
 * Each getter and setter touches exactly one field, and nothing is derived or validated.
 */
package com.valtavel.core.booklib.bean.account;

import java.io.Serializable;

public class FragmentInfo implements Serializable{
    private String id;
    private String luckimage;
    private String fragmentname;
    /**
     * Both counts, fragmentcnt and userfragmentcnt, are strings, so a caller comparing them must
     * parse them first. A null or non-numeric value passes through unchanged.
     */
    private String fragmentcnt;
    private String userfragmentcnt;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLuckimage() {
        return luckimage;
    }

    public void setLuckimage(String luckimage) {
        this.luckimage = luckimage;
    }

    public String getFragmentname() {
        return fragmentname;
    }

    public void setFragmentname(String fragmentname) {
        this.fragmentname = fragmentname;
    }

    public String getFragmentcnt() {
        return fragmentcnt;
    }

    public void setFragmentcnt(String fragmentcnt) {
        this.fragmentcnt = fragmentcnt;
    }

    public String getUserfragmentcnt() {
        return userfragmentcnt;
    }

    public void setUserfragmentcnt(String userfragmentcnt) {
        this.userfragmentcnt = userfragmentcnt;
    }
}
