/*
 * Fetches BookRankDataBean through BookRankDataModel and delivers it to the attached view. Each
 * call is independent: two calls in a row send two requests, which may finish in either order, and
 * each ends with its own hideLoading.
 */
package com.valtavel.core.booklib.presenter;

import android.content.Context;

import com.valtavel.core.base.BasePresenter;
import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.bean.store.BookRankDataBean;
import com.valtavel.core.booklib.contract.BookRankDataContract;
import com.valtavel.core.booklib.model.BookRankDataModel;
import com.valtavel.core.booklib.net.RxScheduler;

import io.reactivex.functions.Consumer;

public class BookRankDataPresenter extends BasePresenter<BookRankDataContract.View> implements BookRankDataContract.Presenter {
    private BookRankDataContract.Model model;

    public BookRankDataPresenter() {
        model = new BookRankDataModel();
    }

    @Override
    public void getbookrankdata(Context ctx, Boolean isasses, String params) {
        // An unattached view makes this call a silent no-op; the caller gets no error.
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        // The Retrofit Flowable emits one response and completes, or fails, so at most one of the
        // two consumers below runs per call.
        model.getbookrankdata(ctx, isasses, params)
                .compose(RxScheduler.<BaseObjectBean<BookRankDataBean>>Flo_io_main())
                .as(mView.<BaseObjectBean<BookRankDataBean>>bindAutoDispose())
                .subscribe(new Consumer<BaseObjectBean<BookRankDataBean>>() {
                    @Override
                    public void accept(BaseObjectBean<BookRankDataBean> baseObjectBean) throws Exception {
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
