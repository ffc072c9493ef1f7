/*
 * Declares Model's getrightfloatdata as a Flowable of BaseArrayBean<RightFloatDataBean>, View's
 * onSuccessRightFloatData as receiving that wrapper, and Presenter's getrightfloatdata as a void
 * method with the same arguments.
 */
package com.valtavel.core.booklib.contract;

import android.content.Context;

import com.valtavel.core.base.BaseView;
import com.valtavel.core.booklib.bean.BaseArrayBean;
import com.valtavel.core.booklib.bean.RightFloatDataBean;

import io.reactivex.Flowable;

public interface RightFloatDataContract {

    interface View extends BaseView {
        @Override
        void hideLoading();

        @Override
        void onError(Throwable throwable);

        /**
         * Its own name means it does not collide by erasure with the BaseArrayBean onSuccess
         * methods in other Views.
         */
        void onSuccessRightFloatData(BaseArrayBean<RightFloatDataBean> result);

        @Override
        void showLoading();
    }

    interface Model  {
        Flowable<BaseArrayBean<RightFloatDataBean>> getrightfloatdata(Context context, Boolean isreqeust, String sign);


    }

    interface Presenter  {
        void getrightfloatdata(Context context, Boolean isreqeust, String sign);

    }

}
