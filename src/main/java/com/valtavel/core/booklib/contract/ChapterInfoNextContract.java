/*
 * Fetches a BookChapter by chapter_id through the same Model and Presenter signatures as
 * ChapterInfoContract; because its View callback is named onChapterInfoNextSuccess, one class can
 * implement both View interfaces and still receive the two results in separate methods.
 */
package com.valtavel.core.booklib.contract;

import android.content.Context;

import com.valtavel.core.base.BaseView;
import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.bean.book.BookChapter;

import io.reactivex.Flowable;

public interface ChapterInfoNextContract {

    interface View extends BaseView {
        @Override
        void hideLoading();

        void onChapterInfoNextSuccess(BaseObjectBean<BookChapter> result);

        @Override
        void onError(Throwable throwable);

        @Override
        void showLoading();
    }

    interface Model  {

        Flowable<BaseObjectBean<BookChapter>> getbookchapterinfo(Context context, Boolean isreqeust, String sign, String chapter_id);


    }

    interface Presenter {

        void getbookchapterinfo(Context context, Boolean isreqeust, String sign, String chapter_id);

    }

}
