/*
 * Uses the same shapes as the search contract under the method name getbooksearchresult, with
 * BaseObjectBean<BookSearchBean> both as the Model's Flowable element and as the argument of
 * View.onSuccess.
 */
package com.valtavel.core.booklib.contract;

import android.content.Context;

import com.valtavel.core.base.BaseView;
import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.bean.BookSearchBean;

import io.reactivex.Flowable;

public interface BookSearchResultContract {
    interface View extends BaseView {
        void onSuccess(BaseObjectBean<BookSearchBean> book);
        void onError(Throwable e);
        void showLoading();
        void hideLoading();
    }

    interface Presenter {
        void getbooksearchresult(Context mContext,Boolean flag, String postURL);
    }

    interface Model {
        Flowable<BaseObjectBean<BookSearchBean>> getbooksearchresult(Context mContext,Boolean flag, String postURL);
    }
}
