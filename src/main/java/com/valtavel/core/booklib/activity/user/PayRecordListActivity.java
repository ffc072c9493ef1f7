/*
 * Shows a paged list of records fetched by the login-required getuserpaylist request, with
 * pull-to-refresh and load-more. The first window focus and each pull-down call initData, which
 * goes back to page 1 and an empty list before it requests. Each pull-up raises pageindex and
 * requests the next page. Replies come back through onSuccess or onError. There the shared
 * ispulluprefresh flag decides two things: whether a non-zero code shows a footer or a full
 * no-data header, and whether a failed page number is rolled back.
 */
package com.valtavel.core.booklib.activity.user;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.valtavel.core.R;
import com.valtavel.core.base.BaseMvpActivity;
import com.valtavel.core.booklib.adapter.PayRecordListAdapter;
import com.valtavel.core.booklib.bean.BaseArrayBean;
import com.valtavel.core.booklib.bean.UserPayListBean;
import com.valtavel.core.booklib.contract.GetUserPayListContract;
import com.valtavel.core.booklib.presenter.GetUserPayListPresenter;
import com.valtavel.core.booklib.presenter.MultiPresenter;
import com.valtavel.core.booklib.utility.CustomToAst;
import com.valtavel.core.booklib.utility.NetUtility;
import com.valtavel.core.booklib.utility.SignUtility;

import java.util.ArrayList;
import java.util.List;

public class PayRecordListActivity extends BaseMvpActivity<MultiPresenter> implements GetUserPayListContract.View {
    /**
     * Starts true and is cleared on the first window focus, so the initial load runs once rather
     * than on every focus gain.
     */
    private Boolean isload = true;
    /**
     * 1-based page to request. LoadMoreData raises it before sending, and onError lowers it again
     * after a failed load-more, so it then names the last page that loaded.
     */
    private int pageindex = 1;
    private int pagesize = 10;

    private LinearLayout toolbar;
    private LinearLayout ll_left;
    private TextView center_title;

    private RecyclerView recyclerview;
    private SmartRefreshLayout refreshLayout;
    //数据
    private List<UserPayListBean> alllist = new ArrayList<>();
    /**
     * True once a load-more starts; set by the load-more listener and cleared by initData.
     * onSuccess and onError read it to tell a page-append failure from a first-page failure.
     */
    private boolean ispulluprefresh = false;

    private GetUserPayListPresenter userPayListPresenter;

    private PayRecordListAdapter adapter = null;

    /**
     * Kept so the next refresh, or the next no-data result, can detach it before a fresh one is
     * added.
     */
    private View mNodataFootView;//加载更多时候无数据显示的view
    private View mNodataView;//加载数据时候无数据显示的view

    @Override
    protected MultiPresenter createPresenter() {
        MultiPresenter multiPresenter = new MultiPresenter(this);
        userPayListPresenter = new GetUserPayListPresenter();
        multiPresenter.addPresenter(userPayListPresenter);

        return multiPresenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_payrecord;
    }

    @Override
    public void BeforeLayoutId() {

    }

    @Override
    public void initView() {
        toolbar = findViewById(R.id.toolbar);
        ll_left = findViewById(R.id.ll_left);
        center_title = findViewById(R.id.center_title);

        recyclerview = findViewById(R.id.recyclerview);
        refreshLayout = findViewById(R.id.refreshLayout);
    }

    @Override
    public void dealBeforeInitView() {


    }

    @Override
    public void dealAfterInitView() {

        ll_left.setVisibility(View.VISIBLE);
        ImmersionBar.setTitleBar(this, toolbar);

        /*
        title
         */
        center_title.setText(getResources().getString(R.string.text_payrecord));

        adapter = new PayRecordListAdapter(R.layout.item_paylist);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerview.setLayoutManager(linearLayoutManager);
        recyclerview.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // Reset before requesting so a refresh replaces rather than appends: page 1, and a fresh
        // list that HandlePageData fills and then hands to the adapter.
        ispulluprefresh = false;
        pageindex = 1;
        alllist = new ArrayList<>();
        GetUserPayList();
    }

