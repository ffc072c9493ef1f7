/*
 * Shows timed gold rewards as horizontal tiles in a BaseAdapter fed by setList. For each
 * HourListInfo, getView tests whether now falls between the item's from and end times and combines
 * that with its hasget string to pick one of three looks. Inside the window with hasget "false"
 * gives the highlighted claim state, inside the window otherwise gives a claimed state with a
 * fixed label, and outside the window gives the plain state showing the hour. It then puts an icon
 * above the gold text, sizes and spaces the tile from the screen width, and fills in the name and
 * gold.
 */
package com.valtavel.core.booklib.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtavel.core.R;
import com.valtavel.core.base.CommandHelper;
import com.valtavel.core.booklib.bean.fuli.HourListInfo;
import com.valtavel.core.booklib.utility.DateUtility;
import com.valtavel.core.booklib.utility.DisplayUtility;

import java.util.List;

public class HourGoldListAdapter extends BaseAdapter{

 private Context mContext;
 private LayoutInflater inflater;
 /**
  * Null until setList; getCount treats that as zero rows.
  */
 private List<HourListInfo> list=null;
 private CommandHelper helper=null;
 private Handler handler=null;
 
 /**构造方法*/
 public HourGoldListAdapter(Context context,Handler handler,CommandHelper helper){
	 this.mContext=context;
	 this.handler=handler;
	 this.helper=helper;
	 this.inflater=(LayoutInflater)this.mContext.getSystemService
				(Context.LAYOUT_INFLATER_SERVICE);	
 }	
		
 public List<HourListInfo> getList() {
	return list;
 }
				

