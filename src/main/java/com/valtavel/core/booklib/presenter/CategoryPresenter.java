/*
 * Loads CategoryListInfo through CategoryModel and hands it to the view's onSuccessCategory. The
 * work runs on the io scheduler and the callbacks on the main thread. Loading is shown before the
 * call and hidden after success or error.
 */
package com.valtavel.core.booklib.presenter;

import android.content.Context;

import com.valtavel.core.base.BasePresenter;
import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.bean.CategoryListInfo;
import com.valtavel.core.booklib.contract.CategoryContract;
import com.valtavel.core.booklib.model.CategoryModel;
import com.valtavel.core.booklib.net.RxScheduler;

import io.reactivex.functions.Consumer;

public class CategoryPresenter extends BasePresenter<CategoryContract.View> implements CategoryContract.Presenter {
    private CategoryContract.Model model;

    public CategoryPresenter() {
        model = new CategoryModel();
    }

    @Override
    public void getcategory(Context ctx, Boolean isasses, String params) {
        // Checked before anything else, so a presenter not yet attached through attachView, or
        // already detached, skips the request.
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        // isasses is forwarded as the model's isCache flag.
        model.getcategory(ctx, isasses, params)
                .compose(RxScheduler.<BaseObjectBean<CategoryListInfo>>Flo_io_main())
                .as(mView.<BaseObjectBean<CategoryListInfo>>bindAutoDispose())
                .subscribe(new Consumer<BaseObjectBean<CategoryListInfo>>() {
                    @Override
                    public void accept(BaseObjectBean<CategoryListInfo> baseObjectBean) throws Exception {
                        mView.onSuccessCategory(baseObjectBean);
                        mView.hideLoading();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failure skips onSuccessCategory entirely; the view learns of it only
                        // through onError.
                        mView.onError(throwable);
                        mView.hideLoading();
                    }
                });
    }
}
