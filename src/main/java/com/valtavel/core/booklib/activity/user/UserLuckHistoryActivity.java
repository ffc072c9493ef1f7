/*
 * Shows the user's prize history as a paged list inside a pull-to-refresh layout. The first focus
 * gain runs initData, which resets to page 1 and fetches. Pull-up asks for the next page, while
 * pull-down removes any no-data header or footer and starts over. Each successful page is appended
 * to alllist and handed to the adapter. A non-zero response code adds a "no records" header on the
 * first page, or disables load-more and adds an end-of-list footer on later pages. Every response
 * or error ends the refresh and load-more animations.
 */
package com.valtavel.core.booklib.activity.user;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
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
import com.valtavel.core.booklib.adapter.UserLuckHistoryAdapter;
import com.valtavel.core.booklib.bean.BaseArrayBean;
import com.valtavel.core.booklib.bean.account.luck.UserLuckHistoryInfo;
import com.valtavel.core.booklib.contract.UserLuckHistoryContract;
import com.valtavel.core.booklib.presenter.MultiPresenter;
import com.valtavel.core.booklib.presenter.UserLuckHistoryPresenter;
import com.valtavel.core.booklib.utility.SignUtility;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户获奖记录
 */
public class UserLuckHistoryActivity extends BaseMvpActivity<MultiPresenter> implements UserLuckHistoryContract.View {
    private View toolbar;
    private LinearLayout ll_left;
    private TextView center_title;
    private SmartRefreshLayout refreshlayout;
    private NestedScrollView scrollView;
    private RecyclerView recyclerview;
    private View mNodataView;
    private View mNodataFootView;
    /**
     * One-shot flag so initData runs only on the first window focus gain.
     */
    private Boolean isload = true;
    private UserLuckHistoryPresenter userLuckHistoryPresenter;
    private UserLuckHistoryAdapter adapter = null;
    private CommandHelper helper = null;
    /**
     * Tells onSuccess whether a failed response belongs to a later page (footer) or to the first
     * page (header).
     */
    private Boolean ispulluprefresh = false;//是否上拉刷新
    /**
     * 1-based; after two pull-ups the request carries pageindex=3 with pagesize 10.
     */
    private int pageindex = 1;
    private int pagesize = 10;
    /**
     * Rows accumulated across pages; initData swaps in a new empty list instead of mutating the
     * one the adapter already holds.
     */
    private List<UserLuckHistoryInfo> alllist = new ArrayList<>();//所有数据集合

    @Override
    protected MultiPresenter createPresenter() {
        MultiPresenter multiPresenter = new MultiPresenter(this);
        multiPresenter.addPresenter(userLuckHistoryPresenter = new UserLuckHistoryPresenter());
        return multiPresenter;
    }

