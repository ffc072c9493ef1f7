/*
 * Declares Model's getrefererusergiftlog as a Flowable of BaseArrayBean<RefererUserGiftLog>,
 * View's onSuccess as receiving that wrapper, and Presenter's getrefererusergiftlog as a void
 * method taking the same three arguments.
 */
package com.valtavel.core.booklib.contract;

import android.content.Context;

import com.valtavel.core.base.BaseView;
import com.valtavel.core.booklib.bean.BaseArrayBean;
import com.valtavel.core.booklib.bean.RefererUserGiftLog;

import io.reactivex.Flowable;

public interface RefererUserGiftLogContract {

    interface View extends BaseView {
        @Override
        void hideLoading();

        @Override
        void onError(Throwable throwable);

        /**
         * Generic type aside, this matches the other BaseArrayBean onSuccess callbacks, which
         * share its erasure.
         */
        void onSuccess(BaseArrayBean<RefererUserGiftLog> result);

        @Override
        void showLoading();
    }

    interface Model  {
        Flowable<BaseArrayBean<RefererUserGiftLog>> getrefererusergiftlog(Context context, Boolean isreqeust, String sign);


    }

    interface Presenter  {

        void getrefererusergiftlog(Context context, Boolean isreqeust, String sign);

    }

}
