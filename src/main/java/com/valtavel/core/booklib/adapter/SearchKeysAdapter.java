/*
 * Supplies a ranked list of search keywords to a list or grid view. The caller hands over a list
 * of strings with setList, and getView turns each string into a row showing its 1-based rank and
 * the text. The first three ranks each get their own background drawable, and every later rank
 * shares a fourth. Tapping a row passes its string to ToTagActivity on the CommandHelper given at
 * construction.
 */
package com.valtavel.core.booklib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valtavel.core.R;
import com.valtavel.core.base.CommandHelper;

import java.util.List;

public class SearchKeysAdapter extends BaseAdapter {

    /**
     * Set only through setList. getCount, getItem and getView all read it directly, so setList
     * must run before the adapter is attached to a view.
     */
    private List<String> list ;
    private LayoutInflater inflater;
    private Context context;
    private CommandHelper helper=null;
    public SearchKeysAdapter(Context c, CommandHelper commandHelper) {
        this.context= c;
        this.helper=commandHelper;
        this.inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
    }

    public void setList(List<String> taglist) {
        this.list=taglist;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled convertView already carries its ViewHolder as its tag, so inflation and
        // findViewById only happen for new rows.
        if (convertView ==null){
            convertView = inflater.inflate(R.layout.griditem_keyslist,null);
            holder=new ViewHolder();
            holder.item_key =(TextView)convertView.findViewById(R.id.item_key);
            holder.item_rank=(TextView)convertView.findViewById(R.id.item_rank);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }
       final String item=list.get(position);
        // Positions 0, 1 and 2 pick styles 1 to 3, and position 3 onward all fall to style 4. For
        // example, position 7 shows rank 8 on style 4.
        if (position==0){
            holder.item_rank.setBackgroundResource(R.drawable.btn_keys_style1);
        }else if (position==1){
            holder.item_rank.setBackgroundResource(R.drawable.btn_keys_style2);
        }else if(position==2){
            holder.item_rank.setBackgroundResource(R.drawable.btn_keys_style3);
        }else {
            holder.item_rank.setBackgroundResource(R.drawable.btn_keys_style4);
        }
        holder.item_rank.setText(String.valueOf(position+1));
        holder.item_key.setText(item);
        // The listener is attached again on every bind, so a recycled row always sends the string
        // for its current position, held in the final item.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                helper.ToTagActivity(item);
            }
        });
        return convertView;
    }


    private class ViewHolder{
        TextView item_key;
        TextView item_rank;
    }
}
