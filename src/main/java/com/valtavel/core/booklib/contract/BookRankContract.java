/*
 * Interfaces for loading a BookRankBean by postURL. The Presenter method is void, so its outcome
 * has to be delivered through callbacks such as the View's onSuccess and onError.
 */
package com.valtavel.core.booklib.contract;

import android.content.Context;

import com.valtavel.core.base.BaseView;
import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.bean.store.BookRankBean;

import io.reactivex.Flowable;

public interface BookRankContract {
    interface View extends BaseView {
        void onSuccess(BaseObjectBean<BookRankBean> book);
        void onError(Throwable e);
        void showLoading();
        void hideLoading();
    }

    interface Presenter {
        void getbookrank(Context mContext,Boolean flag, String postURL);
    }

    interface Model {
        Flowable<BaseObjectBean<BookRankBean>> getbookrank(Context mContext,Boolean flag, String postURL);
    }
}
