/*
 * Requests a BookPageInfo through BookPageModel and reports it to the attached view, wrapping the
 * call in showLoading and hideLoading. The params string passes untouched to the model, and
 * isasses chooses between the base URL client and the CDN one.
 */
package com.valtavel.core.booklib.presenter;

import android.content.Context;

import com.valtavel.core.base.BasePresenter;
import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.bean.BookPageInfo;
import com.valtavel.core.booklib.contract.BookPageContract;
import com.valtavel.core.booklib.model.BookPageModel;
import com.valtavel.core.booklib.net.RxScheduler;

import io.reactivex.functions.Consumer;

public class BookPagePresenter extends BasePresenter<BookPageContract.View> implements BookPageContract.Presenter {
    /**
     * Typed as the contract interface, so the presenter sees only getbookpage; the concrete
     * BookPageModel is built in the constructor.
     */
    private BookPageContract.Model model;

    public BookPagePresenter() {
        model = new BookPageModel();
    }

    @Override
    public void getbookpage(Context ctx, Boolean isasses, String params) {
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        model.getbookpage(ctx, isasses, params)
                .compose(RxScheduler.<BaseObjectBean<BookPageInfo>>Flo_io_main())
                .as(mView.<BaseObjectBean<BookPageInfo>>bindAutoDispose())
                .subscribe(new Consumer<BaseObjectBean<BookPageInfo>>() {
                    @Override
                    public void accept(BaseObjectBean<BookPageInfo> baseObjectBean) throws Exception {
                        // Runs on the main thread; the bean is the parsed response as fastjson
                        // produced it.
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
