/*
 * Shows a book's chapter table of contents, lets the user flip its order, and returns the tapped
 * chapter's id to the caller as an activity result. On the first window focus and on each
 * pull-to-refresh, the chapter list is requested through the presenter when the network is up.
 * Without network it is read from the local index cache, which every accepted network response
 * refreshes under the same key. Both paths feed HandleChapterListData, which fills the header,
 * resets the order to ascending, binds the shared mChapterList to one reused adapter and scrolls
 * near the current chapter. The PageStyle.BG_1 page style picks night colors and icons throughout.
 */
package com.valtavel.core.booklib.activity.read;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.valtavel.core.R;
import com.valtavel.core.base.BaseMvpActivity;
import com.valtavel.core.base.CommandHelper;
import com.valtavel.core.booklib.adapter.ChapterListAdapter;
import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.bean.book.BookChapterList;
import com.valtavel.core.booklib.bean.book.ChapterListItem;
import com.valtavel.core.booklib.contract.ChapterListContract;
import com.valtavel.core.booklib.presenter.ChapterListPresenter;
import com.valtavel.core.booklib.presenter.MultiPresenter;
import com.valtavel.core.booklib.utility.CustomToAst;
import com.valtavel.core.booklib.utility.DisplayUtility;
import com.valtavel.core.booklib.utility.GlideUtils;
import com.valtavel.core.booklib.utility.NetUtility;
import com.valtavel.core.booklib.utility.SignUtility;
import com.valtavel.core.booklib.utility.StringUtility;
import com.valtavel.core.booklib.utility.cache.IndexDataCache;
import com.valtavel.core.booklib.widget.page.PageStyle;
import com.valtavel.core.booklib.widget.page.ReadSettingManager;
import com.valtavel.core.booklib.widget.shadow.ShadowDrawable;

import java.util.Collections;
import java.util.List;

/**
 * Implements ChapterListContract.View so the presenter can deliver results to onSuccessChapterList
 * or onError.
 */
public class ChapterListActivity extends BaseMvpActivity<MultiPresenter> implements ChapterListContract.View {

    /**
     * Cleared on the first window focus so onWindowFocusChanged loads data only once; later loads
     * come from pull-to-refresh.
     */
    private Boolean isload = true;
    /**
     * Either "asc" or "desc"; it tracks the current direction of mChapterList, which is reversed
     * in place, so it must change together with each reversal.
     */
    private String chapterorder = "asc";
    private String mbookid = "";
    /**
     * Id of the chapter being read; stays "0" when the intent carries none, which the header tap
     * treats as no open chapter.
     */
    private String mChapterid = "0";
    /**
     * Row handed to setSelection: the row just above the current chapter.
     */
    private int selectedposition = 0;
    /**
     * The same list object the adapter holds, so Collections.reverse on it reorders the adapter's
     * data too.
     */
    private List<ChapterListItem> mChapterList = null;
    private ChapterListAdapter adapter = null;
    private CommandHelper helper = null;
    private IndexDataCache<BookChapterList> cachehelper;
    private ChapterListPresenter chapterListPresenter;
    /**
     * Set only from a successful network response; the offline cache path leaves it unchanged.
     */
    private BookChapterList bookChapterList = null;
    private ReadSettingManager mSettingManager;

    @Override
    protected MultiPresenter createPresenter() {
        MultiPresenter multiPresenter = new MultiPresenter(this);
        // The assignment inside addPresenter keeps a typed reference that getbookchapterlist calls
        // directly.
        multiPresenter.addPresenter(chapterListPresenter = new ChapterListPresenter());
        return multiPresenter;
    }

