/*
 * Requests GzhSubScribeInfo for a book through GzhSubScribeInfoModel and delivers the
 * BaseObjectBean wrapper to the attached view. Arguments pass to the model unchanged, and the
 * stream goes through the RxScheduler transformer and the view's bindAutoDispose converter. The
 * subscription reports onSuccess or onError and then calls hideLoading, closing the loading state
 * shown at the start.
 */
package com.valtavel.core.booklib.presenter;

import android.content.Context;

import com.valtavel.core.base.BasePresenter;
import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.bean.GzhSubScribeInfo;
import com.valtavel.core.booklib.contract.GzhSubScribeInfoContract;
import com.valtavel.core.booklib.model.GzhSubScribeInfoModel;
import com.valtavel.core.booklib.net.RxScheduler;

import io.reactivex.functions.Consumer;

public class GzhSubScribeInfoPresenter extends BasePresenter<GzhSubScribeInfoContract.View> implements GzhSubScribeInfoContract.Presenter {
    private GzhSubScribeInfoContract.Model model;

    public GzhSubScribeInfoPresenter() {
        model = new GzhSubScribeInfoModel();
    }


    @Override
    public void getgzhsubscribeinfo(Context ctx, Boolean isassess, String book_uid) {
        // Without an attached view the method does nothing, so there is no loading state and no
        // request.
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        model.getgzhsubscribeinfo(ctx, isassess, book_uid)
                .compose(RxScheduler.<BaseObjectBean<GzhSubScribeInfo>>Flo_io_main())
                .as(mView.<BaseObjectBean<GzhSubScribeInfo>>bindAutoDispose())
                .subscribe(new Consumer<BaseObjectBean<GzhSubScribeInfo>>() {
                    @Override
                    public void accept(BaseObjectBean<GzhSubScribeInfo> baseObjectBean) throws Exception {
                        mView.onSuccess(baseObjectBean);
                        mView.hideLoading();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Also reached when onSuccess throws, since RxJava routes that exception
                        // to the error consumer, so hideLoading still runs.
                        mView.onError(throwable);
                        mView.hideLoading();
                    }
                });
    }
}
