/*
 * Declares one request: Model's getdaibilog emits a BaseArrayBean<DaiBiLogBean> through a
 * Flowable, and View's onSuccess accepts that wrapper.
 */
package com.valtavel.core.booklib.contract;

import android.content.Context;

import com.valtavel.core.base.BaseView;
import com.valtavel.core.booklib.bean.BaseArrayBean;
import com.valtavel.core.booklib.bean.DaiBiLogBean;

import io.reactivex.Flowable;

public interface DaiBiLogContract {

    interface View extends BaseView {
        @Override
        void hideLoading();

        @Override
        void onError(Throwable throwable);

        /**
         * One class cannot implement both this View and another View with
         * onSuccess(BaseArrayBean<...>), since the two methods erase to the same signature.
         */
        void onSuccess(BaseArrayBean<DaiBiLogBean> result);

        @Override
        void showLoading();
    }

    interface Model  {
        Flowable<BaseArrayBean<DaiBiLogBean>> getdaibilog(Context context, Boolean isreqeust, String sign);


    }

    interface Presenter  {
        void getdaibilog(Context context, Boolean isreqeust, String sign);

    }

}
