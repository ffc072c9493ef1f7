/*
 * Runs the book reading screen: it takes the book and starting chapter from the application
 * object, fetches chapters from a local cache or the network, and hands them to a PageLoader taken
 * from the PageView. Page-turn progress arrives as EventBus ReadMessage events that slide the
 * bottom banner and the page shadow. System and app broadcasts reach mReceiver, and ad, payment
 * and reward results come back through the callback Handler shared with the helper objects.
 * Loading starts on the first window focus gain, and the lifecycle methods hold a wake lock, save
 * the position and total the reading time.
 */
package com.valtavel.core.booklib.activity.read;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.valtavel.core.R;
import com.valtavel.core.base.BaseMvpActivity;
import com.valtavel.core.base.CommandHelper;
import com.valtavel.core.booklib.activity.LightClickAwardActivity;
import com.valtavel.core.booklib.activity.ReportResultActivity;
import com.valtavel.core.booklib.ad.center.AdCenter;
import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.bean.BookShelfTopRecom;
import com.valtavel.core.booklib.bean.ReadMessage;
import com.valtavel.core.booklib.bean.ReportActionInfo;
import com.valtavel.core.booklib.bean.TagBooksInfo;
import com.valtavel.core.booklib.bean.UserReadTimeWidgetInfo;
import com.valtavel.core.booklib.bean.ad.AdInfo;
import com.valtavel.core.booklib.bean.book.BookChapter;
import com.valtavel.core.booklib.contract.ChapterInfoChapterListContract;
import com.valtavel.core.booklib.contract.ChapterInfoContract;
import com.valtavel.core.booklib.contract.ChapterInfoNextContract;
import com.valtavel.core.booklib.dialog.ReadSettingDialog;
import com.valtavel.core.booklib.popup.ExitAppPopUp;
import com.valtavel.core.booklib.popup.ReadHintPopUp;
import com.valtavel.core.booklib.presenter.ChapterInfoChapterListPresenter;
import com.valtavel.core.booklib.presenter.ChapterInfoNextPresenter;
import com.valtavel.core.booklib.presenter.ChapterInfoPresenter;
import com.valtavel.core.booklib.presenter.MultiPresenter;
import com.valtavel.core.booklib.utility.AppUtility;
import com.valtavel.core.booklib.utility.BrightnessUtils;
import com.valtavel.core.booklib.utility.CustomToAst;
import com.valtavel.core.booklib.utility.DateUtility;
import com.valtavel.core.booklib.utility.DisplayUtility;
import com.valtavel.core.booklib.utility.FastClickUtility;
import com.valtavel.core.booklib.utility.LogUtility;
import com.valtavel.core.booklib.utility.NetUtility;
import com.valtavel.core.booklib.utility.PayUtility;
import com.valtavel.core.booklib.utility.SignUtility;
import com.valtavel.core.booklib.utility.StringUtility;
import com.valtavel.core.booklib.utility.SystemBarUtils;
import com.valtavel.core.booklib.utility.ThirdAdUtility;
import com.valtavel.core.booklib.utility.db.LocalData;
import com.valtavel.core.booklib.widget.banner.ReadBanner;
import com.valtavel.core.booklib.widget.page.PageLoader;
import com.valtavel.core.booklib.widget.page.PageMode;
import com.valtavel.core.booklib.widget.page.PageStyle;
import com.valtavel.core.booklib.widget.page.PageView;
import com.valtavel.core.booklib.widget.page.ReadSettingManager;
import com.valtavel.core.booklib.widget.page.ReadViewGroup;
import com.valtavel.core.booklib.widget.progress.ReadProgressBar;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Implements the View side of three presenter contracts, so each kind of chapter request reports
 * back through its own success method: onChapterInfoSuccess opens the starting chapter,
 * onChapterInfoNextSuccess only caches a neighbouring chapter, and onChapterInfoChapterListSuccess
 * caches a chapter and jumps to it. onError and the loading hooks have empty bodies.
 */
public class ReadActivity extends BaseMvpActivity<MultiPresenter> implements ChapterInfoContract.View, ChapterInfoNextContract.View, ChapterInfoChapterListContract.View {


