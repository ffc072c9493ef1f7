/*
 * Sends the account cancel request by returning getApi().useraccountcancel(params). The
 * RetrofitClient comes from getInstance(context, isCache), and no mapping or error handling
 * happens here.
 */
package com.valtavel.core.booklib.model;

import android.content.Context;

import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.bean.account.UserAccountCancelInfo;
import com.valtavel.core.booklib.contract.UserAccountCancelContract;
import com.valtavel.core.booklib.net.RetrofitClient;

import io.reactivex.Flowable;

public class UserAccountCancelModel implements UserAccountCancelContract.Model {

    @Override
    public Flowable<BaseObjectBean<UserAccountCancelInfo>> useraccountcancel(Context context, Boolean isCache, String params) {
        return RetrofitClient.getInstance(context, isCache).getApi().useraccountcancel(params);
    }
}
