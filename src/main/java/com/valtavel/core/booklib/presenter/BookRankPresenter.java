/*
 * Loads BookRankBean through BookRankModel for the attached view and switches threads with
 * RxScheduler.Flo_io_main. Loading is shown before the call and hidden after success or failure,
 * so the view does not keep the indicator once a reply arrives.
 */
package com.valtavel.core.booklib.presenter;

import android.content.Context;

import com.valtavel.core.base.BasePresenter;
import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.bean.store.BookRankBean;
import com.valtavel.core.booklib.contract.BookRankContract;
import com.valtavel.core.booklib.model.BookRankModel;
import com.valtavel.core.booklib.net.RxScheduler;

import io.reactivex.functions.Consumer;

public class BookRankPresenter extends BasePresenter<BookRankContract.View> implements BookRankContract.Presenter {
    private BookRankContract.Model model;

    public BookRankPresenter() {
        model = new BookRankModel();
    }

    @Override
    public void getbookrank(Context ctx, Boolean isasses, String params) {
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        // The type argument given to Flo_io_main and bindAutoDispose must match the model's
        // BaseObjectBean<BookRankBean>, or the chain does not compile.
        model.getbookrank(ctx, isasses, params)
                .compose(RxScheduler.<BaseObjectBean<BookRankBean>>Flo_io_main())
                .as(mView.<BaseObjectBean<BookRankBean>>bindAutoDispose())
                .subscribe(new Consumer<BaseObjectBean<BookRankBean>>() {
                    @Override
                    public void accept(BaseObjectBean<BookRankBean> baseObjectBean) throws Exception {
                        mView.onSuccess(baseObjectBean);
                        mView.hideLoading();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // onError comes before hideLoading, as on the success path, so the view
                        // reacts to the failure before the indicator goes.
                        mView.onError(throwable);
                        mView.hideLoading();
                    }
                });
    }
}
