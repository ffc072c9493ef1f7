/*
 * MVP contract for the tag book list: Model and Presenter share the context, Boolean flag and sign
 * arguments. Only the Model returns a result, a Flowable of the type View.onSuccess accepts.
 */
package com.valtavel.core.booklib.contract;

import android.content.Context;

import com.valtavel.core.base.BaseView;
import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.bean.TagBookListInfo;

import io.reactivex.Flowable;

public interface TagBookListContract {

    interface View extends BaseView {
        @Override
        void hideLoading();

        @Override
        void onError(Throwable throwable);

        void onSuccess(BaseObjectBean<TagBookListInfo> result);

        @Override
        void showLoading();
    }

    interface Model {
        /**
         * TagBookListModel passes isreqeust to RetrofitClient as its cache flag.
         */
        Flowable<BaseObjectBean<TagBookListInfo>> gettagbooklist(Context context, Boolean isreqeust, String sign);
    }

    interface Presenter {
        void gettagbooklist(Context context, Boolean isreqeust, String sign);
    }
}
