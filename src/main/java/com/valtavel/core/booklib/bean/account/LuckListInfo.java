/*
 * Serializable entry of four strings, id, luckitem, luckimage and displayrate, held without
 * conversion. displayrate in particular stays text, so any numeric use needs parsing by the
 * caller. Every field is null until it is set.
 */
package com.valtavel.core.booklib.bean.account;

import java.io.Serializable;

public class LuckListInfo implements Serializable{
    private String id;
    private String luckitem;
    private String luckimage;
    private String displayrate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLuckitem() {
        return luckitem;
    }

    public void setLuckitem(String luckitem) {
        this.luckitem = luckitem;
    }

    public String getLuckimage() {
        return luckimage;
    }

    public void setLuckimage(String luckimage) {
        this.luckimage = luckimage;
    }

    public String getDisplayrate() {
        return displayrate;
    }

    public void setDisplayrate(String displayrate) {
        this.displayrate = displayrate;
    }
}
