/*
 * Fetches a BaseObjectBean<AppUpdateInfo> through AppUpdateInfoModel for the attached view. A call
 * shows loading, subscribes on the io scheduler, and delivers onSuccess or onError on the main
 * thread, hiding loading after either outcome. Each call sends a separate request, and the
 * presenter keeps no result.
 */
package com.valtavel.core.booklib.presenter;

import android.content.Context;

import com.valtavel.core.base.BasePresenter;
import com.valtavel.core.booklib.bean.AppUpdateInfo;
import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.contract.AppUpdateInfoContract;
import com.valtavel.core.booklib.model.AppUpdateInfoModel;
import com.valtavel.core.booklib.net.RxScheduler;

import io.reactivex.functions.Consumer;

public class AppUpdateInfoPresenter extends BasePresenter<AppUpdateInfoContract.View> implements AppUpdateInfoContract.Presenter {
    private AppUpdateInfoContract.Model model;

    public AppUpdateInfoPresenter() {
        model = new AppUpdateInfoModel();
    }

    @Override
    public void getappupdateinfo(Context ctx, Boolean isasses, String params) {
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        model.getappupdateinfo(ctx, isasses, params)
                .compose(RxScheduler.<BaseObjectBean<AppUpdateInfo>>Flo_io_main())
                .as(mView.<BaseObjectBean<AppUpdateInfo>>bindAutoDispose())
                .subscribe(new Consumer<BaseObjectBean<AppUpdateInfo>>() {
                    @Override
                    public void accept(BaseObjectBean<AppUpdateInfo> baseObjectBean) throws Exception {
                        mView.onSuccess(baseObjectBean);
                        // hideLoading comes after onSuccess, so the view handles the data while
                        // still in its loading state.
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
