/*
 * Declares the request for UserUpdateInfo, imported from the account bean package: Model's
 * getuserupdateinfo returns a Flowable of BaseObjectBean<UserUpdateInfo>, and View's onSuccess
 * accepts that type.
 */
package com.valtavel.core.booklib.contract;

import android.content.Context;

import com.valtavel.core.base.BaseView;
import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.bean.account.UserUpdateInfo;

import io.reactivex.Flowable;

public interface GetUserUpdateInfoContract {

    interface View extends BaseView {
        @Override
        void hideLoading();

        @Override
        void onError(Throwable throwable);

        void onSuccess(BaseObjectBean<UserUpdateInfo> result);

        @Override
        void showLoading();
    }

    interface Model  {

        Flowable<BaseObjectBean<UserUpdateInfo>> getuserupdateinfo(Context context, Boolean isreqeust, String sign);


    }

    interface Presenter  {

        /**
         * Void, and takes context, isreqeust and sign in the Model's order.
         */
        void getuserupdateinfo(Context context, Boolean isreqeust, String sign);

    }

}
