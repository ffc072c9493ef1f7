/*
 * Fetches a BaseArrayBean of TagBooksInfo through BookShelfModel. This call takes book_uid as well
 * as params. The attached view is told showLoading, then onSuccess or onError, then hideLoading,
 * with the reply on the main thread.
 */
package com.valtavel.core.booklib.presenter;

import android.content.Context;

import com.valtavel.core.base.BasePresenter;
import com.valtavel.core.booklib.bean.BaseArrayBean;
import com.valtavel.core.booklib.bean.TagBooksInfo;
import com.valtavel.core.booklib.contract.BookShelfContract;
import com.valtavel.core.booklib.model.BookShelfModel;
import com.valtavel.core.booklib.net.RxScheduler;

import io.reactivex.functions.Consumer;

public class BookShelfPresenter extends BasePresenter<BookShelfContract.View> implements BookShelfContract.Presenter {
    private BookShelfContract.Model model;

    public BookShelfPresenter() {
        model = new BookShelfModel();
    }

    @Override
    public void getbookshelfdata(Context ctx, Boolean isasses, String book_uid, String params) {
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        model.getbookshelfdata(ctx, isasses, book_uid, params)
                .compose(RxScheduler.<BaseArrayBean<TagBooksInfo>>Flo_io_main())
                .as(mView.<BaseArrayBean<TagBooksInfo>>bindAutoDispose())
                .subscribe(new Consumer<BaseArrayBean<TagBooksInfo>>() {
                    @Override
                    public void accept(BaseArrayBean<TagBooksInfo> baseObjectBean) throws Exception {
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
