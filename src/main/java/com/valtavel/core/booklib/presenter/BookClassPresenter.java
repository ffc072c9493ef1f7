/*
 * Loads BookClassBean data through BookClassModel for an attached view, with the request on the io
 * scheduler and the reply on the main thread. The view receives showLoading, then onSuccess or
 * onError, then hideLoading.
 */
package com.valtavel.core.booklib.presenter;

import android.content.Context;

import com.valtavel.core.base.BasePresenter;
import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.bean.BookClassBean;
import com.valtavel.core.booklib.contract.BookClassContract;
import com.valtavel.core.booklib.model.BookClassModel;
import com.valtavel.core.booklib.net.RxScheduler;

import io.reactivex.functions.Consumer;

public class BookClassPresenter extends BasePresenter<BookClassContract.View> implements BookClassContract.Presenter {
    private BookClassContract.Model model;

    public BookClassPresenter() {
        model = new BookClassModel();
    }

    @Override
    public void getbookclass(Context ctx, Boolean isasses, String params) {
        if (!isViewAttached()) {
            return;
        }
        // showLoading runs on the calling thread before subscription, while hideLoading runs on
        // the main thread inside the callbacks.
        mView.showLoading();
        model.getbookclass(ctx, isasses, params)
                .compose(RxScheduler.<BaseObjectBean<BookClassBean>>Flo_io_main())
                .as(mView.<BaseObjectBean<BookClassBean>>bindAutoDispose())
                .subscribe(new Consumer<BaseObjectBean<BookClassBean>>() {
                    @Override
                    public void accept(BaseObjectBean<BookClassBean> baseObjectBean) throws Exception {
                        mView.onSuccess(baseObjectBean);
                        mView.hideLoading();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors here include network failures, the 15-second timeouts and
                        // fastjson conversion failures; the view gets the Throwable unchanged.
                        mView.onError(throwable);
                        mView.hideLoading();
                    }
                });
    }
}
