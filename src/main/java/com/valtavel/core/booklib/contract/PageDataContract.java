/*
 * Model's getpagedata returns a Flowable of BaseObjectBean<PageData>; View's onSuccess accepts
 * that type, and Presenter's getpagedata mirrors the Model's arguments with a void return.
 */
package com.valtavel.core.booklib.contract;

import android.content.Context;

import com.valtavel.core.base.BaseView;
import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.bean.PageData;

import io.reactivex.Flowable;

public interface PageDataContract {

    interface View extends BaseView {
        @Override
        void hideLoading();

        @Override
        void onError(Throwable throwable);

        /**
         * Erases to onSuccess(BaseObjectBean), clashing with the same callback in other Views such
         * as InviteIndexContract's.
         */
        void onSuccess(BaseObjectBean<PageData> result);

        @Override
        void showLoading();
    }

    interface Model  {
        Flowable<BaseObjectBean<PageData>> getpagedata(Context context, Boolean isreqeust, String sign);


    }

    interface Presenter  {
        void getpagedata(Context context, Boolean isreqeust, String sign);

    }

}
