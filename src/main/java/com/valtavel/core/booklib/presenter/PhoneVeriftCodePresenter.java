/*
 * Requests a phone verification code through PhoneVerifyCodeModel and reports the outcome to the
 * attached view. The view is told to show loading. The model's stream is composed with
 * RxScheduler's Flo_io_main transformer, converted with the view's bindAutoDispose, and
 * subscribed. The result or the error is handed to the view, and loading is hidden afterwards in
 * either case.
 */
package com.valtavel.core.booklib.presenter;

import android.content.Context;

import com.valtavel.core.base.BasePresenter;
import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.contract.PhoneVerifyCodeContract;
import com.valtavel.core.booklib.model.PhoneVerifyCodeModel;
import com.valtavel.core.booklib.net.RxScheduler;

import io.reactivex.functions.Consumer;

public class PhoneVeriftCodePresenter extends BasePresenter<PhoneVerifyCodeContract.View> implements PhoneVerifyCodeContract.Presenter {
    /**
     * Built once in the constructor and used by every request; nothing in this class replaces it.
     */
    private PhoneVerifyCodeContract.Model model;

    public PhoneVeriftCodePresenter() {
        model = new PhoneVerifyCodeModel();
    }

    @Override
    public void getphoneverifycode(Context ctx, Boolean isasses, String params) {
        // Without an attached view, nothing is shown and no request is made.
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        model.getphoneverifycode(ctx, isasses, params)
                .compose(RxScheduler.<BaseObjectBean<String>>Flo_io_main())
                .as(mView.<BaseObjectBean<String>>bindAutoDispose())
                .subscribe(new Consumer<BaseObjectBean<String>>() {
                    @Override
                    public void accept(BaseObjectBean<String> baseObjectBean) throws Exception {
                        mView.onSuccessGetPhoneVerifyCode(baseObjectBean);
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
