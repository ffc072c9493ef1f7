/*
 * Requests a single chapter for the chapter-list screen and reports it to the attached view.
 * getbookchapterinfo forwards its four arguments unchanged to ChapterInfoChapterListModel and
 * passes the returned stream through the RxScheduler transformer and the view's bindAutoDispose
 * converter. It then subscribes with two consumers: one delivers the BaseObjectBean of BookChapter
 * and the other delivers the error. Each consumer then calls hideLoading to close the loading
 * state opened before the request.
 */
package com.valtavel.core.booklib.presenter;

import android.content.Context;

import com.valtavel.core.base.BasePresenter;
import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.bean.book.BookChapter;
import com.valtavel.core.booklib.contract.ChapterInfoChapterListContract;
import com.valtavel.core.booklib.model.ChapterInfoChapterListModel;
import com.valtavel.core.booklib.net.RxScheduler;

import io.reactivex.functions.Consumer;

public class ChapterInfoChapterListPresenter extends BasePresenter<ChapterInfoChapterListContract.View> implements ChapterInfoChapterListContract.Presenter {
    private ChapterInfoChapterListContract.Model model;

    public ChapterInfoChapterListPresenter() {
        model = new ChapterInfoChapterListModel();
    }


    @Override
    public void getbookchapterinfo(Context ctx, Boolean isassess, String book_uid, String chapter_index) {
        // With no view attached the method returns before showLoading, so no request starts and no
        // callback can reach a missing view.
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
                        mView.onChapterInfoChapterListSuccess(baseObjectBean);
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
