/*
 * Builds the getuserluckhistory request, a Flowable of BaseArrayBean<UserLuckHistoryInfo>, on the
 * shared client that RetrofitClient keeps for the chosen address.
 */
package com.valtavel.core.booklib.model;

import android.content.Context;

import com.valtavel.core.booklib.bean.BaseArrayBean;
import com.valtavel.core.booklib.bean.account.luck.UserLuckHistoryInfo;
import com.valtavel.core.booklib.contract.UserLuckHistoryContract;
import com.valtavel.core.booklib.net.RetrofitClient;

import io.reactivex.Flowable;

public class UserLuckHistoryModel implements UserLuckHistoryContract.Model {

    @Override
    public Flowable<BaseArrayBean<UserLuckHistoryInfo>> getuserluckhistory(Context context, Boolean isCache, String params) {
        // getInstance is synchronized and reuses its client until GetBaseUrl or GetCdnUrl returns
        // a different address.
        return RetrofitClient.getInstance(context, isCache).getApi().getuserluckhistory(params);
    }
}
