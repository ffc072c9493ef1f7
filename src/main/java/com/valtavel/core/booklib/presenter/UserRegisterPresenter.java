/*
 * Sends a registration request through UserRegisterModel and passes the
 * BaseObjectBean<UserInfoRegisterBean> reply to the attached view's onSuccess. A call shows
 * loading and subscribes to the model's stream, composed with RxScheduler.Flo_io_main and
 * converted by the view's bindAutoDispose. It ends with hideLoading whether the stream delivers a
 * result or an error.
 */
package com.valtavel.core.booklib.presenter;

import android.content.Context;

import com.valtavel.core.base.BasePresenter;
import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.bean.account.UserInfoRegisterBean;
import com.valtavel.core.booklib.contract.UserRegisterContract;
import com.valtavel.core.booklib.model.UserRegisterModel;
import com.valtavel.core.booklib.net.RxScheduler;

import io.reactivex.functions.Consumer;

public class UserRegisterPresenter extends BasePresenter<UserRegisterContract.View> implements UserRegisterContract.Presenter {
    /**
     * Built in the constructor; the presenter keeps nothing else.
     */
    private UserRegisterContract.Model model;

    public UserRegisterPresenter() {
        model = new UserRegisterModel();
    }

    @Override
    public void userregister(Context ctx, Boolean isasses, String params) {
        if (!isViewAttached()) {
            // No attached view means no loading state and no request.
            return;
        }
        mView.showLoading();
        model.userregister(ctx, isasses, params)
                .compose(RxScheduler.<BaseObjectBean<UserInfoRegisterBean>>Flo_io_main())
                .as(mView.<BaseObjectBean<UserInfoRegisterBean>>bindAutoDispose())
                .subscribe(new Consumer<BaseObjectBean<UserInfoRegisterBean>>() {
                    @Override
                    public void accept(BaseObjectBean<UserInfoRegisterBean> baseObjectBean) throws Exception {
                        mView.onSuccess(baseObjectBean);
                        mView.hideLoading();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The Throwable goes to the view as is, followed by hideLoading.
                        mView.onError(throwable);
                        mView.hideLoading();
                    }
                });
    }
}
