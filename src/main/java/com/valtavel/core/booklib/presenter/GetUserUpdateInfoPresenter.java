/*
 * Fetches UserUpdateInfo for the given book_uid through GetUserUpdateInfoModel and hands the
 * BaseObjectBean wrapper to the attached view. The flow runs through the attached-view guard,
 * showLoading, the model call with unchanged arguments, the RxScheduler transformer and the view's
 * bindAutoDispose converter. It ends in onSuccess or onError, each followed by hideLoading.
 */
package com.valtavel.core.booklib.presenter;

import android.content.Context;

import com.valtavel.core.base.BasePresenter;
import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.bean.account.UserUpdateInfo;
import com.valtavel.core.booklib.contract.GetUserUpdateInfoContract;
import com.valtavel.core.booklib.model.GetUserUpdateInfoModel;
import com.valtavel.core.booklib.net.RxScheduler;

import io.reactivex.functions.Consumer;

public class GetUserUpdateInfoPresenter extends BasePresenter<GetUserUpdateInfoContract.View> implements GetUserUpdateInfoContract.Presenter {
    /**
     * Assigned only in the constructor, so each presenter holds one model for its lifetime.
     */
    private GetUserUpdateInfoContract.Model model;

    public GetUserUpdateInfoPresenter() {
        model = new GetUserUpdateInfoModel();
    }


    @Override
    public void getuserupdateinfo(Context ctx, Boolean isassess, String book_uid) {
        if (!isViewAttached()) {
            return;
        }
        // Shown after the guard so an unattached view is never touched, and both consumers below
        // end it.
        mView.showLoading();
        model.getuserupdateinfo(ctx, isassess, book_uid)
                .compose(RxScheduler.<BaseObjectBean<UserUpdateInfo>>Flo_io_main())
                .as(mView.<BaseObjectBean<UserUpdateInfo>>bindAutoDispose())
                .subscribe(new Consumer<BaseObjectBean<UserUpdateInfo>>() {
                    @Override
                    public void accept(BaseObjectBean<UserUpdateInfo> baseObjectBean) throws Exception {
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
