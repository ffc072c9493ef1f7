/*
 * Implements the contract's Model by forwarding params to getbookclassdata on the RetrofitClient
 * API and returning its Flowable of BaseObjectBean<BookClassDataBean>.
 */
package com.valtavel.core.booklib.model;

import android.content.Context;

import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.bean.BookClassDataBean;
import com.valtavel.core.booklib.contract.BookClassDataContract;
import com.valtavel.core.booklib.net.RetrofitClient;

import io.reactivex.Flowable;

public class BookClassDataModel implements BookClassDataContract.Model {

    @Override
    public Flowable<BaseObjectBean<BookClassDataBean>> getbookclassdata(Context context, Boolean isCache, String params) {
        // No transformation happens here, so any parsing or error handling is left to subscribers.
        return RetrofitClient.getInstance(context, isCache).getApi().getbookclassdata(params);
    }
}
