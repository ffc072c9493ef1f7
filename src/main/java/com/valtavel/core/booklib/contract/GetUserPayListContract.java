/*
 * Declares Model's getuserpaylist as a Flowable of BaseArrayBean<UserPayListBean>, View's
 * onSuccess as taking that wrapper, and Presenter's getuserpaylist as a void method with the same
 * arguments.
 */
package com.valtavel.core.booklib.contract;

import android.content.Context;

import com.valtavel.core.base.BaseView;
import com.valtavel.core.booklib.bean.BaseArrayBean;
import com.valtavel.core.booklib.bean.UserPayListBean;

import io.reactivex.Flowable;

public interface GetUserPayListContract {

    interface View extends BaseView {
        @Override
        void hideLoading();

        @Override
        void onError(Throwable throwable);

        /**
         * Has the same erasure as the other BaseArrayBean onSuccess callbacks, such as
         * DaiBiLogContract's.
         */
        void onSuccess(BaseArrayBean<UserPayListBean> result);

        @Override
        void showLoading();
    }

    interface Model  {
        Flowable<BaseArrayBean<UserPayListBean>> getuserpaylist(Context context, Boolean isreqeust, String sign);


    }

    interface Presenter  {
        void getuserpaylist(Context context, Boolean isreqeust, String sign);

    }

}
