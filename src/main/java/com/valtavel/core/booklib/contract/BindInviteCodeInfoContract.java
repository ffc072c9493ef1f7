/*
 * Sets out the interfaces for requesting BindInviteCodeInfo. Success is reported through a View
 * method named BindInviteCodeInfo rather than onSuccess, so implementations must use that exact
 * name; failures go to onError.
 */
package com.valtavel.core.booklib.contract;

import android.content.Context;

import com.valtavel.core.base.BaseView;
import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.bean.BindInviteCodeInfo;

import io.reactivex.Flowable;

public interface BindInviteCodeInfoContract {
    interface View extends BaseView {
        void BindInviteCodeInfo(BaseObjectBean<BindInviteCodeInfo> data);
        void onError(Throwable e);
        void showLoading();
        void hideLoading();
    }

    interface Presenter {
        void getbindinvitecodeinfo(Context mContext,Boolean flag, String pagecode);
    }

    interface Model {
        Flowable<BaseObjectBean<BindInviteCodeInfo>> getbindinvitecodeinfo(Context mContext,Boolean flag, String pagecode);
    }
}
