/*
 * Fetches the referer user gift log as BaseArrayBean<RefererUserGiftLog> by delegating to the
 * Retrofit API; isCache and params pass through unchanged, and the Flowable is returned as is.
 */
package com.valtavel.core.booklib.model;

import android.content.Context;

import com.valtavel.core.booklib.bean.BaseArrayBean;
import com.valtavel.core.booklib.bean.RefererUserGiftLog;
import com.valtavel.core.booklib.contract.RefererUserGiftLogContract;
import com.valtavel.core.booklib.net.RetrofitClient;

import io.reactivex.Flowable;

public class RefererUserGiftLogModel implements RefererUserGiftLogContract.Model {

    @Override
    public Flowable<BaseArrayBean<RefererUserGiftLog>> getrefererusergiftlog(Context context, Boolean isCache, String params) {
        return RetrofitClient.getInstance(context, isCache).getApi().getrefererusergiftlog(params);
    }
}
