/*
 * Each list item supplies its own layout and builds its own view holder from a view, the full item
 * list and a type.
 */
package com.valtavel.core.booklib.Interface;

import android.view.View;

import com.valtavel.core.booklib.holder.BaseViewHolder;

import java.util.List;

public interface  TypeInterface {
    //需要返回对象类型序号
    int getLayout();
    BaseViewHolder createViewHolder(View view, List<TypeInterface> data, int type);
}
