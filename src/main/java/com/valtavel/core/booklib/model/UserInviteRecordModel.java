/*
 * Returns the request for a BaseArrayBean<InviteRecordBean>, built for the given params string on
 * the APIService of the client that RetrofitClient picks for the flag.
 */
package com.valtavel.core.booklib.model;

import android.content.Context;

import com.valtavel.core.booklib.bean.BaseArrayBean;
import com.valtavel.core.booklib.bean.InviteRecordBean;
import com.valtavel.core.booklib.contract.UserInviteRecordContract;
import com.valtavel.core.booklib.net.RetrofitClient;

import io.reactivex.Flowable;

public class UserInviteRecordModel implements UserInviteRecordContract.Model {

    @Override
    public Flowable<BaseArrayBean<InviteRecordBean>> getinviterecord(Context context, Boolean isCache, String params) {
        // No request goes out here: Retrofit's RxJava2 adapter sends it only when the returned
        // Flowable is subscribed.
        return RetrofitClient.getInstance(context, isCache).getApi().getinviterecord(params);
    }
}
