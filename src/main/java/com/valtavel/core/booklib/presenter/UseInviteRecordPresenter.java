/*
 * Loads invite records, as a BaseArrayBean of InviteRecordBean, from UserInviteRecordModel and
 * passes them to the attached view. The presenter method getusergzhtask delegates to the model's
 * getinviterecord. The flow is the view check, showLoading, and the model's stream through
 * RxScheduler and bindAutoDispose, then onSuccess or onError followed by hideLoading.
 */
package com.valtavel.core.booklib.presenter;

import android.content.Context;

import com.valtavel.core.base.BasePresenter;
import com.valtavel.core.booklib.bean.BaseArrayBean;
import com.valtavel.core.booklib.bean.InviteRecordBean;
import com.valtavel.core.booklib.contract.UserInviteRecordContract;
import com.valtavel.core.booklib.model.UserInviteRecordModel;
import com.valtavel.core.booklib.net.RxScheduler;

import io.reactivex.functions.Consumer;

public class UseInviteRecordPresenter extends BasePresenter<UserInviteRecordContract.View> implements UserInviteRecordContract.Presenter {
    /**
     * Created in the constructor; this model is the only source of invite records in this class.
     */
    private UserInviteRecordContract.Model model;

    public UseInviteRecordPresenter() {
        model = new UserInviteRecordModel();
    }

    @Override
    public void getusergzhtask(Context ctx, Boolean isasses, String params) {
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        model.getinviterecord(ctx, isasses, params)
                .compose(RxScheduler.<BaseArrayBean<InviteRecordBean>>Flo_io_main())
                .as(mView.<BaseArrayBean<InviteRecordBean>>bindAutoDispose())
                .subscribe(new Consumer<BaseArrayBean<InviteRecordBean>>() {
                    @Override
                    public void accept(BaseArrayBean<InviteRecordBean> baseObjectBean) throws Exception {
                        // The whole array wrapper goes to onSuccess before loading is hidden.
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
