/*
 * Implements the contract's Model by forwarding params and caid to the API's getbookchapterlist,
 * returning a Flowable of BaseObjectBean<BookChapterList>.
 */
package com.valtavel.core.booklib.model;

import android.content.Context;

import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.bean.book.BookChapterList;
import com.valtavel.core.booklib.contract.ChapterListContract;
import com.valtavel.core.booklib.net.RetrofitClient;

import io.reactivex.Flowable;

public class ChapterListModel implements ChapterListContract.Model {
    @Override
    public Flowable<BaseObjectBean<BookChapterList>> getbookchapterlist(Context context, Boolean isCache, String params, String caid) {
        // Unlike the three chapter info models, this calls getbookchapterlist rather than
        // getbookchapterinfo; nothing is mapped here.
        return RetrofitClient.getInstance(context, isCache).getApi().getbookchapterlist(params, caid);
    }
}