    @Override
    public void BeforeLayoutId() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_inviterecord;
    }

    @Override
    public void dealBeforeInitView() {

    }

    @Override
    public void initView() {
        toolbar = (View) findViewById(R.id.toolbar);
        ll_left = (LinearLayout) findViewById(R.id.ll_left);
        center_title = (TextView) findViewById(R.id.center_title);
        refreshlayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        scrollView = (NestedScrollView) findViewById(R.id.scrollView);
    }

    @Override
    public void dealAfterInitView() {
        ImmersionBar.setTitleBar(UserLuckHistoryActivity.this, toolbar);//解决状态栏和布局重叠问题
        ll_left.setVisibility(View.VISIBLE);
        center_title.setText("我的获奖记录");

        adapter = new UserLuckHistoryAdapter(R.layout.listitem_userluckhistorylist);
        adapter.setCommandhelper(helper);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(linearLayoutManager);
        recyclerview.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // Resets paging so the next response is treated as a fresh first page.
        pageindex = 1;
        ispulluprefresh = false;
        alllist = new ArrayList<>();
        //请求用户获奖信息
        getuserluckhistory();
    }

    @Override
    public void initListener() {
        //返回
        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserLuckHistoryActivity.this.finish();
            }
        });

        //设置下拉刷新
        refreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //清除无数据view
                if (mNodataFootView != null && mNodataFootView.getParent() != null) {
                    adapter.removeFooterView(mNodataFootView);
                }
                if (mNodataView != null && mNodataView.getParent() != null) {
                    adapter.removeHeaderView(mNodataView);
                }
                //下拉刷新的时候恢复刷新功能
                refreshlayout.setEnableRefresh(true);
                refreshlayout.setEnableLoadMore(true);
                initData();
                // fling(0) stops any ongoing inertial scroll so the smooth scroll to the top is
                // not overridden.
                scrollView.fling(0);//防止惯性滑动
                scrollView.smoothScrollTo(0, 0);//滚动到顶部
            }
        });

        //设置上拉加载
        refreshlayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number advances before the request is sent; onError does not change it.
                pageindex = pageindex + 1;
                ispulluprefresh = true;//是否上拉
                getuserluckhistory();
            }
        });
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(UserLuckHistoryActivity.this)
                .statusBarDarkFont(true, 0.2f)//状态栏字体是深色，不写默认为亮色，并可以添加状态栏字体颜色加深
                .navigationBarColor(R.color.white_color) //虚拟导航栏背景
                .navigationBarDarkIcon(true) //虚拟导航栏也设置为暗色
                .keyboardEnable(false) //不启用软键盘适配
                .init();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onError(Throwable e) {
        refreshlayout.finishRefresh();
        refreshlayout.finishLoadMore();
    }

    @Override
    public void onSuccess(BaseArrayBean<UserLuckHistoryInfo> data) {
        if (data != null) {
            if (data.getCode() == 0) {
                // Code 0 with null data leaves the list as it was.
                if (data.getData() != null) {
                    HandlePageData(data.getData());
                }
            } else {
                if (ispulluprefresh) {//上拉刷新
                    refreshlayout.setEnableLoadMore(false);
                    addFootView();
                } else {
                    addNodataView();
                }
            }
        }
        refreshlayout.finishRefresh();
        refreshlayout.finishLoadMore();
    }

    /**
     * 页面首次获取焦点时加载数据
     */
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

    //用户获奖记录
    private void getuserluckhistory() {
        // For example, "pageindex=2&pagesize=10", signed under the "getuserluckhistory" action.
        String context = "pageindex=" + pageindex
                + "&pagesize=" + pagesize;
        Boolean showdialog = true;
        String params = SignUtility.GetRequestParams(UserLuckHistoryActivity.this, showdialog, "getuserluckhistory", context);
        userLuckHistoryPresenter.getuserluckhistory(UserLuckHistoryActivity.this, showdialog, params);
    }

    //处理分页集合
    private void HandlePageData(List<UserLuckHistoryInfo> data) {
        // Appends and re-sets the same list, for example 10 rows from page 1 plus 4 from page 2
        // shows 14.
        alllist.addAll(data);
        adapter.setNewData(alllist);
    }

    //动态添加无集合数据view
    private void addNodataView() {
        // Inflated with the RecyclerView as parent for layout params but not attached; the adapter
        // adds it as a header.
        mNodataView = LayoutInflater.from(UserLuckHistoryActivity.this).inflate(R.layout.part_nocontent, recyclerview, false);
        TextView tv = (TextView) mNodataView.findViewById(R.id.part_nocontent_text);
        Drawable nocontent = getResources().getDrawable(R.mipmap.ic_nocontent_luckhistory);
        // setCompoundDrawables draws using the drawable's bounds, so these are set to its minimum
        // size first.
        nocontent.setBounds(0, 0, nocontent.getMinimumWidth(), nocontent.getMinimumHeight());
        tv.setCompoundDrawables(null, nocontent, null, null);
        tv.setText("无获奖记录");
        adapter.addHeaderView(mNodataView);
    }

    //动态添加无下一页数据view
    private void addFootView() {
        // Shown only after a later-page failure, when onSuccess has already disabled load-more.
        mNodataFootView = LayoutInflater.from(UserLuckHistoryActivity.this).inflate(R.layout.part_foot_nocontent, recyclerview, false);
        mNodataFootView.setVisibility(View.VISIBLE);
        adapter.addFooterView(mNodataFootView);
    }
}
