/*
 * Backs the bookshelf grid. Each cell shows a book's cover, title and writer, and in manage mode
 * also a checkbox that mirrors the book's own selected flag. The caller owns both the book list
 * and the manage flag. The setters only assign their values, so a data-set change notification
 * must follow before the grid redraws. getCount treats a null list as empty.
 */
package com.valtavel.core.booklib.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtavel.core.R;
import com.valtavel.core.booklib.bean.TagBooksInfo;
import com.valtavel.core.booklib.utility.GlideUtils;

import java.util.List;

/**
 * 书架适配器类
 *
 */
public class BookShelfAdapter extends BaseAdapter {
    private Context mContext;
    private List<TagBooksInfo> booklist = null;
    private LayoutInflater inflater;
    private boolean ismanageshow = false;

    public BookShelfAdapter(Context context) {
        this.mContext = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public List<TagBooksInfo> getBooklist() {
        return booklist;
    }

    public void setBooklist(List<TagBooksInfo> booklist) {
        this.booklist = booklist;
    }

    public boolean isIsmanageshow() {
        return ismanageshow;
    }

    public void setIsmanageshow(boolean ismanageshow) {
        this.ismanageshow = ismanageshow;
    }

    @Override
    public int getCount() {
        if (booklist == null) {
            return 0;
        } else {
            return booklist.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return booklist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint({"ViewHolder", "NewApi"})
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        ViewHolder holder = null;
        // New cells cache their four child views in a holder stored as the view tag, so recycled
        // cells skip the findViewById lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.gridview_item, null);
            holder.mTextView_booktitle = view.findViewById(R.id.item_booktitle);
            holder.mImageView_bookcover = view.findViewById(R.id.item_bookcover);
            holder.item_bookauthor = view.findViewById(R.id.item_bookauthor);
            holder.item_isselected = view.findViewById(R.id.item_isselected);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) convertView.getTag();
        }
        final TagBooksInfo item = booklist.get(position);
        holder.mTextView_booktitle.setText(item.getBookTitle());
        holder.item_bookauthor.setText(item.getBookWriter());

        GlideUtils.loadradius(item.getBookImg(), holder.mImageView_bookcover, 5);
        // The checked state is set both ways, because otherwise a recycled cell would keep the
        // previous book's checkbox state. The checkbox only reflects isIsselected and writes
        // nothing back to the item here.
        if (ismanageshow) {
            holder.item_isselected.setVisibility(View.VISIBLE);
            if (item.isIsselected()) {
                holder.item_isselected.setChecked(true);
            } else {
                holder.item_isselected.setChecked(false);
            }
        } else {
            // GONE means the checkbox takes no space outside manage mode.
            holder.item_isselected.setVisibility(View.GONE);
        }

        view.setTag(holder);
        return view;
    }

    private class ViewHolder {
        private ImageView mImageView_bookcover;
        private TextView mTextView_booktitle;
        private TextView item_bookauthor;
        private CheckBox item_isselected;
    }

}
