/*
 * Serializable holder of text and btntext Strings and a nested BookShelfTopRecom, with getters and
 * setters that pass values through unchanged, null included.
 */
package com.valtavel.core.booklib.bean;

import java.io.Serializable;

public class LuckGiftInfo implements Serializable {

    private String text;
    private String btntext;
    private BookShelfTopRecom recom;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getBtntext() {
        return btntext;
    }

    public void setBtntext(String btntext) {
        this.btntext = btntext;
    }

    public BookShelfTopRecom getRecom() {
        return recom;
    }

    public void setRecom(BookShelfTopRecom recom) {
        this.recom = recom;
    }
}
