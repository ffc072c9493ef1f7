/*
 * Supplies the rows of a related-books list from a list of BookInfo, each row showing the book
 * name and a cover loaded with rounded corners through GlideUtils. setBooklist stores the list,
 * and getCount reports 0 until it is set. getView reuses a ViewHolder held in the view's tag.
 */
package com.valtavel.core.booklib.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtavel.core.R;
import com.valtavel.core.booklib.bean.BookInfo;
import com.valtavel.core.booklib.utility.GlideUtils;

import java.util.List;

public class RelateBookAdapter extends BaseAdapter
{
	private Context mContext;
	private LayoutInflater inflater;
	private List<BookInfo> booklist = null;

	public RelateBookAdapter(Context mContext, Handler mhandler)
	{
		this.mContext = mContext;
		inflater = (LayoutInflater) this.mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public List<BookInfo> getBooklist() {
		return booklist;
	}

	/**
	 * Only stores the reference and does not call notifyDataSetChanged, so the caller must do that
	 * for new books to appear.
	 */
	public void setBooklist(List<BookInfo> booklist) {
		this.booklist = booklist;
	}

	@Override
	public int getCount()
	{
		if (booklist == null)
			return 0;
		return booklist.size();
	}

	@Override
	public Object getItem(int position)
	{
		return booklist.get(position);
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

		// Child views are looked up only when a row is first inflated; recycled views reuse the
		// holder from their tag.
		if (item == null)
		{
			holder = new ViewHolder();
			item = inflater.inflate(R.layout.listitem_relatebook, null);
			holder.item_book = (LinearLayout) item
					.findViewById(R.id.item_book);
			holder.mTextView_bookname = (TextView) item
					.findViewById(R.id.item_bookname);
			holder.mImageView_bookcover = (ImageView) item
					.findViewById(R.id.item_bookcover);

			item.setTag(holder);
		} else
		{
			holder = (ViewHolder) item.getTag();
		}



		BookInfo m = booklist.get(position);

		holder.mTextView_bookname.setText(m.getBookname());
		// The cover is requested on every bind with a corner radius of 5, so a recycled row's old
		// image is replaced by this book's.
		GlideUtils.loadradius(m.getBookimage(), holder.mImageView_bookcover,5);
		item.setTag(holder);
		return item;
	}

	private class ViewHolder
	{
		LinearLayout item_book;
		private ImageView mImageView_bookcover;
		private TextView mTextView_bookname;
	}

}
