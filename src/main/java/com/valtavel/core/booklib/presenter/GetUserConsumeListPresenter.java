/*
 * Loads a user's consume list as a BaseArrayBean of UserConsumeListSubscribeBean through
 * GetUserConsumeListModel and passes it to the attached view. Control runs from the attached-view
 * guard to showLoading, and then to the model with book_uid, isassess and the Context unchanged.
 * The stream passes through the RxScheduler transformer and the view's bindAutoDispose converter
 * and ends in onSuccess or onError, each followed by hideLoading.
 */
package com.valtavel.core.booklib.presenter;

import android.content.Context;

import com.valtavel.core.base.BasePresenter;
import com.valtavel.core.booklib.bean.BaseArrayBean;
import com.valtavel.core.booklib.bean.UserConsumeListSubscribeBean;
import com.valtavel.core.booklib.contract.GetUserConsumeListContract;
import com.valtavel.core.booklib.model.GetUserConsumeListModel;
import com.valtavel.core.booklib.net.RxScheduler;

import io.reactivex.functions.Consumer;

public class GetUserConsumeListPresenter extends BasePresenter<GetUserConsumeListContract.View> implements GetUserConsumeListContract.Presenter {
    private GetUserConsumeListContract.Model model;

    public GetUserConsumeListPresenter() {
        model = new GetUserConsumeListModel();
    }


    @Override
    public void getuserconsumelist(Context ctx, Boolean isassess, String book_uid) {
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        model.getuserconsumelist(ctx, isassess, book_uid)
                .compose(RxScheduler.<BaseArrayBean<UserConsumeListSubscribeBean>>Flo_io_main())
                .as(mView.<BaseArrayBean<UserConsumeListSubscribeBean>>bindAutoDispose())
                .subscribe(new Consumer<BaseArrayBean<UserConsumeListSubscribeBean>>() {
                    @Override
                    public void accept(BaseArrayBean<UserConsumeListSubscribeBean> baseObjectBean) throws Exception {
                        mView.onSuccess(baseObjectBean);
                        mView.hideLoading();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any error from the stream lands here, as does an exception thrown by
                        // onSuccess, since RxJava forwards an exception from a failing success
                        // consumer to this one, and hideLoading then runs once.
                        mView.onError(throwable);
                        mView.hideLoading();
                    }
                });
    }
}