 public void setList(List<HourListInfo> list) {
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
	// With no recycled row, a tile is inflated and its child views are cached once in a ViewHolder
	// stored as the tag; recycled rows read it back.
	if (convertView==null) {
	    viewHolder=new ViewHolder();
	    convertView=inflater.inflate(R.layout.item_hourgoldlist, null);	
	
		viewHolder.item_layout=(LinearLayout)convertView.findViewById(R.id.item_layout);
		viewHolder.item_gold=(TextView)convertView.findViewById(R.id.item_gold);		 
		viewHolder.item_name=(TextView)convertView.findViewById(R.id.item_name);
		viewHolder.item_hour=(TextView)convertView.findViewById(R.id.item_hour);
		viewHolder.item_lingqu=(TextView)convertView.findViewById(R.id.item_lingqu);
		viewHolder.item_viewline=(View)convertView.findViewById(R.id.item_viewline);
		
		convertView.setTag(viewHolder);		
	}
	else{
	    viewHolder=(ViewHolder)convertView.getTag();
	}
		 
	HourListInfo info=list.get(position);
	Drawable  d = null ;
	/**显示状态*/
	if(DateUtility.isbetween(DateUtility.DateStringToDate(info.getFromtime()), 
	        DateUtility.DateStringToDate(info.getEndtime()))){
	    // hasget is compared as text ignoring case, so only "false" counts as unclaimed; any other
	    // value, for example "true", is shown as claimed.
	    if(info.getHasget().equalsIgnoreCase("false")){
	        viewHolder.item_hour.setText(info.getHour());
	        
	        /**背景*/
		    viewHolder.item_layout.setBackgroundResource(R.drawable.bg_hourgold_item_s);	    
		    
		    /**可见性*/
		    viewHolder.item_hour.setVisibility(View.GONE);
		    // In the claimable state the hour text is hidden and the claim label is shown in its
		    // place.
		    viewHolder.item_lingqu.setVisibility(View.VISIBLE);
		    
		    /**图标*/
		    d = mContext.getResources().getDrawable(R.mipmap.ic_xsfl_gold_s);
		    
			/**文字颜色*/
			viewHolder.item_gold.setTextColor(Color.parseColor("#F96D13"));
			viewHolder.item_name.setTextColor(Color.parseColor("#F96D13"));
			viewHolder.item_viewline.setBackgroundColor(Color.parseColor("#FB7B1F"));
	    }	        
	    else{
	        /**背景*/
		    viewHolder.item_layout.setBackgroundResource(R.drawable.bg_hourgold_item_n);	    
		    /**可见性*/
		    viewHolder.item_hour.setText("已领取");
		    // The claimed state reuses item_hour to show a fixed label instead of the hour.
		    viewHolder.item_hour.setVisibility(View.VISIBLE);
		    viewHolder.item_lingqu.setVisibility(View.GONE);
		    
		    /**图标*/
		    d = mContext.getResources().getDrawable(R.mipmap.ic_xsfl_gold_n);
		    
			/**文字颜色*/
			viewHolder.item_gold.setTextColor(Color.parseColor("#BFB07E"));
			viewHolder.item_name.setTextColor(Color.parseColor("#7F7F7F"));
			viewHolder.item_viewline.setBackgroundColor(Color.parseColor("#BFB07E"));
	    }
	}
	else{
	    // Outside the time window the hour is shown and the claim label hidden, whatever hasget
	    // says.
	    viewHolder.item_hour.setText(info.getHour());
	    
	    /**背景*/
	    viewHolder.item_layout.setBackgroundResource(R.drawable.bg_hourgold_item_n);	    
	    
	    /**可见性*/
	    viewHolder.item_hour.setVisibility(View.VISIBLE);
	    viewHolder.item_lingqu.setVisibility(View.GONE);
	    
	    /**图标*/
	    d = mContext.getResources().getDrawable(R.mipmap.ic_xsfl_gold_n);
	    
		/**文字颜色*/
		viewHolder.item_gold.setTextColor(Color.parseColor("#BFB07E"));
		viewHolder.item_name.setTextColor(Color.parseColor("#7F7F7F"));
		viewHolder.item_viewline.setBackgroundColor(Color.parseColor("#BFB07E"));
	}
	// Each of the three branches assigns d, so it is set here. setCompoundDrawables draws a
	// drawable only within its bounds, so the bounds are set to its intrinsic size first.
	d.setBounds(0, 0, d.getIntrinsicWidth() , d.getIntrinsicHeight()) ;  
	viewHolder.item_gold.setCompoundDrawables(null, d, null, null);  
    
	LinearLayout.LayoutParams lp=(LinearLayout.LayoutParams)viewHolder.item_layout.getLayoutParams();
	// Height is screen width*114/720 in integer math, so 1080 pixels wide gives 171; the margins
	// below scale the same way. The cast requires LinearLayout params on item_layout.
	lp.height=DisplayUtility.getScreenRealWidth(mContext)*114/720;
	// The first tile gets a wider left margin (1080*30/720 = 45 px at 1080 wide) than the others
	// (1080*12/720 = 18 px).
	if(position==0){
	    lp.leftMargin=DisplayUtility.getScreenRealWidth(mContext)*30/720;
	}
	else{
	    lp.leftMargin=DisplayUtility.getScreenRealWidth(mContext)*12/720;
	}
	
	// Only the last tile gets a right margin (45 px at 1080 wide); the rest are reset to zero
	// because recycled tiles may still carry it.
	if(position==list.size()-1){
	    lp.rightMargin=DisplayUtility.getScreenRealWidth(mContext)*30/720;	
	}
	else{
		lp.rightMargin=0;	
	}
	viewHolder.item_layout.setLayoutParams(lp);
	
    /**设置属性*/        
    viewHolder.item_name.setText(info.getName());
    viewHolder.item_gold.setText(info.getGold());
	
	convertView.setTag(viewHolder);
	return convertView;
 }
	
 private class ViewHolder{
    LinearLayout item_layout;
    TextView item_gold;
    TextView item_name;
    
    TextView item_hour;
    View item_viewline;
    
    TextView item_lingqu;    
 }

}
