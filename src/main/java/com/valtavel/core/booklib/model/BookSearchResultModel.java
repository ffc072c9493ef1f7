/*
 * Implements the contract's Model by passing params to the API's getbooksearchresult and returning
 * that Flowable as is.
 */
package com.valtavel.core.booklib.model;

import android.content.Context;

import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.bean.BookSearchBean;
import com.valtavel.core.booklib.contract.BookSearchResultContract;
import com.valtavel.core.booklib.net.RetrofitClient;

import io.reactivex.Flowable;

public class BookSearchResultModel implements BookSearchResultContract.Model {

    @Override
    public Flowable<BaseObjectBean<BookSearchBean>> getbooksearchresult(Context context, Boolean isCache, String params) {
        // Shares the BookSearchBean payload type with BookSearchModel; context and isCache are
        // passed only to RetrofitClient.getInstance.
        return RetrofitClient.getInstance(context, isCache).getApi().getbooksearchresult(params);
    }
}
