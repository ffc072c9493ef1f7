/*
 * Feeds a grid of watch-video reward cells from VideoListInfo items, showing each item's gold and
 * whether it has been claimed. getList hands back the same list the adapter renders, so a caller
 * can flip an item's selected state and then call notifyDataSetChanged to redraw. Cells are
 * recycled through a ViewHolder kept in the view tag.
 */
package com.valtavel.core.booklib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valtavel.core.R;
import com.valtavel.core.booklib.bean.VideoListInfo;

import java.util.List;

/**
 * 福利页看视频领金币的格子：金币数，已领取的显示已领取
 */
public class VideoListAdapter extends BaseAdapter {

    private List<VideoListInfo> list;
    private LayoutInflater inflater;

    public VideoListAdapter(Context c) {
        this.inflater = LayoutInflater.from(c);
    }

    public List<VideoListInfo> getList() {
        return list;
    }

    public void setList(List<VideoListInfo> dataList) {
        this.list = dataList;
    }

    @Override
    public int getCount() {
        // A null list means an empty grid.
        return list == null ? 0 : list.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.gridview_item_video, null);
            holder = new ViewHolder();
            holder.item_coin = (TextView) convertView.findViewById(R.id.item_coin);
            holder.item_btn = (TextView) convertView.findViewById(R.id.item_btn);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        VideoListInfo info = list.get(position);
        // Gold is shown with a leading plus, so 50 becomes "+50".
        holder.item_coin.setText("+" + info.getGold());
        // Both branches set the text and the background because a recycled cell may still carry
        // the other state from its previous item.
        if (info.isSelected()) {
            holder.item_btn.setText("已领取");
            holder.item_btn.setBackgroundResource(R.drawable.btn_bg_task_n);
        } else {
            holder.item_btn.setText("看视频");
            holder.item_btn.setBackgroundResource(R.drawable.btn_bg_task_s);
        }
        return convertView;
    }

    private class ViewHolder {
        TextView item_coin;
        TextView item_btn;
    }
}
