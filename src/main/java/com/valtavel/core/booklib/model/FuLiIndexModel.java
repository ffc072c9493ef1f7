/*
 * Forwards params to the API's getfuliindex and returns its Flowable of
 * BaseObjectBean<FuLiIndexBean> as the contract's Model.
 */
package com.valtavel.core.booklib.model;

import android.content.Context;

import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.bean.FuLiIndexBean;
import com.valtavel.core.booklib.contract.FuLiIndexContract;
import com.valtavel.core.booklib.net.RetrofitClient;

import io.reactivex.Flowable;

public class FuLiIndexModel implements FuLiIndexContract.Model {

    @Override
    public Flowable<BaseObjectBean<FuLiIndexBean>> getfuliindex(Context context, Boolean isCache, String params) {
        // No mapping, retry or error handling is added; context and isCache go only to
        // RetrofitClient.getInstance.
        return RetrofitClient.getInstance(context, isCache).getApi().getfuliindex(params);
    }
}
