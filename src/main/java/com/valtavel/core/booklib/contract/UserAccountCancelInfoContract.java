/*
 * MVP contract for fetching account cancel details.
 */
package com.valtavel.core.booklib.contract;

import android.content.Context;

import com.valtavel.core.base.BaseView;
import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.bean.account.UserAccountCancelInfo;

import io.reactivex.Flowable;

public interface UserAccountCancelInfoContract {

    interface View extends BaseView {
        @Override
        void hideLoading();

        @Override
        void onError(Throwable throwable);

        /**
         * A distinct name lets one class also implement a View whose onSuccess takes another
         * BaseObjectBean type; two same-named methods that differ only in type arguments erase to
         * one signature and will not compile.
         */
        void onSuccessUserAccountCancelInfo(BaseObjectBean<UserAccountCancelInfo> result);

        @Override
        void showLoading();
    }

    interface Model {
        Flowable<BaseObjectBean<UserAccountCancelInfo>> getuseraccountcancelinfo(Context context, Boolean isreqeust, String sign);
    }

    interface Presenter {
        void getuseraccountcancelinfo(Context context, Boolean isreqeust, String sign);
    }
}
