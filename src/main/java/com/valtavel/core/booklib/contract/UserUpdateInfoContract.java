/*
 * MVP contract for updating user info, whose Model emits BaseObjectBean<UserUpdateInfo> through a
 * Flowable.
 */
package com.valtavel.core.booklib.contract;

import android.content.Context;

import com.valtavel.core.base.BaseView;
import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.bean.account.UserUpdateInfo;

import io.reactivex.Flowable;

public interface UserUpdateInfoContract {

    interface View extends BaseView {
        @Override
        void hideLoading();

        @Override
        void onError(Throwable throwable);

        /**
         * Named apart from onSuccess, so a class implementing this View and another with
         * onSuccess(BaseObjectBean<...>) avoids two methods erasing to one signature.
         */
        void onSuccessUserUpdateInfo(BaseObjectBean<UserUpdateInfo> result);

        @Override
        void showLoading();
    }

    interface Model {
        Flowable<BaseObjectBean<UserUpdateInfo>> userupdateinfo(Context context, Boolean isreqeust, String sign);
    }

    interface Presenter {
        void userupdateinfo(Context context, Boolean isreqeust, String sign);
    }
}
