/*
 * Shows one book category page: grids to filter by class, word count and end state, a horizontal
 * strip of rank types, and a paged book list whose first three books sit in a header above the
 * rest. initData asks for the filter lists, and onSuccess stores them and calls HandlePageData.
 * That applies the current selections and calls loadbooklist, which either reads the cache when
 * offline or requests page 1. onSuccessBookClassData then hands the page to HandlePageListData,
 * which appends it to list and rebuilds the header and book adapter. Each filter or rank tap
 * changes one of the filter fields and runs ChangeData, which restarts the whole chain from
 * initData, while load-more only increments pageindex and appends.
 */
package com.valtavel.core.booklib.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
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
import com.valtavel.core.base.CommandHelper;
import com.valtavel.core.booklib.adapter.BookClassDataAdapter;
import com.valtavel.core.booklib.adapter.ClassListAdapter;
import com.valtavel.core.booklib.adapter.EndListAdapter;
import com.valtavel.core.booklib.adapter.RankListStyle2Adapter;
import com.valtavel.core.booklib.adapter.WordListAdapter;
import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.bean.BookClassBean;
import com.valtavel.core.booklib.bean.BookClassDataBean;
import com.valtavel.core.booklib.bean.BookInfo;
import com.valtavel.core.booklib.bean.ClassBean;
import com.valtavel.core.booklib.bean.EndBean;
import com.valtavel.core.booklib.bean.WordBean;
import com.valtavel.core.booklib.bean.store.RankBean;
import com.valtavel.core.booklib.contract.BookClassContract;
import com.valtavel.core.booklib.contract.BookClassDataContract;
import com.valtavel.core.booklib.presenter.BookClassDataPresenter;
import com.valtavel.core.booklib.presenter.BookClassPresenter;
import com.valtavel.core.booklib.presenter.MultiPresenter;
import com.valtavel.core.booklib.utility.CustomToAst;
import com.valtavel.core.booklib.utility.FastClickUtility;
import com.valtavel.core.booklib.utility.GlideUtils;
import com.valtavel.core.booklib.utility.NetUtility;
import com.valtavel.core.booklib.utility.SignUtility;
import com.valtavel.core.booklib.utility.StringUtility;
import com.valtavel.core.booklib.utility.cache.IndexDataCache;
import com.valtavel.core.booklib.widget.noscroll.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the view for both the filter-list contract and the book-list contract, so the two
 * presenters built in createPresenter report back through onSuccess and onSuccessBookClassData.
 */
public class IndexCategoryFragment extends BaseMvpFragment<MultiPresenter> implements BookClassDataContract.View, BookClassContract.View {

    private static final String TAG = IndexCategoryFragment.class.getCanonicalName();

    private SmartRefreshLayout refreshLayout;
    private NestedScrollView mScrollView;
    /**
     * Built in dealBeforeInitView around the callback handler; used here only to open a book page
     * by book id.
     */
    private CommandHelper helper = null;

    //分页的页码
    private int pageindex = 1;
    //每页显示的记录数
    private int pagesize = 10;

    /**
     * The filter fields are sent as plain strings in every book-list request, where "0" selects
     * "all"; ranktype has no default and is filled from the first rank in HandlePageData when
     * still empty.
     */
    private String readsex;
    private String categoryid;
    private String classid;
    private String wordtype;
    private String endtype;
    private String ranktype;

    private TextView class_all;
    private TextView word_all;
    private TextView state_all;
    private NoScrollGridView gridview_class;
    private NoScrollGridView gridview_word;
    private NoScrollGridView gridview_state;
    private ClassListAdapter classlistadapter = null;
    private WordListAdapter wordlistadapter = null;
    private EndListAdapter endlistadapter = null;

    private RecyclerView recyclerview_ranklist;
    private LinearLayoutManager manager;
    private RankListStyle2Adapter ranklistadapter;

    private RecyclerView recyclerview_booklist;
    private BookClassDataAdapter booklistadapter;
    private LinearLayout part_nocontent_parentview;
    private LayoutInflater inflater = null;

    //是否是下拉刷新
    private boolean ispulldownrefresh = false;
    /**
     * Set when a load-more starts and cleared in onSuccessBookClassData, alongside
     * ispulldownrefresh for the pull-down case.
     */
    private boolean ispulluprefresh = false;

