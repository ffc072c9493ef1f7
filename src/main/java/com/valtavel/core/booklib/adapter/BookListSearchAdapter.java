/*
 * Fills book rows for search results. When a keyword has been set, each occurrence of it in the
 * title, intro and summary line is shown in one accent colour. The keyword is shared adapter state
 * read on every convert call. A change made through setKeyword only affects rows bound afterwards,
 * and rows already on screen keep their old highlighting until they are rebound.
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
import com.valtavel.core.booklib.utility.MySpannableString;
import com.valtavel.core.booklib.utility.StringUtility;

import java.util.List;

/**
 * 自定义适配器类
 *
 */
public class BookListSearchAdapter extends BaseQuickAdapter<BookInfo, BaseViewHolder> {


    private String keyword;

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public BookListSearchAdapter(int layoutResId, @Nullable List<BookInfo> data) {
        super(layoutResId, data);
    }

    public BookListSearchAdapter(@Nullable List<BookInfo> data) {
        super(data);
    }

    public BookListSearchAdapter(int layoutResId) {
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

        GlideUtils.loadradius(item.getBookimage(), iv_img, 5);

        String bookname = item.getBookname();

        // The intro has its HTML stripped and every pair of full-width (U+3000) spaces removed, so
        // matching runs on the same text that is shown.
        String bookintro = StringUtility.GetContentDisplayNoHtml(item.getBookintro()).replaceAll
                ("\u3000\u3000", "");


        String content = item.getWritername() + "·" +
                item.getWordcnt() + mContext.getResources().getString(R.string.text_words);

        // A null or empty keyword falls back to plain text. With a keyword of "sea", every "sea"
        // in all three strings is recoloured, including matches inside the writer name or the word
        // count.
        if (StringUtility.isNotNull(keyword)){
            // 高亮显示搜索关键字
            MySpannableString name = new MySpannableString(mContext,bookname);
            name.all(keyword).textColor(R.color.color_ED9E05);
            tv_bookname.setText(name);
            MySpannableString intro = new MySpannableString(mContext,bookintro);
            intro.all(keyword).textColor(R.color.color_ED9E05);
            tv_bookintro.setText(intro);
            MySpannableString contentSpannable = new MySpannableString(mContext,content);
            contentSpannable.all(keyword).textColor(R.color.color_ED9E05);
            tv_text.setText(contentSpannable);
        } else {
            tv_bookname.setText(bookname);
            tv_bookintro.setText(bookintro);
            tv_text.setText(content);
        }


    }


}
