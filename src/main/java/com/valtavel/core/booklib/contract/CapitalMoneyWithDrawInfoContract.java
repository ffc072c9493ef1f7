/*
 * Groups the View, Model and Presenter interfaces for one request: Model's
 * getcapitalmoneywithdrawinfo yields a Flowable of BaseObjectBean<CapitalMoneyWithDrawInfo>, and
 * View's onSuccessUserQianDaoResult accepts that same wrapped type.
 */
package com.valtavel.core.booklib.contract;

import android.content.Context;

import com.valtavel.core.base.BaseView;
import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.bean.CapitalMoneyWithDrawInfo;

import io.reactivex.Flowable;

public interface CapitalMoneyWithDrawInfoContract {

    interface View extends BaseView {
        @Override
        void hideLoading();

        @Override
        void onError(Throwable throwable);

        void onSuccessUserQianDaoResult(BaseObjectBean<CapitalMoneyWithDrawInfo> result);

        @Override
        void showLoading();
    }

    interface Model  {
        Flowable<BaseObjectBean<CapitalMoneyWithDrawInfo>> getcapitalmoneywithdrawinfo(Context context, Boolean isreqeust, String sign);


    }

    interface Presenter  {
        void getcapitalmoneywithdrawinfo(Context context, Boolean isreqeust, String sign);

    }

}
