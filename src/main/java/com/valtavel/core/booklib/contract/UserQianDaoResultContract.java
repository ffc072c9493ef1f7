/*
 * MVP contract for the qiandao result, reusing ReportActionInfo, the bean ReportActionModel also
 * returns, as its payload.
 */
package com.valtavel.core.booklib.contract;

import android.content.Context;

import com.valtavel.core.base.BaseView;
import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.bean.ReportActionInfo;

import io.reactivex.Flowable;

public interface UserQianDaoResultContract {

    interface View extends BaseView {
        @Override
        void hideLoading();

        @Override
        void onError(Throwable throwable);

        /**
         * A distinct name keeps this callback from clashing by erasure with another View's
         * onSuccess(BaseObjectBean<...>) in a class that implements both.
         */
        void onSuccessUserQianDaoResult(BaseObjectBean<ReportActionInfo> result);

        @Override
        void showLoading();
    }

    interface Model {
        Flowable<BaseObjectBean<ReportActionInfo>> getuserqiandaoresult(Context context, Boolean isreqeust, String sign);
    }

    interface Presenter {
        void getuserqiandaoresult(Context context, Boolean isreqeust, String sign);
    }
}
