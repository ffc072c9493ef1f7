/*
 * Binds VIP purchase records, one per row: the payment name, payment time, membership period and
 * paid amount. The constructors pass straight to BaseQuickAdapter.
 */
package com.valtavel.core.booklib.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valtavel.core.R;
import com.valtavel.core.booklib.bean.UserConsumeListVipBean;

import java.util.List;

public class VipAdapter extends BaseQuickAdapter<UserConsumeListVipBean, BaseViewHolder> {


    public VipAdapter(int layoutResId, List<UserConsumeListVipBean> data) {
        super(layoutResId, data);
    }

    public VipAdapter(List<UserConsumeListVipBean> data) {
        super(data);
    }

    public VipAdapter(int layoutResId) {
        super(layoutResId);
    }
    @Override
    protected void convert(BaseViewHolder helper, UserConsumeListVipBean item) {
        TextView item_payname= helper.getView(R.id.item_payname);
        TextView item_paytime=  helper.getView(R.id.item_paytime);
        TextView item_viptime=  helper.getView(R.id.item_viptime);
        TextView item_paymoney=  helper.getView(R.id.item_paymoney);
        item_payname.setText(item.getPayname());
        item_paytime.setText(item.getPaytime());
        // The period is the start and end joined by a hyphen. Both are used as stored, so their
        // own format decides how the period reads.
        item_viptime.setText(item.getStarttime()+"-"+item.getEndtime());
        // The currency sign is prefixed to the raw amount, so an amount of 30 shows "¥30".
        item_paymoney.setText("¥"+item.getPaymoney());
    }
}
