/*
 * MVP contract for registering: Model and Presenter share context, Boolean flag and sign. The
 * Model's Flowable emits BaseObjectBean<UserInfoRegisterBean>, the same type
 * UserResetPassWordContract uses and View.onSuccess accepts.
 */
package com.valtavel.core.booklib.contract;

import android.content.Context;

import com.valtavel.core.base.BaseView;
import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.bean.account.UserInfoRegisterBean;

import io.reactivex.Flowable;

public interface UserRegisterContract {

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
        Flowable<BaseObjectBean<UserInfoRegisterBean>> userregister(Context context, Boolean isreqeust, String sign);
    }

    interface Presenter {
        void userregister(Context context, Boolean isreqeust, String sign);
    }
}
