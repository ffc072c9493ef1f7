/*
 * Supplies grid cells for a set of payment methods, each a PayListInfoModel, and draws as chosen
 * the cell whose special pay type matches defaultpay. The caller sets the list and the default pay
 * type, then the grid calls getView for each position, reusing a ViewHolder kept in the view's
 * tag. Each cell takes its pay name, send info and price from the model, and hides the send-info
 * line when that text is absent.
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
import com.valtavel.core.base.CommandHelper;
import com.valtavel.core.base.CustumApplication;
import com.valtavel.core.booklib.bean.PayListInfoModel;
import com.valtavel.core.booklib.utility.StringUtility;

import java.util.List;

public class PayListAdapter extends BaseAdapter
{
	private List<PayListInfoModel> list = null;
	private Context ctx;
	private Handler handler;
	private LayoutInflater inflater;
	/**
	 * Holds the pay type that decides the highlighted cell; it is compared, ignoring case, with
	 * each item's special pay type rather than read from a flag on the item.
	 */
	private String defaultpay="";
	private CommandHelper helper = null;
	private CustumApplication application = null;

	public PayListAdapter(Context ctx, Handler mhd)
	{
		this.ctx = ctx;
		this.handler = mhd;
		// Builds its own CommandHelper from the context and handler, and casts the application
		// context to CustumApplication, which throws ClassCastException if the app's Application
		// class is of another type.
		helper = new CommandHelper(ctx, handler);
		application = (CustumApplication) this.ctx
				.getApplicationContext();
		inflater = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public List<PayListInfoModel> getList()
	{
		return list;
	}

	public void setList(List<PayListInfoModel> list)
	{
		this.list = list;
	}

	public String getDefaultpay() {return defaultpay;}

	public void setDefaultpay(String defaultpay) {this.defaultpay = defaultpay;}

	/**
	 * Reads list.size() directly, so setList must be called before the adapter is attached to the
	 * grid.
	 */
	@Override
	public int getCount() {return list.size();}

	@Override
	public Object getItem(int position) {return list.get(position);}

	@Override
	public long getItemId(int position) {return position;}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		View item = convertView;
		ViewHolder holder;
		if (item == null)
		{
			item = inflater.inflate(R.layout.griditem_paylist, null);
			holder = new ViewHolder();
			holder.item_pay_container=(LinearLayout)item.findViewById(R.id.item_pay_container);
			holder.item_payname = (TextView) item.findViewById(R.id.item_payname);
			holder.item_sendinfo = (TextView) item.findViewById(R.id.item_sendinfo);
			holder.item_paymoney = (TextView) item.findViewById(R.id.item_paymoney);
			holder.item_s = (ImageView) item.findViewById(R.id.item_s);
			item.setTag(holder);

		} else
		{
			holder = (ViewHolder) item.getTag();
		}



		PayListInfoModel m = list.get(position);
		// Every branch sets both the background and the check-mark visibility, so a recycled cell
		// never keeps the chosen look of another method.
		if(m.getSpecialpaytype().equalsIgnoreCase(defaultpay))
		{
			holder.item_pay_container.setBackgroundResource(R.drawable.bg_type_pay_s);
			holder.item_s.setVisibility(View.VISIBLE);
		}else{
			holder.item_pay_container.setBackgroundResource(R.drawable.bg_type_pay);
			holder.item_s.setVisibility(View.GONE);
		}
		if (StringUtility.isNotNull(m.getPayName())) {
			holder.item_payname.setText(m.getPayName());
		}

		// The send-info line appears only when StringUtility.isNotNull accepts the text; otherwise
		// it is GONE so it takes no space in the cell.
		if (StringUtility.isNotNull(m.getSendInfo()))
		{
			holder.item_sendinfo.setText(m.getSendInfo());
			holder.item_sendinfo.setVisibility(View.VISIBLE);
		} else
		{
			holder.item_sendinfo.setVisibility(View.GONE);
		}
		if (StringUtility.isNotNull(m.getPayMoney()))
		{
			// Appends the yuan unit 元 to the amount, so "30" shows as "30元".
			holder.item_paymoney.setText(m.getPayMoney()+"元");
		}
		return item;
	}

	private class ViewHolder
	{
		LinearLayout item_pay_container;
		TextView item_payname;
		TextView item_sendinfo;
		TextView item_paymoney;
		ImageView item_s;
	}

}
