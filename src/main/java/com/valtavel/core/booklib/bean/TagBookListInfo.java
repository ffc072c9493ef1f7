/*
 * Wraps one list of books. The list is null until set, so readers must handle that case.
 */
package com.valtavel.core.booklib.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Books of one tag.
 */
public class TagBookListInfo implements Serializable {
    private List<BookInfo> booklist;

    public List<BookInfo> getBooklist() { return booklist; }
    public void setBooklist(List<BookInfo> booklist) { this.booklist = booklist; }
}
