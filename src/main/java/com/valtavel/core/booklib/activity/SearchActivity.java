/*
 * Runs the search entry page. On first window focus it requests the search page data, then shows
 * the default keyword as the hint, a grid of suggested keys and a list of books. The header search
 * button and the keyboard search action resolve a keyword the same way. They open the ad info page
 * for a special marker string, otherwise start SearchResultActivity with the keyword, or show a
 * toast when nothing is entered. The keyword field is shared between the text watcher, which
 * copies each edit into it, and HandlePageData, which seeds it with the server keyword while the
 * box is empty.
 */
package com.valtavel.core.booklib.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.valtavel.core.R;
import com.valtavel.core.base.BaseMvpActivity;
import com.valtavel.core.base.CommandHelper;
import com.valtavel.core.booklib.adapter.BookListStyleAdapter;
import com.valtavel.core.booklib.adapter.SearchKeysAdapter;
import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.bean.BookInfo;
import com.valtavel.core.booklib.bean.BookSearchBean;
import com.valtavel.core.booklib.contract.BookSearchContract;
import com.valtavel.core.booklib.presenter.BookSearchPresenter;
import com.valtavel.core.booklib.presenter.MultiPresenter;
import com.valtavel.core.booklib.utility.CustomToAst;
import com.valtavel.core.booklib.utility.FastClickUtility;
import com.valtavel.core.booklib.utility.SignUtility;
import com.valtavel.core.booklib.utility.StringUtility;
import com.valtavel.core.booklib.utility.TurnToActivityUtility;
import com.valtavel.core.booklib.widget.noscroll.NoScrollGridView;

/**
 * @description: 搜索页
 */

public class SearchActivity extends BaseMvpActivity<MultiPresenter> implements BookSearchContract.View {
    private View toolbar;
    private LinearLayout header_left, header_right;
    private EditText searchedit;
    private NoScrollGridView gridview;
    private RecyclerView recyclerview;
    private BookListStyleAdapter booklistadapter;


    private Boolean isload = true;
    private BookSearchBean info = null;
    /**
     * The search term to use: the text last typed, or the server's default keyword when the box
     * was empty at load. This lets an empty box still search the hinted word.
     */
    private String keyword = "";
    private SearchKeysAdapter adapter = null;
    private CommandHelper helper = null;

    private BookSearchPresenter bookSearchPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void BeforeLayoutId() {

    }


    @Override
    public void dealBeforeInitView() {
        // Created with a null callback. It is shared by the keys adapter, the ad info route and
        // the book click handler.
        helper = new CommandHelper(this, null);
    }


    @Override
    public void initView() {
        toolbar = findViewById(R.id.toolbar);
        header_left = (LinearLayout) findViewById(R.id.header_left);
        header_right = (LinearLayout) findViewById(R.id.header_right);
        searchedit = (EditText) findViewById(R.id.searchedit);
        gridview = (NoScrollGridView) findViewById(R.id.gridview);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
    }

    @Override
    public void dealAfterInitView() {
        ImmersionBar.setTitleBar(this, toolbar);

        // Created here because initListener attaches its item click listener to booklistadapter
        // and would fail on a null adapter.
        booklistadapter = new BookListStyleAdapter(R.layout.item_bookliststyle);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setAdapter(booklistadapter);
    }


    @Override
    protected void initData() {
        getbooksearch();
    }

