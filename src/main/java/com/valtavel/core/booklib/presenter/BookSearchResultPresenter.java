/*
 * Sends a request through BookSearchResultModel that still yields a BookSearchBean. The attached
 * view gets showLoading, then onSuccess or onError on the main thread, then hideLoading. Without a
 * view, nothing happens.
 */
package com.valtavel.core.booklib.presenter;

import android.content.Context;

import com.valtavel.core.base.BasePresenter;
import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.bean.BookSearchBean;
import com.valtavel.core.booklib.contract.BookSearchResultContract;
import com.valtavel.core.booklib.model.BookSearchResultModel;
import com.valtavel.core.booklib.net.RxScheduler;

import io.reactivex.functions.Consumer;

public class BookSearchResultPresenter extends BasePresenter<BookSearchResultContract.View> implements BookSearchResultContract.Presenter {
    /**
     * Only the constructor assigns this field, so every call uses the same BookSearchResultModel.
     */
    private BookSearchResultContract.Model model;

    public BookSearchResultPresenter() {
        model = new BookSearchResultModel();
    }

    @Override
    public void getbooksearchresult(Context ctx, Boolean isasses, String params) {
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        model.getbooksearchresult(ctx, isasses, params)
                .compose(RxScheduler.<BaseObjectBean<BookSearchBean>>Flo_io_main())
                .as(mView.<BaseObjectBean<BookSearchBean>>bindAutoDispose())
                .subscribe(new Consumer<BaseObjectBean<BookSearchBean>>() {
                    @Override
                    public void accept(BaseObjectBean<BookSearchBean> baseObjectBean) throws Exception {
                        mView.onSuccess(baseObjectBean);
                        mView.hideLoading();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The Throwable is passed as it is; telling network errors from parse
                        // errors is left to the view.
                        mView.onError(throwable);
                        mView.hideLoading();
                    }
                });
    }
}
