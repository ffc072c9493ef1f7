/*
 * Describes one fetch of ExitAdInfo: the Model method returns a Flowable of
 * BaseObjectBean<ExitAdInfo>, the View is handed that wrapper in onSuccessExitAdInfo, and the
 * Presenter method mirrors the Model's arguments.
 */
package com.valtavel.core.booklib.contract;

import android.content.Context;

import com.valtavel.core.base.BaseView;
import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.bean.ExitAdInfo;

import io.reactivex.Flowable;

public interface ExitAdInfoContract {


    interface View extends BaseView {
        /**
         * As with the other two overrides, this line fails to compile if BaseView stops declaring
         * hideLoading().
         */
        @Override
        void hideLoading();

        @Override
        void onError(Throwable throwable);

        void onSuccessExitAdInfo(BaseObjectBean<ExitAdInfo> result);

        @Override
        void showLoading();
    }

    interface Model  {

        Flowable<BaseObjectBean<ExitAdInfo>> getexitadinfo(Context context, Boolean isreqeust, String sign);


    }

    interface Presenter  {

        void getexitadinfo(Context context, Boolean isreqeust, String sign);

    }

}
