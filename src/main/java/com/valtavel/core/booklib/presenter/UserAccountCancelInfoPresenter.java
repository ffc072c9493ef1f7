/*
 * Fetches account cancellation info from UserAccountCancelInfoModel and delivers the
 * BaseObjectBean<UserAccountCancelInfo> reply to the view's onSuccessUserAccountCancelInfo. A call
 * checks that the view is attached and shows loading. It then subscribes to the model's stream
 * after composing it with RxScheduler.Flo_io_main and converting it with the view's
 * bindAutoDispose. Loading is hidden after the success or error callback.
 */
package com.valtavel.core.booklib.presenter;

import android.content.Context;

import com.valtavel.core.base.BasePresenter;
import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.bean.account.UserAccountCancelInfo;
import com.valtavel.core.booklib.contract.UserAccountCancelInfoContract;
import com.valtavel.core.booklib.model.UserAccountCancelInfoModel;
import com.valtavel.core.booklib.net.RxScheduler;

import io.reactivex.functions.Consumer;

public class UserAccountCancelInfoPresenter extends BasePresenter<UserAccountCancelInfoContract.View> implements UserAccountCancelInfoContract.Presenter {
    /**
     * One model per presenter, built in the constructor.
     */
    private UserAccountCancelInfoContract.Model model;

    public UserAccountCancelInfoPresenter() {
        model = new UserAccountCancelInfoModel();
    }

    @Override
    public void getuseraccountcancelinfo(Context ctx, Boolean isasses, String params) {
        // The check comes first, so a detached view is never asked to show loading.
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        model.getuseraccountcancelinfo(ctx, isasses, params)
                .compose(RxScheduler.<BaseObjectBean<UserAccountCancelInfo>>Flo_io_main())
                .as(mView.<BaseObjectBean<UserAccountCancelInfo>>bindAutoDispose())
                .subscribe(new Consumer<BaseObjectBean<UserAccountCancelInfo>>() {
                    @Override
                    public void accept(BaseObjectBean<UserAccountCancelInfo> baseObjectBean) throws Exception {
                        mView.onSuccessUserAccountCancelInfo(baseObjectBean);
                        mView.hideLoading();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The view receives the raw Throwable, and loading is hidden after it.
                        mView.onError(throwable);
                        mView.hideLoading();
                    }
                });
    }
}
