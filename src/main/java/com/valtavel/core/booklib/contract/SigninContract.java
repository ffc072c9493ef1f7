/*
 * Model's getuserqiandaodata returns a Flowable of BaseObjectBean<UserQianDaoInfo>, and View's
 * onSuccess takes that type; unlike the other contracts here, the Model and Presenter methods take
 * no sign argument.
 */
package com.valtavel.core.booklib.contract;

import android.content.Context;

import com.valtavel.core.base.BaseView;
import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.bean.UserQianDaoInfo;

import io.reactivex.Flowable;

public interface SigninContract {

    interface View extends BaseView {
        @Override
        void hideLoading();

        @Override
        void onError(Throwable throwable);

        void onSuccess(BaseObjectBean<UserQianDaoInfo> result);

        @Override
        void showLoading();
    }

    interface Model  {
        Flowable<BaseObjectBean<UserQianDaoInfo>> getuserqiandaodata(Context context, Boolean isreqeust);


    }

    interface Presenter  {
        /**
         * Two arguments, context and isreqeust.
         */
        void getuserqiandaodata(Context context, Boolean isreqeust);

    }

}
