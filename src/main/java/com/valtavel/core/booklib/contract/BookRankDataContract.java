/*
 * Sets out View, Presenter and Model for BookRankDataBean. Its View also names the success method
 * onSuccess, so one class cannot implement both this View and BookRankContract.View: the two
 * methods erase to the same signature.
 */
package com.valtavel.core.booklib.contract;

import android.content.Context;

import com.valtavel.core.base.BaseView;
import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.bean.store.BookRankDataBean;

import io.reactivex.Flowable;

public interface BookRankDataContract {
    interface View extends BaseView {
        void onSuccess(BaseObjectBean<BookRankDataBean> book);
        void onError(Throwable e);
        void showLoading();
        void hideLoading();
    }

    interface Presenter {
        void getbookrankdata(Context mContext,Boolean flag, String postURL);
    }

    interface Model {
        Flowable<BaseObjectBean<BookRankDataBean>> getbookrankdata(Context mContext,Boolean flag, String postURL);
    }
}
