/*
 * Serializable payload for a book's detail page: the book's own descriptive fields, its latest and
 * first chapter, its tags, related books and one related recommendation. Every scalar is a string,
 * and any field stays null when absent. Related books reuse BookInfo, and the recommendation
 * reuses BookShelfTopRecom, the same action type that BookRecomInfo carries.
 */
package com.valtavel.core.booklib.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Book detail page.
 */
public class BookPageInfo implements Serializable {
    private String bookname;
    private String writername;
    private String bookimage;
    private String bookintro;
    private String classname;
    private String endstatus;
    private String wordcnt;
    /**
     * renqi and reading are raw strings; no counting or number formatting happens here.
     */
    private String renqi;
    private String reading;
    private String lastchaptername;
    /**
     * The time is a string and is not parsed into a date here.
     */
    private String lastchaptertime;
    private String firstchaptername;
    /**
     * The first chapter's text travels inside this payload alongside its name.
     */
    private String firstchaptercontent;
    /**
     * Tags are bare strings, not objects.
     */
    private List<String> tags;
    private List<BookInfo> relatebook;
    private BookShelfTopRecom relaterecom;

    public String getBookname() { return bookname; }
    public void setBookname(String bookname) { this.bookname = bookname; }
    public String getWritername() { return writername; }
    public void setWritername(String writername) { this.writername = writername; }
    public String getBookimage() { return bookimage; }
    public void setBookimage(String bookimage) { this.bookimage = bookimage; }
    public String getBookintro() { return bookintro; }
    public void setBookintro(String bookintro) { this.bookintro = bookintro; }
    public String getClassname() { return classname; }
    public void setClassname(String classname) { this.classname = classname; }
    public String getEndstatus() { return endstatus; }
    public void setEndstatus(String endstatus) { this.endstatus = endstatus; }
    public String getWordcnt() { return wordcnt; }
    public void setWordcnt(String wordcnt) { this.wordcnt = wordcnt; }
    public String getRenqi() { return renqi; }
    public void setRenqi(String renqi) { this.renqi = renqi; }
    public String getReading() { return reading; }
    public void setReading(String reading) { this.reading = reading; }
    public String getLastchaptername() { return lastchaptername; }
    public void setLastchaptername(String lastchaptername) { this.lastchaptername = lastchaptername; }
    public String getLastchaptertime() { return lastchaptertime; }
    public void setLastchaptertime(String lastchaptertime) { this.lastchaptertime = lastchaptertime; }
    public String getFirstchaptername() { return firstchaptername; }
    public void setFirstchaptername(String firstchaptername) { this.firstchaptername = firstchaptername; }
    public String getFirstchaptercontent() { return firstchaptercontent; }
    public void setFirstchaptercontent(String firstchaptercontent) { this.firstchaptercontent = firstchaptercontent; }
    public List<String> getTags() { return tags; }
    public void setTags(List<String> tags) { this.tags = tags; }
    public List<BookInfo> getRelatebook() { return relatebook; }
    public void setRelatebook(List<BookInfo> relatebook) { this.relatebook = relatebook; }
    public BookShelfTopRecom getRelaterecom() { return relaterecom; }
    public void setRelaterecom(BookShelfTopRecom relaterecom) { this.relaterecom = relaterecom; }
}
