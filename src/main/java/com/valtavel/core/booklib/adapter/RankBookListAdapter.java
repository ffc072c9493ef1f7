/*
 * Binds BookInfo entries into rows of a ranked book list through BaseQuickAdapter's convert. The
 * first three rows get a rank badge, and each row gets a rounded cover loaded through GlideUtils
 * plus the name, plain-text intro, writer and class. A null item is skipped, which leaves its row
 * as it was last bound.
 */
package com.valtavel.core.booklib.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valtavel.core.R;
import com.valtavel.core.booklib.bean.BookInfo;
import com.valtavel.core.booklib.utility.GlideUtils;
import com.valtavel.core.booklib.utility.StringUtility;

import java.util.List;

public class RankBookListAdapter extends BaseQuickAdapter<BookInfo,BaseViewHolder> {

    public RankBookListAdapter(int layoutResId, List<BookInfo> data) {
        super(layoutResId, data);
    }
    public RankBookListAdapter( List<BookInfo> data) {
        super(data);
    }
    public RankBookListAdapter(int layoutResId) {super(layoutResId);}


    @Override
    protected void convert(BaseViewHolder helper, BookInfo item) {
        if(item!=null){
            ImageView item_bookcover = helper.getView(R.id.item_bookcover);
            TextView item_bookname = helper.getView(R.id.item_bookname);
            TextView item_bookintro = helper.getView(R.id.item_bookintro);
            TextView item_text = helper.getView(R.id.item_text);
            TextView item_bookclass = helper.getView(R.id.item_bookclass);
            ImageView item_rank = helper.getView(R.id.item_rank);

            // The badge comes from the holder's layout position, not from the item, so positions
            // 0, 1 and 2 get the first, second and third badges whatever the items hold.
            int position = helper.getLayoutPosition();
            // The badge is made visible before the branch because a recycled holder may have been
            // made INVISIBLE while showing a lower row.
            item_rank.setVisibility(View.VISIBLE);
            if(position==0){
                item_rank.setImageResource(R.mipmap.yi);
            }else if(position==1){
                item_rank.setImageResource(R.mipmap.er);
            }else if(position==2){
                item_rank.setImageResource(R.mipmap.san);
            }else{
                // INVISIBLE rather than GONE keeps the badge's space, so text in lower rows lines
                // up with the top three.
                item_rank.setVisibility(View.INVISIBLE);
            }
            GlideUtils.loadradius(item.getBookimage(), item_bookcover,5);
            item_bookname.setText(item.getBookname());
            // Strips HTML through GetContentDisplayNoHtml, then removes each pair of full-width
            // spaces, the usual Chinese paragraph indent.
            item_bookintro.setText(StringUtility.GetContentDisplayNoHtml(item.getBookintro()).replaceAll("　　", ""));
            item_text.setText(item.getWritername());
            item_bookclass.setText(item.getClassname());
        }
    }


}
