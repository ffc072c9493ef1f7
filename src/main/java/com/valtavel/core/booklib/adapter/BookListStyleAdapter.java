/*
 * Fills book rows whose sizes scale to the screen against a 720 by 1280 reference. The row height,
 * cover width and height, and the gap above each row are computed from the real screen on every
 * bind. The first row has no top margin, so the list starts flush. The context must be an Activity
 * and the row's layout params must be LinearLayout params, because convert casts both.
 */
package com.valtavel.core.booklib.adapter;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valtavel.core.R;
import com.valtavel.core.base.CustumApplication;
import com.valtavel.core.booklib.bean.BookInfo;
import com.valtavel.core.booklib.utility.DisplayUtility;
import com.valtavel.core.booklib.utility.GlideUtils;
import com.valtavel.core.booklib.utility.StringUtility;

import java.util.List;

/**
 * 自定义适配器类
 *
 */
public class BookListStyleAdapter extends BaseQuickAdapter<BookInfo, BaseViewHolder> {

    public BookListStyleAdapter(int layoutResId, @Nullable List<BookInfo> data) {
        super(layoutResId, data);
    }

    public BookListStyleAdapter(@Nullable List<BookInfo> data) {
        super(data);
    }

    public BookListStyleAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, BookInfo item) {

        RelativeLayout item_parentview = helper.getView(R.id.item_parentview);
        ImageView iv_img = helper.getView(R.id.item_bookcover);
        TextView tv_bookname = helper.getView(R.id.item_bookname);
        TextView tv_bookintro = helper.getView(R.id.item_bookintro);
        TextView tv_text = helper.getView(R.id.item_text);
        TextView tv_score = helper.getView(R.id.item_bookstar);


        if (helper.getAdapterPosition() == 0) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) item_parentview.getLayoutParams();
            params.topMargin = 0;
            item_parentview.setLayoutParams(params);
        } else {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) item_parentview.getLayoutParams();
            // The gap is 40/1280 of the screen height: a 1920 px screen gives 1920 * 40 / 1280 =
            // 60 px. Multiplying before dividing keeps integer precision.
            params.topMargin = DisplayUtility.getScreenHeight((Activity) mContext) * 40 / 1280;
            item_parentview.setLayoutParams(params);
        }

        CustumApplication applicationContext = (CustumApplication) mContext.getApplicationContext();
        ViewGroup.LayoutParams layoutParams = item_parentview.getLayoutParams();
        // The row and the cover share one height, 194/1280 of the application's screen height,
        // which is 291 px on a 1920 px screen.
        layoutParams.height = applicationContext.getScreen().height() * 194 / 1280;//高度
        item_parentview.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv_img.getLayoutParams();
        // The cover width is 144/720 of the screen width, so a 1080 px wide screen gives 216 px.
        params.width = applicationContext.getScreen().width() * 144 / 720;
        params.height = applicationContext.getScreen().height() * 194 / 1280;
        iv_img.setLayoutParams(params);
        GlideUtils.loadradius(item.getBookimage(), iv_img,5);
        tv_bookname.setText(item.getBookname());
        tv_bookintro.setText(StringUtility.GetContentDisplayNoHtml(item.getBookintro()).replaceAll
                ("\u3000\u3000", ""));
        // The word count here is followed by a fixed Chinese unit string, not a string resource.
        String content = item.getWritername() + "·" +
                item.getClassname() + "·" + item.getWordcnt() + "万字";
        tv_text.setText(content);
    }
}
