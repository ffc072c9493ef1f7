/*
 * Model for the invite index page that delegates in one step: getInstance(context, isCache), then
 * getApi().getinviteindex(params), with the Flowable returned unchanged and no mapping or error
 * handling here.
 */
package com.valtavel.core.booklib.model;

import android.content.Context;

import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.bean.InviteIndexBean;
import com.valtavel.core.booklib.contract.InviteIndexContract;
import com.valtavel.core.booklib.net.RetrofitClient;

import io.reactivex.Flowable;

public class InviteIndexModel implements InviteIndexContract.Model {

    @Override
    public Flowable<BaseObjectBean<InviteIndexBean>> getinviteindex(Context context, Boolean isCache, String params) {
        return RetrofitClient.getInstance(context, isCache).getApi().getinviteindex(params);
    }
}
