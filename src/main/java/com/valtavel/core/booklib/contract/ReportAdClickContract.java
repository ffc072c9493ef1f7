/*
 * Model's reportadclick emits BaseObjectBean<String> through a Flowable, and View's
 * onSuccessReportAdClick accepts that; Presenter's reportadclick takes the same arguments and
 * returns void.
 */
package com.valtavel.core.booklib.contract;

import android.content.Context;

import com.valtavel.core.base.BaseView;
import com.valtavel.core.booklib.bean.BaseObjectBean;

import io.reactivex.Flowable;

public interface ReportAdClickContract {

    interface View extends BaseView {
        @Override
        void hideLoading();

        @Override
        void onError(Throwable throwable);

        /**
         * Its distinct name keeps it apart from onSuccessGetPhoneVerifyCode, which takes the same
         * BaseObjectBean<String>.
         */
        void onSuccessReportAdClick(BaseObjectBean<String> result);

        @Override
        void showLoading();
    }

    interface Model  {
        Flowable<BaseObjectBean<String>> reportadclick(Context context, Boolean isreqeust, String sign);


    }

    interface Presenter {
        void reportadclick(Context context, Boolean isreqeust, String sign);
    }

}
