/*
 * Shows a paged list of task items requested with listtype=3, plus a top banner and a help button
 * whose click targets come from each response. The first load starts on first window focus through
 * initData, which resets paging and requests page 1. Pull-to-refresh calls initData again, and
 * load-more bumps pageindex and requests the next page. Results come back through onSuccess or
 * onError, which append to alllist, rebind header clicks, add an empty-list header or end-of-list
 * footer, and stop the refresh animations. pageindex, ispulluprefresh and alllist are shared by
 * these paths.
 */
package com.valtavel.core.booklib.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.valtavel.core.R;
import com.valtavel.core.base.BaseMvpActivity;
import com.valtavel.core.base.CommandHelper;
import com.valtavel.core.booklib.adapter.GzhListAdapter;
import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.bean.GzhDataInfo;
import com.valtavel.core.booklib.bean.UserGzhTaskInfo;
import com.valtavel.core.booklib.contract.UserGzhTaskContract;
import com.valtavel.core.booklib.presenter.MultiPresenter;
import com.valtavel.core.booklib.presenter.UserGzhTaskPresenter;
import com.valtavel.core.booklib.utility.FastClickUtility;
import com.valtavel.core.booklib.utility.GlideUtils;
import com.valtavel.core.booklib.utility.SignUtility;

import java.util.ArrayList;
import java.util.List;

public class GzhListActivity extends BaseMvpActivity<MultiPresenter> implements UserGzhTaskContract.View {
	/**
	 * Stays true until the first focus gain, so onWindowFocusChanged triggers initData only once.
	 */
	private Boolean isload = true;
	private View toolbar;
	private LinearLayout ll_left;
	private TextView tv_right;

	private UserGzhTaskPresenter userGzhTaskPresenter;


	private SmartRefreshLayout refreshlayout;
	private RecyclerView recyclerview;
	private NestedScrollView scrollview;
	private GzhListAdapter adapter = null;
	private CommandHelper helper = null;
	private View mNodataView;
	private View mNodataFootView;
	/**
	 * True while the pending request is a load-more; it decides whether a failure rolls pageindex
	 * back and whether empty data shows the footer or the empty header.
	 */
	private Boolean ispulluprefresh = false;
	private int pageindex = 1;
	private int pagesize = 10;
	/**
	 * Holds every page loaded so far; initData replaces it so a refresh starts empty.
	 */
	private List<GzhDataInfo> alllist = new ArrayList<>();



	private ImageView gzh_topimage;

	@Override
	protected MultiPresenter createPresenter() {
		// The sub-presenter is also kept in a field so getusergzhtask can call it directly.
		MultiPresenter mp = new MultiPresenter(this);
		userGzhTaskPresenter = new UserGzhTaskPresenter();
		mp.addPresenter(userGzhTaskPresenter);
		return mp;
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_gzhlist;
	}

	@Override
	public void BeforeLayoutId() {

	}

	@Override
	public void dealBeforeInitView() {
		// Built before the views exist; dealAfterInitView gives it to the adapter, and the header
		// click handlers also use it.
		helper = new CommandHelper(this,null);
	}

	@Override
	public void initView() {
		toolbar = this.findViewById(R.id.toolbar);
		ll_left = this.findViewById(R.id.ll_left);
		tv_right = this.findViewById(R.id.tv_right);
		refreshlayout = this.findViewById(R.id.refreshLayout);
		recyclerview = this.findViewById(R.id.recyclerview);
		scrollview = this.findViewById(R.id.scrollView);

		gzh_topimage = this.findViewById(R.id.gzh_topimage);
	}

	@Override
	public void dealAfterInitView() {
		ImmersionBar.setTitleBar(this, toolbar);
		adapter = new GzhListAdapter(R.layout.listitem_gzhlist);
		adapter.setCommandhelper(helper);
		LinearLayoutManager layoutmanager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		recyclerview.setLayoutManager(layoutmanager);
		recyclerview.setAdapter(adapter);
	}

	@Override
	protected void initData() {
		pageindex = 1;
		ispulluprefresh = false;
		alllist = new ArrayList<>();
		// Views from an earlier load are removed here so repeated refreshes don't stack headers or
		// footers.
		if (mNodataView != null) {
			adapter.removeHeaderView(mNodataView);
			mNodataView = null;
		}
		if (mNodataFootView != null) {
			adapter.removeFooterView(mNodataFootView);
			mNodataFootView = null;
			// Load-more was turned off when the footer was added, so it is turned back on with the
			// footer's removal.
			refreshlayout.setEnableLoadMore(true);
		}
		getusergzhtask();
	}


