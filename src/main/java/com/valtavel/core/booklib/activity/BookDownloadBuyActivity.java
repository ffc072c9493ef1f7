/*
 * Lets a user buy chapters of a book with their in-app balance so the book can be downloaded. On
 * the first window focus it shows a loading popup and requests the book's download info; the reply
 * is stored in info and posted to the handler, which either opens the pay flow or builds the
 * chapter-buy screen. That screen loads a price list, preselects the last option and tracks in
 * BuyType and hasenoughmoney whether the balance covers the chosen option. Submitting either buys
 * and then opens BookDownloadActivity with the same book extras, or hands a top-up operation to
 * CommandHelper. Server replies are JSON with code, data and message, and code 888 carries a
 * recomop operation passed to CommandHelper.HandleOp.
 */
package com.valtavel.core.booklib.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.gyf.immersionbar.ImmersionBar;
import com.valtavel.core.R;
import com.valtavel.core.base.CommandHelper;
import com.valtavel.core.base.CustumApplication;
import com.valtavel.core.booklib.Interface.IActivityInterface;
import com.valtavel.core.booklib.adapter.ChapterBuyAdapter;
import com.valtavel.core.booklib.bean.BookShelfTopRecom;
import com.valtavel.core.booklib.bean.book.BookDownInfo;
import com.valtavel.core.booklib.bean.book.BookPriceInfo;
import com.valtavel.core.booklib.bean.book.ChapterPriceList;
import com.valtavel.core.booklib.popup.LoadingPopUp;
import com.valtavel.core.booklib.utility.CustomToAst;
import com.valtavel.core.booklib.utility.NetUtility;
import com.valtavel.core.booklib.utility.PayUtility;
import com.valtavel.core.booklib.utility.SignUtility;
import com.valtavel.core.booklib.utility.StringUtility;
import com.valtavel.core.booklib.utility.cache.SettingHelper;
import com.valtavel.core.booklib.widget.noscroll.NoScrollGridView;

import java.util.List;

public class BookDownloadBuyActivity extends Activity implements IActivityInterface {
	
	private TextView center_title;
	/**
	 * Guards InitUI so it runs on the first focus gain only.
	 */
	private Boolean isload = true;
	private Context ctx;
	private CustumApplication application=null;
	/**
	 * Defaults to "0", which onCreate treats as missing and closes the screen for.
	 */
	private String BookID="0";
	private String BookName="";
	private ChapterBuyAdapter adapter;
	private String usermoney;
	private boolean hasenoughmoney;  //用户是否有足够的金币
	/**
	 * Defaults to "0" when the caller passes no chapterid; it is sent as-is in the price and buy
	 * requests.
	 */
	private String chapterid="0";
	private boolean hideopenbook=false;
	private boolean isreadactivity=false; //使用场景为阅读界面
	//helper
	private CommandHelper helper=null;
	private PayUtility paytool=null;
	
	private RelativeLayout backgroundrl=null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		ctx=this;
		application=(CustumApplication)getApplicationContext();
		//处理debug模式屏幕截图,非debug模式，则屏幕截图不能
    	if(!application.isAddebugmode()&& !application.GetIsADTestMode(BookDownloadBuyActivity.this))
    	{
    		//设置屏幕截图的flag,禁止任意位置的截图
    		this.getWindow().addFlags(LayoutParams.FLAG_SECURE);
    	}
		
		// CommandHelper and PayUtility report back through this handler. Only message 10000011,
		// sent once the down-info request ends, is acted on.
		helper=new CommandHelper(ctx, callback);
		paytool=new PayUtility();
		paytool.InitUtility(ctx, callback);
		
