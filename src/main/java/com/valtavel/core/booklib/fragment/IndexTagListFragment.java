/*
 * Shows a paged list of books for one tag and rank type, loaded through TagBookListPresenter,
 * whose replies arrive in onSuccess or onError. newInstance stores tagid and ranktype in the
 * arguments, dealBeforeInitView reads them back, and initData starts at page 1 with an empty list.
 * Load-more raises pageindex and sets ispulluprefresh, so the reply handlers can tell a first load
 * from an extra page. Each page received is appended to list, and the whole list goes to the
 * adapter. An empty page or a non-zero reply code adds a "no content" header on a first load, or a
 * "no more" footer that also ends paging on an extra page; pull-to-refresh removes both and starts
 * again.
 */
package com.valtavel.core.booklib.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.valtavel.core.R;
import com.valtavel.core.base.BaseMvpFragment;
import com.valtavel.core.base.CommandHelper;
import com.valtavel.core.booklib.adapter.BookListStyleAdapter;
import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.bean.BookInfo;
import com.valtavel.core.booklib.bean.TagBookListInfo;
import com.valtavel.core.booklib.contract.TagBookListContract;
import com.valtavel.core.booklib.presenter.MultiPresenter;
import com.valtavel.core.booklib.presenter.TagBookListPresenter;
import com.valtavel.core.booklib.utility.CustomToAst;
import com.valtavel.core.booklib.utility.NetUtility;
import com.valtavel.core.booklib.utility.SignUtility;

import java.util.ArrayList;
import java.util.List;

/**
 * tagList展示的书籍
 *
 */
public class IndexTagListFragment extends BaseMvpFragment<MultiPresenter> implements TagBookListContract.View{
    private RecyclerView recyclerview_booklist;
    private SmartRefreshLayout refreshLayout;

    private String opname;
    private String oppara;
    private String tagid;
    private String ranktype;
    /**
     * 1-based page number in the query; stepped back when a load-more fails, so the next try asks
     * for the same page.
     */
    private int pageindex=1;
    private int pagesize=10;

    private CommandHelper helper = null;
    private BookListStyleAdapter adapter = null;
    /**
     * Decides, when a reply is empty, whether to add the footer and stop paging (load-more) or add
     * the no-content header (first load).
     */
    private boolean ispulluprefresh = false;  //是否是上拉刷新
    private List<BookInfo> list = null;

    /**
     * mNodataView starts as the layout's own empty view and is replaced by the inflated header in
     * addNodataView. mLayoutNodataView keeps the layout's view so it can still be hidden after
     * that. mNodataFootView is the inflated footer.
     */
    private View mNodataView;
    private View mLayoutNodataView;
    private View mNodataFootView;

    private TagBookListPresenter tagBookListPresenter;

    @Override
    protected MultiPresenter createPresenter() {
        MultiPresenter presenter = new MultiPresenter(this);
        tagBookListPresenter = new TagBookListPresenter();
        presenter.addPresenter(tagBookListPresenter);
        return presenter;
    }

    @Override
    protected void initImmersionBar() {

    }

    /**
     * The bundle set here is read back in dealBeforeInitView, which is where the fields get their
     * values.
     */
    public static IndexTagListFragment newInstance(String tagid, String ranktype){
        IndexTagListFragment fragment = new IndexTagListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tagid", tagid);
        bundle.putString("ranktype", ranktype);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Changes the fields without loading anything; a reload such as initData must follow for the
     * new tag to be fetched. Only tagid is written back into the arguments, and only when a bundle
     * exists.
     */
    public void updateArguments(String tagid, String ranktype){
        this.tagid=tagid;
        this.ranktype=ranktype;

        Bundle bundle = getArguments();
        if (bundle != null) {
            bundle.putString("tagid", tagid);
        }
    }

    @Override
    public void dealBeforeInitView() {
        // Read with getSerializable and cast, which fits the putString calls in newInstance
        // because a String is Serializable.
        if(getArguments().containsKey("tagid")){
            tagid = (String)getArguments().getSerializable("tagid");
        }

        if(getArguments().containsKey("ranktype")){
            ranktype = (String)getArguments().getSerializable("ranktype");
        }

        opname="commonpage";
        helper = new CommandHelper(getActivity(), null);
    }

    @Override
    protected void initView(View view) {
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerview_booklist = view.findViewById(R.id.recyclerview_booklist);
        mNodataView = view.findViewById(R.id.searchresult_nodata);
        mLayoutNodataView = mNodataView;
    }

    @Override
    public void dealAfterInitView() {
        // initListener attaches its item click handler to this adapter, so the adapter must exist
        // before initListener runs.
        adapter = new BookListStyleAdapter(R.layout.item_bookliststyle);

        LinearLayoutManager layoutManager = new LinearLayoutManager(
                getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerview_booklist.setLayoutManager(layoutManager);
        recyclerview_booklist.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_index_searchresult;
    }

    @Override
    protected void initData() {
        // Resets paging, the accumulated list and the load-more flag before fetching page 1.
        pageindex=1;
        ispulluprefresh = false;
        list=new ArrayList<BookInfo>();
        gettagbooklist();
    }

    /**
     * 获取tagbooklist
     */
    private void gettagbooklist(){
        // With tagid 7, ranktype new and pageindex 1, this gives
        // "listtype=v5.gettagbooklist&tagid=7&ranktype=new&pageindex=1&pagesize=10". Unlike
        // LoadMoreData, no network check is made, so an offline first load ends in onError.
        oppara="listtype=v5.gettagbooklist&tagid="+tagid+"&ranktype="+ranktype+"&pageindex="+pageindex+"&pagesize="+pagesize;
        //初始化一些参数
        String requestdata=SignUtility.GetRequestParams(getActivity(),false,opname, oppara);
        tagBookListPresenter.gettagbooklist(getActivity(), false, requestdata);
    }

    @Override
    protected void initListener() {
        //下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // getParent() is non-null only while the view is attached, so each view is removed
                // only if it was added.
                if (mNodataFootView != null && mNodataFootView.getParent()!=null) {
                    adapter.removeFooterView(mNodataFootView);
                }

                if (mNodataView != null && mNodataView.getParent()!=null) {
                    adapter.removeHeaderView(mNodataView);
                }

                refreshLayout.setEnableRefresh(true);
                refreshLayout.setEnableLoadMore(true);

                // initData empties list again and also resets pageindex and ispulluprefresh.
                list = new ArrayList<BookInfo>();
                initData();
            }
        });

