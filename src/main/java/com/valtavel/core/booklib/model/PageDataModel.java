/*
 * Model for page data that only forwards: the context and isCache flag go to
 * RetrofitClient.getInstance, and params goes unchanged to getpagedata, whose Flowable is
 * returned.
 */
package com.valtavel.core.booklib.model;

import android.content.Context;

import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.bean.PageData;
import com.valtavel.core.booklib.contract.PageDataContract;
import com.valtavel.core.booklib.net.RetrofitClient;

import io.reactivex.Flowable;

public class PageDataModel implements PageDataContract.Model {

    @Override
    public Flowable<BaseObjectBean<PageData>> getpagedata(Context context, Boolean isCache, String params) {
        return RetrofitClient.getInstance(context, isCache).getApi().getpagedata(params);
    }
}
