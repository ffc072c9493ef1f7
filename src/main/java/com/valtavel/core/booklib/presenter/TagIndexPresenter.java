/*
 * Retrieves tag index data from TagIndexModel for the attached view. The reply, a
 * BaseObjectBean<TagIndexInfo>, reaches the view's onSuccess, and any failure reaches onError.
 * Loading is shown before the request and hidden after either callback.
 */
package com.valtavel.core.booklib.presenter;

import android.content.Context;

import com.valtavel.core.base.BasePresenter;
import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.bean.TagIndexInfo;
import com.valtavel.core.booklib.contract.TagIndexContract;
import com.valtavel.core.booklib.model.TagIndexModel;
import com.valtavel.core.booklib.net.RxScheduler;

import io.reactivex.functions.Consumer;

public class TagIndexPresenter extends BasePresenter<TagIndexContract.View> implements TagIndexContract.Presenter {
    private TagIndexContract.Model model;

    public TagIndexPresenter() {
        model = new TagIndexModel();
    }

    @Override
    public void gettagindex(Context ctx, Boolean isasses, String params) {
        // Returning early here means nothing is shown and no request is made when no view is
        // attached.
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        // The model's stream is composed with RxScheduler.Flo_io_main and then converted by the
        // view's bindAutoDispose before subscribing.
        model.gettagindex(ctx, isasses, params)
                .compose(RxScheduler.<BaseObjectBean<TagIndexInfo>>Flo_io_main())
                .as(mView.<BaseObjectBean<TagIndexInfo>>bindAutoDispose())
                .subscribe(new Consumer<BaseObjectBean<TagIndexInfo>>() {
                    @Override
                    public void accept(BaseObjectBean<TagIndexInfo> baseObjectBean) throws Exception {
                        // Success goes to the generic onSuccess with the whole wrapper.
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
