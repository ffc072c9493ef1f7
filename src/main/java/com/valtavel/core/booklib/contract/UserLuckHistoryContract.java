/*
 * MVP contract for the luck history list, built on BaseArrayBean<UserLuckHistoryInfo> rather than
 * BaseObjectBean. The Model's Flowable emits it and View.onSuccess accepts it, while the
 * Presenter's matching method returns nothing.
 */
package com.valtavel.core.booklib.contract;

import android.content.Context;

import com.valtavel.core.base.BaseView;
import com.valtavel.core.booklib.bean.BaseArrayBean;
import com.valtavel.core.booklib.bean.account.luck.UserLuckHistoryInfo;

import io.reactivex.Flowable;

public interface UserLuckHistoryContract {

    interface View extends BaseView {
        @Override
        void hideLoading();

        @Override
        void onError(Throwable throwable);

        void onSuccess(BaseArrayBean<UserLuckHistoryInfo> result);

        @Override
        void showLoading();
    }

    interface Model {
        Flowable<BaseArrayBean<UserLuckHistoryInfo>> getuserluckhistory(Context context, Boolean isreqeust, String sign);
    }

    interface Presenter {
        void getuserluckhistory(Context context, Boolean isreqeust, String sign);
    }
}
