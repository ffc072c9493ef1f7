/*
 * Loads book feeds of a given type through DiscoverModel and passes the list wrapper to the
 * attached view. getbookfeeds forwards type, isasses and the Context unchanged and applies the
 * RxScheduler transformer and the view's bindAutoDispose converter. It then sends the
 * BaseArrayBean of BookFeedsInfo to onDiscoverSuccess or the error to onError, and hides the
 * loading state after either.
 */
package com.valtavel.core.booklib.presenter;

import android.content.Context;

import com.valtavel.core.base.BasePresenter;
import com.valtavel.core.booklib.bean.BaseArrayBean;
import com.valtavel.core.booklib.bean.BookFeedsInfo;
import com.valtavel.core.booklib.contract.DiscoverContract;
import com.valtavel.core.booklib.model.DiscoverModel;
import com.valtavel.core.booklib.net.RxScheduler;

import io.reactivex.functions.Consumer;

public class DiscoverPresenter extends BasePresenter<DiscoverContract.View> implements DiscoverContract.Presenter {
    /**
     * Built in the constructor and never replaced.
     */
    private DiscoverContract.Model model;

    public DiscoverPresenter() {
        model = new DiscoverModel();
    }


    @Override
    public void getbookfeeds(Context ctx, Boolean isasses, String type) {
        if (!isViewAttached()) {
            return;
        }
        // showLoading comes only after the attached-view check, so the guard's early return leaves
        // the view untouched.
        mView.showLoading();
        model.getbookfeeds(ctx, isasses, type)
                .compose(RxScheduler.<BaseArrayBean<BookFeedsInfo>>Flo_io_main())
                .as(mView.<BaseArrayBean<BookFeedsInfo>>bindAutoDispose())
                .subscribe(new Consumer<BaseArrayBean<BookFeedsInfo>>() {
                    @Override
                    public void accept(BaseArrayBean<BookFeedsInfo> baseObjectBean) throws Exception {
                        mView.onDiscoverSuccess(baseObjectBean);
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
