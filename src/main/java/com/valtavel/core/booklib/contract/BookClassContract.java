/*
 * Declares the View, Presenter and Model for loading BookClassBean from a postURL. The Presenter's
 * method is void, so success and failure come back through the View's onSuccess and onError.
 */
package com.valtavel.core.booklib.contract;

import android.content.Context;

import com.valtavel.core.base.BaseView;
import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.bean.BookClassBean;

import io.reactivex.Flowable;

public interface BookClassContract {
    interface View extends BaseView {
        void onSuccess(BaseObjectBean<BookClassBean> book);
        void onError(Throwable e);
        void showLoading();
        void hideLoading();
    }

    interface Presenter {
        void getbookclass(Context mContext,Boolean flag, String postURL);
    }

    interface Model {
        Flowable<BaseObjectBean<BookClassBean>> getbookclass(Context mContext,Boolean flag, String postURL);
    }
}
