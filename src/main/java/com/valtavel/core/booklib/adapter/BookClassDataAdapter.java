/*
 * Fills book rows for a category listing with a cover, title, intro and a summary line. The star
 * rating view is always hidden. BaseQuickAdapter calls convert for each visible row with the book
 * at that position.
 */
package com.valtavel.core.booklib.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valtavel.core.R;
import com.valtavel.core.booklib.bean.BookInfo;
import com.valtavel.core.booklib.utility.GlideUtils;

import java.util.List;

/**
 * 自定义适配器类
 *
 */
public class BookClassDataAdapter extends BaseQuickAdapter<BookInfo, BaseViewHolder> {

    public BookClassDataAdapter(int layoutResId, @Nullable List<BookInfo> data) {
        super(layoutResId, data);
    }

    public BookClassDataAdapter(@Nullable List<BookInfo> data) {
        super(data);
    }

    public BookClassDataAdapter(int layoutResId) {
        super(layoutResId);
    }


    @Override
    protected void convert(BaseViewHolder helper, BookInfo item) {

        ImageView iv_img = helper.getView(R.id.item_bookcover);
        TextView tv_bookname = helper.getView(R.id.item_bookname);
        TextView tv_bookintro = helper.getView(R.id.item_bookintro);
        TextView tv_text = helper.getView(R.id.item_text);
        TextView tv_score = helper.getView(R.id.item_bookstar);
        tv_score.setVisibility(View.GONE);


        // The cover image is loaded through GlideUtils with a corner radius of 5.
        GlideUtils.loadradius(item.getBookimage(), iv_img, 5);
        tv_bookname.setText(item.getBookname());
        tv_bookintro.setText(item.getBookintro());
        // The summary joins writer, category and word count with '·' and appends the localized
        // words suffix. For example, writer X, class Y and wordcnt 12 give "X·Y·12" followed by
        // that suffix.
        String content = item.getWritername() + "·" +
                item.getClassname() + "·" + item.getWordcnt() + mContext.getResources().getString(R.string.text_words);
        tv_text.setText(content);

    }


}
