/*
 * Model that forwards straight to the Retrofit API, adding no mapping, threading or error
 * handling, so subscribers get the raw Flowable.
 */
package com.valtavel.core.booklib.model;

import android.content.Context;

import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.bean.account.UserUpdateInfo;
import com.valtavel.core.booklib.contract.GetUserUpdateInfoContract;
import com.valtavel.core.booklib.net.RetrofitClient;

import io.reactivex.Flowable;

public class GetUserUpdateInfoModel implements GetUserUpdateInfoContract.Model {

    @Override
    public Flowable<BaseObjectBean<UserUpdateInfo>> getuserupdateinfo(Context context, Boolean isCache, String params) {
        // isCache goes to getInstance, and params is the only API argument.
        return RetrofitClient.getInstance(context, isCache).getApi().getuserupdateinfo(params);
    }
}