		if(getIntent()!=null)
		{
			Bundle bundle=getIntent().getExtras();
			if(bundle!=null)
			{
				if(bundle.containsKey("BookID"))
					BookID=bundle.getString("BookID");
				if(bundle.containsKey("BookName"))
					BookName=bundle.getString("BookName");
				if(bundle.containsKey("HideOpenBook"))
					hideopenbook=bundle.getBoolean("HideOpenBook");
				if(bundle.containsKey("isreadactivity"))
					isreadactivity=bundle.getBoolean("isreadactivity");
				if(bundle.containsKey("chapterid"))
					chapterid=bundle.getString("chapterid");
			}
		}
		// A missing or empty BookID, or "0", shows an error toast and closes the screen, since
		// every request path embeds the id.
		if(BookID.equalsIgnoreCase("")||BookID.equalsIgnoreCase("0"))
		{
			CustomToAst.ShowToast(ctx,"下载书籍参数错误，请重试");
			finish();
		}
	}
	
	/**
	 * Built without an explicit Looper, so it handles messages on the thread that constructs the
	 * activity, the main thread; the down-info task posts here so HandlePageData can touch views.
	 */
	private Handler callback = new Handler(){
	@Override
	public void handleMessage(Message msg) 
	{
		switch (msg.what)
		{
			case 10000011:
				
				HandlePageData();
				
				break;
				
			default:
				break;
		}
	}
};

@Override
public void InitUI() 
{

	initImmersionBar();
	
	// The popup stays up until HandlePageData hides it, which happens only after the down-info
	// request completes.
	new LoadingPopUp(ctx).ShowPopupFromCenter(ctx);
	new Thread(()->{
				GetBookDownInfo(BookID);
	}).start();
}

/**
 * Runs on the main thread after the down-info task. A null info means the request failed or
 * returned a non-zero code, so the screen closes. Only the downType values "topay" and
 * "tochapterbuy" are acted on.
 */
private void HandlePageData()
{
	LoadingPopUp.HidePopup();
	if(info==null)
	{
		CustomToAst.ShowToast(ctx,"下载书籍参数错误，请重试");
		finish();
		return;
	}
	// Pay settings are stored only when the reply carries a non-empty value, so an earlier saved
	// value is kept otherwise.
	if(StringUtility.isNotNull(info.getPayReferer()))
		SettingHelper.SetSettingValue(ctx,"PayReferer", info.getPayReferer());
	if(StringUtility.isNotNull(info.getPayGate()))
		SettingHelper.SetSettingValue(ctx,"paygate", info.getPayGate());
	
	if(info.getDownType().equalsIgnoreCase("topay"))	
	{
		helper.ShowUserPay(null);
		finish();
	}
	else if(info.getDownType().equalsIgnoreCase("tochapterbuy"))	
	{
		InitToChapterBuyUI(); //初始化按章购买下载的界面
	}
}


/**
 * Sets the layout and wires its views, then fetches prices asynchronously; the grid listener and
 * submit button are attached before the reply arrives.
 */
