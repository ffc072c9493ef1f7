/*
 * Serializable holder pairing a gold value, kept as an unparsed string that is null until set,
 * with a selection flag that starts false.
 */
package com.valtavel.core.booklib.bean;

import java.io.Serializable;

public class VideoListInfo implements Serializable {
    private String gold;
    private boolean selected = false;

    public String getGold() {
        return gold;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
