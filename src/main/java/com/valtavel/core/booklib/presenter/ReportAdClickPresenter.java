/*
 * Reports an ad click through ReportAdClickModel and tells the attached view how it went. The
 * reply is typed BaseObjectBean<String> and goes to onSuccessReportAdClick; a failure goes to
 * onError.
 */
package com.valtavel.core.booklib.presenter;

import android.content.Context;

import com.valtavel.core.base.BasePresenter;
import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.contract.ReportAdClickContract;
import com.valtavel.core.booklib.model.ReportAdClickModel;
import com.valtavel.core.booklib.net.RxScheduler;

import io.reactivex.functions.Consumer;

public class ReportAdClickPresenter extends BasePresenter<ReportAdClickContract.View> implements ReportAdClickContract.Presenter {
    /**
     * Created in the constructor, so every presenter instance owns one model.
     */
    private ReportAdClickContract.Model model;

    public ReportAdClickPresenter() {
        model = new ReportAdClickModel();
    }

    @Override
    public void reportadclick(Context ctx, Boolean isasses, String params) {
        if (!isViewAttached()) {
            return;
        }
        // Calling this twice starts two independent subscriptions, and each one calls hideLoading
        // when it finishes.
        mView.showLoading();
        model.reportadclick(ctx, isasses, params)
                .compose(RxScheduler.<BaseObjectBean<String>>Flo_io_main())
                .as(mView.<BaseObjectBean<String>>bindAutoDispose())
                .subscribe(new Consumer<BaseObjectBean<String>>() {
                    @Override
                    public void accept(BaseObjectBean<String> baseObjectBean) throws Exception {
                        // The view handles the reply before hideLoading runs, so the loading state
                        // lasts through that handling.
                        mView.onSuccessReportAdClick(baseObjectBean);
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
