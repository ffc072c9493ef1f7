/*
 * Carries the shelf header in one object: a top action, a top book, an open-box entry, sign-in and
 * weekly reading figures, a list of top actions and book recommendations. It has no logic, and
 * each field is null until its setter runs. Java serialization of it walks into every nested
 * object and list.
 */
package com.valtavel.core.booklib.bean;

import com.valtavel.core.booklib.bean.bookshelf.OpenBoxInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Shelf header: sign-in state, top banners and recommendations.
 */
public class BookShelfTopDataBean implements Serializable {
    private BookShelfTopRecom toprecom;
    private BookInfo topbook;
    private OpenBoxInfo openbox;
    /**
     * Sign-in state and counts are strings, not booleans or ints, so any comparison or arithmetic
     * needs parsing by the reader.
     */
    private String todaysign;
    private String signdays;
    private String weekread;
    private List<BookShelfTopRecom> toplist;
    private List<BookRecomInfo> bookrecom;

    public BookShelfTopRecom getToprecom() { return toprecom; }
    public void setToprecom(BookShelfTopRecom toprecom) { this.toprecom = toprecom; }
    public BookInfo getTopbook() { return topbook; }
    public void setTopbook(BookInfo topbook) { this.topbook = topbook; }
    public OpenBoxInfo getOpenbox() { return openbox; }
    public void setOpenbox(OpenBoxInfo openbox) { this.openbox = openbox; }
    public String getTodaysign() { return todaysign; }
    public void setTodaysign(String todaysign) { this.todaysign = todaysign; }
    public String getSigndays() { return signdays; }
    public void setSigndays(String signdays) { this.signdays = signdays; }
    public String getWeekread() { return weekread; }
    public void setWeekread(String weekread) { this.weekread = weekread; }
    public List<BookShelfTopRecom> getToplist() { return toplist; }
    public void setToplist(List<BookShelfTopRecom> toplist) { this.toplist = toplist; }
    public List<BookRecomInfo> getBookrecom() { return bookrecom; }
    public void setBookrecom(List<BookRecomInfo> bookrecom) { this.bookrecom = bookrecom; }
}
