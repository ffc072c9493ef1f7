/*
 * Serializable tile record whose three strings are raw values; recom reuses BookShelfTopRecom, the
 * action type BookPageInfo also uses for its related recommendation.
 */
package com.valtavel.core.booklib.bean;

import java.io.Serializable;

/**
 * One recommendation tile on the shelf: picture, caption, flag and its action.
 */
public class BookRecomInfo implements Serializable {
    private String image;
    private String text;
    private String flag;
    /**
     * Null when the answer carries no action for this tile.
     */
    private BookShelfTopRecom recom;

    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public String getFlag() { return flag; }
    public void setFlag(String flag) { this.flag = flag; }
    public BookShelfTopRecom getRecom() { return recom; }
    public void setRecom(BookShelfTopRecom recom) { this.recom = recom; }
}
