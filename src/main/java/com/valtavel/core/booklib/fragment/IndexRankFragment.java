/*
 * Shows a ranking screen with a list of rank categories and a paged list of books for the selected
 * one, loaded through BookRankDataPresenter, whose replies arrive in onSuccess or onError. Every
 * fetch goes through getbookrank, which builds the query string oppara from categoryid, ranktype,
 * pageindex and pagesize. Online, that string is signed and sent; offline, it is the key for
 * reading IndexDataCache, and successful replies are stored under the same key. Pages pile up in
 * allbooklist, which is emptied and pageindex set back to 1 whenever a rank, sex or refresh change
 * alters the query. The broadcast receiver and the public updateArguments both let outside code
 * switch sex or rank type and reload.
 */
package com.valtavel.core.booklib.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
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
import com.valtavel.core.booklib.adapter.RankBookListAdapter;
import com.valtavel.core.booklib.adapter.RankListStyle1Adapter;
import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.bean.BookInfo;
import com.valtavel.core.booklib.bean.store.BookRankDataBean;
import com.valtavel.core.booklib.bean.store.RankBean;
import com.valtavel.core.booklib.contract.BookRankDataContract;
import com.valtavel.core.booklib.presenter.BookRankDataPresenter;
import com.valtavel.core.booklib.presenter.MultiPresenter;
import com.valtavel.core.booklib.utility.CustomToAst;
import com.valtavel.core.booklib.utility.FastClickUtility;
import com.valtavel.core.booklib.utility.NetUtility;
import com.valtavel.core.booklib.utility.SignUtility;
import com.valtavel.core.booklib.utility.StringUtility;
import com.valtavel.core.booklib.utility.cache.IndexDataCache;
import com.valtavel.core.booklib.widget.noscroll.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页的排行榜fragment
 *
 */
public class IndexRankFragment extends BaseMvpFragment<MultiPresenter> implements BookRankDataContract.View{
    private RecyclerView recyclerview_book;
    private SmartRefreshLayout refreshLayout;
    private TextView rank_intro;

    /**
     * opname is fixed to "commonpage" in dealBeforeInitView and oppara holds the last built query;
     * together they form both the signed request and the cache key.
     */
    private String opname;
    private String oppara;
    private CommandHelper helper=null;
    private List<RankBean> rank;	//排行榜分类列表
    private RankListStyle1Adapter ranklistadapter=null;
    private RankBookListAdapter booklistadapter=null;
    private String categoryid;		//分类编号
    private String readsex;			//男生or女生
    private String ranktype;		//排行榜类型
    private String rankdesc;		//排行榜的描述
    /**
     * 1-based page number sent with each request; raised by load-more and set back to 1 whenever
     * the query changes.
     */
    private int pageindex=1;
    private int pagesize=10;
    /**
     * booklist holds only the page last received, while allbooklist gathers every page shown since
     * the last reset and is what the book adapter displays.
     */
    private List<BookInfo> booklist;
    private List<BookInfo> allbooklist;
    private IndexDataCache<BookRankDataBean> cachehelper;	//首页数据缓存

    private BookRankDataPresenter bookRankDataPresenter;

    private NestedScrollView mScrollView;
    private NoScrollListView listview_rank;