        //上拉加载
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // ispulluprefresh stays true until the next initData, so every later reply counts
                // as an extra page.
                pageindex++;
                ispulluprefresh = true;
                LoadMoreData();
            }
        });

        //adapter 中的点击事件
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // Items are read from the adapter's current data, which is the accumulated list.
            BookInfo bookInfo = (BookInfo)adapter.getData().get(position);
            helper.ToBookPageActivity(bookInfo.getBookid());
        });
    }

    /**
     * 加载更多的数据
     */
    private void LoadMoreData(){
        // Offline, no request is sent; a toast is shown and the page index is stepped back.
        if (!NetUtility.isNetworkAvailable(getActivity())) {
            CustomToAst.ShowToast(getActivity(), "没有连接到网络或者网络信号不好，请稍后再试");
            pageindex--;
            refreshLayout.finishLoadMore();
            return;
        }

        oppara="listtype=v5.gettagbooklist&tagid="+tagid+"&ranktype="+ranktype+"&pageindex="+pageindex+"&pagesize="+pagesize;
        //初始化一些参数
        String requestdata = SignUtility.GetRequestParams(getActivity(), false, opname, oppara);
        tagBookListPresenter.gettagbooklist(getActivity(), false, requestdata);
    }

    private void HandlePageData(List<BookInfo> booklist){
        // The page is appended before the check, so an empty page still shows earlier pages; the
        // empty branch runs only when nothing has loaded since the last reset.
        list.addAll(booklist);

        if(list!=null && list.size()>0){
            recyclerview_booklist.setVisibility(View.VISIBLE);
            mNodataView.setVisibility(View.GONE);
            mLayoutNodataView.setVisibility(View.GONE);
            adapter.setNewData(list);
            adapter.notifyDataSetChanged();
        }else{
            mNodataView.setVisibility(View.VISIBLE);
            recyclerview_booklist.setVisibility(View.GONE);
        }
    }

    private void addNodataView(){
        // From here on mNodataView is the header, so HandlePageData's show and hide calls act on
        // it rather than on the layout's view.
        mNodataView = LayoutInflater.from(getActivity()).inflate(R.layout.part_nocontent, recyclerview_booklist, false);
        adapter.addHeaderView(mNodataView);
    }

    private void addFootView(){
        mNodataFootView = LayoutInflater.from(getActivity()).inflate(R.layout.part_foot_nocontent, recyclerview_booklist, false);
        mNodataFootView.setVisibility(View.VISIBLE);
        adapter.addFooterView(mNodataFootView);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onError(Throwable e) {
        // An empty list redraws what is already loaded; a failed load-more steps pageindex back,
        // so the next attempt requests the same page.
        HandlePageData(new ArrayList<BookInfo>());
        if (ispulluprefresh) {
            pageindex--;
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onSuccess(BaseObjectBean<TagBookListInfo> baseObjectBean) {
        if(baseObjectBean.getCode()==0) {
            TagBookListInfo data = baseObjectBean.getData();
            // A page with books is appended. An empty page ends paging with a footer on load-more,
            // or shows the no-content header on a first load.
            if (data != null && data.getBooklist().size() > 0) {
                HandlePageData(data.getBooklist());
            } else {
                HandlePageData(new ArrayList<BookInfo>());
                if (ispulluprefresh) {
                    refreshLayout.setEnableLoadMore(false);
                    addFootView();
                } else {
                    addNodataView();
                }
            }
        }
        else{
            // Same empty handling for a non-zero code, plus a toast with the server's message.
            HandlePageData(new ArrayList<BookInfo>());
            if (ispulluprefresh) {
                refreshLayout.setEnableLoadMore(false);
                addFootView();
            } else {
                addNodataView();
            }
            CustomToAst.ShowToast(getActivity(),baseObjectBean.getMessage());
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        // Presenter streams bound with this converter are disposed when the fragment reaches
        // ON_DESTROY.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
