/*
 * Forwards a single pageindex string to the API's getbookfeeds and returns its Flowable of
 * BaseArrayBean<BookFeedsInfo>.
 */
package com.valtavel.core.booklib.model;

import android.content.Context;

import com.valtavel.core.booklib.bean.BaseArrayBean;
import com.valtavel.core.booklib.bean.BookFeedsInfo;
import com.valtavel.core.booklib.contract.DiscoverContract;
import com.valtavel.core.booklib.net.RetrofitClient;

import io.reactivex.Flowable;

public class DiscoverModel implements DiscoverContract.Model {

    @Override
    public Flowable<BaseArrayBean<BookFeedsInfo>> getbookfeeds(Context context, Boolean isCache, String pageindex) {
        // The page index goes through as text, unparsed; context and isCache are passed only to
        // RetrofitClient.getInstance.
        return RetrofitClient.getInstance(context, isCache).getApi().getbookfeeds(pageindex);
    }
}
