/*
 * Declares the request for a book's chapter list keyed by book_id: Model's getbookchapterlist
 * emits BaseObjectBean<BookChapterList> through a Flowable, and View takes that wrapped list in
 * onSuccessChapterList.
 */
package com.valtavel.core.booklib.contract;

import android.content.Context;

import com.valtavel.core.base.BaseView;
import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.bean.book.BookChapterList;

import io.reactivex.Flowable;

public interface ChapterListContract {

    interface View extends BaseView {
        @Override
        void hideLoading();

        @Override
        void onError(Throwable throwable);

        void onSuccessChapterList(BaseObjectBean<BookChapterList> result);

        @Override
        void showLoading();
    }

    interface Model   {

        Flowable<BaseObjectBean<BookChapterList>> getbookchapterlist(Context context, Boolean isreqeust, String sign, String book_id);


    }

    interface Presenter  {

        /**
         * Same arguments as Model's method, with book_id rather than chapter_id as the fourth.
         */
        void getbookchapterlist(Context context, Boolean isreqeust, String sign, String book_id);

    }

}
