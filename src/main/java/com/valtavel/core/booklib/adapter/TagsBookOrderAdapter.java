/*
 * Displays tag strings as TextViews laid out in a row. Each tag gets 12 dp of horizontal padding,
 * a 24 dp height, the toptabdefault background and a 15 dp left gap, except the first tag, which
 * sits flush. Tags come from setTaglist, and a null list counts as no rows. Tapping a tag calls
 * CommandHelper.ToTagActivity with its text.
 */
package com.valtavel.core.booklib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtavel.core.R;
import com.valtavel.core.base.CommandHelper;
import com.valtavel.core.booklib.utility.DisplayUtility;

import java.util.List;

public class TagsBookOrderAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> taglist=null;
    private LayoutInflater inflater;
    private   CommandHelper helper=null;

    public TagsBookOrderAdapter(Context mContext,   CommandHelper helper) {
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
        // Padding, height and margin are set on every bind, not only on inflation, so they
        // override whatever item_tag defines.
        viewHolder.mTextView_tagname.setPadding(DisplayUtility.dip2px(12),0,DisplayUtility.dip2px(12),0);
        // The cast requires the TextView in item_tag to sit inside a LinearLayout.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams)viewHolder.mTextView_tagname.getLayoutParams(); //取控件textView当前的布局参数
        linearParams.height = DisplayUtility.dip2px(24);
        // Position 0 gets no left margin, so the row starts at the edge. With three tags the gaps
        // are 0, 15 and 15 dp. The margin is set in both branches, so a recycled view reused at
        // position 0 does not keep a stale 15 dp.
        if (position==0){
            linearParams.leftMargin=0;
        }else {
            linearParams.leftMargin=DisplayUtility.dip2px(15);
        }

        // The params are handed back so the changed height and margin take effect.
        viewHolder.mTextView_tagname.setLayoutParams(linearParams);
        viewHolder.mTextView_tagname.setBackgroundResource(R.drawable.toptabdefault);
        viewHolder.mTextView_tagname.setText(taglist.get(position));
        view.setTag(viewHolder);
        viewHolder.mTextView_tagname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The tag is read from the current list at click time.
                helper.ToTagActivity(taglist.get(position));
            }
        });
        return view;
    }

    private class ViewHolder {
        private TextView mTextView_tagname;
    }
}
