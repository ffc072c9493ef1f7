/*
 * Renders exchange products as fixed-size tiles in a ListView-style BaseAdapter. A caller supplies
 * rows through setList, and getView inflates or recycles a tile for each row. It then paints the
 * selected or unselected look from the bean's isselect flag, writes the product name and the money
 * followed by its unit, and sizes the tile from the screen dimensions.
 */
package com.valtavel.core.booklib.adapter;

import android.content.Context;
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
import com.valtavel.core.booklib.bean.store.ExchangeListBean;
import com.valtavel.core.booklib.utility.DisplayUtility;

import java.util.List;

public class ExchangeListAdapter extends BaseAdapter{

 private Context mContext;
 private LayoutInflater inflater;
 /**
  * Rows to draw; null until setList is called, which getCount reports as zero rows.
  */
 private List<ExchangeListBean> list=null;
 private CommandHelper helper=null;
 
 /**构造方法*/
 public ExchangeListAdapter(Context context,Handler handler,CommandHelper helper){
	 this.mContext=context;
	 this.helper=helper;
	 this.inflater=(LayoutInflater)this.mContext.getSystemService
				(Context.LAYOUT_INFLATER_SERVICE);	
 }	
		
 public List<ExchangeListBean> getList() {
	return list;
 }
				

 /**
  * Only swaps the reference, so the caller must call notifyDataSetChanged for the list to redraw
  * with the new rows.
  */
 public void setList(List<ExchangeListBean> list) {
	this.list = list;
 }
				

 @Override
 public int getCount() {
     int size=0;
	 if(list==null){
	     size=0;
	 }
	 else{
	     size=list.size();
	 }
	 return size;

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
	ViewHolder viewHolder=null;
	// A null convertView means no recycled row is available, so a new tile is inflated and its
	// child views are looked up once and cached in a ViewHolder kept as the tag; recycled rows
	// reuse that holder.
	if (convertView==null) {
	    viewHolder=new ViewHolder();
	    convertView=inflater.inflate(R.layout.listitem_exchange, null);	
	
		viewHolder.item_layout=(FrameLayout)convertView.findViewById(R.id.item_layout);
		viewHolder.item_txt=(TextView)convertView.findViewById(R.id.item_txt);		 
		viewHolder.item_intro=(TextView)convertView.findViewById(R.id.item_intro);
		viewHolder.item_selected=(ImageView)convertView.findViewById(R.id.item_selected);
		
		convertView.setTag(viewHolder);		
	}
	else{
	    viewHolder=(ViewHolder)convertView.getTag();
	}
		 
	ExchangeListBean bean=list.get(position);
	// Both branches set the background and the checkmark visibility, so a recycled tile never
	// keeps the look of the row it showed before.
	if(bean.isIsselect()){
	    viewHolder.item_layout.setBackgroundResource(R.drawable.bg_freead_item_s);	
	    viewHolder.item_selected.setVisibility(View.VISIBLE);
	}
	else{
	    viewHolder.item_layout.setBackgroundResource(R.drawable.bg_chapterbuy_n);	
	    viewHolder.item_selected.setVisibility(View.GONE);
	}
		
	viewHolder.item_txt.setText(bean.getProductname());
	// Money and unit are joined with no separator between them.
	viewHolder.item_intro.setText(bean.getMoney()+bean.getUnit());
    
	LinearLayout.LayoutParams lp=(LinearLayout.LayoutParams)viewHolder.item_layout.getLayoutParams();
	// Width and height scale with the screen, multiplying before the integer divide: on a 1080 by
	// 1920 pixel screen the tile is 1080*174/720 = 261 by 1920*200/1280 = 300 pixels. The cast
	// requires item_layout's params to be LinearLayout.LayoutParams.
	lp.width=DisplayUtility.getScreenRealWidth(mContext)*174/720;
	lp.height=DisplayUtility.getScreenHeight(mContext)*200/1280;
	
	// Only the last tile gets a 16dp right margin; every other tile is reset to zero, so a
	// recycled former last tile loses it.
	if(position==list.size()-1){
	    lp.rightMargin=DisplayUtility.dip2px(16);	
	}
	else{
		lp.rightMargin=0;	
	}
	viewHolder.item_layout.setLayoutParams(lp);
	
	convertView.setTag(viewHolder);
	return convertView;
 }
	
 private class ViewHolder{
    TextView item_txt;
    TextView item_intro;
    
    FrameLayout item_layout;
    ImageView item_selected;
 }

}
