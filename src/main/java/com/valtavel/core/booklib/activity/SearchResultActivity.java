/*
 * Shows paged book search results for one keyword and lets the user run the search again or open a
 * result. The keyword comes from the intent or the edit field. getbooksearchresult resets the page
 * and the collected list, builds signed request parameters and asks BookSearchResultPresenter for
 * data. The presenter answers through onSuccess or onError, and both pass the page to
 * HandlePageData, which appends it to the shared list and hands that list to the adapter.
 * pageindex, list and the two pull flags are shared by the request, response and empty-state code.
 * The first load runs once, on the first window focus.
 */
package com.valtavel.core.booklib.activity;

import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.valtavel.core.booklib.adapter.BookListSearchAdapter;
import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.bean.BookInfo;
import com.valtavel.core.booklib.bean.BookSearchBean;
import com.valtavel.core.booklib.bean.BookShelfTopRecom;
import com.valtavel.core.booklib.contract.BookSearchResultContract;
import com.valtavel.core.booklib.presenter.BookSearchResultPresenter;
import com.valtavel.core.booklib.presenter.MultiPresenter;
import com.valtavel.core.booklib.utility.CustomToAst;
import com.valtavel.core.booklib.utility.FastClickUtility;
import com.valtavel.core.booklib.utility.NetUtility;
import com.valtavel.core.booklib.utility.SignUtility;
import com.valtavel.core.booklib.utility.StringUtility;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:搜索结果
 */
public class SearchResultActivity extends BaseMvpActivity<MultiPresenter> implements BookSearchResultContract.View {
    /**
     * Guards the first load: onWindowFocusChanged runs initData only while this is true, then
     * clears it, so later focus changes do not reload.
     */
    private Boolean isload = true;

    private View toolbar;
    private LinearLayout header_left;
    private LinearLayout header_right;

    /**
     * Starts from the "keyword" extra and then follows the edit field through the text watcher. It
     * is put into the request string as is and also given to the adapter on every page update.
     */
    private String keyword = "";
    private EditText searchedit;
    private RelativeLayout btn_del;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerview;
    private TextView searchresult;


    private BookListSearchAdapter booklistadapter = null;
    /**
     * Holds every book received since the last first-page request. getbooksearchresult replaces
     * it, load-more appends to it, and the adapter is always handed this whole list.
     */
    private List<BookInfo> list = null;
    /**
     * Page numbers start at 1. LoadMoreData raises this before its request and onError lowers it
     * again, so after a failed load-more the next attempt asks for the same page.
     */
    private int pageindex = 1;
    private int pagesize = 10;
    /**
     * These flags record whether the current response answers a first-page load or a load-more.
     * Only the non-zero response code branch reads them, to pick the no-data header or the
     * end-of-list footer.
     */
    private boolean ispulldownrefresh = false;
    private boolean ispulluprefresh = false;

    /**
     * The no-data header shown when a first-page load finds nothing. It counts as attached while
     * getParent() is non-null, and that is checked before each removal.
     */
    private View mNodataView;
    /**
     * The end-of-list footer shown when a load-more finds nothing after earlier results.
     */
    private View mNodataFootView;

    private BookSearchResultPresenter bookSearchResultPresenter;

    private CommandHelper helper=null;
    /**
     * The search recommendation from the latest successful response, or null. While it is set,
     * tapping any list item runs it instead of opening that book.
     */
    private BookShelfTopRecom recom=null;

    @Override
    protected MultiPresenter createPresenter() {
        // The search presenter is kept in a field as well as added to the MultiPresenter, so the
        // request methods can call it directly.
        MultiPresenter presenter = new MultiPresenter(this);
        bookSearchResultPresenter = new BookSearchResultPresenter();
        presenter.addPresenter(bookSearchResultPresenter);
        return presenter;
    }

