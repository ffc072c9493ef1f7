/*
 * Shows a list of tag strings, one TextView per tag. Tapping the text opens the tag screen through
 * CommandHelper.ToTagActivity with that tag. The list comes from setTaglist and can be read back
 * with getTaglist. A null list counts as zero rows.
 */
package com.valtavel.core.booklib.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valtavel.core.R;
import com.valtavel.core.base.CommandHelper;

import java.util.List;

public class TagsAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> taglist=null;
    private LayoutInflater inflater;
    private   CommandHelper helper=null;

    public TagsAdapter(Context mContext,Handler mHandler,   CommandHelper helper) {
        this.mContext = mContext;
        this.helper=helper;
        inflater = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
    }
    public List<String> getTaglist() {
        return taglist;
    }

    public void setTaglist(List<String> taglist) {
        this.taglist = taglist;
    }
    @Override
    public int getCount() {
        // A null list yields 0, so the view can be attached before setTaglist is called. getItem
        // and getView are only reached for positions below this count.
        if (taglist==null){
            return 0;
        }else {
            return taglist.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return taglist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // view starts as the recycled row and is replaced only when a new one is inflated.
        View view=convertView;
        final ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder=new ViewHolder();
            view=inflater.inflate(R.layout.item_tag,null);

            viewHolder.mTextView_tagname=(TextView)view.findViewById(R.id.item_tagname);
            view.setTag(viewHolder);
        }else{
            viewHolder=(ViewHolder) view.getTag();
        }
        viewHolder.mTextView_tagname.setText(taglist.get(position));
        view.setTag(viewHolder);
        // The listener reads taglist when the click happens, not at bind time. If setTaglist
        // replaces the list without a rebind, the click sends the new list's entry at that
        // position.
        viewHolder.mTextView_tagname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                helper.ToTagActivity(taglist.get(position));
            }
        });
        return view;
    }

    private class ViewHolder {
        private TextView mTextView_tagname;
    }
}
