/*
 * Pairs Model's getdaibimoneyexchangeinfo, which emits BaseObjectBean<DaiBiMoneyExchangeInfoBean>
 * via a Flowable, with View's onSuccess taking that type and a void Presenter method of the same
 * name and arguments.
 */
package com.valtavel.core.booklib.contract;

import android.content.Context;

import com.valtavel.core.base.BaseView;
import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.bean.DaiBiMoneyExchangeInfoBean;

import io.reactivex.Flowable;

public interface DaiBiMoneyExchangeInfoContract {

    interface View extends BaseView {
        @Override
        void hideLoading();

        @Override
        void onError(Throwable throwable);

        /**
         * Erases to onSuccess(BaseObjectBean), the same as onSuccess in FuLiIndexContract and
         * several other Views here, so no single class can implement two of them.
         */
        void onSuccess(BaseObjectBean<DaiBiMoneyExchangeInfoBean> result);

        @Override
        void showLoading();
    }

    interface Model  {
        Flowable<BaseObjectBean<DaiBiMoneyExchangeInfoBean>> getdaibimoneyexchangeinfo(Context context, Boolean isreqeust, String sign);


    }

    interface Presenter  {
        void getdaibimoneyexchangeinfo(Context context, Boolean isreqeust, String sign);

    }

}
