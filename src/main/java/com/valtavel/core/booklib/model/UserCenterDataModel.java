/*
 * Model for the user center that forwards params to getusercenterdata and returns the Retrofit
 * Flowable of BaseObjectBean<UserCenterDataBean> unchanged.
 */
package com.valtavel.core.booklib.model;

import android.content.Context;

import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.bean.UserCenterDataBean;
import com.valtavel.core.booklib.contract.UserCenterDataContract;
import com.valtavel.core.booklib.net.RetrofitClient;

import io.reactivex.Flowable;

public class UserCenterDataModel implements UserCenterDataContract.Model {

    @Override
    public Flowable<BaseObjectBean<UserCenterDataBean>> getusercenterdata(Context context, Boolean isCache, String params) {
        return RetrofitClient.getInstance(context, isCache).getApi().getusercenterdata(params);
    }
}