    @Override
    public void BeforeLayoutId() {
        // Missing extras keep the defaults: an empty book id and chapter "0".
        if (getIntent().hasExtra("bookid")) {
            mbookid = getIntent().getStringExtra("bookid");
        }
        if (getIntent().hasExtra("chapterid")) {
            mChapterid = getIntent().getStringExtra("chapterid");
        }
        helper = new CommandHelper(this, null);
        cachehelper = new IndexDataCache<>(this, "indexdata");
        mSettingManager = ReadSettingManager.getInstance();
        // setTheme only affects views inflated after it, so the night or day list style is picked
        // here from the saved page style.
        if (mSettingManager.getPageStyle() == PageStyle.BG_1) {
            setTheme(R.style.ChapterListViewStyleNight);
        } else {
            setTheme(R.style.ChapterListViewStyle);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chapterlist;
    }

    @Override
    public void dealBeforeInitView() {

    }

    @Override
    public void initView() {
        chapterlist_parentview = (LinearLayout) findViewById(R.id.chapterlist_parentview);

        toolbar = findViewById(R.id.toolbar);
        toolbar_base = findViewById(R.id.toolbar_base);
        toolbar_viewline = findViewById(R.id.toolbar_viewline);
        ll_left = findViewById(R.id.ll_left);
        center_title = findViewById(R.id.center_title);
        tv_right = findViewById(R.id.tv_right);

        chapterlist_top = (RelativeLayout) findViewById(R.id.chapterlist_top);
        chapterlist_bookimage = (ImageView) findViewById(R.id.chapterlist_bookimage);
        chapterlist_bookname = (TextView) findViewById(R.id.chapterlist_bookname);
        chapterlist_bookstr = (TextView) findViewById(R.id.chapterlist_bookstr);
        listview = (ListView) findViewById(R.id.listview);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        iv_left = findViewById(R.id.iv_left);
        ll_right = findViewById(R.id.ll_right);
    }

    @Override
    public void initImmersionBar() {
        // Day-style bars as a start; setViewStyle sets them again by page style once chapter data
        // arrives.
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.white_color)
                .navigationBarDarkIcon(true)
                .keyboardEnable(false)
                .init();
    }

