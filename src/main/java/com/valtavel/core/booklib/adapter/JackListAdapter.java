/*
 * Shows a ranked list of JackListBean entries, each with its rank, head image, nickname, count and
 * a unit string shared by all rows.
 */
package com.valtavel.core.booklib.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valtavel.core.R;
import com.valtavel.core.booklib.bean.JackListBean;
import com.valtavel.core.booklib.utility.GlideUtils;

import java.util.List;

public class JackListAdapter extends BaseQuickAdapter<JackListBean,BaseViewHolder>{

    /**
     * Shared by every row and set through setUnit; until then it is null, which a TextView shows
     * as empty text.
     */
    private String unit;
    
    public void setUnit(String unit) {
        this.unit = unit;
    }

    public JackListAdapter(int layoutResId, List<JackListBean> data) {
        super(layoutResId, data);
    }

    public JackListAdapter(List<JackListBean> data) {
        super(data);
    }

    public JackListAdapter(int layoutResId) {
        super(layoutResId);
    }
    
    @Override
    protected void convert(BaseViewHolder helper, JackListBean item) {
        final TextView item_rank=helper.getView(R.id.item_rank);
        final ImageView item_head=helper.getView(R.id.item_head);
        final TextView item_title=helper.getView(R.id.item_title);
        final TextView item_gift=helper.getView(R.id.item_gift);
        final TextView item_unit=helper.getView(R.id.item_unit);
        
        // Rank is the layout position plus one, so the first row shows "1". Concatenating with ""
        // makes a String, because setText with an int would be taken as a resource id.
        item_rank.setText(""+(helper.getLayoutPosition()+1));
        GlideUtils.load(item.getHeadimg(), item_head);
        item_title.setText(item.getNickname());
        item_gift.setText(item.getJacknum());
        item_unit.setText(unit);
    }

}
