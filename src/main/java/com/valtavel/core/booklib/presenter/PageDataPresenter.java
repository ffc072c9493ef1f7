/*
 * Requests PageData through PageDataModel for the attached view and reports through onSuccess or
 * onError on the main thread, each followed by hideLoading. The presenter holds no result and
 * keeps no record of calls in flight.
 */
package com.valtavel.core.booklib.presenter;

import android.content.Context;

import com.valtavel.core.base.BasePresenter;
import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.bean.PageData;
import com.valtavel.core.booklib.contract.PageDataContract;
import com.valtavel.core.booklib.model.PageDataModel;
import com.valtavel.core.booklib.net.RxScheduler;

import io.reactivex.functions.Consumer;

public class PageDataPresenter extends BasePresenter<PageDataContract.View> implements PageDataContract.Presenter {
    private PageDataContract.Model model;

    public PageDataPresenter() {
        model = new PageDataModel();
    }

    @Override
    public void getpagedata(Context ctx, Boolean isasses, String params) {
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        // With isasses true the request goes to the base URL; with false it uses the CDN URL if
        // one is set, otherwise the base URL.
        model.getpagedata(ctx, isasses, params)
                .compose(RxScheduler.<BaseObjectBean<PageData>>Flo_io_main())
                .as(mView.<BaseObjectBean<PageData>>bindAutoDispose())
                .subscribe(new Consumer<BaseObjectBean<PageData>>() {
                    @Override
                    public void accept(BaseObjectBean<PageData> baseObjectBean) throws Exception {
                        mView.onSuccess(baseObjectBean);
                        mView.hideLoading();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.onError(throwable);
                        // Runs for network, timeout and parse failures alike.
                        mView.hideLoading();
                    }
                });
    }
}
