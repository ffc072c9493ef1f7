/*
 * Implements the contract's Model by passing params to the API's getappkefuinfo and returning that
 * Flowable as is.
 */
package com.valtavel.core.booklib.model;

import android.content.Context;

import com.valtavel.core.booklib.bean.AppKeFuInfo;
import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.contract.AppKeFuInfoContract;
import com.valtavel.core.booklib.net.RetrofitClient;

import io.reactivex.Flowable;

public class AppKeFuInfoModel implements AppKeFuInfoContract.Model {

    @Override
    public Flowable<BaseObjectBean<AppKeFuInfo>> getappkefuinfo(Context context, Boolean isCache, String params) {
        // isCache goes only to RetrofitClient.getInstance; nothing here maps, retries or catches
        // errors.
        return RetrofitClient.getInstance(context, isCache).getApi().getappkefuinfo(params);
    }
}
