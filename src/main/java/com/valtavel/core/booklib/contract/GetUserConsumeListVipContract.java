/*
 * Same shape as GetUserConsumeListContract but for UserConsumeListVipBean: Model's
 * getuserconsumelistvip emits BaseArrayBean<UserConsumeListVipBean> via a Flowable, and View's
 * onSuccess receives it.
 */
package com.valtavel.core.booklib.contract;

import android.content.Context;

import com.valtavel.core.base.BaseView;
import com.valtavel.core.booklib.bean.BaseArrayBean;
import com.valtavel.core.booklib.bean.UserConsumeListVipBean;

import io.reactivex.Flowable;

public interface GetUserConsumeListVipContract {

    interface View extends BaseView {
        @Override
        void hideLoading();

        @Override
        void onError(Throwable throwable);

        void onSuccess(BaseArrayBean<UserConsumeListVipBean> result);

        @Override
        void showLoading();
    }

    interface Model  {
        Flowable<BaseArrayBean<UserConsumeListVipBean>> getuserconsumelistvip(Context context, Boolean isreqeust, String sign);


    }

    interface Presenter  {
        /**
         * Takes the Model's three arguments in the same order and returns void.
         */
        void getuserconsumelistvip(Context context, Boolean isreqeust, String sign);

    }

}
