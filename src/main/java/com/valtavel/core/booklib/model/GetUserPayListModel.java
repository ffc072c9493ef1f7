/*
 * Implements the contract's Model by forwarding a uid to the API's getuserpaylist and returning
 * its Flowable of BaseArrayBean<UserPayListBean>.
 */
package com.valtavel.core.booklib.model;

import android.content.Context;

import com.valtavel.core.booklib.bean.BaseArrayBean;
import com.valtavel.core.booklib.bean.UserPayListBean;
import com.valtavel.core.booklib.contract.GetUserPayListContract;
import com.valtavel.core.booklib.net.RetrofitClient;

import io.reactivex.Flowable;

public class GetUserPayListModel implements GetUserPayListContract.Model {

    @Override
    public Flowable<BaseArrayBean<UserPayListBean>> getuserpaylist(Context context, Boolean isCache, String uid) {
        // Nothing is mapped or caught here, so subscribers see the response exactly as the API
        // emits it.
        return RetrofitClient.getInstance(context, isCache).getApi().getuserpaylist(uid);
    }
}
