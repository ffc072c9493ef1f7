/*
 * Defines the bookshelf request: both Presenter and Model take a postURL plus a bookshelfcategory
 * string. Its result is a BaseArrayBean of TagBooksInfo rather than a BaseObjectBean, and
 * View.onSuccess takes that array wrapper.
 */
package com.valtavel.core.booklib.contract;

import android.content.Context;

import com.valtavel.core.base.BaseView;
import com.valtavel.core.booklib.bean.BaseArrayBean;
import com.valtavel.core.booklib.bean.TagBooksInfo;

import io.reactivex.Flowable;

public interface BookShelfContract {
    interface View extends BaseView {
        void onSuccess(BaseArrayBean<TagBooksInfo> bookshelfinfo);
        void onError(Throwable e);
        void showLoading();
        void hideLoading();
    }

    interface Presenter {
        void getbookshelfdata(Context mContext,Boolean flag, String postURL,String bookshelfcategory);
    }

    interface Model {
        Flowable<BaseArrayBean<TagBooksInfo>> getbookshelfdata(Context mContext,Boolean flag, String postURL,String bookshelfcategory);
    }
}
