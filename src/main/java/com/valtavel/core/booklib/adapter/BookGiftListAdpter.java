/*
 * Feeds one page of a paged gift grid. Each instance gets the full gift list plus its page index
 * and page size, and exposes only the slice for that page. getCount, getItem, getItemId and
 * getView map a position on the page to the list index position + mIndex * mPargerSize. Each cell
 * shows the gift name, its icon and a price whose format depends on the gift's price mode. A
 * selected gift gets a highlighted background.
 */
package com.valtavel.core.booklib.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtavel.core.R;
import com.valtavel.core.booklib.bean.GiftListInfo;
import com.valtavel.core.booklib.utility.GlideUtils;

import java.util.List;

/**
 * 阅读器打赏数据适配器
 *
 */
public class BookGiftListAdpter extends BaseAdapter {
    private Context context;
    private int mIndex, mPargerSize;
    private List<GiftListInfo> lists;

    /**
     * @param context
     * @param lists
     * @param pargerSize
     * @param mIndex     页数下标,从0开始(当前是第几页)
     */
    public BookGiftListAdpter(Context context, List<GiftListInfo> lists, int mIndex, int pargerSize) {

        this.context = context;
        this.lists = lists;
        this.mIndex = mIndex;
        this.mPargerSize = pargerSize;
    }

    @Override
    public int getCount() {
        // The last page may be partial. With 10 gifts and a page size of 8, page 0 shows 8 and
        // page 1 shows 10 - 8 = 2.
        int total;
        if (lists.size() <= (mIndex + 1) * mPargerSize) {
            total = lists.size() - mIndex * mPargerSize;
        } else {
            total = mPargerSize;
        }
        return total;
    }

    @Override
    public GiftListInfo getItem(int position) {
        return lists.get(position + mIndex * mPargerSize);
    }

    @Override
    public long getItemId(int position) {
        // Ids are indices into the full list, not positions on the page.
        return position + mIndex * mPargerSize;
    }

    @SuppressLint({"ViewHolder", "NewApi"})
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        ViewHolder localViewHolder = null;
        if (convertView == null) {
            localViewHolder = new ViewHolder();
            view = View.inflate(context, R.layout.griditem_giftlist, null);
            localViewHolder.item_layout = view.findViewById(R.id.item_layout);
            localViewHolder.item_title = view.findViewById(R.id.item_title);
            localViewHolder.item_price_intro = view.findViewById(R.id.item_price_intro);
            localViewHolder.item_price = view.findViewById(R.id.item_price);
            localViewHolder.item_img = view.findViewById(R.id.item_img);
            view.setTag(localViewHolder);
        } else {
            view = convertView;
            localViewHolder = (ViewHolder) view.getTag();
        }
        final GiftListInfo item = lists.get(position + mIndex * mPargerSize);
        localViewHolder.item_title.setText(item.getName());

        // pricemode: 1 直接显示价格；3 显示划线价格及说明；其他显示带¥的价格
        localViewHolder.item_price.setPaintFlags(localViewHolder.item_price.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        // The strike-through is cleared before the mode check, because a recycled cell may still
        // carry it from an earlier mode 3 gift.
        if (item.getPricemode().equalsIgnoreCase("1")) {
            localViewHolder.item_price.setText(item.getPrice());
            localViewHolder.item_price_intro.setVisibility(View.GONE);
        } else if (item.getPricemode().equalsIgnoreCase("3")) {
            localViewHolder.item_price.setText("¥ 0.3");
            // In mode 3 the price text is fixed rather than taken from the item. setFlags replaces
            // all of the paint's flags, leaving only strike-through and anti-aliasing.
            localViewHolder.item_price.getPaint().setFlags
                    (Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //中间横线
            localViewHolder.item_price_intro.setVisibility(View.VISIBLE);
        } else {
            localViewHolder.item_price.setText("¥ " + item.getPrice());
            localViewHolder.item_price_intro.setVisibility(View.GONE);
        }

        // Both branches set the background, so a recycled cell never keeps another gift's
        // selection highlight.
        if (item.isIsselected()) {
            localViewHolder.item_layout.setBackgroundResource(R.drawable.bg_gift_s);
        } else {
            localViewHolder.item_layout.setBackground(null);
        }

        GlideUtils.load(item.getIconurl(), localViewHolder.item_img);

        return view;
    }

    static class ViewHolder {
        LinearLayout item_layout;
        private TextView item_title;
        private TextView item_price;
        private TextView item_price_intro;
        private ImageView item_img;
    }
}
