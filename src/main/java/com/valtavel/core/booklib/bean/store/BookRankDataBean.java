/*
 * Serializable wrapper around one BookInfo list; the getter returns the stored reference, which is
 * null until setBooklist is called.
 */
package com.valtavel.core.booklib.bean.store;

import com.valtavel.core.booklib.bean.BookInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Books of one rank.
 */
public class BookRankDataBean implements Serializable {
    private List<BookInfo> booklist;

    public List<BookInfo> getBooklist() { return booklist; }
    public void setBooklist(List<BookInfo> booklist) { this.booklist = booklist; }
}