    /**
     * Lets other components switch sex or rank type by broadcasting the updateui action with
     * optional "ranktype" and "readsex" extras; a missing extra keeps the current value.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();//获取事件
            if (action.equals("android.intent.action.rank.updateui")) {//跟新ui
                if(intent.hasExtra("ranktype"))
                    ranktype=intent.getStringExtra("ranktype");
                if(intent.hasExtra("readsex"))
                    readsex=intent.getStringExtra("readsex");
                // The category id always follows the reading sex here, so switching sex also
                // switches the category sent in the query.
                categoryid=readsex;
                // Back to page 1; initData also empties allbooklist, so the old query's books are
                // not appended to.
                pageindex=1;
                pagesize=10;
                initData();
            }
        }
    };

    @Override
    protected MultiPresenter createPresenter() {
        MultiPresenter presenter = new MultiPresenter(this);
        bookRankDataPresenter = new BookRankDataPresenter();
        presenter.addPresenter(bookRankDataPresenter);
        return presenter;
    }

    @Override
    protected void initImmersionBar() {

    }

    /**
     * Switches sex and, when ranktype is non-empty, rank type, then reloads from page 1. If
     * ranktype matches no entry in rank (compared case-insensitively), rankdesc keeps its old
     * value. Needs rank already set, which dealBeforeInitView does from the arguments.
     */
    public void updateArguments(String readsex, String ranktype){
        if(StringUtility.isNotNull(ranktype)) {
            this.ranktype=ranktype;
            for(RankBean bean: rank){
                if(bean.getRanktype().equalsIgnoreCase(ranktype)){
                    rankdesc=bean.getRankdesc();
                    break;
                }
            }
        }
        this.readsex=readsex;
        this.categoryid=this.readsex;
        pageindex=1;
        pagesize=10;
        initData();
    }

    @Override
    public void dealBeforeInitView() {
        if(getArguments().containsKey("categoryid")){
            categoryid=(String) getArguments().getSerializable("categoryid");
        }

        if(getArguments().containsKey("rank")){
            rank=(List<RankBean>) getArguments().getSerializable("rank");
        }

        if(getArguments().containsKey("readsex")){
            readsex=getArguments().getString("readsex");
        }

        if(getArguments().containsKey("ranktype")){
            ranktype=getArguments().getString("ranktype");
        }

        //处理ranklist
        if(StringUtility.isNotNull(readsex) && categoryid.equalsIgnoreCase(readsex) && StringUtility.isNotNull(ranktype)){
            categoryid=readsex;
            for(RankBean bean: rank){
                if(bean.getRanktype().equalsIgnoreCase(ranktype)){
                    rankdesc=bean.getRankdesc();
                    break;
                }
            }
        }else{
            ranktype=rank.get(0).getRanktype();
            rankdesc=rank.get(0).getRankdesc();
        }

        opname ="commonpage";
        helper =new CommandHelper(getActivity(), null);
        // The cache, helper and rank description set here are used by initData and getbookrank, so
        // this must run before any loading.
        cachehelper=new IndexDataCache<BookRankDataBean>(getActivity(),"indexdata");
    }

    @Override
    protected void initView(View view) {
        mScrollView = view.findViewById(R.id.scrollView);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        listview_rank = view.findViewById(R.id.listview_rank);
        recyclerview_book = view.findViewById(R.id.recyclerview_book);
        rank_intro = view.findViewById(R.id.rank_intro);
    }

