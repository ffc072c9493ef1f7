package com.valtavel.core.booklib.bean.fuli;

import com.valtavel.core.booklib.bean.BookShelfTopRecom;

import java.io.Serializable;

/**
 * One picture entry of the rewards page navigation: picture, caption and the action run on a tap.
 */
public class PicNavBean implements Serializable {
    private String image;
    private String text;
    private BookShelfTopRecom recom;

    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public BookShelfTopRecom getRecom() { return recom; }
    public void setRecom(BookShelfTopRecom recom) { this.recom = recom; }
}
