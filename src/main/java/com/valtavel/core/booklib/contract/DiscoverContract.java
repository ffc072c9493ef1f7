/*
 * Declares the feeds request: Model's getbookfeeds emits BaseArrayBean<BookFeedsInfo> through a
 * Flowable, View's onDiscoverSuccess takes that wrapper, and Presenter's getbookfeeds takes
 * context, isreqeust and sign without returning anything.
 */
package com.valtavel.core.booklib.contract;

import android.content.Context;

import com.valtavel.core.base.BaseView;
import com.valtavel.core.booklib.bean.BaseArrayBean;
import com.valtavel.core.booklib.bean.BookFeedsInfo;

import io.reactivex.Flowable;

public interface DiscoverContract {

    interface View extends BaseView {
        @Override
        void hideLoading();

        /**
         * Its distinct name keeps it from clashing by erasure with the BaseArrayBean onSuccess
         * methods of other Views.
         */
        void onDiscoverSuccess(BaseArrayBean<BookFeedsInfo> result);

        @Override
        void onError(Throwable throwable);

        @Override
        void showLoading();
    }

    interface Model  {

        Flowable<BaseArrayBean<BookFeedsInfo>> getbookfeeds(Context context, Boolean isreqeust, String sign);


    }

    interface Presenter  {

        void getbookfeeds(Context context, Boolean isreqeust, String sign);

    }

}
