/*
 * Fetches a book's chapter list through ChapterListModel and delivers it to the attached view.
 * getbookchapterlist forwards book_uid, book_source, isasses and the Context unchanged, and
 * applies the RxScheduler transformer and the view's bindAutoDispose converter to the returned
 * stream. It reports the BaseObjectBean of BookChapterList to onSuccessChapterList or the
 * Throwable to onError.
 */
package com.valtavel.core.booklib.presenter;

import android.content.Context;

import com.valtavel.core.base.BasePresenter;
import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.bean.book.BookChapterList;
import com.valtavel.core.booklib.contract.ChapterListContract;
import com.valtavel.core.booklib.model.ChapterListModel;
import com.valtavel.core.booklib.net.RxScheduler;

import io.reactivex.functions.Consumer;

public class ChapterListPresenter extends BasePresenter<ChapterListContract.View> implements ChapterListContract.Presenter {
    private ChapterListContract.Model model;

    public ChapterListPresenter() {
        model = new ChapterListModel();
    }


    @Override
    public void getbookchapterlist(Context ctx, Boolean isasses, String book_uid, String book_source) {
        // If no view is attached, there is no request and no loading indicator.
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        model.getbookchapterlist(ctx, isasses, book_uid, book_source)
                .compose(RxScheduler.<BaseObjectBean<BookChapterList>>Flo_io_main())
                .as(mView.<BaseObjectBean<BookChapterList>>bindAutoDispose())
                .subscribe(new Consumer<BaseObjectBean<BookChapterList>>() {
                    @Override
                    public void accept(BaseObjectBean<BookChapterList> baseObjectBean) throws Exception {
                        mView.onSuccessChapterList(baseObjectBean);
                        mView.hideLoading();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors from the model's stream arrive here, as does any exception thrown
                        // by onSuccessChapterList, and hideLoading then ends the loading state.
                        mView.onError(throwable);
                        mView.hideLoading();
                    }
                });
    }
}
