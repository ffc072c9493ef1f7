/*
 * Forwards params to the API's getbooksearch and returns its Flowable of
 * BaseObjectBean<BookSearchBean> as the contract's Model.
 */
package com.valtavel.core.booklib.model;

import android.content.Context;

import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.bean.BookSearchBean;
import com.valtavel.core.booklib.contract.BookSearchContract;
import com.valtavel.core.booklib.net.RetrofitClient;

import io.reactivex.Flowable;

public class BookSearchModel implements BookSearchContract.Model {

    @Override
    public Flowable<BaseObjectBean<BookSearchBean>> getbooksearch(Context context, Boolean isCache, String params) {
        // BookSearchResultModel yields the same bean type but through getbooksearchresult, a
        // separate API call.
        return RetrofitClient.getInstance(context, isCache).getApi().getbooksearch(params);
    }
}
