/*
 * Binds gift ranking rows. The list position becomes a two-digit rank, the avatar loads with a
 * corner radius of 300, and the nickname and gift value follow. The constructors pass straight to
 * BaseQuickAdapter.
 */
package com.valtavel.core.booklib.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valtavel.core.R;
import com.valtavel.core.booklib.bean.GiftDataInfo;
import com.valtavel.core.booklib.utility.GlideUtils;
import com.valtavel.core.booklib.widget.imageview.RoundedImageView;

import java.util.List;

public class TopListAdapter extends BaseQuickAdapter<GiftDataInfo, BaseViewHolder> {


    public TopListAdapter(int layoutResId, List<GiftDataInfo> data) {
        super(layoutResId, data);
    }

    public TopListAdapter(List<GiftDataInfo> data) {
        super(data);
    }

    public TopListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftDataInfo item) {
        // A null item skips binding entirely, so a recycled row keeps its previous contents.
        if (item!=null){
            TextView item_rank=helper.getView(R.id.item_rank);
            RoundedImageView item_head=helper.getView(R.id.item_head);
            TextView item_nickname=helper.getView(R.id.item_nickname);
            TextView item_rankvalue=helper.getView(R.id.item_rankvalue);
            // Positions 0 to 8 get a leading zero, so position 0 shows "01" and position 8 shows
            // "09". From position 9 on, the number has two digits, so position 9 shows "10"
            // without padding.
            if (helper.getPosition()<9) {
                item_rank.setText("0" + (helper.getPosition() + 1));
            }else {
                item_rank.setText("" + (helper.getPosition() + 1));
            }
            GlideUtils.loadradius(item.getHeadimg(),item_head,300);
            item_nickname.setText(item.getNickname());
            // The suffix is appended to the raw value, so a rank value of 120 shows "120礼物值".
            item_rankvalue.setText(item.getRankvalue()+"礼物值");
        }
    }

}
