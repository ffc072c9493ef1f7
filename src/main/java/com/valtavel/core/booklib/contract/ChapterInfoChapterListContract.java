/*
 * Defines a chapter lookup keyed by chapter_id: Model's getbookchapterinfo yields a Flowable of
 * BaseObjectBean<BookChapter>, and View receives that type in onChapterInfoChapterListSuccess.
 */
package com.valtavel.core.booklib.contract;

import android.content.Context;

import com.valtavel.core.base.BaseView;
import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.bean.book.BookChapter;

import io.reactivex.Flowable;

public interface ChapterInfoChapterListContract {

    interface View extends BaseView {
        @Override
        void hideLoading();

        void onChapterInfoChapterListSuccess(BaseObjectBean<BookChapter> result);

        @Override
        void onError(Throwable throwable);

        @Override
        void showLoading();
    }

    interface Model  {

        /**
         * ChapterInfoContract and ChapterInfoNextContract declare this same signature; the View
         * success callback name is what differs among the three contracts.
         */
        Flowable<BaseObjectBean<BookChapter>> getbookchapterinfo(Context context, Boolean isreqeust, String sign, String chapter_id);


    }

    interface Presenter  {

        void getbookchapterinfo(Context context, Boolean isreqeust, String sign, String chapter_id);

    }

}
