/*
 * Binds UserLuckHistoryInfo entries to rows whose title is the luck item and whose time line is
 * the log time. The three constructors pass straight to the matching BaseQuickAdapter
 * constructors. A CommandHelper can be attached and read back through the accessor pair.
 */
package com.valtavel.core.booklib.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valtavel.core.R;
import com.valtavel.core.base.CommandHelper;
import com.valtavel.core.booklib.bean.account.luck.UserLuckHistoryInfo;
import com.valtavel.core.booklib.widget.imageview.RoundedImageView;

import java.util.List;

public class UserLuckHistoryAdapter extends BaseQuickAdapter<UserLuckHistoryInfo, BaseViewHolder> {

    /**
     * This is null until setCommandhelper is called, and it is read only through getCommandhelper.
     */
    private     CommandHelper commandhelper=null;

    public UserLuckHistoryAdapter(int layoutResId) {
        super(layoutResId);
    }

    public UserLuckHistoryAdapter(int layoutResId, List<UserLuckHistoryInfo> data) {
        super(layoutResId, data);
    }

    public UserLuckHistoryAdapter(List<UserLuckHistoryInfo> data) {
        super(data);
    }

    public CommandHelper getCommandhelper() {
        return commandhelper;
    }

    public void setCommandhelper(CommandHelper commandhelper) {
        this.commandhelper = commandhelper;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserLuckHistoryInfo item) {
        RoundedImageView item_image=  helper.getView(R.id.item_image);
        TextView item_title=helper.getView(R.id.item_title);
        TextView item_logtime=helper.getView(R.id.item_logtime);
        TextView item_status=helper.getView(R.id.item_status);
        // Both texts come straight from the bean, and nothing here formats the log time.
        item_title.setText(item.getLuckitem());
        item_logtime.setText(item.getLogtime());
    }
}
