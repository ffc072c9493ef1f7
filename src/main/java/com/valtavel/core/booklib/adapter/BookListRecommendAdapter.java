/*
 * Fills book rows for a recommended book list with a cover, title and intro. HTML is stripped from
 * the intro and pairs of full-width spaces are removed. A summary line shows the writer, the
 * formatted book count and the serial status. In every row the divider line is shown and the star
 * rating view is hidden.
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
import com.valtavel.core.booklib.utility.AppUtility;
import com.valtavel.core.booklib.utility.GlideUtils;
import com.valtavel.core.booklib.utility.StringUtility;

import java.util.List;

/**
 * 自定义适配器类
 *
 */
public class BookListRecommendAdapter extends BaseQuickAdapter<BookInfo, BaseViewHolder> {


    public BookListRecommendAdapter(int layoutResId, @Nullable List<BookInfo> data) {
        super(layoutResId, data);
    }

    public BookListRecommendAdapter(@Nullable List<BookInfo> data) {
        super(data);
    }

    public BookListRecommendAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, BookInfo item) {
        ImageView iv_img = helper.getView(R.id.item_bookcover);
        TextView tv_bookname = helper.getView(R.id.item_bookname);
        TextView tv_bookintro = helper.getView(R.id.item_bookintro);
        TextView tv_text = helper.getView(R.id.item_text);
        TextView tv_score = helper.getView(R.id.item_bookstar);
        View view_line = helper.getView(R.id.item_viewline);
        view_line.setVisibility(View.VISIBLE);
        tv_score.setVisibility(View.GONE);

        GlideUtils.loadradius(item.getBookimg(), iv_img, 5);
        tv_bookname.setText(item.getBookname());
        tv_bookintro.setText(StringUtility.GetContentDisplayNoHtml(item.getBookintro()).replaceAll
                ("\u3000\u3000", ""));
        // endStatus stays empty when the field is absent, and the summary then ends in a bare '·'.
        // The value "1" means still serializing, and any other value means finished.
        String endStatus = "";
        if (StringUtility.isNotNull(item.getEndstatus())){
            if (item.getEndstatus().equalsIgnoreCase("1")){
                endStatus = "正在连载";
            }else {
                endStatus = "已完结";
            }
        }
        Integer bookcount = 0;
        if (StringUtility.isNotNull(item.getBookcnt())){
            // parseInt throws NumberFormatException if bookcnt is not a plain integer string. A
            // missing count goes to GetDisplayNumber as 0.
            bookcount = Integer.parseInt(item.getBookcnt());
        }
        String content = item.getWritername() + "·" +
                AppUtility.GetDisplayNumber(bookcount) + "·" + endStatus;
        tv_text.setText(content);
    }
}
