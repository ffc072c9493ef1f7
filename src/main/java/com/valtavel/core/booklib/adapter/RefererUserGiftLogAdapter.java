/*
 * Binds each RefererUserGiftLog into a row through BaseQuickAdapter's convert. The avatar is
 * loaded from the head image URL with GlideUtils, and the nickname, gift reason, gift count, gift
 * unit and log time are copied into their text views unchanged.
 */
package com.valtavel.core.booklib.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valtavel.core.R;
import com.valtavel.core.booklib.bean.RefererUserGiftLog;
import com.valtavel.core.booklib.utility.GlideUtils;

import java.util.List;

public class RefererUserGiftLogAdapter extends BaseQuickAdapter<RefererUserGiftLog,BaseViewHolder>{

    /**
     * Each constructor hands its layout and data, or just one of them, straight to
     * BaseQuickAdapter.
     */
    public RefererUserGiftLogAdapter(int layoutResId, List<RefererUserGiftLog> data) {
        super(layoutResId, data);

    }

    public RefererUserGiftLogAdapter( List<RefererUserGiftLog> data) {
        super(data);

    }
    public RefererUserGiftLogAdapter(int layoutResId) {super(layoutResId);}



    @Override
    protected void convert(BaseViewHolder helper, RefererUserGiftLog item) {

        ImageView item_icon = helper.getView(R.id.item_icon);
        TextView item_title = helper.getView(R.id.item_title);
        TextView item_intro = helper.getView(R.id.item_intro);
        TextView item_gift = helper.getView(R.id.item_gift);
        TextView item_giftunit = helper.getView(R.id.item_giftunit);
        TextView item_logtime= helper.getView(R.id.item_logtime);

        GlideUtils.load(item.getHeadimg(), item_icon);
        item_title.setText(item.getNickname());
        item_intro.setText(item.getGiftreason());
        // The count and the unit go to separate views, so any spacing or styling between them
        // comes from the layout.
        item_gift.setText(item.getGiftnum());
        item_giftunit.setText(item.getGiftunit());
        item_logtime.setText(item.getLogtime());


    }


}
