/*
 * Shows a paged list of content modules for the page described by the oppara launch extra. On
 * first window focus or pull-to-refresh, initData resets paging and getpagedata requests page 1
 * through PageDataPresenter, or replays a cached copy when offline; load-more requests the next
 * pageindex. Results arrive in onSuccess or onError. HandlePageData caches each non-empty page,
 * maps its modules to row types and appends them to allpagelist, which the adapter shows. A
 * Handler given to CommandHelper flags completed playback, and onResume then reports the action to
 * the server once.
 */
package com.valtavel.core.booklib.activity;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.valtavel.core.R;
import com.valtavel.core.base.BaseMvpActivity;
import com.valtavel.core.base.CommandHelper;
import com.valtavel.core.booklib.Interface.TypeInterface;
import com.valtavel.core.booklib.adapter.IndexAdapter;
import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.bean.ModulesBean;
import com.valtavel.core.booklib.bean.PageData;
import com.valtavel.core.booklib.bean.ReportActionInfo;
import com.valtavel.core.booklib.contract.PageDataContract;
import com.valtavel.core.booklib.presenter.MultiPresenter;
import com.valtavel.core.booklib.presenter.PageDataPresenter;
import com.valtavel.core.booklib.type.BookListStyle1;
import com.valtavel.core.booklib.type.BookListStyle2;
import com.valtavel.core.booklib.type.BookListStyle3;
import com.valtavel.core.booklib.type.TopImageType;
import com.valtavel.core.booklib.utility.AppUtility;
import com.valtavel.core.booklib.utility.CustomToAst;
import com.valtavel.core.booklib.utility.NetUtility;
import com.valtavel.core.booklib.utility.SignUtility;
import com.valtavel.core.booklib.utility.StringUtility;
import com.valtavel.core.booklib.utility.cache.IndexDataCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommonPageActivity extends BaseMvpActivity<MultiPresenter> implements PageDataContract.View {
	private View toolbar;
	private LinearLayout ll_left;
	private TextView center_title;
	private RecyclerView recyclerview;
	private SmartRefreshLayout refreshLayout;
	private View mNodataFootView;

	/**
	 * opname is fixed to commonpage and, together with oppara plus the page index, forms both the
	 * request parameters and the cache key, so the two must stay in step for offline replay to
	 * find pages.
	 */
	private String opname;
	private String oppara;

	/**
	 * isload lets only the first window focus trigger the initial load. ispulluprefresh is set on
	 * the first load-more and never cleared, so afterwards any non-zero response code shows the
	 * no-content footer.
	 */
	private Boolean isload = true;
	private boolean ispulluprefresh = false;
	/**
	 * Only the value false, in any case, switches requests to the no-cache variant.
	 */
	private String cache = "";

	private IndexDataCache<PageData> cachehelper;
	private PageDataPresenter pageDataPresenter;
	private CommandHelper helper = null;

	private boolean isvidoecomplete = false;
	private IndexAdapter adapter = null;

	private int pageindex = 1;
	private String actiontype = "3";

	private List<TypeInterface> allpagelist = null;

	/**
	 * Keeps the page data presenter in a field as well as inside the MultiPresenter, so the load
	 * methods can call it directly.
	 */
	@Override
	protected MultiPresenter createPresenter() {
		MultiPresenter multiPresenter = new MultiPresenter(this);
		pageDataPresenter = new PageDataPresenter();
		multiPresenter.addPresenter(pageDataPresenter);
		return multiPresenter;
	}

	@Override
	public int getLayoutId() {
		return R.layout.acticity_commonpage;
	}

	@Override
	public void dealBeforeInitView() {
		// oppara is split on & to read the cache parameter; without the extra, oppara stays null
		// and cache stays empty.
		if (getIntent().hasExtra("oppara")) {
			oppara = getIntent().getStringExtra("oppara");
			HashMap<String, String> para = AppUtility.GetPara(oppara, "&");
			cache = AppUtility.GetParaValue(para, "cache", "");
		}
		opname = "commonpage";
	}

	@Override
	public void initView() {
		toolbar = findViewById(R.id.toolbar);
		ll_left = (LinearLayout) findViewById(R.id.ll_left);
		center_title = (TextView) findViewById(R.id.center_title);
		recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
		refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
		mNodataFootView = findViewById(R.id.part_foot_nocontent);
	}

	@Override
	public void dealAfterInitView() {

		ImmersionBar.setTitleBar(CommonPageActivity.this, toolbar);
		ll_left.setVisibility(View.VISIBLE);

		cachehelper = new IndexDataCache<>(this, "indexdata");
		helper = new CommandHelper(CommonPageActivity.this, callback);

		// The adapter is attached to the RecyclerView only when the first non-empty page arrives
		// in HandlePageData.
		adapter = new IndexAdapter(this);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
		recyclerview.setLayoutManager(linearLayoutManager);

	}

	/**
	 * Starts over at page 1 with a new empty list and re-enables load-more, which onError or an
	 * empty load-more result may have switched off.
	 */
	@Override
	protected void initData() {
		mNodataFootView.setVisibility(View.GONE);
		pageindex = 1;
		allpagelist = new ArrayList<>();
		refreshLayout.setEnableLoadMore(true);

		getpagedata();
	}

	/**
	 * 获取主页面数据
	 */
	private void getpagedata() {
		// For example, oppara id=7 on page 1 gives id=7&pageindex=1; the same string keys the
		// cache written in HandlePageData.
		String para = oppara + "&pageindex=" + pageindex;
		if (!NetUtility.isNetworkAvailable(CommonPageActivity.this)) {

			// Offline, only a previously cached copy of this page is shown; with no cache nothing
			// changes and no request is made.
			PageData pageData = cachehelper.GetCacheData(opname, para);
			if (pageData != null) {
				if (pageData.getModules() != null) {
					if (pageData.getModules().size() > 0) {
						HandlePageData(pageData.getModules());
					}
				}
			}
		} else {
			// The same boolean goes to SignUtility and to the presenter, so the signed parameters
			// and the request mode agree.
			if (StringUtility.isNotNull(cache) && cache.equalsIgnoreCase("false")) {
				String nocacherequesturl = SignUtility.GetRequestParams(CommonPageActivity.this, true, opname, para);
				pageDataPresenter.getpagedata(this, true, nocacherequesturl);
			} else {
				String requesturl = SignUtility.GetRequestParams(CommonPageActivity.this, false, opname, para);
				pageDataPresenter.getpagedata(this, false, requesturl);
			}

		}
	}

	//处理数据到界面上面
	private void HandlePageData(List<ModulesBean> data) {
		// An empty or null list is ignored, so nothing is cached or displayed for it.
		if (data != null && data.size() != 0) {
			PageData pageData = new PageData();
			pageData.setModules(data);
			String para = oppara + "&pageindex=" + pageindex;
			// Caching before mapping lets getpagedata replay every page shown online when the
			// device is later offline.
			cachehelper.CacheIndexData(opname, para, pageData, 1);


			List<TypeInterface> models = new ArrayList<>();
			// displaymodule is matched ignoring case; picnav and any unknown value add no row.
			for (ModulesBean model : data) {
				if (model.getDisplaymodule().equalsIgnoreCase("topimage")) {
					TopImageType topimage = new TopImageType(model);
					models.add(topimage);///顶部banner
				} else if (model.getDisplaymodule().equalsIgnoreCase("picnav")) {
					// 菜单导航栏在此页面不显示
				} else if (model.getDisplaymodule().equalsIgnoreCase("bookliststyle1")) {
					BookListStyle1 liststyle = new BookListStyle1(model);
					models.add(liststyle);///榜单书籍列表样式1
				} else if (model.getDisplaymodule().equalsIgnoreCase("bookliststyle2")) {
					BookListStyle2 liststyle2 = new BookListStyle2(model);
					models.add(liststyle2);///榜单书籍列表样式2
				} else if (model.getDisplaymodule().equalsIgnoreCase("bookliststyle3")) {
					BookListStyle3 liststyle3 = new BookListStyle3(model);
					models.add(liststyle3);///榜单书籍列表样式3
				}
			}

			// Rows are appended, so load-more grows the list while initData starts a fresh one.
			// The adapter is attached once and then fully rebound.
			allpagelist.addAll(models);
			if (allpagelist != null && allpagelist.size() > 0) {
				adapter.setModels(allpagelist);
				if (recyclerview.getAdapter() != adapter) recyclerview.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}

		}
	}

	@Override
	public void initListener() {

		ll_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		refreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(@NonNull RefreshLayout refreshLayout) {
				//网络连接异常
				if (!NetUtility.isNetworkAvailable(CommonPageActivity.this)) {
					// Offline refresh keeps the current list and only stops the spinner.
					CustomToAst.ShowToast(CommonPageActivity.this, "没有连接到网络或者网络信号不好，请稍后再试");
					refreshLayout.finishRefresh();
					return;
				}
				// With a connection, refresh discards the loaded pages and reloads page 1.
				initData();
			}
		});
		refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
				ispulluprefresh = true;
				LoadMoreData();
			}
		});

	}

	//上拉加载更多数据
	public void LoadMoreData() {
		// Offline, the spinner stops before pageindex is incremented, so the next attempt asks for
		// the same page.
		if (!NetUtility.isNetworkAvailable(CommonPageActivity.this)) {
			CustomToAst.ShowToast(CommonPageActivity.this, "没有连接到网络或者网络信号不好，请稍后再试");
			refreshLayout.finishLoadMore();
			return;
		}
		// The index is advanced before the request and is not rolled back by onError, which
		// disables further load-more instead.
		pageindex++;
		String para = oppara + "&pageindex=" + pageindex;

		if (StringUtility.isNotNull(cache) && cache.equalsIgnoreCase("false")) {
			String nocacherequesturl = SignUtility.GetRequestParams(CommonPageActivity.this, true, opname, para);
			pageDataPresenter.getpagedata(this, true, nocacherequesturl);
		} else {
			String requesturl = SignUtility.GetRequestParams(CommonPageActivity.this, false, opname, para);
			pageDataPresenter.getpagedata(this, false, requesturl);
		}

	}


	@Override
	public void initImmersionBar() {
		ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).navigationBarColor(R.color.white_color)
				.navigationBarDarkIcon(true).keyboardEnable(false)
				.init();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Loads only on the first focus gain; later focus changes do not reload.
		if (hasFocus && isload) {
			isload = false;
			initData();
		}
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	public void BeforeLayoutId() {

	}

	@Override
	public void showLoading() {

	}

	@Override
	public void hideLoading() {

	}

	@Override
	public void onError(Throwable e) {
		// Stops both spinners whichever request failed, and keeps load-more off until the next
		// initData.
		refreshLayout.finishRefresh();//刷新完成
		refreshLayout.finishLoadMore();//刷新完成
		refreshLayout.setEnableLoadMore(false);
	}

	@Override
	public void onSuccess(BaseObjectBean<PageData> baseObjectBean) {
		List<ModulesBean> data;
		// Code 0 uses the returned modules. Any other code yields an empty list, which
		// HandlePageData ignores; after a load-more it also shows the footer and ends paging.
		if (baseObjectBean.getCode() == 0) {
			data = baseObjectBean.getData().getModules();
		} else {
			data = new ArrayList<>();
			if (ispulluprefresh) {
				mNodataFootView.setVisibility(View.VISIBLE);
				refreshLayout.setEnableLoadMore(false);
			}
		}

		// The title is set whenever data is present, even when the code is not 0.
		if (baseObjectBean.getData() != null) center_title.setText(baseObjectBean.getData().getPagetitle());
		HandlePageData(data);

		refreshLayout.finishRefresh();//刷新完成
		refreshLayout.finishLoadMore();//刷新完成
	}

	/**
	 * Passed to CommandHelper as its callback; it only records the completion, so the report runs
	 * in onResume once the activity is in front again.
	 */
	public Handler callback = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 视频播放完成
			if (msg.what == 10000002) {
				isvidoecomplete = true;
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// Clearing the flag after reporting makes each completion report once.
		if (isvidoecomplete) {
			ReportAction();
			isvidoecomplete = false;
		}
	}

	@SuppressLint("StaticFieldLeak")
	private void ReportAction() {
		// Builds signed reportaction parameters for the user endpoint and runs the GET on a
		// background thread; onPostExecute runs on the main thread, so it can open the reward
		// screen or show a toast.
		if (StringUtility.isNullOrEmpty(actiontype)) return;

		String para = "actiontype=" + actiontype;
		String requestparas = SignUtility.GetRequestParams(CommonPageActivity.this, true, "reportaction", para);
		String requesturl = AppUtility.getcommonRequestUrl(CommonPageActivity.this, "user", true, requestparas);

		new AsyncTask<Object, Object, String>() {
			@Override
			protected String doInBackground(Object... objects) {
				return NetUtility.request_get(requesturl);
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				if (result != null) {
					try {
						JSONObject jsonObject = JSONObject.parseObject(result);
						String code = jsonObject.getString("code");
						String data = jsonObject.getString("data");
						String message = jsonObject.getString("message");
						// On code 0 the data becomes a ReportActionInfo for
						// CommandHelper.ToRewardActivity, and the application is flagged to
						// refresh; otherwise the server message is shown. A null result is ignored
						// and parse errors are only printed.
						if (code.equalsIgnoreCase("0")) {

							ReportActionInfo reportActionInfo = JSONObject.parseObject(data, ReportActionInfo.class);
							helper.ToRewardActivity(reportActionInfo);
							application.setFulineedrefresh(true);

						} else {
							CustomToAst.ShowToast(CommonPageActivity.this, message);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}.execute();
	}
}
