/*
 * Interfaces for a withdraw code result request by postURL. It returns the same
 * CapitalMoneyWithDrawDataBean as CapitalMoneyWithDrawDataContract, but through
 * onSuccessCapitalMoneyWithDrawCodeResult, so a class implementing both Views gets a separate
 * success callback for each request.
 */
package com.valtavel.core.booklib.contract;

import android.content.Context;

import com.valtavel.core.base.BaseView;
import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.bean.CapitalMoneyWithDrawDataBean;

import io.reactivex.Flowable;

public interface CapitalMoneyWithDrawCodeResultContract {
    interface View extends BaseView {
        void onSuccessCapitalMoneyWithDrawCodeResult(BaseObjectBean<CapitalMoneyWithDrawDataBean> bookshelftopdata);
        void onError(Throwable e);
        void showLoading();
        void hideLoading();
    }

    interface Presenter {
        void getcapitalmoneywithdrawcoderesult(Context mContext,Boolean flag, String postURL);
    }

    interface Model {
        Flowable<BaseObjectBean<CapitalMoneyWithDrawDataBean>> getcapitalmoneywithdrawcoderesult(Context mContext,Boolean flag, String postURL);
    }
}
