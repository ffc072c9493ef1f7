/*
 * Submits user feedback through UserFeedBackModel and reports the result to the attached view. The
 * BaseObjectBean<String> reply goes to onSuccessUserFeedBack and any error goes to onError, each
 * followed by hideLoading.
 */
package com.valtavel.core.booklib.presenter;

import android.content.Context;

import com.valtavel.core.base.BasePresenter;
import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.contract.UserFeedBackContract;
import com.valtavel.core.booklib.model.UserFeedBackModel;
import com.valtavel.core.booklib.net.RxScheduler;

import io.reactivex.functions.Consumer;

public class UserFeedBackPresenter extends BasePresenter<UserFeedBackContract.View> implements UserFeedBackContract.Presenter {
    /**
     * Set in the constructor and shared by every feedback call on this presenter.
     */
    private UserFeedBackContract.Model model;

    public UserFeedBackPresenter() {
        model = new UserFeedBackModel();
    }

    @Override
    public void userfeedback(Context ctx, Boolean isasses, String params) {
        if (!isViewAttached()) {
            return;
        }
        // Two quick calls start two separate requests, and each one hides loading when it
        // finishes.
        mView.showLoading();
        // The stream goes through RxScheduler.Flo_io_main and the view's bindAutoDispose before it
        // is subscribed.
        model.userfeedback(ctx, isasses, params)
                .compose(RxScheduler.<BaseObjectBean<String>>Flo_io_main())
                .as(mView.<BaseObjectBean<String>>bindAutoDispose())
                .subscribe(new Consumer<BaseObjectBean<String>>() {
                    @Override
                    public void accept(BaseObjectBean<String> baseObjectBean) throws Exception {
                        mView.onSuccessUserFeedBack(baseObjectBean);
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
