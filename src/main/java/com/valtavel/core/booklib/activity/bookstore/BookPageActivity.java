/*
 * Shows the detail page for one book and keeps its shelf, download and read buttons in step with
 * the book's local record. `bookid` comes from the launching intent. On the first window focus,
 * `initData` looks for a cached `BookPageInfo` under the request parameters and otherwise asks
 * `BookPagePresenter`, whose reply arrives in `onSuccess`, is cached and is drawn by
 * `HandlePageData`. A scroll listener compares the offset with `topHeight` from
 * `dealAfterInitView` to switch the toolbar between transparent and gradient. A broadcast receiver
 * registered in `BeforeLayoutId` and released in `onDestroy` refreshes the download button when a
 * download finishes.
 */
package com.valtavel.core.booklib.activity.bookstore;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.valtavel.core.R;
import com.valtavel.core.base.BaseMvpActivity;
import com.valtavel.core.base.CommandHelper;
import com.valtavel.core.booklib.adapter.RelateBookAdapter;
import com.valtavel.core.booklib.adapter.TagsAdapter;
import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.bean.BookInfo;
import com.valtavel.core.booklib.bean.BookPageInfo;
import com.valtavel.core.booklib.bean.BookShelfTopRecom;
import com.valtavel.core.booklib.bean.TagBooksInfo;
import com.valtavel.core.booklib.contract.BookPageContract;
import com.valtavel.core.booklib.listener.ScrollViewListener;
import com.valtavel.core.booklib.presenter.BookPagePresenter;
import com.valtavel.core.booklib.presenter.MultiPresenter;
import com.valtavel.core.booklib.utility.AppUtility;
import com.valtavel.core.booklib.utility.CustomToAst;
import com.valtavel.core.booklib.utility.DisplayUtility;
import com.valtavel.core.booklib.utility.FastClickUtility;
import com.valtavel.core.booklib.utility.GlideUtils;
import com.valtavel.core.booklib.utility.SignUtility;
import com.valtavel.core.booklib.utility.cache.IndexDataCache;
import com.valtavel.core.booklib.widget.listview.HorizontialListView;
import com.valtavel.core.booklib.widget.noscroll.NoScrollGridView;
import com.valtavel.core.booklib.widget.scrollview.MyScrollView;

import java.util.List;

public class BookPageActivity extends BaseMvpActivity<MultiPresenter> implements BookPageContract.View {

  private TextView center_title;
  private LinearLayout ll_left;
  private RelativeLayout bookpage_head;
  private MyScrollView scrollView;
  private LinearLayout bookpage_toolbarline;
  private TextView bookpage_bookname;
  private TextView bookpage_bookauthor;
  private TextView bookpage_class;
  private ImageView bookpage_bookcover;
  private TextView bookpage_renqi;
  private TextView bookpage_bookwords;
  private TextView bookpage_reading;
  private TextView bookpage_bookintro;
  private HorizontialListView listview;
  private TextView bookpage_bookstate;
  private TextView bookpage_firstchaptername;
  private TextView bookpage_firstchaptercontent;
  private TextView bookpage_continueread;
  private NoScrollGridView gridview;
  private TextView bookpage_addbookshelf;
  private TextView bookpage_down;
  private TextView bookpage_read;
  private RelativeLayout bookpage_chapterlist;
  /**
   * Assigned inside `createPresenter`, so it is the same instance the `MultiPresenter` holds;
   * `getbookpage` sends requests through it.
   */
  private BookPagePresenter bookPagePresenter;

