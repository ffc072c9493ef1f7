/*
 * Shows a paged list of RefererUserGiftLog entries with pull-to-refresh and load-more. Each
 * request sends pageindex and pagesize through the signed getrefererusergiftlog call. onSuccess
 * appends each non-empty page to alllist and hands the whole list to the adapter. Refresh clears
 * the list and restarts at page 1, while load-more advances the page and steps it back on failure.
 * An empty first page shows a no-content header; an empty later page shows a footer and turns
 * load-more off.
 */
package com.valtavel.core.booklib.activity;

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
import com.valtavel.core.booklib.adapter.RefererUserGiftLogAdapter;
import com.valtavel.core.booklib.bean.BaseArrayBean;
import com.valtavel.core.booklib.bean.RefererUserGiftLog;
import com.valtavel.core.booklib.contract.RefererUserGiftLogContract;
import com.valtavel.core.booklib.presenter.MultiPresenter;
import com.valtavel.core.booklib.presenter.RefererUserGiftLogPresenter;
import com.valtavel.core.booklib.utility.SignUtility;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 好友收益明细
 *
 */
public class RefererUserGiftLogActivity extends BaseMvpActivity<MultiPresenter> implements RefererUserGiftLogContract.View {
    private View toolbar;
    private LinearLayout ll_left;
    private TextView center_title;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private RefererUserGiftLogPresenter refererUserGiftLogPresenter;
    private View mNodataView, mNodataFootView;
    /**
     * ispulluprefresh tells the reply handlers whether the pending request was a load-more. That
     * decides whether a failure rolls pageindex back, and whether an empty page shows the footer
     * or the header.
     */
    private Boolean isload = true, ispulluprefresh = false;
    /**
     * pageindex starts at 1, and pagesize stays 10 throughout.
     */
    private int pageindex = 1, pagesize = 10;
    private NestedScrollView scrollView;
    /**
     * Holds every page loaded since the last refresh; the adapter is always given this whole list.
     */
    private List<RefererUserGiftLog> alllist = new ArrayList<>();
    private RefererUserGiftLogAdapter adapter = null;

    @Override
    protected MultiPresenter createPresenter() {
        MultiPresenter presenter = new MultiPresenter(this);
        presenter.addPresenter(refererUserGiftLogPresenter = new RefererUserGiftLogPresenter());
        return presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_refererusergiftlog;
    }

    @Override
    public void initView() {
        this.toolbar = (View)this.findViewById(R.id.toolbar);
        this.ll_left = (LinearLayout)this.findViewById(R.id.ll_left);
        this.center_title = (TextView)this.findViewById(R.id.center_title);
        this.refreshLayout = (SmartRefreshLayout)this.findViewById(R.id.refreshLayout);
        this.recyclerView = (RecyclerView)this.findViewById(R.id.recyclerview);
        this.scrollView = (NestedScrollView)this.findViewById(R.id.scrollView);
    }

    @Override
    public void dealBeforeInitView() {

    }

    @Override
    public void dealAfterInitView() {
        ImmersionBar.setTitleBar(this, toolbar);
        ll_left.setVisibility(View.VISIBLE);
        center_title.setText(getResources().getString(R.string.text_details_friendsincome));
        adapter = new RefererUserGiftLogAdapter(R.layout.listitem_refererusergiftloglist);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // Resetting both fields makes initData a first-page load, whether it is called on the
        // first focus or from a refresh.
        pageindex = 1;
        ispulluprefresh = false;
        getrefererusergiftlog();
    }

    @Override
    public void initListener() {
        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Views are removed only when they are currently attached, so a refresh after
                // normal loads does not touch views that were never added.
                if (null != mNodataFootView && mNodataFootView.getParent() != null) {
                    adapter.removeFooterView(mNodataFootView);
                }
                if (null != mNodataView && mNodataView.getParent() != null) {
                    adapter.removeHeaderView(mNodataView);
                }
                // Load-more is turned back on because an earlier empty page may have disabled it.
                refreshLayout.setEnableRefresh(true);
                refreshLayout.setEnableLoadMore(true);
                // A fresh list is made before initData so that the first page replaces the old
                // entries instead of extending them.
                alllist = new ArrayList<>();
                initData();
                // Brings the NestedScrollView back to the top so the reloaded first page is shown
                // from its start.
                scrollView.fling(0);
                scrollView.smoothScrollTo(0, 0);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page advances before sending. If the request fails, onError or onSuccess
                // moves it back: if page 3 fails, pageindex returns to 2 and the next pull asks
                // for 3 again.
                pageindex = pageindex + 1;
                ispulluprefresh = true;
                getrefererusergiftlog();
            }
        });
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.white_color)
                .navigationBarDarkIcon(true)
                .keyboardEnable(false)
                .init();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onError(Throwable t) {
        // Only a load-more changed pageindex, so only then is it undone; a failed first load stays
        // at 1.
        if (ispulluprefresh) {
            pageindex = pageindex - 1;
        }
        // Both indicators are finished because either kind of request may be pending.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onSuccess(BaseArrayBean<RefererUserGiftLog> bean) {
        // On a null or failed reply, the refresh and load-more indicators are stopped and a
        // load-more page number is stepped back. The list stays as it is.
        if (bean == null || bean.getCode() != 0) {
            if (ispulluprefresh) {
                pageindex = pageindex - 1;
            }
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            return;
        }
        List<RefererUserGiftLog> refererUserGiftLogList = bean.getData();
        // pageindex is not rolled back on an empty page, and load-more stays off until the next
        // refresh turns it on again.
        if (refererUserGiftLogList == null || refererUserGiftLogList.size() <= 0) {
            if (ispulluprefresh) {
                refreshLayout.setEnableLoadMore(false);
                addFootView();
            } else {
                addNodataView();
            }
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            return;
        } else {
            HandlePageData(bean.getData());
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus && isload) {
            isload = false;
            initData();
        }
        super.onWindowFocusChanged(hasFocus);
    }

    private void getrefererusergiftlog() {
        // For page 2 this builds pageindex=2&pagesize=10.
        String parameter = "pageindex=" + pageindex + "&pagesize=" + pagesize;
        // 参数按字母排序
        Boolean needlogin = true;
        String param = SignUtility.GetRequestParams(this, needlogin, "getrefererusergiftlog", parameter);
        refererUserGiftLogPresenter.getrefererusergiftlog(this, needlogin, param);
    }

    private void HandlePageData(List<RefererUserGiftLog> list) {
        alllist.addAll(list);
        // setNewData receives the full accumulated list each time, not only the new page.
        adapter.setNewData(alllist);
    }

    private void addNodataView() {
        // Inflated with the RecyclerView as parent but not attached, so its layout params apply
        // once the adapter adds it as a header.
        mNodataView = LayoutInflater.from(this).inflate(R.layout.part_nocontent, recyclerView, false);
        adapter.addHeaderView(mNodataView);
    }

    private void addFootView() {
        mNodataFootView = LayoutInflater.from(this).inflate(R.layout.part_foot_nocontent, recyclerView, false);
        mNodataFootView.setVisibility(View.VISIBLE);
        adapter.addFooterView(mNodataFootView);
    }
}
