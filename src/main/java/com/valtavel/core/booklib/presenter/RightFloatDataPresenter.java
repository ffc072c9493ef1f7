/*
 * Fetches right float data as a BaseArrayBean of RightFloatDataBean from RightFloatDataModel and
 * hands it to the attached view's onSuccessRightFloatData. Control goes from the view check to
 * showLoading, then to the model's stream. That stream is composed with RxScheduler.Flo_io_main,
 * converted by the view's bindAutoDispose, and subscribed with one consumer for results and one
 * for errors.
 */
package com.valtavel.core.booklib.presenter;

import android.content.Context;

import com.valtavel.core.base.BasePresenter;
import com.valtavel.core.booklib.bean.BaseArrayBean;
import com.valtavel.core.booklib.bean.RightFloatDataBean;
import com.valtavel.core.booklib.contract.RightFloatDataContract;
import com.valtavel.core.booklib.model.RightFloatDataModel;
import com.valtavel.core.booklib.net.RxScheduler;

import io.reactivex.functions.Consumer;

public class RightFloatDataPresenter extends BasePresenter<RightFloatDataContract.View> implements RightFloatDataContract.Presenter {
    private RightFloatDataContract.Model model;

    public RightFloatDataPresenter() {
        model = new RightFloatDataModel();
    }

    @Override
    public void getrightfloatdata(Context ctx, Boolean isasses, String params) {
        // A detached view makes the method a no-op, and no request is made.
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        model.getrightfloatdata(ctx, isasses, params)
                .compose(RxScheduler.<BaseArrayBean<RightFloatDataBean>>Flo_io_main())
                .as(mView.<BaseArrayBean<RightFloatDataBean>>bindAutoDispose())
                .subscribe(new Consumer<BaseArrayBean<RightFloatDataBean>>() {
                    @Override
                    public void accept(BaseArrayBean<RightFloatDataBean> baseObjectBean) throws Exception {
                        mView.onSuccessRightFloatData(baseObjectBean);
                        mView.hideLoading();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Both consumers end with hideLoading, so the loading state ends whether
                        // or not the request succeeds.
                        mView.onError(throwable);
                        mView.hideLoading();
                    }
                });
    }
}
