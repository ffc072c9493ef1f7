/*
 * Shows a bookstore index page in a RecyclerView with pull-to-refresh and load-more, built from
 * one of two sources. When the category argument is named "故事" it loads a feed of book items
 * through DiscoverPresenter; otherwise it loads display modules through PageDataPresenter, and
 * both presenters sit inside one MultiPresenter. Online results are written to IndexDataCache
 * keyed by operation name plus the exact parameter string, and offline loads read that cache back
 * instead. pageindex, ispulluprefresh and the accumulated lists are shared between the first load,
 * load-more and the presenter callbacks. A message posted through CommandHelper's handler marks
 * the fragment so that, on becoming visible again, it reports an action and may open a reward
 * screen.
 */
package com.valtavel.core.booklib.fragment;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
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
import com.valtavel.core.base.CustumApplication;
import com.valtavel.core.booklib.Interface.TypeInterface;
import com.valtavel.core.booklib.adapter.DiscoverAdapter;
import com.valtavel.core.booklib.adapter.IndexAdapter;
import com.valtavel.core.booklib.bean.BaseArrayBean;
import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.bean.BookFeedsInfo;
import com.valtavel.core.booklib.bean.CategoryBean;
import com.valtavel.core.booklib.bean.ModulesBean;
import com.valtavel.core.booklib.bean.PageData;
import com.valtavel.core.booklib.bean.ReportActionInfo;
import com.valtavel.core.booklib.contract.DiscoverContract;
import com.valtavel.core.booklib.contract.PageDataContract;
import com.valtavel.core.booklib.presenter.DiscoverPresenter;
import com.valtavel.core.booklib.presenter.MultiPresenter;
import com.valtavel.core.booklib.presenter.PageDataPresenter;
import com.valtavel.core.booklib.type.BookListStyle1;
import com.valtavel.core.booklib.type.BookListStyle2;
import com.valtavel.core.booklib.type.BookListStyle3;
import com.valtavel.core.booklib.type.TopImageType;
import com.valtavel.core.booklib.utility.AppUtility;
import com.valtavel.core.booklib.utility.CustomToAst;
import com.valtavel.core.booklib.utility.DeviceUtility;
import com.valtavel.core.booklib.utility.NetUtility;
import com.valtavel.core.booklib.utility.SignUtility;
import com.valtavel.core.booklib.utility.StringUtility;
import com.valtavel.core.booklib.utility.cache.IndexDataCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Results arrive through both view contracts: onSuccess carries module page data and
 * onDiscoverSuccess carries feed items.
 */
public class IndexBookStoreFragment extends BaseMvpFragment<MultiPresenter> implements PageDataContract.View, DiscoverContract.View {
    private PageDataPresenter pageDataPresenter;
    private DiscoverPresenter discoverPresenter;
    private CategoryBean info = null;
    /**
     * Starts at 1 and is reset by initData; only LoadMoreData increments it, and always before it
     * sends the request.
     */
    private int pageindex = 1;
    private IndexAdapter adapter = null;
    private DiscoverAdapter discoverAdapter = null;
    /**
     * Accumulates rows across pages and is recreated in initData, so a refresh starts from an
     * empty list.
     */
    private List<TypeInterface> allpagelist = null;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerview;
    /**
     * Set when a load-more starts and cleared by initData; onSuccess reads it to decide whether a
     * non-zero code means the end of the list.
     */
    private boolean ispulluprefresh = false;
    private View mNodataFootView;
    private CustumApplication application = null;

    /**
     * Sent as part of every feeds request, and so also part of the feeds cache key.
     */
    private String readsex = "0";
    //视频播放完毕通知
    private boolean isvidoecomplete = false;
    private List<BookFeedsInfo> allfeedslist = null;
    private CommandHelper helper = null;
    //缓存数据使用
    private HashMap<String, String> paras = null;
    private String plusdata;
    private String commonpageopname;
    private String commonpageoppara;
    private String feedsopname;
    private String feedsoppara;
    /**
     * Holds the "cache" value from plusdata; only the value "false", ignoring case, makes page
     * requests pass true to GetRequestParams and getpagedata, and any other value passes false.
     */
    private String cache = "";

    /**
     * Because keys include pageindex, each page is cached under its own entry.
     */
    private IndexDataCache<PageData> cachehelper;