private void InitToChapterBuyUI()
{	
	setContentView( R.layout.activity_chapterbuy );
	
	ImageView chapterbuy_close = (ImageView)findViewById(R.id.chapterbuy_close);
	NoScrollGridView gridview = (NoScrollGridView)findViewById(R.id.chapterbuy_gridview);
	TextView chapterbuy_beginchapter = (TextView)findViewById(R.id.chapterbuy_beginchapter);
	TextView chapterbuy_balance = (TextView)findViewById(R.id.chapterbuy_balance);
	Button chapterbuy_submit = (Button)findViewById(R.id.chapterbuy_submit);
	
	
	
	
    chapterbuy_close.setOnClickListener(new View.OnClickListener()
    {
		@Override
		public void onClick(View v) 
		{
			finish();
		}
    });
    
    // scene=bookdown marks this price request as coming from the download screen rather than from
    // reading.
    String requrlparam="bookid="+BookID+"&chapterid="+chapterid+"&scene=bookdown";
	String encodedstr=SignUtility.GetRequestParams(ctx, true, "getbookpriceinfo", requrlparam);
	
	// URL shape is base URL + "book/" + BookID + "/" + the signed parameter string.
	final  String requesturl=application.GetBaseUrl(ctx)+"book/"+BookID+"/"+encodedstr;
	@SuppressLint("StaticFieldLeak")
	AsyncTask<Object, Object, String> buybook_task=new AsyncTask<Object, Object, String>()
	{
		@Override
		protected String doInBackground(Object... params) 
		{
			String returnstr=NetUtility.request_get(requesturl);
			return returnstr;
		}
		@Override
		protected void onPostExecute(String result) 
		{
			super.onPostExecute(result);
			if(result!=null)
			{
				try
				{
					JSONObject resultobj = JSONObject.parseObject(result);
					String code=resultobj.get("code").toString();
					String dataobj = resultobj.get("data").toString();
					String msgobj = resultobj.get("message").toString();
					
					if(code.equalsIgnoreCase("0"))
					{
						BookPriceInfo priceinfo = JSONObject.parseObject(dataobj, BookPriceInfo.class);
						if(priceinfo!=null)
						{
							if(StringUtility.isNotNull(priceinfo.getBeginChapterName()))
								chapterbuy_beginchapter.setText("开始章节："+priceinfo.getBeginChapterName());
							if(StringUtility.isNotNull(priceinfo.getUserMoney()))
							{
								usermoney=priceinfo.getUserMoney();
								chapterbuy_balance.setText(usermoney+priceinfo.getGoldName());
								
								// The balance must be strictly greater than the last option's
								// price: a balance of 100 against a price of 100 sets
								// hasenoughmoney false and shows the top-up label.
								if(Integer.parseInt(priceinfo.getUserMoney())>Integer.parseInt(priceinfo.getChapterPriceList().get(priceinfo.getChapterPriceList().size()-1).getChapterPrice()))
								{
									chapterbuy_submit.setText("确定下载");
									hasenoughmoney=true;
								}
								else
								{
									chapterbuy_submit.setText("余额不足，请充值");
									hasenoughmoney=false;
								}
							}
							
							//默认选中最后一项
							BuyType=priceinfo.getChapterPriceList().get(priceinfo.getChapterPriceList().size()-1).getBuyType();
							List<ChapterPriceList> priceList = priceinfo.getChapterPriceList();
							
							//初始化适配器
							adapter=new ChapterBuyAdapter(ctx, null);
							adapter.setList(priceList);
							adapter.setGoldname(priceinfo.getGoldName());
							// Selection is 1-based: with three price options, "3" marks the last
							// entry at grid position 2, matching the position+1 used on tap.
							adapter.setSelectedoption(priceinfo.getChapterPriceList().size()+"");
							gridview.setAdapter(adapter);
							adapter.notifyDataSetChanged();
						
						}
					}
					else if(code.equalsIgnoreCase("888"))
					{
						BookShelfTopRecom toprecom = JSONObject.parseObject(resultobj.get("recomop").toString(), BookShelfTopRecom.class);
						helper.HandleOp(toprecom);
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
		}
	};
	buybook_task.execute();
	
	gridview.setOnItemClickListener(new AdapterView.OnItemClickListener()
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view,int position, long id) 
		{
			ChapterPriceList item =(ChapterPriceList)adapter.getItem(position);
			// Compares against usermoney, which is set only when the price reply carried a user
			// balance; the same strictly-greater rule as the initial check applies.
			if(Integer.parseInt(usermoney)>Integer.parseInt(item.getChapterPrice()))
			{
				chapterbuy_submit.setText("确定下载");
				hasenoughmoney=true;
			}
			else
			{
				chapterbuy_submit.setText("余额不足，请充值");
				hasenoughmoney=false;
			}
			BuyType=item.getBuyType(); //更新当前的购买类型，用以区分用户是按章节购买还是全本购买
			// Converts the 0-based grid position to the adapter's 1-based selection.
			adapter.setSelectedoption(String.valueOf(position+1));
			adapter.notifyDataSetChanged();
		}
   });
	
	//底部购买按钮
	chapterbuy_submit.setOnClickListener(new View.OnClickListener()
	{
		@Override
		public void onClick(View v) 
		{
			// hasenoughmoney reflects the most recent price check, either the default last option
			// or the last tapped one.
			if(hasenoughmoney)
			{
				//有足够余额，可以直接购买
				userbuybook(chapterid,BuyType); //BuyType代表用户选择的购买类型
			}
			else
			{
				//此处需要转到用户充值页面
				BookShelfTopRecom topop=new BookShelfTopRecom("topay", "payscene=bookdown&bookid="+BookID);
				helper.HandleOp(topop);
			}
		}
	});
}

/**
 * Sends the chosen buytype for the given chapter. On code 0 it opens the download screen and flags
 * the user center for refresh. On code 1 it only shows the server message, leaving the screen open
 * to pick again. On code 888 it shows the message and runs the returned operation.
 */
private void userbuybook(String chapterid,String buytype) //此方法只适用于用户在此小说下载界面，按章节选择性购买
{
	String requrlparam="bookid="+BookID+"&chapterid="+chapterid+"&buytype="+buytype;
	String encodedstr=SignUtility.GetRequestParams(ctx, true, "userbuybook", requrlparam);
	
	final  String requesturl=application.GetBaseUrl(ctx)+"book/"+BookID+"/"+encodedstr;
	@SuppressLint("StaticFieldLeak")
	AsyncTask<Object, Object, String> buybook_task=new AsyncTask<Object, Object, String>()
	{
		@Override
		protected String doInBackground(Object... params) 
		{
			String returnstr=NetUtility.request_get(requesturl);
			return returnstr;
		}
		@Override
		protected void onPostExecute(String result) 
		{
			super.onPostExecute(result);
			if(result!=null)
			{
				try
				{
					JSONObject resultobj = JSONObject.parseObject(result);
					String code=resultobj.get("code").toString();
					String msgobj = resultobj.get("message").toString();
					
					if(code.equalsIgnoreCase("0"))
					{
						//购买完成后开始下载该书籍
						ToDownload();
						application.setUsercenterneedrefresh(true);
						CustomToAst.ShowToast(BookDownloadBuyActivity.this,msgobj);
						finish();
					}
					else if(code.equalsIgnoreCase("1"))
					{
						CustomToAst.ShowToast(BookDownloadBuyActivity.this,msgobj);
					}
					else if(code.equalsIgnoreCase("888"))
					{
						CustomToAst.ShowToast(BookDownloadBuyActivity.this,msgobj);
						BookShelfTopRecom toprecom = JSONObject.parseObject(resultobj.get("recomop").toString(), BookShelfTopRecom.class);
						helper.HandleOp(toprecom);
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
		}
	};
	buybook_task.execute();
}

/**
 * Forwards the four book extras this activity received, but not chapterid, to the download screen,
 * then closes this one with the popup animation.
 */
private void ToDownload()
{
	Intent downintent= new Intent(ctx,BookDownloadActivity.class);
	downintent.putExtra("BookID", BookID);
	downintent.putExtra("BookName", BookName);
	downintent.putExtra("HideOpenBook", hideopenbook);
	downintent.putExtra("isreadactivity", isreadactivity);
	ctx.startActivity(downintent);
    ShowActivityAnmi(BookDownloadBuyActivity.this);
    finish();
}


private void ShowActivityAnmi(Activity activityname)
{
	activityname.overridePendingTransition(R.anim.popupshow,R.anim.popuphide);
}



@Override
public void InitData() {
	
}

@Override
public void InitListener() {
	
}

@Override
public void onWindowFocusChanged(boolean hasFocus) {
	// Starting the load on focus rather than in onCreate means it begins once the window is shown;
	// isload keeps later focus changes from reloading.
	if (hasFocus && isload) 
	{
		isload = false;
		InitUI();
	}
	super.onWindowFocusChanged(hasFocus);
}


@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data)
{
	// Only resultCode 1 with a data intent is handled; the pay_result string is forwarded to the
	// handler as msg.obj.
	if(resultCode==1&&data!=null)
    {
		 try
		 {
			 String ret = data.getExtras().getString("pay_result");		
			 Message msg=new Message();
			 msg.obj=ret;
			 callback.sendMessage(msg);
		 }
		 catch(Exception e)
		 {
			 e.printStackTrace();
		 }
    } 
	
	super.onActivityResult(requestCode, resultCode, data);
}


@Override
protected void onDestroy() 
{
	try
	{
		if(backgroundrl!=null)
		{
			if(backgroundrl.getBackground()!=null)
			{
				//回收背景内存
				BitmapDrawable d=(BitmapDrawable)backgroundrl.getBackground();
				backgroundrl.setBackgroundResource(0);
				if(d!=null)
				{
					d.setCallback(null);
					d.getBitmap().recycle();
				}
			}
		}
		
		// Pairs with the InitUtility call in onCreate.
		if(paytool!=null)
			paytool.UnInitUtility(ctx);
	}
	catch(Exception e)
	{
		e.printStackTrace();
	}
	
	super.onDestroy();
}


/**
 * Starts empty, is set to the last option's buy type when prices load, updates on each grid tap
 * and is sent as buytype by userbuybook.
 */
private String BuyType=""; //用以区分，用户按章购买或者全部购买

/**
 * Written in the down-info task's onPostExecute only for a code 0 reply, and read by
 * HandlePageData after the 10000011 message.
 */
private BookDownInfo info=null;
/**
 * Called from the background thread that InitUI starts; the request itself runs in the AsyncTask's
 * doInBackground.
 */
private void GetBookDownInfo(String bookid)
{
	String requrlparam="bookid="+bookid;
	String encodedstr=SignUtility.GetRequestParams(ctx, true, "getbookdowninfo", requrlparam);
	final  String requesturl =application.GetBaseUrl(ctx)+"book/"+bookid+"/"+encodedstr;
	@SuppressLint("StaticFieldLeak") final AsyncTask<Object, Object, String> downbook_task=new AsyncTask<Object, Object, String>()
	{
		@Override
		protected String doInBackground(Object... params) 
		{
			String returnstr=NetUtility.request_get(requesturl);
			return returnstr;
		}
		@Override
		protected void onPostExecute(String result) 
		{
			super.onPostExecute(result);
			if(result!=null)
			{
				try
				{
					JSONObject resultobj = JSONObject.parseObject(result);
					String code=resultobj.get("code").toString();
					String dataobj = resultobj.get("data").toString();
					String msgobj = resultobj.get("message").toString();
					// Only code 0 fills info; any other code, including 888, leaves it null and
					// the screen closes in HandlePageData.
					if(code.equalsIgnoreCase("0"))
					{
						BookDownInfo downinfo = JSONObject.parseObject(dataobj, BookDownInfo.class);
						info=downinfo;
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
			// Sent for every response, including a failed request, a non-zero code or one that
			// cannot be parsed. In those cases info stays null and HandlePageData closes the screen.
			callback.sendEmptyMessage(10000011);
		}
	};
	downbook_task.execute();
}

/**
 * Sets dark status bar text with a 0.2 alpha and a white navigation bar with dark icons;
 * keyboardEnable(false) leaves keyboard resizing to the window.
 */
public void initImmersionBar()
{
	ImmersionBar.with(this)
			.statusBarDarkFont(true, 0.2f)
			.navigationBarColor(R.color.white_color)
			.navigationBarDarkIcon(true)
			.keyboardEnable(false)
			.init();
}

}
