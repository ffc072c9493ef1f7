/*
 * Ties a ModulesBean to the listitem_bookliststyle1 layout and to BookListStyle1ViewHolder, so a
 * list adapter can inflate the item view from getLayout and then build its holder, passing the
 * view, the item list and the view type through unchanged.
 */
package com.valtavel.core.booklib.type;

import android.view.View;

import com.valtavel.core.R;
import com.valtavel.core.booklib.Interface.TypeInterface;
import com.valtavel.core.booklib.bean.ModulesBean;
import com.valtavel.core.booklib.holder.BaseViewHolder;
import com.valtavel.core.booklib.holder.BookListStyle1ViewHolder;

import java.util.List;

public class BookListStyle1 implements TypeInterface {
	private ModulesBean info = null;
	public BookListStyle1(ModulesBean info) {
		super();
		this.info = info;
	}
	public ModulesBean getInfo() {
		return info;
	}
	@Override
	public int getLayout() {
		return R.layout.listitem_bookliststyle1;
	}

	@Override
	public BaseViewHolder createViewHolder(View view, List<TypeInterface> list, int type) {
		return new BookListStyle1ViewHolder(view, list, type);
	}

}
