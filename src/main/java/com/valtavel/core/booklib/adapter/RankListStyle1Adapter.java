/*
 * Supplies the rows of a list of rank categories, each a RankBean, and marks the one whose rank
 * type matches currentranktype. The caller sets the list and the current type. getView reuses a
 * ViewHolder kept in the tag, then colours the name, its background and an indicator line
 * according to the match.
 */
package com.valtavel.core.booklib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valtavel.core.R;
import com.valtavel.core.booklib.bean.store.RankBean;

import java.util.List;

public class RankListStyle1Adapter extends BaseAdapter {

    private List<RankBean> list;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Compared ignoring case with each item's rank type to pick the highlighted row.
     */
    private String currentranktype = "";

    public RankListStyle1Adapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Like setList, this does not refresh the list; the caller must call notifyDataSetChanged for
     * a new choice to show.
     */
    public void setCurrentranktype(String currentranktype) {
        this.currentranktype = currentranktype;
    }

    public void setList(List<RankBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // Reads list.size() directly, so setList must be called before the adapter is attached.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View item = convertView;
        ViewHolder holder;

        if (item == null) {
            item = inflater.inflate(R.layout.listitem_ranklist_style1, null);
            holder = new ViewHolder();
            holder.item_viewline = item.findViewById(R.id.item_viewline);
            holder.tv_rankname = (TextView) item.findViewById(R.id.item_rankname);
            item.setTag(holder);
        } else {
            holder = (ViewHolder) item.getTag();
        }
        RankBean m = list.get(position);
        // A match gets blue text on white with the indicator line shown; any other row gets dark
        // grey text on the transparent background with the line INVISIBLE, which keeps its space
        // so all rows stay the same height. Both branches set all three views, so a recycled row
        // never keeps a stale selected look.
        if(m.getRanktype().equalsIgnoreCase(currentranktype))
        {
            holder.tv_rankname.setTextColor(context.getResources().getColor(R.color.color_2C95FE));
            holder.tv_rankname.setBackgroundColor(context.getResources().getColor(R.color.white_color));
            holder.item_viewline.setVisibility(View.VISIBLE);
        }else
        {
            holder.tv_rankname.setTextColor(context.getResources().getColor(R.color.color_333333));
            holder.tv_rankname.setBackgroundColor(context.getResources().getColor(R.color.touming_background));
            holder.item_viewline.setVisibility(View.INVISIBLE);
        }
        holder.tv_rankname.setText(m.getRankname());
        return item;
    }

    private class ViewHolder {
        TextView tv_rankname;
        View item_viewline;
    }

}
