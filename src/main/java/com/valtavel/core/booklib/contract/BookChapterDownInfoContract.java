/*
 * Defines View, Presenter and Model for fetching a BookChapter by a postURL string. A class
 * implementing this View beside another whose onSuccess takes a BaseObjectBean could not hold two
 * such onSuccess methods, since both erase to one signature; the distinct success name avoids
 * that.
 */
package com.valtavel.core.booklib.contract;

import android.content.Context;

import com.valtavel.core.base.BaseView;
import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.bean.book.BookChapter;

import io.reactivex.Flowable;

public interface BookChapterDownInfoContract {
    interface View extends BaseView {
        void onSuccessBookChapterDownInfo(BaseObjectBean<BookChapter> bookchapter);
        void onError(Throwable e);
        void showLoading();
        void hideLoading();
    }

    interface Presenter {
        void getbookchapterdowninfo(Context mContext,Boolean flag, String postURL);
    }

    interface Model {
        Flowable<BaseObjectBean<BookChapter>> getbookchapterdowninfo(Context mContext,Boolean flag, String postURL);
    }
}
