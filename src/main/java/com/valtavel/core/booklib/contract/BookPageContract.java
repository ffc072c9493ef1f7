/*
 * Declares View, Presenter and Model for fetching BookPageInfo for a page code, with the Model's
 * Flowable element type matching the argument of View.onSuccess.
 */
package com.valtavel.core.booklib.contract;

import android.content.Context;

import com.valtavel.core.base.BaseView;
import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.bean.BookPageInfo;

import io.reactivex.Flowable;

public interface BookPageContract {
    interface View extends BaseView {
        void onSuccess(BaseObjectBean<BookPageInfo> bookpageinfo);
        void onError(Throwable e);
        void showLoading();
        void hideLoading();
    }

    interface Presenter {
        void getbookpage(Context mContext,Boolean flag, String pagecode);
    }

    interface Model {
        Flowable<BaseObjectBean<BookPageInfo>> getbookpage(Context mContext,Boolean flag, String pagecode);
    }
}
