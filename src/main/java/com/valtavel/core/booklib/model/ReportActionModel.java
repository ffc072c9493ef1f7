/*
 * Reports an action by handing params to the Retrofit API's reportaction and returning its
 * Flowable; the ReportActionInfo result type is also what UserQianDaoResultContract's Model
 * yields.
 */
package com.valtavel.core.booklib.model;

import android.content.Context;

import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.bean.ReportActionInfo;
import com.valtavel.core.booklib.contract.ReportActionContract;
import com.valtavel.core.booklib.net.RetrofitClient;

import io.reactivex.Flowable;

public class ReportActionModel implements ReportActionContract.Model {

    @Override
    public Flowable<BaseObjectBean<ReportActionInfo>> reportaction(Context context, Boolean isCache, String params) {
        return RetrofitClient.getInstance(context, isCache).getApi().reportaction(params);
    }
}
