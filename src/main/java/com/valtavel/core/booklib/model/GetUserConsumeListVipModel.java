/*
 * Passes a uid to the API's getuserconsumelistvip and returns its Flowable of
 * BaseArrayBean<UserConsumeListVipBean>, serving as the contract's Model.
 */
package com.valtavel.core.booklib.model;

import android.content.Context;

import com.valtavel.core.booklib.bean.BaseArrayBean;
import com.valtavel.core.booklib.bean.UserConsumeListVipBean;
import com.valtavel.core.booklib.contract.GetUserConsumeListVipContract;
import com.valtavel.core.booklib.net.RetrofitClient;

import io.reactivex.Flowable;

public class GetUserConsumeListVipModel implements GetUserConsumeListVipContract.Model {

    @Override
    public Flowable<BaseArrayBean<UserConsumeListVipBean>> getuserconsumelistvip(Context context, Boolean isCache, String uid) {
        // Mirrors GetUserConsumeListModel with a different API call and bean type; context and
        // isCache only reach RetrofitClient.getInstance.
        return RetrofitClient.getInstance(context, isCache).getApi().getuserconsumelistvip(uid);
    }
}
