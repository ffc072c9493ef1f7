/*
 * Loads user center data from UserCenterDataModel and passes the
 * BaseObjectBean<UserCenterDataBean> reply to the attached view's onSuccess. Each call is
 * self-contained, since the presenter keeps only its model. A call checks the view, shows loading,
 * and subscribes to the model's stream through RxScheduler and bindAutoDispose. Loading is hidden
 * after the result or the error.
 */
package com.valtavel.core.booklib.presenter;

import android.content.Context;

import com.valtavel.core.base.BasePresenter;
import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.bean.UserCenterDataBean;
import com.valtavel.core.booklib.contract.UserCenterDataContract;
import com.valtavel.core.booklib.model.UserCenterDataModel;
import com.valtavel.core.booklib.net.RxScheduler;

import io.reactivex.functions.Consumer;

public class UserCenterDataPresenter extends BasePresenter<UserCenterDataContract.View> implements UserCenterDataContract.Presenter {
    private UserCenterDataContract.Model model;

    public UserCenterDataPresenter() {
        model = new UserCenterDataModel();
    }

    @Override
    public void getusercenterdata(Context ctx, Boolean isasses, String params) {
        // Without an attached view, the method returns before any request is made.
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        model.getusercenterdata(ctx, isasses, params)
                .compose(RxScheduler.<BaseObjectBean<UserCenterDataBean>>Flo_io_main())
                .as(mView.<BaseObjectBean<UserCenterDataBean>>bindAutoDispose())
                .subscribe(new Consumer<BaseObjectBean<UserCenterDataBean>>() {
                    @Override
                    public void accept(BaseObjectBean<UserCenterDataBean> baseObjectBean) throws Exception {
                        // The view handles the data before hideLoading runs.
                        mView.onSuccess(baseObjectBean);
                        mView.hideLoading();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failure reaches onError first, then loading is hidden the same way as
                        // on success.
                        mView.onError(throwable);
                        mView.hideLoading();
                    }
                });
    }
}
