/*
 * Implements the contract's Model by forwarding params to the API's getbookshelftopdata, returning
 * a Flowable of BaseObjectBean<BookShelfTopDataBean>.
 */
package com.valtavel.core.booklib.model;

import android.content.Context;

import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.bean.BookShelfTopDataBean;
import com.valtavel.core.booklib.contract.BookShelfTopDataContract;
import com.valtavel.core.booklib.net.RetrofitClient;

import io.reactivex.Flowable;

public class BookShelfTopDataModel implements BookShelfTopDataContract.Model {

    @Override
    public Flowable<BaseObjectBean<BookShelfTopDataBean>> getbookshelftopdata(Context context, Boolean isCache, String params) {
        // Context and isCache are passed only to RetrofitClient.getInstance; the stream is
        // returned without mapping or error handling.
        return RetrofitClient.getInstance(context, isCache).getApi().getbookshelftopdata(params);
    }
}
