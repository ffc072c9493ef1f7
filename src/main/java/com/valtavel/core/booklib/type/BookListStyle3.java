/*
 * Ties a ModulesBean to the listitem_bookliststyle3 layout and to BookListStyle3ViewHolder, so a
 * list adapter can inflate the item view from getLayout and then build its holder, passing the
 * view, the item list and the view type through unchanged.
 */
package com.valtavel.core.booklib.type;

import android.view.View;

import com.valtavel.core.R;
import com.valtavel.core.booklib.Interface.TypeInterface;
import com.valtavel.core.booklib.bean.ModulesBean;
import com.valtavel.core.booklib.holder.BaseViewHolder;
import com.valtavel.core.booklib.holder.BookListStyle3ViewHolder;

import java.util.List;

public class BookListStyle3 implements TypeInterface {
	private ModulesBean info = null;
	public BookListStyle3(ModulesBean info) {
		super();
		this.info = info;
	}
	public ModulesBean getInfo() {
		return info;
	}
	@Override
	public int getLayout() {
		return R.layout.listitem_bookliststyle3;
	}

	@Override
	public BaseViewHolder createViewHolder(View view, List<TypeInterface> list, int type) {
		return new BookListStyle3ViewHolder(view, list, type);
	}

}
