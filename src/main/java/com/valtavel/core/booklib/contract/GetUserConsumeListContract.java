/*
 * Declares the request behind Model's getuserconsumelist, which emits a
 * BaseArrayBean<UserConsumeListSubscribeBean> through a Flowable; View's onSuccess takes that
 * wrapper and Presenter's getuserconsumelist takes the same arguments without a result.
 */
package com.valtavel.core.booklib.contract;

import android.content.Context;

import com.valtavel.core.base.BaseView;
import com.valtavel.core.booklib.bean.BaseArrayBean;
import com.valtavel.core.booklib.bean.UserConsumeListSubscribeBean;

import io.reactivex.Flowable;

public interface GetUserConsumeListContract {

    interface View extends BaseView {
        @Override
        void hideLoading();

        @Override
        void onError(Throwable throwable);

        /**
         * Shares its erased signature onSuccess(BaseArrayBean) with
         * GetUserConsumeListVipContract's View, so one class cannot implement both.
         */
        void onSuccess(BaseArrayBean<UserConsumeListSubscribeBean> result);

        @Override
        void showLoading();
    }

    interface Model  {
        Flowable<BaseArrayBean<UserConsumeListSubscribeBean>> getuserconsumelist(Context context, Boolean isreqeust, String sign);


    }

    interface Presenter  {
        void getuserconsumelist(Context context, Boolean isreqeust, String sign);

    }

}
