/*
 * Declares the contract for fetching one BookChapter by chapter_id: Model returns a Flowable of
 * BaseObjectBean<BookChapter>, Presenter takes the same four arguments without returning a value,
 * and View gets the wrapped chapter in onChapterInfoSuccess.
 */
package com.valtavel.core.booklib.contract;

import android.content.Context;

import com.valtavel.core.base.BaseView;
import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.bean.book.BookChapter;

import io.reactivex.Flowable;

public interface ChapterInfoContract {

    interface View extends BaseView {
        @Override
        void hideLoading();

        void onChapterInfoSuccess(BaseObjectBean<BookChapter> result);

        @Override
        void onError(Throwable throwable);

        @Override
        void showLoading();
    }

    interface Model  {

        /**
         * Argument order is context, isreqeust, sign, chapter_id, the same as Presenter's
         * getbookchapterinfo.
         */
        Flowable<BaseObjectBean<BookChapter>> getbookchapterinfo(Context context, Boolean isreqeust, String sign, String chapter_id);


    }

    interface Presenter {

        void getbookchapterinfo(Context context, Boolean isreqeust, String sign, String chapter_id);

    }

}
