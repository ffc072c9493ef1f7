/*
 * Implements TagBookListContract.Model by returning the Retrofit API's gettagbooklist Flowable;
 * the contract's isreqeust and sign arrive here named isCache and params.
 */
package com.valtavel.core.booklib.model;

import android.content.Context;

import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.bean.TagBookListInfo;
import com.valtavel.core.booklib.contract.TagBookListContract;
import com.valtavel.core.booklib.net.RetrofitClient;

import io.reactivex.Flowable;

public class TagBookListModel implements TagBookListContract.Model {

    @Override
    public Flowable<BaseObjectBean<TagBookListInfo>> gettagbooklist(Context context, Boolean isCache, String params) {
        return RetrofitClient.getInstance(context, isCache).getApi().gettagbooklist(params);
    }
}
