/*
 * Fetches gzh subscribe info by returning the Retrofit API's Flowable as is; scheduling and error
 * handling belong to whoever subscribes.
 */
package com.valtavel.core.booklib.model;

import android.content.Context;

import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.bean.GzhSubScribeInfo;
import com.valtavel.core.booklib.contract.GzhSubScribeInfoContract;
import com.valtavel.core.booklib.net.RetrofitClient;

import io.reactivex.Flowable;

public class GzhSubScribeInfoModel implements GzhSubScribeInfoContract.Model {

    @Override
    public Flowable<BaseObjectBean<GzhSubScribeInfo>> getgzhsubscribeinfo(Context context, Boolean isCache, String params) {
        // The contract's flag arrives as isCache and its sign string as params.
        return RetrofitClient.getInstance(context, isCache).getApi().getgzhsubscribeinfo(params);
    }
}
