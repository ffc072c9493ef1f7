/*
 * Binds a mixed discovery feed in a BaseQuickAdapter. Every BookFeedsInfo row carries all six
 * layout containers, and the feed type string picks the one that is shown. Types 1 to 4 are
 * article-style rows with a title, author, view count, top tag and zero, one, one or three images.
 * Type 5 is a closable image banner, and type 6 is a book card with a cover, name, intro and
 * author line. Tapping a row passes its feedrecom to CommandHelper.HandleOp, and tapping a
 * banner's close icon records the row's position in closeposition and rebinds the whole list.
 */
package com.valtavel.core.booklib.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valtavel.core.R;
import com.valtavel.core.base.CommandHelper;
import com.valtavel.core.base.CustumApplication;
import com.valtavel.core.booklib.bean.BookFeedsInfo;
import com.valtavel.core.booklib.utility.GlideUtils;
import com.valtavel.core.booklib.utility.StringUtility;

import java.util.List;

public class DiscoverAdapter extends BaseQuickAdapter<BookFeedsInfo, BaseViewHolder> {

	/**
	 * Receives the row's feedrecom on click. Only the first constructor sets it.
	 */
	private CommandHelper helper = null;
	/**
	 * Holds the placeholder, fallback and error images for the Glide loads of feed types 2 to 4,
	 * all set to the application's default book cover. Only the first constructor sets it.
	 */
	private RequestOptions options = null;
	private String closeposition = "";
	
	public DiscoverAdapter(int layoutResId, CustumApplication application, CommandHelper commandHelper) {
		super(layoutResId);
		this.helper = commandHelper;
		options = new RequestOptions()
		.placeholder(application.GetDefaultBookCover(mContext))
		.fallback(application.GetDefaultBookCover(mContext))
		.error(application.GetDefaultBookCover(mContext));
	}

	public DiscoverAdapter(int layoutResId, List<BookFeedsInfo> data) {
		super(layoutResId, data);
	}

	public DiscoverAdapter(List<BookFeedsInfo> data) {
		super(data);
	}

