/*
 * Requests a chapter through ChapterInfoNextModel and reports the outcome to the attached view.
 * The call opens the loading state and forwards book_uid, chapter_index, isassess and the Context
 * unchanged to the model. It subscribes to the stream after the RxScheduler transformer and the
 * view's bindAutoDispose converter are applied. Success goes to onChapterInfoNextSuccess and
 * failure goes to onError.
 */
package com.valtavel.core.booklib.presenter;

import android.content.Context;

import com.valtavel.core.base.BasePresenter;
import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.bean.book.BookChapter;
import com.valtavel.core.booklib.contract.ChapterInfoNextContract;
import com.valtavel.core.booklib.model.ChapterInfoNextModel;
import com.valtavel.core.booklib.net.RxScheduler;

import io.reactivex.functions.Consumer;

public class ChapterInfoNextPresenter extends BasePresenter<ChapterInfoNextContract.View> implements ChapterInfoNextContract.Presenter {
    /**
     * Assigned only in the constructor, so each presenter instance builds its own model.
     */
    private ChapterInfoNextContract.Model model;

    public ChapterInfoNextPresenter() {
        model = new ChapterInfoNextModel();
    }


    @Override
    public void getbookchapterinfo(Context ctx, Boolean isassess, String book_uid, String chapter_index) {
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();

        model.getbookchapterinfo(ctx, isassess, book_uid, chapter_index)
                .compose(RxScheduler.<BaseObjectBean<BookChapter>>Flo_io_main())
                .as(mView.<BaseObjectBean<BookChapter>>bindAutoDispose())
                .subscribe(new Consumer<BaseObjectBean<BookChapter>>() {
                    @Override
                    public void accept(BaseObjectBean<BookChapter> baseObjectBean) throws Exception {
                        // If onChapterInfoNextSuccess throws, RxJava cancels the stream and passes
                        // the exception to the error consumer, so hideLoading still runs once.
                        mView.onChapterInfoNextSuccess(baseObjectBean);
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
