/*
 * Forwards params to the API's getbookclass and returns the resulting Flowable, serving as the
 * contract's Model.
 */
package com.valtavel.core.booklib.model;

import android.content.Context;

import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.bean.BookClassBean;
import com.valtavel.core.booklib.contract.BookClassContract;
import com.valtavel.core.booklib.net.RetrofitClient;

import io.reactivex.Flowable;

public class BookClassModel implements BookClassContract.Model {

    @Override
    public Flowable<BaseObjectBean<BookClassBean>> getbookclass(Context context, Boolean isCache, String params) {
        // Context and isCache are passed only to RetrofitClient.getInstance; the stream is
        // returned untouched.
        return RetrofitClient.getInstance(context, isCache).getApi().getbookclass(params);
    }
}