	@Override
	protected void convert(final BaseViewHolder holder, final BookFeedsInfo item) {
		// Looks up all views on every bind, because one item layout holds the containers of every
		// feed type. The visibility of the six containers alone decides what the row shows.
		final LinearLayout item_feedtype1 = (LinearLayout) holder.getView(R.id.item_feedtype1);
		final LinearLayout item_feedtype2 = (LinearLayout) holder.getView(R.id.item_feedtype2);
		final RelativeLayout item_feedtype3 = (RelativeLayout) holder.getView(R.id.item_feedtype3);
		final LinearLayout item_feedtype4 = (LinearLayout) holder.getView(R.id.item_feedtype4);
		final TextView item_feedtype1_title_text = (TextView) holder.getView(R.id.item_feedtype1_title_text);
		final TextView item_feedtype1_istop_text = (TextView) holder.getView(R.id.item_feedtype1_istop_text);
		final TextView item_feedtype1_author_text = (TextView) holder.getView(R.id.item_feedtype1_author_text);
		final TextView item_feedtype1_readcnt_text = (TextView) holder.getView(R.id.item_feedtype1_readcnt_text);
		final TextView item_feedtype2_title_text = (TextView) holder.getView(R.id.item_feedtype2_title_text);
		final TextView item_feedtype2_istop_text = (TextView) holder.getView(R.id.item_feedtype2_istop_text);
		final TextView item_feedtype2_author_text = (TextView) holder.getView(R.id.item_feedtype2_author_text);
		final TextView item_feedtype2_readcnt_text = (TextView) holder.getView(R.id.item_feedtype2_readcnt_text);
		final ImageView item_feedtype2_feedimage_img = (ImageView) holder.getView(R.id.item_feedtype2_feedimage_img);
		final TextView item_feedtype3_title_text = (TextView) holder.getView(R.id.item_feedtype3_title_text);
		final TextView item_feedtype3_istop_text = (TextView) holder.getView(R.id.item_feedtype3_istop_text);
		final TextView item_feedtype3_author_text = (TextView) holder.getView(R.id.item_feedtype3_author_text);
		final TextView item_feedtype3_readcnt_text = (TextView) holder.getView(R.id.item_feedtype3_readcnt_text);
		final ImageView item_feedtype3_feedimage_img = (ImageView) holder.getView(R.id.item_feedtype3_feedimage_img);
		final TextView item_feedtype4_title_text = (TextView) holder.getView(R.id.item_feedtype4_title_text);
		final ImageView item_feedtype4_feedimage_img = (ImageView) holder.getView(R.id.item_feedtype4_feedimage_img);
		final ImageView item_feedtype4_feedimage2_img = (ImageView) holder.getView(R.id.item_feedtype4_feedimage2_img);
		final ImageView item_feedtype4_feedimage3_img = (ImageView) holder.getView(R.id.item_feedtype4_feedimage3_img);
		final TextView item_feedtype4_istop_text = (TextView) holder.getView(R.id.item_feedtype4_istop_text);
		final TextView item_feedtype4_author_text = (TextView) holder.getView(R.id.item_feedtype4_author_text);
		final TextView item_feedtype4_readcnt_text = (TextView) holder.getView(R.id.item_feedtype4_readcnt_text);
		
		final FrameLayout item_feedtype5 = (FrameLayout) holder.getView(R.id.item_feedtype5);
		final ImageView item_feedtype5_img = (ImageView) holder.getView(R.id.item_feedtype5_img);
		final ImageView item_feedtype5_close = (ImageView) holder.getView(R.id.item_feedtype5_close);
		
		final RelativeLayout item_feedtype6 = (RelativeLayout) holder.getView(R.id.item_feedtype6);
		final ImageView item_bookcover = (ImageView) holder.getView(R.id.item_bookcover);
		final TextView item_bookname = (TextView) holder.getView(R.id.item_bookname);
		final TextView item_bookintro = (TextView) holder.getView(R.id.item_bookintro);
		final TextView item_text = (TextView) holder.getView(R.id.item_text);

		// Each branch below sets all six containers, so a recycled row never keeps the container
		// of the type it showed before. A feed type outside "1" to "6" hides all six and leaves an
		// empty row.
		if(item != null) {
			if(item.getFeedtype().equalsIgnoreCase("1")) {
				item_feedtype1_title_text.setText(item.getFeedtitle());
				item_feedtype1_author_text.setText(item.getAuthor());
				item_feedtype1_readcnt_text.setText(item.getView());
				// Only "1" and "0" change the top tag's visibility; for any other value the tag
				// stays as the view last had it.
				if(item.getIstop().equalsIgnoreCase("1")) {
					item_feedtype1_istop_text.setVisibility(View.VISIBLE);
				} else if(item.getIstop().equalsIgnoreCase("0")) {
					item_feedtype1_istop_text.setVisibility(View.GONE);
				}
				item_feedtype1.setVisibility(View.VISIBLE);
				item_feedtype2.setVisibility(View.GONE);
				item_feedtype3.setVisibility(View.GONE);
				item_feedtype4.setVisibility(View.GONE);
				item_feedtype5.setVisibility(View.GONE);
				item_feedtype6.setVisibility(View.GONE);
			} else if(item.getFeedtype().equalsIgnoreCase("2")) {
				item_feedtype2_title_text.setText(item.getFeedtitle());
				item_feedtype2_author_text.setText(item.getAuthor());
				item_feedtype2_readcnt_text.setText(item.getView());
				if(item.getIstop().equalsIgnoreCase("1")) {
					item_feedtype2_istop_text.setVisibility(View.VISIBLE);
				} else if(item.getIstop().equalsIgnoreCase("0")) {
					item_feedtype2_istop_text.setVisibility(View.GONE);
				}
				// Because Glide applies options, a missing URL shows the fallback cover and a
				// failed load shows the error cover, with the placeholder shown while loading.
				Glide.with(mContext)
				.load(item.getFeedimage())
				.apply(options)
				.into(item_feedtype2_feedimage_img);
				
				item_feedtype1.setVisibility(View.GONE);
				item_feedtype2.setVisibility(View.VISIBLE);
				item_feedtype3.setVisibility(View.GONE);
				item_feedtype4.setVisibility(View.GONE);
				item_feedtype5.setVisibility(View.GONE);
				item_feedtype6.setVisibility(View.GONE);
			} else if(item.getFeedtype().equalsIgnoreCase("3")) {
				item_feedtype3_title_text.setText(item.getFeedtitle());
				item_feedtype3_author_text.setText(item.getAuthor());
				item_feedtype3_readcnt_text.setText(item.getView());
				if(item.getIstop().equalsIgnoreCase("1")) {
					item_feedtype3_istop_text.setVisibility(View.VISIBLE);
				} else if(item.getIstop().equalsIgnoreCase("0")) {
					item_feedtype3_istop_text.setVisibility(View.GONE);
				}
				Glide.with(mContext)
				.load(item.getFeedimage())
				.apply(options)
				.into(item_feedtype3_feedimage_img);
				
				item_feedtype1.setVisibility(View.GONE);
				item_feedtype2.setVisibility(View.GONE);
				item_feedtype3.setVisibility(View.VISIBLE);
				item_feedtype4.setVisibility(View.GONE);
				item_feedtype5.setVisibility(View.GONE);
				item_feedtype6.setVisibility(View.GONE);
			} else if(item.getFeedtype().equalsIgnoreCase("4")) {
				item_feedtype4_title_text.setText(item.getFeedtitle());
				item_feedtype4_author_text.setText(item.getAuthor());
				item_feedtype4_readcnt_text.setText(item.getView());
				if(item.getIstop().equalsIgnoreCase("1")) {
					item_feedtype4_istop_text.setVisibility(View.VISIBLE);
				} else if(item.getIstop().equalsIgnoreCase("0")) {
					item_feedtype4_istop_text.setVisibility(View.GONE);
				}
				// Type 4 loads three thumbnails: feedimage, feedimage2 and feedimage3 go into the
				// three image views in that order.
				Glide.with(mContext)
				.load(item.getFeedimage())
				.apply(options)
				.into(item_feedtype4_feedimage_img);
				Glide.with(mContext)
				.load(item.getFeedimage2())
				.apply(options)
				.into(item_feedtype4_feedimage2_img);
				Glide.with(mContext)
				.load(item.getFeedimage3())
				.apply(options)
				.into(item_feedtype4_feedimage3_img);
				
				item_feedtype1.setVisibility(View.GONE);
				item_feedtype2.setVisibility(View.GONE);
				item_feedtype3.setVisibility(View.GONE);
				item_feedtype4.setVisibility(View.VISIBLE);
				item_feedtype5.setVisibility(View.GONE);
				item_feedtype6.setVisibility(View.GONE);
			} else if(item.getFeedtype().equalsIgnoreCase("5")) {
				// Loads the banner image through GlideUtils without the options field.
				GlideUtils.load(item.getFeedimage(), item_feedtype5_img);
				
				// closeposition is either empty or an integer string, and it holds one closed
				// position at a time. When empty, the banner shows. When it equals this row's
				// layout position, all six containers are hidden. When it names another position,
				// the banner shows.
				if(StringUtility.isNotNull(closeposition) && holder.getLayoutPosition() == Integer.parseInt(closeposition)){
					item_feedtype1.setVisibility(View.GONE);
					item_feedtype2.setVisibility(View.GONE);
					item_feedtype3.setVisibility(View.GONE);
					item_feedtype4.setVisibility(View.GONE);
					item_feedtype5.setVisibility(View.GONE);
					item_feedtype6.setVisibility(View.GONE);
				}else{
					item_feedtype1.setVisibility(View.GONE);
					item_feedtype2.setVisibility(View.GONE);
					item_feedtype3.setVisibility(View.GONE);
					item_feedtype4.setVisibility(View.GONE);
					item_feedtype5.setVisibility(View.VISIBLE);
					item_feedtype6.setVisibility(View.GONE);
				}
				
			} else if(item.getFeedtype().equalsIgnoreCase("6")) {
				// Loads the cover through GlideUtils with a radius argument of 5.
				GlideUtils.loadradius(item.getFeedimage(), item_bookcover, 5);
				item_bookname.setText(item.getFeedtitle());
				// Passes the description through GetContentDisplayNoHtml, then removes every pair
				// of full-width ideographic spaces.
				item_bookintro.setText(StringUtility.GetContentDisplayNoHtml(item.getFeeddesc()).replaceAll("　　", ""));
				// Joins author and view count with a middle dot, so author "A" with view "1200"
				// shows "A·1200".
				item_text.setText(item.getAuthor() + "·" + item.getView());
				
				item_feedtype1.setVisibility(View.GONE);
				item_feedtype2.setVisibility(View.GONE);
				item_feedtype3.setVisibility(View.GONE);
				item_feedtype4.setVisibility(View.GONE);
				item_feedtype5.setVisibility(View.GONE);
				item_feedtype6.setVisibility(View.VISIBLE);
			} else {
				item_feedtype1.setVisibility(View.GONE);
				item_feedtype2.setVisibility(View.GONE);
				item_feedtype3.setVisibility(View.GONE);
				item_feedtype4.setVisibility(View.GONE);
				item_feedtype5.setVisibility(View.GONE);
				item_feedtype6.setVisibility(View.GONE);
			}
			
			// Reassigns listeners on each bind, so the final item captured here is the one
			// currently bound to this holder. Tapping a row whose feedrecom is null does nothing.
			holder.convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if(item.getFeedrecom() != null){
						helper.HandleOp(item.getFeedrecom());
					}
				}
			});
			
			// Stores this row's current layout position and rebinds every row, so the type 5
			// branch hides the banner at that position. Closing a second banner overwrites the
			// stored position, so the first banner shows again on that rebind.
			item_feedtype5_close.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					setCloseposition(String.valueOf(holder.getLayoutPosition()));
					notifyDataSetChanged();
				}
			});
		}
	}
	
	/**
	 * Returns the stored position string, which stays empty until a close click or
	 * setCloseposition sets it.
	 */
	public String getCloseposition() {
		return closeposition;
	}

	/**
	 * The value must be empty or a decimal integer string, since the type 5 branch parses any
	 * non-empty value with Integer.parseInt.
	 */
	public void setCloseposition(String closeposition) {
		this.closeposition = closeposition;
	}

}
