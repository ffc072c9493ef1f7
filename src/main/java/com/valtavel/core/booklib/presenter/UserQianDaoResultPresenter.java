/*
 * Requests a qiandao result from UserQianDaoResultModel and delivers it to the attached view's
 * onSuccessUserQianDaoResult. The reply is typed BaseObjectBean<ReportActionInfo>. The call checks
 * the view, shows loading, and subscribes to the model's stream after the RxScheduler and
 * bindAutoDispose steps. Loading is hidden after the success or error callback.
 */
package com.valtavel.core.booklib.presenter;

import android.content.Context;

import com.valtavel.core.base.BasePresenter;
import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.bean.ReportActionInfo;
import com.valtavel.core.booklib.contract.UserQianDaoResultContract;
import com.valtavel.core.booklib.model.UserQianDaoResultModel;
import com.valtavel.core.booklib.net.RxScheduler;

import io.reactivex.functions.Consumer;

public class UserQianDaoResultPresenter extends BasePresenter<UserQianDaoResultContract.View> implements UserQianDaoResultContract.Presenter {
    /**
     * The only state, set once in the constructor.
     */
    private UserQianDaoResultContract.Model model;

    public UserQianDaoResultPresenter() {
        model = new UserQianDaoResultModel();
    }

    @Override
    public void getuserqiandaoresult(Context ctx, Boolean isasses, String params) {
        // The check precedes showLoading, so a detached view gets neither a loading state nor a
        // request.
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        model.getuserqiandaoresult(ctx, isasses, params)
                .compose(RxScheduler.<BaseObjectBean<ReportActionInfo>>Flo_io_main())
                .as(mView.<BaseObjectBean<ReportActionInfo>>bindAutoDispose())
                .subscribe(new Consumer<BaseObjectBean<ReportActionInfo>>() {
                    @Override
                    public void accept(BaseObjectBean<ReportActionInfo> baseObjectBean) throws Exception {
                        mView.onSuccessUserQianDaoResult(baseObjectBean);
                        mView.hideLoading();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Hiding loading comes after onError, so the view handles the failure
                        // first.
                        mView.onError(throwable);
                        mView.hideLoading();
                    }
                });
    }
}
