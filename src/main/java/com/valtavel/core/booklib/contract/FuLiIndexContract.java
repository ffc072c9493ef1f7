/*
 * Declares Model's getfuliindex as a Flowable of BaseObjectBean<FuLiIndexBean> and View's
 * onSuccess as the receiver of that type, with Presenter's getfuliindex taking the same three
 * arguments and returning void.
 */
package com.valtavel.core.booklib.contract;

import android.content.Context;

import com.valtavel.core.base.BaseView;
import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.bean.FuLiIndexBean;

import io.reactivex.Flowable;

public interface FuLiIndexContract {

    interface View extends BaseView {
        @Override
        void hideLoading();

        @Override
        void onError(Throwable throwable);

        void onSuccess(BaseObjectBean<FuLiIndexBean> result);

        @Override
        void showLoading();
    }

    interface Model  {
        /**
         * Context comes first, then the Boolean isreqeust, which as a wrapper type can be null.
         */
        Flowable<BaseObjectBean<FuLiIndexBean>> getfuliindex(Context context, Boolean isreqeust, String sign);


    }

    interface Presenter  {
        void getfuliindex(Context context, Boolean isreqeust, String sign);

    }

}
