/*
 * Feeds a grid of earn-money entries, each showing a PicNavBean's image and caption. When a cell
 * is tapped, the bean's recom action runs through one shared CommandHelper. setList only swaps the
 * data reference, so the grid refreshes after notifyDataSetChanged. Cells are recycled through a
 * ViewHolder kept in the view tag.
 */
package com.valtavel.core.booklib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtavel.core.R;
import com.valtavel.core.base.CommandHelper;
import com.valtavel.core.booklib.bean.fuli.PicNavBean;
import com.valtavel.core.booklib.utility.FastClickUtility;
import com.valtavel.core.booklib.utility.GlideUtils;

import java.util.List;

/**
 * 福利页赚钱入口的宫格：图片和文字，点格子执行它的操作（宫格本身没有点击监听）
 */
public class MakeMoneyAdapter extends BaseAdapter {

    private List<PicNavBean> list;
    private LayoutInflater inflater;
    /**
     * A single helper, built from the constructor's context, serves every cell's click.
     */
    private CommandHelper helper;

    public MakeMoneyAdapter(Context c) {
        this.inflater = LayoutInflater.from(c);
        this.helper = new CommandHelper(c, null);
    }

    public void setList(List<PicNavBean> dataList) {
        this.list = dataList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getItem and getView are not asked for positions before
        // setList.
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
            // Inflated with a null parent, so the layout params on the XML root are not applied
            // and the grid supplies its own.
            convertView = inflater.inflate(R.layout.gridview_item_makemoney, null);
            holder = new ViewHolder();
            holder.item_image = (ImageView) convertView.findViewById(R.id.item_image);
            holder.item_title = (TextView) convertView.findViewById(R.id.item_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final PicNavBean bean = list.get(position);
        GlideUtils.load(bean.getImage(), holder.item_image);
        holder.item_title.setText(bean.getText());
        // The listener is replaced on every bind because a recycled cell may now show a different
        // bean; the closure captures this position's bean.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap that comes too soon after another, or a tap on a bean without recom, does
                // nothing.
                if (FastClickUtility.isFastDoubleClick() || bean.getRecom() == null) {
                    return;
                }
                helper.HandleOp(bean.getRecom());
            }
        });
        return convertView;
    }

    private class ViewHolder {
        ImageView item_image;
        TextView item_title;
    }
}
