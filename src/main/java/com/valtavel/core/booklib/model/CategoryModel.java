/*
 * Forwards params to the API's getcategory and returns its Flowable of
 * BaseObjectBean<CategoryListInfo> as the contract's Model.
 */
package com.valtavel.core.booklib.model;

import android.content.Context;

import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.bean.CategoryListInfo;
import com.valtavel.core.booklib.contract.CategoryContract;
import com.valtavel.core.booklib.net.RetrofitClient;

import io.reactivex.Flowable;

public class CategoryModel implements CategoryContract.Model {

    @Override
    public Flowable<BaseObjectBean<CategoryListInfo>> getcategory(Context context, Boolean isCache, String params) {
        // Nothing is transformed here; context and isCache serve only to obtain the client
        // instance.
        return RetrofitClient.getInstance(context, isCache).getApi().getcategory(params);
    }
}
