/*
 * Implements the contract's Model by passing params to the API's getexitadinfo and returning that
 * Flowable as is.
 */
package com.valtavel.core.booklib.model;

import android.content.Context;

import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.bean.ExitAdInfo;
import com.valtavel.core.booklib.contract.ExitAdInfoContract;
import com.valtavel.core.booklib.net.RetrofitClient;

import io.reactivex.Flowable;

public class ExitAdInfoModel implements ExitAdInfoContract.Model {

    @Override
    public Flowable<BaseObjectBean<ExitAdInfo>> getexitadinfo(Context context, Boolean isCache, String params) {
        // Context and isCache are passed only to RetrofitClient.getInstance; errors reach
        // subscribers as the API emits them.
        return RetrofitClient.getInstance(context, isCache).getApi().getexitadinfo(params);
    }
}