  private View toolbar;
  private TextView bookpage_more;
  /**
   * Guard so `onWindowFocusChanged` triggers `initData` only on the first focus gain, not on every
   * return to this window.
   */
  private Boolean isload = true;
  private int toolbarheight;
  /**
   * Scroll offset at which the toolbar shows the title and gradient; computed once in
   * `dealAfterInitView`.
   */
  private int topHeight;
  /**
   * Holds cached page data keyed by "bookpage" plus `oppara`, so each book id gets its own entry.
   */
  private IndexDataCache<BookPageInfo> cachehelper;
  private TagsAdapter adapter=null;
  private RelateBookAdapter relateadapter=null;
  private CommandHelper helper=null;
  /**
   * Starts empty; replaced by the intent extra and again whenever a related book is tapped, and
   * every button handler reads the current value.
   */
  private String bookid="";
  private String bookname="";
  private String bookimg="";
  private String writername="";
  private String opname="";
  /**
   * Set in `initData`; serves both as the signed request parameters and as the cache key.
   */
  private String oppara="";
  private int startcolor=0;
  private int endcolor=0;
  /**
   * The shelf button's text from the layout, captured in `initView` so it can be restored when a
   * book is not on the shelf.
   */
  private CharSequence addshelftext="";

  /**
   * Registers the page presenter with a `MultiPresenter` and keeps a direct reference for issuing
   * requests.
   */
  @Override
  protected MultiPresenter createPresenter() {
    MultiPresenter multiPresenter = new MultiPresenter(this);
    multiPresenter.addPresenter(bookPagePresenter = new BookPagePresenter());
    return multiPresenter;
  }

  @Override
  public void dealBeforeInitView() {

  }

  /**
   * Runs before the layout is set, so `bookid`, the cache and the helper exist before `initData`
   * needs them.
   */
  @Override
  public void BeforeLayoutId() {
    // Without the extra, `bookid` stays "" and the request is built with an empty id.
    if(getIntent().hasExtra("bookid")){
      bookid=getIntent().getStringExtra("bookid");
    }
    cachehelper=new IndexDataCache<>(this,"indexdata");
    helper=new CommandHelper(this,null);
    //注册广播
    IntentFilter mFilter = new IntentFilter();
    mFilter.addAction("android.intent.action.downbook.finish");
    // Paired with `unregisterReceiver` in `onDestroy`; the receiver only updates the download
    // button.
    registerReceiver(mReceiver, mFilter);
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_bookpage;
  }

