/*
 * Splits fetching AppUpdateInfo into View, Presenter and Model interfaces; both request methods
 * take a Context, a boxed Boolean flag and one string, which is called pagecode on the Presenter
 * and token on the Model.
 */
package com.valtavel.core.booklib.contract;

import android.content.Context;

import com.valtavel.core.base.BaseView;
import com.valtavel.core.booklib.bean.AppUpdateInfo;
import com.valtavel.core.booklib.bean.BaseObjectBean;

import io.reactivex.Flowable;

public interface AppUpdateInfoContract {
    interface View extends BaseView {
        void onSuccess(BaseObjectBean<AppUpdateInfo> appupdateinfo);
        void onError(Throwable e);
        void showLoading();
        void hideLoading();
    }

    interface Presenter {
        void getappupdateinfo(Context mContext,Boolean flag, String pagecode);
    }

    interface Model {
        Flowable<BaseObjectBean<AppUpdateInfo>> getappupdateinfo(Context mContext,Boolean flag, String token);
    }
}
