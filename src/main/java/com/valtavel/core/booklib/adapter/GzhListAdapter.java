/*
 * Lists accounts to follow, each with an initial-letter badge, an avatar, an intro, a "+" gift
 * amount, a follow button and an invite button. convert picks the follow button's look from the
 * item's status string: "0" shows an active follow button, and any other value shows a followed
 * style with no click action. Both buttons pass a BookShelfTopRecom taken from the item to the
 * CommandHelper set through setCommandhelper, so that setter must run before a row is tapped.
 */
package com.valtavel.core.booklib.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valtavel.core.R;
import com.valtavel.core.base.CommandHelper;
import com.valtavel.core.booklib.bean.BookShelfTopRecom;
import com.valtavel.core.booklib.bean.GzhDataInfo;
import com.valtavel.core.booklib.utility.GlideUtils;
import com.valtavel.core.booklib.utility.StringUtility;
import com.valtavel.core.booklib.widget.imageview.RoundedImageView;

import java.util.List;

public class GzhListAdapter extends BaseQuickAdapter<GzhDataInfo, BaseViewHolder>{

    /**
     * Receives the follow and invite actions; null until setCommandhelper is called.
     */
    private CommandHelper commandhelper=null;
    
    public GzhListAdapter(int layoutResId) {
        super(layoutResId);
    }

    public GzhListAdapter(int layoutResId, List<GzhDataInfo> data) {
        super(layoutResId, data);
    }

    public GzhListAdapter(List<GzhDataInfo> data) {
        super(data);
    }

    public CommandHelper getCommandhelper() {
        return commandhelper;
    }

    public void setCommandhelper(CommandHelper commandhelper) {
        this.commandhelper = commandhelper;
    }
    
    @Override
    protected void convert(BaseViewHolder helper, final GzhDataInfo item) {
        final TextView item_firstname=helper.getView(R.id.item_firstname);
        final RoundedImageView item_image=helper.getView(R.id.item_image);
        final TextView item_title=helper.getView(R.id.item_title);
        final TextView item_intro=helper.getView(R.id.item_intro);
        final TextView item_gift=helper.getView(R.id.item_gift);
        final TextView item_unit=helper.getView(R.id.item_unit);
        final LinearLayout item_follow=helper.getView(R.id.item_follow);
        final ImageView item_follow_image=helper.getView(R.id.item_follow_image);
        final TextView item_follow_text=helper.getView(R.id.item_follow_text);
        final LinearLayout item_invie=helper.getView(R.id.item_invie);
        
        // Takes the first character of the name for the badge; an empty name makes substring throw
        // StringIndexOutOfBoundsException.
        String firstname=new StringBuffer(item.getGzhname()).substring(0,1);
		item_firstname.setText(firstname);
		// Without an image value, the bundled avatar_gzh picture is shown instead.
		if(StringUtility.isNotNull(item.getGzhimage())){
		    GlideUtils.load(item.getGzhimage(), item_image);
		}
		else{
		    item_image.setImageResource(R.mipmap.avatar_gzh);
		}
		item_title.setText(item.getGzhname());
		item_intro.setText(item.getGzhintro());
		item_gift.setText("+"+item.getGzhgift());
		
		// Status "0" is the not-yet-followed state; any other string, for example "1", selects the
		// followed branch below.
		if(item.getGzhstatus().equalsIgnoreCase("0")){
		    item_follow.setBackgroundResource(R.drawable.btn_follow_gzh);	
		    item_follow_image.setImageResource(R.mipmap.ic_add_white);
		    item_follow_text.setText(mContext.getResources().getString(R.string.text_follow));
		    item_follow_text.setTextColor(mContext.getResources().getColor(R.color.white_color));
		    
		    item_follow.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    BookShelfTopRecom opstring=item.getOwnrecom();
                    // item is final, so the listener keeps the item bound at this moment, and a
                    // tap sends that item's ownrecom to the helper.
                    commandhelper.HandleOp(opstring);
                }
            });
		}
		else{
		    item_follow.setBackgroundResource(R.drawable.btn_followed_gzh);	
		    item_follow_image.setImageResource(R.mipmap.ic_followed);
		    item_follow_text.setText(mContext.getResources().getString(R.string.text_followed));
		    item_follow_text.setTextColor(mContext.getResources().getColor(R.color.color_bbbbbb));
		    // Clearing the listener matters because rows are recycled: without it, a followed row
		    // could still fire the follow action installed for an earlier item.
		    item_follow.setOnClickListener(null);
		}
		
		// The invite button is wired in every status and always sends friendrecom.
		item_invie.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                BookShelfTopRecom opstring=item.getFriendrecom();
                commandhelper.HandleOp(opstring);
            }
        });
    }

}
