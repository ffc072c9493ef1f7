/*
 * Returns the API's getbookrankdata Flowable for the given params, typed with BookRankDataBean
 * from the store bean package.
 */
package com.valtavel.core.booklib.model;

import android.content.Context;

import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.bean.store.BookRankDataBean;
import com.valtavel.core.booklib.contract.BookRankDataContract;
import com.valtavel.core.booklib.net.RetrofitClient;

import io.reactivex.Flowable;

public class BookRankDataModel implements BookRankDataContract.Model {

    @Override
    public Flowable<BaseObjectBean<BookRankDataBean>> getbookrankdata(Context context, Boolean isCache, String params) {
        // Unlike BookRankModel, this calls getbookrankdata and not getbookrank; nothing is mapped
        // or caught here.
        return RetrofitClient.getInstance(context, isCache).getApi().getbookrankdata(params);
    }
}
