/*
 * Serializable entry describing one book waiting to download, holding its id, name and download
 * data with start, cancel and finish flags that all begin false.
 */
package com.valtavel.core.booklib.service.support;

import com.valtavel.core.booklib.bean.book.BookDownDataInfo;

import java.io.Serializable;

public class DownloadQueue implements Serializable {
    public String bookId;
    public BookDownDataInfo downinfo;
    public boolean isStartDownload = false;
    public boolean isCancel = false;
    public boolean isFinish = false;
    public String bookName;

    /**
     * Leaves all references null and all flags false.
     */
    public DownloadQueue() {
    }

    public DownloadQueue(String bookId, String bookname,BookDownDataInfo downinfo) {
        this.bookId = bookId;
        this.bookName=bookname;
        this.downinfo = downinfo;
    }
}
