/*
 * Loads task info from UserGzhTaskModel and passes the BaseObjectBean<UserGzhTaskInfo> reply to
 * the attached view's onSuccess. The call sequence is the view check, then showLoading, then the
 * model's stream composed with RxScheduler.Flo_io_main and converted by bindAutoDispose. A
 * subscription follows whose two consumers both finish with hideLoading.
 */
package com.valtavel.core.booklib.presenter;

import android.content.Context;

import com.valtavel.core.base.BasePresenter;
import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.bean.UserGzhTaskInfo;
import com.valtavel.core.booklib.contract.UserGzhTaskContract;
import com.valtavel.core.booklib.model.UserGzhTaskModel;
import com.valtavel.core.booklib.net.RxScheduler;

import io.reactivex.functions.Consumer;

public class UserGzhTaskPresenter extends BasePresenter<UserGzhTaskContract.View> implements UserGzhTaskContract.Presenter {
    /**
     * Built once in the constructor; no other state is kept.
     */
    private UserGzhTaskContract.Model model;

    public UserGzhTaskPresenter() {
        model = new UserGzhTaskModel();
    }

    @Override
    public void getusergzhtask(Context ctx, Boolean isasses, String params) {
        // Returning here skips showLoading too, so no loading state is left to hide.
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        model.getusergzhtask(ctx, isasses, params)
                .compose(RxScheduler.<BaseObjectBean<UserGzhTaskInfo>>Flo_io_main())
                .as(mView.<BaseObjectBean<UserGzhTaskInfo>>bindAutoDispose())
                .subscribe(new Consumer<BaseObjectBean<UserGzhTaskInfo>>() {
                    @Override
                    public void accept(BaseObjectBean<UserGzhTaskInfo> baseObjectBean) throws Exception {
                        mView.onSuccess(baseObjectBean);
                        mView.hideLoading();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The raw Throwable is passed to the view unchanged.
                        mView.onError(throwable);
                        mView.hideLoading();
                    }
                });
    }
}