    @Override
    public void BeforeLayoutId() {
        // Without the extra, keyword stays empty. The search actions then fall back to whatever is
        // typed in the edit field.
        if (getIntent().hasExtra("keyword")) {
            keyword = getIntent().getStringExtra("keyword");
        }
        helper=new CommandHelper(this,null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_searchresult;
    }

    @Override
    public void initView() {
        toolbar = findViewById(R.id.toolbar);
        header_left = (LinearLayout) findViewById(R.id.header_left);
        header_right = (LinearLayout) findViewById(R.id.header_right);

        searchedit = (EditText) findViewById(R.id.searchedit);
        btn_del = (RelativeLayout) findViewById(R.id.btn_del);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        searchresult = (TextView) findViewById(R.id.searchresult);
    }

    @Override
    public void dealBeforeInitView() {

    }

    @Override
    public void dealAfterInitView() {
        //沉浸状态栏
        ImmersionBar.setTitleBar(this, toolbar);
        searchedit.setText(keyword);

        // Every row uses the same item layout in a vertical list. HandlePageData later supplies
        // the data and the keyword through this adapter.
        booklistadapter = new BookListSearchAdapter(R.layout.item_bookliststyle);
        LinearLayoutManager linearlayoutmanager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(linearlayoutmanager);
        recyclerview.setAdapter(booklistadapter);
    }

    @Override
    protected void initData() {
        getbooksearchresult();
    }

    /**
     * Starts a fresh search. It sets the first-page flag, goes back to page 1 and replaces list
     * before the request, so the response rebuilds the list from scratch.
     */
    private void getbooksearchresult() {
        ispulldownrefresh = true;
        pageindex = 1;
        list = new ArrayList<>();

        // With keyword "abc" this gives
        // listtype=v5.getbooksearchresult&keyword=abc&pageindex=1&pagesize=10, which SignUtility
        // then wraps for the "commonpage" request.
        String listtype = "listtype=v5.getbooksearchresult&keyword=" + keyword + "&pageindex=" + pageindex + "&pagesize=" + pagesize;
        String params = SignUtility.GetRequestParams(this, true, "commonpage", listtype);
        bookSearchResultPresenter.getbooksearchresult(this, true, params);
    }

    private void LoadMoreData() {
        // When offline it only shows a toast and stops the load-more animation, leaving pageindex
        // and list unchanged.
        if (!NetUtility.isNetworkAvailable(this)) {
            CustomToAst.ShowToast(this, "没有连接到网络或者网络信号不好，请稍后再试");
            refreshLayout.finishLoadMore();
            return;
        }

        // list is not reset here, so this page is appended. After page 1, this request asks for
        // page 2 with the same page size of 10.
        pageindex++;

        String listtype = "listtype=v5.getbooksearchresult&keyword=" + keyword + "&pageindex=" + pageindex + "&pagesize=" + pagesize;
        String params = SignUtility.GetRequestParams(this, true, "commonpage", listtype);
        bookSearchResultPresenter.getbooksearchresult(this, true, params);
    }

    @Override
    public void initListener() {
        header_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        header_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores a tap that FastClickUtility treats as a fast double click, so one
                // gesture cannot start two searches.
                if (FastClickUtility.isFastDoubleClick()) {
                    return;
                }

                String keywordval = "";

                // Uses the stored keyword if it is set, and otherwise the raw text of the edit
                // field.
                if (StringUtility.isNotNull(keyword)) {
                    keywordval = keyword;
                } else {
                    keywordval = searchedit.getText().toString();
                }

                if (StringUtility.isNotNull(keywordval)) {
                    // A keyword containing this marker string opens helper.ToAdInfoActivity
                    // instead of searching.
                    if (keywordval.contains("kuaiyueadinfo")) {
                        helper.ToAdInfoActivity();
                    } else {
                        // initData runs getbooksearchresult, so a repeated search always restarts
                        // from page 1 with an empty list.
                        initData();
                    }
                } else {
                    CustomToAst.ShowToast(SearchResultActivity.this, getResources().getString(R.string.text_keyword_input));
                }
            }
        });
        searchedit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    btn_del.setVisibility(View.VISIBLE);
                }
            }
        });
        btn_del.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // The clear action runs when the delete button gains focus, not on a click. It
                // empties both the stored keyword and the field, restores the hint, hides itself
                // and moves focus back to the edit field.
                if (hasFocus) {
                    keyword = "";
                    searchedit.setText("");
                    searchedit.setHint(getResources().getString(R.string.text_bookorauthorname_input));
                    btn_del.setVisibility(View.GONE);
                    searchedit.requestFocus();
                }
            }
        });

        searchedit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionid, KeyEvent keyEvent) {
                // The keyboard's search action applies the same keyword rules as the header
                // button, but without the double-click guard. It returns true to consume only this
                // action and returns false for all others.
                if (actionid == EditorInfo.IME_ACTION_SEARCH) {
                    String keywordval = "";

                    if (StringUtility.isNotNull(keyword)) {
                        keywordval = keyword;
                    } else {
                        keywordval = searchedit.getText().toString();
                    }

                    if (StringUtility.isNotNull(keywordval)) {
                        if (keywordval.contains("kuaiyueadinfo")) {
                            helper.ToAdInfoActivity();
                        } else {
                            initData();
                        }
                    } else {
                        CustomToAst.ShowToast(SearchResultActivity.this, getResources().getString(R.string.text_keyword_input));
                    }

                    return true;
                }

                return false;
            }
        });

        searchedit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Keeps keyword equal to the field text after each edit. That includes the empty
                // text set by the clear action.
                keyword = editable.toString();
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Removes both empty-state views before reloading, so a stale header or footer
                // does not stay above or below the new results.
                if (mNodataFootView != null && mNodataFootView.getParent() != null) {
                    booklistadapter.removeFooterView(mNodataFootView);
                }

                if (mNodataView != null && mNodataView.getParent() != null) {
                    booklistadapter.removeHeaderView(mNodataView);
                }

                ispulldownrefresh = true;
                initData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Marks the response as a load-more, so a failed page can show the end-of-list
                // footer.
                ispulluprefresh = true;
                LoadMoreData();
            }
        });

        booklistadapter.setOnItemClickListener((adapter, view, positon) -> {
            // While a recommendation is stored, every item tap runs it. Otherwise the tapped
            // position's BookInfo is read and its book id is opened.
            if(recom!=null){
                helper.HandleOp(recom);
            }else {
                final BookInfo bookinfo = (BookInfo) adapter.getData().get(positon);
                helper.ToBookPageActivity(bookinfo.getBookid());
            }
        });
    }

    @Override
    public void initImmersionBar() {
        //设置共同沉浸式样式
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
        // Undoes the increment made by LoadMoreData. If page 3 fails, pageindex returns to 2 and
        // the next load-more asks for page 3 again. Page 1 is never lowered.
        if (pageindex > 1) {
            pageindex--;
        }
        // Appending an empty list leaves the collected books as they are but resets the adapter
        // data and keyword.
        HandlePageData(new ArrayList<BookInfo>());

        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    @Override
    public void onSuccess(BaseObjectBean<BookSearchBean> objectbean) {
        if (objectbean != null) {
            if (objectbean.getCode() == 0) {
                // A recommendation in the response is run at once, and it is kept so that later
                // item taps run it too.
                recom = objectbean.getData().getSearchrecom();
                if (recom != null) {
                    helper.HandleOp(recom);
                }

                String sourcevalue = "共搜索到" + objectbean.getData().getSearchcount() + "个结果";
                SpannableString msp = new SpannableString(sourcevalue);
                // The prefix before the count is four characters long, so the colored span starts
                // at index 4 and spans the count's text. A count of "12" colors indices 4 and 5.
                msp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_2C95FE)), 4, 4 + objectbean.getData().getSearchcount().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                searchresult.setText(msp);

                // Every page is handed on, so a new search replaces the shown list. An empty page
                // with code 0 adds no footer or no-data header.
                if (objectbean.getData() != null && objectbean.getData().getBooklist() != null) {
                    HandlePageData(objectbean.getData().getBooklist());
                }
            } else {
                // For any non-zero code, zero results are shown, and the span from 4 to 5 colors
                // just that "0".
                String sourcevalue = "共搜索到" + 0 + "个结果";
                SpannableString msp = new SpannableString(sourcevalue);
                msp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_2C95FE)), 4, 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                searchresult.setText(msp);

                HandlePageData(new ArrayList<BookInfo>());

                // The footer is added only for a load-more when earlier pages left books in the
                // list. The flag is cleared only when the footer is added.
                if (ispulluprefresh) {
                    if (list != null && list.size() > 0) {
                        addFootView();
                        ispulluprefresh = false;
                    }
                }

                // The no-data header is added only for a first-page load that left the list empty.
                // The flag is cleared only when the header is added.
                if (ispulldownrefresh) {
                    if (list == null || list.size() == 0) {
                        addNodataView();
                        ispulldownrefresh = false;
                    }
                }
            }
        }

        // Both animations are stopped after every response, including a null one, whichever
        // gesture started the request.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    /**
     * The new page is appended to the shared list, and that same list is passed to setNewData. A
     * non-empty result also removes any no-data header. It relies on list having been created by
     * getbooksearchresult.
     */
    private void HandlePageData(List<BookInfo> pagelist) {
        list.addAll(pagelist);

        booklistadapter.setKeyword(keyword);
        booklistadapter.setNewData(list);

        if (list != null && list.size() > 0) {
            if (mNodataView != null && mNodataView.getParent() != null) {
                booklistadapter.removeHeaderView(mNodataView);
            }
        }
    }

    private void addNodataView() {
        // Any attached copy is removed before a new one is inflated, so at most one no-data header
        // is shown.
        if (mNodataView != null && mNodataView.getParent() != null) {
            booklistadapter.removeHeaderView(mNodataView);
        }

        mNodataView = LayoutInflater.from(this).inflate(R.layout.part_nocontent, recyclerview, false);
        booklistadapter.addHeaderView(mNodataView);
        booklistadapter.notifyDataSetChanged();
    }

    private void addFootView() {
        // As with the header, the old footer is removed first so repeated empty load-mores do not
        // stack footers.
        if (mNodataFootView != null && mNodataFootView.getParent() != null) {
            booklistadapter.removeFooterView(mNodataFootView);
        }

        mNodataFootView = LayoutInflater.from(this).inflate(R.layout.part_foot_nocontent, recyclerview, false);
        booklistadapter.addFooterView(mNodataFootView);
        booklistadapter.notifyDataSetChanged();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The first search waits for the first window focus, after the layout is visible. isload
        // keeps it to that one time.
        if (hasFocus && isload) {
            isload = false;
            initData();
        }
        super.onWindowFocusChanged(hasFocus);
    }
}
