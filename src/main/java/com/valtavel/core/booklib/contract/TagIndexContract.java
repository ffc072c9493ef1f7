/*
 * MVP contract for the tag index: the View's onSuccess takes the BaseObjectBean<TagIndexInfo> that
 * the Model's Flowable emits, while the Presenter method with the same arguments returns nothing.
 */
package com.valtavel.core.booklib.contract;

import android.content.Context;

import com.valtavel.core.base.BaseView;
import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.bean.TagIndexInfo;

import io.reactivex.Flowable;

public interface TagIndexContract {

    interface View extends BaseView {
        @Override
        void hideLoading();

        @Override
        void onError(Throwable throwable);

        void onSuccess(BaseObjectBean<TagIndexInfo> result);

        @Override
        void showLoading();
    }

    interface Model {
        /**
         * TagIndexModel forwards sign unchanged as the API's params argument.
         */
        Flowable<BaseObjectBean<TagIndexInfo>> gettagindex(Context context, Boolean isreqeust, String sign);
    }

    interface Presenter {
        void gettagindex(Context context, Boolean isreqeust, String sign);
    }
}
