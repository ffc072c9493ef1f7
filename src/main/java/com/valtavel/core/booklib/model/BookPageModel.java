/*
 * Implements the contract's Model with a single pass-through call to the API's getbookpage, keyed
 * by the params string.
 */
package com.valtavel.core.booklib.model;

import android.content.Context;

import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.bean.BookPageInfo;
import com.valtavel.core.booklib.contract.BookPageContract;
import com.valtavel.core.booklib.net.RetrofitClient;

import io.reactivex.Flowable;

public class BookPageModel implements BookPageContract.Model {

    @Override
    public Flowable<BaseObjectBean<BookPageInfo>> getbookpage(Context context, Boolean isCache, String params) {
        // Context and isCache are passed only to RetrofitClient.getInstance; the Flowable is
        // returned without mapping.
        return RetrofitClient.getInstance(context, isCache).getApi().getbookpage(params);
    }
}
