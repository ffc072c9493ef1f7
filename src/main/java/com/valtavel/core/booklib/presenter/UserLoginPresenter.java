/*
 * Sends a login request through UserLoginModel and hands the BaseObjectBean<UserLoginBean> reply
 * to the attached view's onSuccess. Loading is shown before the request and hidden after the
 * success or error callback. Nothing from the reply is kept in the presenter.
 */
package com.valtavel.core.booklib.presenter;

import android.content.Context;

import com.valtavel.core.base.BasePresenter;
import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.bean.account.UserLoginBean;
import com.valtavel.core.booklib.contract.UserLoginContract;
import com.valtavel.core.booklib.model.UserLoginModel;
import com.valtavel.core.booklib.net.RxScheduler;

import io.reactivex.functions.Consumer;

public class UserLoginPresenter extends BasePresenter<UserLoginContract.View> implements UserLoginContract.Presenter {
    private UserLoginContract.Model model;

    /**
     * Each presenter builds its own UserLoginModel here.
     */
    public UserLoginPresenter() {
        model = new UserLoginModel();
    }

    @Override
    public void userlogin(Context ctx, Boolean isasses, String params) {
        // A detached view makes the call a no-op, with no loading and no login request.
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        // The three arguments go to the model as given; the stream then passes through
        // RxScheduler.Flo_io_main and the view's bindAutoDispose.
        model.userlogin(ctx, isasses, params)
                .compose(RxScheduler.<BaseObjectBean<UserLoginBean>>Flo_io_main())
                .as(mView.<BaseObjectBean<UserLoginBean>>bindAutoDispose())
                .subscribe(new Consumer<BaseObjectBean<UserLoginBean>>() {
                    @Override
                    public void accept(BaseObjectBean<UserLoginBean> baseObjectBean) throws Exception {
                        mView.onSuccess(baseObjectBean);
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
