/*
 * MVP contract for sending feedback, whose result is wrapped text, BaseObjectBean<String>, rather
 * than a dedicated bean.
 */
package com.valtavel.core.booklib.contract;

import android.content.Context;

import com.valtavel.core.base.BaseView;
import com.valtavel.core.booklib.bean.BaseObjectBean;

import io.reactivex.Flowable;

public interface UserFeedBackContract {

    interface View extends BaseView {
        @Override
        void hideLoading();

        @Override
        void onError(Throwable throwable);

        /**
         * Named apart from onSuccess, so a View that also implements another contract's
         * onSuccess(BaseObjectBean<...>) does not collide after erasure.
         */
        void onSuccessUserFeedBack(BaseObjectBean<String> result);

        @Override
        void showLoading();
    }

    interface Model {
        Flowable<BaseObjectBean<String>> userfeedback(Context context, Boolean isreqeust, String sign);
    }

    interface Presenter {
        void userfeedback(Context context, Boolean isreqeust, String sign);
    }
}
