/*
 * Implements the contract's Model by forwarding params to the API's getbookrank and returning its
 * Flowable unchanged.
 */
package com.valtavel.core.booklib.model;

import android.content.Context;

import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.bean.store.BookRankBean;
import com.valtavel.core.booklib.contract.BookRankContract;
import com.valtavel.core.booklib.net.RetrofitClient;

import io.reactivex.Flowable;

public class BookRankModel implements BookRankContract.Model {

    @Override
    public Flowable<BaseObjectBean<BookRankBean>> getbookrank(Context context, Boolean isCache, String params) {
        // Context and isCache are passed only to RetrofitClient.getInstance; errors reach
        // subscribers as the API emits them.
        return RetrofitClient.getInstance(context, isCache).getApi().getbookrank(params);
    }
}