    @Override
    public void initListener() {

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Detach any no-data footer or header left from the last load before reloading; a
                // non-null parent shows the view is still attached.
                if (mNodataFootView != null && mNodataFootView.getParent() != null) {
                    adapter.removeFooterView(mNodataFootView);
                }

                if (mNodataView != null && mNodataView.getParent() != null) {
                    adapter.removeHeaderView(mNodataView);
                }

                initData();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Marked before the request so its reply or error is handled as a page append.
                ispulluprefresh = true;
                LoadMoreData();
            }
        });
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, (float) 0.2)
                .navigationBarColor(R.color.white_color)
                .navigationBarDarkIcon(true)
                .keyboardEnable(false)
                .init();
    }

    /*******************************************************************************************************************
     * mvp model view interface
     *******************************************************************************************************************/
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onSuccess(BaseArrayBean<UserPayListBean> bean) {
        if (bean != null) {
            // Code 0 with data appends a page; code 0 with a null or empty list changes nothing.
            // Any other code shows the footer after a load-more and the no-data header otherwise.
            if (bean.getCode() == 0) {
                if (bean.getData() != null && bean.getData().size() > 0) {
                    HandlePageData(bean.getData());
                }
            } else {
                if (ispulluprefresh) {
                    addFootView();
                } else {
                    addNodataView();
                }
            }
        }
        // Both indicators are finished on every reply, a null bean included, since either gesture
        // may have started this request.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onError(Throwable e) {
        if (ispulluprefresh) {
            // Undo the increment LoadMoreData made so the next pull-up asks for the same page:
            // page 2 fails, pageindex goes from 2 back to 1, and the retry requests 2 again.
            pageindex -= 1;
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

    /**
     * 查询支付记录
     */
    private void GetUserPayList() {
        // For the first page this is listtype=0&pageindex=1&pagesize=10. SignUtility wraps it with
        // the method name and the login requirement, and the presenter answers through onSuccess
        // or onError.
        String parameteres = "listtype=0&pageindex=" + pageindex + "&pagesize=" + pagesize;
        Boolean needlogin = true;
        String requestparams = SignUtility.GetRequestParams(PayRecordListActivity.this, needlogin, "getuserpaylist", parameteres);
        userPayListPresenter.getuserpaylist(PayRecordListActivity.this, needlogin, requestparams);
    }

    /**
     * 处理分页数据
     *
     * @param alllist
     */
    private void HandlePageData(List<UserPayListBean> alllist) {
        // The parameter shadows the field, so this.alllist is the accumulated list. With pagesize
        // 10, two full pages give 20 entries, and the adapter is handed that whole list.
        this.alllist.addAll(alllist);
        adapter.setNewData(this.alllist);
    }

    private void LoadMoreData() {
        // When offline, only the load-more spinner is stopped and pageindex is left as it was, so
        // there is nothing for onError to roll back.
        if (!NetUtility.isNetworkAvailable(PayRecordListActivity.this)) {
            CustomToAst.ShowToast(PayRecordListActivity.this, "没有连接到网络或者网络信号不好，请稍后再试");
            refreshLayout.finishLoadMore();
            return;
        }
        // Advance before sending; onError reverses this if the request fails.
        pageindex += 1;

        String parameteres = "listtype=0&pageindex=" + pageindex + "&pagesize=" + pagesize;
        Boolean needlogin = true;
        String requestparams = SignUtility.GetRequestParams(PayRecordListActivity.this, needlogin, "getuserpaylist", parameteres);
        userPayListPresenter.getuserpaylist(PayRecordListActivity.this, needlogin, requestparams);
    }

    /**
     * 加载数据无结果时的处理
     */
    private void addNodataView() {
        // Remove any earlier no-data header first so repeated non-zero replies leave one header
        // rather than a stack of them.
        if (mNodataView != null && mNodataView.getParent() != null) {
            adapter.removeHeaderView(mNodataView);
        }

        mNodataView = LayoutInflater.from(PayRecordListActivity.this).inflate(R.layout.part_nocontent, recyclerview, false);
        adapter.addHeaderView(mNodataView);
        adapter.notifyDataSetChanged();
    }

    private void addFootView() {

        // Same as the header case: drop an attached footer before adding a new one so only one
        // shows.
        if (mNodataFootView != null && mNodataFootView.getParent() != null) {
            adapter.removeFooterView(mNodataFootView);
        }

        mNodataFootView = LayoutInflater.from(PayRecordListActivity.this).inflate(R.layout.part_foot_nocontent, recyclerview, false);
        adapter.addFooterView(mNodataFootView);
        adapter.notifyDataSetChanged();
    }

}
