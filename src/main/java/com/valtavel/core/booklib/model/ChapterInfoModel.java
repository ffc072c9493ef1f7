/*
 * Implements the contract's Model by passing params and caid to the API's getbookchapterinfo and
 * returning its Flowable of BaseObjectBean<BookChapter>.
 */
package com.valtavel.core.booklib.model;

import android.content.Context;

import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.bean.book.BookChapter;
import com.valtavel.core.booklib.contract.ChapterInfoContract;
import com.valtavel.core.booklib.net.RetrofitClient;

import io.reactivex.Flowable;

public class ChapterInfoModel implements ChapterInfoContract.Model {

    @Override
    public Flowable<BaseObjectBean<BookChapter>> getbookchapterinfo(Context context, Boolean isCache, String params, String caid) {
        // Context and isCache are passed only to RetrofitClient.getInstance; no mapping or error
        // handling is added.
        return RetrofitClient.getInstance(context, isCache).getApi().getbookchapterinfo(params, caid);
    }
}
