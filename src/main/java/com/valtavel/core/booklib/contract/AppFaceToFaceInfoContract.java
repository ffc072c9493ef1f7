/*
 * Defines the View, Presenter and Model sides for loading AppFaceToFaceInfoBean. The Model returns
 * an RxJava Flowable of the same BaseObjectBean type that View.onSuccess accepts, so its items can
 * be handed to the View unchanged.
 */
package com.valtavel.core.booklib.contract;

import android.content.Context;

import com.valtavel.core.base.BaseView;
import com.valtavel.core.booklib.bean.AppFaceToFaceInfoBean;
import com.valtavel.core.booklib.bean.BaseObjectBean;

import io.reactivex.Flowable;

public interface AppFaceToFaceInfoContract {
    interface View extends BaseView {
        void onSuccess(BaseObjectBean<AppFaceToFaceInfoBean> appfacetofaceinfo);
        void onError(Throwable e);
        void showLoading();
        void hideLoading();
    }

    interface Presenter {
        void getappfacetofaceinfo(Context mContext,Boolean flag, String pagecode);
    }

    interface Model {
        Flowable<BaseObjectBean<AppFaceToFaceInfoBean>> getappfacetofaceinfo(Context mContext,Boolean flag, String token);
    }
}
