/*
 * Declares View, Presenter and Model for fetching the capital money log by postURL. The result is
 * a BaseArrayBean of CapitalMoneyLogBean, the array wrapper, and the Model returns it as an RxJava
 * Flowable.
 */
package com.valtavel.core.booklib.contract;

import android.content.Context;

import com.valtavel.core.base.BaseView;
import com.valtavel.core.booklib.bean.BaseArrayBean;
import com.valtavel.core.booklib.bean.CapitalMoneyLogBean;

import io.reactivex.Flowable;

public interface CapitalMoneyLogContract {
    interface View extends BaseView {
        void onSuccess(BaseArrayBean<CapitalMoneyLogBean> capitalmoneylog);
        void onError(Throwable e);
        void showLoading();
        void hideLoading();
    }

    interface Presenter {
        void getcapitalmoneylog(Context mContext,Boolean flag, String postURL);
    }

    interface Model {
        Flowable<BaseArrayBean<CapitalMoneyLogBean>> getcapitalmoneylog(Context mContext,Boolean flag, String postURL);
    }
}
