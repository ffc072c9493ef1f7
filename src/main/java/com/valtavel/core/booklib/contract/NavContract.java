/*
 * Declares the nav request: Model's getnav emits BaseArrayBean<CategoryBean> via a Flowable, and
 * View's onSuccessNav takes that wrapper, separate from CategoryContract, which uses
 * CategoryListInfo.
 */
package com.valtavel.core.booklib.contract;

import android.content.Context;

import com.valtavel.core.base.BaseView;
import com.valtavel.core.booklib.bean.BaseArrayBean;
import com.valtavel.core.booklib.bean.CategoryBean;

import io.reactivex.Flowable;

public interface NavContract {

    interface View extends BaseView {
        @Override
        void hideLoading();

        @Override
        void onError(Throwable throwable);

        void onSuccessNav(BaseArrayBean<CategoryBean> result);

        @Override
        void showLoading();
    }

    interface Model  {

        Flowable<BaseArrayBean<CategoryBean>> getnav(Context context, Boolean isreqeust, String sign);

    }

    interface Presenter   {

        /**
         * Void, with the Model's three arguments in the same order.
         */
        void getnav(Context context, Boolean isreqeust, String sign);

    }

}
