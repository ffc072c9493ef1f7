/*
 * Binds RankBean entries through BaseQuickAdapter, showing each rank name and darkening the text
 * of the entry whose rank type equals selectedtype.
 */
package com.valtavel.core.booklib.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valtavel.core.R;
import com.valtavel.core.booklib.bean.store.RankBean;

import java.util.List;

public class RankListStyle2Adapter extends BaseQuickAdapter<RankBean,BaseViewHolder>{
    /**
     * Stays null until setSelectedtype is called; equalsIgnoreCase returns false for a null
     * argument, so until then every name uses the lighter colour.
     */
    private String selectedtype;

    public void setSelectedtype(String selectedtype) {
        this.selectedtype = selectedtype;
    }

    public RankListStyle2Adapter(int layoutResId, List<RankBean> data) {
        super(layoutResId, data);
    }

    public RankListStyle2Adapter( List<RankBean> data) {
        super(data);
    }


    public RankListStyle2Adapter(int layoutResId) {super(layoutResId);}


    @Override
    protected void convert(BaseViewHolder helper, RankBean item) {

        TextView item_rankname = helper.getView(R.id.item_rankname);

        if(item.getRanktype().equalsIgnoreCase(selectedtype))
        {
            // mContext is the context held by BaseQuickAdapter.
            item_rankname.setTextColor(mContext.getResources().getColor(R.color.color_333333));
        }else
        {
            item_rankname.setTextColor(mContext.getResources().getColor(R.color.color_888888));
        }
        item_rankname.setText(item.getRankname());
    }


}
