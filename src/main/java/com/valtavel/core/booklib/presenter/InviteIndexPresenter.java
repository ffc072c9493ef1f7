/*
 * Loads an InviteIndexBean for a book through InviteIndexModel and reports it to the attached
 * view. getinviteindex forwards book_uid, isassess and the Context unchanged and adapts the
 * returned stream with the RxScheduler transformer and the view's bindAutoDispose converter. It
 * subscribes so that onSuccess or onError runs first and hideLoading second.
 */
package com.valtavel.core.booklib.presenter;

import android.content.Context;

import com.valtavel.core.base.BasePresenter;
import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.bean.InviteIndexBean;
import com.valtavel.core.booklib.contract.InviteIndexContract;
import com.valtavel.core.booklib.model.InviteIndexModel;
import com.valtavel.core.booklib.net.RxScheduler;

import io.reactivex.functions.Consumer;

public class InviteIndexPresenter extends BasePresenter<InviteIndexContract.View> implements InviteIndexContract.Presenter {
    /**
     * Built once in the constructor and never reassigned.
     */
    private InviteIndexContract.Model model;

    public InviteIndexPresenter() {
        model = new InviteIndexModel();
    }


    @Override
    public void getinviteindex(Context ctx, Boolean isassess, String book_uid) {
        if (!isViewAttached()) {
            return;
        }
        // Showing loading before the model call keeps the view in the loading state for the whole
        // request, and each consumer below clears it.
        mView.showLoading();
        model.getinviteindex(ctx, isassess, book_uid)
                .compose(RxScheduler.<BaseObjectBean<InviteIndexBean>>Flo_io_main())
                .as(mView.<BaseObjectBean<InviteIndexBean>>bindAutoDispose())
                .subscribe(new Consumer<BaseObjectBean<InviteIndexBean>>() {
                    @Override
                    public void accept(BaseObjectBean<InviteIndexBean> baseObjectBean) throws Exception {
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
