/*
 * Binds recommendation entries to list rows, each showing one line of text in which the part
 * between '$' markers is shown in red. The caller must supply the list through setList before the
 * adapter is attached, because getCount reads its size directly. Each bound row gets a click
 * listener that builds a fresh BookShelfTopRecom from the item's operation and parameter and
 * passes it to the shared CommandHelper.
 */
package com.valtavel.core.booklib.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valtavel.core.R;
import com.valtavel.core.base.CommandHelper;
import com.valtavel.core.booklib.bean.BookShelfTopRecom;
import com.valtavel.core.booklib.utility.StringUtility;

import java.util.List;

/**
 * 推荐列表适配器
 *
 */
public class ActionListAdapter extends BaseAdapter {
    private Context context;
    private List<BookShelfTopRecom> list;
    private LayoutInflater inflater;
    private CommandHelper helper = null;

    public ActionListAdapter(Context context, CommandHelper helper) {
        this.context = context;
        this.helper = helper;
        // The inflater is fetched once here and reused by every getView call.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setList(List<BookShelfTopRecom> list) {
        this.list = list;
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
        ViewHolder holder = null;
        // A new row is inflated and its TextView is cached in a holder stored as the tag. A
        // recycled row hands back that cached holder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listitem_actionlist, null);
            holder = new ViewHolder();
            holder.item_name = (TextView) convertView.findViewById(R.id.item_name);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (list != null && list.size() > 0) {
            final BookShelfTopRecom item = list.get(position);

            if (item != null) {
                String text = item.getRecomText();
                // 两个$之间的文字标红显示
                if (text.contains("$")){
                    int first = StringUtility.getPosition(text, '$', 1);
                    int last = StringUtility.getPosition(text, '$', 2);
                    // Every '$' is stripped, not only the two markers. The span start is then
                    // moved back by one and the end by two, one for each marker removed before
                    // that point. When last is 0, the red span runs to the end of the text.
                    text = text.replace("$","");
                    SpannableStringBuilder spanStr = null;
                    if (0 == last){
                        spanStr = StringUtility.changestrpartcolor(text,first - 1, text.length(),
                                Color.RED);
                    }else {
                        spanStr = StringUtility.changestrpartcolor(text,first - 1, last - 2,
                                Color.RED);
                    }
                    holder.item_name.setText(spanStr);
                }else {
                    holder.item_name.setText(text);
                }

                // The listener is replaced on each bind, so a recycled row always acts on the item
                // at its current position.
                convertView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        helper.HandleOp(new BookShelfTopRecom(item.getRecomOp(),item.getOpPara()));
                    }
                });
            }
        }

        return convertView;
    }

    private class ViewHolder {
        TextView item_name;
    }
}
