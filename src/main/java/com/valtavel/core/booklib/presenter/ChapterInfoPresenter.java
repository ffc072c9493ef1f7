/*
 * Loads one chapter by book and index via ChapterInfoModel and hands it to the view. It guards on
 * an attached view, shows loading and runs the model's stream through the RxScheduler transformer
 * and the view's bindAutoDispose converter. It then calls onChapterInfoSuccess or onError,
 * followed by hideLoading.
 */
package com.valtavel.core.booklib.presenter;

import android.content.Context;

import com.valtavel.core.base.BasePresenter;
import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.bean.book.BookChapter;
import com.valtavel.core.booklib.contract.ChapterInfoContract;
import com.valtavel.core.booklib.model.ChapterInfoModel;
import com.valtavel.core.booklib.net.RxScheduler;

import io.reactivex.functions.Consumer;

public class ChapterInfoPresenter extends BasePresenter<ChapterInfoContract.View> implements ChapterInfoContract.Presenter {
    private ChapterInfoContract.Model model;

    public ChapterInfoPresenter() {
        model = new ChapterInfoModel();
    }


    @Override
    public void getbookchapterinfo(Context ctx, Boolean isassess, String book_uid, String chapter_index) {
        if (!isViewAttached()) {
            return;
        }
        // Loading is shown before the request starts, and both consumers below hide it, so a
        // success or an error leaves the view out of the loading state.
        mView.showLoading();
        model.getbookchapterinfo(ctx, isassess, book_uid, chapter_index)
                .compose(RxScheduler.<BaseObjectBean<BookChapter>>Flo_io_main())
                .as(mView.<BaseObjectBean<BookChapter>>bindAutoDispose())
                .subscribe(new Consumer<BaseObjectBean<BookChapter>>() {
                    @Override
                    public void accept(BaseObjectBean<BookChapter> baseObjectBean) throws Exception {
                        mView.onChapterInfoSuccess(baseObjectBean);
                        // hideLoading follows the success callback, so the view receives the data
                        // while it is still in the loading state.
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
