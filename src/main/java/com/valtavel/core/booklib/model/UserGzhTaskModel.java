/*
 * Implements UserGzhTaskContract.Model by delegating to getusergzhtask on the Retrofit API; the
 * flag arrives as isCache, and the Flowable is returned without change.
 */
package com.valtavel.core.booklib.model;

import android.content.Context;

import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.bean.UserGzhTaskInfo;
import com.valtavel.core.booklib.contract.UserGzhTaskContract;
import com.valtavel.core.booklib.net.RetrofitClient;

import io.reactivex.Flowable;

public class UserGzhTaskModel implements UserGzhTaskContract.Model {

    @Override
    public Flowable<BaseObjectBean<UserGzhTaskInfo>> getusergzhtask(Context context, Boolean isCache, String params) {
        return RetrofitClient.getInstance(context, isCache).getApi().getusergzhtask(params);
    }
}
