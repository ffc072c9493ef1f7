/*
 * Holds one row of a book spending list: the book's name and image, lastordertime, spendmoney and
 * goldname. All values are strings, so times and amounts are kept as given and must be parsed
 * before any sorting or sums.
 */
package com.valtavel.core.booklib.bean;

import java.io.Serializable;

/**
 * One spend on a book.
 */
public class UserConsumeListSubscribeBean implements Serializable {
    private String bookname;
    private String bookimg;
    private String lastordertime;
    private String spendmoney;
    private String goldname;

    public String getBookname() { return bookname; }
    public void setBookname(String bookname) { this.bookname = bookname; }
    public String getBookimg() { return bookimg; }
    public void setBookimg(String bookimg) { this.bookimg = bookimg; }
    public String getLastordertime() { return lastordertime; }
    public void setLastordertime(String lastordertime) { this.lastordertime = lastordertime; }
    public String getSpendmoney() { return spendmoney; }
    public void setSpendmoney(String spendmoney) { this.spendmoney = spendmoney; }
    public String getGoldname() { return goldname; }
    public void setGoldname(String goldname) { this.goldname = goldname; }
}
