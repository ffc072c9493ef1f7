/*
 * Plain holder reporting download progress for one book: a message plus flags for whether the book
 * was already downloaded and whether the download ended with an error.
 */
package com.valtavel.core.booklib.service.support;

public class DownloadProgress {
    public String bookId;
    public String bookName;
    public String message;
    public boolean isAlreadyDownload=false;
    public boolean iserrorfinish=false;
    public DownloadProgress(String bookId,String bookname, String message, boolean isAlreadyDownload,boolean iserrorfinish) {
        this.bookId = bookId;
        this.bookName=bookname;
        this.message = message;
        this.isAlreadyDownload = isAlreadyDownload;
        this.iserrorfinish=iserrorfinish;
    }
}
