/*
 * Forwards the params string to APIService.userregister and returns its Flowable of
 * BaseObjectBean<UserInfoRegisterBean> without change.
 */
package com.valtavel.core.booklib.model;

import android.content.Context;

import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.bean.account.UserInfoRegisterBean;
import com.valtavel.core.booklib.contract.UserRegisterContract;
import com.valtavel.core.booklib.net.RetrofitClient;

import io.reactivex.Flowable;

public class UserRegisterModel implements UserRegisterContract.Model {

    @Override
    public Flowable<BaseObjectBean<UserInfoRegisterBean>> userregister(Context context, Boolean isCache, String params) {
        // Both client slots use 15-second connect and read timeouts, so a stalled call ends in the
        // subscriber's error path.
        return RetrofitClient.getInstance(context, isCache).getApi().userregister(params);
    }
}
