/*
 * MVP contract for the user center page: Model and Presenter take the same context, Boolean flag
 * and sign. The Model's Flowable emits the BaseObjectBean<UserCenterDataBean> that View.onSuccess
 * accepts.
 */
package com.valtavel.core.booklib.contract;

import android.content.Context;

import com.valtavel.core.base.BaseView;
import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.bean.UserCenterDataBean;

import io.reactivex.Flowable;

public interface UserCenterDataContract {

    interface View extends BaseView {
        @Override
        void hideLoading();

        @Override
        void onError(Throwable throwable);

        void onSuccess(BaseObjectBean<UserCenterDataBean> result);

        @Override
        void showLoading();
    }

    interface Model {
        /**
         * UserCenterDataModel passes sign through as the request params.
         */
        Flowable<BaseObjectBean<UserCenterDataBean>> getusercenterdata(Context context, Boolean isreqeust, String sign);
    }

    interface Presenter {
        void getusercenterdata(Context context, Boolean isreqeust, String sign);
    }
}