    private static final String TAG = ReadActivity.class.getName();
    private ChapterInfoChapterListPresenter chapterInfoChapterListPresenter;
    private ChapterInfoNextPresenter chapterInfoNextPresenter;
    private ChapterInfoPresenter chapterInfoPresenter;
    /**
     * Cleared on the first window focus gain so that initData runs only once; later focus changes,
     * such as after a dialog closes, do not reload the chapter.
     */
    private Boolean isload = true;
    private TagBooksInfo bookinfo = null;
    private BookChapter chapter = null;
    /**
     * Empty until dealAfterInitView or the chapter-received broadcast copies the book id from the
     * application; initData and the chapter loaders return early while it is empty. The payment
     * case of the callback parses it with Integer.parseInt, so that path needs a numeric id.
     */
    private String bookid = "";
    /**
     * Chapter id to open first. The value "0" stays when the book has no last-read chapter, and
     * getbookchapterinfo requests "0" without authentication while any other id is requested with
     * it.
     */
    private String mChapterid = "0";
    /**
     * The three system settings the brightness observer listens to: brightness mode, manual
     * brightness level, and an automatic-brightness adjustment key given as a raw string rather
     * than a Settings.System constant.
     */
    private final Uri BRIGHTNESS_MODE_URI = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS_MODE);
    private final Uri BRIGHTNESS_URI = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS);
    private final Uri BRIGHTNESS_ADJ_URI = Settings.System.getUriFor("screen_auto_brightness_adj");
    /**
     * Tracks whether mBrightObserver is registered, so repeated register or unregister calls
     * become no-ops.
     */
    private boolean isRegistered = false;
    private ReadSettingManager mSettingManager = null; //阅读设置
    //是否全屏
    private boolean isFullScreen = false;
    private CommandHelper helper = null;
    private ThirdAdUtility thridad = null;
    //用户阅读时长相关
    private Long beginreadtime = System.currentTimeMillis();
    /**
     * Seconds read since the last report, summed over foreground spans; onStop sends it once it
     * reaches 60 and then clears it, so smaller totals carry over to later stops.
     */
    public long readtime = 0L;
    /**
     * Full scale of the read-chapter progress bar; HandlePageData and the page-count message
     * divide it by the chapter's page count.
     */
    private int chaptertotalprogress = 10;
    /**
     * Set by the callback when a video finishes, so the pending ReportAction runs on the next
     * onResume, which then clears it.
     */
    private boolean isvidoeend = false;
    /**
     * Height of the bottom banner in pixels, a quarter of the real screen width: 1080 px wide
     * gives 1080 * 150 / 600 = 270. ReadAction slides the banner between a bottom margin of 0
     * (shown) and minus this value (hidden).
     */
    private int bannerHeight = 0;
    /**
     * Action code sent by ReportAction. The reward button, broadcast and callback paths set it
     * before reporting, and ReportAction's result handler reads it again when the response arrives
     * to choose which screen to open.
     */
    private String actiontype = "13";
    private AdInfo adInfo = null;
    public PageMode mPageMode = null;
    /**
     * Ad-free value of the opened chapter, passed to the banner and to AppUtility.canshowad in
     * onResume.
     */
    private String adfree = "";
    private PayUtility paytool = null;
    /**
     * Payment parameters filled from the payment message in the callback. A message without "&"
     * sets only paytype, so the other three keep whatever an earlier message parsed.
     */
    private Integer paytype = 3002;
    private Integer paymoney = 0;
    private int specialpaytype = 0;
    private String pluspara = "";
    public int bottombannertype = 0;
    /**
     * Kept after the back key shows the exit popup so onResume can refresh it while it is still
     * showing.
     */
    private ExitAppPopUp exitAppPopUp = null;

    @Override
    protected MultiPresenter createPresenter() {
        // The three presenters are kept in typed fields as well as added to the MultiPresenter, so
        // each request can be sent to the presenter whose success callback handles it.
        MultiPresenter multiPresenter = new MultiPresenter(this);
        chapterInfoPresenter = new ChapterInfoPresenter();
        chapterInfoNextPresenter = new ChapterInfoNextPresenter();
        chapterInfoChapterListPresenter = new ChapterInfoChapterListPresenter();
        multiPresenter.addPresenter(chapterInfoPresenter);
        multiPresenter.addPresenter(chapterInfoNextPresenter);
        multiPresenter.addPresenter(chapterInfoChapterListPresenter);
        return multiPresenter;
    }

    private LinearLayout mAblTopMenu;
    private ReadProgressBar mReadProgress;
    private FrameLayout mReadProgress_layout;
    private LinearLayout layout_removead;
    private TextView mReadProgress_text;
    private ImageView mIvBuy;
    private ImageView mIvKeFu;
    private ImageView mIvbookdetail;

    private FrameLayout read_banner_layout;
    public ImageView read_iv_banner;
    public ImageView read_iv_banner_close;

    //设置
    private TextView read_tv_category;
    private TextView read_tv_setting;
    private TextView read_tv_changdu;
    private TextView read_tv_down;

    public ImageView iv_shadow;


    private LinearLayout mLlBottomMenu;

    private TextView mTvChapterTitle;
    private SeekBar mSbChapterProgress;
    private TextView mTvPreChapter;//上一章
    private TextView mTvNextChapter;//下一章
    private TextView mTvPageTip;

    private ReadSettingDialog mSettingDialog;//阅读设置

    private PageLoader mPageLoader;

    private PageView  mPvPage;
    private ReadBanner readBanner;

    private Animation mTopInAnim;//顶部布局进入时动画
    private Animation mTopOutAnim;//顶部布局退出时动画
    private Animation mBottomInAnim;//底部布局进入时动画
    private Animation mBottomOutAnim;//底部布局退出时动画
    // 唤醒锁
    private PowerManager.WakeLock mWakeLock;


    @Override
    public void initImmersionBar() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_read;
    }

    @Override
    public void dealBeforeInitView() {
        // Runs before the views exist. callback is set by its field initializer, which has already
        // run, so CommandHelper, ThirdAdUtility and PayUtility all post their messages to the same
        // handleMessage.
        mSettingManager = ReadSettingManager.getInstance();
        this.helper = new CommandHelper(this, this.callback);
        thridad = new ThirdAdUtility(this, callback);
        // The ad settings are copied once here; onResume stops its interstitial check when none
        // were available.
        if (application.getPlusData() != null && application.getPlusData().getAdinfo() != null) {
            this.adInfo = application.getPlusData().getAdinfo();
        }
        paytool = new PayUtility();
        paytool.InitUtility(this, callback);
    }

    @Override
    public void initView() {
        mPvPage = findViewById(R.id.pageview);
        readBanner = findViewById(R.id.readbanner);
        mAblTopMenu = (LinearLayout) findViewById(R.id.toolbar);
        mLlBottomMenu = (LinearLayout) findViewById(R.id.read_ll_bottom_menu);
        //阅读界面标题
        mTvChapterTitle = (TextView) findViewById(R.id.read_title);
        mIvBuy = (ImageView) findViewById(R.id.read_buy);
        mIvKeFu = (ImageView) findViewById(R.id.read_kefu);
        mIvbookdetail = (ImageView) findViewById(R.id.read_bookdetail);
        mTvPageTip = (TextView) findViewById(R.id.read_tv_page_tip);
        mTvPreChapter = (TextView) findViewById(R.id.read_tv_pre_chapter);
        mTvNextChapter = (TextView) findViewById(R.id.read_tv_next_chapter);
        mSbChapterProgress = (SeekBar) findViewById(R.id.read_sb_chapter_progress);
        read_tv_category = (TextView) findViewById(R.id.read_tv_category);
        read_tv_setting = (TextView) findViewById(R.id.read_tv_setting);
        read_tv_changdu = (TextView) this.findViewById(R.id.read_tv_changdu);
        read_tv_down = this.findViewById(R.id.read_tv_down);
        mReadProgress_layout = findViewById(R.id.readprogress_layout);
        mReadProgress = this.findViewById(R.id.readprogress);
        mReadProgress_text = this.findViewById(R.id.readprogress_text);
        layout_removead = (LinearLayout) this.findViewById(R.id.layout_removead);
        iv_shadow = (ImageView) this.findViewById(R.id.iv_shadow);
        read_banner_layout = this.findViewById(R.id.read_banner_layout);
        read_iv_banner = findViewById(R.id.read_iv_banner);
        read_iv_banner_close = findViewById(R.id.read_iv_banner_close);
        // Multiplying before dividing keeps integer division from turning the 150/600 ratio into
        // 0; the banner spans the full real width. The cast below requires the banner's layout
        // params to be FrameLayout params.
        bannerHeight = DisplayUtility.getScreenRealWidth(this) * 150 / 600;
        ViewGroup.LayoutParams lp = readBanner.getLayoutParams();
        FrameLayout.LayoutParams frameparams = (FrameLayout.LayoutParams) lp;
        frameparams.height = bannerHeight;
        frameparams.width = DisplayUtility.getScreenRealWidth(this);
        readBanner.setLayoutParams(frameparams);

        FrameLayout.LayoutParams layout_params = (FrameLayout.LayoutParams) mReadProgress_layout.getLayoutParams();
        // Places the progress button 5 dp below the notch height reported by the application and
        // twice 15 dp from the right edge.
        layout_params.topMargin = DisplayUtility.dip2px(5f) + application.getNotchHeight();
        layout_params.rightMargin = DisplayUtility.dip2px(15f) * 2;
        mReadProgress_layout.setLayoutParams(layout_params);

        // In audit mode the ad-removal entry, the progress button and the download and
        // read_tv_changdu buttons are hidden; otherwise all four are shown, so this branch fully
        // decides their visibility.
        if (AppUtility.isAuditModel(this)) {
            layout_removead.setVisibility(View.GONE);
            mReadProgress_layout.setVisibility(View.GONE);
            read_tv_down.setVisibility(View.GONE);
            read_tv_changdu.setVisibility(View.GONE);
        } else {
            layout_removead.setVisibility(View.VISIBLE);
            mReadProgress_layout.setVisibility(View.VISIBLE);
            read_tv_down.setVisibility(View.VISIBLE);
            read_tv_changdu.setVisibility(View.VISIBLE);
        }
        readsettingBanner();
    }

    /**
     * Shows the banner strip only when ad test mode is off, plusData has luck data whose ticket
     * count is a positive number, and AppUtility.canshowad allows ads; every other case hides it.
     * A ticket value that is not an integer makes parseInt throw out of this method. Called from
     * initView and on each center tap before the menus toggle.
     */
    private void readsettingBanner() {
        if (!application.GetIsADTestMode(this)) {
            if (this.application.plusData != null && this.application.plusData.getLuck() != null && StringUtility.isNotNull(this.application.plusData.getLuck().getLuckvideoticket()) && Integer.parseInt(this.application.plusData.getLuck().getLuckvideoticket()) > 0) {
                if (AppUtility.canshowad(this)) {
                    read_banner_layout.setVisibility(View.VISIBLE);
                } else {
                    read_banner_layout.setVisibility(View.GONE);
                }
            } else {
                read_banner_layout.setVisibility(View.GONE);
            }
        } else {
            read_banner_layout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void dealAfterInitView() {
        // Everything below runs inside one try block, so an exception, for example from a null
        // book info, skips every later step, including receiver and EventBus registration, and is
        // only printed.
        try {
            ImmersionBar.setTitleBar(this, mAblTopMenu);
            bookinfo = application.getToopenbookinfo();
            if (StringUtility.isNotNull(bookinfo.getBookID())) {
                bookid = bookinfo.getBookID();
            }
            if (StringUtility.isNotNull(bookinfo.getLastReadChapterID())) {
                mChapterid = bookinfo.getLastReadChapterID();
            }
            if (Build.VERSION.SDK_INT < 18 && Build.VERSION.SDK_INT >= 11) {
                mPvPage.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
            // The loader gets the same callback Handler, so messages it posts arrive in
            // handleMessage. The settings dialog is bound to this loader, and the chapter-received
            // broadcast replaces both together.
            mPageLoader = mPvPage.getPageLoader(bookinfo, callback);
            mSettingDialog = new ReadSettingDialog(this, mPageLoader);

            //注册广播
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_BATTERY_CHANGED);
            filter.addAction(Intent.ACTION_TIME_TICK);
            filter.addAction("android.intent.action.read.gift");
            filter.addAction("android.intent.action.readview.updateui");
            filter.addAction("android.intent.action.updatebookgiftinfo.readview.updateui");
            filter.addAction("android.intent.action.readchapter.received");
            filter.addAction("android.intent.action.hwnativefeedadclose.received");
            filter.addAction("android.intent.action.feedadremove10.received");

            // From Android 13 a runtime receiver must declare whether it is exported;
            // RECEIVER_NOT_EXPORTED keeps other apps from sending the custom actions, while system
            // broadcasts such as battery and time still arrive.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(mReceiver, filter);
            }
            // Applies the saved brightness to the window at start: the system default when auto
            // brightness is chosen, otherwise the stored level.
            if (ReadSettingManager.getInstance().isBrightnessAuto()) {
                BrightnessUtils.setDefaultBrightness(this);
            } else {
                BrightnessUtils.setBrightness(this, ReadSettingManager.getInstance().getBrightness());
            }
            mPageMode = mSettingManager.getPageMode();
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            // A dim-screen wake lock keeps the screen from turning off while reading; onResume
            // acquires it and onPause releases it.
            mWakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "app:keep bright");
            registerBrightObserver();
            // Posted so the bars are hidden once the page view is attached, not in the middle of
            // setup.
            mPvPage.post(() -> {
                hideSystemBar(); //隐藏系统默认的状态栏和虚拟按键
            });
            // Registration makes ReadAction receive ReadMessage events; onDestroy unregisters.
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Both paths end in HandlePageData: a valid cached chapter opens at once, while a missing or
     * invalid one is requested through chapterInfoPresenter, whose success callback stores it in
     * chapter and then calls HandlePageData.
     */
    @Override
    protected void initData() {
        try {
            if (StringUtility.isNullOrEmpty(bookid)) {
                return;
            }
            chapter = BookChapter.GetChapterInfoFromCache(this, bookid, mChapterid);
            if (chapter == null || !chapter.CheckChapterValid()) {
                getbookchapterinfo(mChapterid);
            } else {
                HandlePageData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initListener() {
        if (mPageLoader == null) return;
        // Listener through which the loader reports chapter and page changes and asks for
        // neighbouring chapter data by id.
        mPageLoader.setOnPageChangeListener(new PageLoader.OnPageChangeListener() {
            @Override

            public void onChapterChange(int chapterindex) {
                // The current chapter's id is stored in the field the download button later
                // sends as the chapter id.
                mChapterid = mPageLoader.getCurrentChapter().getChapterID();
                mTvChapterTitle.setText(mPageLoader.getCurrentChapter().getChapterTitle());
            }

            // Neighbour requests go through loadNextChapterInfo and loadPreChapterInfo, which try
            // the cache, then the chapter's own URL, then the signed API, and only cache the
            // result.
            @Override
            public void requestNextChapter(String chapterId) {
                loadNextChapterInfo(chapterId);
            }

            @Override
            public void requestPreChapter(String chapterId) {
                loadPreChapterInfo(chapterId);
            }

            // The seek bar runs over page indices, so 12 pages give a range of 0 to 11 and an
            // empty count gives 0. It is reset to the first page and disabled while the loader's
            // page status is 1 or 3.
            @Override
            public void onPageCountChange(int count) {
                mSbChapterProgress.setMax(Math.max(0, count - 1));
                mSbChapterProgress.setProgress(0);
                if (mPageLoader.getPageStatus() != 1 && mPageLoader.getPageStatus() != 3) {
                    mSbChapterProgress.setEnabled(true);
                } else {
                    mSbChapterProgress.setEnabled(false);
                }
            }

            @Override
            public void onPageChange(int pos) {
                mSbChapterProgress.post(() -> mSbChapterProgress.setProgress(pos));
                mTvPageTip.setText(((pos + 1) + "/" + (mSbChapterProgress.getMax() + 1)));
            }
        });


        mSbChapterProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // While the bottom menu is shown, dragging previews the target page number in the
                // tip; the actual jump waits for onStopTrackingTouch.
                if (mLlBottomMenu.getVisibility() == View.VISIBLE) {
                    mTvPageTip.setText(((progress + 1) + "/" + (mSbChapterProgress.getMax() + 1)));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The page changes only when the finger lifts, and only if the chosen index
                // differs from the loader's current page.
                int pagePos = mSbChapterProgress.getProgress();
                if (pagePos != mPageLoader.getPagePos()) {
                    mPageLoader.skipToPage(pagePos);
                }
            }
        });

        mPvPage.setTouchListener(new PageView.TouchListener() {
            @Override
            public boolean onTouch() {
                // The inverse of hideReadMenu: false when this touch closed the menu bar or the
                // settings dialog, true when nothing was open.
                return !hideReadMenu();
            }

            @Override
            public void center() {
                // Banner visibility is recomputed on each center tap, then the menus toggle,
                // hiding the status bar again if they close.
                readsettingBanner();
                toggleMenu(true);

            }

            @Override
            public void prePage() {

            }

            @Override
            public void nextPage() {

            }

            @Override
            public void cancel() {

            }
        });

        read_tv_category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button handler that starts this way ignores a tap that FastClickUtility
                // reports as a quick repeat.
                if (FastClickUtility.isFastDoubleClick()) {
                    return;
                }
                // The chapter list opens only when the loader has a current chapter with a
                // non-empty id, which is passed along with bookid.
                if (mPageLoader == null) return;
                if (mPageLoader.getCurrentChapter() == null) return;
                if (StringUtility.isNullOrEmpty(mPageLoader.getCurrentChapter().getChapterID())) return;
                helper.ToChapterListActivity(bookid, mPageLoader.getCurrentChapter().getChapterID());
            }
        });
        read_tv_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtility.isFastDoubleClick()) {
                    return;
                }
                // Hides the banner and closes the menus with false, so the status bar stays
                // visible while the dialog is open; the dialog's dismiss listener hides the system
                // bars afterwards.
                read_banner_layout.setVisibility(View.GONE);
                toggleMenu(false);
                mSettingDialog.show();
            }
        });
        mTvPreChapter.setOnClickListener(view -> mPageLoader.skipPreChapter());
        mTvNextChapter.setOnClickListener(view -> mPageLoader.skipNextChapter());
        mSettingDialog.setOnDismissListener(dialog -> hideSystemBar());
        // Both this button and layout_removead hide the page shadow before opening the ad-free
        // payment screen for this book.
        read_tv_changdu.setOnClickListener(view -> {
            iv_shadow.setVisibility(View.GONE);
            helper.ShowUserPay("payscene=adfree&bookid=" + bookid);
        });

        mIvKeFu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.ToKeFuActivity();
            }
        });
        mIvbookdetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.ToBookPageActivity(bookid);
            }
        });
        read_tv_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtility.isFastDoubleClick()) {
                    return;
                }
                helper.BookDownload(bookid, bookinfo.getBookID(), bookinfo.getBookImg(), mChapterid);
            }
        });
        // Tapping the top bar itself closes the reading screen.
        mAblTopMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        layout_removead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtility.isFastDoubleClick()) {
                    return;
                }
                iv_shadow.setVisibility(View.GONE);
                // In ad test or ad debug mode the ad-removal entry opens the ad info screen
                // instead of the payment screen.
                if (application != null && (application.GetIsADTestMode(mcontext) || application.isAddebugmode())) {
                    helper.ToAdInfoActivity();
                } else {
                    helper.ShowUserPay("payscene=adfree&bookid=" + bookid);
                }
            }
        });
        mReadProgress_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mReadProgress == null) return;
                if (FastClickUtility.isFastDoubleClick()) {
                    return;
                }
                iv_shadow.setVisibility(View.GONE);
                // The progress bar's scale is 10, so a full bar reports action "7", whose result
                // resets the counter and opens the award screen; anything less opens the hint
                // popup instead.
                if (mReadProgress.getProgress() >= 10) {
                    actiontype = "7";
                    ReportAction();
                } else {
                    ReadHintPopUp readhintpopup = new ReadHintPopUp(ReadActivity.this, callback);
                    readhintpopup.ShowPopupFromCenter(ReadActivity.this);
                }
            }
        });
        read_iv_banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.ToLuckActivity("1");
            }
        });
        read_iv_banner_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                read_banner_layout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Handles page-turn events on the main thread. A pagemove message carries the turn percent
     * from 0 to 100; a next turn ends at 0 and a previous turn at 100, as the checks at the end
     * show. The same percent drives both the banner's bottom margin and the shadow's right margin.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ReadAction(ReadMessage message) {
        if (message.type == ReadMessage.MessageType.pagemove) {
            ViewGroup.LayoutParams lp = readBanner.getLayoutParams();
            FrameLayout.LayoutParams frameparams = (FrameLayout.LayoutParams) lp;
            //目标页为广告场时隐藏进度条
            if (mPageLoader.isadpage()) {
                //插页广告
                mReadProgress_layout.setVisibility(View.GONE);
                // On an ad page the banner slides off as the turn proceeds: with bannerHeight 270,
                // a next turn at percent 100 gives margin 0 and at percent 0 gives -270, and a
                // previous turn uses 100 minus the percent so it moves the same way.
                if (message.mpagechangetype == ReadViewGroup.PageChangeTypeEnum.next) {
                    frameparams.bottomMargin = (int) (bannerHeight * message.percent / 100.0) - bannerHeight;
                } else {
                    frameparams.bottomMargin = (int) (bannerHeight * (100.0 - message.percent) / 100.0) - bannerHeight;
                }
                readBanner.setLayoutParams(frameparams);
                // Once the banner is fully hidden, the current page is updated with 0, where the
                // return path passes bannerHeight, and the full-screen ad loads after the turn.
                if (Math.abs(frameparams.bottomMargin) == bannerHeight) {
                    mPageLoader.updateCurPage(0);
                    mPageLoader.loadFullAdAfterTurnPageEnd();
                }
            } else {
                //非广告场时展示进度条
                if (!AppUtility.isAuditModel(this) && !application.GetIsADTestMode(this)) {
                    mReadProgress_layout.setVisibility(View.VISIBLE);
                }

                //展示超级广告条
                if (frameparams.bottomMargin < 0) {
                    // Leaving an ad page, a negative margin means the banner is still out of view,
                    // so it slides back: a next turn at percent 100 gives -270 and at 0 gives 0. A
                    // margin already at 0 leaves the banner untouched.
                    if (message.mpagechangetype == ReadViewGroup.PageChangeTypeEnum.next) {
                        frameparams.bottomMargin = (int) (bannerHeight * (100.0 - message.percent) / 100.0) - bannerHeight;
                    } else {
                        frameparams.bottomMargin = (int) (bannerHeight * message.percent / 100.0) - bannerHeight;
                    }
                    readBanner.setLayoutParams(frameparams);
                    // When the banner is fully back, the current page is updated with bannerHeight
                    // and the video player is reset.
                    if (frameparams.bottomMargin == 0) {
                        mPageLoader.updateCurPage(bannerHeight);
                        mPageLoader.resetVideoPlayer();
                    }
                }
            }
            mPageMode = mSettingManager.getPageMode();
            // With no page animation the shadow is hidden; otherwise it follows the turning edge.
            if (mPageMode == PageMode.NONE) {
                iv_shadow.setVisibility(View.GONE);
            } else {
                // Distance of the turning edge from the right screen edge. On a 1080 px screen at
                // percent 25 it is 1080 - 270 = 810, so the shadow's right margin becomes 810
                // minus its width; at percent 100 it is 0 and the shadow is pushed just past the
                // right edge; at 0 it is the full width.
                int shadow_right_margin = DisplayUtility.getScreenRealWidth(ReadActivity.this) - (int) (DisplayUtility.getScreenRealWidth(ReadActivity.this) * (message.percent / 100.0));
                // Measuring with unspecified specs gives the shadow's natural width even before it
                // has been laid out.
                iv_shadow.measure(0, 0);
                int shadowwidth = iv_shadow.getMeasuredWidth();
                FrameLayout.LayoutParams shadowlayout_params = (FrameLayout.LayoutParams) iv_shadow.getLayoutParams();
                if (shadow_right_margin == 0) {
                    shadowlayout_params.rightMargin = -shadowwidth;
                } else if (shadow_right_margin == DisplayUtility.getScreenRealWidth(ReadActivity.this)) {
                    shadowlayout_params.rightMargin = shadow_right_margin;
                } else if (shadow_right_margin > 0 && shadow_right_margin < DisplayUtility.getScreenRealWidth(ReadActivity.this)) {
                    shadowlayout_params.rightMargin = shadow_right_margin - shadowwidth;
                }
                LogUtility.e("tag", "shadow move:" + shadowlayout_params.rightMargin);
                // The loader's display height is used when non-zero, otherwise the real screen
                // height.
                Integer showheight = mPageLoader.getDisplayHeight();
                int displayheight = DisplayUtility.getScreenRealHeight(ReadActivity.this);
                if (showheight != 0) {
                    displayheight = showheight;
                }
                // The shadow covers the page area above the banner and grows by however far the
                // banner has slid down: display height 2000, banner 270 and margin -100 give 2000
                // - 270 + 100 = 1830. Both branches give this value for a margin at or below zero.
                if (frameparams.bottomMargin == 0) {
                    shadowlayout_params.height = displayheight - bannerHeight;
                } else {
                    if (message.mpagechangetype == ReadViewGroup.PageChangeTypeEnum.next) {
                        shadowlayout_params.height = displayheight - bannerHeight + Math.abs(frameparams.bottomMargin);
                    } else {
                        shadowlayout_params.height = displayheight - bannerHeight - frameparams.bottomMargin;

                    }
                }
                iv_shadow.setLayoutParams(shadowlayout_params);
                iv_shadow.setVisibility(View.VISIBLE);
            }
            // At the end of a turn, percent 0 for next and 100 for previous, the loader refreshes
            // its ad information.
            if (message.mpagechangetype == ReadViewGroup.PageChangeTypeEnum.next) {
                if (message.percent == 0) {
                    LogUtility.e("tag", "向后移动结束");
                    mPageLoader.updateadinfo();
                }
            } else {
                if (message.percent == 100) {
                    LogUtility.e("tag", "向前移动结束");
                    mPageLoader.updateadinfo();
                }
            }
        } else if (message.type == ReadMessage.MessageType.pagefinish) {
            // When a turn finishes, the shadow is parked off screen: just past the right edge
            // after a next turn, at a right margin of the full width after a previous turn.
            int screenwidth = DisplayUtility.getScreenRealWidth(ReadActivity.this);
            iv_shadow.measure(0, 0);
            int shadowwidth = iv_shadow.getMeasuredWidth();
            FrameLayout.LayoutParams shadowframelayoutparams = (FrameLayout.LayoutParams) iv_shadow.getLayoutParams();
            if (message.mpagechangetype == ReadViewGroup.PageChangeTypeEnum.next) {
                shadowframelayoutparams.rightMargin = -shadowwidth;
            } else {
                shadowframelayoutparams.rightMargin = screenwidth;
            }
            LogUtility.e("tag", "shadow finish:" + shadowframelayoutparams.rightMargin);
            iv_shadow.setLayoutParams(shadowframelayoutparams);
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void BeforeLayoutId() {

    }

    /**
     * Result of a jump requested from the chapter list. The chapter is cached in storage and in
     * the loader before the loader jumps to it; a non-zero code is ignored without a message.
     */
    @Override
    public void onChapterInfoChapterListSuccess(BaseObjectBean<BookChapter> bean) {
        if (bean.getCode() == 0) {
            BookChapter chapter = bean.getData();
            BookChapter.CacheBookChapterInfo(this, bookinfo.getBookID(), chapter.getChapterID(), chapter);
            mPageLoader.cachechapterdata(chapter);//缓存章节信息
            mPageLoader.skipToChapter(chapter);
        }
    }

    /**
     * Only caches the neighbouring chapter in the loader and in storage; the visible page does not
     * change.
     */
    @Override
    public void onChapterInfoNextSuccess(BaseObjectBean<BookChapter> bean) {
        if (bean.getCode() == 0) {
            BookChapter chapter = bean.getData();
            mPageLoader.cachechapterdata(chapter);//缓存章节信息
            BookChapter.CacheBookChapterInfo(this, bookinfo.getBookID(), chapter.getChapterID(), chapter);
        }
    }

    /**
     * Stores the chapter in the field that HandlePageData reads, caches it, then opens it; a
     * non-zero code shows the server message as a toast instead.
     */
    @Override
    public void onChapterInfoSuccess(BaseObjectBean<BookChapter> bean) {
        if (bean.getCode() == 0) {
            chapter = bean.getData();
            BookChapter.CacheBookChapterInfo(this, bookinfo.getBookID(), chapter.getChapterID(), chapter);
            HandlePageData();
        } else {
            CustomToAst.ShowToast(this, bean.getMessage());
        }
    }

    /**
     * Finds the previous chapter in three steps: a valid cached copy is handed to the loader;
     * otherwise the current chapter's previous URL is fetched directly; if there is no current
     * chapter or no such URL, a signed request goes through chapterInfoNextPresenter. Every path
     * only caches and never turns the page.
     */
    private void loadPreChapterInfo(String preid) {
        if (StringUtility.isNullOrEmpty(bookid)) {
            return;
        }
        BookChapter chapter = BookChapter.GetChapterInfoFromCache(this, bookid, preid);
        if (chapter == null || !chapter.CheckChapterValid()) {
            //本地查找不到，进行网络查找
            if (mPageLoader.getCurrentChapter() == null || StringUtility.isNullOrEmpty(mPageLoader.getCurrentChapter().getPreURL())) {
                //地址缺失，需要接口请求
                getBookChapterInfoPreorNext(preid);
                return;
            }
            String requesturl = mPageLoader.getCurrentChapter().getPreURL();
            new AsyncTask<Object, Object, String>() {
                @Override
                protected void onPostExecute(String s) {
                    try {
                        // Runs on the main thread. The response is accepted whenever its code
                        // field is non-empty, and its data field is parsed into a BookChapter; a
                        // null response or a missing field throws and is only printed, leaving the
                        // chapter uncached.
                        JSONObject json = new JSONObject(s);
                        String code = json.getString("code");
                        if (StringUtility.isNotNull(code)) {
                            BookChapter chapter = com.alibaba.fastjson.JSONObject.parseObject(json.getString("data"), BookChapter.class);
                            mPageLoader.cachechapterdata(chapter);//缓存章节信息
                            BookChapter.CacheBookChapterInfo(ReadActivity.this, bookinfo.getBookID(), chapter.getChapterID(), chapter);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                protected String doInBackground(Object... objects) {
                    String result = NetUtility.request_get(requesturl);
                    return result;
                }
            }.execute();
        } else {
            mPageLoader.cachechapterdata(chapter);//缓存章节信息
        }
    }

    /**
     * Mirror of loadPreChapterInfo using the next-chapter URL; onResume also calls it to refetch
     * the next chapter when the application flags the reading screen for refresh.
     */
    private void loadNextChapterInfo(String nextid) {
        if (StringUtility.isNullOrEmpty(bookid)) {
            return;
        }
        BookChapter chapter = BookChapter.GetChapterInfoFromCache(this, bookid, nextid);
        if (chapter == null || !chapter.CheckChapterValid()) {
            //本地查找不到，进行网络查找
            if (mPageLoader.getCurrentChapter() == null || StringUtility.isNullOrEmpty(mPageLoader.getCurrentChapter().getNextURL())) {
                //地址缺失，需要接口请求
                getBookChapterInfoPreorNext(nextid);
                return;
            }
            String requesturl = mPageLoader.getCurrentChapter().getNextURL();
            new AsyncTask<Object, Object, String>() {
                @Override
                protected void onPostExecute(String s) {
                    try {
                        JSONObject json = new JSONObject(s);
                        String code = json.getString("code");
                        if (StringUtility.isNotNull(code)) {
                            BookChapter chapter = com.alibaba.fastjson.JSONObject.parseObject(json.getString("data"), BookChapter.class);
                            mPageLoader.cachechapterdata(chapter);//缓存章节信息
                            BookChapter.CacheBookChapterInfo(ReadActivity.this, bookinfo.getBookID(), chapter.getChapterID(), chapter);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                protected String doInBackground(Object... objects) {
                    String result = NetUtility.request_get(requesturl);
                    return result;
                }
            }.execute();
        } else {
            mPageLoader.cachechapterdata(chapter);//缓存章节信息
        }
    }

    /**
     * Used after returning from the chapter list. It overwrites the chapter field; a valid cached
     * copy is jumped to at once, otherwise chapterInfoChapterListPresenter fetches it and its
     * success callback makes the jump.
     */
    private void loadchapterinfochapterlist(String chapterid) {
        if (StringUtility.isNullOrEmpty(bookid)) {
            return;
        }
        chapter = BookChapter.GetChapterInfoFromCache(this, bookid, chapterid);
        if (chapter == null || !chapter.CheckChapterValid()) {
            //接口获取
            getbookchapterinfochapterlist(chapterid);
        } else {
            mPageLoader.cachechapterdata(chapter);//缓存章节信息
            mPageLoader.skipToChapter(chapter);
        }
    }

    /**
     * Needs chapter set and mPageLoader created. The chapter's ad-free value is saved, the chapter
     * is cached in and opened by the loader, the title and banner are refreshed, and the reward
     * progress changes only when the opened position is the chapter's last page.
     */
    private void HandlePageData() {
        adfree = chapter.getAdFree();
        mPageLoader.cachechapterdata(chapter);
        LogUtility.e(TAG, "已缓存章节chapterID：" + chapter.getChapterID());
        mPageLoader.open(chapter);
        mTvChapterTitle.setText(mPageLoader.getCurrentChapter().getChapterTitle());
        loadbannerAd();
        int totalsize = mPageLoader.getCurPageList().size();
        int sizeperprogress = chaptertotalprogress / totalsize;
        int currentpage = mPageLoader.getPagePos();
        int readChapters = application.getReadChaptersForLight();
        LogUtility.e(TAG, "readChapters:" + readChapters);
        // Progress equals the chapters read toward the reward, capped at 10: with 7 read the bar
        // shows 7 and the text asks for 10 - 7 = 3 more chapters; at 10 or more it shows a full
        // bar and the claim text.
        if (readChapters < 10) {
            if (currentpage == totalsize - 1) {
                mReadProgress.setProgress(readChapters);
                mReadProgress_text.setText("读" + (10 - readChapters) + "章领金币");
            }
        } else {
            if (readChapters >= 10) {
                if (currentpage == totalsize - 1) {
                    mReadProgress.setProgress(10);
                    mReadProgress_text.setText("领金币");
                }
            }
        }

    }

    /**
     * Builds the query, for example bookid=25&chapterid=0, and has SignUtility sign it under the
     * getbookchapterinfo method name. Chapter "0" is requested without authentication and any
     * other id with it; the flag goes on with the signed string to chapterInfoPresenter.
     */
    private void getbookchapterinfo(String chapterid) {
        String param = "bookid=" + bookid + "&chapterid=" + chapterid;
        Boolean isNeedAuth = false;
        String encstring = "";
        if (chapterid.equalsIgnoreCase("0")) {
            encstring = SignUtility.GetRequestParams(this, isNeedAuth, "getbookchapterinfo", param);
        } else {
            isNeedAuth = true;
            encstring = SignUtility.GetRequestParams(this, isNeedAuth, "getbookchapterinfo", param);
        }
        chapterInfoPresenter.getbookchapterinfo(this, isNeedAuth, bookid, encstring);
    }

    /**
     * Always authenticated; used for neighbour chapters when no direct URL is known, and its
     * result is only cached.
     */
    private void getBookChapterInfoPreorNext(String chapterid) {
        String param = "bookid=" + bookid + "&chapterid=" + chapterid;
        Boolean isNeedAuth = true;
        String encstring = "";
        encstring = SignUtility.GetRequestParams(this, isNeedAuth, "getbookchapterinfo", param);
        chapterInfoNextPresenter.getbookchapterinfo(this, isNeedAuth, bookid, encstring);
    }

    /**
     * Same signing rule as getbookchapterinfo, but routed to chapterInfoChapterListPresenter so
     * the success callback jumps to the chapter.
     */
    private void getbookchapterinfochapterlist(String chapterid) {
        String param = "bookid=" + bookid + "&chapterid=" + chapterid;
        Boolean isNeedAuth = false;
        String encstring = "";
        if (chapterid.equalsIgnoreCase("0")) {
            encstring = SignUtility.GetRequestParams(this, isNeedAuth, "getbookchapterinfo", param);
        } else {
            isNeedAuth = true;
            encstring = SignUtility.GetRequestParams(this, isNeedAuth, "getbookchapterinfo", param);
        }
        chapterInfoChapterListPresenter.getbookchapterinfo(this, isNeedAuth, bookid, encstring);
    }


    // 首次获得焦点时加载数据
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The flag is cleared before initData runs, so loading happens only on the first gain of
        // focus.
        if (hasFocus && isload) {
            isload = false;
            initData();
        }
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * 隐藏阅读界面的菜单显示.
     *
     * @return 是否隐藏成功
     */
    private boolean hideReadMenu() {
        // The system bars are hidden on every touch, even when no menu was open. The top menu is
        // checked first, so the dialog is dismissed only when the menus are already closed.
        hideSystemBar();
        if (mAblTopMenu.getVisibility() == View.VISIBLE) {
            toggleMenu(true);
            return true;
        } else if (mSettingDialog.isShowing()) {
            mSettingDialog.dismiss();
            return true;
        }
        return false;
    }

    /**
     * 切换菜单栏的可视状态
     * 默认是隐藏的
     */
    private void toggleMenu(boolean hideStatusBar) { //隐藏状态栏
        // Animations load lazily on first use. The top menu's visibility decides the direction and
        // the bottom menu always follows it; hideStatusBar only matters when closing, since
        // opening always shows the system bar. Colors are reapplied either way so the current page
        // style shows.
        initMenuAnim();
        if (mAblTopMenu.getVisibility() == View.VISIBLE) {
            //关闭
            mAblTopMenu.startAnimation(mTopOutAnim);
            mLlBottomMenu.startAnimation(mBottomOutAnim);
            mAblTopMenu.setVisibility(View.GONE);
            mLlBottomMenu.setVisibility(View.GONE);

            if (hideStatusBar) {
                hideSystemBar();
            }
        } else {
            // Views are made visible before the slide-in starts so the animation has something to
            // draw.
            mAblTopMenu.setVisibility(View.VISIBLE);
            mLlBottomMenu.setVisibility(View.VISIBLE);
            //打开
            mAblTopMenu.startAnimation(mTopInAnim);
            mLlBottomMenu.startAnimation(mBottomInAnim);


            showSystemBar();

        }

        setToAndBottomStyle();

    }

    private void setToAndBottomStyle() {

        // Style BG_1 gets the dark seek bar and dark menu colors; every other style gets the light
        // ones.
        if (mSettingManager.getPageStyle() == PageStyle.BG_1) {
            Drawable top = this.getResources()
                    .getDrawable(R.drawable.seekbar_bg_night);
            // The old progress drawable's bounds are copied onto the new one so the bar keeps its
            // drawn size without waiting for a new layout.
            Rect bounds = mSbChapterProgress.getProgressDrawable().getBounds();
            mSbChapterProgress.setProgressDrawable(top);
            mSbChapterProgress.getProgressDrawable().setBounds(bounds);
            mAblTopMenu.setBackgroundColor(getResources().getColor(R.color.color_1E1E23));
            mLlBottomMenu.setBackgroundColor(getResources().getColor(R.color.color_1E1E23));
            mTvChapterTitle.setTextColor(getResources().getColor(R.color.color_84848F));

        } else {

            Drawable top = this.getResources()
                    .getDrawable(R.drawable.seekbar_bg);
            Rect bounds = mSbChapterProgress.getProgressDrawable().getBounds();
            mSbChapterProgress.setProgressDrawable(top);
            mSbChapterProgress.getProgressDrawable().setBounds(bounds);
            mAblTopMenu.setBackgroundColor(getResources().getColor(R.color.white));
            mLlBottomMenu.setBackgroundColor(getResources().getColor(R.color.white));
            mTvChapterTitle.setTextColor(getResources().getColor(R.color.color_333333));
        }

    }

    private void showSystemBar() {

        //显示
        SystemBarUtils.showUnStableStatusBar(this);
        // The navigation bar follows the status bar only when isFullScreen is set.
        if (isFullScreen) {
            SystemBarUtils.showUnStableNavBar(this);
        }

    }

    /**
     * 隐藏状态栏和虚拟按键
     */
    private void hideSystemBar() {

        SystemBarUtils.hideStableStatusBar(this);
        if (isFullScreen) {
            SystemBarUtils.hideStableNavBar(this);
        }
    }


    private void initMenuAnim() {
        // mTopInAnim doubles as the loaded flag, so the four animations load once; only the two
        // outgoing ones are shortened to 200 ms.
        if (mTopInAnim != null) return;

        mTopInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_top_in);
        mTopOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_top_out);
        mBottomInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_in);
        mBottomOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_out);
        mTopOutAnim.setDuration(200);
        mBottomOutAnim.setDuration(200);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Acquired on every resume and released in onPause, so the screen is held on only while
        // this screen is in front.
        if (mWakeLock != null) {
            mWakeLock.acquire();
        }


        hideSystemBar();

        // When the application asks for a refresh, the next chapter is refetched through the
        // cache, URL or API path, and the flag is cleared even when there was no next chapter id.
        if (application.getReadactivityneedrefresh()) {
            //需要重新刷新装载章节信息
            if (mPageLoader != null && mPageLoader.getCurrentChapter() != null && StringUtility.isNotNull(mPageLoader.getCurrentChapter().getNextChapterID())) {
                loadNextChapterInfo(mPageLoader.getCurrentChapter().getNextChapterID());
            }
            application.setReadactivityneedrefresh(false);
        }

        // Starts a new reading span for onPause to measure.
        beginreadtime = System.currentTimeMillis();

        // A report deferred by the video-finished message is sent now, using the actiontype that
        // message set.
        if (isvidoeend) {
            ReportAction();
            isvidoeend = false;
        }


        // Interstitial check: ads must be allowed for the chapter's ad-free value, adInfo must
        // exist, the read-interstitial switch must be set and not "false", and the recorded
        // background time must exceed the threshold. The early returns also skip the counter
        // resets and refreshes below.
        if (AppUtility.canshowad(this, adfree)) {
            if (adInfo == null) {
                return;
            }
            if (StringUtility.isNullOrEmpty(adInfo.getOpenreadInterstitial()) || adInfo.getOpenreadInterstitial().equalsIgnoreCase("false")) {
                return;
            }
            // The threshold defaults to 5 * 60 = 300 and is replaced by readinterstitialseconds
            // when present; with 300 and a recorded background time of 420 the interstitial loads,
            // while 0 means nothing was recorded and nothing loads.
            Long defaultseconds = 5 * 60L;
            Long interstitialseconds = defaultseconds;
            if (StringUtility.isNotNull(adInfo.getReadinterstitialseconds())) {
                interstitialseconds = Long.parseLong(adInfo.getReadinterstitialseconds());
            }
            if (application.readpagebackgroundtime != 0) {
                if (application.readpagebackgroundtime > interstitialseconds) {
                    thridad.load_interstial_ad_readpage(application.GetUnitId_Interstial2(this), DisplayUtility.getScreenRealWidth(this), DisplayUtility.getScreenRealHeight(this));
                }
            }
        }
        // Background counters are cleared after the check so the next background period starts
        // from zero.
        application.readpagebackgroundtime = 0;
        application.readpage_begintime_background = 0;
        application.pagebackgroundtime = 0;
        application.page_begintime_background = 0;

        // A still-showing exit popup is refreshed with updateFragmentNum when the screen returns.
        if (exitAppPopUp != null && exitAppPopUp.isShowing()) {
            exitAppPopUp.updateFragmentNum();
        }

        //用户阅读时长小部件需要刷新
        if (application.userreadtimewidgetinforefresh) {
            // The read-time widget data is refetched only when the application flagged it, and the
            // flag is cleared even when there is no loader.
            if (mPageLoader != null) {
                mPageLoader.getuserreadtimewidgetinfo();
            }
            application.userreadtimewidgetinforefresh = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the acquire in onResume; the reading position is saved before the elapsed
        // time is counted.
        mWakeLock.release();
        mPageLoader.saveRecord();
        // Each session's addition is capped at 3 minutes. For example, a 5-minute session adds
        // 180 seconds.
        long timeinterval = (System.currentTimeMillis() - beginreadtime) / 1000;
        if (timeinterval <= 3 * 60) {
            readtime += timeinterval;
        } else {
            readtime += 3 * 60;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Reporting waits until at least 60 seconds have built up; readtime is cleared right after
        // the request starts, not after it succeeds.
        if (readtime >= 1 * 60) {
            UserReportReadTime();
            readtime = 0L;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The observer and the receiver are both removed before the book closes and mPageLoader is
        // cleared, and EventBus is unregistered last.
        unregisterBrightObserver();
        unregisterReceiver(mReceiver);
        //关闭书籍
        mPageLoader.closeBook();
        mPageLoader = null;
        if (thridad != null) {
            thridad.destroy();
        }
        if (this.readBanner != null) {
            readBanner.ondestroy();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request and result code pair is handled; the returned chapterid extra is
        // opened through loadchapterinfochapterlist when it is not empty.
        if (requestCode == 1000 && resultCode == 1001) {
            //从目录中回来需要进行刷新
            String chapterid = data.getStringExtra("chapterid");
            if (StringUtility.isNotNull(chapterid)) {
                loadchapterinfochapterlist(chapterid);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent the) {
        // Volume keys turn pages only when the setting is on, and the loader's result tells the
        // system whether the key was used; otherwise they fall through to the default handling.
        boolean isVolumeTurnPage = ReadSettingManager.getInstance().isVolumeTurnPage();
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (isVolumeTurnPage) {
                    return mPageLoader.skipToPrePage();
                }
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (isVolumeTurnPage) {
                    return mPageLoader.skipToNextPage();
                }
                break;
            case KeyEvent.KEYCODE_BACK:
                // Back first closes an open footAdPopUp or videoUnlockPopUp, in that order, and
                // consumes the key.
                if (this.mPageLoader.footAdPopUp != null && this.mPageLoader.footAdPopUp.isShowing()) {
                    this.mPageLoader.footAdPopUp.HideCurrentPopup();
                    return true;
                } else if (this.mPageLoader.videoUnlockPopUp != null && this.mPageLoader.videoUnlockPopUp.isShowing()) {
                    this.mPageLoader.videoUnlockPopUp.HideCurrentPopup();
                    return true;
                } else {
                    // Otherwise readexitluckmode decides whether back shows the exit popup before
                    // leaving: missing or "0" leaves at once, "-1" shows it at most once per
                    // calendar date, "-2" on every press, and a positive number at most once per
                    // that many seconds. Every popup mode also needs a positive luck ticket count
                    // and AppUtility.canshowad; other numeric values leave normally.
                    if (this.application.plusData != null && this.application.plusData.getAdinfo() != null && StringUtility.isNotNull(this.application.plusData.getAdinfo().getReadexitluckmode())) {
                        if (this.application.plusData.getAdinfo().getReadexitluckmode().equalsIgnoreCase("0")) {
                            return super.onKeyDown(keyCode, the);
                        } else if (this.application.plusData.getAdinfo().getReadexitluckmode().equalsIgnoreCase("-1")) {
                            if (this.application.plusData.getLuck() != null && StringUtility.isNotNull(this.application.plusData.getLuck().getLuckvideoticket()) && Integer.parseInt(this.application.plusData.getLuck().getLuckvideoticket()) > 0) {
                                if (AppUtility.canshowad(this)) {
                                    // The stored date is compared with today's date, and today's
                                    // date is saved when the popup shows, so a second back press
                                    // on the same day exits.
                                    String showdate = LocalData.getInstance(this).getReadExitLuckShowDate();
                                    if (showdate.equalsIgnoreCase(DateUtility.getCurrentDate())) {
                                        return super.onKeyDown(keyCode, the);
                                    } else {
                                        exitAppPopUp = new ExitAppPopUp(this, callback);
                                        exitAppPopUp.ShowPopupFromCenter(this);
                                        LocalData.getInstance(this).setReadExitLuckShowDate(DateUtility.getCurrentDate());
                                        return true;
                                    }
                                } else {
                                    return super.onKeyDown(keyCode, the);
                                }
                            } else {
                                return super.onKeyDown(keyCode, the);
                            }
                        } else if (this.application.plusData.getAdinfo().getReadexitluckmode().equalsIgnoreCase("-2")) {
                            if (this.application.plusData.getLuck() != null && StringUtility.isNotNull(this.application.plusData.getLuck().getLuckvideoticket()) && Integer.parseInt(this.application.plusData.getLuck().getLuckvideoticket()) > 0) {
                                if (AppUtility.canshowad(this)) {
                                    exitAppPopUp = new ExitAppPopUp(this, callback);
                                    exitAppPopUp.ShowPopupFromCenter(this);
                                    return true;
                                } else {
                                    return super.onKeyDown(keyCode, the);
                                }
                            } else {
                                return super.onKeyDown(keyCode, the);
                            }
                        } else {
                            if (Integer.parseInt(this.application.plusData.getAdinfo().getReadexitluckmode()) > 0) {
                                if (this.application.plusData.getLuck() != null && StringUtility.isNotNull(this.application.plusData.getLuck().getLuckvideoticket()) && Integer.parseInt(this.application.plusData.getLuck().getLuckvideoticket()) > 0) {
                                    if (AppUtility.canshowad(this)) {
                                        // Interval since the last showing in whole seconds: with
                                        // mode 600, a last showing 300 seconds ago lets back exit,
                                        // while 700 seconds ago shows the popup and records the
                                        // current time in the application.
                                        long lastshowtime = this.application.readexitlucktodayshowtime / 1000;
                                        long currentseconds = System.currentTimeMillis() / 1000;
                                        long timeinterval = currentseconds - lastshowtime;
                                        if (timeinterval > Integer.parseInt(this.application.plusData.getAdinfo().getReadexitluckmode())) {
                                            exitAppPopUp = new ExitAppPopUp(this, callback);
                                            exitAppPopUp.ShowPopupFromCenter(this);
                                            this.application.readexitlucktodayshowtime = System.currentTimeMillis();
                                            return true;
                                        } else {
                                            return super.onKeyDown(keyCode, the);
                                        }
                                    } else {
                                        return super.onKeyDown(keyCode, the);
                                    }
                                } else {
                                    return super.onKeyDown(keyCode, the);
                                }
                            } else {
                                return super.onKeyDown(keyCode, the);
                            }
                        }
                    } else {
                        return super.onKeyDown(keyCode, the);
                    }
                }
            default:
                break;
        }
        return super.onKeyDown(keyCode, the);
    }

    //亮度调节监听
    private ContentObserver mBrightObserver = new ContentObserver(new Handler()) {

        // Created with a Handler on the thread that builds the activity, so callbacks run there.
        // The one-argument callback forwards with a null URI, which matches none of the specific
        // branches below.
        @Override
        public void onChange(boolean selfChange) {
            this.onChange(selfChange, null);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange);
            // Changes made by this observer itself, or arriving while the dialog is not set to
            // follow the system, are ignored. In manual mode a new system level is copied to the
            // window; in auto mode a change to the adjustment setting restores the default
            // brightness; a mode change is only logged.
            if (!selfChange && mSettingDialog.isBrightFollowSystem()) {
                if (BRIGHTNESS_MODE_URI.equals(uri)) {
                    Log.d(TAG, "亮度模式改变");
                } else if (BRIGHTNESS_URI.equals(uri) && !BrightnessUtils.isAutoBrightness(ReadActivity.this)) {
                    Log.d(TAG, "亮度模式为手动模式 值改变");
                    BrightnessUtils.setBrightness(ReadActivity.this, BrightnessUtils.getScreenBrightness(ReadActivity.this));
                } else if (BRIGHTNESS_ADJ_URI.equals(uri) && BrightnessUtils.isAutoBrightness(ReadActivity.this)) {
                    Log.d(TAG, "亮度模式为自动模式 值改变");
                    BrightnessUtils.setDefaultBrightness(ReadActivity.this);
                } else {
                    Log.d(TAG, "亮度调整 其他");
                }
            }
        }
    };

    private void registerBrightObserver() {
        try {
            if (mBrightObserver != null) {
                // isRegistered makes repeated calls no-ops; unregistering before registering
                // clears any earlier registration of the same observer.
                if (isRegistered) {
                    return;
                }
                final ContentResolver cr = getContentResolver();
                cr.unregisterContentObserver(mBrightObserver);
                // Each URI is watched without descendants; a failure anywhere is caught and
                // logged, leaving isRegistered false.
                cr.registerContentObserver(BRIGHTNESS_MODE_URI, false,
                        mBrightObserver);
                cr.registerContentObserver(BRIGHTNESS_URI, false,
                        mBrightObserver);
                cr.registerContentObserver(BRIGHTNESS_ADJ_URI, false,
                        mBrightObserver);
                isRegistered = true;
            }
        } catch (Throwable t) {
            LogUtility.e(TAG, "register mBrightObserver error! " + t);
        }
    }

    /**
     * Removes the observer from all three URIs in one call, and only when it is marked registered.
     */
    private void unregisterBrightObserver() {
        try {
            if (mBrightObserver != null) {
                if (!isRegistered) {
                    return;
                }
                final ContentResolver cr = getContentResolver();
                cr.unregisterContentObserver(mBrightObserver);
                isRegistered = false;
            }
        } catch (Throwable t) {
            LogUtility.e(TAG, "unregister BrightnessObserver error! " + t);
        }
    }

    //广播接收者，接收电池和时间变化的广播
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        // Dispatches on the actions registered in dealAfterInitView; the custom actions are
        // compared ignoring case.
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
                // The battery level comes from the level extra, 0 when absent; the time tick,
                // which the system sends each minute, refreshes the loader's clock.
                int level = intent.getIntExtra("level", 0);
                mPageLoader.updateBattery(level);
            } else if (intent.getAction().equals(Intent.ACTION_TIME_TICK)) {
                mPageLoader.updateTime();
            } else if (intent.getAction().equalsIgnoreCase("android.intent.action.read.gift")) {
                // Stores action "8" before starting the video ad through HandleOp, so a later
                // ReportAction without a new code sends 8.
                actiontype = "8";
                helper.HandleOp(new BookShelfTopRecom("tovideoad", "actiontype=" + actiontype));
            } else if (intent.getAction().equalsIgnoreCase("android.intent.action.readview.updateui")) {
                // Redraws the current page, refreshes the banner and resets its bottom margin to
                // 0, its fully shown position. ReportAction's branch for action 14 sends this same
                // broadcast.
                mPvPage.drawCurPage(false);
                if (readBanner != null) {
                    readBanner.UpdateBanner();
                    ViewGroup.LayoutParams lp = readBanner.getLayoutParams();
                    FrameLayout.LayoutParams frameparams = (FrameLayout.LayoutParams) lp;
                    frameparams.bottomMargin = 0;
                    readBanner.setLayoutParams(frameparams);
                }
            } else if (intent.getAction().equalsIgnoreCase("android.intent.action.updatebookgiftinfo.readview.updateui")) {
                mPageLoader.getbookgiftinfo();
            } else if (intent.getAction().equalsIgnoreCase("android.intent.action.readchapter.received")) {
                // Switches to another book: the book info is reread, bookid keeps its old value if
                // the new id is empty, and the chapter resets to "0" unless a last-read chapter
                // exists; then a new loader and settings dialog are built and initData opens the
                // chapter.
                bookinfo = application.getToopenbookinfo();
                if (StringUtility.isNotNull(bookinfo.getBookID())) {
                    bookid = bookinfo.getBookID();
                }
                mChapterid = "0";
                if (StringUtility.isNotNull(bookinfo.getLastReadChapterID())) {
                    mChapterid = bookinfo.getLastReadChapterID();
                }
                mPageLoader = mPvPage.getPageLoader(bookinfo, callback);
                mSettingDialog = new ReadSettingDialog(ReadActivity.this, mPageLoader);
                initData();
            } else if (intent.getAction().equalsIgnoreCase("android.intent.action.hwnativefeedadclose.received")) {
                // On this close action the loader shows its default full image and the general
                // ad-free payment screen opens without a book id.
                if (mPageLoader != null) {
                    mPageLoader.showdefaultfullimage();
                }
                iv_shadow.setVisibility(View.GONE);
                helper.ShowUserPay("payscene=adfree");
            } else if (intent.getAction().equalsIgnoreCase("android.intent.action.feedadremove10.received")) {
                // Starts the video ad with action 14 in the parameter only; the actiontype field
                // keeps its value.
                helper.HandleOp(new BookShelfTopRecom("tovideoad", "actiontype=14"));
            }
        }
    };

    //用户时长阅读上报
    private void UserReportReadTime() {
        // The query is built here, so clearing readtime right after this call in onStop does not
        // change the sent value. The response is ignored.
        String param = "bookid=" + bookid + "&readtime=" + readtime;
        Boolean isneedauth = true;
        String encstring = "";
        encstring = SignUtility.GetRequestParams(this, isneedauth, "userreportreadtime", param);
        String requesturl = AppUtility.getcommonRequestUrl(this, "book", isneedauth, encstring);
        new AsyncTask<Object, Object, Object>() {
            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);
            }

            @Override
            protected Object doInBackground(Object... objects) {
                String result = NetUtility.request_get(requesturl);
                return result;
            }
        }.execute();
    }

    private void ReportAction() {
        // Nothing is sent when actiontype is empty. The result handler reads the actiontype field
        // again when the response arrives, so a code set in between decides the branch.
        if (StringUtility.isNullOrEmpty(actiontype)) return;
        String param = "actiontype=" + actiontype;
        String encstring = SignUtility.GetRequestParams(this, true, "reportaction", param);
        String requesturl = AppUtility.getcommonRequestUrl(this, "user", true, encstring);
        new AsyncTask<Object, Object, String>() {
            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                if (s != null) {
                    try {
                        com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSONObject.parseObject(s);
                        String code = json.getString("code");
                        String data = json.getString("data");
                        String message = json.getString("message");
                        // Only code "0" counts as success; any other code shows the server message
                        // as a toast. Each success also flags two other screens for refresh.
                        if (code.equalsIgnoreCase("0")) {
                            // Actions 7, 8 and 15 reset the read-chapter counter and the bar to 0,
                            // restore the ten-chapter text and open the award screen, passing the
                            // parsed info when present.
                            if (actiontype.equalsIgnoreCase("7") || actiontype.equalsIgnoreCase("8") || actiontype.equalsIgnoreCase("15")) {
                                mReadProgress.setProgress(0);
                                application.setReadChaptersForLight(0);
                                mReadProgress_text.setText("读10章领金币");
                                Intent intent = new Intent(ReadActivity.this, LightClickAwardActivity.class);
                                ReportActionInfo reportactioninfo = com.alibaba.fastjson.JSONObject.parseObject(data, ReportActionInfo.class);
                                if (reportactioninfo != null) {
                                    intent.putExtra("info", reportactioninfo);
                                }
                                startActivity(intent);
                            } else if (actiontype.equalsIgnoreCase("14")) {
                                com.alibaba.fastjson.JSONObject dataobj = com.alibaba.fastjson.JSONObject.parseObject(data);
                                String adfreetimetext = dataobj.getString("adfreetime");
                                String adfreeminute = dataobj.getString("adfreeminute");
                                LocalData.getInstance(ReadActivity.this).setFreeAdTime(adfreetimetext);
                                sendBroadcast(new Intent("android.intent.action.readview.updateui"));
                                Intent intent = new Intent(ReadActivity.this, ReportResultActivity.class);
                                intent.putExtra("code", Integer.parseInt(code));
                                intent.putExtra("message", message);
                                intent.putExtra("title", "免广时长+" + adfreeminute + "分钟");
                                startActivity(intent);
                            } else if (actiontype.equalsIgnoreCase("13")) {
                                Intent intent = new Intent(ReadActivity.this, LightClickAwardActivity.class);
                                ReportActionInfo reportactioninfo = com.alibaba.fastjson.JSONObject.parseObject(data, ReportActionInfo.class);
                                if (reportactioninfo != null) {
                                    intent.putExtra("info", reportactioninfo);
                                }
                                startActivity(intent);
                            }
                            application.setFulineedrefresh(true);
                            application.setUsercenterneedrefresh(true);
                        } else {
                            CustomToAst.ShowToast(ReadActivity.this, message);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            protected String doInBackground(Object... objects) {
                String result = NetUtility.request_get(requesturl);
                return result;
            }
        }.execute();
    }

    /**
     * Refreshes the banner when it is not loading, or regardless when AdCenter says the reading
     * banner needs an update.
     */
    private void bottomBannerFeedUpdate() {
        if (readBanner != null) {
            if (readBanner.bannerloading == false || AdCenter.getInstance().checkreadbannerneedupdate()) {
                readBanner.UpdateBanner();
            }
        }
    }

    /**
     * Called for each opened chapter so the banner gets its ad-free value; errors are only
     * printed.
     */
    private void loadbannerAd() {
        try {
            readBanner.BannerShow(this, helper, bookinfo.getBookID(), adfree, DisplayUtility.getScreenRealWidth(this), bannerHeight);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared message hub: the helper, ad, payment and page loader objects built with this Handler
     * post here. It is created with the activity on the main thread, so every case runs there and
     * can touch views.
     */
    private Handler callback = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10000010: //支付
                    if (msg.obj != null) {
                        // The payment payload is either a query string such as
                        // paytype=3001&paymoney=30, which sets all four fields with defaults for
                        // missing keys, or a bare pay type number.
                        if (String.valueOf(msg.obj).contains("&")) {
                            HashMap<String, String> params = AppUtility.GetPara(String.valueOf(msg.obj), "&");
                            paytype = Integer.parseInt(AppUtility.GetParaValue(params, "paytype", "3002"));
                            paymoney = Integer.parseInt(AppUtility.GetParaValue(params, "paymoney", "0"));
                            specialpaytype = Integer.parseInt(AppUtility.GetParaValue(params, "specialpaytype", "0"));
                            pluspara = AppUtility.GetParaValue(params, "pluspara", "");
                        } else {
                            paytype = Integer.parseInt(String.valueOf(msg.obj));
                        }
                        // Pay types 3001 and 3002 each require a specific app package to be
                        // installed; if it is absent a toast explains and no payment starts.
                        if (paytype == 3001) {
                            if (AppUtility.getApkInfoByPackageName(ReadActivity.this, "com.eg.android.AlipayGphone") == null) {
                                CustomToAst.ShowToast(ReadActivity.this, "您尚未安装支付宝，请选择其它支付方式。");
                                return;
                            }
                        } else if (paytype == 3002) {
                            if (AppUtility.getApkInfoByPackageName(ReadActivity.this, "com.tencent.mm") == null) {
                                CustomToAst.ShowToast(ReadActivity.this, "您尚未安装微信，请选择其它支付方式。");
                                return;
                            }
                        }

                        // bookid is parsed as an int here, so payment requires a numeric book id.
                        paytool.UserPay(paytype, paymoney, specialpaytype, Integer.parseInt(bookid), pluspara);
                    }
                    break;
                case 10000002://视频结束
                    if (msg.obj != null) {
                        // The report is deferred: the code from the message is kept and isvidoeend
                        // makes onResume send it.
                        actiontype = (String) msg.obj;
                    }
                    isvidoeend = true;
                    break;
                case 10000033:
                    // Stores action 15 and starts the video ad, so a report with this code resets
                    // the read-chapter counter.
                    actiontype = "15";
                    helper.HandleOp(new BookShelfTopRecom("tovideoad", "actiontype=" + actiontype));
                    break;
                case 10000036://章节读完全屏插屏展示完成,更新上次插屏广告时间
                    mPageLoader.setLastChapterInterstitialShowTime();
                    break;
                case 10000054: //更新上次章节开屏广告时间
                    mPageLoader.setLastChapterSplashShowTime();
                    break;
                // These three codes show the loader's own full image when a loader exists.
                case 10000038:
                case 10000040:
                case 10000057:
                    if (mPageLoader != null) {
                        mPageLoader.showownfullimage();
                    }
                    break;
                case 10000039:
                case 10000055:
                case 10000056:
                    // These three codes close the full-screen ad; with no loader the handler
                    // returns without doing anything.
                    if (mPageLoader == null) return;
                    mPageLoader.closeFullScreenAd();
                    break;
                case 10000031:
                    bottomBannerFeedUpdate();
                    break;
                case 10000058:
                    mPageLoader.showownfullimage();
                    break;
                // Shows the default full image, hides the shadow and opens the ad-free payment
                // screen for this book.
                case 10000041:
                    if (mPageLoader != null) {
                        mPageLoader.showdefaultfullimage();
                    }
                    iv_shadow.setVisibility(View.GONE);
                    helper.ShowUserPay("payscene=adfree&bookid=" + bookinfo.getBookID());
                    break;
                // Same payment screen but without a book id, matching the native-ad close
                // broadcast.
                case 10000046:
                    iv_shadow.setVisibility(View.GONE);
                    helper.ShowUserPay("payscene=adfree");
                    break;
                case 10000052:
                    application.setNextpageactioninfo(null);//清零
                    break;
                case 10000060: //获取到读书奖励信息
                    // The reading reward info is shown only when the message object and the loader
                    // both exist.
                    if (msg.obj != null) {
                        UserReadTimeWidgetInfo userreadtimewidgetinfo = (UserReadTimeWidgetInfo) msg.obj;
                        if (mPageLoader != null) {
                            if (userreadtimewidgetinfo != null) {
                                mPageLoader.showtodayreadgift(userreadtimewidgetinfo);
                            }
                        }
                    }
                    break;
                case 10000059:
                    helper.OpenHotSplash();
                    break;
                case 10000029:
                    // Receives the chapter's page count and updates the reward progress like
                    // HandlePageData, but without the last-page condition: with 4 chapters read
                    // the bar shows 4 and the text asks for 6 more.
                    if (msg.obj != null) {
                        int result = (int) msg.obj;
                        int sizeperprogress = chaptertotalprogress / result;
                        int currentpage = mPageLoader.getPagePos();
                        int readChapters = application.getReadChaptersForLight();
                        LogUtility.e(TAG, "readChapters:" + readChapters);
                        if (readChapters < 10) {
                            mReadProgress.setProgress(readChapters);
                            mReadProgress_text.setText("读" + (10 - readChapters) + "章领金币");
                        } else {
                            if (readChapters >= 10) {
                                mReadProgress.setProgress(10);
                                mReadProgress_text.setText("领金币");
                            }
                        }
                        LogUtility.e(TAG, "当前进度:" + mReadProgress.getProgress());
                    }
                    break;
            }
        }
    };

}
