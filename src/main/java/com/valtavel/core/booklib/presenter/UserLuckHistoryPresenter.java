/*
 * Loads luck history as a BaseArrayBean of UserLuckHistoryInfo from UserLuckHistoryModel and gives
 * it to the attached view's onSuccess. Control passes from the attachment check to showLoading,
 * then to the model's stream. That stream is composed with RxScheduler.Flo_io_main, converted by
 * bindAutoDispose, and subscribed with separate consumers for data and errors.
 */
package com.valtavel.core.booklib.presenter;

import android.content.Context;

import com.valtavel.core.base.BasePresenter;
import com.valtavel.core.booklib.bean.BaseArrayBean;
import com.valtavel.core.booklib.bean.account.luck.UserLuckHistoryInfo;
import com.valtavel.core.booklib.contract.UserLuckHistoryContract;
import com.valtavel.core.booklib.model.UserLuckHistoryModel;
import com.valtavel.core.booklib.net.RxScheduler;

import io.reactivex.functions.Consumer;

public class UserLuckHistoryPresenter extends BasePresenter<UserLuckHistoryContract.View> implements UserLuckHistoryContract.Presenter {
    /**
     * Created in the constructor and used for every history request.
     */
    private UserLuckHistoryContract.Model model;

    public UserLuckHistoryPresenter() {
        model = new UserLuckHistoryModel();
    }

    @Override
    public void getuserluckhistory(Context ctx, Boolean isasses, String params) {
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        model.getuserluckhistory(ctx, isasses, params)
                .compose(RxScheduler.<BaseArrayBean<UserLuckHistoryInfo>>Flo_io_main())
                .as(mView.<BaseArrayBean<UserLuckHistoryInfo>>bindAutoDispose())
                .subscribe(new Consumer<BaseArrayBean<UserLuckHistoryInfo>>() {
                    @Override
                    public void accept(BaseArrayBean<UserLuckHistoryInfo> baseObjectBean) throws Exception {
                        // The view receives the whole array wrapper, and an empty list is passed
                        // on like any other.
                        mView.onSuccess(baseObjectBean);
                        mView.hideLoading();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors end the same way, with hideLoading after onError.
                        mView.onError(throwable);
                        mView.hideLoading();
                    }
                });
    }
}
