/*
 * Declares a request for category data: Model's getcategory returns a Flowable of
 * BaseObjectBean<CategoryListInfo>, View's onSuccessCategory takes that type, and Presenter's
 * getcategory takes the same three arguments but returns nothing.
 */
package com.valtavel.core.booklib.contract;

import android.content.Context;

import com.valtavel.core.base.BaseView;
import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.bean.CategoryListInfo;

import io.reactivex.Flowable;

public interface CategoryContract {

    interface View extends BaseView {
        @Override
        void hideLoading();

        @Override
        void onError(Throwable throwable);

        /**
         * Its parameter type matches what Model's getcategory emits.
         */
        void onSuccessCategory(BaseObjectBean<CategoryListInfo> result);

        @Override
        void showLoading();
    }

    interface Model  {
        Flowable<BaseObjectBean<CategoryListInfo>> getcategory(Context context, Boolean isreqeust, String sign);


    }

    interface Presenter   {
        void getcategory(Context context, Boolean isreqeust, String sign);

    }

}
