/*
 * Declares Model's getinviteindex as a Flowable of BaseObjectBean<InviteIndexBean>, View's
 * onSuccess as its receiver, and Presenter's getinviteindex as a void method with matching
 * arguments.
 */
package com.valtavel.core.booklib.contract;

import android.content.Context;

import com.valtavel.core.base.BaseView;
import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.bean.InviteIndexBean;

import io.reactivex.Flowable;

public interface InviteIndexContract {

    interface View extends BaseView {
        @Override
        void hideLoading();

        @Override
        void onError(Throwable throwable);

        void onSuccess(BaseObjectBean<InviteIndexBean> result);

        @Override
        void showLoading();
    }

    /**
     * Unlike View, Model and Presenter extend no base interface, so they carry no loading or error
     * methods.
     */
    interface Model  {
        Flowable<BaseObjectBean<InviteIndexBean>> getinviteindex(Context context, Boolean isreqeust, String sign);


    }

    interface Presenter  {
        void getinviteindex(Context context, Boolean isreqeust, String sign);

    }

}
