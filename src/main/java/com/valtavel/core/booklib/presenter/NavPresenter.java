/*
 * Fetches a BaseArrayBean of CategoryBean through NavModel and delivers it to onSuccessNav on the
 * attached view. Loading is shown before the request and hidden after either outcome. The request
 * runs on Schedulers.io.
 */
package com.valtavel.core.booklib.presenter;

import android.content.Context;

import com.valtavel.core.base.BasePresenter;
import com.valtavel.core.booklib.bean.BaseArrayBean;
import com.valtavel.core.booklib.bean.CategoryBean;
import com.valtavel.core.booklib.contract.NavContract;
import com.valtavel.core.booklib.model.NavModel;
import com.valtavel.core.booklib.net.RxScheduler;

import io.reactivex.functions.Consumer;

public class NavPresenter extends BasePresenter<NavContract.View> implements NavContract.Presenter {
    /**
     * Holds the contract type; the NavModel behind it is made in the constructor.
     */
    private NavContract.Model model;

    public NavPresenter() {
        model = new NavModel();
    }

    @Override
    public void getnav(Context ctx, Boolean isasses, String params) {
        if (!isViewAttached()) {
            // Returning here also skips showLoading, so the view is not left in a loading state.
            return;
        }
        mView.showLoading();
        model.getnav(ctx, isasses, params)
                .compose(RxScheduler.<BaseArrayBean<CategoryBean>>Flo_io_main())
                .as(mView.<BaseArrayBean<CategoryBean>>bindAutoDispose())
                .subscribe(new Consumer<BaseArrayBean<CategoryBean>>() {
                    @Override
                    public void accept(BaseArrayBean<CategoryBean> baseObjectBean) throws Exception {
                        // The callback name onSuccessNav keeps this reply apart from other
                        // onSuccess variants when one view serves several presenters.
                        mView.onSuccessNav(baseObjectBean);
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