	@Override
	public void initListener() {
		ll_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		refreshlayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				initData();
				// fling(0) stops any running fling before scrolling back to the top.
				scrollview.fling(0);
				scrollview.smoothScrollTo(0, 0);
			}
		});

		refreshlayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshLayout) {
				// Example: at page 2 this asks for page 3; if that fails, pageindex drops back to
				// 2, so the next load-more asks for page 3 again.
				pageindex += 1;
				ispulluprefresh = true;
				getusergzhtask();
			}
		});
	}

	@Override
	public void initImmersionBar() {
		ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).navigationBarColor(R.color.white_color).navigationBarDarkIcon(true).keyboardEnable(false).init();
	}

	@Override
	public void showLoading() {

	}

	@Override
	public void hideLoading() {

	}

	@Override
	public void onError(Throwable throwable) {
		// Only a load-more is rolled back; a refresh has already reset pageindex to 1.
		if (ispulluprefresh) pageindex -= 1;
		refreshlayout.finishRefresh();
		refreshlayout.finishLoadMore();
	}

	@Override
	public void onSuccess(BaseObjectBean<UserGzhTaskInfo> result) {
		if (result != null) {
			// A nonzero code leaves the list and header views untouched.
			if (result.getCode() == 0) {
				if (result.getData() != null) {
					HandlePageData(result.getData());
				} else {
					// No data on a load-more means no more pages, so load-more stops and the
					// footer appears; on page 1 it means an empty list.
					if (ispulluprefresh) {
						refreshlayout.setEnableLoadMore(false);
						addFootView();
					} else {
						addNodataView();
					}
				}
			}
		}
		// A code-0 reply with null data is not rolled back, so the page stays advanced.
		if (ispulluprefresh && (result == null || result.getCode() != 0)) pageindex -= 1;
		// Both calls are made because either animation may be running.
		refreshlayout.finishRefresh();
		refreshlayout.finishLoadMore();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (hasFocus) {
			if (isload) {
				isload = false;
				initData();
			}
		}
		super.onWindowFocusChanged(hasFocus);
	}

	/*******************************************private method**********************************************/
	private void getusergzhtask() {
		// Example: page 2 with size 10 gives "listtype=3&pageindex=2&pagesize=10"; the same
		// encrypt flag goes to both the signer and the presenter.
		String action = "listtype=3&pageindex=" + pageindex + "&pagesize=" + pagesize;
		Boolean encrypt = true;
		String params = SignUtility.GetRequestParams(this, encrypt, "getusergzhtask", action);
		userGzhTaskPresenter.getusergzhtask(this, encrypt, params);
	}

	private void HandlePageData(UserGzhTaskInfo info) {
		GlideUtils.load(info.getTopbanner(), gzh_topimage);
		// The adapter gets the whole accumulated list each time, not just the new page.
		alllist.addAll(info.getGzhdata());
		adapter.setNewData(alllist);

		// These listeners are rebound on every page, so clicks act on the latest response;
		// repeated fast clicks and missing targets are ignored.
		gzh_topimage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (FastClickUtility.isFastDoubleClick()) return;
				if(info.getToprecom()==null) return;
				helper.HandleOp(info.getToprecom());
			}
		});
		tv_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (FastClickUtility.isFastDoubleClick()) return;
				if(info.getHelprecom()==null) return;
				helper.HandleOp(info.getHelprecom());
			}
		});

	}




	private void addNodataView() {
		// Inflated against the RecyclerView without attaching, then kept so initData can remove it
		// later.
		mNodataView = LayoutInflater.from(GzhListActivity.this).inflate(R.layout.part_nocontent, recyclerview, false);
		adapter.addHeaderView(mNodataView);
	}

	private void addFootView() {
		mNodataFootView = LayoutInflater.from(this).inflate(R.layout.part_foot_nocontent, recyclerview, false);
		mNodataFootView.setVisibility(View.VISIBLE);
		adapter.addFooterView(mNodataFootView);
	}


}
