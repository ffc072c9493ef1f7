/*
 * Wraps APIService.getuserqiandaoresult, whose result is a Flowable of
 * BaseObjectBean<ReportActionInfo>; the only work done here is picking the client.
 */
package com.valtavel.core.booklib.model;

import android.content.Context;

import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.bean.ReportActionInfo;
import com.valtavel.core.booklib.contract.UserQianDaoResultContract;
import com.valtavel.core.booklib.net.RetrofitClient;

import io.reactivex.Flowable;

public class UserQianDaoResultModel implements UserQianDaoResultContract.Model {

    @Override
    public Flowable<BaseObjectBean<ReportActionInfo>> getuserqiandaoresult(Context context, Boolean isCache, String params) {
        // Nothing is fetched until a subscriber arrives, and each subscription sends its own
        // request.
        return RetrofitClient.getInstance(context, isCache).getApi().getuserqiandaoresult(params);
    }
}