    @Override
    public void initListener() {
        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Reloads through the same path as the first load; each branch of that path ends
                // the refresh.
                initData();
            }
        });
        ll_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing to reorder before data arrives; this also keeps the adapter, which is
                // still null until the first HandleChapterListData, from being used.
                if (mChapterList == null || mChapterList.size() == 0) {
                    return;
                }
                // Reversing first means the branches below see the list in its new order. E.g. 10
                // chapters ascending with the current one at index 3: after reversal the list is
                // descending and the else branch scrolls to row 0, the book's last chapter.
                Collections.reverse(mChapterList);
                Drawable drawable = null;
                // The list was descending, so the reversal just restored ascending order and the
                // row above the current chapter is recomputed; index 3 gives row 2.
                if (!chapterorder.equalsIgnoreCase("asc")) {
                    adapter.setList(mChapterList);
                    adapter.setSelectedchapterid(mChapterid);
                    for (int i = 0; i < mChapterList.size(); i++) {
                        if (mChapterList.get(i).getChapterID().equalsIgnoreCase(mChapterid)) {
                            if (i > 0) {
                                selectedposition = i - 1;
                            }
                            break;
                        }
                    }
                    // Setting the adapter again rebinds the list view to the reordered data before
                    // it scrolls.
                    listview.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    MoveToPosition(listview, selectedposition);
                    chapterorder = "asc";
                    if (mSettingManager.getPageStyle() == PageStyle.BG_1) {
                        drawable = getResources().getDrawable(R.mipmap.ic_zhengxu_night);
                    }else {
                        drawable = getResources().getDrawable(R.mipmap.ic_zhengxu);
                    }
                    // 这一步必须要做,否则不会显示.
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    tv_right.setText("正序");
                } else {
                    // The list was ascending and is now descending, so the view jumps to the top.
                    adapter.setList(mChapterList);
                    adapter.setSelectedchapterid(mChapterid);
                    listview.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    MoveToPosition(listview, 0);
                    chapterorder = "desc";
                    if (mSettingManager.getPageStyle() == PageStyle.BG_1) {
                        drawable = getResources().getDrawable(R.mipmap.ic_daoxu_night);
                    }else {
                        drawable = getResources().getDrawable(R.mipmap.ic_daoxu);
                    }
                    // 这一步必须要做,否则不会显示.
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    tv_right.setText("倒序");
                }
                tv_right.setCompoundDrawables(drawable, null, null, null);
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The position indexes the adapter's list, so it matches the order currently shown
                // without mapping back. The id returns to the caller with result code 1001; a null
                // entry only shows an error toast.
                ChapterListItem item = adapter.getList().get(position);
                if (item != null) {
                    mChapterid = item.getChapterID();
                    Intent intent = new Intent();
                    intent.putExtra("chapterid", mChapterid);
                    setResult(1001, intent);
                    finish();
                } else {
                    CustomToAst.ShowToast(ChapterListActivity.this, getResources().getString(R.string.text_loadchapter_error));
                }
            }
        });
        chapterlist_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty id or "0" means no chapter was passed in, so the tap just closes the
                // list; otherwise the book id goes to helper.ToBookPageActivity.
                if (StringUtility.isNullOrEmpty(mChapterid) || mChapterid.equalsIgnoreCase("0")) {
                    ChapterListActivity.this.finish();
                } else {
                    helper.ToBookPageActivity(mbookid);
                }
            }
        });
    }

    @Override
    public void dealAfterInitView() {
        ImmersionBar.setTitleBar(this, toolbar);
        ll_left.setVisibility(View.VISIBLE);
        center_title.setText(getResources().getText(R.string.text_mulu));
        // Gives the book header card a white background with a shadow, with sizes converted from
        // dp by DisplayUtility.dip2px.
        ShadowDrawable.setShadowDrawable(chapterlist_top,
                Color.parseColor("#ffffff"),
                DisplayUtility.dip2px(10),
                Color.parseColor("#4DB2BFCC"),
                DisplayUtility.dip2px(10),
                0,
                0);
    }

    @Override
    protected void initData() {
        getbookchapterlist();
    }

    private void getbookchapterlist() {
        // Online, the request carries signed params and its result arrives in onSuccessChapterList
        // or onError, which end the refresh. Offline, the list comes from the same "commonpage" /
        // "bookid=" cache key that onSuccessChapterList writes.
        if (NetUtility.isNetworkAvailable(this)) {
            String encodeurl = "bookid=" + mbookid;
            String paramstr = SignUtility.GetRequestParams(this, false, "getbookchapterlist", encodeurl);
            chapterListPresenter.getbookchapterlist(this, false, mbookid, paramstr);
        } else {
            BookChapterList localdata = cachehelper.GetCacheData("commonpage", "bookid=" + mbookid);
            if (localdata != null) {
                if (localdata.getChapterList() != null && localdata.getChapterList().size() > 0) {
                    mChapterList = localdata.getChapterList();
                    HandleChapterListData();
                }
            }
            // The offline path gets no callback, so the refresh animation is stopped here even
            // when the cache has nothing.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onSuccessChapterList(BaseObjectBean<BookChapterList> bookChapterListBaseObjectBean) {
        if (bookChapterListBaseObjectBean != null) {
            // Only code 0 with a non-empty chapter list replaces the data; any other response
            // keeps the current list on screen.
            if (bookChapterListBaseObjectBean.getCode() == 0 && bookChapterListBaseObjectBean.getData() != null) {
                if (bookChapterListBaseObjectBean.getData().getChapterList() != null && bookChapterListBaseObjectBean.getData().getChapterList().size() > 0) {
                    bookChapterList = bookChapterListBaseObjectBean.getData();
                    mChapterList = bookChapterList.getChapterList();
                    // Stored under the key that the offline branch of getbookchapterlist reads.
                    cachehelper.CacheIndexData("commonpage", "bookid=" + mbookid, bookChapterListBaseObjectBean.getData(), 1);
                    HandleChapterListData();
                }
            }
        }
        // Runs for rejected responses too, so they also end the refresh animation.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    private void HandleChapterListData() {
        // The header reads bookChapterList, which only the network response sets, so after an
        // offline load it keeps its earlier content.
        if (bookChapterList != null) {
            GlideUtils.loadradius(bookChapterList.getBookImg(), chapterlist_bookimage, 5);
            chapterlist_bookname.setText(bookChapterList.getBookName());
            String bookdescripstr = bookChapterList.getBookWriter() + " · " + bookChapterList.getWordCnt() + "万字";
            chapterlist_bookstr.setText(bookdescripstr);
        }
        // Fresh data is treated as ascending, so the order flag and order button are reset
        // whatever order was showing before a refresh.
        chapterorder = "asc";
        Drawable drawable = null;
        if (chapterorder.equalsIgnoreCase("asc")) {
            if (mSettingManager.getPageStyle() == PageStyle.BG_1) {
                drawable = getResources().getDrawable(R.mipmap.ic_zhengxu_night);
            }else {
                drawable = getResources().getDrawable(R.mipmap.ic_zhengxu);
            }
            // 这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            tv_right.setText("正序");
        } else {
            if (mSettingManager.getPageStyle() == PageStyle.BG_1) {
                drawable = getResources().getDrawable(R.mipmap.ic_daoxu_night);
            }else {
                drawable = getResources().getDrawable(R.mipmap.ic_daoxu);
            }
            // 这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            tv_right.setText("倒序");
        }
        tv_right.setCompoundDrawables(drawable, null, null, null);
        // setViewStyle installs the ascending icon. That matches here because chapterorder has
        // just been reset to "asc" above.
        setViewStyle();

        // One adapter is kept for the activity's lifetime; later loads swap its list and notify
        // it.
        if (adapter == null) {
            adapter = new ChapterListAdapter(this, mbookid, mSettingManager);
            adapter.setList(mChapterList);
            adapter.setSelectedchapterid(mChapterid);
            listview.setAdapter(adapter);
            adapter.notifyDataSetInvalidated();
            adapter.notifyDataSetChanged();
        } else {
            adapter.setList(mChapterList);
            adapter.setSelectedchapterid(mChapterid);
            adapter.notifyDataSetChanged();
        }
        listview.setFastScrollEnabled(true);
        // Finds the current chapter and selects the row before it, leaving one chapter visible
        // above it. E.g. a match at index 5 selects row 4; at index 0 or with no match,
        // selectedposition keeps its previous value.
        for (int i = 0; i < mChapterList.size(); i++) {
            if (mChapterList.get(i).getChapterID().equalsIgnoreCase(mChapterid)) {
                if (i > 0) {
                    selectedposition = i - 1;
                }
                break;
            }
        }
        MoveToPosition(listview, selectedposition);
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void onError(Throwable throwable) {
        // A failed request leaves any list already shown untouched.
        CustomToAst.ShowToast(ChapterListActivity.this, getResources().getString(R.string.text_loadchapter_error));
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Loads on the first focus gain only; later focus changes, such as returning from a
        // dialog, don't reload.
        if (hasFocus && isload) {
            isload = false;
            initData();
        }
        super.onWindowFocusChanged(hasFocus);
    }

    //控件
    private LinearLayout chapterlist_parentview;

    private View toolbar;
    private LinearLayout toolbar_base, ll_left,ll_right;
    private ImageView toolbar_viewline,iv_left;
    private TextView center_title, tv_right;

    private RelativeLayout chapterlist_top;
    private ImageView chapterlist_bookimage;
    private TextView chapterlist_bookname, chapterlist_bookstr;
    private ListView listview;
    private SmartRefreshLayout refreshLayout;

    /**
     * Colors the page, toolbar, list background, back arrow and title by page style, and sets the
     * system bar colors again through ImmersionBar.
     */
    private void setViewStyle() {
        Drawable drawable=null;
        if (mSettingManager.getPageStyle() == PageStyle.BG_1) {
            chapterlist_parentview.setBackgroundColor(getResources().getColor(R.color.color_1E1E23));
            toolbar_base.setBackgroundColor(getResources().getColor(R.color.color_1E1E23));
            toolbar_viewline.setBackgroundColor(getResources().getColor(R.color.color_1E1E23));
            refreshLayout.setBackgroundColor(getResources().getColor(R.color.read_bg_2));
            //设置小三角
            iv_left.setImageResource(R.mipmap.btn_back_night);
            //标题
            center_title.setTextColor(getResources().getColor(R.color.color_84848F));
            drawable = getResources().getDrawable(R.mipmap.ic_zhengxu_night);
            ImmersionBar.with(this)
                    .navigationBarColor(R.color.color_1E1E23)
                    .navigationBarDarkIcon(true)
                    .keyboardEnable(false)
                    .init();
        } else {
            chapterlist_parentview.setBackgroundColor(getResources().getColor(R.color.white));
            toolbar_base.setBackgroundColor(getResources().getColor(R.color.white));
            toolbar_viewline.setBackgroundColor(getResources().getColor(R.color.color_E7E7E7));
            refreshLayout.setBackgroundColor(getResources().getColor(R.color.white));
            //设置小三角
            iv_left.setImageResource(R.mipmap.btn_greyback);
            //标题
            center_title.setTextColor(getResources().getColor(R.color.color_333333));
            drawable = getResources().getDrawable(R.mipmap.ic_zhengxu);
            ImmersionBar.with(this)
                    .statusBarDarkFont(true, 0.2f)
                    .navigationBarColor(R.color.white_color)
                    .navigationBarDarkIcon(true)
                    .keyboardEnable(false)
                    .init();
        }
        // 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        tv_right.setCompoundDrawables(drawable, null, null, null);

    }

    /**
     * 滑动到指定位置
     *
     * @param listView
     * @param position
     */
    public void MoveToPosition(ListView listView, int position) {
        // ListView.setSelection positions the list so that this row sits at the top; in touch mode
        // the row is not highlighted.
        listView.setSelection(position);
    }

}