  @Override
  public void initView() {
    toolbar = findViewById(R.id.toolbar);
    ll_left=findViewById(R.id.ll_left);
    center_title=findViewById(R.id.center_title);
    scrollView=findViewById(R.id.scrollView);
    bookpage_head=findViewById(R.id.bookpage_head);
    bookpage_toolbarline=findViewById(R.id.bookpage_toolbarline);
    bookpage_bookname=findViewById(R.id.bookpage_bookname);
    bookpage_bookauthor=findViewById(R.id.bookpage_bookauthor);
    bookpage_class=findViewById(R.id.bookpage_class);
    bookpage_bookcover=findViewById(R.id.bookpage_bookcover);
    bookpage_renqi=findViewById(R.id.bookpage_bookrenqi);
    bookpage_bookwords=findViewById(R.id.bookpage_bookwords);
    bookpage_reading=findViewById(R.id.bookpage_bookreading);
    bookpage_bookintro=findViewById(R.id.bookpage_bookintro);
    listview=findViewById(R.id.listview);
    bookpage_bookstate=findViewById(R.id.bookpage_bookstate);
    bookpage_firstchaptername=findViewById(R.id.bookpage_firstchaptername);
    bookpage_firstchaptercontent=findViewById(R.id.bookpage_firstchaptercontent);
    bookpage_continueread=findViewById(R.id.bookpage_continueread);
    gridview=findViewById(R.id.gridview);
    bookpage_addbookshelf=findViewById(R.id.bookpage_addbookshelf);
    // Read before `HandlePageData` can overwrite the text, so this is the layout's own label.
    addshelftext=bookpage_addbookshelf.getText();
    bookpage_down=findViewById(R.id.bookpage_down);
    bookpage_read=findViewById(R.id.bookpage_read);
    bookpage_chapterlist=findViewById(R.id.bookpage_chapterlist);
    bookpage_more=findViewById(R.id.bookpage_more);
    // In audit mode the download button is hidden; otherwise it is shown.
    if(!AppUtility.isAuditModel(this)){
      //非审核模式
      bookpage_down.setVisibility(View.VISIBLE);
    }else{
      bookpage_down.setVisibility(View.GONE);
    }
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

  /**
   * Scales the header by screen height against a 1280 base. For a 1280 px screen the head is 392
   * px, the title margin 144 and the cover margin 138; for 1920 px these become 588, 216 and 207.
   * Multiplication happens before integer division, so results truncate.
   */
  @Override
  public void dealAfterInitView() {
    ImmersionBar.setTitleBar(this, toolbar);
    LinearLayout.LayoutParams Layout = (LinearLayout.LayoutParams) bookpage_head.getLayoutParams();
    Layout.height = DisplayUtility.getScreenHeight(this)*392/1280;
    bookpage_head.setLayoutParams(Layout);
    RelativeLayout.LayoutParams Layout1 = (RelativeLayout.LayoutParams) bookpage_bookname.getLayoutParams();
    Layout1.topMargin = DisplayUtility.getScreenHeight(this)*144/1280;
    bookpage_bookname.setLayoutParams(Layout1);
    RelativeLayout.LayoutParams Layout2= (RelativeLayout.LayoutParams) bookpage_bookcover.getLayoutParams();
    Layout2.topMargin = DisplayUtility.getScreenHeight(this)*138/1280;
    bookpage_bookcover.setLayoutParams(Layout2);
    // `measure(0,0)` passes an UNSPECIFIED spec, giving each view's wanted size before layout;
    // these heights feed `topHeight`.
    toolbar.measure(0, 0);
    toolbarheight = toolbar.getMeasuredHeight();
    bookpage_head.measure(0, 0);
    // Head height minus 10dp, toolbar height and status bar height. For example, 392 − 30 − 150 −
    // 75 = 137 px of scrolling before the toolbar switches.
    topHeight= bookpage_head.getMeasuredHeight()
            - DisplayUtility.dip2px(10)
            - toolbarheight
            - DisplayUtility.getStatusBarHeight(this);
  }

  /**
   * Called on first focus and again from the related-book click, so it must rebuild `oppara` from
   * the current `bookid` each time.
   */
  @Override
  protected void initData() {
    opname="commonpage";
    oppara="listtype=v5.getbookpage&bookid="+bookid;
    BookPageInfo bookpageinfo=(BookPageInfo)cachehelper.GetCacheData("bookpage",oppara);
    // A cache hit renders immediately with no network request; only a miss goes to the presenter.
    if(bookpageinfo!= null){
      HandlePageData(bookpageinfo);
    }else{
      getbookpage();
    }
  }
  /**
   * The same `false` flag goes to the signer and the presenter; the reply comes back through
   * `onSuccess` or `onError`.
   */
  private void getbookpage() {
    Boolean result=false;
    String p=SignUtility.GetRequestParams(this,result,opname,oppara);
    bookPagePresenter.getbookpage(this,result,p);
  }

  /**
   * Fills every view from one `BookPageInfo` and can run repeatedly for different books, so each
   * branch sets both the shown and hidden states of its views.
   */
  private void HandlePageData(BookPageInfo data) {
    if(data==null)return;
    // Kept in fields because the read, shelf, download and chapter-result handlers send them along
    // with `bookid`.
    bookname=data.getBookname();
    bookimg=data.getBookimage();
    writername=data.getWritername();
    center_title.setText(bookname);
    bookpage_bookname.setText(bookname);
    bookpage_bookauthor.setText(data.getWritername());
    // Joins class name, end status and word count with dots, followed by a suffix.
    bookpage_class.setText(data.getClassname()+"."
            +data.getEndstatus()+"."+data.getWordcnt()+"万字");
    GlideUtils.loadradius(data.getBookimage(),bookpage_bookcover,5);
    bookpage_bookwords.setText(data.getWordcnt());
    bookpage_renqi.setText(data.getRenqi());
    bookpage_reading.setText(data.getReading());
    bookpage_bookintro.setText(data.getBookintro());
//    tags
    if(data.getTags()!=null&&data.getTags().size()>0){
      // The tag adapter is created on the first call and afterwards only gets a new list plus
      // `notifyDataSetChanged`.
      if(adapter==null){
        adapter=new TagsAdapter(this,null,helper);
        adapter.setTaglist(data.getTags());
        listview.setAdapter(adapter);
      }else{
        adapter.setTaglist(data.getTags());
        adapter.notifyDataSetChanged();
      }
      listview.setVisibility(View.VISIBLE);
    }else{
      listview.setVisibility(View.GONE);
    }
    // Collapses runs of full-width spaces in the latest chapter name before it is prefixed with
    // the update time.
    String lastchapter=data.getLastchaptername().replaceAll("　　","　").replaceAll(" 　　","　");
    bookpage_bookstate.setText(data.getLastchaptertime()+"至"+lastchapter);
    bookpage_firstchaptername.setText(data.getFirstchaptername());
    bookpage_firstchaptercontent.setText(data.getFirstchaptercontent());

//    relatebook
    if(data.getRelatebook()!=null&&data.getRelatebook().size()>0){
      List<BookInfo> relatebook=data.getRelatebook();
      if(relateadapter==null){
        relateadapter=new RelateBookAdapter(this,null);
        // At most six related books are shown; with ten, `subList(0,6)` keeps indexes 0 to 5 as a
        // view of the original list.
        if(relatebook.size()>6){
          relateadapter.setBooklist(relatebook.subList(0,6));
        }else{
          relateadapter.setBooklist(relatebook);
        }
        gridview.setAdapter(relateadapter);
      }else{
        if(relatebook.size()>6){
          relateadapter.setBooklist(relatebook.subList(0,6));
        }else{
          relateadapter.setBooklist(relatebook);
        }
        relateadapter.notifyDataSetChanged();
      }
      // Tapping a related book swaps `bookid` and reruns `initData`, so this same activity reloads
      // with the other book instead of opening a new screen.
      gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
          bookid = relateadapter.getBooklist().get(position).getBookid();
          initData();
        }
      });
    }
