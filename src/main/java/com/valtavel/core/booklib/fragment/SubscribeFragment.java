/*
 * Shows the user's subscribed books in a paged list with pull-to-refresh and load-more. Both
 * actions send the same signed "getuserconsumelist" request with listtype=1 and auth required; a
 * refresh asks for page 1, and load-more first advances pageindex. onSuccess appends the returned
 * items to alllist and rebinds the adapter. On a non-zero code it shows a no-content header after
 * a refresh or a footer after a load-more. pageindex and ispulluprefresh are shared by the request
 * methods and the result callbacks, so each result is read against the request that was last sent.
 */
package com.valtavel.core.booklib.fragment;

import android.view.LayoutInflater;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.valtavel.core.R;
import com.valtavel.core.base.BaseMvpFragment;
import com.valtavel.core.booklib.adapter.SubscribeAdapter;
import com.valtavel.core.booklib.bean.BaseArrayBean;
import com.valtavel.core.booklib.bean.UserConsumeListSubscribeBean;
import com.valtavel.core.booklib.contract.GetUserConsumeListContract;
import com.valtavel.core.booklib.presenter.GetUserConsumeListPresenter;
import com.valtavel.core.booklib.presenter.MultiPresenter;
import com.valtavel.core.booklib.utility.CustomToAst;
import com.valtavel.core.booklib.utility.NetUtility;
import com.valtavel.core.booklib.utility.SignUtility;

import java.util.ArrayList;
import java.util.List;

/**
 * 已订阅书籍
 */
public class SubscribeFragment extends BaseMvpFragment<MultiPresenter> implements GetUserConsumeListContract.View {

