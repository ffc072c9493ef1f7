/*
 * Fetches a BookChapter through the API's getbookchapterinfo with params and caid, the same call
 * that ChapterInfoModel and ChapterInfoNextModel make.
 */
package com.valtavel.core.booklib.model;

import android.content.Context;

import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.bean.book.BookChapter;
import com.valtavel.core.booklib.contract.ChapterInfoChapterListContract;
import com.valtavel.core.booklib.net.RetrofitClient;

import io.reactivex.Flowable;

public class ChapterInfoChapterListModel implements ChapterInfoChapterListContract.Model {
    @Override
    public Flowable<BaseObjectBean<BookChapter>> getbookchapterinfo(Context context, Boolean isCache, String params, String caid) {
        // Only the implemented contract differs between those three models; params and caid pass
        // through unchanged in that order.
        return RetrofitClient.getInstance(context, isCache).getApi().getbookchapterinfo(params, caid);
    }
}
