/*
 * Serializable book record shared by lists, related-book entries and modules. Every field is kept
 * as a string, counts included, so nothing is parsed or validated here. Any field stays null when
 * an answer leaves it out, so readers check both cover fields, since either one may be the one
 * filled.
 */
package com.valtavel.core.booklib.bean;

import java.io.Serializable;

/**
 * One book as lists and modules show it. Both cover keys (bookimage, bookimg) occur, and nav
 * items reuse image/text/op/oppara.
 */
public class BookInfo implements Serializable {
    /**
     * bookid and id are separate fields with no fallback between them, so neither can be assumed
     * to be set.
     */
    private String bookid;
    private String id;
    private String bookname;
    private String writername;
    private String bookimage;
    private String bookimg;
    private String bookintro;
    private String classname;
    /**
     * Word count and book count are strings, so any arithmetic or sorting on them needs parsing by
     * the reader first.
     */
    private String wordcnt;
    /**
     * The end status is a raw string; no values are mapped or interpreted here.
     */
    private String endstatus;
    private String displaytext;
    private String tag;
    private String bookcnt;
    private String image;
    private String text;
    /**
     * op and oppara are stored as raw strings; turning them into an action is left to whoever
     * reads them.
     */
    private String op;
    private String oppara;

    public String getBookid() { return bookid; }
    public void setBookid(String bookid) { this.bookid = bookid; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getBookname() { return bookname; }
    public void setBookname(String bookname) { this.bookname = bookname; }
    public String getWritername() { return writername; }
    public void setWritername(String writername) { this.writername = writername; }
    public String getBookimage() { return bookimage; }
    public void setBookimage(String bookimage) { this.bookimage = bookimage; }
    public String getBookimg() { return bookimg; }
    public void setBookimg(String bookimg) { this.bookimg = bookimg; }
    public String getBookintro() { return bookintro; }
    public void setBookintro(String bookintro) { this.bookintro = bookintro; }
    public String getClassname() { return classname; }
    public void setClassname(String classname) { this.classname = classname; }
    public String getWordcnt() { return wordcnt; }
    public void setWordcnt(String wordcnt) { this.wordcnt = wordcnt; }
    public String getEndstatus() { return endstatus; }
    public void setEndstatus(String endstatus) { this.endstatus = endstatus; }
    public String getDisplaytext() { return displaytext; }
    public void setDisplaytext(String displaytext) { this.displaytext = displaytext; }
    public String getTag() { return tag; }
    public void setTag(String tag) { this.tag = tag; }
    public String getBookcnt() { return bookcnt; }
    public void setBookcnt(String bookcnt) { this.bookcnt = bookcnt; }
    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public String getOp() { return op; }
    public void setOp(String op) { this.op = op; }
    public String getOppara() { return oppara; }
    public void setOppara(String oppara) { this.oppara = oppara; }
}