    @Override
    public void dealAfterInitView() {
        LinearLayoutManager topChapterLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerview_book.setLayoutManager(topChapterLayoutManager);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.rank.updateui");
        // Registered here and unregistered in onDestroyView; the two calls must stay paired or the
        // receiver stays attached to the activity.
        getActivity().registerReceiver(mReceiver, intentFilter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_index_rank;
    }

    @Override
    protected void initData() {
        // The rank list gets a fresh adapter on every load, so its highlighted entry follows the
        // current ranktype.
        if(rank!=null && rank.size()>0){
            rank_intro.setText(rankdesc);
            ranklistadapter = new RankListStyle1Adapter(getActivity());
            ranklistadapter.setCurrentranktype(ranktype);
            ranklistadapter.setList(rank);
            listview_rank.setAdapter(ranklistadapter);
        }

        // A new empty list per load; getbookrank, or onSuccess when online, appends the returned
        // page to it.
        allbooklist = new ArrayList<>();
        getbookrank();
    }

    /**
     * 获取书籍排行榜数据
     */
    private void getbookrank(){
        // With categoryid 1, ranktype click and pageindex 2, this gives
        // "listtype=v5.getbookrankdata&categoryid=1&ranktype=click&pageindex=2&pagesize=10", and
        // the same string is later used as the cache key.
        oppara="listtype=v5.getbookrankdata&categoryid="+categoryid+"&ranktype="+ranktype+"&pageindex="+pageindex+"&pagesize="+pagesize;
        if(!NetUtility.isNetworkAvailable(getActivity())){
            BookRankDataBean readdata=null;
            //如果网络不可用的话，获取到缓存中的数据
            readdata=cachehelper.GetCacheData(opname,oppara);
            // If nothing was cached for this exact query string, such as a page never fetched
            // online, nothing is appended and the screen keeps its previous list.
            if(readdata!=null && readdata.getBooklist()!=null){
                booklist = readdata.getBooklist();
                allbooklist.addAll(booklist);

                HandlePageData();
            }
        }
        else{
            //初始化一些参数
            String requestdata=SignUtility.GetRequestParams(getActivity(),false,opname, oppara);
            bookRankDataPresenter.getbookrankdata(getActivity(), false, requestdata);
        }
    }

    private void HandlePageData(){
        // A new adapter is built for every page and given the whole accumulated list, so the view
        // is redrawn from the first item rather than extended, and the click listener is attached
        // again.
        booklistadapter = new RankBookListAdapter(R.layout.listitem_rankbooklist);
        booklistadapter.setNewData(allbooklist);
        recyclerview_book.setAdapter(booklistadapter);
        booklistadapter.notifyDataSetChanged();

        booklistadapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores taps that come too soon after the last one, so one book page is not
                // opened twice.
                if (FastClickUtility.isFastDoubleClick()) {
                    return;
                }
                BookInfo bookInfo = (BookInfo)adapter.getItem(position);
                helper.ToBookPageActivity(bookInfo.getBookid());
            }
        });
    }

    @Override
    protected void initListener() {
        listview_rank.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RankBean rankbean=(RankBean) ranklistadapter.getItem(position);
                if(rankbean==null)
                    return;

                ranktype=rankbean.getRanktype();
                rankdesc=rankbean.getRankdesc();

                //跟新相关的ui界面文字
                rank_intro.setText(rankdesc);

                ranklistadapter.setCurrentranktype(ranktype);
                ranklistadapter.notifyDataSetChanged();

                //重新加载rankbooklist的数据
                allbooklist=new ArrayList<>();
                pageindex=1;
                getbookrank();

                //恢复位置
                mScrollView.fling(0);
                mScrollView.smoothScrollTo(0, 0);
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // Turns load-more back on, since onError and a non-zero reply code switch it off.
                refreshLayout.setEnableRefresh(true);
                refreshLayout.setEnableLoadMore(true);
                allbooklist=new ArrayList<>();
                pageindex=1;
                getbookrank();
                // Called right after the request is sent, not when it returns; onSuccess and
                // onError call it again when the reply arrives.
                refreshLayout.finishRefresh();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                // onSuccess appends the next page to allbooklist. After a failure, onError turns
                // off load-more, so only a refresh, which resets pageindex, fetches again.
                pageindex++;
                getbookrank();
                refreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onError(Throwable e) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // Stops further paging until a refresh turns load-more back on.
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void onSuccess(BaseObjectBean<BookRankDataBean> baseObjectBean) {
        // With code 0 and data, the page is cached under the current opname and oppara and
        // appended. Code 0 with null data leaves the screen unchanged. Any other code stops paging
        // and shows the server's message.
        if(baseObjectBean.getCode()==0) {
            if(baseObjectBean.getData()!=null){
                cachehelper.CacheIndexData(opname, oppara, baseObjectBean.getData(), 1);
                booklist=baseObjectBean.getData().getBooklist();
                allbooklist.addAll(booklist);
                HandlePageData();
            }
        }
        else{
            refreshLayout.setEnableLoadMore(false);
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
    public void onDestroyView() {
        getActivity().unregisterReceiver(mReceiver);
        super.onDestroyView();
    }
}
