/*
 * Sends an action report through ReportActionModel and delivers the
 * BaseObjectBean<ReportActionInfo> reply to the view's onSuccessReportAction. The presenter keeps
 * no state besides its model, so each call is independent. A call shows loading, runs the model's
 * stream through RxScheduler.Flo_io_main and the view's bindAutoDispose converter, and subscribes.
 */
package com.valtavel.core.booklib.presenter;

import android.content.Context;

import com.valtavel.core.base.BasePresenter;
import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.bean.ReportActionInfo;
import com.valtavel.core.booklib.contract.ReportActionContract;
import com.valtavel.core.booklib.model.ReportActionModel;
import com.valtavel.core.booklib.net.RxScheduler;

import io.reactivex.functions.Consumer;

public class ReportActionPresenter extends BasePresenter<ReportActionContract.View> implements ReportActionContract.Presenter {
    private ReportActionContract.Model model;

    public ReportActionPresenter() {
        model = new ReportActionModel();
    }

    @Override
    public void reportaction(Context ctx, Boolean isasses, String params) {
        // The attachment check comes before showLoading, so a detached view never gets a loading
        // state that would need hiding.
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        model.reportaction(ctx, isasses, params)
                .compose(RxScheduler.<BaseObjectBean<ReportActionInfo>>Flo_io_main())
                .as(mView.<BaseObjectBean<ReportActionInfo>>bindAutoDispose())
                .subscribe(new Consumer<BaseObjectBean<ReportActionInfo>>() {
                    @Override
                    public void accept(BaseObjectBean<ReportActionInfo> baseObjectBean) throws Exception {
                        mView.onSuccessReportAction(baseObjectBean);
                        mView.hideLoading();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors from the model's stream arrive here; the view gets the raw
                        // Throwable, then loading is hidden.
                        mView.onError(throwable);
                        mView.hideLoading();
                    }
                });
    }
}