//书架按钮状态
    TagBooksInfo bookinfo=TagBooksInfo.GetBookInfoByBookID(bookid);
    if(bookinfo!=null){
      Drawable image = BookPageActivity.this.getResources().getDrawable(R.mipmap.ic_has_bookshelf);
      image.setBounds(0, 0, image.getIntrinsicWidth(), image.getIntrinsicHeight());
      bookpage_addbookshelf.setCompoundDrawables(image, null, null, null);
      bookpage_addbookshelf.setEnabled(false);
      bookpage_addbookshelf.setText(BookPageActivity.this.getResources().getString(R.string.text_has_bookshelf));
      bookpage_addbookshelf.setTextColor(BookPageActivity.this.getResources().getColor(R.color.color_bbbbbb));
      bookpage_read.setText("继续阅读");
//     下载状态
      if(bookinfo.getDownstatus().equalsIgnoreCase("0")) {
        Drawable image1 = BookPageActivity.this.getResources().getDrawable(R.mipmap.ic_down_bookshelf);
        image1.setBounds(0, 0, image1.getIntrinsicWidth(), image1.getIntrinsicHeight());
        bookpage_down.setCompoundDrawables(image1, null, null, null);
        bookpage_down.setEnabled(true);
        bookpage_down.setTextColor(BookPageActivity.this.getResources().getColor(R.color.color_333333));
        bookpage_down.setText("下载");
      }else{
        Drawable image1 = BookPageActivity.this.getResources().getDrawable(R.mipmap.ic_hasdown_bookshelf);
        image1.setBounds(0, 0, image1.getIntrinsicWidth(), image1.getIntrinsicHeight());
        bookpage_down.setCompoundDrawables(image1, null, null, null);
        bookpage_down.setEnabled(false);
        bookpage_down.setTextColor(BookPageActivity.this.getResources().getColor(R.color.color_bbbbbb));
        bookpage_down.setText("已下载");
      }
    }else{
      // Not on the shelf: each button is reset explicitly, because an earlier call for another
      // book may have left it disabled.
      Drawable image = BookPageActivity.this.getResources().getDrawable(R.mipmap.ic_add_bookshelf);
      image.setBounds(0, 0, image.getIntrinsicWidth(), image.getIntrinsicHeight());
      bookpage_addbookshelf.setCompoundDrawables(image, null, null, null);
      bookpage_addbookshelf.setEnabled(true);
      bookpage_addbookshelf.setText(addshelftext);
      bookpage_addbookshelf.setTextColor(BookPageActivity.this.getResources().getColor(R.color.color_333333));
      bookpage_read.setText("开始阅读");
      Drawable image1 = BookPageActivity.this.getResources().getDrawable(R.mipmap.ic_down_bookshelf);
      image1.setBounds(0, 0, image1.getIntrinsicWidth(), image1.getIntrinsicHeight());
      bookpage_down.setCompoundDrawables(image1, null, null, null);
      bookpage_down.setEnabled(true);
      bookpage_down.setTextColor(BookPageActivity.this.getResources().getColor(R.color.color_333333));
      bookpage_down.setText("下载");
    }
    // Posted so the scroll to top runs after the new content is laid out; scrolling immediately
    // could act on the old height.
    scrollView.post(new Runnable() {
      @Override
      public void run() {
        scrollView.fullScroll(View.FOCUS_UP);
      }
    });
    // The extra recommendation link appears only when the page data carries one; its click is
    // passed to `CommandHelper.HandleOp`.
    if(data.getRelaterecom()!=null){
      final BookShelfTopRecom info=data.getRelaterecom();
      bookpage_more.setText(info.getRecomText());
      bookpage_more.setVisibility(View.VISIBLE);
      bookpage_more.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          helper.HandleOp(info);
        }
      });
    }else{
      bookpage_more.setVisibility(View.GONE);
    }
  }

  /**
   * Wires the back button, the toolbar scroll effect and the read, shelf, download and
   * chapter-list actions, all reading the current book fields.
   */
  @Override
  public void initListener() {
    ll_left.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    scrollView.setScrollChangeListener(new ScrollViewListener() {
      @Override
      public void onScrollChanged(int newX, int newY, int oldX, int oldY) {
        // At or past `topHeight` the title, divider line and gradient appear; above it the toolbar
        // becomes fully transparent again.
        if (newY >= topHeight) {
          center_title.setVisibility(View.VISIBLE);
          bookpage_toolbarline.setVisibility(View.VISIBLE);
          startcolor=Color.parseColor("#536070");
          endcolor=Color.parseColor("#3E4854");
          if(startcolor==0||endcolor==0)return;
          int []colors = {startcolor,endcolor};
          GradientDrawable bg = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,colors);//创建drawable
          bg.setGradientType(GradientDrawable.LINEAR_GRADIENT);
          toolbar.setBackground(bg);
        } else {
          center_title.setVisibility(View.GONE);
          bookpage_toolbarline.setVisibility(View.GONE);
          toolbar.setBackgroundColor(Color.argb(0,255,255,255));
        }
      }
    });
