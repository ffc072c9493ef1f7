/*
 * Binds ReadGiftBean reading rewards into rows through BaseQuickAdapter's convert. A gold-coin
 * reward (gifttype 0) shows one of three states from its status string: reading, claimable or
 * claimed. Any other gifttype is shown as a red-packet row with its button always visible.
 */
package com.valtavel.core.booklib.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valtavel.core.R;
import com.valtavel.core.booklib.bean.fuli.ReadGiftBean;

import java.util.List;

public class ReadGiftListAdapter extends BaseQuickAdapter<ReadGiftBean,BaseViewHolder> {

    public ReadGiftListAdapter(int layoutResId, List<ReadGiftBean> data) {
        super(layoutResId, data);

    }

    public ReadGiftListAdapter( List<ReadGiftBean> data) {
        super(data);

    }
    public ReadGiftListAdapter(int layoutResId) {
        super(layoutResId);

    }


    @Override
    protected void convert(BaseViewHolder helper, ReadGiftBean item) {
        RelativeLayout item_parentview = helper.getView(R.id.item_parentview);
        ImageView item_image = helper.getView(R.id.item_image);
        TextView item_text = helper.getView(R.id.item_text);
        TextView item_status = helper.getView(R.id.item_status);
        TextView item_btn = helper.getView(R.id.item_btn);

        if(item.gifttype==0)//gifttype 0 金币 1 红包
        {
            item_image.setImageResource(R.mipmap.ic_gold_readgifttoday);
            // Each status branch sets text colour, background and the visibility of both the
            // status text and the button, so a recycled row takes its whole state from this item;
            // a status other than "0", "1" or "2" changes none of them.
            if( item.status.equalsIgnoreCase("0")) //status  0 阅读中 1未领取 2 已领取
            {
                // readtime is joined into 阅读N分钟, so 15 gives "阅读15分钟" (read 15 minutes).
                item_status.setText("阅读"+item.readtime+"分钟");
                item_text.setTextColor(Color.parseColor("#333333"));
                item_parentview.setBackgroundResource(R.drawable.bg_readgifttoday_n);
                item_status.setVisibility(View.VISIBLE);
                item_btn.setVisibility(View.GONE);
            }else if(item.status.equalsIgnoreCase("1"))
            {
                item_btn.setText("领取");
                item_text.setTextColor(Color.parseColor("#333333"));
                item_parentview.setBackgroundResource(R.drawable.bg_readgifttoday_n);
                item_status.setVisibility(View.GONE);
                item_btn.setVisibility(View.VISIBLE);
            }else  if(item.status.equalsIgnoreCase("2"))
            {
                item_status.setText("已领取");
                // #B2333333 is the same grey as the other states with alpha 0xB2, which is 178 of
                // 255 or about 70%, so a claimed reward's text is dimmed.
                item_text.setTextColor(Color.parseColor("#B2333333"));
                item_parentview.setBackgroundResource(R.drawable.bg_readgifttoday_s);
                item_status.setVisibility(View.VISIBLE);
                item_btn.setVisibility(View.GONE);
            }
            // The amount gets the coin unit, so 50 shows as "50金币".
            item_text.setText(item.readgift+"金币");

        }else
        {
            item_image.setImageResource(R.mipmap.ic_hongbao_readgifttoday);
            item_text.setText(item.readgift);
            item_text.setTextColor(Color.parseColor("#333333"));
            // In the red-packet row the button text is the readtime value itself, not a 领取 label.
            item_btn.setText(item.readtime);
            item_parentview.setBackgroundResource(R.drawable.bg_readgifttoday_n);
            item_status.setVisibility(View.GONE);
            item_btn.setVisibility(View.VISIBLE);
        }

    }


}
