/*
 * Implements the contract's Model by passing a uid to the API's getuserconsumelist and returning
 * its Flowable of BaseArrayBean<UserConsumeListSubscribeBean>.
 */
package com.valtavel.core.booklib.model;

import android.content.Context;

import com.valtavel.core.booklib.bean.BaseArrayBean;
import com.valtavel.core.booklib.bean.UserConsumeListSubscribeBean;
import com.valtavel.core.booklib.contract.GetUserConsumeListContract;
import com.valtavel.core.booklib.net.RetrofitClient;

import io.reactivex.Flowable;

public class GetUserConsumeListModel implements GetUserConsumeListContract.Model {

    @Override
    public Flowable<BaseArrayBean<UserConsumeListSubscribeBean>> getuserconsumelist(Context context, Boolean isCache, String uid) {
        // The uid string is the only request value, unlike the params-based models, and it is
        // forwarded unchanged.
        return RetrofitClient.getInstance(context, isCache).getApi().getuserconsumelist(uid);
    }
}
