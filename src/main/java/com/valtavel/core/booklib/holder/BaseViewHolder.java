/*
 * A holder base that caches child views by id in a SparseArray, so each id is looked up once per
 * holder. begin() calls the subclass's findView before setViewData.
 */
package com.valtavel.core.booklib.holder;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder{

    private SparseArray<View> views;
    private View itemView;

    public BaseViewHolder(View itemView) {
        super(itemView);
        this.itemView=itemView;
        views=new SparseArray<>();

    }
    @SuppressWarnings("unchecked")
    public <V extends View> V getViewById(int id){
        View view=views.get(id);
        // A null lookup is stored as null, so it is searched again on the next call.
        if (view==null){
            view=itemView.findViewById(id);
            views.put(id,view);
        }
        // Unchecked cast: asking for the wrong view type fails with ClassCastException at the
        // caller.
        return (V) view;
    }
    public void begin(T model, Context mContext){
        findView();
        setViewData(model,mContext);
    }
    public abstract void findView();
    public abstract void setViewData(T model,Context mContext);
}
