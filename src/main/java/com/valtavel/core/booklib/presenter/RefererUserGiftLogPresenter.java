/*
 * Loads a list-shaped response of RefererUserGiftLog entries, wrapped in BaseArrayBean, from
 * RefererUserGiftLogModel and passes it to the attached view. A call shows loading, then
 * subscribes to the model's stream after the RxScheduler and bindAutoDispose steps. It ends with
 * hideLoading on both the success and the error path.
 */
package com.valtavel.core.booklib.presenter;

import android.content.Context;

import com.valtavel.core.base.BasePresenter;
import com.valtavel.core.booklib.bean.BaseArrayBean;
import com.valtavel.core.booklib.bean.RefererUserGiftLog;
import com.valtavel.core.booklib.contract.RefererUserGiftLogContract;
import com.valtavel.core.booklib.model.RefererUserGiftLogModel;
import com.valtavel.core.booklib.net.RxScheduler;

import io.reactivex.functions.Consumer;

public class RefererUserGiftLogPresenter extends BasePresenter<RefererUserGiftLogContract.View> implements RefererUserGiftLogContract.Presenter {
    private RefererUserGiftLogContract.Model model;

    public RefererUserGiftLogPresenter() {
        model = new RefererUserGiftLogModel();
    }

    /**
     * The three arguments are forwarded to the model unchanged; this class never reads them
     * itself.
     */
    @Override
    public void getrefererusergiftlog(Context ctx, Boolean isasses, String params) {
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        model.getrefererusergiftlog(ctx, isasses, params)
                .compose(RxScheduler.<BaseArrayBean<RefererUserGiftLog>>Flo_io_main())
                .as(mView.<BaseArrayBean<RefererUserGiftLog>>bindAutoDispose())
                .subscribe(new Consumer<BaseArrayBean<RefererUserGiftLog>>() {
                    @Override
                    public void accept(BaseArrayBean<RefererUserGiftLog> baseObjectBean) throws Exception {
                        // The whole BaseArrayBean wrapper goes to the view's generic onSuccess,
                        // not its unpacked entries, and loading is hidden only after the view has
                        // handled it.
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
