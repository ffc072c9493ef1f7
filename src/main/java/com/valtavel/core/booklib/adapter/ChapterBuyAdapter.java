/*
 * Feeds a grid of chapter purchase options, one cell per ChapterPriceList entry, inflating
 * griditem_chapterbuylist and reusing cells through a ViewHolder kept in the view tag. Callers
 * must call setList and setSelectedoption before the grid binds, because getCount reads the list
 * directly and getView parses the selected option as an integer on every bind. The selected cell
 * gets the bg_chapterbuy_s background and every other cell gets bg_chapterbuy_n. Both prices carry
 * the goldname suffix as their unit label.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtavel.core.R;
import com.valtavel.core.base.CommandHelper;
import com.valtavel.core.base.CustumApplication;
import com.valtavel.core.booklib.bean.book.ChapterPriceList;
import com.valtavel.core.booklib.utility.DisplayUtility;
import com.valtavel.core.booklib.utility.StringUtility;

import java.util.List;

public class ChapterBuyAdapter extends BaseAdapter{
	
	private Handler handler = null;
	private Context ctx = null;
	private List<ChapterPriceList> list = null;
	/**
	 * Appended directly to each price string, so price "100" with goldname "G" shows as "100G";
	 * the default empty value adds nothing.
	 */
	private String goldname = "";
	/**
	 * Holds the 1-based index of the selected option as a string. It must contain a decimal
	 * integer whenever getView runs.
	 */
	private String selectedoption = "";
	private CommandHelper helper = null;
	private CustumApplication application = null; 
	
	private LayoutInflater inflater = null;

	public ChapterBuyAdapter(Context ctx, Handler handler){
		this.ctx = ctx;
		this.handler = handler;
		
		helper = new CommandHelper(ctx, handler);
		application = (CustumApplication)this.ctx.getApplicationContext(); 
		inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	
	
	public List<ChapterPriceList> getList() {
		return list;
	}
	public void setList(List<ChapterPriceList> list) {
		this.list = list;
	}
	public String getGoldname() {
		return goldname;
	}
	public void setGoldname(String goldname) {
		this.goldname = goldname;
	}
	public String getSelectedoption() {
		return selectedoption;
	}
	public void setSelectedoption(String selectedoption) {
		this.selectedoption = selectedoption;
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder hold = null;
		// Only a fresh cell inflates the layout and looks up the six child views; a recycled cell
		// reuses the holder from its tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.griditem_chapterbuylist, null);
			hold = new ViewHolder();
			hold.batch = (FrameLayout) convertView.findViewById(R.id.batch);
			hold.batch_text = (TextView) convertView.findViewById(R.id.batch_text);
			hold.originprice_text = (TextView) convertView.findViewById(R.id.originprice_text);
			hold.chapterprice_text = (TextView) convertView.findViewById(R.id.chapterprice_text);
			hold.item_discount = (RelativeLayout) convertView.findViewById(R.id.item_discount);
			hold.discount_text = (TextView) convertView.findViewById(R.id.discount_text);
			
			convertView.setTag(hold);
		}
		else {
			hold = (ViewHolder) convertView.getTag();
		}
		ChapterPriceList item = list.get(position);
		// Converts the 1-based option to the 0-based position, so selectedoption "3" highlights
		// the cell at position 2.
		if(position == Integer.parseInt(selectedoption)-1){
			hold.batch.setBackgroundResource(R.drawable.bg_chapterbuy_s);
		}else{
			hold.batch.setBackgroundResource(R.drawable.bg_chapterbuy_n);
		}
		if(StringUtility.isNotNull(item.getPriceName())){
			hold.batch_text.setText(item.getPriceName());
		}
		// Draws the original price struck through and anti-aliased, shown next to the current
		// chapter price.
		if(StringUtility.isNotNull(item.getOriginPrice())){
			hold.originprice_text.setText(item.getOriginPrice() + goldname);
			hold.originprice_text.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			hold.originprice_text.getPaint().setAntiAlias(true);
		}
		if(StringUtility.isNotNull(item.getChapterPrice())){
			hold.chapterprice_text.setText(item.getChapterPrice() + goldname);
		}
		// Hides the discount badge when the item has no discount text, so a recycled cell does not
		// keep the badge from an earlier item.
		if(StringUtility.isNotNull(item.getDiscount())){
			hold.item_discount.setVisibility(View.VISIBLE);
			hold.discount_text.setText(item.getDiscount());
		}else{
			hold.item_discount.setVisibility(View.GONE);
		}

		// Scales the badge margins against a 720x1280 reference. On a 1080x1920 screen the right
		// margin is 1080*2/720 = 3 px, and the top margin is 1920*7/1280 = 10 px after integer
		// division.
		RelativeLayout.LayoutParams pay_discountLP = (RelativeLayout.LayoutParams) hold.discount_text.getLayoutParams();
		pay_discountLP.rightMargin = DisplayUtility.getScreenWidth(ctx) * 2 / 720;
		pay_discountLP.topMargin = DisplayUtility.getScreenHeight(ctx) * 7 / 1280;
		hold.discount_text.setLayoutParams(pay_discountLP);
		
		return convertView;
	}
	
	private class ViewHolder {
		FrameLayout batch;
		TextView batch_text;
		TextView originprice_text;
		TextView chapterprice_text;
		RelativeLayout item_discount;
		TextView discount_text;
    }
	
}