//继续阅读
    bookpage_continueread.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        String op="readbook";
        // The values are concatenated without encoding, so a name containing "&" or "=" ends up
        // inside the parameter string as is.
        String opara="bookid="+bookid+"&bookname="+bookname+"&bookimg="+bookimg+"&bookwriter="+writername;
        helper.HandleOp(new BookShelfTopRecom(op,opara));
      }
    });
//   添加书架
    bookpage_addbookshelf.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Drops a click that follows the previous one too closely, so the book is not added twice.
        if(FastClickUtility.isFastDoubleClick())return;
        // The button changes only when the helper reports success; the read label and download
        // button stay as they are until the next `HandlePageData`.
        if(helper.AddBookToBookShelf(bookid,bookname,bookimg,writername,"0")){
          Drawable image = BookPageActivity.this.getResources().getDrawable(R.mipmap.ic_has_bookshelf);
          image.setBounds(0, 0, image.getIntrinsicWidth(), image.getIntrinsicHeight());
          bookpage_addbookshelf.setCompoundDrawables(image, null, null, null);
          bookpage_addbookshelf.setEnabled(false);
          bookpage_addbookshelf.setText(BookPageActivity.this.getResources().getString(R.string.text_has_bookshelf));
          bookpage_addbookshelf.setTextColor(BookPageActivity.this.getResources().getColor(R.color.color_bbbbbb));
          CustomToAst.ShowToast(BookPageActivity.this,BookPageActivity.this.getResources().getString(R.string.text_added_bookshelf));
        }
      }
    });
