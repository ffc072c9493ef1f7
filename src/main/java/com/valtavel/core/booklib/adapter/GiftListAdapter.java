/*
 * Binds gift entries into a BaseQuickAdapter list, with convert filling each row's icon, name and
 * price from one GiftListInfo.
 */
package com.valtavel.core.booklib.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valtavel.core.R;
import com.valtavel.core.booklib.bean.GiftListInfo;
import com.valtavel.core.booklib.utility.GlideUtils;

import java.util.List;

public class GiftListAdapter extends BaseQuickAdapter<GiftListInfo, BaseViewHolder>{
    public GiftListAdapter(int layoutResId, List<GiftListInfo> data) {
        super(layoutResId, data);
    }

    public GiftListAdapter(List<GiftListInfo> data) {
        super(data);
    }

    public GiftListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftListInfo item) {
        final ImageView item_img=helper.getView(R.id.item_img);
        final TextView item_title=helper.getView(R.id.item_title);
        final TextView item_price=helper.getView(R.id.item_price);
        
        // The icon URL goes to GlideUtils, which loads it into item_img, while the name and price
        // are set as plain text.
        GlideUtils.load(item.getIconurl(),item_img);

        item_title.setText(item.getName());
        item_price.setText(item.getPrice());
    }

}
