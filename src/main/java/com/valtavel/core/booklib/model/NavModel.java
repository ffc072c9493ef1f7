/*
 * Returns the Retrofit Flowable for the nav categories, wrapped in BaseArrayBean<CategoryBean>,
 * with no mapping or error handling of its own.
 */
package com.valtavel.core.booklib.model;

import android.content.Context;

import com.valtavel.core.booklib.bean.BaseArrayBean;
import com.valtavel.core.booklib.bean.CategoryBean;
import com.valtavel.core.booklib.contract.NavContract;
import com.valtavel.core.booklib.net.RetrofitClient;

import io.reactivex.Flowable;

public class NavModel implements NavContract.Model {

    @Override
    public Flowable<BaseArrayBean<CategoryBean>> getnav(Context context, Boolean isCache, String params) {
        return RetrofitClient.getInstance(context, isCache).getApi().getnav(params);
    }
}