//下载
    bookpage_down.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if(FastClickUtility.isFastDoubleClick())return;
        // The finished state does not come back here; it arrives later through `mReceiver`.
        helper.BookDownload(bookid,bookname,bookimg,"0");
      }
    });
//开始阅读
    bookpage_read.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if(FastClickUtility.isFastDoubleClick())return;
        String op="readbook";
        String opara="bookid="+bookid+"&bookname="+bookname+"&bookimg="+bookimg+"&bookwriter="+writername;
        helper.HandleOp(new BookShelfTopRecom(op,opara));
      }
    });
//章节列表
    bookpage_chapterlist.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Opens the chapter list; a chapter picked there returns through `onActivityResult`.
        helper.ToChapterListActivity(bookid,null);
      }
    });

  }


  @Override
  public void hideLoading() {

  }

  @Override
  public void showLoading() {

  }

  /**
   * Code 0 with data is cached and then rendered; a non-zero code shows the server message, and a
   * null result shows the generic load error.
   */
  @Override
  public void onSuccess(BaseObjectBean<BookPageInfo> result) {
    if(result!=null){
      if(result.getCode()==0&&result.getData()!=null){
        cachehelper.CacheIndexData("bookpage",oppara,result.getData(),1);
        BookPageInfo data=result.getData();
        HandlePageData(data);
      }else{
        CustomToAst.ShowToast(this,result.getMessage());
      }
    }else{
      CustomToAst.ShowToast(this,getResources().getString(R.string.text_loadbook_error));
    }
  }

  @Override
  public void onError(Throwable e) {
    CustomToAst.ShowToast(this,getResources().getString(R.string.text_loadbook_error));
  }

  /**
   * 首次获得焦点时加载页面数据
   * @param hasFocus
   */
  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    // Loading waits for focus rather than `onCreate`, so `dealAfterInitView` measurements are
    // already done when data arrives.
    if(hasFocus&&isload){
      isload=false;
      initData();
    }
    super.onWindowFocusChanged(hasFocus);
  }

  /**
   * Only request 1000 with result 1001 opens the reader at the chapter id the chapter list
   * returned.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if(requestCode==1000&&resultCode==1001){
      String cid=data.getStringExtra("chapterid");
      helper.ToReadBook(null,bookid,bookname,writername,bookimg,cid,"0");
    }
  }

  /**
   * Unregisters the receiver registered in `BeforeLayoutId`.
   */
  @Override
  protected void onDestroy() {
    super.onDestroy();
    unregisterReceiver(mReceiver);
  }
//广播
  BroadcastReceiver mReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      if (intent.getAction().equalsIgnoreCase("android.intent.action.downbook.finish")) {
        TagBooksInfo bookinfo=TagBooksInfo.GetBookInfoByBookID(bookid);
        // A book with no local record has nothing to update, so the broadcast is ignored.
        if(bookinfo==null)return;
//     下载状态
        if(bookinfo.getDownstatus().equalsIgnoreCase("0")) {
          Drawable image1 = BookPageActivity.this.getResources().getDrawable(R.mipmap.ic_down_bookshelf);
          image1.setBounds(0, 0, image1.getIntrinsicWidth(), image1.getIntrinsicHeight());
          bookpage_down.setCompoundDrawables(image1, null, null, null);
          bookpage_down.setEnabled(true);
          bookpage_down.setTextColor(BookPageActivity.this.getResources().getColor(R.color.color_333333));
          bookpage_down.setText("下载");
        }else{
          Drawable image1 = BookPageActivity.this.getResources().getDrawable(R.mipmap.ic_hasdown_bookshelf);
          image1.setBounds(0, 0, image1.getIntrinsicWidth(), image1.getIntrinsicHeight());
          bookpage_down.setCompoundDrawables(image1, null, null, null);
          bookpage_down.setEnabled(false);
          bookpage_down.setTextColor(BookPageActivity.this.getResources().getColor(R.color.color_bbbbbb));
          bookpage_down.setText("已下载");
        }
      }
    }
  };

}