    /**
     * Handed to CommandHelper; the flag it sets is consumed and cleared in onVisible.
     */
    public Handler callback = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 10000002) {
                isvidoecomplete = true;
            }
        }
    };

    @Override
    public void dealBeforeInitView() {

        // getArguments() must not be null; without an "info" entry, info and plusdata stay null
        // and cache stays empty.
        if (getArguments().containsKey("info")) {
            this.info = (CategoryBean) getArguments().getSerializable("info");
            plusdata = info.getPlusdata();
            // Splits plusdata with "&" as the separator, then reads "cache" from the result with
            // an empty default.
            paras = AppUtility.GetPara(plusdata, "&");
            cache = AppUtility.GetParaValue(paras, "cache", "");
        }

        commonpageopname = "commonpage";
        feedsopname = "getbookfeeds";

        cachehelper = new IndexDataCache<PageData>(getActivity(), "indexdata");
        application = (CustumApplication) getActivity().getApplicationContext();
        // Gets the callback handler so that its messages can reach this fragment.
        helper = new CommandHelper(getActivity(), callback);
    }

    @Override
    public void dealAfterInitView() {
        // The adapter is only attached to the RecyclerView once HandlePageData has at least one
        // row.
        adapter = new IndexAdapter(getActivity());
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(mLayoutManager);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_index_bookstore;
    }

    @Override
    protected void initData() {
        //底部显示无内容
        mNodataFootView.setVisibility(View.GONE);

        // Resets paging so a refresh reloads page 1, and re-enables load-more in case an error or
        // an end-of-list response turned it off.
        pageindex = 1;
        ispulluprefresh = false;
        allfeedslist = new ArrayList<>();
        allpagelist = new ArrayList<>();
        refreshLayout.setEnableLoadMore(true);

        // A null info falls through to module page data; getCategoryname must not return null
        // here.
        if (info != null && info.getCategoryname().equalsIgnoreCase("故事")) {
            getbookfeeds();
        } else {
            getpagedata();
        }
    }

    private void getbookfeeds() {

        // Rebuilt on each call because it is also the cache key, so an offline read must match the
        // same page, device id and start tag.
        feedsoppara = "readsex=" + readsex + "&pageindex=" + pageindex + "&deviceid=" + DeviceUtility.getIMEI(getActivity()) + "&starttag=" + application.getStarttag(getActivity());
        if (!NetUtility.isNetworkAvailable(getActivity())) {
            PageData pagedata = cachehelper.GetCacheData(feedsopname, feedsoppara);
            // A cache entry counts only if it holds at least one feed; otherwise nothing is shown.
            if (pagedata != null && pagedata.getFeeds() != null && pagedata.getFeeds().size() > 0) {
                HandleDiscoverPageData(pagedata.getFeeds());
            }
        } else {
            String requesturl = SignUtility.GetRequestParams(getActivity(), true, feedsopname, feedsoppara);

            discoverPresenter.getbookfeeds(getActivity(), true, requesturl);
        }
    }

    private void getpagedata() {

        // Example: plusdata "a=1" and pageindex 2 give "listtype=v5.getpagedata&a=1&pageindex=2".
        commonpageoppara = "listtype=v5.getpagedata&" + plusdata + "&pageindex=" + pageindex;

        if (!NetUtility.isNetworkAvailable(getActivity())) {
            PageData pagedata = cachehelper.GetCacheData(commonpageopname, commonpageoppara);
            if (pagedata != null && pagedata.getModules() != null && pagedata.getModules().size() > 0) {
                HandlePageData(pagedata.getModules());
            }
        } else {
            if (StringUtility.isNotNull(cache) && cache.equalsIgnoreCase("false")) {
                String requesturl = SignUtility.GetRequestParams(getActivity(), true, commonpageopname, commonpageoppara);

                pageDataPresenter.getpagedata(getActivity(), true, requesturl);
            } else {
                String requesturl = SignUtility.GetRequestParams(getActivity(), false, commonpageopname, commonpageoppara);
                pageDataPresenter.getpagedata(getActivity(), false, requesturl);
            }
        }
    }

    @Override
    protected void initListener() {

        // Offline, the list is kept and only the spinner stops; online, initData clears both lists
        // and reloads from page 1.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (!NetUtility.isNetworkAvailable(getActivity())) {
                    CustomToAst.ShowToast(getActivity(), "没有连接到网络或者网络信号不好，请稍后再试");
                    refreshLayout.finishRefresh();
                } else {
                    initData();
                }
            }
        });

        //上拉加载更多
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Set before the request so a non-zero code in onSuccess is treated as no more
                // data.
                ispulluprefresh = true;
                LoadMoreData();
            }
        });
    }

    /**
     * Unlike the first load, load-more never reads the cache, and offline it leaves pageindex
     * unchanged so no page is skipped.
     */
    public void LoadMoreData() {
        if (!NetUtility.isNetworkAvailable(getActivity())) {
            CustomToAst.ShowToast(getActivity(), "没有连接到网络或者网络信号不好，请稍后再试");
            refreshLayout.finishLoadMore();
        } else {
            // Not rolled back on failure; onError instead turns load-more off.
            pageindex = pageindex + 1;
            if (info != null && info.getCategoryname().equalsIgnoreCase("故事")) {

                feedsoppara = "readsex=" + readsex + "&pageindex=" + pageindex + "&deviceid=" + DeviceUtility.getIMEI(getActivity()) + "&starttag=" + application.getStarttag(getActivity());
                String requesturl = SignUtility.GetRequestParams(getActivity(), true, feedsopname, feedsoppara);

                discoverPresenter.getbookfeeds(getActivity(), true, requesturl);
            } else {
                commonpageoppara = "listtype=v5.getpagedata&" + plusdata + "&pageindex=" + pageindex;

                if (StringUtility.isNotNull(cache) && cache.equalsIgnoreCase("false")) {
                    String requesturl = SignUtility.GetRequestParams(getActivity(), true, commonpageopname, commonpageoppara);

                    pageDataPresenter.getpagedata(getActivity(), true, requesturl);
                } else {
                    String requesturl = SignUtility.GetRequestParams(getActivity(), false, commonpageopname, commonpageoppara);
                    pageDataPresenter.getpagedata(getActivity(), false, requesturl);
                }
            }
        }
    }

    /**
     * Caches the modules under the current page's key, maps each displaymodule to a row type, and
     * appends the rows to the rows already shown.
     */
    private void HandlePageData(List<ModulesBean> response) {

        // An empty list, including the one onSuccess passes on a non-zero code, returns before
        // anything is cached or redrawn.
        if (response == null || response.size() == 0) {
            return;
        }

        PageData indexdata = new PageData();
        indexdata.setModules(response);
        // This also runs for rows read from the cache offline, which rewrites the same entry.
        cachehelper.CacheIndexData(commonpageopname, commonpageoppara, indexdata, 1);


        List<TypeInterface> data = new ArrayList<>();
        // getDisplaymodule must not be null; "picnav" and any unlisted value add no row.
        for (ModulesBean model : response) {
            //轮播图
            if (model.getDisplaymodule().equalsIgnoreCase("topimage")) {
                data.add(new TopImageType(model));
            }
            //导航图不显示
            else if (model.getDisplaymodule().equalsIgnoreCase("picnav")) {
            }
            //书荐
            else if (model.getDisplaymodule().equalsIgnoreCase("bookliststyle1")) {
                data.add(new BookListStyle1(model));
            }
            //推荐书籍2
            else if (model.getDisplaymodule().equalsIgnoreCase("bookliststyle2")) {
                data.add(new BookListStyle2(model));
            }
            //推荐书籍3
            else if (model.getDisplaymodule().equalsIgnoreCase("bookliststyle3")) {
                data.add(new BookListStyle3(model));
            }
        }
        // Appended, so for example page 2's rows follow page 1's.
        allpagelist.addAll(data);

        if (allpagelist != null && allpagelist.size() > 0) {
            adapter.setModels(allpagelist);
            recyclerview.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Appends a page of feeds to the accumulated list and shows the whole list in the lazily
     * created DiscoverAdapter.
     */
    private void HandleDiscoverPageData(List<BookFeedsInfo> response) {

        allfeedslist.addAll(response);

        //审核模式下移除第一条类型为5的内容
        if (AppUtility.isAuditModel(getActivity())) {
            // Each call removes at most one item: the earliest type "5" item still in the whole
            // accumulated list. For example, with pages [A(5), B] then [C(5)], the first call
            // removes A and the second removes C.
            for (BookFeedsInfo info : allfeedslist) {
                if (info.getFeedtype().equalsIgnoreCase("5")) {
                    allfeedslist.remove(info);
                    // The break is required, because continuing the for-each after remove would
                    // throw ConcurrentModificationException.
                    break;
                }
            }
        }

        // Both branches pass the full accumulated list, so every update redraws all feeds rather
        // than only the new page.
        if (discoverAdapter == null) {
            int itemLayoutId = R.layout.listitem_discover;
            discoverAdapter = new DiscoverAdapter(itemLayoutId, application, helper);
            discoverAdapter.setCloseposition(null);
            discoverAdapter.setNewData(allfeedslist);
            recyclerview.setAdapter(discoverAdapter);
            discoverAdapter.notifyDataSetChanged();
        } else {
            discoverAdapter.setCloseposition(null);
            discoverAdapter.setNewData(allfeedslist);
            recyclerview.setAdapter(discoverAdapter);
            discoverAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    protected void initImmersionBar() {

    }

    /**
     * On code 0, getData() must not be null. Both refresh and load-more indicators are finished
     * whichever gesture started the request.
     */
    @Override
    public void onSuccess(BaseObjectBean<PageData> pagedata) {
        List<ModulesBean> response = null;
        if (pagedata.getCode() == 0) {
            response = pagedata.getData().getModules();
        } else {
            response = new ArrayList<>();
            if (ispulluprefresh) { //是上拉刷新的时候
                mNodataFootView.setVisibility(View.VISIBLE);
                // Reaching the end during a load-more shows the no-content footer and blocks
                // further load-more until initData re-enables it.
                refreshLayout.setEnableLoadMore(false);
            }
        }
        HandlePageData(response);
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    /**
     * Stops both indicators and disables load-more until the next initData.
     */
    @Override
    public void onError(Throwable e) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void onDiscoverSuccess(BaseArrayBean<BookFeedsInfo> pagedata) {

        if (pagedata.getCode() == 0 && pagedata.getData() != null && pagedata.getData().size() > 0) {

            PageData indexdata = new PageData();
            indexdata.setFeeds(pagedata.getData());

            cachehelper.CacheIndexData(feedsopname, feedsoppara, indexdata, 1);

            HandleDiscoverPageData(pagedata.getData());
        } else {
            CustomToAst.ShowToast(getActivity(), pagedata.getMessage());
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        // Presenter subscriptions bound with this converter are disposed when the fragment reaches
        // ON_DESTROY.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The two presenter fields set here are what getpagedata, getbookfeeds and LoadMoreData call,
     * so this must run before initData.
     */
    @Override
    protected MultiPresenter createPresenter() {
        MultiPresenter mPresenter = new MultiPresenter<>(this);
        pageDataPresenter = new PageDataPresenter();
        discoverPresenter = new DiscoverPresenter();
        mPresenter.addPresenter(pageDataPresenter);
        mPresenter.addPresenter(discoverPresenter);
        return mPresenter;
    }

    @Override
    protected void initView(View view) {
        // dealAfterInitView uses recyclerview, and initData uses refreshLayout and
        // mNodataFootView, so these lookups must happen first.
        recyclerview = view.findViewById(R.id.recyclerview);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        mNodataFootView = view.findViewById(R.id.part_foot_nocontent);
    }

    /**
     * Sent as the report's actiontype; ReportAction does nothing if it is empty.
     */
    private String actiontype = "3";

    /**
     * Show and hide through fragment transactions come through here, while returning from another
     * screen comes through onResume; both reach onVisible.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onVisible();
        } else {
            onHidden();
        }
    }

    private void onVisible() {

        if (isvidoecomplete) {
            ReportAction();
            // Cleared after reporting so that each flagged event is reported once.
            isvidoecomplete = false;
        }

    }

    private void onHidden() {

    }

    @Override
    public void onPause() {
        if (isVisible()) {
            onHidden();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isAdded() && !isHidden()) {
            onVisible();
        }
    }

    /**
     * Builds a signed "reportaction" request on the "user" endpoint, sends a GET in the
     * background, and parses the JSON reply on the main thread.
     */
    private void ReportAction() {
        if (StringUtility.isNullOrEmpty(actiontype)) {
            return;
        }

        String para = "actiontype=" + actiontype;
        String requestparas = SignUtility.GetRequestParams(getActivity(), true, "reportaction", para);
        final String requesturl = AppUtility.getcommonRequestUrl(getActivity(), "user", true, requestparas);

        AsyncTask<Object, Object, String> task = new AsyncTask<Object, Object, String>() {
            @Override
            protected String doInBackground(Object... objects) {
                // Runs off the main thread, and its result is handed to onPostExecute.
                return NetUtility.request_get(requesturl);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                if (s != null) {

                    try {

                        // A malformed reply, or a missing "code" (which makes equalsIgnoreCase
                        // throw on null), is caught below and only printed.
                        JSONObject jsonobject = JSONObject.parseObject(s);

                        String code = jsonobject.getString("code");

                        String info = jsonobject.getString("data");

                        String message = jsonobject.getString("message");

                        //调用接口失败提示失败信息
                        if (code.equalsIgnoreCase("0")) {
                            ReportActionInfo reportActionInfo = JSONObject.parseObject(info, ReportActionInfo.class);
                            //跳转页面
                            helper.ToRewardActivity(reportActionInfo);
                            // Set after the reward screen is requested, so that other parts of the
                            // app reading this flag know to refresh.
                            application.setFulineedrefresh(true);
                        } else {
                            CustomToAst.ShowToast(getActivity(), message);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        };
        task.execute();
    }

}
