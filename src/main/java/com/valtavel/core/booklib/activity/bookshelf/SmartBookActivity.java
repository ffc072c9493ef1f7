/*
 * Shows a recommendation page built from a SmartBookListInfo passed in the intent: a Gallery of
 * top books, and below it a list of books liked by readers of the selected one. initData is called
 * from onWindowFocusChanged the first time the window gains focus, and it fills the gallery, the
 * captions and the first recommendation list from info. Selecting a gallery item updates the tag
 * and caption text and fetches that book's recommendations over HTTP on an AsyncTask. Tapping a
 * recommended book makes sure it exists in the local book table, stamps its last-read date and
 * opens the reader through CommandHelper. As the page scrolls past the banner, the toolbar fades
 * from transparent to white.
 */
package com.valtavel.core.booklib.activity.bookshelf;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.gyf.immersionbar.ImmersionBar;
import com.valtavel.core.R;
import com.valtavel.core.base.BaseMvpActivity;
import com.valtavel.core.base.CommandHelper;
import com.valtavel.core.booklib.adapter.BookListRecommendAdapter;
import com.valtavel.core.booklib.adapter.SmartBookTopAdapter;
import com.valtavel.core.booklib.adapter.SmartTopListAdapter;
import com.valtavel.core.booklib.bean.BookInfo;
import com.valtavel.core.booklib.bean.BookRecomBookListInfo;
import com.valtavel.core.booklib.bean.SmartBookListInfo;
import com.valtavel.core.booklib.bean.TagBooksInfo;
import com.valtavel.core.booklib.presenter.MultiPresenter;
import com.valtavel.core.booklib.utility.AppUtility;
import com.valtavel.core.booklib.utility.CustomToAst;
import com.valtavel.core.booklib.utility.DisplayUtility;
import com.valtavel.core.booklib.utility.NetUtility;
import com.valtavel.core.booklib.utility.SignUtility;
import com.valtavel.core.booklib.utility.StringUtility;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class SmartBookActivity extends BaseMvpActivity<MultiPresenter> implements AdapterView.OnItemSelectedListener{
    private NestedScrollView scrollView;
    private LinearLayout toolbar,ll_left,layout_top,layout_bottom;
    private TextView center_title,smartbook_readchaptercnt,smartbook_readbook;
    private ImageView iv_left,iv_toppic;
    /**
     * True until the first focus gain; it is cleared there, so later focus changes do not rebuild
     * the gallery and captions.
     */
    private Boolean isload = true;
    /**
     * Scroll thresholds in pixels for the toolbar fade: bannerHeight is set after layout to the
     * picture height minus the toolbar height, and toolbarheight comes from an unconstrained
     * measure in initView.
     */
    private int bannerHeight,toolbarheight;
    private ViewPager mViewPager;
    private Gallery gallery;
    private RecyclerView recyclerview;
    /**
     * Books behind the gallery; positions passed to onItemSelected index into this list.
     */
    private List<BookInfo> topbooklist;
    private SmartBookTopAdapter adapter = null;
    private SmartTopListAdapter topListAdapter = null;
    private BookListRecommendAdapter recommendAdapter = null;
    private SmartBookListInfo info = null;
    private CommandHelper helper = null;

    @Override
    public void BeforeLayoutId() {
        if (getIntent().hasExtra("info")){
            info = (SmartBookListInfo) getIntent().getSerializableExtra("info");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_smartbook;
    }

    @Override
    public void dealBeforeInitView() {
        // Created before the views so the recommendation click handler can open the reader through
        // it.
        helper = new CommandHelper(this,null);
    }

    @Override
    public void initView() {
        scrollView = findViewById(R.id.scrollView);
        toolbar = findViewById(R.id.toolbar);
        center_title = findViewById(R.id.center_title);
        ll_left = findViewById(R.id.ll_left);
        iv_left = findViewById(R.id.iv_left);
        layout_top = findViewById(R.id.layout_top);
        layout_bottom = findViewById(R.id.layout_bottom);
        iv_toppic = findViewById(R.id.iv_toppic);
        mViewPager = findViewById(R.id.viewPager);
        gallery = findViewById(R.id.gallery);
        smartbook_readchaptercnt = findViewById(R.id.smartbook_readchaptercnt);
        recyclerview = findViewById(R.id.recyclerview);
        smartbook_readbook = findViewById(R.id.smartbook_readbook);
        // The top picture is fixed at 320dp, and the two content blocks are pushed down by 71dp
        // and 189dp plus the status bar height, so their offsets are measured from below the
        // status bar.
        FrameLayout.LayoutParams ivparam = (FrameLayout.LayoutParams) iv_toppic.getLayoutParams();
        ivparam.height = DisplayUtility.dip2px(320f);
        iv_toppic.setLayoutParams(ivparam);
        FrameLayout.LayoutParams layouttopparam = (FrameLayout.LayoutParams) layout_top.getLayoutParams();
        layouttopparam.topMargin = DisplayUtility.dip2px(71f) + DisplayUtility.getStatusBarHeight(this);
        layout_top.setLayoutParams(layouttopparam);
        FrameLayout.LayoutParams layoutbottomparam = (FrameLayout.LayoutParams) layout_bottom.getLayoutParams();
        layoutbottomparam.topMargin = DisplayUtility.dip2px(189f) + DisplayUtility.getStatusBarHeight(this);
        layout_bottom.setLayoutParams(layoutbottomparam);
        // measure(0,0) passes UNSPECIFIED for both dimensions, so toolbarheight is the toolbar's
        // wanted height before any layout pass.
        toolbar.measure(0,0);
        toolbarheight = toolbar.getMeasuredHeight();
        // Runs after the first layout pass. The listener removes itself, then reads the picture's
        // real height; for example, a 900px picture under a 200px toolbar gives a bannerHeight of
        // 700.
        iv_toppic.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // removeOnGlobalLayoutListener exists from API 16; older versions only have
                // removeGlobalOnLayoutListener.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    iv_toppic.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    iv_toppic.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                int width = iv_toppic.getWidth();
                int height = iv_toppic.getHeight();
                bannerHeight = height - toolbar.getHeight();
            }
        });
    }

    @Override
    public void dealAfterInitView() {
        ImmersionBar.setTitleBar(this,toolbar);
        // The adapter is created here but attached to the RecyclerView only once there are books
        // to show.
        recommendAdapter = new BookListRecommendAdapter(R.layout.item_bookliststyle3);
        LinearLayoutManager manager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        recyclerview.setLayoutManager(manager);
    }

    @Override
    protected void initData() {
        if (info == null){
            return;
        }
        HandlePageData();
    }

    /**
     * Reads the top and first book lists from info, selects gallery item 0 and fills both captions
     * from that entry. topbooklist must hold at least one book, because entry 0 is read without a
     * check. The first list is shown only when it is non-empty.
     */
    public void HandlePageData(){
        topbooklist = info.getTopbooklist();
        List<BookInfo> booklist = info.getFirstbooklist();
        topListAdapter = new SmartTopListAdapter(this);
        topListAdapter.setList(topbooklist);
        topListAdapter.setSelectItem(0);
        // With callbacks off during a fling, onItemSelected fires only when the gallery settles,
        // so a fling starts one request instead of one for each item it passes.
        gallery.setCallbackDuringFling(false);
        gallery.setAdapter(topListAdapter);
        gallery.setOnItemSelectedListener(this);
        String tags = topbooklist.get(0).getTag();
        smartbook_readchaptercnt.setText(tags);
        smartbook_readbook.setText("《" +topbooklist.get(0).getBookname()+"》的读者还喜欢");
        if (booklist != null && booklist.size() > 0){
            recommendAdapter.setNewData(booklist);
            recyclerview.setAdapter(recommendAdapter);
        }
    }

    @Override
    public void initListener() {
        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Three bands. At or above the top, the toolbar is transparent with a white title
                // and a white back icon. Between 0 and bannerHeight, the background alpha scales
                // linearly: scrollY 350 with bannerHeight 700 gives alpha 127. Past the banner,
                // the toolbar is opaque white with dark text. Inside the middle band, the title
                // and icon turn dark once scrollY reaches toolbarheight. While bannerHeight is
                // still 0, any positive scroll falls into the opaque branch.
                if (scrollY <= 0){
                    toolbar.setBackgroundColor(Color.argb(0,255,255,255));
                    center_title.setTextColor(Color.argb(255,255,255,255));
                    iv_left.setImageResource(R.mipmap.ic_back_white);
                }else if (scrollY > 0 && scrollY < bannerHeight){
                    float alpha = (float) scrollY / bannerHeight *255;
                    toolbar.setBackgroundColor(Color.argb((int) alpha,255,255,255));
                    if (scrollY >= toolbarheight){
                        center_title.setTextColor(Color.argb(255,51,51,51));
                        iv_left.setImageResource(R.mipmap.btn_back);
                    }else if (scrollY < toolbarheight){
                        center_title.setTextColor(Color.argb(255,255,255,255));
                        iv_left.setImageResource(R.mipmap.ic_back_white);
                    }
                }else{
                    toolbar.setBackgroundColor(Color.argb(255,255,255,255));
                    center_title.setTextColor(Color.argb(255,51,51,51));
                    iv_left.setImageResource(R.mipmap.btn_back);
                }
            }
        });
        // Looks up the tapped book in the local table by id. If it is absent, a new record is
        // saved with book type "2" and an empty chapter id and path, then read back; if the
        // read-back fails, a toast is shown and the handler stops.
        recommendAdapter.setOnItemClickListener((BaseQuickAdapter, view, position) -> {
            BookInfo item = (BookInfo) BaseQuickAdapter.getData().get(position);
            TagBooksInfo books = TagBooksInfo.GetBookInfoByBookID(item.getId());
            if (books == null){
                books = new TagBooksInfo();
                books.setBookID(item.getId());
                books.setBookImg(item.getBookimg());
                books.setBookTitle(item.getBookname());
                if (StringUtility.isNotNull(item.getWritername())){
                    books.setBookWriter(item.getWritername());
                }
                books.setLastReadChapterID("");
                books.setBookType("2");
                books.setBookPath("");
                books.SaveToDB(books);
                books = TagBooksInfo.GetBookInfoByBookID(item.getId());
                if (books == null){
                    CustomToAst.ShowToast(this,"保存书籍数据出错，无法继续操作，请稍后重试");
                    return;
                }
            }
            if (books != null){
                // Stamps the last-read time as now plus 20 ms, flags the shelf for refresh and
                // stores the book on the application before opening the reader.
                Date lastreaddate = new Date(System.currentTimeMillis()+20);
                books.setLastReadDate(lastreaddate);
                TagBooksInfo.Update(books);
                application.setBookshelfneedrefresh(true);
                application.setToopenbookinfo(books);
                helper.ToReadActivity(books);
            }
        });
    }

    @Override
    protected MultiPresenter createPresenter() {
        // Returns no presenter; this screen makes its request directly in getbookrecombooklist.
        return null;
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true,0.2f)
                .navigationBarColor(R.color.white_color)
                .navigationBarDarkIcon(true)
                .keyboardEnable(false)
                .init();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // isload is cleared before the call, so initData runs from here only on the first focus
        // gain.
        if (hasFocus && isload){
            isload = false;
            initData();
        }
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * The request runs on an AsyncTask thread. The result is applied in onPostExecute on the main
     * thread. A code of "0" replaces the list, any other code shows the server message, and a
     * failed request or a response that fails to parse clears the list and shows a message.
     */
    private void getbookrecombooklist(String bookid){
        // SignUtility builds GET parameters for the getbookrecombooklist action from this query
        // string, and AppUtility turns them into the URL for the book module.
        String params = "bookid=" + bookid;
        Boolean isget = true;
        String url = AppUtility.getcommonRequestUrl(this, "book", isget, SignUtility.GetRequestParams(this, isget, "getbookrecombooklist", params));
        new AsyncTask<Object,Object,String>(){
            @Override
            protected String doInBackground(Object... objects) {
                return NetUtility.request_get(url);
            }

            @Override
            protected void onPostExecute(String s) {
                try {
                    // A null or malformed body throws here and is handled by the catch branch.
                    JSONObject object = new JSONObject(s);
                    String code = object.getString("code");
                    String msg = object.getString("message");
                    if (code.equalsIgnoreCase("0")) {
                        // The envelope is read with org.json, but the data field is mapped to
                        // BookRecomBookListInfo with fastjson.
                        BookRecomBookListInfo info = com.alibaba.fastjson.JSONObject.parseObject(object.getString("data"),BookRecomBookListInfo.class);
                        recommendAdapter.setNewData(info.getBooklist());
                        recyclerview.setAdapter(recommendAdapter);
                        recommendAdapter.notifyDataSetChanged();
                    } else {
                        CustomToAst.ShowToast(SmartBookActivity.this,msg);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    recommendAdapter.setNewData(new ArrayList<>());
                    CustomToAst.ShowToast(SmartBookActivity.this,"获取推荐书籍失败，请稍后重试");
                }
            }
        }.execute();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onError(Throwable throwable) {

    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Highlights the chosen gallery item, then updates both captions from the same topbooklist
        // entry and starts a new recommendation request for that book.
        topListAdapter.setSelectItem(position);
        if (topbooklist != null && topbooklist.size() > 0){
            String tags = topbooklist.get(position).getTag();
            smartbook_readchaptercnt.setText(tags);
            smartbook_readbook.setText("《" + topbooklist.get(position).getBookname()+"》的读者还喜欢");
            getbookrecombooklist(topbooklist.get(position).getBookid());
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }


    private Handler callback = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 10000047){
                // msg.obj is unboxed to an int only when it is non-null, because unboxing null
                // would throw.
                if (msg.obj != null){
                    int code = (int)msg.obj;
                }
            }
        }
    };

}
