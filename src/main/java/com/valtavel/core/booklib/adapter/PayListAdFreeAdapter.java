/*
 * Supplies the item views for a list of payment options, each a PayListInfoModel, reusing inflated
 * rows through a ViewHolder kept in each view's tag. The caller sets the list with setList, and
 * the list widget then calls getCount and getView. Each row takes a selected or unselected look
 * from the model's isselect flag. Its price block switches between a recurring-order layout and a
 * one-off layout that shows a struck-through original price. Every row's card is sized from the
 * screen's real width, and the last row gets an extra right margin.
 */
package com.valtavel.core.booklib.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtavel.core.R;
import com.valtavel.core.base.CommandHelper;
import com.valtavel.core.booklib.bean.PayListInfoModel;
import com.valtavel.core.booklib.utility.DisplayUtility;

import java.util.List;

public class PayListAdFreeAdapter extends BaseAdapter
{
	private Context mContext;
	private LayoutInflater inflater;
	/**
	 * Stays null until setList is called, and getCount reports 0 in that case, so the widget asks
	 * for no rows.
	 */
	private List<PayListInfoModel> list = null;
	private CommandHelper helper = null;

	public PayListAdFreeAdapter(Context mContext, Handler mhandler,
			CommandHelper helper)
	{
		this.mContext = mContext;
		this.helper = helper;
		inflater = (LayoutInflater) this.mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public List<PayListInfoModel> getList()
	{
		return list;
	}

	/**
	 * Only stores the reference and does not call notifyDataSetChanged, so the caller must do that
	 * for new contents to appear.
	 */
	public void setList(List<PayListInfoModel> list)
	{
		this.list = list;
	}

	@Override
	public int getCount()
	{
		if (list == null)
			return 0;
		return list.size();
	}

	@Override
	public Object getItem(int position)
	{
		return list.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		View item = convertView;
		ViewHolder holder;

		// Child views are looked up only when a row is first inflated; a recycled view brings its
		// holder in its tag, so each inflated row does the lookups once.
		if (item == null)
		{
			holder = new ViewHolder();
			item = inflater.inflate(R.layout.listitem_paylistadfree, null);
			holder.item_layout = (FrameLayout) item
					.findViewById(R.id.item_layout);
			holder.item_layout_sgyh = (LinearLayout) item
					.findViewById(R.id.item_layout_sgyh);
			holder.item_paymoney = (TextView) item
					.findViewById(R.id.item_paymoney);
			holder.item_nextmonth_money = (TextView) item
					.findViewById(R.id.item_nextmonth_money);
			holder.item_monthly_money = (TextView) item
					.findViewById(R.id.item_monthly_money);
			holder.item_payname = (TextView) item.findViewById(R.id.item_payname);
			holder.item_selected = (ImageView) item
					.findViewById(R.id.item_selected);
			holder.item_layout_originalmoney = (LinearLayout) item.findViewById(R.id.item_layout_originalmoney);
			holder.item_original_money = (TextView) item.findViewById(R.id.item_original_money);
			item.setTag(holder);
		} else
		{
			holder = (ViewHolder) item.getTag();
		}



		PayListInfoModel m = list.get(position);
		if (m.isIsselect())
		{
			holder.item_layout.setBackgroundResource(R.drawable.bg_freead_item_s);
			holder.item_selected.setVisibility(View.VISIBLE);
		} else
		{
			holder.item_layout.setBackgroundResource(R.drawable.bg_chapterbuy_n);
			holder.item_selected.setVisibility(View.GONE);
		}
		holder.item_payname.setText(m.getPayName());
		//判断当前对象是否自动续费的
		if(m.getIsCycleOrder().equalsIgnoreCase("1"))
		{
			//自动续费的显示首期价格
			holder.item_paymoney.setText(m.getFirstCycleMoney());
			//设置自动续费标签下显示次月价格
			holder.item_nextmonth_money.setText(m.getPayMoney()+"元/月");
			//显示自动续费
			holder.item_monthly_money.setVisibility(View.VISIBLE);
			//显示首期优惠
			holder.item_layout_sgyh.setVisibility(View.VISIBLE);
			// The recurring branch hides the original-price block and clears its text, because a
			// recycled row may still hold the struck-through price from a one-off item.
			holder.item_layout_originalmoney.setVisibility(View.GONE);
			holder.item_original_money.setText("");
		}else{
			// For a one-off order the plain pay money is the price, and the next-month text is
			// cleared so a recycled recurring row leaves none behind.
			holder.item_paymoney.setText(m.getPayMoney());
			holder.item_nextmonth_money.setText("");
			//隐藏自动续费标签
			holder.item_monthly_money.setVisibility(View.GONE);
			//不显示首期优惠文字
			holder.item_layout_sgyh.setVisibility(View.INVISIBLE);
			holder.item_layout_originalmoney.setVisibility(View.VISIBLE);
			holder.item_original_money.setText("￥"+m.getOriginMoney());
			// ORs the strike-through bit into the paint's existing flags rather than replacing
			// them, so other paint flags such as anti-aliasing stay set.
			holder.item_original_money.getPaint().setFlags(holder.item_original_money.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		}


		// This cast holds only while item_layout's parent in the row layout is a LinearLayout; any
		// other parent type would throw ClassCastException here.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.item_layout.getLayoutParams();
		// Width and height are fixed fractions of the real screen width, 312/720 and 342/720; on a
		// 1080-pixel-wide screen that gives 1080*312/720 = 468 by 1080*342/720 = 513 pixels, and
		// multiplying before the integer division keeps the fraction from truncating to zero.
		params.width = DisplayUtility.getScreenRealWidth(mContext)*312/720;
		params.height = DisplayUtility.getScreenRealWidth(mContext)*342/720;
		// Only the last row gets a 16dp right margin; every other row is reset to 0, which also
		// clears the margin on a recycled view that was last before.
		if(position == list.size()-1)
		{
			params.rightMargin = DisplayUtility.dip2px(16);
		}else
		{
			params.rightMargin =0;
		}
		holder.item_layout.setLayoutParams(params);
		item.setTag(holder);
		return item;
	}

	private class ViewHolder
	{
		private FrameLayout item_layout;
		//首期优惠的布局
		LinearLayout item_layout_sgyh;
		//次月扣费价格
		TextView item_nextmonth_money;
		//原价
		TextView item_original_money;
		//自动续费的标签
		TextView item_monthly_money;
		TextView item_paymoney;
		TextView item_payname;
		ImageView item_selected;
		LinearLayout item_layout_originalmoney;
	}

}
