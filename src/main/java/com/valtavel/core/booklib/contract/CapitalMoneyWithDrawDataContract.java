/*
 * Defines the withdraw data request by postURL, delivering
 * BaseObjectBean<CapitalMoneyWithDrawDataBean> to onSuccessCapitalMoneyWithDrawData. A class
 * implementing this View with others here keeps one distinct success method per request, while
 * identical onError, showLoading and hideLoading signatures are met by one shared method each.
 */
package com.valtavel.core.booklib.contract;

import android.content.Context;

import com.valtavel.core.base.BaseView;
import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.bean.CapitalMoneyWithDrawDataBean;

import io.reactivex.Flowable;

public interface CapitalMoneyWithDrawDataContract {
    interface View extends BaseView {
        void onSuccessCapitalMoneyWithDrawData(BaseObjectBean<CapitalMoneyWithDrawDataBean> bookshelftopdata);
        void onError(Throwable e);
        void showLoading();
        void hideLoading();
    }

    interface Presenter {
        void getcapitalmoneywithdrawdata(Context mContext,Boolean flag, String postURL);
    }

    interface Model {
        Flowable<BaseObjectBean<CapitalMoneyWithDrawDataBean>> getcapitalmoneywithdrawdata(Context mContext,Boolean flag, String postURL);
    }
}
