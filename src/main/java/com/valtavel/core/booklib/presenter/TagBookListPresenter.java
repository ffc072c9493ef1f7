/*
 * Loads a tag book list from TagBookListModel and passes the BaseObjectBean<TagBookListInfo> reply
 * to the view's generic onSuccess. Each call runs the same sequence: check that the view is
 * attached, show loading, and subscribe to the model's stream after the RxScheduler and
 * bindAutoDispose steps. Loading is hidden once a result or an error arrives.
 */
package com.valtavel.core.booklib.presenter;

import android.content.Context;

import com.valtavel.core.base.BasePresenter;
import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.bean.TagBookListInfo;
import com.valtavel.core.booklib.contract.TagBookListContract;
import com.valtavel.core.booklib.model.TagBookListModel;
import com.valtavel.core.booklib.net.RxScheduler;

import io.reactivex.functions.Consumer;

public class TagBookListPresenter extends BasePresenter<TagBookListContract.View> implements TagBookListContract.Presenter {
    /**
     * Set once in the constructor; the presenter holds no other state.
     */
    private TagBookListContract.Model model;

    public TagBookListPresenter() {
        model = new TagBookListModel();
    }

    @Override
    public void gettagbooklist(Context ctx, Boolean isasses, String params) {
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        // The Context, the flag and the params string are passed on to the model untouched.
        model.gettagbooklist(ctx, isasses, params)
                .compose(RxScheduler.<BaseObjectBean<TagBookListInfo>>Flo_io_main())
                .as(mView.<BaseObjectBean<TagBookListInfo>>bindAutoDispose())
                .subscribe(new Consumer<BaseObjectBean<TagBookListInfo>>() {
                    @Override
                    public void accept(BaseObjectBean<TagBookListInfo> baseObjectBean) throws Exception {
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
