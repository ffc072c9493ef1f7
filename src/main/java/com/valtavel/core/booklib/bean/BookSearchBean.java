/*
 * Holds one search response: the result books, the echoed keyword, the suggested keys, a count and
 * a recommended action. It only stores and returns what is set. Java serialization of it also
 * writes the lists and the nested action, so their element types must be Serializable too.
 */
package com.valtavel.core.booklib.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Search landing and search result data.
 */
public class BookSearchBean implements Serializable {
    private List<BookInfo> booklist;
    private String keyword;
    private List<String> searchkeys;
    /**
     * The count is text; parse it before any arithmetic.
     */
    private String searchcount;
    private BookShelfTopRecom searchrecom;

    public List<BookInfo> getBooklist() { return booklist; }
    public void setBooklist(List<BookInfo> booklist) { this.booklist = booklist; }
    public String getKeyword() { return keyword; }
    public void setKeyword(String keyword) { this.keyword = keyword; }
    public List<String> getSearchkeys() { return searchkeys; }
    public void setSearchkeys(List<String> searchkeys) { this.searchkeys = searchkeys; }
    public String getSearchcount() { return searchcount; }
    public void setSearchcount(String searchcount) { this.searchcount = searchcount; }
    public BookShelfTopRecom getSearchrecom() { return searchrecom; }
    public void setSearchrecom(BookShelfTopRecom searchrecom) { this.searchrecom = searchrecom; }
}
