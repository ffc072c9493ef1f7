/*
 * Binds a ModulesBean to the listitem_picnav layout and to PicNavViewHolder; an adapter inflates
 * the view named by getLayout, then createViewHolder builds the holder from that view and the item
 * list only, dropping the type argument.
 */
package com.valtavel.core.booklib.type;

import android.view.View;

import com.valtavel.core.R;
import com.valtavel.core.booklib.Interface.TypeInterface;
import com.valtavel.core.booklib.bean.ModulesBean;
import com.valtavel.core.booklib.holder.BaseViewHolder;
import com.valtavel.core.booklib.holder.PicNavViewHolder;

import java.util.List;

public class PicNavType implements TypeInterface {
	private ModulesBean info = null;
	public PicNavType(ModulesBean info) {
		super();
		this.info = info;
	}
	public ModulesBean getInfo() {
		return info;
	}
	@Override
	public int getLayout() {
		return R.layout.listitem_picnav;
	}

	@Override
	public BaseViewHolder createViewHolder(View view, List<TypeInterface> list, int type) {
		return new PicNavViewHolder(view, list);
	}

}
