/*
 * Requests BookClassDataBean through BookClassDataModel and hands the result to the view's
 * onSuccessBookClassData rather than the generic onSuccess. Loading is shown before the request
 * and hidden after either outcome. The subscription is made through the view's bindAutoDispose
 * converter.
 */
package com.valtavel.core.booklib.presenter;

import android.content.Context;

import com.valtavel.core.base.BasePresenter;
import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.bean.BookClassDataBean;
import com.valtavel.core.booklib.contract.BookClassDataContract;
import com.valtavel.core.booklib.model.BookClassDataModel;
import com.valtavel.core.booklib.net.RxScheduler;

import io.reactivex.functions.Consumer;

public class BookClassDataPresenter extends BasePresenter<BookClassDataContract.View> implements BookClassDataContract.Presenter {
    private BookClassDataContract.Model model;

    public BookClassDataPresenter() {
        model = new BookClassDataModel();
    }

    @Override
    public void getbookclassdata(Context ctx, Boolean isasses, String params) {
        // Returning before showLoading means an unattached call leaves no loading indicator to
        // hide.
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        model.getbookclassdata(ctx, isasses, params)
                .compose(RxScheduler.<BaseObjectBean<BookClassDataBean>>Flo_io_main())
                .as(mView.<BaseObjectBean<BookClassDataBean>>bindAutoDispose())
                .subscribe(new Consumer<BaseObjectBean<BookClassDataBean>>() {
                    @Override
                    public void accept(BaseObjectBean<BookClassDataBean> baseObjectBean) throws Exception {
                        // Because this success callback has its own name, a screen attached to
                        // several presenters through MultiPresenter receives this result apart
                        // from the others.
                        mView.onSuccessBookClassData(baseObjectBean);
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
