/*
 * Plain holder for a text message about one book's download, carrying the book id and name and
 * whether the download is complete.
 */
package com.valtavel.core.booklib.service.support;

public class DownloadMessage {
    public String bookId;
    public String bookName;
    public String message;

    public boolean isComplete = false;

    public DownloadMessage(String bookId, String bookname, String message, boolean isComplete) {
        this.bookId = bookId;
        this.message = message;
        this.isComplete = isComplete;
        this.bookName = bookname;
    }
}
