/*
 * Fetches a FuLiIndexBean for a book through FuLiIndexModel and reports it to the attached view
 * through onSuccess or onError. The arguments go to the model unchanged, and the stream is adapted
 * by the RxScheduler transformer and the view's bindAutoDispose converter before subscribing. Both
 * consumers end with hideLoading, so the loading state opened at the start is closed on either
 * outcome.
 */
package com.valtavel.core.booklib.presenter;

import android.content.Context;

import com.valtavel.core.base.BasePresenter;
import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.bean.FuLiIndexBean;
import com.valtavel.core.booklib.contract.FuLiIndexContract;
import com.valtavel.core.booklib.model.FuLiIndexModel;
import com.valtavel.core.booklib.net.RxScheduler;

import io.reactivex.functions.Consumer;

public class FuLiIndexPresenter extends BasePresenter<FuLiIndexContract.View> implements FuLiIndexContract.Presenter {
    private FuLiIndexContract.Model model;

    public FuLiIndexPresenter() {
        model = new FuLiIndexModel();
    }


    @Override
    public void getfuliindex(Context ctx, Boolean isassess, String book_uid) {
        // Returns before any request or loading state when no view is attached.
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        model.getfuliindex(ctx, isassess, book_uid)
                .compose(RxScheduler.<BaseObjectBean<FuLiIndexBean>>Flo_io_main())
                .as(mView.<BaseObjectBean<FuLiIndexBean>>bindAutoDispose())
                .subscribe(new Consumer<BaseObjectBean<FuLiIndexBean>>() {
                    @Override
                    public void accept(BaseObjectBean<FuLiIndexBean> baseObjectBean) throws Exception {
                        // The view sees the data before hideLoading is called.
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
