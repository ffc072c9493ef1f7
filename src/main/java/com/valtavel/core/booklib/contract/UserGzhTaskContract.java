/*
 * MVP contract for the gzh task: the Model's Flowable emits BaseObjectBean<UserGzhTaskInfo>, which
 * View.onSuccess receives. The Presenter mirrors the Model's arguments without a return value.
 */
package com.valtavel.core.booklib.contract;

import android.content.Context;

import com.valtavel.core.base.BaseView;
import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.bean.UserGzhTaskInfo;

import io.reactivex.Flowable;

public interface UserGzhTaskContract {

    interface View extends BaseView {
        @Override
        void hideLoading();

        @Override
        void onError(Throwable throwable);

        void onSuccess(BaseObjectBean<UserGzhTaskInfo> result);

        @Override
        void showLoading();
    }

    interface Model {
        /**
         * UserGzhTaskModel gives isreqeust to RetrofitClient.getInstance as its cache flag.
         */
        Flowable<BaseObjectBean<UserGzhTaskInfo>> getusergzhtask(Context context, Boolean isreqeust, String sign);
    }

    interface Presenter {
        void getusergzhtask(Context context, Boolean isreqeust, String sign);
    }
}
