/*
 * Requests BookShelfTopDataBean through BookShelfTopDataModel and reports it through
 * onSuccessBookShelfTopData, a callback separate from the generic onSuccess. showLoading comes
 * before the request, and hideLoading follows either outcome on the main thread.
 */
package com.valtavel.core.booklib.presenter;

import android.content.Context;

import com.valtavel.core.base.BasePresenter;
import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.bean.BookShelfTopDataBean;
import com.valtavel.core.booklib.contract.BookShelfTopDataContract;
import com.valtavel.core.booklib.model.BookShelfTopDataModel;
import com.valtavel.core.booklib.net.RxScheduler;

import io.reactivex.functions.Consumer;

public class BookShelfTopDataPresenter extends BasePresenter<BookShelfTopDataContract.View> implements BookShelfTopDataContract.Presenter {
    /**
     * Created once per presenter in the constructor; separate presenter instances hold separate
     * models.
     */
    private BookShelfTopDataContract.Model model;

    public BookShelfTopDataPresenter() {
        model = new BookShelfTopDataModel();
    }

    @Override
    public void getbookshelftopdata(Context ctx, Boolean isasses, String params) {
        // With no view attached, no request is made.
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        model.getbookshelftopdata(ctx, isasses, params)
                .compose(RxScheduler.<BaseObjectBean<BookShelfTopDataBean>>Flo_io_main())
                .as(mView.<BaseObjectBean<BookShelfTopDataBean>>bindAutoDispose())
                .subscribe(new Consumer<BaseObjectBean<BookShelfTopDataBean>>() {
                    @Override
                    public void accept(BaseObjectBean<BookShelfTopDataBean> baseObjectBean) throws Exception {
                        // Because this name differs from onSuccess, a view attached next to
                        // presenters that call onSuccess can handle this result on its own.
                        mView.onSuccessBookShelfTopData(baseObjectBean);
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
