/*
 * Shows a paged list of invite records fetched through UseInviteRecordPresenter, with
 * pull-to-refresh and load-more. The first window focus and each refresh call initData, which goes
 * back to page 1 with a fresh accumulated list. Each load-more raises the page and marks the
 * request as a load-more. Responses arrive in onSuccess or onError. These append pages to alllist,
 * show an empty header or an end-of-list footer, or undo a failed page bump, and both always close
 * the refresh and load-more indicators.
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
import com.valtavel.core.base.CommandHelper;
import com.valtavel.core.booklib.adapter.InviteRecordAdapter;
import com.valtavel.core.booklib.bean.BaseArrayBean;
import com.valtavel.core.booklib.bean.InviteRecordBean;
import com.valtavel.core.booklib.contract.UserInviteRecordContract;
import com.valtavel.core.booklib.presenter.MultiPresenter;
import com.valtavel.core.booklib.presenter.UseInviteRecordPresenter;
import com.valtavel.core.booklib.utility.SignUtility;

import java.util.ArrayList;
import java.util.List;

public class InviteRecordActivity extends BaseMvpActivity<MultiPresenter> implements UserInviteRecordContract.View {

    private SmartRefreshLayout refreshlayout;
    /**
     * Cleared on the first window focus so initData runs once then and not again on later focus
     * changes.
     */
    private Boolean isload = true;
    private UseInviteRecordPresenter useInviteRecordPresenter;
    private InviteRecordAdapter adapter = null;
    private RecyclerView recyclerview;
    private View mNodataFootView;
    private View mNodataView;
    private View toolbar;
    private LinearLayout ll_left;
    private TextView center_title;
    private NestedScrollView scrollView;
    private CommandHelper helper = null;
    /**
     * Stays true after a load-more until initData clears it; onSuccess and onError use it to tell
     * a paging request from a first-page load.
     */
    private Boolean ispulluprefresh = false;//是否为上拉刷新
    private int pageindex = 1;//分页页码
    private int pagesize = 10;//分页大小
    /**
     * Grows by one page per successful response; initData swaps in a new list so a refresh starts
     * from nothing.
     */
    private List<InviteRecordBean> alllist = new ArrayList<>();//所有邀请记录

    @Override
    protected MultiPresenter createPresenter() {
        MultiPresenter presenter = new MultiPresenter(this);
        // The field is assigned inside the call so getusergzhtask can reach this presenter
        // directly while MultiPresenter also holds it.
        presenter.addPresenter(useInviteRecordPresenter = new UseInviteRecordPresenter());
        return presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_inviterecord;
    }

    @Override
    public void BeforeLayoutId() {

    }

    @Override
    public void dealBeforeInitView() {

    }

    @Override
    public void initView() {
        toolbar = findViewById(R.id.toolbar);
        ll_left = findViewById(R.id.ll_left);
        center_title = findViewById(R.id.center_title);
        refreshlayout = findViewById(R.id.refreshLayout);
        recyclerview = findViewById(R.id.recyclerview);
        scrollView = findViewById(R.id.scrollView);
    }

    @Override
    public void dealAfterInitView() {
        ImmersionBar.setTitleBar(this, toolbar);
        ll_left.setVisibility(View.VISIBLE);
        center_title.setText(getResources().getString(R.string.text_friendinviterecord_gzh));
        //构造分页列表适配器
        adapter = new InviteRecordAdapter(R.layout.listitem_inviterecordlist);
        adapter.setCommandhelper(helper);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(mLinearLayoutManager);
        recyclerview.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // Resetting the page, the load-more flag and the list together makes the next response
        // replace the shown rows instead of appending to them.
        pageindex = 1;
        ispulluprefresh=false;
        alllist = new ArrayList<>();
        getusergzhtask();
    }

    @Override
    public void initListener() {
        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InviteRecordActivity.this.finish();
            }
        });
        //刷新事件
        refreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Header and footer are detached only while still attached, so a refresh clears an
                // empty or end-of-list marker left by an earlier response.
                if (mNodataFootView != null && mNodataFootView.getParent() != null) {
                    adapter.removeFooterView(mNodataFootView);
                }
                if (mNodataView != null && mNodataView.getParent() != null) {
                    adapter.removeHeaderView(mNodataView);
                }
                // An earlier end-of-list response disabled load-more; enabling it again lets
                // paging restart from page 1.
                refreshlayout.setEnableRefresh(true);
                refreshlayout.setEnableLoadMore(true);
                initData();
                scrollView.fling(0);//回到上面
                scrollView.smoothScrollTo(0, 0);
            }
        });
        //分页加载事件
        refreshlayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request and onError lowers it again, so a failed
                // page 3 makes the next load-more ask for page 3 again.
                pageindex = pageindex + 1;
                ispulluprefresh = true;
                getusergzhtask();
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
    public void onError(Throwable e) {
        // Only a load-more moves pageindex past 1, so only that case is rolled back; a failed
        // request for page 3 leaves pageindex at 2.
        if (ispulluprefresh && pageindex > 1) {
            pageindex = pageindex - 1;
        }
        refreshlayout.finishRefresh();//关闭刷新头
        refreshlayout.finishLoadMore();//关闭加载更多尾
    }

    @Override
    public void onSuccess(BaseArrayBean<InviteRecordBean> result) {
        if (result != null) {
            // Code 0 with data appends the page; code 0 with null data changes nothing but still
            // closes the indicators below.
            if (result.getCode() == 0) {
                if (result.getData() != null) {
                    HandlePageData(result.getData());
                }
            } else {
                // Any non-zero code is treated as no more data: during paging it stops load-more
                // and adds the footer, on a first-page load it adds the empty header.
                if (ispulluprefresh) {
                    refreshlayout.setEnableLoadMore(false);//禁用加载更多
                    addFootView();
                } else {
                    addNodataView();
                }
            }
        }
        refreshlayout.finishRefresh();//关闭刷新头
        refreshlayout.finishLoadMore();//关闭加载更多尾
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
     * 获取邀请记录
     */
    private void getusergzhtask() {
        Boolean isLogin = true;
        // For page 2 this builds listtype=4&pageindex=2&pagesize=10, which SignUtility combines
        // with the login flag and method name into the string the presenter sends.
        String datas = "listtype=" + 4 + "&pageindex=" + pageindex + "&pagesize=" + pagesize;
        String signStr = SignUtility.GetRequestParams(this, isLogin, "getusergzhtask", datas);
        useInviteRecordPresenter.getusergzhtask(this, isLogin, signStr);
    }


    /**
     * 处理分页数据
     *
     * @param list
     */
    private void HandlePageData(List<InviteRecordBean> list) {
        // The whole accumulated list goes to the adapter each time, so rows from earlier pages
        // stay and the new page lands at the end.
        alllist.addAll(list);
        adapter.setNewData(alllist);
    }


    /**
     * 添加空提示框
     */
    private void addNodataView() {
        // Inflated with the RecyclerView as parent for layout parameters but not attached; the
        // adapter adds it as a header and the field lets onRefresh remove it.
        mNodataView = LayoutInflater.from(this).inflate(R.layout.part_nocontent, recyclerview, false);
        adapter.addHeaderView(mNodataView);
    }

    /**
     * 添加尾提示框
     */
    private void addFootView() {
        // Kept in a field like the header so onRefresh can detach it before reloading.
        mNodataFootView = LayoutInflater.from(this).inflate(R.layout.part_foot_nocontent, recyclerview, false);
        mNodataFootView.setVisibility(View.VISIBLE);
        adapter.addFooterView(mNodataFootView);
    }

}
