/*
 * Sends a user-info update through the model and reports the result to the attached view. The
 * constructor creates one model, which every call reuses. Each userupdateinfo call shows the
 * loading state and passes the model's stream through the RxScheduler transformer. It binds the
 * subscription to the view's bindAutoDispose, then on success or error hands the result to the
 * view and hides the loading state.
 */
package com.valtavel.core.booklib.presenter;

import android.content.Context;

import com.valtavel.core.base.BasePresenter;
import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.bean.account.UserUpdateInfo;
import com.valtavel.core.booklib.contract.UserUpdateInfoContract;
import com.valtavel.core.booklib.model.UserUpdateInfoModel;
import com.valtavel.core.booklib.net.RxScheduler;

import io.reactivex.functions.Consumer;

public class UserUpdateInfoPresenter extends BasePresenter<UserUpdateInfoContract.View> implements UserUpdateInfoContract.Presenter {
    private UserUpdateInfoContract.Model model;

    public UserUpdateInfoPresenter() {
        model = new UserUpdateInfoModel();
    }

    @Override
    public void userupdateinfo(Context ctx, Boolean isasses, String params) {
        // With no attached view the request is never started, so no loading state is shown and
        // none has to be cleared.
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        // The subscription goes through the view's bindAutoDispose, so the view's lifecycle
        // decides how long it lives.
        model.userupdateinfo(ctx, isasses, params)
                .compose(RxScheduler.<BaseObjectBean<UserUpdateInfo>>Flo_io_main())
                .as(mView.<BaseObjectBean<UserUpdateInfo>>bindAutoDispose())
                .subscribe(new Consumer<BaseObjectBean<UserUpdateInfo>>() {
                    @Override
                    public void accept(BaseObjectBean<UserUpdateInfo> baseObjectBean) throws Exception {
                        // hideLoading also runs in the error branch, so the loading shown above is
                        // cleared on both outcomes.
                        mView.onSuccessUserUpdateInfo(baseObjectBean);
                        mView.hideLoading();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.onError(throwable);
                        mView.hideLoading();
                    }
                });
    }
}
