/*
 * Requests a phone verify code through the Retrofit API; the reply is wrapped text,
 * BaseObjectBean<String>, returned as the untouched Flowable.
 */
package com.valtavel.core.booklib.model;

import android.content.Context;

import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.contract.PhoneVerifyCodeContract;
import com.valtavel.core.booklib.net.RetrofitClient;

import io.reactivex.Flowable;

public class PhoneVerifyCodeModel implements PhoneVerifyCodeContract.Model {

    @Override
    public Flowable<BaseObjectBean<String>> getphoneverifycode(Context context, Boolean isCache, String params) {
        return RetrofitClient.getInstance(context, isCache).getApi().getphoneverifycode(params);
    }
}
