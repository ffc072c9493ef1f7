/*
 * Defines the request interfaces for BookDownDataBean; each request takes a Context, a boxed
 * Boolean flag that may be null at the type level, and a postURL string, and the result reaches
 * onSuccessBookDownData.
 */
package com.valtavel.core.booklib.contract;

import android.content.Context;

import com.valtavel.core.base.BaseView;
import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.bean.BookDownDataBean;

import io.reactivex.Flowable;

public interface BookDownDataContract {
    interface View extends BaseView {
        void onSuccessBookDownData(BaseObjectBean<BookDownDataBean> bookshelftopdata);
        void onError(Throwable e);
        void showLoading();
        void hideLoading();
    }

    interface Presenter {
        void getbookdowndata(Context mContext,Boolean flag, String postURL);
    }

    interface Model {
        Flowable<BaseObjectBean<BookDownDataBean>> getbookdowndata(Context mContext,Boolean flag, String postURL);
    }
}
