/*
 * Fetches exit ad info for a book through ExitAdInfoModel and reports it to the attached view. The
 * method guards on an attached view, shows loading and forwards book_uid, isasses and the Context
 * unchanged. It subscribes after the RxScheduler transformer and the view's bindAutoDispose
 * converter are applied. onSuccessExitAdInfo or onError is called first and hideLoading second.
 */
package com.valtavel.core.booklib.presenter;

import android.content.Context;

import com.valtavel.core.base.BasePresenter;
import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.bean.ExitAdInfo;
import com.valtavel.core.booklib.contract.ExitAdInfoContract;
import com.valtavel.core.booklib.model.ExitAdInfoModel;
import com.valtavel.core.booklib.net.RxScheduler;

import io.reactivex.functions.Consumer;

public class ExitAdInfoPresenter extends BasePresenter<ExitAdInfoContract.View> implements ExitAdInfoContract.Presenter {
    /**
     * Set once per presenter, in the constructor.
     */
    private ExitAdInfoContract.Model model;

    public ExitAdInfoPresenter() {
        model = new ExitAdInfoModel();
    }


    @Override
    public void getexitadinfo(Context ctx, Boolean isasses, String book_uid) {
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        model.getexitadinfo(ctx, isasses, book_uid)
                .compose(RxScheduler.<BaseObjectBean<ExitAdInfo>>Flo_io_main())
                .as(mView.<BaseObjectBean<ExitAdInfo>>bindAutoDispose())
                .subscribe(new Consumer<BaseObjectBean<ExitAdInfo>>() {
                    @Override
                    public void accept(BaseObjectBean<ExitAdInfo> baseObjectBean) throws Exception {
                        mView.onSuccessExitAdInfo(baseObjectBean);
                        mView.hideLoading();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Reached for a failed stream and also when onSuccessExitAdInfo throws,
                        // since RxJava routes an exception from a throwing success consumer to the
                        // error consumer.
                        mView.onError(throwable);
                        mView.hideLoading();
                    }
                });
    }
}
