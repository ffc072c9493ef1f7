/*
 * Declares the report request: Model's reportaction returns a Flowable of
 * BaseObjectBean<ReportActionInfo>, View's onSuccessReportAction takes that type, and Presenter's
 * reportaction takes context, isreqeust and sign and returns nothing.
 */
package com.valtavel.core.booklib.contract;

import android.content.Context;

import com.valtavel.core.base.BaseView;
import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.bean.ReportActionInfo;

import io.reactivex.Flowable;

public interface ReportActionContract {


    interface View extends BaseView {
        @Override
        void hideLoading();

        @Override
        void onError(Throwable throwable);

        void onSuccessReportAction(BaseObjectBean<ReportActionInfo> result);

        @Override
        void showLoading();
    }

    interface Model  {
        /**
         * Takes no chapter or book id, just the three common arguments.
         */
        Flowable<BaseObjectBean<ReportActionInfo>> reportaction(Context context, Boolean isreqeust, String sign);


    }

    interface Presenter  {
        void reportaction(Context context, Boolean isreqeust, String sign);

    }

}
