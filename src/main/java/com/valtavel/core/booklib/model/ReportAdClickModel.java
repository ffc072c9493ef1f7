/*
 * Reports an ad click through the Retrofit API, returning its Flowable of BaseObjectBean<String>
 * with nothing added here.
 */
package com.valtavel.core.booklib.model;

import android.content.Context;

import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.contract.ReportAdClickContract;
import com.valtavel.core.booklib.net.RetrofitClient;

import io.reactivex.Flowable;

public class ReportAdClickModel implements ReportAdClickContract.Model {

    @Override
    public Flowable<BaseObjectBean<String>> reportadclick(Context context, Boolean isCache, String params) {
        // isCache and params pass straight through.
        return RetrofitClient.getInstance(context, isCache).getApi().reportadclick(params);
    }
}
