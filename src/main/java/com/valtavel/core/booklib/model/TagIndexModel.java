/*
 * Implements TagIndexContract.Model in one call chain, getInstance(context, isCache), getApi(),
 * gettagindex(params), and returns the resulting Flowable as is.
 */
package com.valtavel.core.booklib.model;

import android.content.Context;

import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.bean.TagIndexInfo;
import com.valtavel.core.booklib.contract.TagIndexContract;
import com.valtavel.core.booklib.net.RetrofitClient;

import io.reactivex.Flowable;

public class TagIndexModel implements TagIndexContract.Model {

    @Override
    public Flowable<BaseObjectBean<TagIndexInfo>> gettagindex(Context context, Boolean isCache, String params) {
        return RetrofitClient.getInstance(context, isCache).getApi().gettagindex(params);
    }
}