    @Override
    public void initListener() {
        header_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //开始搜索
        header_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns early when FastClickUtility reports a fast double click, so such taps
                // start no search.
                if (FastClickUtility.isFastDoubleClick()) return;

                // This local keyword shadows the field. The field wins when it is non-empty;
                // otherwise the current box text is used. For example, a server keyword "A" with
                // nothing typed gives "A", and typing "B" gives "B". Typing and then clearing
                // leaves the field empty, so the empty box text leads to the toast.
                String keyword = "";
                //赋值关键词
                if (StringUtility.isNotNull(SearchActivity.this.keyword)) {
                    keyword = SearchActivity.this.keyword;
                } else {
                    keyword = searchedit.getText().toString();
                }

                //是否为空
                if (StringUtility.isNotNull(keyword)) {
                    //特殊关键词打开广告信息页
                    if (keyword.contains("kuaiyueadinfo")) {
                        // Any keyword that contains the marker, not only an exact match, opens the
                        // ad info page instead of searching.
                        helper.ToAdInfoActivity();
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("keyword", keyword);
                        TurnToActivityUtility.turnToActivty(SearchActivity.this, intent, SearchResultActivity.class);
                    }
                } else {
                    CustomToAst.ShowToast(SearchActivity.this, getResources().getString(R.string.text_keyword_input));
                }
            }
        });


        //搜索键监听
        searchedit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search IME action is consumed. Other actions return false so the
                // default editor handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Uses the same keyword resolution as the header button.
                    String keyword = "";
                    //赋值关键词
                    if (StringUtility.isNotNull(SearchActivity.this.keyword)) {
                        keyword = SearchActivity.this.keyword;
                    } else {
                        keyword = searchedit.getText().toString();
                    }

                    //是否为空
                    if (StringUtility.isNotNull(keyword)) {
                        //特殊关键词打开广告信息页
                        if (keyword.contains("kuaiyueadinfo")) {
                            helper.ToAdInfoActivity();
                        } else {
                            Intent intent = new Intent();
                            intent.putExtra("keyword", keyword);
                            TurnToActivityUtility.turnToActivty(SearchActivity.this, intent, SearchResultActivity.class);
                        }
                    } else {
                        CustomToAst.ShowToast(SearchActivity.this, getResources().getString(R.string.text_keyword_input));
                    }
                    return true;
                }
                return false;
            }
        });

        searchedit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit, including clearing the box, overwrites the field, so a cleared box
                // drops the server default.
                keyword = editable.toString();
            }
        });


        //书点击监听
        booklistadapter.setOnItemClickListener((adapter, view, position) -> {
            // position indexes the adapter's current data, which HandlePageData replaces with the
            // latest booklist.
            BookInfo info = (BookInfo) adapter.getData().get(position);
            helper.ToBookPageActivity(info.getBookid());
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
    public void onWindowFocusChanged(boolean hasFocus) {
        // Data is requested on the first focus only. isload then stays false, so regaining focus
        // later does not reload.
        if (hasFocus && isload) {
            isload = false;
            initData();
        }
        super.onWindowFocusChanged(hasFocus);
    }


    /**
     * **************************************************************************************************
     * 数据请求
     * **************************************************************************************************
     */

    /**
     * 搜索
     */
    private void getbooksearch() {
        // Signed parameters for the commonpage request that lists the search page.
        // bookSearchPresenter is set by createPresenter.
        String signparams = SignUtility.GetRequestParams(this, true, "commonpage", "listtype=v5.getbooksearch");
        bookSearchPresenter.getbooksearch(this, true, signparams);
    }


    @Override
    protected MultiPresenter createPresenter() {
        MultiPresenter presenter = new MultiPresenter(this);
        bookSearchPresenter = new BookSearchPresenter();
        presenter.addPresenter(bookSearchPresenter);
        return presenter;
    }

    /**
     * **************************************************************************************************
     * 方法回调
     * **************************************************************************************************
     */
    @Override
    public void onSuccess(BaseObjectBean<BookSearchBean> data) {
        // Responses with a non-zero code or no data are ignored and leave the page as it was.
        if (data.getCode() == 0 && data.getData() != null) {
            info = data.getData();
            HandlePageData();
        }
    }

    private void HandlePageData() {
        if (info == null) return;
        // Seeds the keyword only while the user has typed nothing, so text entered before the
        // response arrives is kept.
        if (searchedit.getText().length() == 0) keyword = info.getKeyword();
        // Without a server keyword, the hint falls back to the generic book-or-author prompt
        // string.
        if (StringUtility.isNotNull(info.getKeyword())) {
            searchedit.setHint(info.getKeyword());

        } else {
            searchedit.setHint(getResources().getString(R.string.text_bookorauthorname_input));

        }

        // A new keys adapter is built on every call rather than reusing the field's previous one.
        adapter = new SearchKeysAdapter(SearchActivity.this, helper);

        adapter.setList(info.getSearchkeys());
        gridview.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        booklistadapter.setNewData(info.getBooklist());
        booklistadapter.notifyDataSetChanged();
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void showLoading() {

    }
}
