/*
 * Declares the interfaces for a book search by postURL, delivering a BookSearchBean inside
 * BaseObjectBean to View.onSuccess. BookSearchResultContract uses the same type, so one class can
 * implement both Views with a single onSuccess.
 */
package com.valtavel.core.booklib.contract;

import android.content.Context;

import com.valtavel.core.base.BaseView;
import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.bean.BookSearchBean;

import io.reactivex.Flowable;

public interface BookSearchContract {
    interface View extends BaseView {
        void onSuccess(BaseObjectBean<BookSearchBean> book);
        void onError(Throwable e);
        void showLoading();
        void hideLoading();
    }

    interface Presenter {
        void getbooksearch(Context mContext,Boolean flag, String postURL);
    }

    interface Model {
        Flowable<BaseObjectBean<BookSearchBean>> getbooksearch(Context mContext,Boolean flag, String postURL);
    }
}
