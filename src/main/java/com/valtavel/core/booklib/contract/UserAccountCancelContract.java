/*
 * MVP contract for cancelling the account: the Model's Flowable emits
 * BaseObjectBean<UserAccountCancelInfo>, the same wrapped type UserAccountCancelInfoContract
 * fetches. The Presenter takes identical arguments but returns nothing.
 */
package com.valtavel.core.booklib.contract;

import android.content.Context;

import com.valtavel.core.base.BaseView;
import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.bean.account.UserAccountCancelInfo;

import io.reactivex.Flowable;

public interface UserAccountCancelContract {

    interface View extends BaseView {
        @Override
        void hideLoading();

        @Override
        void onError(Throwable throwable);

        void onSuccess(BaseObjectBean<UserAccountCancelInfo> result);

        @Override
        void showLoading();
    }

    interface Model {
        /**
         * UserAccountCancelModel hands isreqeust to RetrofitClient.getInstance as isCache.
         */
        Flowable<BaseObjectBean<UserAccountCancelInfo>> useraccountcancel(Context context, Boolean isreqeust, String sign);
    }

    interface Presenter {
        void useraccountcancel(Context context, Boolean isreqeust, String sign);
    }
}
