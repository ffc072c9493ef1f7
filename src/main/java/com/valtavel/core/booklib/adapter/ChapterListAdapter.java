/*
 * Lists a book's chapters by title and gives each row a status label. The label is "已下载"
 * (downloaded) when the chapter's content is in the local cache for bookid, and "免费" (free)
 * otherwise. Colors follow the reader's page style from ReadSettingManager. The row whose chapter
 * ID matches selectedchapterid has its title drawn in the highlight color. setList must be called
 * before the list binds, since getCount and getView read the list directly.
 */
package com.valtavel.core.booklib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtavel.core.R;
import com.valtavel.core.booklib.bean.book.BookChapter;
import com.valtavel.core.booklib.bean.book.ChapterListItem;
import com.valtavel.core.booklib.utility.StringUtility;
import com.valtavel.core.booklib.widget.page.PageStyle;
import com.valtavel.core.booklib.widget.page.ReadSettingManager;

import java.util.List;

public class ChapterListAdapter extends BaseAdapter{
	private Context context = null;
	private List<ChapterListItem> list = null;
	private String bookid = "";
	/**
	 * Compared case-insensitively with each row's chapter ID. While it is null, no row is
	 * highlighted, because equalsIgnoreCase returns false for null.
	 */
	private String selectedchapterid = null;
	private ReadSettingManager manager = null;
	private LayoutInflater inflater = null;
	
	
	public ChapterListAdapter(Context ctx, String bookid, ReadSettingManager manager){
		context = ctx;
		this.bookid = bookid;
		this.manager = manager;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	
	public List<ChapterListItem> getList() {
		return list;
	}

	public void setList(List<ChapterListItem> list) {
		this.list = list;
	}

	public void setSelectedchapterid(String selectedchapterid) {
		this.selectedchapterid = selectedchapterid;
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
			convertView = inflater.inflate(R.layout.item_chapterlist, null);
			hold = new ViewHolder();
			hold.item_title = (TextView) convertView.findViewById(R.id.item_title);
			hold.item_isvip = (TextView) convertView.findViewById(R.id.item_isvip);
			hold.item_image = (ImageView) convertView.findViewById(R.id.item_image);
			convertView.setTag(hold);
		}
		else {
			hold = (ViewHolder) convertView.getTag();
		}
		ChapterListItem item = list.get(position);
		hold.item_title.setText(item.getChapterTitle());

		// Runs a cache lookup on every bind. Only a cached chapter with non-empty content counts
		// as downloaded, so a cached entry with empty content still shows the free label.
		String downloadstring = "免费";
		BookChapter info = BookChapter.GetChapterInfoFromCache(context, bookid, item.getChapterID());
		if(info != null){
			if(StringUtility.isNotNull(info.getChapterContent())){
				downloadstring = "已下载";
			}else{
				downloadstring = "免费";
			}
		}else{
			downloadstring = "免费";
		}
		
		// Both branches hide the image and show the status label, and they differ only in colors.
		// BG_1 uses 7F7F88 for the label and for unselected titles, while every other style uses
		// 333333. The selected title is 2C95FE in both.
		if(manager.getPageStyle() == PageStyle.BG_1){
			hold.item_image.setVisibility(View.GONE);
			hold.item_isvip.setVisibility(View.VISIBLE);
			hold.item_isvip.setText(downloadstring);
			hold.item_isvip.setTextColor(context.getResources().getColor(R.color.color_7F7F88));
			if(item.getChapterID().equalsIgnoreCase(selectedchapterid)){
				hold.item_title.setTextColor(context.getResources().getColor(R.color.color_2C95FE));
			}else{
				hold.item_title.setTextColor(context.getResources().getColor(R.color.color_7F7F88));	
			}
		}else{
			hold.item_image.setVisibility(View.GONE);
			hold.item_isvip.setVisibility(View.VISIBLE);
			hold.item_isvip.setText(downloadstring);
			hold.item_isvip.setTextColor(context.getResources().getColor(R.color.color_333333));
			if(item.getChapterID().equalsIgnoreCase(selectedchapterid)){
				hold.item_title.setTextColor(context.getResources().getColor(R.color.color_2C95FE));
			}else{
				hold.item_title.setTextColor(context.getResources().getColor(R.color.color_333333));	
			}
		}
		return convertView;
	}
	
	private class ViewHolder {
		TextView item_title;
		TextView item_isvip;
		ImageView item_image;
	}

}
