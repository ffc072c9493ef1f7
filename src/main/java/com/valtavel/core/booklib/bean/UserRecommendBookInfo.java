/*
 * Describes one recommended book with the same display fields that TagBooksInfo declares from
 * BookID through BookPlusPara. It has no persistence helpers and no reading or download state.
 */
package com.valtavel.core.booklib.bean;

import java.io.Serializable;

/**
 * No constructor or field initialisers, so every field is null until set. TagBooksInfo starts the
 * same fields at non-null defaults.
 */
public class UserRecommendBookInfo implements Serializable{
    private String BookID;
    private String ClassName;
    private String BookTitle;
    private String BookImg;
    private String BookWriter;

    /**
     * ViewCnt is a String here but an int in TagBooksInfo, so copying between the two needs a
     * parse one way and a string conversion the other.
     */
    private String ViewCnt;
    private String BookIntro;
    private String TextNum;
    private String EndStatus;

    private String RecomText;
    /**
     * No default here, while TagBooksInfo starts BookType at "2" and EndStatus at a fixed text.
     */
    private String BookType;
    private String BookPlusPara;
    public String getBookID() {
        return BookID;
    }
    public void setBookID(String bookID) {
        BookID = bookID;
    }
    public String getClassName() {
        return ClassName;
    }
    public void setClassName(String className) {
        ClassName = className;
    }
    public String getBookTitle() {
        return BookTitle;
    }
    public void setBookTitle(String bookTitle) {
        BookTitle = bookTitle;
    }
    public String getBookImg() {
        return BookImg;
    }
    public void setBookImg(String bookImg) {
        BookImg = bookImg;
    }
    public String getBookWriter() {
        return BookWriter;
    }
    public void setBookWriter(String bookWriter) {
        BookWriter = bookWriter;
    }
    public String getViewCnt() {
        return ViewCnt;
    }
    /**
     * Takes the count as text exactly as given. A non-numeric value only fails once something
     * parses it.
     */
    public void setViewCnt(String viewCnt) {
        ViewCnt = viewCnt;
    }
    public String getBookIntro() {
        return BookIntro;
    }
    public void setBookIntro(String bookIntro) {
        BookIntro = bookIntro;
    }
    public String getTextNum() {
        return TextNum;
    }
    public void setTextNum(String textNum) {
        TextNum = textNum;
    }
    public String getEndStatus() {
        return EndStatus;
    }
    public void setEndStatus(String endStatus) {
        EndStatus = endStatus;
    }
    public String getRecomText() {
        return RecomText;
    }
    public void setRecomText(String recomText) {
        RecomText = recomText;
    }
    public String getBookType() {
        return BookType;
    }
    public void setBookType(String bookType) {
        BookType = bookType;
    }

    public String getBookPlusPara() {
        return BookPlusPara;
    }

    public void setBookPlusPara(String bookPlusPara) {
        BookPlusPara = bookPlusPara;
    }
}
