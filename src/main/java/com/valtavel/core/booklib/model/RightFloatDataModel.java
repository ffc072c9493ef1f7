/*
 * Model for the right float data list: one delegation through getInstance(context, isCache) and
 * getApi(), whose BaseArrayBean<RightFloatDataBean> Flowable is returned unchanged.
 */
package com.valtavel.core.booklib.model;

import android.content.Context;

import com.valtavel.core.booklib.bean.BaseArrayBean;
import com.valtavel.core.booklib.bean.RightFloatDataBean;
import com.valtavel.core.booklib.contract.RightFloatDataContract;
import com.valtavel.core.booklib.net.RetrofitClient;

import io.reactivex.Flowable;

public class RightFloatDataModel implements RightFloatDataContract.Model {

    @Override
    public Flowable<BaseArrayBean<RightFloatDataBean>> getrightfloatdata(Context context, Boolean isCache, String params) {
        return RetrofitClient.getInstance(context, isCache).getApi().getrightfloatdata(params);
    }
}
