/*
 * Sends a password reset request through UserResetPassWordModel and hands the reply, a
 * BaseObjectBean<UserInfoRegisterBean>, to the attached view's onSuccess. Each call checks the
 * view, shows loading, and subscribes to the model's stream after RxScheduler.Flo_io_main and
 * bindAutoDispose. Loading is hidden after the success or error callback.
 */
package com.valtavel.core.booklib.presenter;

import android.content.Context;

import com.valtavel.core.base.BasePresenter;
import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.bean.account.UserInfoRegisterBean;
import com.valtavel.core.booklib.contract.UserResetPassWordContract;
import com.valtavel.core.booklib.model.UserResetPassWordModel;
import com.valtavel.core.booklib.net.RxScheduler;

import io.reactivex.functions.Consumer;

public class UserResetPassWordPresenter extends BasePresenter<UserResetPassWordContract.View> implements UserResetPassWordContract.Presenter {
    /**
     * Created in the constructor, so there is one model per presenter.
     */
    private UserResetPassWordContract.Model model;

    public UserResetPassWordPresenter() {
        model = new UserResetPassWordModel();
    }

    @Override
    public void userresetpassword(Context ctx, Boolean isasses, String params) {
        if (!isViewAttached()) {
            return;
        }
        // Repeating the call starts another request, and each finished request calls hideLoading
        // on its own.
        mView.showLoading();
        model.userresetpassword(ctx, isasses, params)
                .compose(RxScheduler.<BaseObjectBean<UserInfoRegisterBean>>Flo_io_main())
                .as(mView.<BaseObjectBean<UserInfoRegisterBean>>bindAutoDispose())
                .subscribe(new Consumer<BaseObjectBean<UserInfoRegisterBean>>() {
                    @Override
                    public void accept(BaseObjectBean<UserInfoRegisterBean> baseObjectBean) throws Exception {
                        // The view processes the reply before loading is hidden.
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
