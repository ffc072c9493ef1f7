/*
 * Runs one request from AppKeFuInfoModel for an attached view and reports back on the main thread.
 * The view sees showLoading first, then either onSuccess or onError, each followed by hideLoading.
 * The request itself runs on the io scheduler. The flag passed as isasses picks the client as
 * RetrofitClient does.
 */
package com.valtavel.core.booklib.presenter;

import android.content.Context;

import com.valtavel.core.base.BasePresenter;
import com.valtavel.core.booklib.bean.AppKeFuInfo;
import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.contract.AppKeFuInfoContract;
import com.valtavel.core.booklib.model.AppKeFuInfoModel;
import com.valtavel.core.booklib.net.RxScheduler;

import io.reactivex.functions.Consumer;

public class AppKeFuInfoPresenter extends BasePresenter<AppKeFuInfoContract.View> implements AppKeFuInfoContract.Presenter {
    /**
     * Only the constructor assigns this field, to the concrete model.
     */
    private AppKeFuInfoContract.Model model;

    public AppKeFuInfoPresenter() {
        model = new AppKeFuInfoModel();
    }

    @Override
    public void getappkefuinfo(Context ctx, Boolean isasses, String params) {
        // Without a view the call does nothing: it shows no loading state, sends no request and
        // makes no callback.
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        model.getappkefuinfo(ctx, isasses, params)
                .compose(RxScheduler.<BaseObjectBean<AppKeFuInfo>>Flo_io_main())
                .as(mView.<BaseObjectBean<AppKeFuInfo>>bindAutoDispose())
                .subscribe(new Consumer<BaseObjectBean<AppKeFuInfo>>() {
                    @Override
                    public void accept(BaseObjectBean<AppKeFuInfo> baseObjectBean) throws Exception {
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
