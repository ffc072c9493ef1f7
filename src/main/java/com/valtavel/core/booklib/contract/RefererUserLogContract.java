/*
 * Model's getrefereruserlog emits a BaseObjectBean<RefererUserLogInfo> through a Flowable, View's
 * onSuccess takes that type, and Presenter's getrefereruserlog mirrors the Model's arguments; it
 * wraps a single object, unlike RefererUserGiftLogContract's BaseArrayBean.
 */
package com.valtavel.core.booklib.contract;

import android.content.Context;

import com.valtavel.core.base.BaseView;
import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.bean.RefererUserLogInfo;

import io.reactivex.Flowable;

public interface RefererUserLogContract {

    interface View extends BaseView {
        @Override
        void hideLoading();

        @Override
        void onError(Throwable throwable);

        void onSuccess(BaseObjectBean<RefererUserLogInfo> result);

        @Override
        void showLoading();
    }

    interface Model  {
        Flowable<BaseObjectBean<RefererUserLogInfo>> getrefereruserlog(Context context, Boolean isreqeust, String sign);


    }

    interface Presenter  {

        /**
         * Returns void; arguments are context, isreqeust and sign.
         */
        void getrefereruserlog(Context context, Boolean isreqeust, String sign);

    }

}
