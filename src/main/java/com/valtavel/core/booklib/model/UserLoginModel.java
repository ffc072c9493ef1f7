/*
 * Returns the login call as a Flowable of BaseObjectBean<UserLoginBean>, and passes params
 * unchanged to APIService.userlogin.
 */
package com.valtavel.core.booklib.model;

import android.content.Context;

import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.bean.account.UserLoginBean;
import com.valtavel.core.booklib.contract.UserLoginContract;
import com.valtavel.core.booklib.net.RetrofitClient;

import io.reactivex.Flowable;

public class UserLoginModel implements UserLoginContract.Model {

    @Override
    public Flowable<BaseObjectBean<UserLoginBean>> userlogin(Context context, Boolean isCache, String params) {
        // A true isCache routes the call to the base URL client, and a false one to the CDN client
        // when a CDN URL is set.
        return RetrofitClient.getInstance(context, isCache).getApi().userlogin(params);
    }
}
