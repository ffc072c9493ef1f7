/*
 * Submits feedback by returning the Retrofit API's userfeedback Flowable, whose payload is wrapped
 * text, BaseObjectBean<String>.
 */
package com.valtavel.core.booklib.model;

import android.content.Context;

import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.contract.UserFeedBackContract;
import com.valtavel.core.booklib.net.RetrofitClient;

import io.reactivex.Flowable;

public class UserFeedBackModel implements UserFeedBackContract.Model {

    @Override
    public Flowable<BaseObjectBean<String>> userfeedback(Context context, Boolean isCache, String params) {
        return RetrofitClient.getInstance(context, isCache).getApi().userfeedback(params);
    }
}
