/*
 * Adapts TypeInterface models to a RecyclerView in which each model supplies its own layout and
 * view holder. getItemViewType records the position and returns the model's layout resource id.
 * onCreateViewHolder then inflates that id and asks the model at the recorded position to build
 * the holder, so holder creation relies on the type query that precedes it.
 */
package com.valtavel.core.booklib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valtavel.core.booklib.Interface.TypeInterface;
import com.valtavel.core.booklib.holder.BaseViewHolder;

import java.util.List;

public class IndexAdapter extends RecyclerView.Adapter<BaseViewHolder>{
    private List<TypeInterface> models;

    private Context context;
    /**
     * -1 means no view type has been requested yet; in that case onCreateViewHolder returns null.
     */
    private int currentPosition = -1;

    public IndexAdapter(Context context) {
        super();
        this.context = context;
    }

    public void setModels(List<TypeInterface> models) {
        this.models = models;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        // The view type is itself a layout resource id, so it is inflated directly.
        View view =  LayoutInflater.from(context).inflate(viewType, parent, false);
        if(currentPosition != -1) {
            return models.get(currentPosition).createViewHolder(view,models,currentPosition);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {

        // Binding hands the model and the context to the holder's begin method.
        holder.begin(models.get(position),context);
    }

    @Override
    public int getItemCount() {
        if(models == null||models.size() == 0)return 0;
        return models.size();
    }

    @Override
    public int getItemViewType(int position) {
        currentPosition = position;
        return models.get(position).getLayout();
    }
}
