/*
 * Drives the bookshelf screen: it takes the shelf list from TagBooksInfo.GetBookInfoList(0) or,
 * when that is empty, from the server, then asks for header data (sign-in state, weekly reading
 * text, notices, recommendations, box timer) and merges recommended entries into the grid before
 * binding it. Four presenters registered on one MultiPresenter report back through onSuccess,
 * onSuccessBookShelfTopData, onSuccessReportAction and onError. Shared state lives in booklist,
 * topdata, the adapter and flags on the application object, which onVisible reads to decide
 * whether to reload, resort or report a finished video. A broadcast receiver can replace the list
 * from outside, and a countdown timer refreshes the header when the box can be opened again.
 */
package com.valtavel.core.booklib.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Lifecycle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.valtavel.core.R;
import com.valtavel.core.base.BaseMvpFragment;
import com.valtavel.core.base.CommandHelper;
import com.valtavel.core.base.CustumApplication;
import com.valtavel.core.booklib.activity.bookshelf.BookShelfManageActivity;
import com.valtavel.core.booklib.activity.bookshelf.SmartBookActivity;
import com.valtavel.core.booklib.adapter.BookShelfAdapter;
import com.valtavel.core.booklib.bean.BaseArrayBean;
import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.bean.BookInfo;
import com.valtavel.core.booklib.bean.BookRecomInfo;
import com.valtavel.core.booklib.bean.BookShelfTopDataBean;
import com.valtavel.core.booklib.bean.BookShelfTopRecom;
import com.valtavel.core.booklib.bean.ReportActionInfo;
import com.valtavel.core.booklib.bean.SmartBookListInfo;
import com.valtavel.core.booklib.bean.TagBooksInfo;
import com.valtavel.core.booklib.contract.BookShelfContract;
import com.valtavel.core.booklib.contract.BookShelfTopDataContract;
import com.valtavel.core.booklib.contract.ReportActionContract;
import com.valtavel.core.booklib.message.HomeMessage;
import com.valtavel.core.booklib.popup.BookShelfManagePopUp;
import com.valtavel.core.booklib.popup.WarmTipBoxPopUp;
import com.valtavel.core.booklib.presenter.BookShelfPresenter;
import com.valtavel.core.booklib.presenter.BookShelfTopDataPresenter;
import com.valtavel.core.booklib.presenter.MultiPresenter;
import com.valtavel.core.booklib.presenter.ReportActionPresenter;
import com.valtavel.core.booklib.presenter.ReportAdClickPresenter;
import com.valtavel.core.booklib.utility.AppUtility;
import com.valtavel.core.booklib.utility.CustomToAst;
import com.valtavel.core.booklib.utility.DateUtility;
import com.valtavel.core.booklib.utility.DisplayUtility;
import com.valtavel.core.booklib.utility.FastClickUtility;
import com.valtavel.core.booklib.utility.GlideUtils;
import com.valtavel.core.booklib.utility.NetUtility;
import com.valtavel.core.booklib.utility.SignUtility;
import com.valtavel.core.booklib.utility.StringUtility;
import com.valtavel.core.booklib.utility.TurnToActivityUtility;
import com.valtavel.core.booklib.widget.noscroll.NoScrollGridView;
import com.valtavel.core.booklib.widget.textview.ADTextView;
import com.valtavel.core.booklib.widget.textview.OnAdChangeListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as the view for three contracts at once, so every presenter result for this screen
 * arrives here.
 */
public class BookShelfFragment extends BaseMvpFragment<MultiPresenter> implements BookShelfContract.View, BookShelfTopDataContract.View, ReportActionContract.View {

    /**
     * Typed references to the presenters so requests can be made on a specific one; the same
     * instances are also added to the MultiPresenter in createPresenter.
     */
    private BookShelfPresenter bookShelfPresenter;
    private BookShelfTopDataPresenter bookShelfTopDataPresenter;
    private ReportAdClickPresenter reportAdClickPresenter;
    private ReportActionPresenter reportActionPresenter;
    private View toolbar;
    private RelativeLayout topbook_recom;
    private TextView tv_readtime;
    private NoScrollGridView mGridView;
    private ImageView iv_toppic, topbook_cover;
    public SmartRefreshLayout refreshLayout;
    private ImageView bookshelf_morefunctions;
    private ADTextView bookshelf_notice;
    private ImageView bookshelf_toluck;
    private FrameLayout bookshelf_toluck_layout;
    private ImageView bookshelf_toluck_close;
    private NestedScrollView scrollView;
    private TextView topbook_name, topbook_intro, todaysign, signdays, bookshelf_flzx, bookshelf_znzs;
    private ImageView bookshelf_znzs_top;
    private TextView bookshelf_boxtime;
    private LinearLayout layout_top, layout_qiandao;
    private ImageView bookshelf_search;

