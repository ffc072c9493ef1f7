/*
 * Lists EndBean entries by endtypename, using the listitem_classlist row layout and reusing rows
 * through a ViewHolder kept in the view tag. The row whose endtype matches selectedendtype,
 * compared case-insensitively, is drawn in 2C95FE, and every other row in 777777. setList must be
 * called before the list binds.
 */
package com.valtavel.core.booklib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valtavel.core.R;
import com.valtavel.core.booklib.bean.EndBean;

import java.util.List;

public class EndListAdapter extends BaseAdapter{
	private Context context = null;
	private List<EndBean> list = null;
	/**
	 * Starts at "0", so until setSelectedendtype is called, only an entry whose endtype is "0" is
	 * highlighted.
	 */
	private String selectedendtype = "0";

	private LayoutInflater inflater = null;
	
	public EndListAdapter(Context context) {
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public void setSelectedendtype(String selectedendtype) {
		this.selectedendtype = selectedendtype;
	}

	public void setList(List<EndBean> list) {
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

		EndBean recomdata = list.get(position);
		// Sets the color in both branches on every bind, so recycled rows drop an old highlight.
		if(recomdata.getEndtype().equalsIgnoreCase(selectedendtype)){
			hold.item_classname.setTextColor(context.getResources().getColor(R.color.color_2C95FE));
		}else{
			hold.item_classname.setTextColor(context.getResources().getColor(R.color.color_777777));
		}
		hold.item_classname.setText(recomdata.getEndtypename());
		
		return convertView;
	}
	
	private class ViewHolder {
		TextView item_classname;
    }

}
