/*
 * Model's getgzhsubscribeinfo returns a Flowable of BaseObjectBean<GzhSubScribeInfo>; View's
 * onSuccess takes that type, and Presenter's getgzhsubscribeinfo takes the same arguments and
 * returns nothing.
 */
package com.valtavel.core.booklib.contract;

import android.content.Context;

import com.valtavel.core.base.BaseView;
import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.bean.GzhSubScribeInfo;

import io.reactivex.Flowable;

public interface GzhSubScribeInfoContract {

    interface View extends BaseView {
        @Override
        void hideLoading();

        @Override
        void onError(Throwable throwable);

        /**
         * Erases to onSuccess(BaseObjectBean), the same as SplashContract's View, so no class can
         * implement both Views.
         */
        void onSuccess(BaseObjectBean<GzhSubScribeInfo> result);

        @Override
        void showLoading();
    }

    interface Model  {

        Flowable<BaseObjectBean<GzhSubScribeInfo>> getgzhsubscribeinfo(Context context, Boolean isreqeust, String sign);


    }

    interface Presenter  {

        void getgzhsubscribeinfo(Context context, Boolean isreqeust, String sign);

    }

}
