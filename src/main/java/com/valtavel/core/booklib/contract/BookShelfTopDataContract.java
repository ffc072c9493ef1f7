/*
 * Interfaces for loading BookShelfTopDataBean by postURL; the Model's Flowable carries it to the
 * View's onSuccessBookShelfTopData, onError receives any Throwable, and showLoading and
 * hideLoading let a presenter toggle a loading state.
 */
package com.valtavel.core.booklib.contract;

import android.content.Context;

import com.valtavel.core.base.BaseView;
import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.bean.BookShelfTopDataBean;

import io.reactivex.Flowable;

public interface BookShelfTopDataContract {
    interface View extends BaseView {
        void onSuccessBookShelfTopData(BaseObjectBean<BookShelfTopDataBean> bookshelftopdata);
        void onError(Throwable e);
        void showLoading();
        void hideLoading();
    }

    interface Presenter {
        void getbookshelftopdata(Context mContext,Boolean flag, String postURL);
    }

    interface Model {
        Flowable<BaseObjectBean<BookShelfTopDataBean>> getbookshelftopdata(Context mContext,Boolean flag, String postURL);
    }
}