    private RecyclerView recyclerview;
    private SmartRefreshLayout refreshLayout;
    private GetUserConsumeListPresenter getUserConsumeListPresenter;
    private SubscribeAdapter adapter = null;
    /**
     * Every item received since the last page-1 load; the adapter is always rebound to this whole
     * list.
     */
    private List<UserConsumeListSubscribeBean> alllist = new ArrayList<>();
    /**
     * The 1-based page most recently requested.
     */
    private int pageindex = 1;
    private int pagesize = 10;
    /**
     * True after a load-more and false after a refresh; it decides whether a non-zero code shows
     * the footer or the header.
     */
    private boolean ispulluprefresh = false;
    /**
     * Kept so each view can be removed before it is shown again or on refresh.
     */
    private View mNodataView;
    private View mNodataFootView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_subscribe;
    }

    @Override
    protected MultiPresenter createPresenter() {
        MultiPresenter multiPresenter = new MultiPresenter(this);
        multiPresenter.addPresenter(getUserConsumeListPresenter = new GetUserConsumeListPresenter());
        return multiPresenter;
    }

    @Override
    public void dealBeforeInitView() {

    }

    @Override
    protected void initView(View view) {
        recyclerview = view.findViewById(R.id.recyclerview);
        refreshLayout = view.findViewById(R.id.refreshLayout);
    }

    @Override
    public void dealAfterInitView() {
        adapter = new SubscribeAdapter(R.layout.item_subscribe);
        LinearLayoutManager mGrl = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerview.setLayoutManager(mGrl);
        recyclerview.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // A refresh restarts at page 1, so the next success replaces the shown items instead of
        // appending.
        ispulluprefresh = false;
        pageindex = 1;
        GetUserConsumeList();
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears both no-content views so a refresh starts from a plain list.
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
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Set even when LoadMoreData returns early because the network is down; the flag
                // stays true until the next refresh.
                ispulluprefresh = true;
                LoadMoreData();
            }
        });
    }

    @Override
    public void initImmersionBar() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    private void HandlePageData(List<UserConsumeListSubscribeBean> userconsumelist) {
        // Appends the new page, then rebinds the whole accumulated list. Page 1 starts a fresh list.
        if (pageindex == 1) {
            // A new list rather than a cleared one; setNewData below binds the adapter to it.
            alllist = new ArrayList<>();
        }
        alllist.addAll(userconsumelist);
        adapter.setNewData(alllist);
    }

    @Override
    public void onError(Throwable e) {
        // Ends whichever indicator is running, refresh or load-more. A failed refresh keeps the
        // shown pages, so load-more goes on after them.
        if (pageindex > 1) {
            pageindex--;
        } else {
            // Rebuilds the page count from the items already shown, rounding up. For example, 23
            // items with pagesize 10 give (23 + 9) / 10 = 3, so the next load-more asks for page
            // 4; with no items it gives 0, and the next load-more asks for page 1.
            pageindex = (alllist.size() + pagesize - 1) / pagesize;
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onSuccess(BaseArrayBean<UserConsumeListSubscribeBean> baseArrayBean) {
        if (baseArrayBean != null) {
            if (baseArrayBean.getCode() == 0) {
                // With code 0 but no items, nothing is appended, no no-content view is added, and
                // pageindex keeps its advanced value.
                if (baseArrayBean.getData() != null && baseArrayBean.getData().size() > 0) {
                    HandlePageData(baseArrayBean.getData());
                }
            } else {
                if (ispulluprefresh) {
                    addFootView();
                } else {
                    addNodataView();
                }
            }
        }
        // Both indicators are finished whatever the result, since the response does not say which
        // action sent the request.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }

    //onHiddenChanged这个方法，他会在Fragment的隐藏或显示发生变化的时候调用。参数hidden可以判断当前Fragment的状态
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // fragment重新显示
            onVisible();
        } else {
            // fragment已经隐藏
            onHidden();
        }
    }

    private void onVisible() {

    }

    private void onHidden() {

    }

    @Override
    public void onResume() {
        super.onResume();// 相当于Fragment的onResume
        if (!isAdded()) {
            return;
        }
        if (!isHidden()) {
            onVisible();
        }
    }

    private void GetUserConsumeList() {
        // Builds the same parameters as LoadMoreData, but uses pageindex as it is, which initData
        // has set to 1.
        String param = "listtype=1&pageindex=" + pageindex + "&pagesize=" + pagesize;
        Boolean isrequireauth = true;
        String sign = SignUtility.GetRequestParams(getActivity(), isrequireauth, "getuserconsumelist", param);
        getUserConsumeListPresenter.getuserconsumelist(getActivity(), isrequireauth, sign);
    }

    private void LoadMoreData() {
        // Offline, pageindex is not advanced and no request is sent, so the next load-more asks
        // for the same page.
        if (!NetUtility.isNetworkAvailable(getActivity())) {
            CustomToAst.ShowToast(getActivity(), "没有连接到网络或者网络信号不好，请稍后再试");
            refreshLayout.finishLoadMore();
            return;
        }
        // Advanced before the request is sent; onError steps it back if the request fails.
        pageindex++;
        String param = "listtype=1&pageindex=" + pageindex + "&pagesize=" + pagesize;
        Boolean isrequireauth = true;
        String sign = SignUtility.GetRequestParams(getActivity(), isrequireauth, "getuserconsumelist", param);
        getUserConsumeListPresenter.getuserconsumelist(getActivity(), isrequireauth, sign);
    }

    private void addNodataView() {
        if (mNodataView != null && mNodataView.getParent() != null) {
            adapter.removeHeaderView(mNodataView);
        }
        // Inflated against the list so it gets the list's layout params, but not attached to it;
        // the adapter adds it as a header.
        View mNodataView = LayoutInflater.from(getActivity()).inflate(R.layout.part_nocontent, recyclerview, false);
        this.mNodataView = mNodataView;
        adapter.addHeaderView(mNodataView);
        adapter.notifyDataSetChanged();
    }

    private void addFootView() {
        if (mNodataFootView != null && mNodataFootView.getParent() != null) {
            adapter.removeFooterView(mNodataFootView);
        }
        // Same pattern as addNodataView, but added as a footer below the items already shown.
        View mNodataFootView = LayoutInflater.from(getActivity()).inflate(R.layout.part_foot_nocontent, recyclerview, false);
        this.mNodataFootView = mNodataFootView;
        adapter.addFooterView(mNodataFootView);
        adapter.notifyDataSetChanged();
    }
}
