/*
 * Serves as the contract's Model by forwarding params to the API's getappfacetofaceinfo call and
 * returning its Flowable unchanged.
 */
package com.valtavel.core.booklib.model;

import android.content.Context;

import com.valtavel.core.booklib.bean.AppFaceToFaceInfoBean;
import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.contract.AppFaceToFaceInfoContract;
import com.valtavel.core.booklib.net.RetrofitClient;

import io.reactivex.Flowable;

public class AppFaceToFaceInfoModel implements AppFaceToFaceInfoContract.Model {

    @Override
    public Flowable<BaseObjectBean<AppFaceToFaceInfoBean>> getappfacetofaceinfo(Context context, Boolean isCache, String params) {
        // Context and isCache are passed only to RetrofitClient.getInstance; the response stream
        // is returned without mapping or error handling.
        return RetrofitClient.getInstance(context, isCache).getApi().getappfacetofaceinfo(params);
    }
}
