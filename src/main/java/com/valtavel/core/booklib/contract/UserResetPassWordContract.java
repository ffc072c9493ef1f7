/*
 * MVP contract for resetting the password, returning the same BaseObjectBean<UserInfoRegisterBean>
 * as UserRegisterContract. The Model yields it as a Flowable, View.onSuccess receives it, and the
 * Presenter method returns nothing.
 */
package com.valtavel.core.booklib.contract;

import android.content.Context;

import com.valtavel.core.base.BaseView;
import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.bean.account.UserInfoRegisterBean;

import io.reactivex.Flowable;

public interface UserResetPassWordContract {

    interface View extends BaseView {
        @Override
        void hideLoading();

        @Override
        void onError(Throwable throwable);

        void onSuccess(BaseObjectBean<UserInfoRegisterBean> result);

        @Override
        void showLoading();
    }

    interface Model {
        Flowable<BaseObjectBean<UserInfoRegisterBean>> userresetpassword(Context context, Boolean isreqeust, String sign);
    }

    interface Presenter {
        void userresetpassword(Context context, Boolean isreqeust, String sign);
    }
}
