/*
 * Shows a list of plain strings, one per row, through BaseQuickAdapter. The row layout must
 * contain a TextView with the id item_text.
 */
package com.valtavel.core.booklib.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valtavel.core.R;

import java.util.List;

/**
 * 广告消息列表适配器
 */
public class AdInfoListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public AdInfoListAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    public AdInfoListAdapter(@Nullable List<String> data) {
        super(data);
    }

    public AdInfoListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView text = helper.getView(R.id.item_text);
        // Each item string is shown as it is, with no formatting.
        text.setText(item);
    }
}
