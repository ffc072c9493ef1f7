/*
 * Binds each UserConsumeListSubscribeBean to one row through BaseQuickAdapter, which inflates the
 * layout and calls convert once per item. The row shows the book cover, book name, last order
 * time, amount spent and the currency name beside it. The three constructors pass straight to the
 * matching BaseQuickAdapter constructors, so the layout and data can be supplied at construction
 * or later.
 */
package com.valtavel.core.booklib.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valtavel.core.R;
import com.valtavel.core.booklib.bean.UserConsumeListSubscribeBean;
import com.valtavel.core.booklib.utility.GlideUtils;

import java.util.List;

public class SubscribeAdapter extends BaseQuickAdapter<UserConsumeListSubscribeBean, BaseViewHolder> {


    public SubscribeAdapter(int layoutResId, List<UserConsumeListSubscribeBean> data) {
        super(layoutResId, data);
    }

    public SubscribeAdapter(List<UserConsumeListSubscribeBean> data) {
        super(data);
    }

    public SubscribeAdapter(int layoutResId) {
        super(layoutResId);
    }
    @Override
    protected void convert(BaseViewHolder helper, UserConsumeListSubscribeBean item) {
        // Views are looked up by id through the helper on each bind, so the layout given to the
        // adapter must contain all five ids.
        ImageView imageView=  helper.getView(R.id.item_image);
        TextView item_title=helper.getView(R.id.item_title);
        TextView item_logtime=helper.getView(R.id.item_logtime);
        TextView item_gold=helper.getView(R.id.item_gold);
        TextView item_unit=helper.getView(R.id.item_unit);
        item_title.setText(item.getBookname());
        GlideUtils.load(item.getBookimg(),imageView);
        item_logtime.setText(item.getLastordertime());
        // The amount and the currency name go into separate views. Both are taken from the bean as
        // they are, with no formatting here.
        item_gold.setText(item.getSpendmoney());
        item_unit.setText(item.getGoldname());

    }
}
