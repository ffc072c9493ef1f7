/*
 * Lists invited friends with avatar, nickname, registration time, total reward and a four-step
 * progress strip. The four step captions are shared by all rows and come from setStep, while each
 * row's four status texts and colors come from the item's step data. convert reads indexes 0 to 3
 * of both lists, so setStep must receive at least four entries before binding, and every item
 * needs at least four step entries; otherwise get throws IndexOutOfBoundsException.
 */
package com.valtavel.core.booklib.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valtavel.core.R;
import com.valtavel.core.base.CommandHelper;
import com.valtavel.core.booklib.bean.StepDataInfo;
import com.valtavel.core.booklib.bean.UserListInfo;
import com.valtavel.core.booklib.utility.GlideUtils;
import com.valtavel.core.booklib.widget.imageview.RoundedImageView;

import java.util.List;

public class InviteFriendsRecordAdapter extends BaseQuickAdapter<UserListInfo, BaseViewHolder>{

    private CommandHelper commandhelper=null;
    /**
     * Step captions shared by every row; null until setStep is called, in which case convert fails
     * on the first get.
     */
    private List<String> step=null;

    public InviteFriendsRecordAdapter(int layoutResId) {
        super(layoutResId);
    }

    public InviteFriendsRecordAdapter(int layoutResId, List<UserListInfo> data) {
        super(layoutResId, data);
    }

    public InviteFriendsRecordAdapter(List<UserListInfo> data) {
        super(data);
    }

    public CommandHelper getCommandhelper() {
        return commandhelper;
    }

    public void setCommandhelper(CommandHelper commandhelper) {
        this.commandhelper = commandhelper;
    }

    public void setStep(List<String> step) {
        this.step = step;
    }
    
    @Override
    protected void convert(BaseViewHolder helper, UserListInfo item) {
        
        final RoundedImageView item_image=helper.getView(R.id.item_image);
        final TextView item_title=helper.getView(R.id.item_title);
        final TextView item_registertime=helper.getView(R.id.item_registertime);
        final TextView item_totalreward=helper.getView(R.id.item_totalreward);
        
        final TextView item_step1=helper.getView(R.id.item_step1);
        final TextView item_step2=helper.getView(R.id.item_step2);
        final TextView item_step3=helper.getView(R.id.item_step3);
        final TextView item_step4=helper.getView(R.id.item_step4);
        
        final TextView item_stepstate1=helper.getView(R.id.item_stepstate1);
        final TextView item_stepstate2=helper.getView(R.id.item_stepstate2);
        final TextView item_stepstate3=helper.getView(R.id.item_stepstate3);
        final TextView item_stepstate4=helper.getView(R.id.item_stepstate4);
        
        GlideUtils.load(item.getHeadimg(), item_image);
		item_title.setText(item.getNickname());
		// The text_regtime label is joined to the time with a full-width colon.
		item_registertime.setText(mContext.getResources().getString(R.string.text_regtime)+"："+item.getRegistertime());
		item_totalreward.setText(item.getTotalreward());
		
		item_step1.setText(step.get(0).toString());
		item_step2.setText(step.get(1).toString());
		item_step3.setText(step.get(2).toString());
		item_step4.setText(step.get(3).toString());
		
		// Each step entry is cast to StepDataInfo, and its text goes under the matching step
		// caption.
		item_stepstate1.setText(((StepDataInfo)item.getStepdata().get(0)).getText());
		item_stepstate2.setText(((StepDataInfo)item.getStepdata().get(1)).getText());
		item_stepstate3.setText(((StepDataInfo)item.getStepdata().get(2)).getText());
		item_stepstate4.setText(((StepDataInfo)item.getStepdata().get(3)).getText());
		
		// Color.parseColor accepts hex forms such as "#RRGGBB" or "#AARRGGBB" and some color
		// names, and throws IllegalArgumentException on anything else, so a bad color value stops
		// binding of this row.
		item_stepstate1.setTextColor(Color.parseColor(((StepDataInfo)item.getStepdata().get(0)).getColor()));
		item_stepstate2.setTextColor(Color.parseColor(((StepDataInfo)item.getStepdata().get(1)).getColor()));
		item_stepstate3.setTextColor(Color.parseColor(((StepDataInfo)item.getStepdata().get(2)).getColor()));
		item_stepstate4.setTextColor(Color.parseColor(((StepDataInfo)item.getStepdata().get(3)).getColor()));
    }

}
