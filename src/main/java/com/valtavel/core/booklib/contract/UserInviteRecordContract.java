/*
 * MVP contract for the invite record list; unlike the object contracts, its Model's Flowable and
 * View.onSuccess use BaseArrayBean<InviteRecordBean>. The Presenter method takes the same three
 * arguments as the Model method but returns nothing.
 */
package com.valtavel.core.booklib.contract;

import android.content.Context;

import com.valtavel.core.base.BaseView;
import com.valtavel.core.booklib.bean.BaseArrayBean;
import com.valtavel.core.booklib.bean.InviteRecordBean;

import io.reactivex.Flowable;

public interface UserInviteRecordContract {

    interface View extends BaseView {
        @Override
        void hideLoading();

        @Override
        void onError(Throwable throwable);

        void onSuccess(BaseArrayBean<InviteRecordBean> result);

        @Override
        void showLoading();
    }

    interface Model {
        Flowable<BaseArrayBean<InviteRecordBean>> getinviterecord(Context context, Boolean isreqeust, String sign);
    }

    interface Presenter {
        void getusergzhtask(Context context, Boolean isreqeust, String sign);
    }
}
