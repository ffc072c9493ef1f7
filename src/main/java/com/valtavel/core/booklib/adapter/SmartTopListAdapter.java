/*
 * Renders a strip of book covers in which one chosen entry is drawn larger. The caller supplies
 * BookInfo items with setList and marks the highlighted index with setSelectItem. getView then
 * sizes each cover from that index: 80×112 dp for the selected row and 50×70 dp for every other
 * row, both a 5:7 ratio. Images load through GlideUtils with corner radius 4.
 */
package com.valtavel.core.booklib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtavel.core.R;
import com.valtavel.core.booklib.bean.BookInfo;
import com.valtavel.core.booklib.utility.DisplayUtility;
import com.valtavel.core.booklib.utility.GlideUtils;

import java.util.List;

public class SmartTopListAdapter extends BaseAdapter {

    private List<BookInfo> list=null;
    private LayoutInflater inflater;
    private Context context;
    public SmartTopListAdapter(Context c) {
        this.context=c;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setList(List<BookInfo> list) {
        this.list=list;
    }
    /**
     * Index of the highlighted row. It starts at 0, so the first cover is enlarged before any
     * selection is made.
     */
    private int selectItem=0;

    public void setSelectItem(int item) {
        // An equal value returns without redrawing. A new value calls notifyDataSetChanged, so
        // every visible row is rebound and resized.
        if (this.selectItem != item) {
            this.selectItem = item;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView ==null){
            convertView = inflater.inflate(R.layout.listitem_smartbooktoplist,null);
            holder=new ViewHolder();
            holder.item_bookcover =(ImageView)convertView.findViewById(R.id.item_bookcover);
            holder.item_text=(TextView)convertView.findViewById(R.id.item_text);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }
        GlideUtils.loadradius(list.get(position).getBookimg(),holder.item_bookcover,4);
        // The cast requires the cover's parent in listitem_smartbooktoplist to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)holder.item_bookcover.getLayoutParams();
       // Both branches set width and height, so a recycled view that was once the large cover
       // shrinks back when it is bound to another position.
       if (selectItem==position) {
           params.width= DisplayUtility.dip2px(80);
           params.height=DisplayUtility.dip2px(112);
       }else {
           params.width=DisplayUtility.dip2px(50);
           params.height=DisplayUtility.dip2px(70);
       }
        //重新设置该控件的属性
        holder.item_bookcover.setLayoutParams(params);

        return convertView;
    }


    private class ViewHolder{
        ImageView item_bookcover;
        TextView item_text;
    }
}
