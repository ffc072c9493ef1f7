/*
 * Declares a request whose payload is a plain String: Model's getphoneverifycode emits
 * BaseObjectBean<String> via a Flowable, and View receives it in onSuccessGetPhoneVerifyCode.
 */
package com.valtavel.core.booklib.contract;

import android.content.Context;

import com.valtavel.core.base.BaseView;
import com.valtavel.core.booklib.bean.BaseObjectBean;

import io.reactivex.Flowable;

public interface PhoneVerifyCodeContract {


    interface View extends BaseView {
        @Override
        void hideLoading();

        @Override
        void onError(Throwable throwable);

        void onSuccessGetPhoneVerifyCode(BaseObjectBean<String> result);

        @Override
        void showLoading();
    }

    interface Model  {

        /**
         * Like ReportAdClickContract, it uses String as the type argument, so no bean class is
         * imported.
         */
        Flowable<BaseObjectBean<String>> getphoneverifycode(Context context, Boolean isreqeust, String sign);

    }

    interface Presenter  {

        void getphoneverifycode(Context context, Boolean isreqeust, String sign);

    }

}
