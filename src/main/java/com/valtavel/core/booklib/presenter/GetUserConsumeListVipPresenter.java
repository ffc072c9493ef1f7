/*
 * Loads the VIP consume list, a BaseArrayBean of UserConsumeListVipBean, through
 * GetUserConsumeListVipModel and reports it to the attached view. getuserconsumelistvip forwards
 * book_uid, isassess and the Context unchanged and applies the RxScheduler transformer and the
 * view's bindAutoDispose converter. It subscribes with one consumer for the result and one for the
 * error.
 */
package com.valtavel.core.booklib.presenter;

import android.content.Context;

import com.valtavel.core.base.BasePresenter;
import com.valtavel.core.booklib.bean.BaseArrayBean;
import com.valtavel.core.booklib.bean.UserConsumeListVipBean;
import com.valtavel.core.booklib.contract.GetUserConsumeListVipContract;
import com.valtavel.core.booklib.model.GetUserConsumeListVipModel;
import com.valtavel.core.booklib.net.RxScheduler;

import io.reactivex.functions.Consumer;

public class GetUserConsumeListVipPresenter extends BasePresenter<GetUserConsumeListVipContract.View> implements GetUserConsumeListVipContract.Presenter {
    /**
     * Created once in the constructor, and the presenter never swaps its model.
     */
    private GetUserConsumeListVipContract.Model model;

    public GetUserConsumeListVipPresenter() {
        model = new GetUserConsumeListVipModel();
    }


    @Override
    public void getuserconsumelistvip(Context ctx, Boolean isassess, String book_uid) {
        if (!isViewAttached()) {
            return;
        }
        // Loading starts only after the guard passes, and each consumer below ends it with
        // hideLoading.
        mView.showLoading();
        model.getuserconsumelistvip(ctx, isassess, book_uid)
                .compose(RxScheduler.<BaseArrayBean<UserConsumeListVipBean>>Flo_io_main())
                .as(mView.<BaseArrayBean<UserConsumeListVipBean>>bindAutoDispose())
                .subscribe(new Consumer<BaseArrayBean<UserConsumeListVipBean>>() {
                    @Override
                    public void accept(BaseArrayBean<UserConsumeListVipBean> baseObjectBean) throws Exception {
                        // onSuccess receives the whole wrapper and runs before hideLoading.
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