    /**
     * Both are assigned in dealBeforeInitView and stay null before it runs, so initView and every
     * click handler depend on that call order.
     */
    private CustumApplication application = null;
    private CommandHelper helper = null;

    /**
     * Set to true only when StartReadBook saves a new record; onVisible consumes it and forces a
     * full initData.
     */
    private Boolean needreloadlocalbook = false;


    /**
     * Last header payload with code 0; the top-book and box click handlers return early while it
     * is still null.
     */
    private BookShelfTopDataBean topdata = null;
    /**
     * Kept in step with the notice ticker: the ticker's text at index i came from
     * toprecomlist.get(i), which the notice click handler relies on.
     */
    private List<BookShelfTopRecom> toprecomlist = null;
    /**
     * The list bound to the grid; HandlePageTopData adds entries of type 1 (recommendations) to it
     * and removes them again on the next header response.
     */
    private List<TagBooksInfo> booklist;
    private BookShelfAdapter adapter = null;
    /**
     * At most one box countdown runs; HandlePageTopData cancels the old timer before starting a
     * new one and onDestroyView cancels it.
     */
    private CountDownTimer timer = null;

    /**
     * Receives messages posted by CommandHelper and the popups; message 10000002 only sets
     * isvidoeend, and the report for it is sent later from onVisible.
     */
    private Handler callback=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                //视频播放结束
                case 10000002:
                    isvidoeend=true;
                    break;
                case 10000035:
                    CustomToAst.ShowToast(getActivity(),"暂无视频，请稍后重试！");
                    break;
            }
        }
    };

    @Override
    protected MultiPresenter createPresenter() {
        // Creates each presenter and registers it with the MultiPresenter, so the base class
        // manages all four through one object.
        MultiPresenter multiPresenter = new MultiPresenter(this);
        bookShelfPresenter = new BookShelfPresenter();
        bookShelfTopDataPresenter=new BookShelfTopDataPresenter();
        reportAdClickPresenter=new ReportAdClickPresenter();
        reportActionPresenter=new ReportActionPresenter();
        multiPresenter.addPresenter(bookShelfPresenter);
        multiPresenter.addPresenter(bookShelfTopDataPresenter);
        multiPresenter.addPresenter(reportAdClickPresenter);
        multiPresenter.addPresenter(reportActionPresenter);
        return multiPresenter;
    }

    @Override
    public void dealBeforeInitView() {
        // Runs before initView, which already reads application to choose which layouts to show.
        application = (CustumApplication) getActivity().getApplication();
        helper = new CommandHelper(getActivity(), callback);

        //注册广播，接收刷新后的书架列表
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.bookshelf.refresh");
        // Registered as not exported, so only broadcasts from this app reach mReceiver; it is
        // unregistered in onDestroy.
        getActivity().registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }


    @Override
    protected void initView(View view) {
        // Binds every view field; later methods use these fields without null checks, so initView
        // must run before the listeners and data methods.
        toolbar = (View) view.findViewById(R.id.toolbar);
        layout_top = view.findViewById(R.id.layout_top);
        topbook_recom=view.findViewById(R.id.topbook_recom);
        tv_readtime = view.findViewById(R.id.tv_readtime);
        bookshelf_search=view.findViewById(R.id.bookshelf_search);
        bookshelf_morefunctions = view.findViewById(R.id.bookshelf_morefunctions);
        iv_toppic = view.findViewById(R.id.bookshelf_toppic);
        bookshelf_notice = view.findViewById(R.id.bookshelf_notice);
        mGridView = (NoScrollGridView) view.findViewById(R.id.gridview);
        scrollView = view.findViewById(R.id.scrollView);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        topbook_cover = view.findViewById(R.id.topbook_cover);
        topbook_name = view.findViewById(R.id.topbook_name);
        topbook_intro = view.findViewById(R.id.topbook_intro);
        todaysign = view.findViewById(R.id.todaysign);
        signdays = view.findViewById(R.id.signdays);
        bookshelf_flzx = view.findViewById(R.id.bookshelf_flzx);
        layout_qiandao = view.findViewById(R.id.layout_qiandao);
        bookshelf_znzs = view.findViewById(R.id.bookshelf_znzs);
        bookshelf_znzs_top = view.findViewById(R.id.bookshelf_znzs_top);
        bookshelf_boxtime = view.findViewById(R.id.bookshelf_boxtime);


        bookshelf_toluck=view.findViewById(R.id.bookshelf_toluck);
        bookshelf_toluck_layout=view.findViewById(R.id.bookshelf_toluck_layout);
        bookshelf_toluck_close=view.findViewById(R.id.bookshelf_toluck_close);
        // Audit mode hides the sign-in, box-time and luck layouts; AD test mode hides only the
        // luck and sign-in layouts, so box time keeps the visibility set in the layout file.
        if (AppUtility.isAuditModel(getActivity())) {
            layout_qiandao.setVisibility(View.GONE);
            bookshelf_boxtime.setVisibility(View.GONE);
            bookshelf_toluck_layout.setVisibility(View.GONE);
        } else {
            if(application.GetIsADTestMode(getActivity())){
                bookshelf_toluck_layout.setVisibility(View.GONE);
                layout_qiandao.setVisibility(View.GONE);
            }else {
                bookshelf_boxtime.setVisibility(View.VISIBLE);
                bookshelf_toluck_layout.setVisibility(View.VISIBLE);
                layout_qiandao.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void dealAfterInitView() {
        ImmersionBar.setTitleBar(getActivity(), toolbar);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) iv_toppic.getLayoutParams();//取控件当前的布局参数
        // Integer maths, multiplied before divided to keep precision: on a 1920-pixel-high screen
        // the header image becomes 1920 * 460 / 1280 = 690 pixels high.
        params.height = DisplayUtility.getScreenHeight(getActivity()) * 460 / 1280;
        iv_toppic.setLayoutParams(params);
        FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) layout_top.getLayoutParams();//取控件当前的布局参数
        // For the same 1920-pixel screen the top block starts 1920 * 84 / 1280 = 126 pixels plus
        // the status bar height below the top, so it sits under the translucent bar.
        params1.topMargin = DisplayUtility.getScreenHeight(getActivity()) * (110 - 26) / 1280 + DisplayUtility.getStatusBarHeight(getActivity());
        layout_top.setLayoutParams(params1);
        // Measuring with an unspecified size gives the toolbar's natural height now, before
        // layout, which the scroll listener needs for its fade range.
        toolbar.measure(0, 0);
        toolbarheight = toolbar.getMeasuredHeight();

        final ViewTreeObserver observer = iv_toppic.getViewTreeObserver();
        // The listener removes itself on its first call, so the banner height is worked out once,
        // after the first layout pass.
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    iv_toppic.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    iv_toppic.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                int width = iv_toppic.getWidth();
                int height = iv_toppic.getHeight();
                // Image height minus the real toolbar height, both read after layout when they are
                // no longer zero.
                bannerHeight = height - toolbar.getHeight();//在布局完成的回调中获取的toolbar高度才是正确值，布局完成前获取为0
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bookshelf;
    }

    @Override
    protected void initData() {
        // With a non-empty list only the header is requested, and the grid is bound when that
        // answer arrives; only an empty or null list triggers the shelf request. Pull-to-refresh
        // uses this same path, so refreshing a non-empty shelf does not fetch the shelf list
        // again.
        booklist = TagBooksInfo.GetBookInfoList(0);
        if (booklist!=null && booklist.size() > 0) {
            HandlePageData();
        } else {
            getbookshelfdata();
        }
    }


    @Override
    protected void initListener() {

        bookshelf_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated taps within FastClickUtility's window are dropped, so one tap opens one
                // screen.
                if (FastClickUtility.isFastDoubleClick()) {
                    return;
                }
                helper.ToSearchActivity();
            }
        });
        bookshelf_morefunctions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtility.isFastDoubleClick()) {
                    return;
                }
                // The manage popup needs at least one book; with an empty or null list the tap
                // does nothing.
                if (booklist != null && booklist.size() > 0) {
                    new BookShelfManagePopUp(getActivity(), booklist,callback).ShowPopupFromCenter(getActivity());
                }

            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The refresh spinner is stopped in onSuccess, onSuccessBookShelfTopData or
                // onError, whichever answers.
                initData();
            }
        });
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The toolbar background fades from transparent to white over the first
                // toolbarheight pixels of scroll: with toolbarheight 150 and scrollY 75, scale is
                // 0.5, alpha 127.5 and the cast gives 127.
                if (scrollY <= 0) {
                    toolbar.setBackgroundColor(Color.argb((int) 0, 255, 255, 255));
                } else if (scrollY > 0 && scrollY < toolbarheight) {
                    float scale = (float) scrollY / toolbarheight;
                    float alpha = (255 * scale);
                    toolbar.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                    if (scrollY < toolbarheight) {
                        int toolbarAndStatusBarHeight = toolbarheight;
                    }
                } else {
                    toolbar.setBackgroundColor(Color.argb((int) 255, 255, 255, 255));
                }
            }
        });

        topbook_recom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtility.isFastDoubleClick()) {
                    return;
                }
                if(topdata==null){
                    return;
                }
                if(topdata.getTopbook()==null){
                    return;
                }
                BookInfo topbook=topdata.getTopbook();
                // The top book is opened through the same HandleOp route as server-driven actions,
                // by packing its fields into a readbook parameter string with booktype=2.
                helper.HandleOp(new BookShelfTopRecom("readbook","booktype=2&bookid="+topbook.getBookid()+"&bookname="+topbook.getBookname()+"&bookwriter="+topbook.getWritername()+"&bookimg="+topbook.getBookimage()));
            }
        });

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                if (FastClickUtility.isFastDoubleClick()) {
                    return;
                }
                // A tapped cell is either a shelf book or an inserted recommendation;
                // recommendations carry a recom action and go to HandleOp instead of the reader.
                TagBooksInfo bookhelf =(TagBooksInfo) adapter.getItem(position);
                bookhelf.setLastReadDate(new Date());
                if (bookhelf != null) {
                    if(bookhelf.getRecom()!=null){
                        helper.HandleOp(bookhelf.getRecom());
                        return;
                    }
                    // false means the book is already stored, so StartReadBook updates its record
                    // rather than saving a new one.
                    StartReadBook(bookhelf,false);
                }else
                 {
                    CustomToAst.ShowToast(getActivity(), getActivity().getResources().getString(R.string.text_bookinfo_error));
                }
            }
        });
        //长按
        mGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The manage screen receives the whole current list, including any inserted
                // recommendations, plus the id of the pressed book.
                TagBooksInfo bookhelf =(TagBooksInfo) adapter.getItem(position);
                Intent intent = new Intent();
                intent.putExtra("list", (Serializable) booklist);
                intent.putExtra("bookid", bookhelf.getBookID());
                TurnToActivityUtility.turnToActivty(getActivity(),intent, BookShelfManageActivity.class);
                // Returning true consumes the long press, so no item click follows it.
                return true;
            }
        });
        layout_qiandao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posted as sticky, so a subscriber that registers after this tap still receives
                // the message.
                EventBus.getDefault().postSticky(new HomeMessage(1, 2));
            }
        });
        bookshelf_znzs_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtility.isFastDoubleClick()) {
                    return;
                }
                // Both smart-book buttons start the same request.
                getsmartbooklist();
            }
        });
        bookshelf_znzs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtility.isFastDoubleClick()) {
                    return;
                }
                getsmartbooklist();
            }
        });
        bookshelf_boxtime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(topdata==null){
                    return;
                }
                if(topdata.getOpenbox()==null){
                    return;
                }
                // Status "0" reports action 22, status "1" or "2" shows the waiting popup, and any
                // other status does nothing.
                if(topdata.getOpenbox().getOpenboxstatus().equalsIgnoreCase("0")){
                    reportaction("22");
                }else if(topdata.getOpenbox().getOpenboxstatus().equalsIgnoreCase("1") ||
                        topdata.getOpenbox().getOpenboxstatus().equalsIgnoreCase("2")){
                   new WarmTipBoxPopUp(getActivity(),callback).ShowPopupFromCenter(getActivity());
                }
            }
        });
        bookshelf_toluck_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the application flag keeps the luck float hidden on every later
                // HandlePageData call, not only until the next redraw.
                application.openbookshelfluck=false;
                bookshelf_toluck_layout.setVisibility(View.GONE);
            }
        });
        bookshelf_toluck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.ToLuckActivity("1");
            }
        });
    }

    @Override
    public void onSuccess(BaseArrayBean<TagBooksInfo> data) {
        // Only a non-empty list replaces booklist; an empty success leaves the shown shelf as it
        // was, and a non-zero code shows the server message instead.
        if (data.getCode() == 0) {
            if (data.getData() != null && data.getData().size() > 0) {
                booklist = data.getData();
                HandlePageData();
                // Runs after HandlePageData starts the header request, so the new list is stored
                // while that request is still pending.
                savebookinfo();
            }
        } else {
            CustomToAst.ShowToast(getActivity(), data.getMessage());
        }
        refreshLayout.finishRefresh();
    }


    @Override
    public void onSuccessReportAction(BaseObjectBean<ReportActionInfo> data) {
        // On success this opens the reward screen, marks two other screens for refresh, stores any
        // new box state and asks for the header again so the box timer shows the new status.
        if(data!=null){
            if(data.getCode()==0){
                helper.ToRewardActivity(data.getData());
                application.setFulineedrefresh(true);
                application.setUsercenterneedrefresh(true);
                if(data.getData().getOpenbox()!=null){
                    application.setOpenbox(data.getData().getOpenbox());
                }
                getbookshelftopdata();
            }else {
                CustomToAst.ShowToast(getActivity(),data.getMessage());
            }
        }
    }

    @Override
    public void onSuccessBookShelfTopData(BaseObjectBean<BookShelfTopDataBean> data) {
        // A non-zero code still binds the grid, without recommendations; a null response binds
        // nothing and only stops the refresh spinner.
        if (data != null) {
            if (data.getCode() == 0) {
                topdata = data.getData();
                HandlePageTopData();
            } else {
                loadbooklist();
            }
        }
        refreshLayout.finishRefresh();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onError(Throwable e) {
        // On any request failure the spinner stops and the existing list, if there is one, is
        // bound as it is.
        refreshLayout.finishRefresh();
        if (booklist != null) {
            loadbooklist();
        }
    }

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        // Requests bound with this converter are disposed when the fragment reaches ON_DESTROY, so
        // late results no longer reach its callbacks.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }

    @Override
    public void initImmersionBar() {
        //设置共同沉浸式样式
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.white_color)
                .navigationBarDarkIcon(true)
                .keyboardEnable(false)
                .init();
    }


    private void savebookinfo() {
        // Walks from the end, so index 0 is stamped last and carries the newest time; a failure on
        // one book is logged and the loop goes on with the rest.
        for (int i = booklist.size() - 1; i >= 0; i--) {
            TagBooksInfo bookinfo = booklist.get(i);
            try {
                bookinfo.setLastReadDate(new Date());
                bookinfo.SaveToDB(bookinfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private void StartReadBook(TagBooksInfo book,Boolean issavedb) {

        // true saves a new record and marks the shelf for a full reload on return; false resets
        // the update flag and stamps the read time on the existing record.
        if (issavedb) {
            book.SaveToDB(book);
            needreloadlocalbook = true;
        } else {
            try {
                book.setIsUpdate("0");
                book.setLastReadDate(new Date());
                TagBooksInfo.Update(book);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (book != null) {
            // Setting the resort flag makes onVisible sort the shelf when the user comes back from
            // the reader.
            application.setBookshelfneedresort(true);
            application.setToopenbookinfo(book);
            helper.ToReadActivity(book);
        }
    }

    /**
     * Replaces booklist with the list carried in the "list" extra and runs HandlePageData, which
     * asks for the header again and re-merges recommendations.
     */
    BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent intent) {
            String action = intent.getAction();
            if (action.equalsIgnoreCase("android.intent.action.bookshelf.refresh")) {
                booklist = (List<TagBooksInfo>) intent.getSerializableExtra("list");
                 HandlePageData();
            }
        }
    };


    /**
     * Sorts the adapter's current list in TagBooksInfo's natural order and redraws it; without an
     * adapter, a list or at least two entries there is nothing to sort, and any exception is
     * logged.
     */
    private void ResortBookShelfData() {
        try {
            if (adapter == null) {
                return;
            }
            booklist = adapter.getBooklist();
            if (booklist == null) {
                return;
            }
            if (booklist.size() <= 1) {
                return;
            }
            Collections.sort(booklist);
            HandlePageData();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * bannerHeight is set once in the layout callback; toolbarheight is the fade range used by the
     * scroll listener.
     */
    private int bannerHeight;
    private int toolbarheight;
    /**
     * Set by the handler on message 10000002 and cleared in onVisible after action 23 is reported,
     * so each finished video is reported once.
     */
    private boolean isvidoeend = false;
    /**
     * True until the notice ticker has been set up; later header responses only swap its texts.
     */
    private boolean isfirstload = true;

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Covers show/hide transactions between fragments, while onResume covers returning from
        // another activity; both end up in onVisible.
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onVisible();
        } else {
            onHidden();
        }
    }

    private void onVisible() {
        // A full reload wins over a resort, since initData rebuilds the list anyway; only one of
        // the two runs per call, and each flag is cleared before its work starts.
        if (needreloadlocalbook || application.getBookshelfneedrefresh()) {
            needreloadlocalbook = false;
            application.setBookshelfneedrefresh(false);
            initData();
        }else {
             if (application.getBookshelfneedresort()) {
                application.setBookshelfneedresort(false);
                ResortBookShelfData();
             }
        }

        // A finished video is reported only when the screen is visible again, then the flag is
        // cleared so the report is not repeated.
        if (isvidoeend) {
            reportaction("23");
            isvidoeend = false;
        }
    }


    private void onHidden() {
    }

    @Override
    public void onPause() {
        //不在最前端界面显示
        if (isVisible()) {
            onHidden();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        //重新显示到最前端中
        if (isAdded() && !isHidden()) {
            onVisible();
        }
    }

    @Override
    public void onDestroyView() {
        // Stops the countdown so its ticks and finish no longer touch the views being destroyed.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (mReceiver != null) {
                // Any exception, such as the one thrown when the receiver is not registered, is
                // logged instead of crashing the teardown.
                getActivity().unregisterReceiver(mReceiver);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void getbookshelfdata() {
        // An empty or null id is sent as "0".
        String uid = application.GetBookId(getActivity());
        if (StringUtility.isNullOrEmpty(uid)) {
            uid = "0";
        }
        // The signed parameter string is built per request by SignUtility and passed to the
        // presenter with the id.
        String postParam = SignUtility.GetRequestParams(getActivity(), true, "getbookshelfdata", "clienttype=readsex&clientpara=0");
        bookShelfPresenter.getbookshelfdata(getActivity(), true, uid, postParam);
    }

    private void getbookshelftopdata() {
        String postParam = SignUtility.GetRequestParams(getActivity(), true, "commonpage", "listtype=v5.getbookshelftopdata");
        bookShelfTopDataPresenter.getbookshelftopdata(getActivity(),true,postParam);
    }

    private void HandlePageData() {
        // The header request goes out first; the grid is bound only when it answers, through
        // HandlePageTopData, the non-zero branch of onSuccessBookShelfTopData or onError.
        getbookshelftopdata();//获取头部信息

        Boolean isopenbookshelfluck=application.openbookshelfluck;
        Boolean isadmodel= application.GetIsADTestMode(getActivity());
        // The luck float appears only when the application flag is on, AD test mode is off, luck
        // data exists, its ticket string parses as an integer greater than 0 and
        // AppUtility.canshowad allows ads; otherwise it is hidden.
        if (isopenbookshelfluck && !isadmodel &&
                application.plusData!=null && application.plusData.getLuck()!=null &&
                StringUtility.isNotNull(application.plusData.getLuck().getLuckvideoticket()) &&
                Integer.parseInt(application.plusData.getLuck().getLuckvideoticket())>0 && AppUtility.canshowad(getActivity())) {
            bookshelf_toluck_layout.setVisibility(View.VISIBLE);
            GlideUtils.load("http://asset.novelhost.example/app/adimage/float/luck/2x.gif", bookshelf_toluck);
        } else {
            bookshelf_toluck_layout.setVisibility(View.GONE);
        }
    }
    private void HandlePageTopData() {
        // Without header data the grid is still bound, only without recommendations.
        if (topdata != null) {
            if (topdata.getToprecom() != null) {
                GlideUtils.load(topdata.getToprecom().getRecomText(), iv_toppic);
            }

            if (topdata.getTopbook() != null) {
                GlideUtils.loadradius(topdata.getTopbook().getBookimage(), topbook_cover,5);
                topbook_name.setText(topdata.getTopbook().getBookname());
                // Strips HTML for display and then removes pairs of full-width spaces used as
                // paragraph indents in the intro.
                topbook_intro.setText(StringUtility.GetContentDisplayNoHtml(topdata.getTopbook().getBookintro()).replaceAll("　　", ""));
            }

            // A todaysign of "0" shows the not-signed prompt; any other value shows the signed
            // state with the day count from getSigndays.
            if (topdata.getTodaysign().equalsIgnoreCase("0")) {
                todaysign.setText("未签到");
                signdays.setText("领金币");
                bookshelf_flzx.setText("签到");
            } else {
                todaysign.setText("已签到");
                signdays.setText(topdata.getSigndays() + "天");
                bookshelf_flzx.setText("福利中心");
            }
            tv_readtime.setText(topdata.getWeekread());

            toprecomlist = topdata.getToplist();
            List<BookRecomInfo> rcbooklist=topdata.getBookrecom();
            List<String> noticelist = new ArrayList<String>();
            // Notice texts keep the order of toplist, which is what lets the ticker index map back
            // to toprecomlist.
            for (BookShelfTopRecom topRecom : toprecomlist) {
                noticelist.add(topRecom.getRecomText());
            }
            setNoticeList(noticelist);
            // Earlier recommendation entries (type 1) are removed first, so repeated header
            // responses replace them instead of piling them up.
            Iterator<TagBooksInfo> iterator=booklist.iterator();
            while (iterator.hasNext()){
                TagBooksInfo info=iterator.next();
                if(info.getType()==1){
                    iterator.remove();
                }
            }
            // The first recommendation always goes to index 0. If one more remains it goes to
            // min(getRandom(1, 5), size); with three shelf books plus the first one, size is 4, so
            // a random 5 lands at the end. If two remain, a randomly picked one goes at that
            // position and the other at min(getRandom(1, 8), size). If three or more remain, only
            // the first is inserted.
            if (rcbooklist!=null && rcbooklist.size()>0) {
                BookRecomInfo rcbook = rcbooklist.get(0);
                TagBooksInfo recombook = new TagBooksInfo();
                recombook.setBookImg(rcbook.getImage());
                recombook.setBookTitle(rcbook.getText());
                recombook.setRecom(rcbook.getRecom());
                recombook.setTypename(rcbook.getFlag());
                recombook.setType(1);
                booklist.add(0, recombook);
                rcbooklist.remove(0);


                if (rcbooklist.size() == 1) {
                    // With one element left Math.random() * 1 truncates to 0, so n is always 0
                    // here.
                    int n = (int)(Math.random() * rcbooklist.size());
                    BookRecomInfo rcbook2 = rcbooklist.get(n);
                    TagBooksInfo recombook2 = new TagBooksInfo();
                    recombook2.setBookImg(rcbook2.getImage());
                    recombook2.setBookTitle(rcbook2.getText());
                    recombook2.setRecom(rcbook2.getRecom());
                    recombook2.setTypename(rcbook2.getFlag());
                    recombook2.setType(1);
                    booklist.add(Math.min(AppUtility.getRandom(1, 5), booklist.size()), recombook2);
                    rcbooklist.remove(n);
                } else if (rcbooklist.size() == 2) {
                    // With two elements n is 0 or 1; after removing that one, m below is always 0.
                    int n = (int)(Math.random() * rcbooklist.size());
                    BookRecomInfo rcbook2 =  rcbooklist.get(n);
                    TagBooksInfo recombook2 = new TagBooksInfo();
                    recombook2.setBookImg(rcbook2.getImage());
                    recombook2.setBookTitle(rcbook2.getText());
                    recombook2.setRecom(rcbook2.getRecom());
                    recombook2.setTypename(rcbook2.getFlag());
                    recombook2.setType(1);
                    booklist.add(Math.min(AppUtility.getRandom(1, 5), booklist.size()), recombook2);
                    rcbooklist.remove(n);

                    int m = (int)(Math.random() * rcbooklist.size());
                    BookRecomInfo rcbook3 =  rcbooklist.get(m);
                    TagBooksInfo recombook3 = new TagBooksInfo();
                    recombook3.setBookImg(rcbook3.getImage());
                    recombook3.setBookTitle(rcbook3.getText());
                    recombook3.setRecom(rcbook3.getRecom());
                    recombook3.setTypename(rcbook3.getFlag());
                    recombook3.setType(1);

                    booklist.add(Math.min(AppUtility.getRandom(1, 8), booklist.size()), recombook3);
                    rcbooklist.remove(m);
                }

                // The grid is bound in both branches, so the header text and the list update
                // together.
                loadbooklist();
            }else {
                loadbooklist();
            }

            if(topdata.getOpenbox()!=null) {
                application.setOpenbox(topdata.getOpenbox());

                // The deadline is the last open time passed through DateUtility.addDate(…, 1) and
                // converted to milliseconds; status "0" or a passed deadline shows the open label,
                // and status "1" or "2" before the deadline starts a countdown.
                long lastopenboxtime=DateUtility.getMillisecondsFromyyyy_MM_dd_HHmmss(DateUtility.addDate(topdata.getOpenbox().getLastopenboxtime(),1));
                long currtime=System.currentTimeMillis();
                if(topdata.getOpenbox().getOpenboxstatus().equalsIgnoreCase("0") || currtime>lastopenboxtime ){
                    bookshelf_boxtime.setText("开宝箱");
                } else if(topdata.getOpenbox().getOpenboxstatus().equalsIgnoreCase("1") ||
                                topdata.getOpenbox().getOpenboxstatus().equalsIgnoreCase("2")){
                    long times2=lastopenboxtime-currtime;
                    // An equal deadline and current time give 0 here, so the header is asked for
                    // again rather than starting a zero-length timer; the return skips the
                    // countdown only, since the grid is already bound above.
                    if (times2<=0) {
                        getbookshelftopdata();
                        return;
                    }
                    // The previous timer is cancelled so only one countdown writes the label.
                    if(timer!=null){
                        timer.cancel();
                    }
                    timer = new CountDownTimer(times2,1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Milliseconds are turned into whole seconds for display: 3,725,000 ms
                            // left gives 3725 passed to Second2Time.
                            String remaintime = DateUtility.Second2Time(millisUntilFinished / 1000);
                            bookshelf_boxtime.setText(remaintime);
                        }

                        @Override
                        public void onFinish() {
                            //倒计时结束，刷新头部信息
                            getbookshelftopdata();
                        }
                    }.start();
                }
            }
        } else {
            loadbooklist();
        }
    }

    private void loadbooklist() {
        // The first call creates the adapter and attaches it to the grid; later calls hand it the
        // current booklist and redraw.
        if (adapter == null) {
            adapter = new BookShelfAdapter(getActivity());
            adapter.setBooklist(booklist);
            mGridView.setAdapter(adapter);
        } else {
            adapter.setBooklist(booklist);
            adapter.notifyDataSetChanged();
        }
    }

    private void setNoticeList(List<String> list) {

        try {
            // The ticker is set up once with a 5-second interval and a click hook that reads
            // toprecomlist when tapped, so it always uses the latest header list; later calls only
            // replace the texts.
            if (isfirstload) {
                bookshelf_notice.setInterval(5000);
                bookshelf_notice.init(list, new OnAdChangeListener() {
                    @Override
                    public void DiyTextView(TextView view, final int index) {
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                helper.HandleOp(toprecomlist.get(index));
                            }
                        });
                    }
                });
                isfirstload=false;
            } else {
                bookshelf_notice.setmTexts(list);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void reportaction(String actiontype) {
        // Every action report goes through the same signed reportaction request; the result
        // arrives in onSuccessReportAction.
        String postData="actiontype="+actiontype;
        String postParam = SignUtility.GetRequestParams(getActivity(), true, "reportaction",postData);
        reportActionPresenter.reportaction(getActivity(),true,postParam);
    }

    private void getsmartbooklist() {
        // Sent outside the presenters: a plain GET to the base URL plus "book/" and the signed
        // parameters, run off the main thread by AsyncTask.
        String postParam = SignUtility.GetRequestParams(getActivity(), true, "getsmartbooklist",null);
        final String requesturl = application.GetBaseUrl(getActivity()) + "book/" + postParam;
        AsyncTask<Object, Object, String> asyncTask = new AsyncTask<Object, Object, String>() {
            @Override
            protected String doInBackground(Object... objects) {
                return NetUtility.request_get(requesturl);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                // A null response is ignored without a message; code "0" parses the data field and
                // opens SmartBookActivity, other codes show the server message, and parse errors
                // are logged.
                if (s != null) {
                    try {
                        JSONObject jsonObject = JSON.parseObject(s);
                        String code = jsonObject.getString("code");
                        String message = jsonObject.getString("message");
                        if (code.equalsIgnoreCase("0")) {
                            SmartBookListInfo smartBookListInfo = JSONObject.parseObject(jsonObject.getString("data"), SmartBookListInfo.class);
                            Intent intent = new Intent();
                            intent.putExtra("info", smartBookListInfo);
                            TurnToActivityUtility.turnToActivty(getActivity(),intent,SmartBookActivity.class);
                        } else {
                            CustomToAst.ShowToast(getActivity(), message);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        asyncTask.execute();
    }


}
