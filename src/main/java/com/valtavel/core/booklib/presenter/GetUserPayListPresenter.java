/*
 * Fetches the user's pay list as a BaseArrayBean of UserPayListBean through GetUserPayListModel
 * and delivers it to the attached view. The method returns early if no view is attached, and
 * otherwise shows loading and forwards its arguments unchanged. It runs the stream through the
 * RxScheduler transformer and the view's bindAutoDispose converter and calls onSuccess or onError
 * before hideLoading.
 */
package com.valtavel.core.booklib.presenter;

import android.content.Context;

import com.valtavel.core.base.BasePresenter;
import com.valtavel.core.booklib.bean.BaseArrayBean;
import com.valtavel.core.booklib.bean.UserPayListBean;
import com.valtavel.core.booklib.contract.GetUserPayListContract;
import com.valtavel.core.booklib.model.GetUserPayListModel;
import com.valtavel.core.booklib.net.RxScheduler;

import io.reactivex.functions.Consumer;

public class GetUserPayListPresenter extends BasePresenter<GetUserPayListContract.View> implements GetUserPayListContract.Presenter {
    private GetUserPayListContract.Model model;

    public GetUserPayListPresenter() {
        model = new GetUserPayListModel();
    }


    @Override
    public void getuserpaylist(Context ctx, Boolean isassess, String book_uid) {
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        model.getuserpaylist(ctx, isassess, book_uid)
                .compose(RxScheduler.<BaseArrayBean<UserPayListBean>>Flo_io_main())
                .as(mView.<BaseArrayBean<UserPayListBean>>bindAutoDispose())
                .subscribe(new Consumer<BaseArrayBean<UserPayListBean>>() {
                    @Override
                    public void accept(BaseArrayBean<UserPayListBean> baseObjectBean) throws Exception {
                        mView.onSuccess(baseObjectBean);
                        mView.hideLoading();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed stream ends here, as does an exception thrown by onSuccess,
                        // because RxJava hands an exception from a throwing success consumer to
                        // this consumer.
                        mView.onError(throwable);
                        mView.hideLoading();
                    }
                });
    }
}
