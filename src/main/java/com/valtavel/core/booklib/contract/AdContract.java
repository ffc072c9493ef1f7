/*
 * Groups the View, Presenter and Model interfaces for fetching ad info for a page code. The
 * Presenter's getadinfo returns nothing, so its outcome has to reach the screen through callbacks
 * such as onSuccessAd or onError.
 */
package com.valtavel.core.booklib.contract;

import android.content.Context;

import com.valtavel.core.base.BaseView;
import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.bean.ad.AdInfo;

import io.reactivex.Flowable;

public interface AdContract {
    interface View extends BaseView {
        void onSuccessAd(BaseObjectBean<AdInfo> data);
        void onError(Throwable e);
        void showLoading();
        void hideLoading();
    }

    interface Presenter {
        void getadinfo(Context mContext,Boolean flag, String pagecode);
    }

    interface Model {
        Flowable<BaseObjectBean<AdInfo>> getadinfo(Context mContext,Boolean flag, String pagecode);
    }
}
