/*
 * Lists invite records showing the invitee's avatar and nickname, the followed account name and
 * follow time behind localized labels, a status description, and a status message whose color
 * comes from the item when one is given.
 */
package com.valtavel.core.booklib.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valtavel.core.R;
import com.valtavel.core.base.CommandHelper;
import com.valtavel.core.booklib.bean.InviteRecordBean;
import com.valtavel.core.booklib.utility.GlideUtils;
import com.valtavel.core.booklib.utility.StringUtility;
import com.valtavel.core.booklib.widget.imageview.RoundedImageView;

import java.util.List;

public class InviteRecordAdapter extends BaseQuickAdapter<InviteRecordBean, BaseViewHolder>{

    private CommandHelper commandhelper=null;
    
    public InviteRecordAdapter(int layoutResId) {
        super(layoutResId);
    }

    public InviteRecordAdapter(int layoutResId, List<InviteRecordBean> data) {
        super(layoutResId, data);
    }

    public InviteRecordAdapter(List<InviteRecordBean> data) {
        super(data);
    }

    public CommandHelper getCommandhelper() {
        return commandhelper;
    }

    public void setCommandhelper(CommandHelper commandhelper) {
        this.commandhelper = commandhelper;
    }
    
    @Override
    protected void convert(BaseViewHolder helper, InviteRecordBean item) {
        final RoundedImageView item_image=helper.getView(R.id.item_image);
        final TextView item_title=helper.getView(R.id.item_title);
        final TextView item_intro=helper.getView(R.id.item_intro);
        // The view named item_statusdesc is the item_logtime view and receives the follow time,
        // not the status description.
        final TextView item_statusdesc=helper.getView(R.id.item_logtime);
        final TextView item_status=helper.getView(R.id.item_status);
        final TextView item_gift=helper.getView(R.id.item_gift);
        
        GlideUtils.load(item.getHeadimg(), item_image);
		item_title.setText(item.getNickname());
		// Resource labels are joined to their values with a full-width colon.
		item_intro.setText(mContext.getResources().getString(R.string.text_follow_gzh)+"："+item.getWxname());
		item_statusdesc.setText(mContext.getResources().getString(R.string.text_followtime_gzh)+"："+item.getLogtime());
		item_status.setText(item.getStatusdesc());
		item_gift.setText(item.getStatusmessage());
		
		// The message color is applied only when msgcolor passes StringUtility.isNotNull;
		// otherwise the view's current text color is left unchanged. Color.parseColor throws
		// IllegalArgumentException on a string it cannot parse.
		if(StringUtility.isNotNull(item.getMsgcolor())){
		    item_gift.setTextColor(Color.parseColor(item.getMsgcolor()));
		}
    }

}