    /**
     * Holds every book loaded so far for the current filters: loadbooklist replaces it with an
     * empty list, and each page result is appended; entries 0 to 2 feed the header and the rest
     * feed the book adapter.
     */
    private List<BookInfo> list = null;
    private List<ClassBean> classlist;
    private List<WordBean> wordlist;
    private List<EndBean> endlist;
    private List<RankBean> ranklist;

    private String opname;//公共缓存数据的接口名称
    /**
     * The field is overwritten by loadbooklist and LoadMoreData, while getbookclass and
     * getbookclassdata build their own local strings of the same name.
     */
    private String oppara;//公共缓存数据的接口请求参数

    /**
     * Read only in loadbooklist when there is no network, keyed by the interface name and the same
     * request string a live request would send.
     */
    private IndexDataCache<BookClassDataBean> cachehelper;

    /**
     * Passed to CommandHelper; its switch has no cases, so any message it receives is ignored.
     */
    private Handler callback = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            }
        }
    };

    /**
     * Reads the fragment arguments, so getArguments must be non-null and categoryid must be
     * present, because it is dereferenced in the comparison below. Preset filters are used only
     * when categoryid equals readsex ignoring case; for example readsex "1", categoryid "1" and an
     * empty classid give classid "0", while any other categoryid forces all three filters to "0".
     */
    @Override
    public void dealBeforeInitView() {
        if (getArguments().containsKey("readsex")) {
            readsex = getArguments().getString("readsex");
        }
        if (getArguments().containsKey("categoryid")) {
            categoryid = getArguments().getString("categoryid");
        }
        if (categoryid.equalsIgnoreCase(readsex)) {
            if (getArguments().containsKey("classid") && StringUtility.isNotNull(getArguments().getString("classid"))) {
                classid = getArguments().getString("classid");
            } else {
                classid = "0";
            }
            if (getArguments().containsKey("wordtype") && StringUtility.isNotNull(getArguments().getString("wordtype"))) {
                wordtype = getArguments().getString("wordtype");
            } else {
                wordtype = "0";
            }
            if (getArguments().containsKey("endtype") && StringUtility.isNotNull(getArguments().getString("endtype"))) {
                endtype = getArguments().getString("endtype");
            } else {
                endtype = "0";
            }
            // No else branch here, so ranktype stays unset until HandlePageData picks the first
            // rank type.
            if (getArguments().containsKey("ranktype") && StringUtility.isNotNull(getArguments().getString("ranktype"))) {
                ranktype = getArguments().getString("ranktype");
            }
        } else {
            classid = "0";
            wordtype = "0";
            endtype = "0";
        }
        inflater = LayoutInflater.from(getActivity());
        helper = new CommandHelper(getActivity(), this.callback);
        // Used as the interface name for every signed request and matches the name used for the
        // offline cache lookup.
        opname = "commonpage";
        cachehelper = new IndexDataCache<BookClassDataBean>(getActivity(), "indexdata");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_index_category;
    }

    /**
     * Only finds views; the no-content footer starts hidden and is shown again by onError.
     */
    @Override
    protected void initView(View view) {
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        mScrollView = (NestedScrollView) view.findViewById(R.id.scrollview);
        class_all = (TextView) view.findViewById(R.id.class_all);
        word_all = (TextView) view.findViewById(R.id.word_all);
        state_all = (TextView) view.findViewById(R.id.state_all);
        gridview_class = (NoScrollGridView) view.findViewById(R.id.gridview_class);
        gridview_word = (NoScrollGridView) view.findViewById(R.id.gridview_word);
        gridview_state = (NoScrollGridView) view.findViewById(R.id.gridview_state);
        recyclerview_ranklist = (RecyclerView) view.findViewById(R.id.recyclerview_ranklist);
        recyclerview_booklist = (RecyclerView) view.findViewById(R.id.recyclerview_booklist);
        part_nocontent_parentview = (LinearLayout) view.findViewById(R.id.part_foot_nocontent);
        part_nocontent_parentview.setVisibility(View.GONE);
    }

    /**
     * Adapters are created here, but they are attached to their grids and lists only in
     * HandlePageData and HandlePageListData, after data arrives. The rank strip scrolls
     * horizontally and the book list vertically.
     */
    @Override
    public void dealAfterInitView() {
        classlistadapter = new ClassListAdapter(getActivity());
        wordlistadapter = new WordListAdapter(getActivity());
        endlistadapter = new EndListAdapter(getActivity());

        manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerview_ranklist.setLayoutManager(manager);
        ranklistadapter = new RankListStyle2Adapter(R.layout.listitem_ranklist_style2);

        booklistadapter = new BookClassDataAdapter(R.layout.item_booklistclass);
        LinearLayoutManager manager2 = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerview_booklist.setLayoutManager(manager2);
    }

    /**
     * Entry point for the first load, for pull-down refresh and for every filter change; each of
     * them starts again from the filter-list request, not from the book list.
     */
    @Override
    protected void initData() {
        getbookclass();
    }

    //加载基础数据
    private void getbookclass() {
        // Asks for the filter lists of this category; the reply arrives in onSuccess.
        String oppara = "listtype=v5.getbookclass&categoryid=" + this.categoryid;
        String postparams = SignUtility.GetRequestParams(getActivity(), false, opname, oppara);
        bookClassPresenter.getbookclass(getActivity(), false, postparams);
    }

    private void getbookclassdata() {
        // For example categoryid "2", all filters "0", ranktype "1" and page 1 give
        // "...categoryid=2&classid=0&word=0&end=0&rank=1&pageindex=1&pagesize=10". The reply
        // arrives in onSuccessBookClassData.
        String oppara = "listtype=v5.getbookclassdata&categoryid=" + this.categoryid + "&classid=" + this.classid + "&word=" + this.wordtype + "&end=" + this.endtype + "&rank=" + this.ranktype + "&pageindex=" + this.pageindex + "&pagesize=" + this.pagesize;
        String postparams = SignUtility.GetRequestParams(getActivity(), false, opname, oppara);
        bookClassDataPresenter.getbookclassdata(getActivity(), false, postparams);
    }

    /**
     * Starts a fresh list for the current filters: page index back to 1, an empty book list, and
     * the request string rebuilt so the offline cache is looked up under the same key a page 1
     * request uses.
     */
    private void loadbooklist() {
        this.pageindex = 1;
        this.list = new ArrayList<BookInfo>();
        this.oppara = "listtype=v5.getbookclassdata&categoryid=" + this.categoryid + "&classid=" + this.classid + "&word=" + this.wordtype + "&end=" + this.endtype + "&rank=" + this.ranktype + "&pageindex=" + this.pageindex + "&pagesize=" + this.pagesize;
        // Offline with no cached entry, or with a cached entry that has no book list, leaves the
        // list and header as they were.
        if (!NetUtility.isNetworkAvailable(getActivity())) {
            //没有网络的时候，从缓存中获取
            BookClassDataBean bookClassDataBean = cachehelper.GetCacheData("commonpage", oppara);
            if (bookClassDataBean != null && bookClassDataBean.getBooklist() != null) {
                HandlePageListData(bookClassDataBean.getBooklist());
            }
        } else {
            getbookclassdata();
        }
    }

    /**
     * Runs after the filter lists arrive. Each "All" label turns highlighted when its filter is
     * "0" and grey otherwise, and each adapter gets its list and current selection. The book list
     * is loaded last because its request string needs ranktype to be set.
     */
    private void HandlePageData() {
        if (StringUtility.isNullOrEmpty(this.ranktype)) {
            // Relies on the rank list holding at least one entry whenever ranktype is empty.
            this.ranktype = ranklist.get(0).getRanktype();
        }
        if (this.classid.equalsIgnoreCase("0")) {
            this.class_all.setTextColor(getResources().getColor(R.color.color_2C95FE));
        } else {
            this.class_all.setTextColor(getResources().getColor(R.color.color_999999));
        }
        if (this.wordtype.equalsIgnoreCase("0")) {
            this.word_all.setTextColor(getResources().getColor(R.color.color_2C95FE));
        } else {
            this.word_all.setTextColor(getResources().getColor(R.color.color_999999));
        }
        if (this.endtype.equalsIgnoreCase("0")) {
            this.state_all.setTextColor(getResources().getColor(R.color.color_2C95FE));
        } else {
            this.state_all.setTextColor(getResources().getColor(R.color.color_999999));
        }

        // The grids get their adapter again on every call, so a refresh or filter change repaints
        // them with the freshly fetched lists.
        classlistadapter.setList(this.classlist);
        classlistadapter.setSelectedclassid(this.classid);
        gridview_class.setAdapter(classlistadapter);
        classlistadapter.notifyDataSetChanged();

        wordlistadapter.setList(this.wordlist);
        wordlistadapter.setSelectedwordtype(this.wordtype);
        gridview_word.setAdapter(wordlistadapter);
        wordlistadapter.notifyDataSetChanged();

        endlistadapter.setList(this.endlist);
        endlistadapter.setSelectedendtype(this.endtype);
        gridview_state.setAdapter(endlistadapter);
        endlistadapter.notifyDataSetChanged();

        // The rank adapter gets its data and selected type before it is attached to the strip.
        ranklistadapter.setNewData(this.ranklist);
        ranklistadapter.setSelectedtype(this.ranktype);
        recyclerview_ranklist.setAdapter(ranklistadapter);

        // Resets paging, so every filter change or refresh shows page 1 again.
        loadbooklist();
    }

    /**
     * Appends the page to list, rebuilds the header from the first three books and gives the
     * adapter everything after them. With 10 books the header shows 0 to 2 and the adapter gets 7
     * rows; after one load-more of 10 more, list holds 20 and the adapter gets 17. With fewer than
     * 3 the adapter gets an empty list and only the header shows books.
     */
    private void HandlePageListData(List<BookInfo> booklist) {
        this.list.addAll(booklist);
        addHeaderView();
        // the first three books are shown in the header, the rest in the list
        if (list != null && list.size() > 0) {
            if (list.size() >= 3) {
                // subList is a view backed by list, so the adapter rows share storage with list.
                booklistadapter.setNewData(list.subList(3, list.size()));
            } else {
                booklistadapter.setNewData(new ArrayList<BookInfo>());
            }
        } else {
            booklistadapter.setNewData(list);
        }
        // The adapter is attached again on every page, including appended ones.
        recyclerview_booklist.setAdapter(booklistadapter);
    }

    /**
     * Inflates a new header on each call and fills up to three slots from list. A slot whose book
     * is missing throws inside its try, and the catch hides that slot; for example with 2 books
     * the third get throws and ranks_top3 becomes GONE.
     */
    private void addHeaderView() {
        View headerview = inflater.inflate(R.layout.part_booklist_header, recyclerview_booklist, false);
        FrameLayout ranks_top1 = (FrameLayout) headerview.findViewById(R.id.ranks_top1);
        FrameLayout ranks_top2 = (FrameLayout) headerview.findViewById(R.id.ranks_top2);
        FrameLayout ranks_top3 = (FrameLayout) headerview.findViewById(R.id.ranks_top3);
        ImageView bookcover_top1 = (ImageView) headerview.findViewById(R.id.bookcover_top1);
        ImageView bookcover_top2 = (ImageView) headerview.findViewById(R.id.bookcover_top2);
        ImageView bookcover_top3 = (ImageView) headerview.findViewById(R.id.bookcover_top3);
        TextView bookname_top1 = (TextView) headerview.findViewById(R.id.bookname_top1);
        TextView bookname_top2 = (TextView) headerview.findViewById(R.id.bookname_top2);
        TextView bookname_top3 = (TextView) headerview.findViewById(R.id.bookname_top3);
        TextView bookauthor_top1 = (TextView) headerview.findViewById(R.id.bookauthor_top1);
        TextView bookauthor_top2 = (TextView) headerview.findViewById(R.id.bookauthor_top2);
        TextView bookauthor_top3 = (TextView) headerview.findViewById(R.id.bookauthor_top3);

        if (list != null && list.size() > 0) {
            try {
                GlideUtils.loadradius(list.get(0).getBookimage(), bookcover_top1, 5);
                bookname_top1.setText(list.get(0).getBookname());
                bookauthor_top1.setText(list.get(0).getWritername());
                ranks_top1.setVisibility(View.VISIBLE);
            } catch (Exception ex) {
                ranks_top1.setVisibility(View.GONE);
            }

            try {
                GlideUtils.loadradius(list.get(1).getBookimage(), bookcover_top2, 5);
                bookname_top2.setText(list.get(1).getBookname());
                bookauthor_top2.setText(list.get(1).getWritername());
                ranks_top2.setVisibility(View.VISIBLE);
            } catch (Exception ex) {
                ranks_top2.setVisibility(View.GONE);
            }

            try {
                GlideUtils.loadradius(list.get(2).getBookimage(), bookcover_top3, 5);
                bookname_top3.setText(list.get(2).getBookname());
                bookauthor_top3.setText(list.get(2).getWritername());
                ranks_top3.setVisibility(View.VISIBLE);
            } catch (Exception ex) {
                ranks_top3.setVisibility(View.GONE);
            }
            // Removing first keeps exactly one header on the adapter after repeated pages.
            booklistadapter.removeAllHeaderView();
            booklistadapter.addHeaderView(headerview);

            // The listeners read list when tapped, so they open whichever book holds that index at
            // tap time.
            ranks_top1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    helper.ToBookPageActivity(list.get(0).getBookid());
                }
            });
            ranks_top2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    helper.ToBookPageActivity(list.get(1).getBookid());
                }
            });
            ranks_top3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    helper.ToBookPageActivity(list.get(2).getBookid());
                }
            });
        } else {
            // An empty list leaves no header at all.
            booklistadapter.removeAllHeaderView();
        }
    }

    @Override
    protected void initListener() {
        // Pull-down turns load-more back on, since onError turns it off, hides the no-content
        // footer and reloads from the filter lists.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshLayout.setEnableRefresh(true);
                refreshLayout.setEnableLoadMore(true);
                part_nocontent_parentview.setVisibility(View.GONE);
                ispulldownrefresh = true;
                initData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The flag lets onSuccessBookClassData end the load-more state; finishLoadMore is
                // also called right away, so the footer stops before the reply arrives.
                ispulluprefresh = true;
                LoadMoreData();
                refreshLayout.finishLoadMore();
            }
        });
        //分类选中全部
        class_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing "All" sets the filter to "0", highlights the label, updates the grid
                // selection and reloads.
                classid = "0";
                class_all.setTextColor(getResources().getColor(R.color.color_2C95FE));
                classlistadapter.setSelectedclassid(classid);
                classlistadapter.notifyDataSetChanged();
                ChangeData();
            }
        });
        //字数选中全部
        word_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wordtype = "0";
                word_all.setTextColor(getResources().getColor(R.color.color_2C95FE));
                wordlistadapter.setSelectedwordtype(wordtype);
                wordlistadapter.notifyDataSetChanged();
                ChangeData();
            }
        });
        //状态全部
        state_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                endtype = "0";
                state_all.setTextColor(getResources().getColor(R.color.color_2C95FE));
                endlistadapter.setSelectedendtype(endtype);
                endlistadapter.notifyDataSetChanged();
                ChangeData();
            }
        });
        //分类
        gridview_class.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps that FastClickUtility reports as a rapid repeat are ignored, so one tap
                // starts one reload.
                if (FastClickUtility.isFastDoubleClick()) {
                    return;
                }
                ClassBean classBean = (ClassBean) classlistadapter.getItem(position);
                classid = classBean.getClassid();
                // A specific class greys the "All" label; the adapter shows the chosen item
                // through setSelectedclassid.
                class_all.setTextColor(getResources().getColor(R.color.color_999999));
                classlistadapter.setSelectedclassid(classid);
                classlistadapter.notifyDataSetChanged();
                ChangeData();
            }
        });

        //字数
        gridview_word.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (FastClickUtility.isFastDoubleClick()) {
                    return;
                }
                // Same pattern as the class grid, for the word-count filter.
                WordBean wordBean = (WordBean) wordlistadapter.getItem(position);
                wordtype = wordBean.getWordtype();
                word_all.setTextColor(getResources().getColor(R.color.color_999999));
                wordlistadapter.setSelectedwordtype(wordtype);
                wordlistadapter.notifyDataSetChanged();
                ChangeData();
            }
        });

        //状态
        gridview_state.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (FastClickUtility.isFastDoubleClick()) {
                    return;
                }
                // Same pattern again, for the end-state filter.
                EndBean endbean = (EndBean) endlistadapter.getItem(position);
                endtype = endbean.getEndtype();
                state_all.setTextColor(getResources().getColor(R.color.color_999999));
                endlistadapter.setSelectedendtype(endtype);
                endlistadapter.notifyDataSetChanged();
                ChangeData();
            }
        });
        //排行
        this.ranklistadapter.setOnItemClickListener((adapter, v, position) -> {
            RankBean rankBean = (RankBean) adapter.getData().get(position);
            ranktype = rankBean.getRanktype();
            ranklistadapter.setSelectedtype(rankBean.getRanktype());
            ranklistadapter.notifyDataSetChanged();
            ChangeData();
        });
        //书籍列表
        this.booklistadapter.setOnItemClickListener((adapter, v, position) -> {
            BookInfo bookInfo = (BookInfo) adapter.getData().get(position);
            helper.ToBookPageActivity(bookInfo.getBookid());
        });
    }

    /**
     * Restarts from the filter-list request and scrolls the page back to the top, so results for
     * the new filters are seen from the start.
     */
    private void ChangeData() {
        initData();
        this.mScrollView.fling(0);
        this.mScrollView.smoothScrollTo(0, 0);
    }

    /**
     * Offline, it shows a toast and leaves pageindex unchanged, and there is no cache fallback
     * here. Online, it moves to the next page, for example from 1 to 2, and the reply is appended
     * to list by HandlePageListData.
     */
    private void LoadMoreData() {
        if (!NetUtility.isNetworkAvailable(getActivity())) {
            CustomToAst.ShowToast(getActivity(), "没有连接到网络或者网络信号不好，请稍后再试");
        } else {
            this.pageindex++;
            oppara = "listtype=v5.getbookclassdata&categoryid=" + this.categoryid + "&classid=" + this.classid + "&word=" + this.wordtype + "&end=" + this.endtype + "&rank=" + this.ranktype + "&pageindex=" + this.pageindex + "&pagesize=" + this.pagesize;
            String postparams = SignUtility.GetRequestParams(getActivity(), false, opname, oppara);
            bookClassDataPresenter.getbookclassdata(getActivity(), false, postparams);
        }
    }

    @Override
    protected void initImmersionBar() {
    }

    private BookClassDataPresenter bookClassDataPresenter;
    private BookClassPresenter bookClassPresenter;

    /**
     * Both presenters join one composite presenter, and the fields are kept so getbookclass,
     * getbookclassdata and LoadMoreData can call them directly.
     */
    @Override
    protected MultiPresenter createPresenter() {
        MultiPresenter presenter = new MultiPresenter(this);
        bookClassPresenter = new BookClassPresenter();
        bookClassDataPresenter = new BookClassDataPresenter();
        presenter.addPresenter(bookClassPresenter);
        presenter.addPresenter(bookClassDataPresenter);
        return presenter;
    }

    /**
     * Only delegates to initView; the saved state bundle is not used.
     */
    public void lazyInitView(View view, Bundle savedInstanceState) {
        initView(view);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    /**
     * Shared by both requests: it stops both refresh indicators, shows the no-content footer and
     * disables load-more until a pull-down turns it back on.
     */
    @Override
    public void onError(Throwable throwable) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        part_nocontent_parentview.setVisibility(View.VISIBLE);
        refreshLayout.setEnableLoadMore(false);
    }

    /**
     * Code 0 means success; the four lists are stored and the page is rebuilt. On success a
     * pull-down indicator keeps running until the book list reply arrives, because
     * ispulldownrefresh is still set then. On any other code only a running pull-down is ended.
     */
    @Override
    public void onSuccess(BaseObjectBean<BookClassBean> baseObjectBean) {
        if (baseObjectBean != null && baseObjectBean.getCode() == 0) {
            classlist = baseObjectBean.getData().getClasslist();
            wordlist = baseObjectBean.getData().getWord();
            endlist = baseObjectBean.getData().getEnd();
            ranklist = baseObjectBean.getData().getRank();
            HandlePageData();
        } else if (ispulldownrefresh) {
            refreshLayout.finishRefresh();
            ispulldownrefresh = false;
        }
    }

    /**
     * A non-zero code shows the server message and passes an empty page, which still rebuilds the
     * header and adapter from the books already in list. The pull-down and load-more states are
     * then ended if their flag is set.
     */
    @Override
    public void onSuccessBookClassData(BaseObjectBean<BookClassDataBean> baseObjectBean) {
        List<BookInfo> booklist = new ArrayList<BookInfo>();
        if (baseObjectBean.getCode() == 0) {
            booklist = baseObjectBean.getData().getBooklist();
        } else {
            CustomToAst.ShowToast(getActivity(), baseObjectBean.getMessage());
        }
        HandlePageListData(booklist);
        if (ispulldownrefresh) {
            refreshLayout.finishRefresh();
            ispulldownrefresh = false;
        }
        if (ispulluprefresh) {
            refreshLayout.finishLoadMore();
            ispulluprefresh = false;
        }
    }

    /**
     * 防止Rxjava因忘记取消订阅而发生内存泄露问题
     */
    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        // Subscriptions converted with this are disposed when this fragment's lifecycle reaches
        // ON_DESTROY.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }
}
