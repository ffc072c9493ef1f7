/*
 * Serializable payload pairing a list of BookInfo with a tip string; either may be null when
 * absent, and the list reuses the common book record.
 */
package com.valtavel.core.booklib.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A recommended book list with its tip.
 */
public class BookRecomBookListInfo implements Serializable {
    private List<BookInfo> booklist;
    private String tip;

    public List<BookInfo> getBooklist() { return booklist; }
    public void setBooklist(List<BookInfo> booklist) { this.booklist = booklist; }
    public String getTip() { return tip; }
    public void setTip(String tip) { this.tip = tip; }
}
