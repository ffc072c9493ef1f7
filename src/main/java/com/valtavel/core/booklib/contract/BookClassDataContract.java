/*
 * Interfaces for loading BookClassDataBean; the Model hands back a Flowable and the View receives
 * it in onSuccessBookClassData, a name that lets one class implement this View beside
 * BookClassContract.View, whose onSuccess would otherwise erase to the same signature.
 */
package com.valtavel.core.booklib.contract;

import android.content.Context;

import com.valtavel.core.base.BaseView;
import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.bean.BookClassDataBean;

import io.reactivex.Flowable;

public interface BookClassDataContract {
    interface View extends BaseView {
        void onSuccessBookClassData(BaseObjectBean<BookClassDataBean> book);
        void onError(Throwable e);
        void showLoading();
        void hideLoading();
    }

    interface Presenter {
        void getbookclassdata(Context mContext,Boolean flag, String postURL);
    }

    interface Model {
        Flowable<BaseObjectBean<BookClassDataBean>> getbookclassdata(Context mContext,Boolean flag, String postURL);
    }
}
