/*
 * Lists category names in a one-text-view row, inflating listitem_classlist and reusing rows
 * through a ViewHolder kept in the view tag. The row whose class ID matches selectedclassid,
 * compared case-insensitively, is drawn in the highlight color 2C95FE, and every other row in
 * 777777. setList must be called before the list binds.
 */
package com.valtavel.core.booklib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valtavel.core.R;
import com.valtavel.core.booklib.bean.ClassBean;

import java.util.List;

public class ClassListAdapter extends BaseAdapter{
	
	private Context context = null;
	private List<ClassBean> list = null;
	/**
	 * Starts at "0", so before any selection only a class whose ID is "0" is highlighted.
	 */
	private String selectedclassid = "0";

	private LayoutInflater inflater = null;
	
	public ClassListAdapter(Context context) {
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public String getSelectedclassid() {
		return selectedclassid;
	}
	public void setSelectedclassid(String selectedclassid) {
		this.selectedclassid = selectedclassid;
	}

	public void setList(List<ClassBean> list) {
		this.list = list;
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
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listitem_classlist, null);
			hold = new ViewHolder();
			hold.item_classname = (TextView) convertView.findViewById(R.id.item_classname);
			convertView.setTag(hold);
		}
		else {
			hold = (ViewHolder) convertView.getTag();
		}

		ClassBean recomdata = list.get(position);
		// Sets the text color on every bind, in both branches, so a recycled row never keeps the
		// highlight of the row it showed before.
		if(recomdata.getClassid().equalsIgnoreCase(selectedclassid)){
			hold.item_classname.setTextColor(context.getResources().getColor(R.color.color_2C95FE));
		}else{
			hold.item_classname.setTextColor(context.getResources().getColor(R.color.color_777777));
		}
		hold.item_classname.setText(recomdata.getClassname());
		
		return convertView;
	}
	
	private class ViewHolder {
		TextView item_classname;
    }

}
