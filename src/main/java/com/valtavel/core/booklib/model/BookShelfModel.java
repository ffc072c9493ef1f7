/*
 * Forwards two strings, params and initial, in that order to the API's getbookshelfdata and
 * returns its Flowable of BaseArrayBean<TagBooksInfo>.
 */
package com.valtavel.core.booklib.model;

import android.content.Context;

import com.valtavel.core.booklib.bean.BaseArrayBean;
import com.valtavel.core.booklib.bean.TagBooksInfo;
import com.valtavel.core.booklib.contract.BookShelfContract;
import com.valtavel.core.booklib.net.RetrofitClient;

import io.reactivex.Flowable;

public class BookShelfModel implements BookShelfContract.Model {

    @Override
    public Flowable<BaseArrayBean<TagBooksInfo>> getbookshelfdata(Context context, Boolean isCache, String params, String initial) {
        // Both arguments are plain strings, so swapping params and initial would compile yet send
        // each value in the other's place.
        return RetrofitClient.getInstance(context, isCache).getApi().getbookshelfdata(params, initial);
    }
}
