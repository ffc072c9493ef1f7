/*
 * Binds each UserPayListBean of a user's payment history into a row through BaseQuickAdapter,
 * which calls convert with the row's holder and item. The row shows an icon chosen by recharge
 * type and a status text chosen by the payon code. The order number, item, time, pay name and
 * amount are each set only when StringUtility.isNotNull accepts them.
 */
package com.valtavel.core.booklib.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valtavel.core.R;
import com.valtavel.core.booklib.bean.UserPayListBean;
import com.valtavel.core.booklib.utility.StringUtility;

import java.util.List;

public class PayRecordListAdapter extends BaseQuickAdapter<UserPayListBean,BaseViewHolder>{

    /**
     * Each constructor hands its layout and data, or just one of them, straight to
     * BaseQuickAdapter.
     */
    public PayRecordListAdapter(int layoutResId, List<UserPayListBean> data) {
        super(layoutResId, data);

    }

    public PayRecordListAdapter( List<UserPayListBean> data) {
        super(data);

    }
    public PayRecordListAdapter(int layoutResId) {super(layoutResId);}



    @Override
    protected void convert(BaseViewHolder helper, UserPayListBean item) {

        TextView item_orderno = helper.getView(R.id.item_orderno);
        TextView item_payon = helper.getView(R.id.item_payon);
        ImageView item_image = helper.getView(R.id.item_image);
        TextView item_payitem = helper.getView(R.id.item_payitem);
        TextView item_logtime = helper.getView(R.id.item_logtime);
        TextView item_paymoney = helper.getView(R.id.item_paymoney);
        TextView item_payname = helper.getView(R.id.item_payname);



        // A cztype of "0" picks the book-coin icon and any other value picks the membership icon;
        // a null cztype throws NullPointerException at this comparison.
        if(item.getCztype().equalsIgnoreCase("0"))
        {
            item_image.setImageResource(R.mipmap.pic_shubi);
        }else
        {
            item_image.setImageResource(R.mipmap.pic_huiy);
        }
        if(StringUtility.isNotNull(item.getPayname()))
        {
            item_payname.setText(item.getPayname());
        }
        if(StringUtility.isNotNull(item.getLogtime()))
        {
            item_logtime.setText(item.getLogtime());
        }
        if(StringUtility.isNotNull(item.getPayitem()))
        {
            item_payitem.setText(item.getPayitem());
        }
        // A payon of "0" shows 未确认 (not confirmed), and every other value shows 充值成功 (recharge
        // succeeded).
        if (item.getPayon().equalsIgnoreCase("0"))
        {
            item_payon.setText("未确认");
        } else
        {
            item_payon.setText("充值成功");
        }
        if(StringUtility.isNotNull(item.getOrderno()))
        {
            item_orderno.setText(item.getOrderno());
        }
        if(StringUtility.isNotNull(item.getPaymoney()))
        {
            // Appends the yuan unit, so "12" shows as "12元".
            item_paymoney.setText(item.getPaymoney() + "元");
        }

    }


}
