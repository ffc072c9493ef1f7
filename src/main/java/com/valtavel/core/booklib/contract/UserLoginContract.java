/*
 * MVP contract for logging in: the Model returns a Flowable of BaseObjectBean<UserLoginBean>, and
 * View.onSuccess accepts that same type. The Presenter takes context, Boolean flag and sign with
 * no return value.
 */
package com.valtavel.core.booklib.contract;

import android.content.Context;

import com.valtavel.core.base.BaseView;
import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.bean.account.UserLoginBean;

import io.reactivex.Flowable;

public interface UserLoginContract {

    interface View extends BaseView {
        @Override
        void hideLoading();

        @Override
        void onError(Throwable throwable);

        void onSuccess(BaseObjectBean<UserLoginBean> result);

        @Override
        void showLoading();
    }

    interface Model {
        Flowable<BaseObjectBean<UserLoginBean>> userlogin(Context context, Boolean isreqeust, String sign);
    }

    interface Presenter {
        void userlogin(Context context, Boolean isreqeust, String sign);
    }
}
