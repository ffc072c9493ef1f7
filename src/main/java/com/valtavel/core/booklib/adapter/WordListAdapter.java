/*
 * Feeds a list widget from a list of WordBean rows, showing each row's type name and colouring it
 * by whether its type matches the selected type. The caller builds it with a Context, supplies
 * rows through setList and picks the highlighted type through setSelectedwordtype. getView reads
 * both on every call, so a change only shows on rows drawn after it.
 */
package com.valtavel.core.booklib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valtavel.core.R;
import com.valtavel.core.booklib.bean.WordBean;

import java.util.List;

public class WordListAdapter extends BaseAdapter {
	private List<WordBean> list;
	private Context context;
	private LayoutInflater inflater;
    /**
     * Compared case-insensitively with each bean's word type; it starts as "0", so beans whose
     * type is "0" are highlighted before any selection is made.
     */
    private String selectedwordtype="0";
	public String getSelectedwordtype() {
		return selectedwordtype;
	}
	/**
	 * Only stores the value; rows already on screen keep their colour until getView runs for them
	 * again, for example after notifyDataSetChanged.
	 */
	public void setSelectedwordtype(String selectedwordtype) {
		this.selectedwordtype = selectedwordtype;
	}
	public WordListAdapter(Context context) {
		super();
		this.context = context;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	/**
	 * Stored by reference, not copied, and must be set before the widget queries the adapter,
	 * because getCount and getItem read it directly.
	 */
	public void setList(List<WordBean> list) {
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
		// The position serves as the id, so an id follows the slot, not the bean, when the list is
		// replaced or reordered.
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder holder = null;
		// A fresh row is inflated and its TextView looked up once; a recycled row carries its
		// ViewHolder in the tag, so findViewById is not repeated.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listitem_classlist, null);
			holder = new ViewHolder();
			holder.item_classname = (TextView) convertView.findViewById(R.id.item_classname);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		WordBean wordbean = list.get(position);
		// Both branches set a colour because a recycled row may still carry the other one from its
		// previous position; each bean's word type must be non-null for this call.
		if( wordbean.getWordtype().equalsIgnoreCase(this.selectedwordtype)){
			holder.item_classname.setTextColor(context.getResources().getColor(R.color.color_2C95FE));
		}else{
			holder.item_classname.setTextColor(context.getResources().getColor(R.color.color_777777));
		}
		holder.item_classname.setText(wordbean.getWordtypename());
		return convertView;
	}

	private class ViewHolder {
		TextView item_classname;
	}

}
