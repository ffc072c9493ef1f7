/*
 * Requests chapter data with the same getbookchapterinfo call as ChapterInfoModel, forwarding
 * params and caid and returning the Flowable unchanged.
 */
package com.valtavel.core.booklib.model;

import android.content.Context;

import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.bean.book.BookChapter;
import com.valtavel.core.booklib.contract.ChapterInfoNextContract;
import com.valtavel.core.booklib.net.RetrofitClient;

import io.reactivex.Flowable;

public class ChapterInfoNextModel implements ChapterInfoNextContract.Model {


    @Override
    public Flowable<BaseObjectBean<BookChapter>> getbookchapterinfo(Context context, Boolean isCache, String params, String caid) {
        // The body matches ChapterInfoModel exactly, so any difference in results comes from the
        // arguments callers pass.
        return RetrofitClient.getInstance(context, isCache).getApi().getbookchapterinfo(params, caid);
    }
}
