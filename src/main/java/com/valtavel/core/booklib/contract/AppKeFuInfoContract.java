/*
 * Declares the three parts used to fetch AppKeFuInfo: a View with success, error and loading
 * callbacks, a void Presenter method, and a Model that returns the result as an RxJava Flowable.
 */
package com.valtavel.core.booklib.contract;

import android.content.Context;

import com.valtavel.core.base.BaseView;
import com.valtavel.core.booklib.bean.AppKeFuInfo;
import com.valtavel.core.booklib.bean.BaseObjectBean;

import io.reactivex.Flowable;

public interface AppKeFuInfoContract {
    interface View extends BaseView {
        void onSuccess(BaseObjectBean<AppKeFuInfo> appkefuinfo);
        void onError(Throwable e);
        void showLoading();
        void hideLoading();
    }

    interface Presenter {
        void getappkefuinfo(Context mContext,Boolean flag, String pagecode);
    }

    interface Model {
        Flowable<BaseObjectBean<AppKeFuInfo>> getappkefuinfo(Context mContext,Boolean flag, String token);
    }
}
