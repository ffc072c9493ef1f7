/*
 * Declares Model's getsplashinfo as a Flowable of BaseObjectBean<SplashInfo>, View's onSuccess as
 * its receiver, and Presenter's getsplashinfo as a void method taking context, isreqeust and sign.
 */
package com.valtavel.core.booklib.contract;

import android.content.Context;

import com.valtavel.core.base.BaseView;
import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.bean.SplashInfo;

import io.reactivex.Flowable;

public interface SplashContract {

    interface View extends BaseView {
        @Override
        void hideLoading();

        @Override
        void onError(Throwable throwable);

        void onSuccess(BaseObjectBean<SplashInfo> result);

        @Override
        void showLoading();
    }

    interface Model  {
        /**
         * isreqeust is a Boolean wrapper, so callers can pass null as well as true or false.
         */
        Flowable<BaseObjectBean<SplashInfo>> getsplashinfo(Context context, Boolean isreqeust, String sign);


    }

    interface Presenter  {
         void getsplashinfo(Context context, Boolean isreqeust,String sign);

    }

}
