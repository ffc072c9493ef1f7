/*
 * Implements the contract's Model by handing params unchanged to the API's getappupdateinfo and
 * returning its Flowable of BaseObjectBean<AppUpdateInfo>.
 */
package com.valtavel.core.booklib.model;

import android.content.Context;

import com.valtavel.core.booklib.bean.AppUpdateInfo;
import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.contract.AppUpdateInfoContract;
import com.valtavel.core.booklib.net.RetrofitClient;

import io.reactivex.Flowable;

public class AppUpdateInfoModel implements AppUpdateInfoContract.Model {

    @Override
    public Flowable<BaseObjectBean<AppUpdateInfo>> getappupdateinfo(Context context, Boolean isCache, String params) {
        // Context and isCache are passed only to RetrofitClient.getInstance; errors reach
        // subscribers exactly as the API emits them.
        return RetrofitClient.getInstance(context, isCache).getApi().getappupdateinfo(params);
    }
}
