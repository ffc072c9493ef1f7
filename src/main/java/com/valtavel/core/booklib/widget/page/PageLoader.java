/*
 * Splits chapter text into pages that fit the reading view, paints each page into a bitmap (header
 * tip, body text, progress, clock and battery) and decides when a page turn shows an ad page
 * instead of text. Three page lists hold the previous, current and next chapter. parsePrevChapter,
 * parseNextChapter and the cancel methods shift those lists as the reader crosses chapters,
 * chapterdata caches chapter bodies, and preLoadNextChapter paginates the next chapter through an
 * RxJava Single. The constructor reads settings and builds paints, prepareDisplay supplies the
 * view size and registers ad sizes, and open supplies the chapter; pagination waits until the
 * PageView reports it is prepared. prev and next are the turn entry points: they count turns,
 * insert an ad page on every fifth turn or at a chapter boundary, and otherwise step pages or
 * chapters. Results reach the host through numeric Handler messages and OnPageChangeListener
 * callbacks.
 */
package com.valtavel.core.booklib.widget.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.util.Size;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valtavel.core.R;
import com.valtavel.core.base.CommandHelper;
import com.valtavel.core.base.CustumApplication;
import com.valtavel.core.booklib.activity.read.ReadActivity;
import com.valtavel.core.booklib.ad.ADEnum;
import com.valtavel.core.booklib.ad.center.ADInfo;
import com.valtavel.core.booklib.ad.center.AdCenter;
import com.valtavel.core.booklib.ad.center.FullPageAD;
import com.valtavel.core.booklib.ad.config.GMAdManagerHolder;
import com.valtavel.core.booklib.adapter.ReadGiftListAdapter;
import com.valtavel.core.booklib.bean.BookGiftInfo;
import com.valtavel.core.booklib.bean.BookShelfTopRecom;
import com.valtavel.core.booklib.bean.FootAdInfo;
import com.valtavel.core.booklib.bean.TagBooksInfo;
import com.valtavel.core.booklib.bean.UserReadTimeWidgetInfo;
import com.valtavel.core.booklib.bean.ad.AdListInfo;
import com.valtavel.core.booklib.bean.ad.ReadTurnPageInfo;
import com.valtavel.core.booklib.bean.book.BookChapter;
import com.valtavel.core.booklib.bean.fuli.ReadGiftBean;
import com.valtavel.core.booklib.popup.FootAdPopUp;
import com.valtavel.core.booklib.popup.RecommendBookPopUp;
import com.valtavel.core.booklib.popup.VideoUnlockPopUp;
import com.valtavel.core.booklib.service.ADCenterService;
import com.valtavel.core.booklib.utility.ADUnionADUtility;
import com.valtavel.core.booklib.utility.AppUtility;
import com.valtavel.core.booklib.utility.CustomToAst;
import com.valtavel.core.booklib.utility.DisplayUtility;
import com.valtavel.core.booklib.utility.FastClickUtility;
import com.valtavel.core.booklib.utility.GlideUtils;
import com.valtavel.core.booklib.utility.IOUtils;
import com.valtavel.core.booklib.utility.LogUtility;
import com.valtavel.core.booklib.utility.NetUtility;
import com.valtavel.core.booklib.utility.RxUtils;
import com.valtavel.core.booklib.utility.SignUtility;
import com.valtavel.core.booklib.utility.StringUtility;
import com.valtavel.core.booklib.utility.ThirdAdUtility;
import com.valtavel.core.booklib.widget.videoview.ScalableType;
import com.valtavel.core.booklib.widget.videoview.ScalableVideoView;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.Disposable;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class PageLoader {
    /**
     * Log tag for the LogUtility calls made in prev, next and drawContent.
     */
    private static final String TAG = "com.valtavel.core.booklib.widget.page.PageLoader";

    /**
     * Host handler. Taps on ad views and several state changes are sent to it as numeric what
     * codes, and it is also handed to the helper, both ad utilities and the popups built here.
     */
    private Handler callback = null;

    /**
     * Chapters keyed by chapter ID. cachechapterdata adds entries, while loadPageList replaces the
     * whole map with a new one holding only the requested chapter and its two neighbours, so right
     * after a load it has at most three entries. Null until the first cache or load.
     */
    private Map<String, BookChapter> chapterdata = null;

    private CustumApplication application = null;

    /**
     * Names of the fallback blocks that fit the end-of-chapter blank area; cleared and refilled on
     * each drawEndTextAdPage call, after which one entry is picked at random.
     */
    private List<String> listad = new ArrayList<>();

    /**
     * Height of the display cutout from the application; added to the header and body baselines
     * and subtracted from mVisibleHeight.
     */
    private float notchHeight = 0;

    private LayoutInflater inflater = null;

    /**
     * Set by cleanlist and closeBook and exposed through isClose; nothing here sets it back to
     * false.
     */
    private boolean isClose;

    /**
     * Pulsing scale animation on the own-ad button; prev and next cancel it if it has started
     * before handling a turn.
     */
    private ScaleAnimation animation = null;

    /**
     * Context of the PageView. The constructor casts it to Activity and several methods cast it to
     * ReadActivity, so the view must live in such an activity.
     */
    public Context mContext;
    private PageView mPageView;

    /**
     * Full PageView size in pixels, set by prepareDisplay; all bitmap drawing and ad sizing is
     * measured against these two values.
     */
    private int mDisplayWidth;
    private int mDisplayHeight;
    /**
     * Page margins in pixels. initData converts the dp defaults, and setMargin overrides them.
     */
    private int mMarginWidth;
    private int mMarginHeight;


    /**
     * Load state of the current chapter. dealLoadPageList sets it from the page list, chapterError
     * forces STATUS_ERROR and canTurnPage turns an error back into STATUS_LOADING. Only
     * STATUS_FINISH draws body text and progress and allows ad page insertion.
     */
    protected int mStatus = STATUS_LOADING;

    /**
     * Status codes; drawContent maps each code other than STATUS_FINISH to a centred tip string.
     */
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_FINISH = 2;
    public static final int STATUS_ERROR = 3;
    public static final int STATUS_EMPTY = 4;
    public static final int STATUS_PARING = 5;
    public static final int STATUS_PARSE_ERROR = 6;
    public static final int STATUS_CATEGORY_EMPTY = 7;

    /**
     * Views of the end-of-chapter block; drawEndTextAdPage looks them up again each time it
     * inflates a new lastpageview.
     */
    private ImageView lastpage_picad = null;
    private LinearLayout lastpage_cardad = null;
    private LinearLayout lastpage_hongbaoad = null;
    private ImageView lastpage_hongbaoadheader = null;
    private LinearLayout lastpage_adcontainer = null;
    private LinearLayout lastpage_bottomtxtad = null;
    private TextView lastpage_bottomtxtadtext = null;
    private BookShelfTopRecom bottomtxtadrecom = null;
    private View lastpageview = null;
    /**
     * Blank-height budget below the last page's text. drawEndTextAdPage starts it at the free
     * height and subtracts each block it places, while endpageblankheight keeps the starting value
     * for the block height and the missing-ad report.
     */
    private int vailableblankheight = 0;
    private int endpageblankheight = 0;
    /**
     * Measured heights of the three fallback blocks (each including 30dp top padding) and of the
     * bottom text block; each is the threshold a block must fit within the budget.
     */
    private int picadneedHeight = 0;
    private int cradadneedHeight = 0;
    private int hongbaoadneedHeight = 0;
    private int bottomtxtadneedheight = 0;

    /**
     * Paragraph spacing in pixels, set equal to the font sizes; a paragraph end adds mTextPara −
     * mTextInterval more than a normal line gap, both in loadPages and in drawContent.
     */
    private int mTitlePara;
    private int mTextPara;

    /*配置参数*/

    private PageMode mPageMode;
    /**
     * Last chosen non-night style. setNightMode(false) reapplies it, and setPageStyle never
     * overwrites it with NIGHT.
     */
    private PageStyle mPageStyle;
    private boolean isNightMode;
    /**
     * Resolved colours of the active style, shared by every paint and the page background.
     */
    private int mBgColor;
    private int mTextColor;

    /*字体的属性*/

    private int mTextInterval;
    /**
     * Gap between title lines and between body lines in pixels; set from the screen width by
     * setUpTextParams or from the font size by setLineSpace.
     */
    private int mTitleInterval;
    /**
     * Font sizes in pixels; the title size is the body size plus EXTRA_TITLE_SIZE sp.
     */
    private int mTextSize;
    private int mTitleSize;
    /**
     * Left x of body lines, recomputed by drawContent so the text block is centred; a value of
     * zero falls back to mMarginWidth.
     */
    private float mMarginLeftRight = 0;



    /**
     * Defaults in dp (the two margins) and sp (tip size and extra title size); converted to pixels
     * where used.
     */
    private static final int DEFAULT_MARGIN_HEIGHT = 28;
    private static final int DEFAULT_MARGIN_WIDTH = 15;
    private static final int DEFAULT_TIP_SIZE = 12;
    private static final int EXTRA_TITLE_SIZE = 4;

    /**
     * Receives chapter, page and page-count changes and requests for neighbour chapters; every
     * call is skipped while it is null.
     */
    protected OnPageChangeListener mPageChangeListener;

    /*切换章节的时候是否打开新章节*/
    private boolean isChapterOpen;
    /**
     * True until openChapter first runs. open only calls openChapter while it is true, and
     * prepareDisplay only calls it once it is false, so a chapter given before the view is
     * prepared is opened when the size arrives.
     */
    private boolean isFirstOpen = true;
    /**
     * Chapter ID as a number. It is reported through onChapterChange and compared with
     * mLastChapterPos in pageCancel to tell which way a cancelled turn crossed chapters.
     */
    protected int mCurChapterId = 0;

    /**
     * Chapter ID that cancelNextChapter and cancelPreChapter swap with mCurChapterId; prepareBook
     * starts it equal to mCurChapterId.
     */
    private int mLastChapterPos = 0;

    private Paint mTipPaint;

    private Paint mTitlePaint;

    private TextPaint mTextPaint;

    private Paint mBgPaint;

    /**
     * 绘制电池的画笔
     */
    private Paint mBatteryPaint;

    /**
     * Battery percent from updateBattery; drawBackground fills level / 100 of the battery body.
     */
    private int mBatteryLevel;

    /**
     * Pages of the current chapter; null while the chapter content is not available.
     */
    private List<ChapterPage> mCurPageList;

    /**
     * Page lists kept for the chapters before and after the current one, so that crossing a
     * boundary can reuse them instead of paginating again; setTextSize and skipToChapter drop
     * them.
     */
    private List<ChapterPage> mPrePageList;

    private List<ChapterPage> mNextPageList;

    /**
     * Page now shown. mCancelPage holds the page to restore when the PageView cancels a turn.
     */
    private ChapterPage mCurPage;

    private ChapterPage mCancelPage;

    /**
     * Neighbour chapters last looked up by parsePrevChapter and parseNextChapter; they stay null
     * when not cached and are checked for purchase before a move.
     */
    private BookChapter mPreChapter = null;
    private BookChapter mCurrentChapter = null;
    private BookChapter mNextChapter = null;

    /**
     * Runs purchase checks, price requests and the in-app operations that ad views trigger.
     */
    private CommandHelper helper = null;

    /**
     * Height left for text after both margins, the banner and the notch; loadPages fills each page
     * until this budget runs out.
     */
    private int mVisibleHeight;

    /**
     * Width available to one line of text; breakText cuts lines to it.
     */
    private int mVisibleWidth;

    /**
     * Singleton holding the persisted reading settings; read in initData and written back by the
     * setters here.
     */
    private ReadSettingManager mSettingManager;

    /**
     * Ad loaders for two ad sources; both are built with the host activity and the callback
     * handler.
     */
    private ThirdAdUtility thirdAd = null;

    private ADUnionADUtility unionADUtility = null;

    /**
     * Turns since the last inserted ad page, starting at 1. Every fifth turn is a candidate for an
     * ad page, and it is reset to 1 whenever an ad page or a new chapter is shown.
     */
    private int turnpages = 1;
    /**
     * One-based position recorded on a fifth turn, or 0 after a chapter change. prev needs it
     * above 3, and next needs more than three pages after it, before inserting an ad page.
     */
    private int adpage = 0;
    /**
     * Page count of the current chapter, captured at the start of each turn.
     */
    private int pagesize = 0;
    /**
     * True while the page being drawn is a full ad page. drawPage sets it; it hides the progress
     * text and gates loadFullAdAfterTurnPageEnd and resetVideoPlayer.
     */
    public boolean isadpage = false;


    /**
     * Text drawn at the bottom centre. When empty, drawBackground fills it with a random tip from
     * getTipWord; the interstitial show methods set a countdown hint.
     */
    private String bottomcentertext = "";

    /**
     * Gift data fetched by getbookgiftinfo; its count is shown on the end-of-chapter gift button.
     */
    private BookGiftInfo bookGiftInfo = null;

    /**
     * True when the ad page is placed at the first or last page of the chapter; passed to AdCenter
     * to choose the ad kind.
     */
    private boolean ischapterendpage;

    protected TagBooksInfo bookinfo;
    /**
     * Bottom banner height, screen width × 150 / 600; on a 1080 px screen that is 270 px, which is
     * kept clear at the page bottom.
     */
    private int bannerHeight = 0;
    /**
     * Video view of the last own feed ad built by createOwnFullFeedView; resetVideoPlayer stops it
     * once the page is no longer an ad page.
     */
    public ScalableVideoView videoview = null;
    /**
     * Ad page content. drawFullAdPage inflates a fresh one for each ad page, and the show methods
     * fill it.
     */
    private View fullpageview = null;
    /**
     * Ad choice returned by AdCenter for the current ad page.
     */
    private FullPageAD fullPageAD = null;

    /**
     * Direction of the last turn (true for next) and whether a turn begun by prev or next is still
     * pending. closeFullScreenAd completes the turn only after the interstitial or splash show
     * methods set turnNextorPre back to false.
     */
    private boolean turnnext = true;
    private boolean turnNextorPre = false;

    /**
     * Baseline of the last body line drawn by drawContent, less one line gap. drawEndTextAdPage
     * measures free space from it and skips the block while it is 0.
     */
    private float contentheight = 0;

    /**
     * Deferred ad flags set by drawFullAdPage; loadFullAdAfterTurnPageEnd shows the first one that
     * is set once the turn has ended.
     */
    private boolean needshowinterstitialad = false;
    private boolean needshowsplashad = false;
    public boolean needshowownad = false;

    /**
     * Start and end of the current page view in milliseconds; setPageReadTime turns their
     * difference into seconds.
     */
    private long pagebeginreadtime = 0;
    private long pageendreadtime = 0;

    /**
     * Codes sent with reportreadaddata: page type 1 for chapter-edge ad pages and 0 otherwise, and
     * a data type from 0 to 6 by ad kind.
     */
    private int readadpagetype = 0;
    private int readaddatatype = 0;
    /**
     * Splash mode read from ad config in initData.
     */
    private String readadpagesplashmode = "0";

    /**
     * Needs a PageView whose context is an Activity and whose application context is a
     * CustumApplication, since both are cast. initData must run before initPaint because the
     * paints take the computed sizes, and initPaint's setNightMode already draws through
     * mPageView, so that field is assigned first. prepareBook then restores the last chapter ID
     * and getbookgiftinfo starts the gift request.
     */
    public PageLoader(PageView mPageView,TagBooksInfo bookinfo, Handler callback) {
        this.mPageView = mPageView;
        this.mContext = mPageView.getContext();
        this.bookinfo = bookinfo;
        this.callback = callback;
        this.helper = new CommandHelper(mContext, callback);
        this.thirdAd = new ThirdAdUtility((Activity) mContext, callback);
        this.unionADUtility = new ADUnionADUtility((Activity) mContext, callback);
        this.application = (CustumApplication) mContext.getApplicationContext();
        this.notchHeight = this.application.getNotchHeight();
        this.inflater = LayoutInflater.from(mContext);
        initData();
        initPaint();
        initPageView();
        prepareBook();
        getbookgiftinfo();
    }

    /**
     * Stamps the current time as the last full and half interstitial times; drawFullAdPage passes
     * both to AdCenter and into the ad report.
     */
    public void setLastChapterInterstitialShowTime() {
        lastchapterinterstitialshowtime = System.currentTimeMillis();
        lastchapterhalfinterstitialshowtime = System.currentTimeMillis();
    }

    /**
     * Stamps the current time as the last splash time passed to AdCenter and the report.
     */
    public void setLastChapterSplashShowTime() {
        lastchaptersplashshowtime = System.currentTimeMillis();
    }

    /**
     * Ad-free flag of the current chapter, or "0" when no chapter is set; fed to
     * AppUtility.canshowad.
     */
    private String getchapteradfree() {
        if (this.mCurrentChapter == null) return "0";
        return this.mCurrentChapter.getAdFree();
    }

    /**
     * Returns early until a page and a page list exist. When ads may show, it sends the 1-based
     * page, the chapter page count and the turn count to ADCenterService as an update, and stores
     * the same three numbers on the application.
     */
    public void updateadinfo() {
        if (mCurPage == null || mCurPageList == null) return;
        if (AppUtility.canshowad(mContext, getchapteradfree())) {
            // position is zero-based, so the third of ten pages is position 2 and is sent as page
            // 3.
            int page = mCurPage.position + 1;
            Intent adintent = new Intent(mContext, ADCenterService.class);
            adintent.putExtra("chapterpage", page);
            adintent.putExtra("actiontype", "update");
            adintent.putExtra("chaptertotalpage", mCurPageList.size());
            adintent.putExtra("turnpages", turnpages);
            ReadTurnPageInfo readturnpage = new ReadTurnPageInfo();
            readturnpage.currentchapterpage = page;
            readturnpage.chaptertotalpage = mCurPageList.size();
            readturnpage.turnpages = turnpages;
            if (this.application != null) {
                this.application.setReadturnpageinfo(readturnpage);
            }
            // The bottom banner type is only added when the host is a ReadActivity.
            if ((android.app.Activity) mContext instanceof ReadActivity) {
                adintent.putExtra("bannertype", ((ReadActivity) mContext).bottombannertype);
            }
            mContext.startService(adintent);
        }
    }

    /**
     * Computes the pixel size of every reading ad slot from the view height, the tip font and the
     * chapter-end layout, then registers the sizes with AdCenter and reloads the interstitial
     * modes from config. prepareDisplay calls it, and prev and next call it again when AdCenter's
     * map is empty. Any exception, such as a non-numeric mode, is printed and the remaining steps
     * are skipped.
     */
    public void initadinfo() {
        try {
            // Inflated here only when none exists yet; drawFullAdPage inflates a new one for each
            // ad page.
            if (this.fullpageview == null) {
                this.fullpageview = inflater.inflate(R.layout.part_customview_chapterend, null);
            }
            LinearLayout chapterend_txtad = (LinearLayout) this.fullpageview.findViewById(R.id.chapterend_txtad);
            ImageView chapterend_jrtj = (ImageView) this.fullpageview.findViewById(R.id.chapterend_jrtj);
            // measure(0, 0) is an unspecified measure, which yields the natural height of the text
            // strip and of the header image.
            chapterend_txtad.measure(0, 0);
            chapterend_jrtj.measure(0, 0);
            int jrtjheight = chapterend_jrtj.getMeasuredHeight();
            Paint.FontMetrics fm = mTipPaint.getFontMetrics();
            float TipHeight = (fm.bottom - fm.top);
            float marginHeight = DisplayUtility.dip2px(3);
            int txtadheight = chapterend_txtad.getMeasuredHeight();
            // Space reserved at the page bottom: 5dp, the notch height and 25dp.
            int pagebottom = DisplayUtility.dip2px(5) + (int) this.notchHeight + DisplayUtility.dip2px(25);
            // Full feed height is the view height minus a tip line plus 3dp at top and bottom, the
            // text strip and the page bottom. Its width follows a 1080:1920 ratio, so 1600 px high
            // gives 900 px wide.
            int Feedheight = this.mDisplayHeight - ((int) TipHeight + (int) marginHeight) * 2 - txtadheight - pagebottom;
            int Feedwidth = Feedheight * 1080 / 1920;
            // When that width is more than the screen width less 23dp on each side, the width is
            // capped there and the height recomputed at 1920:1080; on a 1080 px screen at 3x
            // density that is 942 wide and 1674 high.
            if (Float.valueOf(Feedwidth) > DisplayUtility.getScreenRealWidth(mContext) - DisplayUtility.dip2px(23) * 2) {
                Feedwidth = DisplayUtility.getScreenRealWidth(mContext) - DisplayUtility.dip2px(23) * 2;
                Feedheight = Feedwidth * 1920 / 1080;
            }
            int postHeight = DisplayUtility.dip2px(45);
            // Half feed starts as the screen width less 45dp, by the height left after also
            // removing the header image and 55dp.
            int halfFeedwidth = DisplayUtility.getScreenRealWidth(mContext) - postHeight;
            int halfFeedheight = this.mDisplayHeight - ((int) TipHeight + (int) marginHeight) * 2 - txtadheight - jrtjheight - DisplayUtility.dip2px(55) - pagebottom;
            // These two checks make the half feed a square on its smaller side: a width of 1035
            // and a height of 900 both become 900.
            if (halfFeedheight < halfFeedwidth) {
                halfFeedwidth = halfFeedheight;
            }
            if (halfFeedheight > halfFeedwidth) {
                halfFeedheight = halfFeedwidth;
            }
            // Inline feed heights are 550, 450 and 350 six-hundredths of the visible width; a 1020
            // px visible width gives 935, 765 and 595.
            int midfullfeedwidth = this.mVisibleWidth * 550 / 600;
            int halffullfeedwidth = this.mVisibleWidth * 450 / 600;
            int Smallfullfeedwidth = this.mVisibleWidth * 350 / 600;
            int bottombannerwidth = DisplayUtility.getScreenRealWidth(mContext);
            // Bottom banner spans the screen width, with a height of width × 150 / 600.
            int bottombannerheight = DisplayUtility.getScreenRealWidth(mContext) * 150 / 600;
            int fullpageheight = this.mDisplayHeight - ((int) TipHeight + (int) marginHeight) * 2 - pagebottom;
            // Banner and splash pages use the full height less the tips and the page bottom, with
            // a width at 1080:1920.
            int fullpagewidth = fullpageheight * 1080 / 1920;
            if (this.application.getPlusData() != null && this.application.getPlusData().getAdinfo() != null) {
                if (StringUtility.isNotNull(this.application.getPlusData().getAdinfo().getChapterinterstitialmode())) {
                    chapterinterstitialmode = Integer.parseInt(this.application.getPlusData().getAdinfo().getChapterinterstitialmode());
                }
                if (StringUtility.isNotNull(this.application.getPlusData().getAdinfo().getReadadpagehalfinterstitialmode())) {
                    readhalfinterstitialmode = Integer.parseInt(this.application.getPlusData().getAdinfo().getReadadpagehalfinterstitialmode());
                }
            }
            // Size takes width then height, so the inline slots are the full visible width by the
            // heights computed above.
            Size largefeedad = new Size(this.mVisibleWidth, midfullfeedwidth);
            Size midfeedad = new Size(this.mVisibleWidth, halffullfeedwidth);
            Size smallfeedad = new Size(this.mVisibleWidth, Smallfullfeedwidth);
            Size fullpageFeedsize = new Size(Feedwidth, Feedheight);
            Size fullpagehalfFeedsize = new Size(halfFeedwidth, halfFeedheight);
            Size fullpagebanner = new Size(bottombannerwidth, bottombannerheight);
            Size fullpagebannersize = new Size(fullpagewidth, fullpageheight);
            Size fullpagesplashsize = new Size(fullpagewidth, fullpageheight);
            AdCenter.getInstance().registeradsize(mContext, AdCenter.ADPlaceTypeEnum.readbottom, fullpagebanner);
            AdCenter.getInstance().registeradsize(mContext, AdCenter.ADPlaceTypeEnum.readfullfeed, fullpageFeedsize);
            AdCenter.getInstance().registeradsize(mContext, AdCenter.ADPlaceTypeEnum.readhalffeed, fullpagehalfFeedsize);
            AdCenter.getInstance().initadmap(mContext, largefeedad, midfeedad, smallfeedad, fullpageFeedsize, fullpagehalfFeedsize, fullpagebanner, fullpagebannersize, fullpagesplashsize);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Reads page mode and style, converts the default margins, and scales the stored text size
        // by screen width / 720: a stored 40 on a 1080 px screen becomes 60 px. The interstitial
        // and splash modes are read only when ad config is present.
        mSettingManager = ReadSettingManager.getInstance();
        /*获取配置参数*/
        mPageMode = mSettingManager.getPageMode();
        mPageStyle = mSettingManager.getPageStyle();
        //获取页面的宽高
        mMarginWidth = DisplayUtility.dip2px( DEFAULT_MARGIN_WIDTH);
        mMarginHeight = DisplayUtility.dip2px( DEFAULT_MARGIN_HEIGHT);

        float screenxz = DisplayUtility.getScreenWidth(mContext) / 720f;
        int lastsettextsize = mSettingManager.getTextSize();
        int setTextSize = (int) (lastsettextsize * screenxz);

        setUpTextParams(setTextSize);

        if (this.application.getPlusData() != null && application.getPlusData().getAdinfo() != null) {
            if (StringUtility.isNotNull(this.application.getPlusData().getAdinfo().getChapterinterstitialmode())) {
                chapterinterstitialmode = Integer.parseInt(this.application.getPlusData().getAdinfo().getChapterinterstitialmode());
            }
            if (StringUtility.isNotNull(this.application.getPlusData().getAdinfo().getReadadpagesplashmode())) {
                readadpagesplashmode = application.getPlusData().getAdinfo().getReadadpagesplashmode();
            }
        }
    }

    /**
     * Sets the body size, a title size 4sp larger, equal title and body line gaps chosen by the
     * stored space type, and paragraph spacing equal to each font size. Space type 0, 1 or 2 gives
     * 20, 25 or 35 / 720 of the screen width, which is 30, 37 or 52 px on a 1080 px screen; any
     * other type keeps the previous gaps.
     */
    private void setUpTextParams(int textSize) {
        //文字大小
        mTextSize = textSize;
        //间距
        mTitleSize = mTextSize + DisplayUtility.sp2px( EXTRA_TITLE_SIZE);
        if (mSettingManager.getSpaceType() == 0) {
            mTitleInterval = mTextInterval = (int) ((float) DisplayUtility.getScreenWidth(mContext) * 20 / 720f);
        } else if (mSettingManager.getSpaceType() == 1) {
            mTitleInterval = mTextInterval = (int) ((float) DisplayUtility.getScreenWidth(mContext) * 25 / 720f);
        } else if (mSettingManager.getSpaceType() == 2) {
            mTitleInterval = mTextInterval = (int) ((float) DisplayUtility.getScreenWidth(mContext) * 35 / 720f);
        }
        mTextPara = mTextSize;
        mTitlePara = mTitleSize;
    }

    /**
     * 初始化画笔
     */
    private void initPaint() {
        //绘制提示的画笔
        mTipPaint = new Paint();
        // The colour set here is replaced by the setNightMode call at the end, which applies the
        // resolved style colours to every paint.
        mTipPaint.setColor(mTextColor);
        mTipPaint.setTextAlign(Paint.Align.LEFT);
        mTipPaint.setTextSize(DisplayUtility.sp2px( DEFAULT_TIP_SIZE));
        mTipPaint.setAntiAlias(true);
        mTipPaint.setSubpixelText(true);
        //绘制页面内容的画笔
        mTextPaint = new TextPaint();
        mTextPaint.setColor(mTextColor);
        mTextPaint.setTextSize(mTextSize);
        mTextPaint.setAntiAlias(true);

        //绘制标题的画笔
        mTitlePaint = new TextPaint();
        mTitlePaint.setColor(mTextColor);
        mTitlePaint.setTextSize(mTitleSize);
        // FILL_AND_STROKE together with the bold typeface gives the title thicker glyphs than the
        // body.
        mTitlePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mTitlePaint.setTypeface(Typeface.DEFAULT_BOLD);
        mTitlePaint.setAntiAlias(true);

        //绘制背景的画笔
        mBgPaint = new Paint();
        mBgPaint.setColor(mBgColor);

        //初始化电池画笔
        mBatteryPaint = new Paint();
        // The battery colour comes from setNightMode: white at night and black otherwise.
        mBatteryPaint.setAntiAlias(true);
        mBatteryPaint.setDither(true);

        // Applies the saved night flag, which resolves the style colours onto all paints and
        // redraws the current page.
        setNightMode(mSettingManager.isNightMode());
    }

    /**
     * 初始化PageView
     */
    private void initPageView() {
        //配置参数
        mPageView.setPageMode(mPageMode);
        //设置当前颜色样式
        mPageView.setBgColor(mBgColor);
        // Same banner formula as initadinfo: screen width × 150 / 600.
        int bannerHeight = DisplayUtility.getScreenRealWidth(mContext) * 150 / 600;
        this.bannerHeight = bannerHeight;
    }

    /**
     * 跳转到上一章
     *
     * @return
     */
    public boolean skipPreChapter() {
        // Moves to the first page of the previous chapter. When the previous chapter must be
        // bought, its price is requested and false is returned without drawing; when it could not
        // be paginated, a blank ChapterPage is set.
        if (!hasPrevChapter()) {
            return false;
        }
        if (parsePrevChapter()) {
            mCurPage = getCurPage(0);
        } else {
            mCurPage = new ChapterPage();
        }
        // Purchase is checked after parsing because parsePrevChapter leaves mPreChapter set even
        // when it refuses to move.
        if (mPreChapter != null && helper.isNeedBuy(mPreChapter)) {
            helper.getbookpriceinfo(this.bookinfo.getBookID(), mPreChapter.getChapterID());
            return false;
        }
        mPageView.drawCurPage(false);
        return true;
    }

    /**
     * 跳转到下一章
     *
     * @return
     */
    public boolean skipNextChapter() {
        // Same steps as skipPreChapter for the following chapter; if that chapter cannot be
        // paginated, the reader is put on the last page of the current list.
        if (!hasNextChapter()) {
            return false;
        }
        if (parseNextChapter()) {
            mCurPage = getCurPage(0);
        } else {
            mCurPage = mCurPageList.get(mCurPageList.size() - 1);
        }
        if (mNextChapter != null && helper.isNeedBuy(mNextChapter)) {
            helper.getbookpriceinfo(this.bookinfo.getBookID(), mNextChapter.getChapterID());
            return false;
        }
        mPageView.drawCurPage(false);
        return true;
    }

    public void skipToChapter(BookChapter bookChapter) {
        // A chapter that must be bought only triggers a price request; no state changes.
        if (helper.isNeedBuy(bookChapter)) {
            helper.getbookpriceinfo(this.bookinfo.getBookID(), bookChapter.getChapterID());
            return;
        }
        mCurrentChapter = bookChapter;
        // The chapter ID must be numeric, since parseInt throws otherwise.
        mCurChapterId = Integer.parseInt(bookChapter.getChapterID());
        //恢复所有参数
        mPrePageList = null;
        //防止在装载的时候,还是装载上一个章节
        if (mPreLoadDisp != null) {
            // Disposing the preload keeps a late result for the old neighbour from landing in
            // mNextPageList.
            mPreLoadDisp.dispose();
        }
        mNextPageList = null;
        //将当前章目录，设为加载状态
        openChapter();
    }

    /**
     * 跳转到指定的页面
     *
     * @return
     */
    public boolean skipToPage(int pos) {
        // pos must lie within the current list; pos equal to its size makes getCurPage return
        // null.
        mCurPage = getCurPage(pos);
        mPageView.drawCurPage(false);
        return true;
    }

    /**
     * 滑动到上一页
     *
     * @return
     */
    public boolean skipToPrePage() {
        // Starts the PageView's own previous-page turn and passes its result through.
        return mPageView.autoPrevPage();
    }

    /**
     * 滑动到下一页
     *
     * @return
     */
    public boolean skipToNextPage() {
        // Starts the PageView's own next-page turn and passes its result through.
        return mPageView.autoNextPage();
    }

    /**
     * 更新时间
     */
    public void updateTime() {
        // The clock is repainted only while no turn animation is running.
        if (!mPageView.isRunning()) {
            mPageView.UpdateCurPage(true);
        }
    }


    /**
     * 更新电池量
     *
     * @param level
     */
    public void updateBattery(int level) {
        // Stores the level and repaints only while no turn animation is running.
        mBatteryLevel = level;
        if (!mPageView.isRunning()) {
            mPageView.UpdateCurPage(true);
        }
    }

    /**
     * 更新提示字体的大小
     *
     * @param size
     */
    public void setTipTextSize(int size) {
        // Size is in pixels as given; the page is redrawn at once.
        mTipPaint.setTextSize(size);
        mPageView.drawCurPage(false);
    }

    /**
     * 设置文字相关参数
     *
     * @param textSize
     */
    public void setTextSize(int textSize) {
        // The size is stored and saved unscaled, while the body and title paints get it times
        // screen width / 720 (60 becomes 90 on a 1080 px screen). The neighbour lists are dropped
        // because their pages were cut for the old size.
        setUpTextParams(textSize);
        mTextPaint.setTextSize((int) ((float) mTextSize * DisplayUtility.getScreenWidth(mContext) / 720f));
        mTitlePaint.setTextSize((int) ((float) mTitleSize * DisplayUtility.getScreenWidth(mContext) / 720f));
        mSettingManager.setTextSize(mTextSize);
        mPrePageList = null;
        mNextPageList = null;
        // With a loaded chapter it is paginated again and the reader keeps the same page index,
        // clamped to the new last page: index 12 with only 10 pages becomes 9.
        if (mStatus == STATUS_FINISH) {
            dealLoadPageList(mCurrentChapter.getChapterID());
            if (mCurPage.position >= mCurPageList.size()) {
                mCurPage.position = mCurPageList.size() - 1;
            }
            mCurPage = mCurPageList.get(mCurPage.position);
        }
        mPageView.drawCurPage(false);
    }

    /**
     * 设置页面行间距模样
     *
     * @param type
     */
    public void setLineSpace(int type) {
        // Gaps become a third, a half or all of each font size; body size 60 gives 20, 30 or 60
        // px, and any other type keeps the current gaps.
        if (type == 0) {
            mTextInterval = mTextSize / 3;
            mTitleInterval = mTitleSize / 3;
        } else if (type == 1) {
            mTextInterval = mTextSize / 2;
            mTitleInterval = mTitleSize / 2;
        } else if (type == 2) {
            mTextInterval = mTextSize / 1;
            mTitleInterval = mTitleSize / 1;
        }
        mTextPara = mTextSize;
        mTitlePara = mTitleSize;
        // Paginates again with the same index clamping as setTextSize.
        if (mStatus == STATUS_FINISH) {
            dealLoadPageList(mCurrentChapter.getChapterID());
            if (mCurPage.position >= mCurPageList.size()) {
                mCurPage.position = mCurPageList.size() - 1;
            }
            mCurPage = mCurPageList.get(mCurPage.position);
        }
        mPageView.drawCurPage(false);
    }

    /**
     * 设置夜间模式
     *
     * @param isNight
     */
    public void setNightMode(boolean isNight) {
        // The flag is saved before the style is applied, so setPageStyle sees the new night state.
        mSettingManager.setNightMode(isNight);
        isNightMode = isNight;
        if (isNightMode) {
            mBatteryPaint.setColor(Color.WHITE);
            setPageStyle(PageStyle.NIGHT);
        } else {
            mBatteryPaint.setColor(Color.BLACK);
            setPageStyle(mPageStyle);
        }
    }

    /**
     * 设置文字样式
     *
     * @param pageStyle
     */
    public void setPageStyle(PageStyle pageStyle) {
        // A non-night style is always saved, but while night mode is on it is not applied, so it
        // takes effect when night mode ends.
        if (pageStyle != PageStyle.NIGHT) {
            mPageStyle = pageStyle;
            mSettingManager.setPageStyle(pageStyle);
        }
        if (isNightMode && pageStyle != PageStyle.NIGHT) {
            return;
        }
        // The style supplies colour resource IDs, which are resolved through the context.
        mTextColor = ContextCompat.getColor(mContext, pageStyle.getFontColor());
        mBgColor = ContextCompat.getColor(mContext, pageStyle.getBgColor());

        mTipPaint.setColor(mTextColor);
        mTitlePaint.setColor(mTextColor);
        mTextPaint.setColor(mTextColor);
        mBgPaint.setColor(mBgColor);

        mPageView.drawCurPage(false);
    }

    /**
     * 设置翻页的模式
     *
     * @param pageMode
     */
    public void setPageMode(PageMode pageMode) {
        // Saved to settings as well as applied to the view.
        mPageMode = pageMode;
        mPageView.setPageMode(mPageMode);
        mSettingManager.setPageMode(mPageMode);
        //重新绘制当前页
        mPageView.drawCurPage(false);
    }

    /**
     * Stores margins in pixels. mVisibleWidth and mVisibleHeight are recomputed only in
     * prepareDisplay, so pagination uses the new margins after the next size pass.
     */
    public void setMargin(int width, int height) {
        mMarginWidth = width;
        mMarginHeight = height;
        if (mPageMode == PageMode.SCROLL) {
            mPageView.setPageMode(PageMode.SCROLL);
        }
        mPageView.drawCurPage(false);
    }

    /**
     * 设置页面监听
     *
     * @param listener
     */
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        // Only one listener is kept; a new one replaces the old.
        mPageChangeListener = listener;
    }

    /**
     * 获取页面的状态
     */
    public int getPageStatus() {
        // One of the STATUS_ constants.
        return mStatus;
    }

    /**
     * 小说页面跳转的监听事件
     */
    public interface OnPageChangeListener {

        /**
         * 作用：章节切换的时候进行回调
         *
         * @param pos
         */
        void onChapterChange(int pos);

        /**
         * 作用：请求加载章节内容
         *
         */
        void requestNextChapter(String nextChapterId);

        /**
         * Asks the host to fetch the chapter before the current one; requestPreChapter only sends
         * IDs above 0.
         */
        void requestPreChapter(String preChapterId);

        /**
         * 作用：章节切换结束后调用
         *
         * @param pos
         */
        void onPageChange(int pos);

        /**
         * @param count 获取页面总数
         */
        void onPageCountChange(int count);

    }

    /**
     * 作用：获取当前的页码
     *
     * @return
     */
    public int getPagePos() {
        // Zero-based index of the shown page within its chapter.
        return mCurPage.position;
    }

    public BookChapter getCurrentChapter() {
        // May be null until open is called.
        return mCurrentChapter;
    }

    public int getMarginHeight() {
        // Top and bottom margin in pixels.
        return mMarginHeight;
    }

    public void saveRecord(){
        // Nothing is saved for a missing or "0" book ID or a chapter without an ID. Otherwise the
        // chapter ID, the page index (0 when no page is set) and the current date are written
        // through TagBooksInfo.Update.
        if (this.bookinfo == null || this.bookinfo.getBookID() == null) return;
        if (this.bookinfo.getBookID().equalsIgnoreCase("0")) return;
        if (this.mCurrentChapter == null) return;
        if (StringUtility.isNullOrEmpty(this.mCurrentChapter.getChapterID())) return;
        this.bookinfo.setLastReadChapterID(this.mCurrentChapter.getChapterID());
        if(this.mCurPage != null){
        this.bookinfo.setLastReadPostion(String.valueOf(this.mCurPage.position));
        }else {
            this.bookinfo.setLastReadPostion(String.valueOf(0));
        }
        this.bookinfo.setLastReadDate(new Date(System.currentTimeMillis()));
        TagBooksInfo.Update(this.bookinfo);
    }

    private void prepareBook() {
        // Resumes at the saved chapter ID, or 0 when none is saved; a saved ID must be numeric.
        if (StringUtility.isNotNull(this.bookinfo.getLastReadChapterID())) {
            mCurChapterId = Integer.parseInt(this.bookinfo.getLastReadChapterID());
        } else {
            mCurChapterId = 0;
        }
        mLastChapterPos = mCurChapterId;
    }


    public void open(BookChapter curbookchapter) {
        // Only the first call opens the chapter; later calls replace mCurrentChapter and refresh
        // the ad info.
        mCurrentChapter = curbookchapter;
        if (isFirstOpen) {
            openChapter();
        }
        updateadinfo();
    }


    /**
     * 打开当前章节
     */
    public void openChapter() {
        // Cleared even when the view is not ready yet, which lets prepareDisplay perform the open
        // later.
        isFirstOpen = false;
        if (!mPageView.isPrepare()) return;
        // The first successful open restores the saved page index clamped to the list, so a saved
        // 12 with 10 pages opens index 9. Later opens, such as from skipToChapter, start at index
        // 0. A chapter without content gets a blank page.
        if (parseCurChapter()) {
            if (!isChapterOpen) {
                //第一次打开
                int lastReadPosition = Integer.parseInt(this.bookinfo.getLastReadPostion());
                if (lastReadPosition >= mCurPageList.size()) {
                    lastReadPosition = mCurPageList.size() - 1;
                }
                mCurPage = getCurPage(lastReadPosition);
                mCancelPage = mCurPage;
                isChapterOpen = true;
            } else {
                mCurPage = getCurPage(0);
            }
        } else {
            mCurPage = new ChapterPage();
        }
        mPageView.drawCurPage(false);
        // Restarts the page timer and reports the chapter as read.
        pagebeginreadtime = System.currentTimeMillis();
        UserReportReadChapter();
    }

    public void chapterError() {
        // Redraws so drawContent shows the error tip.
        mStatus = STATUS_ERROR;
        mPageView.drawCurPage(false);
    }

    public void cleanlist() {
        // Stops any preload and empties the current and next lists, keeping mPageView.
        isClose = true;
        if (mPreLoadDisp != null) {
            mPreLoadDisp.dispose();
        }
        clearList(mCurPageList);
        clearList(mNextPageList);
        mCurPageList = null;
        mNextPageList = null;
        mCurPage = null;
    }

    public void closeBook() {
        // Afterwards mPageView is null, so no drawing or turning method may be called again.
        isClose = true;
        if (mPreLoadDisp != null) {
            mPreLoadDisp.dispose();
        }
        clearList(mCurPageList);
        clearList(mNextPageList);
        mCurPageList = null;
        mNextPageList = null;
        mPageView = null;
        mCurPage = null;
    }

    private void clearList(List<?> list) {
        // Null lists are skipped.
        if (list != null) {
            list.clear();
        }
    }

    public boolean isClose() {
        // True after cleanlist or closeBook.
        return isClose;
    }

    /**
     * Finds the chapter in chapterdata or through BookChapter's cache, rebuilds chapterdata around
     * it and paginates its content. Returns null when the chapter or its content is missing, which
     * dealLoadPageList treats as still loading; an exception returns the empty list, which becomes
     * STATUS_EMPTY.
     */
    private List<ChapterPage> loadPageList(String chapterid) {
        List<ChapterPage> pages = new ArrayList<>();
        try {
            BookChapter chapter = null;
            BookChapter chapterpre = null;
            BookChapter chapternext = null;
            if ( this.chapterdata != null && this.chapterdata.size() > 0 && this.chapterdata.containsKey(chapterid)) {
                chapter = this.chapterdata.get(chapterid);
            }
            if (chapter == null) {
                //拿到章节的实体类
                chapter = BookChapter.GetChapterInfoFromCache(mContext, this.bookinfo.getBookID(), chapterid);
            }
            // Neighbours are read from the old map before it is replaced, so they survive the
            // rebuild.
            if (chapter != null && this.chapterdata != null) {
                if ( this.chapterdata.containsKey(chapter.getPreChapterID())) {
                    chapterpre = this.chapterdata.get(chapter.getPreChapterID());
                }
                if ( this.chapterdata.containsKey(chapter.getNextChapterID())) {
                    chapternext = this.chapterdata.get(chapter.getNextChapterID());
                }
            }
            // New map: entries for any other chapters are dropped here.
            this.chapterdata = new HashMap<String, BookChapter>();
            if (chapter != null) {
                this.chapterdata.put(chapterid, chapter);
            }
            if (chapterpre != null) {
                this.chapterdata.put(chapter.getPreChapterID(), chapterpre);
            }
            if (chapternext != null) {
                this.chapterdata.put(chapter.getNextChapterID(), chapternext);
            }
            if (!hasChapterData(chapter)) {
                return null;
            }
            BufferedReader reader  = getChapterReader(chapter);
            //获取章节的文本流
            pages = loadPages(chapter,reader);
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return pages;
    }

    protected BufferedReader getChapterReader(BookChapter chapter) {
        // getBytes and InputStreamReader both use the platform default charset.
        ByteArrayInputStream bis = new ByteArrayInputStream(chapter.getChapterContent().getBytes());
        return new BufferedReader(new InputStreamReader(bis));
    }

    protected boolean hasChapterData(BookChapter chapter){
        // True only for a non-null chapter with non-empty content.
        return chapter!=null && !StringUtility.isNullOrEmpty(chapter.getChapterContent());
    }

    public void updateCurPage(int bannerHeight){
        // Redraws the shown page with another banner height; body text is drawn again only when
        // the banner height is positive, otherwise only the background layer changes.
        if(mPageView.getCurPage()!=null&& mPageView.getCurPage().getBackground()!=null) {
            Bitmap bitmap= Bitmap.createBitmap(((BitmapDrawable)mPageView.getCurPage().getBackground()).getBitmap());
            drawBackground(bitmap,false,bannerHeight);
            if(bannerHeight>0)drawContent(bitmap);
            mPageView.getCurPage().setBackground(new BitmapDrawable(bitmap));
            mPageView.invalidate();
        }
    }

    /**
     * With showads true the view is drawn as a text page and given a new end-page tag so the
     * chapter-end block can attach; with showads false it becomes an ad page with a new ad tag and
     * full ad content. updateOnly repaints only the bottom strip and adds no views, though
     * existing child views are still removed.
     */
    void drawPage(ReadViewGroup view, boolean updateOnly, boolean showads) {
        if(view.getBackground()!=null){
            // isadpage is set before drawing because drawBackground reads it to hide the progress
            // text.
            if (showads) {
                this.isadpage = false;
                this.bottomcentertext = "";
            } else {
                this.isadpage = true;
            }
            Bitmap bitmap= Bitmap.createBitmap(((BitmapDrawable)view.getBackground()).getBitmap());
            drawBackground(bitmap,updateOnly,bannerHeight);
            view.removeAllViews();
            if(!updateOnly){
                if (showads) {
                    drawContent(bitmap);
                    // Both PageView pages are marked as text pages, so the next turn's checks see
                    // no ad page.
                    mPageView.getNextPage().isadpage = false;
                    mPageView.getCurPage().isadpage = false;
                    ADEndPageTag adTag = new ADEndPageTag();
                    // A random 20-character string identifies this page; drawAdLastPage attaches
                    // the block only to the view whose tag matches.
                    adTag.ADEndPageUUID = AppUtility.generateString(20);
                    view.setADEndPageUUID(adTag);
                    drawEndTextAdPage(view);
                } else {
                    view.isadpage = true;
                    view.mMarginTop = 0;
                    view.lastPageHasCustomView = false;
                    ADPageTag adTag = new ADPageTag();
                    adTag.ADPageUUID = AppUtility.generateString(20);
                    view.setTag(adTag);
                    drawFullAdPage(view);
                }
            }
            view.setBackground(new BitmapDrawable(bitmap));
        }
        mPageView.invalidate();
    }

    /**
     * Builds the block under the text on a chapter's last page: a bottom text link first, then the
     * largest ready feed ad that fits, else one of three self-drawn blocks chosen at random, then
     * the gift button, each only while the remaining blank height allows. Ad pages, pages other
     * than the last, and pages whose content height is still 0 get no block.
     */
    public void drawEndTextAdPage(ReadViewGroup view) {
        this.bottomcentertext = "";
        // Any earlier block is dropped; a new one is inflated below.
        if (this.lastpageview != null) {
            this.lastpageview = null;
        }
        if (view.isadpage) return;
        if (mCurPage == null ||  mCurPageList == null || mCurPageList.size() == 0) {
            view.lastPageHasCustomView = false;
            return;
        }
        // Only the last page of the chapter gets the block.
        if (mCurPage.position != mCurPageList.size() - 1) {
            view.lastPageHasCustomView = false;
            return;
        }
        if (this.contentheight == 0) {
            view.lastPageHasCustomView = false;
            return;
        }
        listad.clear();
        this.lastpageview = inflater.inflate(R.layout.part_customview_lastpage, null);
        this.lastpage_givereward = (LinearLayout) this.lastpageview.findViewById(R.id.lastpage_givereward);
        this.lastpage_giftcnt = (TextView) this.lastpageview.findViewById(R.id.lastpage_giftcnt);
        this.lastpage_adcontainer = (LinearLayout) this.lastpageview.findViewById(R.id.lastpage_adcontainer);
        this.lastpage_picad = (ImageView) this.lastpageview.findViewById(R.id.lastpage_picad);
        this.lastpage_cardad = (LinearLayout) this.lastpageview.findViewById(R.id.lastpage_cardad);
        TextView card_ad_text = (TextView) this.lastpageview.findViewById(R.id.card_ad_text);
        this.lastpage_hongbaoad = (LinearLayout) this.lastpageview.findViewById(R.id.lastpage_hongbaoad);
        this.lastpage_hongbaoadheader = (ImageView) this.lastpageview.findViewById(R.id.lastpage_hongbaoadheader);
        TextView hongbao_text = (TextView) this.lastpageview.findViewById(R.id.hongbao_text);
        this.lastpage_bottomtxtad = (LinearLayout) this.lastpageview.findViewById(R.id.lastpage_bottomtxtad);
        this.lastpage_bottomtxtadtext = (TextView) this.lastpageview.findViewById(R.id.tv_bottomtxtad);
        // The labels differ between ad test mode and normal mode.
        if (this.application.GetIsADTestMode(mContext)) {
            card_ad_text.setText("看小视频广告·抽年卡会员");
            hongbao_text.setText("看视频广告翻倍领取");
        } else {
            card_ad_text.setText("看小视频·抽年卡会员");
            hongbao_text.setText("看视频翻倍领取");
        }
        // The view's end-page tag is copied onto the block so drawAdLastPage can match them.
        this.lastpageview.setTag(view.getADEndPageUUID());
        this.lastpage_bottomtxtadtext.measure(0, 0);
        int bottomtxtadheight = this.lastpage_bottomtxtadtext.getMeasuredHeight();
        // Padding around the link text is 68/1280 of the screen height less the text height, on
        // both sides: a 2400 px screen and 40 px text give 127 − 40 = 87 px above and below.
        int blankpadding = DisplayUtility.getScreenRealHeight(mContext) * 68 / 1280;
        blankpadding = blankpadding - bottomtxtadheight;
        LinearLayout.LayoutParams txtadtxtlp = (LinearLayout.LayoutParams) lastpage_bottomtxtadtext.getLayoutParams();
        txtadtxtlp.topMargin = blankpadding;
        txtadtxtlp.bottomMargin = blankpadding;
        lastpage_bottomtxtadtext.setLayoutParams(txtadtxtlp);
        int adpaddingtop = DisplayUtility.dip2px(30);
        int givepaddingtop = DisplayUtility.dip2px(42);
        float ContentBottom = DisplayUtility.dip2px(3);
        Paint.FontMetrics fm = mTipPaint.getFontMetrics();
        float TipHeight = (fm.bottom - fm.top);
        // Free height below the text: view height minus banner, content height, one tip line and
        // 3dp. With 2340, 270, 1500, 48 and 9 px that is 513 px.
        this.vailableblankheight = this.mDisplayHeight - this.bannerHeight - (int) this.contentheight - (int) TipHeight - (int) ContentBottom;
        this.endpageblankheight = this.vailableblankheight;
        // The block starts just below the last line, at the content height plus 3dp.
        int bottommargin = (int) this.contentheight + (int) ContentBottom;
        this.lastpage_givereward.measure(0, 0);
        int rewardheight = this.lastpage_givereward.getMeasuredHeight();

        int midfullfeedwidth = this.mVisibleWidth * 550 / 600;
        int halffullfeedwidth = this.mVisibleWidth * 450 / 600;
        int Smallfullfeedwidth = this.mVisibleWidth * 350 / 600;

        this.lastpage_picad.measure(0, 0);
        // Each fallback needs its measured height plus 30dp; the gift button needs its height plus
        // 42dp.
        picadneedHeight = this.lastpage_picad.getMeasuredHeight() + adpaddingtop;
        this.lastpage_cardad.measure(0, 0);
        cradadneedHeight = this.lastpage_cardad.getMeasuredHeight() + adpaddingtop;
        this.lastpage_hongbaoad.measure(0, 0);
        hongbaoadneedHeight = this.lastpage_hongbaoad.getMeasuredHeight() + adpaddingtop;
        this.lastpage_bottomtxtad.measure(0, 0);
        int bottomtxtadheightmax = this.lastpage_bottomtxtad.getMeasuredHeight();
        this.bookgiftneedheight = givepaddingtop + rewardheight;
        this.bottomtxtadneedheight = bottomtxtadheightmax;
        // A random ad-free offer fills the link text.
        bottomtxtadrecom = getrecom();
        this.lastpage_bottomtxtadtext.setText(bottomtxtadrecom.getRecomText());
        GlideUtils.loadradius(bookinfo.getBookImg(), this.lastpage_hongbaoadheader, 8);//设置红包封面
        // The gift count shows only when it is a number above zero; getbookgiftinfo may update it
        // later.
        if (this.bookGiftInfo != null && StringUtility.isNotNull(this.bookGiftInfo.getGiftcnt())
                && Integer.parseInt(this.bookGiftInfo.getGiftcnt()) > 0) {
            this.lastpage_giftcnt.setText(this.bookGiftInfo.getGiftcnt());
            this.lastpage_giftcnt.setVisibility(View.VISIBLE);
        } else {
            this.lastpage_giftcnt.setVisibility(View.GONE);
        }
        this.lastpage_givereward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.ToBookGiftActivity(Integer.parseInt(bookinfo.getBookID()));
            }
        });
        this.lastpage_picad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.sendEmptyMessage(10000033);
            }
        });
        this.lastpage_cardad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.sendEmptyMessage(10000033);
            }
        });
        this.lastpage_hongbaoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.sendEmptyMessage(10000033);
            }
        });
        this.lastpage_bottomtxtad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bottomtxtadrecom == null) return;
                helper.HandleOp(bottomtxtadrecom);
            }
        });

        // With ads off for this chapter every block is hidden and nothing is attached.
        if (!AppUtility.canshowad(mContext, getchapteradfree())) {
            this.lastpage_adcontainer.setVisibility(View.GONE);
            this.lastpage_picad.setVisibility(View.GONE);
            this.lastpage_cardad.setVisibility(View.GONE);
            this.lastpage_hongbaoad.setVisibility(View.GONE);
            this.lastpage_bottomtxtad.setVisibility(View.GONE);
            this.lastpage_givereward.setVisibility(View.GONE);
            view.lastPageHasCustomView = false;
        } else {
            //优先判断空白区域是否可以放广告,可以放
            if (this.vailableblankheight >= bottomtxtadneedheight) {
                view.lastPageHasCustomView = true;
                this.lastpage_bottomtxtad.setVisibility(View.VISIBLE);
                this.vailableblankheight = vailableblankheight - bottomtxtadneedheight;
                LinearLayout.LayoutParams lpad = (LinearLayout.LayoutParams) this.lastpage_adcontainer.getLayoutParams();
                //放大图
                if (this.vailableblankheight >= midfullfeedwidth) {
                    this.lastpage_adcontainer.setVisibility(View.VISIBLE);
                    ADInfo lastpageadinfo = null;
                    if (AdCenter.getInstance().map.get(this.application.GetUnitId_ChapterEndFeed1(mContext)) != null && AdCenter.getInstance().map.get(this.application.GetUnitId_ChapterEndFeed1(mContext)).hasgromoread()) {
                        lastpageadinfo = AdCenter.getInstance().map.get(this.application.GetUnitId_ChapterEndFeed1(mContext));
                        lpad.height = midfullfeedwidth;
                    } else if (AdCenter.getInstance().map.get(this.application.GetUnitId_ChapterEndFeed2(mContext)) != null && AdCenter.getInstance().map.get(this.application.GetUnitId_ChapterEndFeed2(mContext)).hasgromoread()) {
                        lastpageadinfo = AdCenter.getInstance().map.get(this.application.GetUnitId_ChapterEndFeed2(mContext));
                        lpad.height = halffullfeedwidth;
                    } else if (AdCenter.getInstance().map.get(this.application.GetUnitId_ChapterEndFeed3(mContext)) != null && AdCenter.getInstance().map.get(this.application.GetUnitId_ChapterEndFeed3(mContext)).hasgromoread()) {
                        lastpageadinfo = AdCenter.getInstance().map.get(this.application.GetUnitId_ChapterEndFeed3(mContext));
                        lpad.height = Smallfullfeedwidth;
                    }
                    if (lastpageadinfo != null) {
                        this.lastpage_adcontainer.setLayoutParams(lpad);
                        // After a feed is placed, the gift button is added only with strictly more
                        // room than it needs; then the block is attached and the method returns.
                        this.thirdAd.ad_ChapterEndPage(this.lastpage_adcontainer, lastpageadinfo.ADUnitid, lastpageadinfo.ADWidth, lastpageadinfo.ADHeight);
                        this.vailableblankheight = vailableblankheight - lpad.height;
                        //赠书可放
                        if (this.vailableblankheight > bookgiftneedheight) {
                            this.lastpage_givereward.setVisibility(View.VISIBLE);
                            this.vailableblankheight = vailableblankheight - bookgiftneedheight;
                        }
                        drawAdLastPage(view, bottommargin, endpageblankheight);
                        return;
                    }
                }
                //中广告
                if (this.vailableblankheight >= halffullfeedwidth) {
                    this.lastpage_adcontainer.setVisibility(View.VISIBLE);
                    ADInfo lastpageadinfo = null;
                    if (AdCenter.getInstance().map.get(this.application.GetUnitId_ChapterEndFeed2(mContext)) != null && AdCenter.getInstance().map.get(this.application.GetUnitId_ChapterEndFeed2(mContext)).hasgromoread()) {
                        lastpageadinfo = AdCenter.getInstance().map.get(this.application.GetUnitId_ChapterEndFeed2(mContext));
                        lpad.height = halffullfeedwidth;
                    } else if (AdCenter.getInstance().map.get(this.application.GetUnitId_ChapterEndFeed3(mContext)) != null && AdCenter.getInstance().map.get(this.application.GetUnitId_ChapterEndFeed3(mContext)).hasgromoread()) {
                        lastpageadinfo = AdCenter.getInstance().map.get(this.application.GetUnitId_ChapterEndFeed3(mContext));
                        lpad.height = Smallfullfeedwidth;
                    }
                    if (lastpageadinfo != null) {
                        this.lastpage_adcontainer.setLayoutParams(lpad);
                        this.thirdAd.ad_ChapterEndPage(this.lastpage_adcontainer, lastpageadinfo.ADUnitid, lastpageadinfo.ADWidth, lastpageadinfo.ADHeight);
                        this.vailableblankheight = vailableblankheight - lpad.height;
                        //赠书可放
                        if (this.vailableblankheight > bookgiftneedheight) {
                            this.lastpage_givereward.setVisibility(View.VISIBLE);
                            this.vailableblankheight = vailableblankheight - bookgiftneedheight;
                        }
                        drawAdLastPage(view, bottommargin, endpageblankheight);
                        return;
                    }
                }
                //小广告
                if (this.vailableblankheight >= Smallfullfeedwidth) {
                    this.lastpage_adcontainer.setVisibility(View.VISIBLE);
                    ADInfo lastpageadinfo = null;
                    if (AdCenter.getInstance().map.get(this.application.GetUnitId_ChapterEndFeed3(mContext)) != null && AdCenter.getInstance().map.get(this.application.GetUnitId_ChapterEndFeed3(mContext)).hasgromoread()) {
                        lastpageadinfo = AdCenter.getInstance().map.get(this.application.GetUnitId_ChapterEndFeed3(mContext));
                        lpad.height = Smallfullfeedwidth;
                    }
                    if (lastpageadinfo != null) {
                        this.lastpage_adcontainer.setLayoutParams(lpad);
                        this.thirdAd.ad_ChapterEndPage(this.lastpage_adcontainer, lastpageadinfo.ADUnitid, lastpageadinfo.ADWidth, lastpageadinfo.ADHeight);
                        this.vailableblankheight = vailableblankheight - lpad.height;
                        //赠书可放
                        if (this.vailableblankheight > bookgiftneedheight) {
                            this.lastpage_givereward.setVisibility(View.VISIBLE);
                            this.vailableblankheight = vailableblankheight - bookgiftneedheight;
                        }
                        drawAdLastPage(view, bottommargin, endpageblankheight);
                        return;
                    }
                }

                // With no feed placed, every fallback that fits becomes a candidate: room for the
                // card admits all three, room for the picture admits picture and hongbaoad. With
                // 393 px left and needs of 450, 350 and 300 px, the candidates are picad and
                // hongbaoad.
                if (this.vailableblankheight >= cradadneedHeight) {
                    listad.add("cardad");
                    listad.add("picad");
                    listad.add("hongbaoad");
                } else if (this.vailableblankheight >= picadneedHeight) {
                    listad.add("picad");
                    listad.add("hongbaoad");
                } else if (this.vailableblankheight >= hongbaoadneedHeight) {
                    listad.add("hongbaoad");
                }
                if (listad != null && listad.size() > 0) {
                    // One candidate is shown at random and its height is spent.
                    int rnd = new Random().nextInt(listad.size());
                    String ad = listad.get(rnd);
                    if (ad.equalsIgnoreCase("cardad")) {
                        this.lastpage_cardad.setVisibility(View.VISIBLE);
                        vailableblankheight = vailableblankheight - cradadneedHeight;
                    } else if (ad.equalsIgnoreCase("picad")) {
                        this.lastpage_picad.setVisibility(View.VISIBLE);
                        vailableblankheight = vailableblankheight - picadneedHeight;
                    } else if (ad.equalsIgnoreCase("hongbaoad")) {
                        this.lastpage_hongbaoad.setVisibility(View.VISIBLE);
                        vailableblankheight = vailableblankheight - hongbaoadneedHeight;
                    }
                }
                //赠书可放
                if (this.vailableblankheight > bookgiftneedheight) {
                    this.lastpage_givereward.setVisibility(View.VISIBLE);
                    vailableblankheight = vailableblankheight - bookgiftneedheight;
                }
                // If a feed slot would have fit but none was placed, a missing-ad event is
                // reported for the end-of-chapter place.
                if (this.endpageblankheight - this.bottomtxtadneedheight >= midfullfeedwidth || this.endpageblankheight - this.bottomtxtadneedheight >= halffullfeedwidth || this.endpageblankheight - this.bottomtxtadneedheight >= Smallfullfeedwidth) {
                    AppUtility.reportplacenoad(mContext, "read_end_ad");
                }
            } else {
                view.lastPageHasCustomView = false;
            }
            //无广告则不显示
            if (!view.lastPageHasCustomView) return;
            drawAdLastPage(view, bottommargin, endpageblankheight);
        }
    }

    /**
     * Attaches lastpageview only when its tag carries the same UUID string as the view's end-page
     * tag, so a block built for one page is not added to another. margintop becomes the view's
     * mMarginTop and the block's top margin, and blankheight its height.
     */
    private void drawAdLastPage(ReadViewGroup view, int margintop, int blankheight) {
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, blankheight);
        lp1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        if (view.getADEndPageUUID() != null && this.lastpageview.getTag() != null) {
            if (this.lastpageview.getTag() instanceof IADPageTag && view.getADEndPageUUID() instanceof IADPageTag) {
                if (((ADEndPageTag) view.getADEndPageUUID()).ADEndPageUUID == ((ADEndPageTag) this.lastpageview.getTag()).ADEndPageUUID) {
                    view.addView(this.lastpageview, lp1);
                }
            }
        }
        view.mMarginTop = margintop;
        int customadlptop = margintop;
        ViewGroup.MarginLayoutParams lpcustomad = (ViewGroup.MarginLayoutParams) this.lastpageview.getLayoutParams();
        lpcustomad.topMargin = customadlptop;
        lpcustomad.height = blankheight;
        this.lastpageview.setLayoutParams(lpcustomad);
    }

    public void closeFullScreenAd() {
        // Completes the pending turn in the last direction only once turnNextorPre is false.
        if (!turnNextorPre) {
            if (turnnext) {
                skipToNextPage();
            } else {
                skipToPrePage();
            }
        }
    }

    /**
     * Shows a full-height feed ad in fullpageview. Its ad info comes from displayadinfo for
     * gromore or from the ad union item otherwise; a resolved but not ready ad sets needshowownad
     * so the own ad is shown after the turn. On success it stamps the ad time and resets the
     * application's no-ad count before loading the ad.
     */
    private void showfullfeed() {
        if (this.fullPageAD == null || this.fullpageview == null) return;
        ADInfo displayadinfo = null;
        if (this.fullPageAD.polymerizationtype == ADEnum.polymerizationtypeenum.gromore) {
            if (this.fullPageAD.displayadinfo == null) return;
            displayadinfo = this.fullPageAD.displayadinfo;
        } else if (this.fullPageAD.polymerizationtype == ADEnum.polymerizationtypeenum.adunion) {
            if (this.fullPageAD.adunionitem == null || this.fullPageAD.adunionitem.adunionadinfo == null)
                return;
            displayadinfo = this.fullPageAD.adunionitem.adunionadinfo;
        }
        if (displayadinfo == null) {
            needshowownad = true;
            return;
        }
        if (this.fullPageAD.polymerizationtype == ADEnum.polymerizationtypeenum.gromore) {
            if (!displayadinfo.hasgromoread()) {
                needshowownad = true;
                return;
            }
        }
        if (this.fullPageAD.polymerizationtype == ADEnum.polymerizationtypeenum.adunion) {
            if (!displayadinfo.canshowadunion(this.fullPageAD.adunionitem)) {
                needshowownad = true;
                return;
            }
        }
        this.bottomcentertext = "";
        this.application.setLastreadadpageadtimestamp(System.currentTimeMillis());
        this.application.setReadadnoadcnt(0);
        LinearLayout mFeedAdContainer = (LinearLayout) this.fullpageview.findViewById(R.id.mFeedContainer);
        final TextView chapterend_leftad = (TextView) this.fullpageview.findViewById(R.id.chapterend_leftad);
        final LinearLayout chapterend_removead = (LinearLayout) this.fullpageview.findViewById(R.id.chapterend_removead);
        TextView removead10 = (TextView) this.fullpageview.findViewById(R.id.removead10);
        TextView removead = (TextView) this.fullpageview.findViewById(R.id.removead);
        FrameLayout mFeedAdLayout = (FrameLayout) this.fullpageview.findViewById(R.id.chapterend_feedlayout);
        if (this.fullPageAD.polymerizationtype == ADEnum.polymerizationtypeenum.gromore) {
            chapterend_removead.setVisibility(View.VISIBLE);
            this.thirdAd.ad_fullscreen(mFeedAdContainer, displayadinfo.ADUnitid, displayadinfo.ADWidth, displayadinfo.ADHeight);
        } else if (this.fullPageAD.polymerizationtype == ADEnum.polymerizationtypeenum.adunion) {
            chapterend_removead.setVisibility(View.VISIBLE);
            this.unionADUtility.load_FeedFull(mContext, mFeedAdContainer, this.fullPageAD.adunionitem, this.fullPageAD.adtype);
        }
        // A random ad-free offer sits under the ad as a link.
        final BookShelfTopRecom txtadrecom = getrecom();
        chapterend_leftad.setText(txtadrecom.getRecomText());
        chapterend_leftad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (txtadrecom == null) return;
                helper.HandleOp(txtadrecom);
            }
        });
        // removead10 runs the tovideoad operation; removead sends code 10000041 and hides its row.
        removead10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                helper.HandleOp(new BookShelfTopRecom("tovideoad", "actiontype=14"));
            }
        });
        removead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.sendEmptyMessage(10000041);
                chapterend_removead.setVisibility(View.GONE);
            }
        });
    }

    /*全屏开屏广告*/
    public void showfullsplash() {
        // Full splash, gromore only. The container is sized to the ad's own width and height, and
        // a successful show clears needshowsplashad and turnNextorPre so closeFullScreenAd can
        // finish the turn.
        if (this.fullPageAD == null) return;
        if (this.fullPageAD.displayadinfo == null) return;
        if (this.fullpageview == null) return;
        ADInfo displayadinfo = this.fullPageAD.displayadinfo;
        if(displayadinfo==null|| !displayadinfo.hasgromoread()){
            needshowownad=true;
            return;
        }
        this.bottomcentertext = "";
        this.application.setLastreadadpageadtimestamp(System.currentTimeMillis());
        this.application.setReadadnoadcnt(0);
        LinearLayout mFeedAdContainer = (LinearLayout) this.fullpageview.findViewById(R.id.mFeedContainer);
        TextView chapterend_leftad = (TextView) this.fullpageview.findViewById(R.id.chapterend_leftad);
        FrameLayout.LayoutParams lp2 = (FrameLayout.LayoutParams) mFeedAdContainer.getLayoutParams();
        lp2.width = displayadinfo.ADWidth;
        lp2.height = displayadinfo.ADHeight;
        mFeedAdContainer.setLayoutParams(lp2);
        if (displayadinfo != null && displayadinfo.hasgromoread()) {
            this.thirdAd.ad_fullscreen_splash(mFeedAdContainer, displayadinfo.ADUnitid, displayadinfo.ADWidth, displayadinfo.ADHeight);
            this.needshowsplashad = false;
            this.turnNextorPre = false;
        }
        BookShelfTopRecom txtadrecom = getrecom();
        chapterend_leftad.setText(txtadrecom.getRecomText());
        chapterend_leftad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (txtadrecom == null) return;
                helper.HandleOp(txtadrecom);
            }
        });
    }

    /**
     * Same readiness rules as showfullfeed, for a square ad under the header image, with the
     * chapterend_fuli block shown when room remains.
     */
    private void showhalffeed() {
        if (this.fullPageAD == null || this.fullpageview == null) return;
        ADInfo displayadinfo = null;
        if (this.fullPageAD.polymerizationtype == ADEnum.polymerizationtypeenum.gromore) {
            if (this.fullPageAD.displayadinfo == null) return;
            displayadinfo = this.fullPageAD.displayadinfo;
        } else if (this.fullPageAD.polymerizationtype == ADEnum.polymerizationtypeenum.adunion) {
            if (this.fullPageAD.adunionitem == null || this.fullPageAD.adunionitem.adunionadinfo == null)
                return;
            displayadinfo = this.fullPageAD.adunionitem.adunionadinfo;
        }
        if (displayadinfo == null) {
            needshowownad = true;
            return;
        }
        if (this.fullPageAD.polymerizationtype == ADEnum.polymerizationtypeenum.gromore) {
            if (!displayadinfo.hasgromoread()) {
                needshowownad = true;
                return;
            }
        }
        if (this.fullPageAD.polymerizationtype == ADEnum.polymerizationtypeenum.adunion) {
            if (!displayadinfo.canshowadunion(this.fullPageAD.adunionitem)) {
                needshowownad = true;
                return;
            }
        }
        this.bottomcentertext = "";
        this.application.setLastreadadpageadtimestamp(System.currentTimeMillis());
        this.application.setReadadnoadcnt(0);
        LinearLayout mFeedAdContainer = (LinearLayout) this.fullpageview.findViewById(R.id.mFeedContainer);
        ImageView chapterend_jrtj = (ImageView) this.fullpageview.findViewById(R.id.chapterend_jrtj);
        TextView chapterend_leftad = (TextView) this.fullpageview.findViewById(R.id.chapterend_leftad);
        final LinearLayout chapterend_removead = (LinearLayout) this.fullpageview.findViewById(R.id.chapterend_removead);
        TextView removead10 = (TextView) this.fullpageview.findViewById(R.id.removead10);
        TextView removead = (TextView) this.fullpageview.findViewById(R.id.removead);
        LinearLayout chapterend_txtad = (LinearLayout) this.fullpageview.findViewById(R.id.chapterend_txtad);
        LinearLayout chapterend_fuli = (LinearLayout) this.fullpageview.findViewById(R.id.chapterend_fuli);
        ImageView smallbanner1 = (ImageView) this.fullpageview.findViewById(R.id.smallbanner1);
        ImageView smallbanner2 = (ImageView) this.fullpageview.findViewById(R.id.smallbanner2);
        TextView chapterend_morefuli = (TextView) this.fullpageview.findViewById(R.id.chapterend_morefuli);
        chapterend_txtad.measure(0, 0);
        chapterend_jrtj.measure(0, 0);
        chapterend_fuli.measure(0, 0);
        if (this.fullPageAD.polymerizationtype == ADEnum.polymerizationtypeenum.gromore) {
            chapterend_removead.setVisibility(View.VISIBLE);
            chapterend_jrtj.setVisibility(View.VISIBLE);
            this.thirdAd.ad_fullscreen(mFeedAdContainer, displayadinfo.ADUnitid, displayadinfo.ADWidth, displayadinfo.ADHeight);
        } else if (this.fullPageAD.polymerizationtype == ADEnum.polymerizationtypeenum.adunion) {
            chapterend_removead.setVisibility(View.VISIBLE);
            chapterend_jrtj.setVisibility(View.VISIBLE);
            this.unionADUtility.load_FeedFull(mContext, mFeedAdContainer, this.fullPageAD.adunionitem, this.fullPageAD.adtype);
        }
        Paint.FontMetrics fm = mTipPaint.getFontMetrics();
        float TipHeight = (fm.bottom - fm.top);
        int postHeight = DisplayUtility.dip2px(3);
        int txtadheight = chapterend_txtad.getMeasuredHeight();
        int jrtjheight = chapterend_jrtj.getMeasuredHeight();
        int pagebottom = DisplayUtility.dip2px(5) + (int) this.notchHeight + DisplayUtility.dip2px(25);
        // Feed height is capped at the screen width less 45dp; after both checks it is the smaller
        // of the two, e.g. 900 when 900 px fit and the cap is 1035.
        int Feedheightmax = DisplayUtility.getScreenRealWidth(mContext) - DisplayUtility.dip2px(45);
        int Feedheight = this.mDisplayHeight - ((int) TipHeight + (int) postHeight) * 2 - txtadheight - jrtjheight - DisplayUtility.dip2px(55) - pagebottom;
        if (Feedheight < Feedheightmax) {
            Feedheightmax = Feedheight;
        }
        if (Feedheight > Feedheightmax) {
            Feedheight = Feedheightmax;
        }
        // Height left for chapterend_fuli after the feed, using 41.25dp instead of 55dp of
        // padding; below its measured height the block is hidden.
        int fuliheight = this.mDisplayHeight - Feedheight - ((int) TipHeight + (int) postHeight) * 2 - txtadheight - jrtjheight - DisplayUtility.dip2px(41.25f) - pagebottom;
        //小于福利需要的高度，隐藏
        if (fuliheight < chapterend_fuli.getMeasuredHeight()) {
            chapterend_fuli.setVisibility(View.GONE);
        } else {
            chapterend_fuli.setVisibility(View.VISIBLE);
        }
        GlideUtils.load("http://cdn.example/app/adimage/banner/smallbanner2.png", smallbanner1);
        GlideUtils.load("http://cdn.example/app/adimage/banner/smallbanner1.png", smallbanner2);
        final BookShelfTopRecom txtadrecom = getrecom();
        chapterend_leftad.setText(txtadrecom.getRecomText());
        chapterend_leftad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (txtadrecom == null) return;
                helper.HandleOp(txtadrecom);
            }
        });
        removead10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                helper.HandleOp(new BookShelfTopRecom("tovideoad", "actiontype=14"));
            }
        });
        removead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.sendEmptyMessage(10000041);
                chapterend_removead.setVisibility(View.GONE);
            }
        });
        // Three links: the more button, the luck page and a second video offer.
        chapterend_morefuli.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.ToFuLiActivity();
            }
        });
        smallbanner1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.ToLuckActivity("1");
            }
        });
        smallbanner2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.HandleOp(new BookShelfTopRecom("tovideoad", "actiontype=15", ""));
            }
        });
    }

    /*全屏插屏广告*/
    public void showfullinterstial() {
        // Full interstitial: a placeholder view is sized to the page area and a countdown hint
        // replaces the bottom tip, then the interstitial opens. A missing or not ready ad sets
        // needshowownad instead.
        if (this.fullPageAD == null || this.fullPageAD.displayadinfo == null) {
            needshowownad = true;
            return;
        }
        ADInfo displayadinfo = this.fullPageAD.displayadinfo;
        if (displayadinfo == null || !displayadinfo.hasgromoread()) {
            needshowownad = true;
            return;
        }
        this.bottomcentertext = "倒计时结束或者关闭广告继续阅读下一页";
        this.application.setLastreadadpageadtimestamp(System.currentTimeMillis());
        this.application.setReadadnoadcnt(0);
        LinearLayout mFeedAdContainer = (LinearLayout) this.fullpageview.findViewById(R.id.mFeedContainer);
        LinearLayout chapterend_txtad = (LinearLayout) this.fullpageview.findViewById(R.id.chapterend_txtad);
        View interstialview = inflater.inflate(R.layout.part_interstial_fullpagedefault, null);
        mFeedAdContainer.setGravity(Gravity.CENTER);
        Paint.FontMetrics fm = mTipPaint.getFontMetrics();
        float TipHeight = (fm.bottom - fm.top);
        int postHeight = DisplayUtility.dip2px(3);
        int txtadheight = chapterend_txtad.getMeasuredHeight();
        int pagebottom = DisplayUtility.dip2px(5) + (int) this.notchHeight + DisplayUtility.dip2px(25);
        // Page area height: view height minus tip lines with 3dp each, the text strip and the page
        // bottom; the width is the whole screen.
        int Feedheight = this.mDisplayHeight - ((int) TipHeight + (int) postHeight) * 2 - txtadheight - pagebottom;
        int Feedwidth = DisplayUtility.getScreenRealWidth(mContext);
        FrameLayout.LayoutParams lp0 = (FrameLayout.LayoutParams) mFeedAdContainer.getLayoutParams();
        lp0.height = Feedheight;
        lp0.width = Feedwidth;
        lp0.leftMargin = 0;
        lp0.rightMargin = 0;
        lp0.bottomMargin = DisplayUtility.dip2px(25) / 2;
        mFeedAdContainer.setLayoutParams(lp0);
        mFeedAdContainer.addView(interstialview);
        if (displayadinfo != null && displayadinfo.hasgromoread()) {
            this.thirdAd.ad_fullscreen_interstial(displayadinfo.ADUnitid, displayadinfo.ADWidth, displayadinfo.ADHeight);
            // Clearing turnNextorPre lets closeFullScreenAd turn the page in turnnext's direction.
            this.needshowinterstitialad = false;
            this.turnNextorPre = false;
        }
    }

    /*全屏banner广告*/
    private void showfullpagebanner() {
        // Banner page: same readiness rules as showfullfeed. It starts the reading-time request,
        // builds part_fullpagebanner with a banner above a list, and keeps the tip and list views
        // for showtodayreadgift.
        if (this.fullPageAD == null || this.fullpageview == null) return;
        ADInfo displayadinfo = null;
        if (this.fullPageAD.polymerizationtype == ADEnum.polymerizationtypeenum.gromore) {
            if (this.fullPageAD.displayadinfo == null) return;
            displayadinfo = this.fullPageAD.displayadinfo;
        } else if (this.fullPageAD.polymerizationtype == ADEnum.polymerizationtypeenum.adunion) {
            if (this.fullPageAD.adunionitem == null || this.fullPageAD.adunionitem.adunionadinfo == null)
                return;
            displayadinfo = this.fullPageAD.adunionitem.adunionadinfo;
        }
        if (displayadinfo == null) {
            needshowownad = true;
            return;
        }
        if (this.fullPageAD.polymerizationtype == ADEnum.polymerizationtypeenum.gromore) {
            if (!displayadinfo.hasgromoread()) {
                needshowownad = true;
                return;
            }
        }
        if (this.fullPageAD.polymerizationtype == ADEnum.polymerizationtypeenum.adunion) {
            if (!displayadinfo.canshowadunion(this.fullPageAD.adunionitem)) {
                needshowownad = true;
                return;
            }
        }
        getuserreadtimewidgetinfo();
        this.bottomcentertext = "";
        this.application.setLastreadadpageadtimestamp(System.currentTimeMillis());
        this.application.setReadadnoadcnt(0);
        LinearLayout mFeedAdContainer = (LinearLayout) this.fullpageview.findViewById(R.id.mFeedContainer);
        final TextView chapterend_leftad = (TextView) this.fullpageview.findViewById(R.id.chapterend_leftad);
        LinearLayout chapterend_txtad = (LinearLayout) this.fullpageview.findViewById(R.id.chapterend_txtad);
        View fullpagebanner = inflater.inflate(R.layout.part_fullpagebanner, null);
        fullpagebanner_AdContainer = (LinearLayout) fullpagebanner.findViewById(R.id.fullpagebanner_AdContainer);
        fullpagebanner_layout = (LinearLayout) fullpagebanner.findViewById(R.id.fullpagebanner_layout);
        fullpagebanner_close = (ImageView) fullpagebanner.findViewById(R.id.fullpagebanner_close);
        fullpagebanner_tip = (TextView) fullpagebanner.findViewById(R.id.fullpagebanner_tip);
        fullpagebanner_recyclerview = (RecyclerView) fullpagebanner.findViewById(R.id.fullpagebanner_recyclerview);
        int Feedwidth = DisplayUtility.getScreenRealWidth(mContext) - DisplayUtility.dip2px(23) * 2;
        int bottombannerheight = DisplayUtility.getScreenRealWidth(mContext) * 150 / 600;
        Paint.FontMetrics fm = mTipPaint.getFontMetrics();
        float TipHeight = (fm.bottom - fm.top);
        int postHeight = DisplayUtility.dip2px(3);
        chapterend_txtad.measure(0, 0);
        int txtadheight = chapterend_txtad.getMeasuredHeight();
        int pagebottom = DisplayUtility.dip2px(5) + (int) this.notchHeight + DisplayUtility.dip2px(25);
        int Feedheight = this.mDisplayHeight - ((int) TipHeight + (int) postHeight) * 2 - txtadheight - pagebottom;
        int needheight = Feedheight * 1080 / 1920;
        LinearLayout.LayoutParams layp = (LinearLayout.LayoutParams) fullpagebanner_layout.getLayoutParams();
        // The banner layout is the page area height less one bottom banner height (screen width ×
        // 150 / 600), by the screen width less 23dp on each side.
        layp.height = Feedheight - bottombannerheight;
        layp.width = Feedwidth;
        fullpagebanner_layout.setLayoutParams(layp);
        if (this.fullPageAD.polymerizationtype == ADEnum.polymerizationtypeenum.gromore) {
            this.thirdAd.load_fullpagebanner(fullpagebanner_AdContainer, displayadinfo.ADUnitid, displayadinfo.ADWidth, displayadinfo.ADHeight);
        } else if (this.fullPageAD.polymerizationtype == ADEnum.polymerizationtypeenum.adunion) {
            this.unionADUtility.load_FeedFull(mContext, mFeedAdContainer, this.fullPageAD.adunionitem, this.fullPageAD.adtype);
        }
        if (displayadinfo != null) {
            displayadinfo.hasgromoread();
        }
        mFeedAdContainer.setGravity(Gravity.CENTER);
        // The container is emptied so only this layout remains.
        mFeedAdContainer.removeAllViews();
        mFeedAdContainer.addView(fullpagebanner);
        final BookShelfTopRecom txtadrecom = getrecom();
        chapterend_leftad.setText(txtadrecom.getRecomText());
        chapterend_leftad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (txtadrecom == null) return;
                helper.HandleOp(txtadrecom);
            }
        });
        this.fullpagebanner_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.sendEmptyMessage(10000041);
                fullpagebanner_close.setVisibility(View.GONE);
            }
        });
        this.fullpagebanner_layout.setOnClickListener(new View.OnClickListener() {
            // An empty listener consumes taps on the layout.
            @Override
            public void onClick(View v) {
            }
        });
    }

    /*半屏插屏广告*/
    public void showhalfinterstial() {
        // Half interstitial: same steps as showfullinterstial, clearing needshowhalfinterstitialad
        // on success.
        if (this.fullPageAD == null || this.fullPageAD.displayadinfo == null) {
            needshowownad = true;
            return;
        }
        ADInfo displayadinfo = this.fullPageAD.displayadinfo;
        if (displayadinfo == null || !displayadinfo.hasgromoread()) {
            needshowownad = true;
            return;
        }
        this.bottomcentertext = "倒计时结束或者关闭广告继续阅读下一页";
        this.application.setLastreadadpageadtimestamp(System.currentTimeMillis());
        this.application.setReadadnoadcnt(0);
        LinearLayout mFeedAdContainer = (LinearLayout) this.fullpageview.findViewById(R.id.mFeedContainer);
        TextView chapterend_leftad = (TextView) this.fullpageview.findViewById(R.id.chapterend_leftad);
        LinearLayout chapterend_txtad = (LinearLayout) this.fullpageview.findViewById(R.id.chapterend_txtad);
        View halfinterstialview = inflater.inflate(R.layout.part_interstial_fullpagedefault, null);
        mFeedAdContainer.setGravity(Gravity.CENTER);
        Paint.FontMetrics fm = mTipPaint.getFontMetrics();
        float TipHeight = (fm.bottom - fm.top);
        int postHeight = DisplayUtility.dip2px(3);
        int txtadheight = chapterend_txtad.getMeasuredHeight();
        int pagebottom = DisplayUtility.dip2px(5) + (int) this.notchHeight + DisplayUtility.dip2px(25);
        int Feedheight = this.mDisplayHeight - ((int) TipHeight + (int) postHeight) * 2 - txtadheight - pagebottom;
        int Feedwidth = DisplayUtility.getScreenRealWidth(mContext);
        FrameLayout.LayoutParams lp0 = (FrameLayout.LayoutParams) mFeedAdContainer.getLayoutParams();
        lp0.height = Feedheight;
        lp0.width = Feedwidth;
        lp0.leftMargin = 0;
        lp0.rightMargin = 0;
        lp0.bottomMargin = DisplayUtility.dip2px(25) / 2;
        mFeedAdContainer.setLayoutParams(lp0);
        mFeedAdContainer.addView(halfinterstialview);
        final BookShelfTopRecom txtadrecom = getrecom();
        chapterend_leftad.setText(txtadrecom.getRecomText());
        chapterend_leftad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (txtadrecom == null) return;
                helper.HandleOp(txtadrecom);
            }
        });
        if (displayadinfo != null && displayadinfo.hasgromoread()) {
            this.thirdAd.ad_fullscreen_interstial(displayadinfo.ADUnitid, displayadinfo.ADWidth, displayadinfo.ADHeight);
            this.needshowhalfinterstitialad = false;
            this.turnNextorPre = false;
        }
    }

    /*显示自己的图片广告*/
    public void showownfullimage() {
        // Own ad fallback. It reports a missing ad for the interval place, adds one to the
        // application's no-ad count, then shows a random own ad from fullpageadlist or, when no
        // view can be built from it, the default own layout sized to the page area.
        if (this.fullPageAD == null) return;
        if (this.fullpageview == null) return;
        AppUtility.reportplacenoad(mContext, "read_interval_ad");
        this.bottomcentertext = "";
        this.application.setReadadnoadcnt(this.application.getReadadnoadcnt() + 1);//广告缺省次数+1
        LinearLayout mFeedAdContainer = (LinearLayout) this.fullpageview.findViewById(R.id.mFeedContainer);
        LinearLayout chapterend_txtad = (LinearLayout) this.fullpageview.findViewById(R.id.chapterend_txtad);
        TextView chapterend_leftad = (TextView) this.fullpageview.findViewById(R.id.chapterend_leftad);
        chapterend_txtad.measure(0, 0);
        chapterend_txtad.setVisibility(View.VISIBLE);
        chapterend_txtad.setPadding(0, 0, 0, DisplayUtility.dip2px(25));
        final BookShelfTopRecom txtadrecom = getrecom();
        chapterend_leftad.setText(txtadrecom.getRecomText());
        chapterend_leftad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (txtadrecom == null) return;
                helper.HandleOp(txtadrecom);
            }
        });
        Random rnd = new Random();
        if (this.application.fullpageadlist != null && this.application.fullpageadlist.size() > 0) {
            int randomposition = rnd.nextInt(this.application.fullpageadlist.size());
            AdListInfo listinfo = this.application.fullpageadlist.get(randomposition);
            View ownadview = createOwnFullFeedView(mFeedAdContainer, chapterend_txtad.getMeasuredHeight(), listinfo);
            if (ownadview != null) {
                mFeedAdContainer.removeAllViews();
                mFeedAdContainer.addView(ownadview);
                // needshowownad is cleared only when an ad from the list was shown.
                needshowownad = false;
                return;
            }
        }
        Paint.FontMetrics fm = mTipPaint.getFontMetrics();
        float TipHeight = (fm.bottom - fm.top);
        int postHeight = DisplayUtility.dip2px(3);
        int txtadheight = chapterend_txtad.getMeasuredHeight();
        int pagebottom = DisplayUtility.dip2px(5) + (int) this.notchHeight + DisplayUtility.dip2px(25);
        int Feedheight = this.mDisplayHeight - ((int) TipHeight + (int) postHeight) * 2 - txtadheight - pagebottom;
        int Feedwidth = DisplayUtility.getScreenRealWidth(mContext);
        FrameLayout.LayoutParams lp0 = (FrameLayout.LayoutParams) mFeedAdContainer.getLayoutParams();
        lp0.height = Feedheight;
        lp0.width = Feedwidth;
        lp0.leftMargin = 0;
        lp0.rightMargin = 0;
        lp0.bottomMargin = DisplayUtility.dip2px(25) / 2;
        mFeedAdContainer.setLayoutParams(lp0);
        mFeedAdContainer.addView(getOwnFullFeedViewNoFullPageAdList());
    }

    /*显示自己的默认图片广告*/
    public void showdefaultfullimage() {
        // Needs fullpageview to exist. The header image is hidden and the default image layout
        // fills the page area.
        ImageView chapterend_jrtj = (ImageView) this.fullpageview.findViewById(R.id.chapterend_jrtj);
        LinearLayout mFeedAdContainer = (LinearLayout) this.fullpageview.findViewById(R.id.mFeedContainer);
        LinearLayout chapterend_txtad = (LinearLayout) this.fullpageview.findViewById(R.id.chapterend_txtad);
        TextView chapterend_leftad = (TextView) this.fullpageview.findViewById(R.id.chapterend_leftad);
        final LinearLayout chapterend_removead = (LinearLayout) this.fullpageview.findViewById(R.id.chapterend_removead);
        chapterend_jrtj.setVisibility(View.GONE);
        chapterend_txtad.measure(0, 0);
        chapterend_txtad.setVisibility(View.VISIBLE);
        chapterend_txtad.setPadding(0, 0, 0, DisplayUtility.dip2px(25));
        final BookShelfTopRecom txtadrecom = getrecom();
        chapterend_leftad.setText(txtadrecom.getRecomText());
        chapterend_leftad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (txtadrecom == null) return;
                helper.HandleOp(txtadrecom);
            }
        });
        View fullpagedefault = inflater.inflate(R.layout.part_image_fullpagedefault, null);
        Paint.FontMetrics fm = mTipPaint.getFontMetrics();
        float TipHeight = (fm.bottom - fm.top);
        int postHeight = DisplayUtility.dip2px(3);
        int txtadheight = chapterend_txtad.getMeasuredHeight();
        int pagebottom = DisplayUtility.dip2px(5) + (int) this.notchHeight + DisplayUtility.dip2px(25);
        int Feedheight = this.mDisplayHeight - ((int) TipHeight + (int) postHeight) * 2 - txtadheight - pagebottom;
        int Feedwidth = DisplayUtility.getScreenRealWidth(mContext);
        mFeedAdContainer.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams lp0 = (FrameLayout.LayoutParams) mFeedAdContainer.getLayoutParams();
        lp0.height = Feedheight;
        lp0.width = Feedwidth;
        lp0.leftMargin = 0;
        lp0.rightMargin = 0;
        lp0.bottomMargin = DisplayUtility.dip2px(25) / 2;
        mFeedAdContainer.setLayoutParams(lp0);
        mFeedAdContainer.removeAllViews();
        mFeedAdContainer.addView(fullpagedefault);
    }

    public void loadFullAdAfterTurnPageEnd() {
        // Runs only when the turn landed on an ad page. Deferred ads go by priority: full
        // interstitial, half interstitial, splash, then code 10000058 asks the host for the own
        // ad; each show method clears its flag only on success.
        if (!this.isadpage) return;
        if (needshowinterstitialad) {
            showfullinterstial();
            return;
        }
        if (needshowhalfinterstitialad) {
            showhalfinterstial();
            return;
        }
        if (needshowsplashad) {
            showfullsplash();
            return;
        }
        if (needshowownad) {
            callback.sendEmptyMessage(10000058);
        }
    }

    public void resetVideoPlayer() {
        // Stops the own-ad video once the shown page is no longer an ad page.
        if (!isadpage && this.videoview != null) {
            this.videoview.stop();
        }
    }

    /**
     * Fills an ad page. It inflates fullpageview, asks AdCenter for the ad kind with the last show
     * times, shows feed, half feed and banner kinds at once and flags interstitial, splash, half
     * interstitial and own ad for after the turn. It then counts and reports the ad page and adds
     * fullpageview centred above the tip line.
     */
    private void drawFullAdPage(ReadViewGroup view) {
        if (this.mCurrentChapter == null || StringUtility.isNullOrEmpty(this.getchapteradfree())) return;
        if (!AppUtility.canshowad(mContext, getchapteradfree())) return;
        this.fullpageview = inflater.inflate(R.layout.part_customview_chapterend, null);
        Paint.FontMetrics fm = mTipPaint.getFontMetrics();
        float TipHeight = (fm.bottom - fm.top);
        float postHeight = DisplayUtility.dip2px(3);
        if (!this.isadpage) return;
        // An ad page at position 0 or at the last position counts as a chapter-edge ad (type 1);
        // any middle page is type 0.
        if (mCurPage.position != mCurPageList.size() - 1 && mCurPage.position != 0) {
            ischapterendpage = false;
            readadpagetype = 0;
        } else {
            ischapterendpage = true;
            readadpagetype = 1;
        }
        this.fullPageAD = AdCenter.getInstance().getfullpagead(mContext, ischapterendpage, lastchapterinterstitialshowtime, lastchaptersplashshowtime, lastchapterhalfinterstitialshowtime);
        String adplace = "";
        // readaddatatype by kind: full feed 0, half feed 1, full interstitial 2, own image 3,
        // splash 4, half interstitial 5, page banner 6; adplace is the unit ID and stays empty for
        // own image.
        if (this.fullPageAD.adtype == FullPageAD.FullPageADTypeEnum.fullfeed) {
            readaddatatype = 0;
            if (this.fullPageAD.polymerizationtype == ADEnum.polymerizationtypeenum.gromore) {
                adplace = this.fullPageAD.displayadinfo.ADUnitid;
            } else {
                adplace = this.fullPageAD.adunionitem.adunitid;
            }
            showfullfeed();
        } else if (this.fullPageAD.adtype == FullPageAD.FullPageADTypeEnum.halffeed) {
            if (this.fullPageAD.polymerizationtype == ADEnum.polymerizationtypeenum.gromore) {
                adplace = this.fullPageAD.displayadinfo.ADUnitid;
            } else {
                adplace = this.fullPageAD.adunionitem.adunitid;
            }
            readaddatatype = 1;
            showhalffeed();
        } else if (this.fullPageAD.adtype == FullPageAD.FullPageADTypeEnum.fullinterstial) {
            readaddatatype = 2;
            adplace = this.fullPageAD.displayadinfo.ADUnitid;
            this.needshowinterstitialad = true;
        } else if (this.fullPageAD.adtype == FullPageAD.FullPageADTypeEnum.ownfullimage) {
            readaddatatype = 3;
            this.needshowownad = true;
        } else if (this.fullPageAD.adtype == FullPageAD.FullPageADTypeEnum.fullsplash) {
            adplace = this.fullPageAD.displayadinfo.ADUnitid;
            readaddatatype = 4;
            this.needshowsplashad = true;
        } else if (this.fullPageAD.adtype == FullPageAD.FullPageADTypeEnum.halfinterstitial) {
            readaddatatype = 5;
            adplace = this.fullPageAD.displayadinfo.ADUnitid;
            this.needshowhalfinterstitialad = true;
        } else if (this.fullPageAD.adtype == FullPageAD.FullPageADTypeEnum.fullpagebanner) {
            if (this.fullPageAD.polymerizationtype == ADEnum.polymerizationtypeenum.gromore) {
                adplace = this.fullPageAD.displayadinfo.ADUnitid;
            } else {
                adplace = this.fullPageAD.adunionitem.adunitid;
            }
            readaddatatype = 6;
            showfullpagebanner();
        }
        this.application.totalreadadpagecnt = this.application.totalreadadpagecnt + 1;
        if (this.fullPageAD.adtype == FullPageAD.FullPageADTypeEnum.ownfullimage) {
            boolean isinit = GMAdManagerHolder.sInit;
            // In ad test or debug mode an own-image result shows a toast with the SDK state behind
            // it.
            String tip = "isadtestmode：" + application.GetIsADTestMode(mContext) + ",canshowad：" + AppUtility.canshowad(mContext) + ",isinit：" + isinit + ",configloadsuccess：" + GMMediationAdSdk.configLoadSuccess();
            if (application.GetIsADTestMode(mContext) || application.isAddebugmode()) {
                CustomToAst.ShowToast(mContext, tip);
            }
        }
        // The report carries the 1-based page, the chapter page count and the three last-show
        // times; the chapter ID must be numeric.
        AppUtility.reportreadaddata(mContext, readadpagetype, readaddatatype, adplace, this.bookinfo.getBookID(), Integer.parseInt(this.mCurrentChapter.getChapterID()), this.mCurPageList.size(), mCurPage.position + 1, "0", "0", "0", "0", "0", this.lastchaptersplashshowtime, this.lastchapterinterstitialshowtime, this.lastchapterhalfinterstitialshowtime);
        RelativeLayout.LayoutParams lp0 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp0.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The bottom margin keeps the ad above one tip line plus 3dp.
        lp0.bottomMargin = (int) TipHeight + (int) postHeight;
        view.addView(this.fullpageview, lp0);
    }

    /**
     * 画背景以及顶部信息 (不含章节页面内容)
     */
    private void drawBackground(Bitmap bitmap, boolean isUpdate,int bannerHeight) {
        // Draws everything but body text. A full draw clears to the background colour and draws
        // the header tip and progress; an update repaints only the bottom strip and the progress.
        // Both then draw the bottom centre text, clock and battery, all raised by bannerHeight to
        // sit above the banner.
        Canvas canvas = new Canvas(bitmap);

        int marginPadding = DisplayUtility.dip2px(3);

        if (!isUpdate) {
            /****绘制背景****/

            canvas.drawColor(mBgColor);
            //绘制头部的提示
            if (mCurrentChapter != null && StringUtility.isNotNull(mCurrentChapter.getChapterTitle())) {
                // Header baseline: 3dp below the notch, moved down by the font's top metric so the
                // glyphs start at that line.
                float tipTop = marginPadding - mTipPaint.getFontMetrics().top + notchHeight;
                //根据状态不同设置不同的提示
                if (mStatus != STATUS_FINISH) {  //章节页面未加载出来
                    canvas.drawText(mCurrentChapter.getChapterTitle(), mMarginWidth, tipTop, mTipPaint);
                } else {
                    if (bannerHeight == 0) {
                        canvas.drawText("广告是为了更好的支持作者创作", mMarginWidth, tipTop, mTipPaint);
                    } else {
                        if (this.mCurPage != null && StringUtility.isNotNull(this.mCurPage.title)) {
                            canvas.drawText(this.mCurPage.title, mMarginWidth, tipTop, mTipPaint);
                        }
                    }
                }

                //绘制当前页面进度
                float bottomOfTipTop = mDisplayHeight - mTipPaint.getFontMetrics().bottom - marginPadding - bannerHeight;
                // Progress such as 3/10 is drawn right-aligned 4dp from the edge, only on loaded
                // text pages.
                if (mStatus == STATUS_FINISH && !this.isadpage) {
                    String percent = (this.mCurPage.position + 1) + "/" + mCurPageList.size();
                    float w2=mTipPaint.measureText(percent);
                    canvas.drawText(percent,mDisplayWidth-w2-DisplayUtility.dip2px(4),bottomOfTipTop,mTipPaint);
                }

            }
        } else {
            mBgPaint.setColor(mBgColor);
            // An update repaints the whole bottom strip above the banner. The progress, the time,
            // the centre text and the battery are then drawn again over it.
            canvas.drawRect(0, mDisplayHeight - mMarginHeight + DisplayUtility.dip2px(2) - bannerHeight, mDisplayWidth, mDisplayHeight - bannerHeight, mBgPaint);
            if (mStatus == STATUS_FINISH && !this.isadpage && mCurPage != null && mCurPageList != null) {
                String percent = (this.mCurPage.position + 1) + "/" + mCurPageList.size();
                float w2=mTipPaint.measureText(percent);
                canvas.drawText(percent,mDisplayWidth-w2-DisplayUtility.dip2px(4),mDisplayHeight - mTipPaint.getFontMetrics().bottom - marginPadding - bannerHeight,mTipPaint);
            }
        }

        float tipBottom = mDisplayHeight - mTipPaint.getFontMetrics().bottom - marginPadding - bannerHeight;


        //绘制底部 (绘制时间 电池 还有进度条背景)
        //底部的字显示的位置居中
        if(StringUtility.isNullOrEmpty(this.bottomcentertext)){
            // The random tip stays until something clears bottomcentertext again.
            bottomcentertext=getTipWord();
        }
        canvas.drawText(this.bottomcentertext, mDisplayWidth / 2 - mTipPaint.measureText(bottomcentertext) / 2f, tipBottom, mTipPaint);

        //底部的时间
        float tipBottomTime = mDisplayHeight - mTipPaint.getFontMetrics().bottom - marginPadding - bannerHeight;
        //绘制当前时间
        String readtime = StringUtility.dateConvert(System.currentTimeMillis(), "HH:mm");
        float timeLeft4Tip = DisplayUtility.dip2px(4);
        canvas.drawText(readtime, timeLeft4Tip, tipBottomTime, mTipPaint);

        /**绘制电池**/
        //电池的顶部到底部的做法有一点点儿麻烦
        int batterHeight = DisplayUtility.dip2px(6);
        int batteryMarginLeft = DisplayUtility.dip2px(2); //和文字的距离
        // Battery body width is the width of "xxx" in the tip font; the battery begins 2dp right
        // of the clock, whose text starts 4dp from the left.
        int power = (int) mTipPaint.measureText("xxx");
        int textheight = (int) mTipPaint.getTextSize();//文字的高度

        int left = batteryMarginLeft + power + (int) (timeLeft4Tip + mTipPaint.measureText(readtime));
        int bottom = mDisplayHeight - marginPadding - bannerHeight;
        int right = left + batteryMarginLeft;
        // The head is a 2dp wide tab to the right of the body, roughly centred on the text line;
        // the body is as tall as the text size and ends 2dp above the bottom.
        int headTop = bottom - (textheight + batterHeight) / 2;

        //电池头
        Rect rectangle = new Rect(right, headTop, left + batteryMarginLeft * 2, batterHeight + headTop - DisplayUtility.dip2px(2));
        mBatteryPaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(rectangle, mBatteryPaint);

        //电池外框
        int bodyLeft = right - power;
        int bodyTop = bottom - textheight;
        int bodyBottom = bottom - DisplayUtility.dip2px(2);
        Rect rectangle2 = new Rect(bodyLeft, bodyTop, right, bodyBottom);
        mBatteryPaint.setStyle(Paint.Style.STROKE);
        mBatteryPaint.setStrokeWidth(1);
        canvas.drawRect(rectangle2, mBatteryPaint);

        //电量
        float pencent = (float) (rectangle2.width() - 2 - 1) * (mBatteryLevel / 100f);
        float fillLeft = bodyLeft + 1 + 1;
        RectF rectangle3 = new RectF(fillLeft, bodyTop + 1 + 1, pencent + fillLeft, bodyBottom - 1 - 1);
        mBatteryPaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(rectangle3, mBatteryPaint);

    }

    /**
     * 绘制章节的内容
     *
     */
    private void drawContent(Bitmap bitmap) {
        // Draws the current page's lines. In SCROLL mode the background is cleared here and text
        // starts at the top; otherwise it starts below the top margin. Any other status draws one
        // centred status tip instead.
        Canvas canvas = new Canvas(bitmap);
        if (mPageMode == PageMode.SCROLL) {
            canvas.drawColor(mBgColor);
        }


        if (mStatus == STATUS_FINISH) {     //显示正常的状态
            /******绘制内容****/
            float top;
            if (mPageMode == PageMode.SCROLL) {
                top = -mTextPaint.getFontMetrics().top + notchHeight;
            } else {
                top = mMarginHeight - mTextPaint.getFontMetrics().top + notchHeight;
            }
            //设置总距离
            float y = top;

            String str;
            //每一页的所有行数
            List<String> lines = mCurPage.lines;

            //绘制标题
            int titleLinesCount = mCurPage.titleLines;

            // Line advances: space after a plain line, pSpace after a paragraph end,
            // titleLineSpace between title lines and titlePara after the last title line. With
            // body size 60, gap 30 and paragraph 60, those are 90 and 120 px.
            int space = mTextInterval + (int) mTextPaint.getTextSize();
            int pSpace = mTextPara + (int) mTextPaint.getTextSize();
            int titleLineSpace = mTitleInterval + (int) mTitlePaint.getTextSize();
            int titlePara = mTitlePara + (int) mTextPaint.getTextSize();
            for (int i = 0; i < titleLinesCount; ++i) {
                str = lines.get(i);

                /* 章节标题 */
                if (i == 0) {
                    // The first title line is pushed down by one title paragraph gap, as loadPages
                    // reserved it.
                    y += mTitlePara;
                }
                // Each title line is centred using the title paint's measured width.
                canvas.drawText(str, (int) (mDisplayWidth - mTitlePaint.measureText(str)) / 2, y, mTitlePaint);
                if (i == titleLinesCount - 1) {
                    y += titlePara;
                } else {
                    y += titleLineSpace;
                }
            }

            //以第一行非段尾的文字宽度计算左右边距
            for (int i = titleLinesCount; i < lines.size(); ++i) {
                str = lines.get(i);
                if (!str.endsWith("\n")) {
                    float wordwidth=mTextPaint.measureText(lines.get(i));
                    // A full line measuring 1000 px in a 1080 px view gives 40 px on each side; a
                    // page made only of paragraph ends keeps the value from the previous page.
                    mMarginLeftRight = (mDisplayWidth - wordwidth) / 2f;
                    break;
                }
            }

            for (int i = titleLinesCount; i < lines.size(); ++i) {
                str = lines.get(i);
                if (mMarginLeftRight != 0) {
                    canvas.drawText(str, mMarginLeftRight, y, mTextPaint);
                }else{
                    canvas.drawText(str, mMarginWidth, y, mTextPaint);
                }
                // The chapter's final line gets the plain gap; str is compared by reference with
                // the last list entry.
                if (str.endsWith("\n") && str != lines.get(lines.size() - 1)) {
                    y += pSpace;
                } else {
                    y += space;
                }
            }
            // Content height excludes the gap after the last line.
            this.contentheight = y - space;
            LogUtility.e(TAG, "ContentHeight:" + this.contentheight);

        } else {
            String tip = "";
            switch (mStatus) {
                case STATUS_LOADING:
                    tip = "正在拼命加载中...";
                    break;
                case STATUS_ERROR:
                    tip = "加载失败(点击边缘重试)";
                    break;
                case STATUS_EMPTY:
                    tip = "文章内容为空";
                    break;
                case STATUS_PARING:
                    tip = "正在排版请等待...";
                    break;
                case STATUS_PARSE_ERROR:
                    tip = "文件解析错误";
                    break;
                case STATUS_CATEGORY_EMPTY:
                    tip = "目录列表为空";
                    break;
            }
            //将提示语句放到正中间
            Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
            // top minus bottom is negative, so pivotY = (height + |textHeight|) / 2 puts the
            // baseline half a line below the centre.
            float textHeight = fontMetrics.top - fontMetrics.bottom;
            float textWidth = mTextPaint.measureText(tip);
            float pivotX = (mDisplayWidth - textWidth) / 2;
            float pivotY = (mDisplayHeight - textHeight) / 2;
            canvas.drawText(tip, pivotX, pivotY, mTextPaint);
        }

    }

    /**
     * Called with the PageView size. Sets the visible area and registers ad sizes, then either
     * shows the loading page and opens a chapter already given to open, or paginates the open
     * chapter again and keeps the page index clamped to the new list.
     */
    void prepareDisplay(int width, int height) {
        //获取PageView的宽高
        mDisplayWidth = width;
        mDisplayHeight = height;
        //获取内容显示位置的大小
        mVisibleWidth = mDisplayWidth - mMarginWidth * 2;
        // The height subtracts both margins, the banner and the notch: 2340 − 2 × 84 − 270 − 0 =
        // 1902 px.
        mVisibleHeight = mDisplayHeight - mMarginHeight * 2 - this.bannerHeight - (int) notchHeight;
        //重置 PageMode
        mPageView.setPageMode(mPageMode);
        //初始化screen广告位
        initadinfo();
        if (!isChapterOpen) {
            //展示加载界面
            mPageView.drawCurPage(false);
            // isFirstOpen false means open already ran while the view was not prepared.
            if(!isFirstOpen){
                openChapter();
            }
        } else {
            if (mStatus == STATUS_FINISH) {
                dealLoadPageList(mCurrentChapter.getChapterID());
                mCurPage = getCurPage(Math.min(mCurPage.position, mCurPageList.size() - 1));
            }
            mPageView.drawCurPage(false);
        }
    }

    public Integer getDisplayHeight(){
        // Boxed copy of the view height set by prepareDisplay.
        return mDisplayHeight;
    }

    /**
     * Handles a turn to the previous page and returns whether the PageView should animate it.
     * Order matters: the ad SDK is refreshed and ad sizes registered if missing, a queued action
     * may take the turn, turning is checked, then an ad page may be inserted, then the page steps
     * back, and finally the previous chapter loads.
     */
    boolean prev() {
        if (this.application != null) {
            this.application.reinitgromore(mContext);
        }
        if (AdCenter.getInstance().map == null || AdCenter.getInstance().map.size() == 0) {
            initadinfo();
        }
        if (animation != null && animation.hasStarted()) animation.cancel();
        // A queued action takes this turn instead; the shadow is hidden and no page moves.
        if(!nextpageaction()){
            ((ReadActivity)mContext).iv_shadow.setVisibility(View.GONE);
            return false;
        }
        if (!canTurnPage()) {
            return false;
        }
        if (mCurPageList == null || mCurPageList.size() == 0) {
            return false;
        }
        this.pagesize = mCurPageList.size();
        //判断状态
        if (mStatus == STATUS_FINISH) {
            // Records the direction and that a turn is pending.
            this.turnnext = false;
            this.turnNextorPre = true;
            // The host gets code 10000031 on every turn of a loaded chapter.
            showAd();
            int prechapterid = Integer.parseInt(this.mCurrentChapter.getPreChapterID());
            // Page 0 of the first chapter (previous ID 0) cannot go back, and the counter
            // restarts.
            if (mCurPage.position == 0 && prechapterid == 0) {
                this.turnpages = 1;
                return false;
            }

            // A fifth turn records the 1-based position; going back, an ad page is inserted only
            // when it is above 3. Example: turnpages 5 at position 6 gives adpage 7, so
            // drawPrePage(false) draws an ad and the counter resets to 1.
            if ((this.turnpages) % 5 == 0) {
                this.adpage = mCurPage.position + 1;
            }
            LogUtility.e(TAG, "turnpages:" + turnpages);
            LogUtility.e(TAG, "adpage:" + adpage);
            if ((this.turnpages) % 5 == 0 && this.adpage > 3) {
                //可以插入广告
                if (AppUtility.canshowad(mContext, getchapteradfree())) {
                    LogUtility.e(TAG, "可以插入广告");
                    mPageView.drawPrePage(false);
                    this.turnpages = 1;
                    return true;
                }
            }
            ChapterPage pre;
            //当前页是自定义广告页
            if (this.mPageView.getNextPage().isadpage) {
                pre = getCurrentPage();
            } else {
                pre = this.getPrevPage();
            }
            if (pre != null) {
                mCancelPage = mCurPage;
                mCurPage = pre;
                mPageView.drawPrePage(true);
                // Counts the turn and adds the finished page's reading time.
                this.turnpages = this.turnpages + 1;
                setPageReadTime();
                return true;
            } else {
                //前一章显示广告
                if (!this.mPageView.getCurPage().isadpage && mCurPage.position == 0 && prechapterid > 0) {
                    if (AppUtility.canshowad(mContext, getchapteradfree())) {
                        mPageView.drawPrePage(false);
                        this.adpage = 0;
                        this.turnpages = 1;
                        return true;
                    }
                }
            }
        }

        //加载上一章(如果上一章未加载则需要加载)
        if (!hasPrevChapter()) {
            return false;
        }

        // The page to restore if this turn is cancelled.
        mCancelPage = mCurPage;

        // Lands on the last page of the previous chapter, or a blank page if it could not be
        // paginated.
        if (parsePrevChapter()) {
            mCurPage = getPrevLastPage();
        } else {
            mCurPage = new ChapterPage();
        }
        //判断是否需要购买
        if (mPreChapter != null && helper.isNeedBuy(mPreChapter)) {
            helper.getbookpriceinfo(this.bookinfo.getBookID(), mPreChapter.getChapterID());
            ((ReadActivity)mContext).iv_shadow.setVisibility(View.GONE);
            return false;
        } else {
            this.adpage = 0;
            this.turnpages = 1;
            // A chapter change resets the ad counters and counts one more chapter on the
            // application.
            this.application.totalchaptercnt = this.application.totalchaptercnt + 1;
            mPageView.drawPrePage(true);
            setPageReadTime();
            UserReportReadChapter();
            return true;
        }
    }

    public void setPageReadTime() {
        // Adds the seconds since the page started to the ReadActivity total, capped at 180 per
        // page (a 250 s page adds 180), then restarts the timer; other hosts are ignored.
        if ((android.app.Activity) this.mContext instanceof ReadActivity) {
            this.pageendreadtime = System.currentTimeMillis();
            long pagetime = (this.pageendreadtime - this.pagebeginreadtime) / 1000;
            //单页阅读时长最多计180秒
            if (pagetime <= 180) {
                ((ReadActivity) mContext).readtime += pagetime;
            } else {
                ((ReadActivity) mContext).readtime += 180;
            }
            this.pagebeginreadtime = System.currentTimeMillis();
        }
    }

    /**
     * Makes the previous chapter current. It is found in chapterdata or BookChapter's cache; if it
     * must be bought, false is returned with nothing moved. Otherwise the current list moves to
     * mNextPageList and a kept previous list is used, or the chapter is paginated anew. Returns
     * whether a page list exists and asks the host for the chapter before it.
     */
    boolean parsePrevChapter() {
        this.mPreChapter = null;
        if (this.chapterdata != null && this.chapterdata.containsKey(mCurrentChapter.getPreChapterID())) {
            this.mPreChapter = this.chapterdata.get(mCurrentChapter.getPreChapterID());
        }
        if (mPreChapter == null) {
            mPreChapter = BookChapter.GetChapterInfoFromCache(mContext, this.bookinfo.getBookID(), mCurrentChapter.getPreChapterID());
        }
        if (mPreChapter != null) {
            //判断是否需要购买，需要就返回false
            if (helper.isNeedBuy(mPreChapter)) {
                return false;
            }
            this.mCurrentChapter = mPreChapter;
            this.mNextPageList = mCurPageList;
        }
        boolean preload = false;
        if (mPrePageList != null) {
            mCurPageList = mPrePageList;
            mPrePageList = null;
            chapterChangeCallback();
            preload = true;
        } else {
            dealLoadPageList(mCurrentChapter.getChapterID());
        }

        if (mCurPageList != null) {
            preload = true;
        }
        requestPreChapter(mCurrentChapter.getPreChapterID());
        return preload;
    }

    private boolean hasPrevChapter() {
        // A previous chapter ID of 0 marks the first chapter; IDs must be numeric.
        return Integer.parseInt(mCurrentChapter.getPreChapterID()) != 0;
    }

    /**
     * Handles a turn to the next page with the same order of steps as prev, adding the reading
     * progress message and the end-of-book handling.
     */
    boolean next() {
        if (this.application != null) {
            this.application.reinitgromore(mContext);
        }
        if (AdCenter.getInstance().map == null || AdCenter.getInstance().map.size() == 0) {
            initadinfo();
        }
        if (animation != null && animation.hasStarted()) animation.cancel();
        if(!nextpageaction()){
            ((ReadActivity)mContext).iv_shadow.setVisibility(View.GONE);
            return false;
        }
        if (!canTurnPage()) {
            return false;
        }
        if (mCurPageList == null || mCurPageList.size() == 0) {
            return false;
        }
        this.pagesize = mCurPageList.size();
        //判断状态
        if (mStatus == STATUS_FINISH) {
            this.turnnext = true;
            this.turnNextorPre = true;
            showAd();
            if ((this.turnpages) % 5 == 0) {
                this.adpage = mCurPage.position + 1;
            }
            LogUtility.e(TAG, "turnpages:" + turnpages);
            LogUtility.e(TAG, "adpage:" + adpage);
            // Going forward, an ad page needs a fifth turn, more than three pages after the
            // recorded position, and a current page other than 0: with 10 pages and adpage 4, 10 −
            // 4 = 6 passes; with adpage 8, 2 fails.
            if ((this.turnpages) % 5 == 0 && this.pagesize - this.adpage > 3 && mCurPage.position != 0) {
                //可以插入广告
                if (AppUtility.canshowad(mContext, getchapteradfree())) {
                    LogUtility.e(TAG, "可以插入广告");
                    mPageView.drawNextPage(false);
                    this.turnpages = 1;
                    return true;
                }
            }
            ChapterPage next;
            //当前页是自定义广告页
            if (this.mPageView.getCurPage().isadpage) {
                next = getCurrentPage();
            } else {
                next = this.getNextPage();
            }
            if (next != null) {
                this.mCancelPage = mCurPage;
                this.mCurPage = next;
                this.mPageView.drawNextPage(true);
                this.turnpages = this.turnpages + 1;
                updatereadpro();
                setPageReadTime();
                return true;
            } else {
                //本章显示结束，下一页不是广告时插入广告
                if (!this.mPageView.getNextPage().isadpage && Integer.parseInt(this.mCurrentChapter.getNextChapterID()) > 0) {
                    if (AppUtility.canshowad(mContext, getchapteradfree())) {
                        LogUtility.e(TAG, "章节末尾插入广告");
                        mPageView.drawNextPage(false);
                        this.adpage = 0;
                        this.turnpages = 1;
                        return true;
                    }
                }
            }
        }

        //加载下一章(如果下一章未加载则需要加载)
        if (!hasNextChapter()) {

            // At the book's end the chapter's next recommendation runs if set, otherwise a
            // recommendation popup opens; either way the turn is refused.
            if (mCurrentChapter.getNextrecom() != null) {
                helper.HandleOp(mCurrentChapter.getNextrecom());
            } else {
                ((ReadActivity)mContext).iv_shadow.setVisibility(View.GONE);

                new RecommendBookPopUp(mContext, callback, this.bookinfo.getBookID()).ShowPopupFromCenter(mContext);
            }
            return false;
        }

        this.mCancelPage = mCurPage;

        // parseNextChapter returns false when the next chapter is not cached or must be bought;
        // the reader is then put on the last page of the current list.
        if (parseNextChapter()) {
            mCurPage = mCurPageList.get(0);
        } else {
            mCurPage = mCurPageList.get(mCurPageList.size() - 1);
        }
        if (mNextChapter != null && helper.isNeedBuy(mNextChapter)) { //判断是否购买
            ((ReadActivity)mContext).iv_shadow.setVisibility(View.GONE);
            helper.getbookpriceinfo(this.bookinfo.getBookID(), mNextChapter.getChapterID());
            return false;
        } else {
            this.adpage = 0;
            this.turnpages = 1;
            mPageView.drawNextPage(true);
            // A chapter change counts toward both application chapter counters.
            this.application.setReadChaptersForLight(this.application.getReadChaptersForLight() + 1);
            this.application.totalchaptercnt = this.application.totalchaptercnt + 1;
            updatereadpro();
            UserReportReadChapter();
            setPageReadTime();
            return true;
        }
    }

    private void updatereadpro() {
        // Sends the page count as obj with code 10000029.
        Message msg = new Message();
        msg.obj = this.mCurPageList.size();
        msg.what = 10000029;
        callback.sendMessage(msg);
    }

    private void showAd() {
        // Code 10000031 goes to the host on every turn of a loaded chapter.
        callback.sendEmptyMessage(10000031);
    }

    private boolean hasNextChapter() {
        // Next chapter IDs of 0 or less mean there is no next chapter; IDs must be numeric.
        return Integer.parseInt(mCurrentChapter.getNextChapterID()) > 0;
    }

    /**
     * Paginates the current chapter, starts the next chapter's preload and asks the host for it;
     * returns false while the content is still missing.
     */
    boolean parseCurChapter() {
        //加载章节
        dealLoadPageList(mCurrentChapter.getChapterID());

        //预加载下一章
        preLoadNextChapter(mCurrentChapter.getNextChapterID());
        boolean parse = mCurPageList != null;
        //请求下一章
        requestchapter(mCurrentChapter.getNextChapterID());
        return parse;
    }

    /**
     * Counterpart of parsePrevChapter. A next chapter that is not cached is requested and false is
     * returned with nothing moved; one that must be bought also returns false. Otherwise the
     * current list moves to mPrePageList, a preloaded next list is adopted or the chapter is
     * paginated, and the chapter after it is preloaded and requested.
     */
    boolean parseNextChapter() {
        this.mNextChapter = null;
        if (this.chapterdata != null && this.chapterdata.containsKey(mCurrentChapter.getNextChapterID())) {
            this.mNextChapter = this.chapterdata.get(mCurrentChapter.getNextChapterID());
        }
        if (mNextChapter == null) {
            mNextChapter = BookChapter.GetChapterInfoFromCache(mContext, this.bookinfo.getBookID(), mCurrentChapter.getNextChapterID());
        }
        if (mNextChapter != null) {
            //判断是否需要购买，需要就返回false
            if (helper.isNeedBuy(mNextChapter)) {
                return false;
            }
            mCurrentChapter = mNextChapter;
            this.mPrePageList = mCurPageList;
        } else {
            requestchapter(mCurrentChapter.getNextChapterID());
            return false;
        }
        boolean next = false;
        if (mNextPageList != null) {
            //将已经加载完的下一章设置为当前章
            mCurPageList = mNextPageList;
            mNextPageList = null;
            chapterChangeCallback();
            next = true;
        } else {
            //否则重新加载当前章
            dealLoadPageList(mCurrentChapter.getChapterID());
        }
        //预加载下一章
        preLoadNextChapter(mCurrentChapter.getNextChapterID());

        if (mCurPageList != null) {
            next = true;
        }
        //请求下一章
        requestchapter(mCurrentChapter.getNextChapterID());
        return next;
    }

    /**
     * Paginates a chapter into mCurPageList and sets the status: a null list means STATUS_LOADING,
     * an empty list STATUS_EMPTY with one blank page added, any pages STATUS_FINISH, and an
     * exception STATUS_ERROR. The listener is told in every case.
     */
    private void dealLoadPageList(String chapterid) {
        try {
            mCurPageList = loadPageList(chapterid);
            //检查是否章节数据为空
            if (mCurPageList != null) {
                if (mCurPageList.isEmpty()) {
                    mStatus = STATUS_EMPTY;
                    //添加一个空数据
                    ChapterPage page = new ChapterPage();
                    page.lines = new ArrayList<>(1);
                    mCurPageList.add(page);
                } else {
                    mStatus = STATUS_FINISH;
                }
            } else {
                mStatus = STATUS_LOADING;
            }
        } catch (Exception e) {
            e.printStackTrace();
            mCurPageList = null;
            mStatus = STATUS_ERROR;
        }
        //处理页面
        chapterChangeCallback();
    }

    //装载章节回调
    private void chapterChangeCallback() {
        // Reports mCurChapterId and the page count, 0 while no list exists.
        if (mPageChangeListener != null) {
            mPageChangeListener.onChapterChange(mCurChapterId);
            mPageChangeListener.onPageCountChange(mCurPageList != null ? mCurPageList.size() : 0);
        }
    }

    /**
     * 预加载下一章
     *
     * @param nextchapterid 需要预加载的下一个章节的序号
     */
    private void preLoadNextChapter(String nextchapterid) {
        //如果不存在下一章,且没有提供, 则return
        BookChapter chapternext = null;
        // Preloads only when the next chapter's content is already in chapterdata; otherwise
        // nothing happens. A running preload is disposed first. loadPageList, run here for the
        // next chapter, also rebuilds chapterdata around that chapter; the result lands in
        // mNextPageList and errors are ignored.
        if (this.chapterdata != null && this.chapterdata.size() > 0 && this.chapterdata.containsKey(nextchapterid)) {
            chapternext = this.chapterdata.get(nextchapterid);
        }
        if (!hasNextChapter() || !hasChapterData(chapternext)) return;

        if (mPreLoadDisp != null) {
            mPreLoadDisp.dispose();
        }
        Single.create(new SingleOnSubscribe<List<ChapterPage>>() {
            @Override
            public void subscribe(SingleEmitter<List<ChapterPage>> e) throws Exception {
                e.onSuccess(loadPageList(nextchapterid));
            }
        }).compose(RxUtils::toSimpleSingle)
                .subscribe(new SingleObserver<List<ChapterPage>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The disposable is kept so skipToChapter, cleanlist, closeBook and the
                        // next preload can cancel it.
                        mPreLoadDisp = d;
                    }

                    @Override
                    public void onSuccess(List<ChapterPage> value) {
                        mNextPageList = value;
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    //取消翻页，重新加载数据
    void pageCancel() {
        // Restores state after the PageView cancels a turn. A turn that crossed into a later
        // chapter from its first page puts the previous chapter back; a null list, or a turn that
        // crossed into an earlier chapter from its last page, puts the next chapter back.
        // Otherwise mCancelPage is shown again.
        if (mCurPage.position == 0 && mCurChapterId > mLastChapterPos  ) {
            if (mPrePageList != null) {
                cancelNextChapter();
            } else {
                if (parsePrevChapter()) {
                    mCurPage = getPrevLastPage();
                } else {
                    mCurPage = new ChapterPage();
                }
            }
        } else if (mCurPageList== null || mCurPage.position == mCurPageList.size() - 1 && mCurChapterId < mLastChapterPos) {
            if (mNextPageList != null) {
                cancelPreChapter();
            } else {
                if (parseNextChapter()) {
                    mCurPage = mCurPageList.get(0);
                } else {
                    mCurPage = new ChapterPage();
                }
            }
        } else {
            mCurPage = mCancelPage;
        }
    }

    private void cancelNextChapter() {
        // Swaps the chapter IDs back and rotates the lists backwards (current to next, previous to
        // current), then lands on the last page and drops the cancel page.
        int temp = mLastChapterPos;
        mLastChapterPos = mCurChapterId;
        mCurChapterId = temp;
        mNextPageList = mCurPageList;
        mCurPageList = mPrePageList;
        mPrePageList = null;
        chapterChangeCallback();
        mCurPage = getPrevLastPage();
        mCancelPage = null;
    }

    private void cancelPreChapter() {
        // Swaps the chapter IDs back and rotates the lists forwards (current to previous, next to
        // current), then lands on page 0 and drops the cancel page.
        int temp = mLastChapterPos;
        mLastChapterPos = mCurChapterId;
        mCurChapterId = temp;
        mPrePageList = mCurPageList;
        mCurPageList = mNextPageList;
        mNextPageList = null;
        chapterChangeCallback();
        mCurPage = getCurPage(0);
        mCancelPage = null;
    }

    /**
     * 加载页面
     *
     */
    private List<ChapterPage> loadPages(BookChapter chapter, BufferedReader br) {
        //生成的页面
        List<ChapterPage> pages = new ArrayList<>();
        //使用流的方式加载
        List<String> lines = new ArrayList<>();
        // Splits the title and body into pages by spending a height budget: each line costs its
        // font size plus its gap, each paragraph end costs mTextPara − mTextInterval more, and a
        // page closes when the budget reaches 0 or below.
        int rHeight = mVisibleHeight;
        int titleLinesCount = 0;
        boolean isTitle = true;
        String paragraph = chapter.getChapterTitle();//默认标题
        try {
            // The title runs first from the chapter title, since isTitle skips readLine; after
            // that each line read is one paragraph.
            while (isTitle || (paragraph = br.readLine()) != null) {
                paragraph = StringUtility.convertCC(paragraph, mContext);
                if (!isTitle) {
                    // Body paragraphs lose all whitespace, get two leading spaces and a newline,
                    // and are then converted to full-width characters.
                    paragraph = paragraph.replaceAll("\\s", "");
                    if (paragraph.equals("")) continue;
                    paragraph = StringUtility.halfToFull("  " + paragraph + "\n");
                } else {
                    //减去标题段落间距
                    rHeight -= mTitlePara;
                }
                int wordCount = 0;
                String subStr = null;
                while (paragraph.length() > 0) {
                    if (isTitle) {
                        // Example, ignoring paragraph ends: a 1902 budget with size 60 and gap 30
                        // costs 90 per line, so 21 lines fit (1890) and the 22nd size charge drops
                        // the budget below 0.
                        rHeight -= mTitlePaint.getTextSize();
                    } else {
                        rHeight -= mTextPaint.getTextSize();
                    }
                    //重置行数
                    if (rHeight <= 0) {
                        //创建Page
                        ChapterPage page = new ChapterPage();
                        // The page is closed without taking the line; continue retries the same
                        // paragraph text on the new page.
                        page.position = pages.size();
                        page.title = StringUtility.convertCC(chapter.getChapterTitle(), mContext);
                        page.lines = new ArrayList<>(lines);
                        page.titleLines = titleLinesCount;
                        pages.add(page);
                        //重置Lines
                        lines.clear();
                        rHeight = mVisibleHeight;
                        titleLinesCount = 0;
                        continue;
                    }
                    //测量一行占用的字节数
                    if (isTitle) {
                        // breakText counts how many characters fit in mVisibleWidth.
                        wordCount = mTitlePaint.breakText(paragraph, true, mVisibleWidth, null);
                    } else {
                        wordCount = mTextPaint.breakText(paragraph, true, mVisibleWidth, null);
                    }
                    subStr = paragraph.substring(0, wordCount);
                    // A piece that is only the newline is not kept as a line and adds no gap,
                    // though its font size was already charged.
                    if (!subStr.equals("\n")) {
                        lines.add(subStr);
                        //减去Padding
                        int paddingSize;
                        if (isTitle) {
                            titleLinesCount += 1;
                            paddingSize = mTitleInterval;
                        } else {
                            paddingSize = mTextInterval;
                        }
                        rHeight -= paddingSize;
                    }
                    //将已经取出来的字符串剔除
                    paragraph = paragraph.substring(wordCount);
                }
                //增加段落的间距,防止行数超出的情况
                if (!isTitle && lines.size() != 0) {
                    // Applied only when the page has lines: adds mTextPara − mTextInterval, 30 px
                    // with size 60 and gap 30.
                    rHeight = rHeight- mTextPara + mTextInterval;
                }
                if (isTitle) {
                    // After the title, the difference between title paragraph spacing and title
                    // gap is charged once, and body reading begins.
                    rHeight = rHeight - mTitlePara + mTitleInterval;
                    isTitle = false;
                }
            }

            // Any lines left over form the last page.
            if (lines.size() != 0) {
                //创建Page
                ChapterPage page = new ChapterPage();
                page.position = pages.size();
                page.title = StringUtility.convertCC(chapter.getChapterTitle(), mContext);
                page.lines = new ArrayList<>(lines);
                page.titleLines = titleLinesCount;
                pages.add(page);
                //重置Lines
                lines.clear();
                titleLinesCount = 0;

            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The reader is closed whether or not reading failed.
            IOUtils.close(br);
        }
        return pages;
    }

    /**
     * 获取指定位置的页面
     */
    private ChapterPage getCurPage(int pos) {
        // The listener is told before the bounds check; pos equal to the list size returns null
        // and a larger pos throws.
        if (mPageChangeListener != null) {
            mPageChangeListener.onPageChange(pos);
        }
        if (pos == mCurPageList.size()) return null;
        return mCurPageList.get(pos);
    }

    /**
     * 获取当前页的前一页
     */
    private ChapterPage getPrevPage() {
        // Returns null before page 0; the listener is told before the upper bound check.
        int pos = mCurPage.position - 1;
        if (pos < 0) return null;
        if (mPageChangeListener != null) {
            mPageChangeListener.onPageChange(pos);
        }
        if (pos >= mCurPageList.size()) return null;
        return mCurPageList.get(pos);
    }

    private ChapterPage getCurrentPage() {
        // Returns the shown index again, or null past the end.
        int pos = mCurPage.position;
        if (pos >= mCurPageList.size()) return null;
        if (mPageChangeListener != null) {
            mPageChangeListener.onPageChange(pos);
        }
        return mCurPageList.get(pos);
    }

    /**
     * 获取当前页的后一页
     */
    private ChapterPage getNextPage() {
        // Returns null past the last page, without telling the listener.
        int pos = mCurPage.position + 1;
        if (pos >= mCurPageList.size()) return null;
        if (mPageChangeListener != null) {
            mPageChangeListener.onPageChange(pos);
        }
        return mCurPageList.get(pos);
    }

    /**
     * 将页面指针移动到前一章的最后一页
     */
    private ChapterPage getPrevLastPage() {
        // mCurPageList must already hold the previous chapter's pages.
        int pos = mCurPageList.size() - 1;
        if (mPageChangeListener != null) {
            mPageChangeListener.onPageChange(pos);
        }
        return mCurPageList.get(pos);
    }

    // 判断是否能够翻页
    private boolean canTurnPage() {
        // Turns are refused while parsing or after a parse error.
        if (mStatus == STATUS_PARSE_ERROR
                || mStatus == STATUS_PARING) {
            return false;
        } else if (mStatus == STATUS_ERROR) {
            //如果之前是加载失败状态,则设置状态为正在加载
            mStatus = STATUS_LOADING;
        }
        return true;
    }

    /**
     * Subscription of the running next-chapter preload.
     */
    private Disposable mPreLoadDisp;

    public void cachechapterdata(BookChapter bookChapter) {
        // The map is created on first use; a chapter with the same ID replaces the old entry.
        if (chapterdata == null) {
            chapterdata = new HashMap<String, BookChapter>();
        }
        chapterdata.put(bookChapter.getChapterID(), bookChapter);
    }

    /* 章节改变的时候将下一章的id传进去去请求加载*/
    public void requestchapter(String nextchapterid) {
        // Only IDs above 0 are requested, and IDs must be numeric.
        if (mPageChangeListener != null && Integer.parseInt(nextchapterid) > 0) mPageChangeListener.requestNextChapter(nextchapterid);

    }

    public void requestPreChapter(String prechapterid) {
        if (mPageChangeListener != null && Integer.parseInt(prechapterid) > 0) mPageChangeListener.requestPreChapter(prechapterid);
    }


    /**
     * 当前章节的所有页面
     */
    public List<ChapterPage> getCurPageList() {
        // May be null while the chapter is loading.
        return mCurPageList;
    }


    public void showtodayreadgift(UserReadTimeWidgetInfo userreadtimeinfo) {
        // Fills the tip and list built by showfullpagebanner and needs fullpageview. A lucky gift,
        // when present, is inserted as the third entry with gifttype 1; a list with fewer than two
        // items throws there, the exception is printed, and no adapter is set.
        if (this.fullpageview == null || userreadtimeinfo == null) return;
        try {
            this.fullpagebanner_tip.setText(userreadtimeinfo.getTip());
            List<ReadGiftBean> listgift = userreadtimeinfo.getReadgift();
            if (userreadtimeinfo.getLuckgift() != null) {
                ReadGiftBean newinsert = new ReadGiftBean();
                newinsert.gifttype = 1;
                newinsert.readgift = userreadtimeinfo.getLuckgift().getText();
                newinsert.readtime = userreadtimeinfo.getLuckgift().getBtntext();
                listgift.add(2, newinsert);
            }
            ReadGiftListAdapter readgiftadpter = new ReadGiftListAdapter(R.layout.listitem_readgiftlist);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
            fullpagebanner_recyclerview.setLayoutManager(linearLayoutManager);
            readgiftadpter.setNewData(listgift);
            fullpagebanner_recyclerview.setAdapter(readgiftadpter);
            readgiftadpter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Repeated fast taps are ignored.
                    if (FastClickUtility.isFastDoubleClick()) return;
                    ReadGiftBean gift = (ReadGiftBean) adapter.getItem(position);
                    // gifttype 1 runs the lucky gift's operation; other items report action 4 only
                    // when their status is "1".
                    if (gift.gifttype == 1) {
                        if (userreadtimeinfo.getLuckgift() == null || userreadtimeinfo.getLuckgift().getRecom() == null)
                            return;
                        helper.HandleOp(userreadtimeinfo.getLuckgift().getRecom());
                        return;
                    }
                    if (gift.status.equalsIgnoreCase("1")) {
                        helper.reportaction("4", gift.readtime, gift.readgift);
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void UserReportReadChapter() {
        // Sends a GET reporting the book and chapter and ignores the response; skipped when the
        // book ID is empty.
        if (StringUtility.isNotNull(this.bookinfo.getBookID())) {
            String userreportreadchapterparams = "bookid=" + this.bookinfo.getBookID() + "&chapterid=" + this.mCurrentChapter.getChapterID();
            String usersigin = SignUtility.GetRequestParams(mContext, true, "userreportreadchapter", userreportreadchapterparams);
            final String userreportreadchapterrequesturl = AppUtility.getcommonRequestUrl(mContext, "book", true, usersigin);
            new AsyncTask<Object, Object, Object>() {
                @Override
                protected void onPostExecute(Object o) {
                    super.onPostExecute(o);
                }

                @Override
                protected Object doInBackground(Object... voids) {
                    return NetUtility.request_get(userreportreadchapterrequesturl);
                }
            }.execute();
        }
    }

    public boolean isadpage() {
        // True while the page being drawn is an ad page.
        return this.isadpage;
    }

    /*底部随机文案*/
    private String getTipWord() {
        // Picks one of nine fixed tips at random.
        String tip = "";
        try{
            List<String> listtip=new ArrayList<>();
            listtip.add("广告是为了更多免费好书");
            listtip.add("点击屏幕中央进入阅读设置");
            listtip.add("累积阅读金币可兑换免广告");
            listtip.add("累积阅读金币可参与抽奖");
            listtip.add("金币可以兑换免广告特权");
            listtip.add("点击屏幕中央可进入目录");
            listtip.add("点击屏幕中央可调整字体大小");
            listtip.add("点击屏幕中央可更换阅读背景");
            listtip.add("如有问题，进入意见反馈提交");
            int rnd=new Random().nextInt(listtip.size());
            tip=listtip.get(rnd);
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return tip;
    }

    private BookShelfTopRecom getrecom() {
        // Picks one of four ad-free offers at random: a video, a membership and two coin
        // exchanges; the video label differs in ad test mode. The membership offer also hides the
        // ReadActivity shadow.
        BookShelfTopRecom txtadrecom = new BookShelfTopRecom();
        try {
            List<BookShelfTopRecom> listrecom = new ArrayList<BookShelfTopRecom>();
            if (!this.application.GetIsADTestMode(mContext)) {
                listrecom.add(new BookShelfTopRecom("tovideoad", "actiontype=14", "看视频免10分钟广告 >"));
            } else {
                listrecom.add(new BookShelfTopRecom("tovideoad", "actiontype=14", "看视频广告免10分钟广告 >"));
            }
            listrecom.add(new BookShelfTopRecom("topay", "payscene=adfree&bookid=" + this.bookinfo.getBookID(), "开通会员免广告 >"));
            listrecom.add(new BookShelfTopRecom("exchange", "classid=2&index=0", "2000金币兑换60分钟免广告 >"));
            listrecom.add(new BookShelfTopRecom("exchange", "classid=2&index=1", "6000金币兑换1天免广告 >"));
            int randomposition = new Random().nextInt(listrecom.size());
            txtadrecom = listrecom.get(randomposition);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (txtadrecom.getRecomOp().equalsIgnoreCase("topay")) {
            ((ReadActivity)mContext).iv_shadow.setVisibility(View.GONE);
        }
        return txtadrecom;
    }

    public void getbookgiftinfo() {
        // Fetches the book's gift info in the background. On code "0" it stores the info and, once
        // the end-page block exists, shows the count when it is above zero; parse errors are
        // printed and ignored.
        String getbookgiftinfoparams = "bookid=" + this.bookinfo.getBookID();
        String usersigin = SignUtility.GetRequestParams(mContext, true, "getbookgiftinfo", getbookgiftinfoparams);
        final String getbookgiftinforequesturl = AppUtility.getcommonRequestUrl(mContext, "gift", true, usersigin);
        new AsyncTask<Object, Object, String>() {
            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                if (s != null) {
                    try {
                        JSONObject jsonobject = JSONObject.parseObject(s);
                        String postcode = jsonobject.getString("code");
                        if (postcode.equalsIgnoreCase("0")) {
                            String data = jsonobject.getString("data");
                            bookGiftInfo = JSONObject.parseObject(data, BookGiftInfo.class);
                            if (bookGiftInfo == null) return;
                            if (lastpage_giftcnt == null) return;
                            if (StringUtility.isNotNull(bookGiftInfo.getGiftcnt())
                                    && Integer.parseInt(bookGiftInfo.getGiftcnt()) > 0) {
                                lastpage_giftcnt.setText(bookGiftInfo.getGiftcnt());
                                lastpage_giftcnt.setVisibility(View.VISIBLE);
                            } else {
                                lastpage_giftcnt.setVisibility(View.GONE);
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            protected String doInBackground(Object... voids) {
                String result = NetUtility.request_get(getbookgiftinforequesturl);
                return result;
            }
        }.execute();
    }

    /**
     * Gift button and count on the end page, and the height the button needs (42dp plus its
     * measured height).
     */
    private LinearLayout lastpage_givereward = null;
    private TextView lastpage_giftcnt = null;
    private int bookgiftneedheight = 0;


    /**
     * Views of the page banner layout, kept for showtodayreadgift.
     */
    private LinearLayout fullpagebanner_AdContainer = null;
    private LinearLayout fullpagebanner_layout = null;
    private ImageView fullpagebanner_close = null;
    private TextView fullpagebanner_tip = null;
    private RecyclerView fullpagebanner_recyclerview = null;

    /**
     * Interstitial modes read from ad config in initData and initadinfo.
     */
    private int chapterinterstitialmode = 2;
    private int readhalfinterstitialmode = 0;
    /**
     * Set by drawFullAdPage for a half interstitial and cleared by showhalfinterstial on success.
     */
    private boolean needshowhalfinterstitialad = false;
    /**
     * Last popups opened by nextpageaction.
     */
    public FootAdPopUp footAdPopUp = null;
    public VideoUnlockPopUp videoUnlockPopUp = null;
    /**
     * Last show times in milliseconds, 0 until the setters above run; passed to AdCenter and
     * reported.
     */
    private long lastchapterinterstitialshowtime = 0;
    private long lastchaptersplashshowtime = 0;
    private long lastchapterhalfinterstitialshowtime = 0;

    private Boolean nextpageaction() {
        // Lets an action queued on the application replace a page turn. With no chapter or ads off
        // it returns true. Once two or more pages have been read since the action was queued and
        // the page is not an ad page, a known action runs, is cleared so it runs once, and false
        // is returned; otherwise the read count grows by one. Starting from 0, the third turn
        // triggers it. Exceptions are swallowed and the turn is allowed.
        if (this.mCurrentChapter == null) return true;
        if (!AppUtility.canshowad(mContext, getchapteradfree())) return true;
        if (this.application.nextpageactioninfo != null && StringUtility.isNotNull(this.application.nextpageactioninfo.getActiontype())) {
            try {
                if (!this.isadpage && this.application.nextpageactioninfo.getReadpages() >= 2) {
                    if (this.application.nextpageactioninfo.getActiontype().equalsIgnoreCase("fullinterstitial")) {
                        this.thirdAd.load_interstial_ad_app(this.application.nextpageactioninfo.getActiondata().getAdunitid(), DisplayUtility.getScreenRealWidth(mContext), DisplayUtility.getScreenRealHeight(mContext));
                        this.application.nextpageactioninfo = null;
                        return false;
                    } else if (this.application.nextpageactioninfo.getActiontype().equalsIgnoreCase("footadguide")) {
                        FootAdInfo footadinfo = this.application.nextpageactioninfo.getActiondata().getFootad();
                        this.footAdPopUp = new FootAdPopUp(mContext, callback, footadinfo);
                        this.footAdPopUp.ShowPopupFromButton(mContext);
                        this.application.nextpageactioninfo = null;
                        return false;
                    } else if (this.application.nextpageactioninfo.getActiontype().equalsIgnoreCase("videogold")) {
                        this.helper.OpenVideo(this.application.nextpageactioninfo.getActiondata().getAdunitid(), "13");
                        this.application.nextpageactioninfo = null;
                        return false;
                    } else if (this.application.nextpageactioninfo.getActiontype().equalsIgnoreCase("hotsplash")) {
                        this.helper.OpenHotSplash();
                        this.application.nextpageactioninfo = null;
                        return false;
                    } else if (this.application.nextpageactioninfo.getActiontype().equalsIgnoreCase("videounlock")) {
                        this.videoUnlockPopUp = new VideoUnlockPopUp(mContext, this.callback, this.thirdAd, this.application.nextpageactioninfo.getActiondata().getAdunitid());
                        this.videoUnlockPopUp.ShowPopupFromCenter(mContext);
                        this.application.nextpageactioninfo = null;
                        return false;
                    }
                }
                this.application.nextpageactioninfo.setReadpages(this.application.nextpageactioninfo.getReadpages() + 1);
            } catch (Exception ex) {
            }
        }
        return true;
    }


    /**
     * Builds an own ad view from its template name: fullpagedefault (a card sized to the page
     * area), fullfeed (a 9:16 card with optional video) or halffeed (a square area with optional
     * video). A missing ad, empty template or unknown template returns null, and showownfullimage
     * then falls back.
     */
    private View createOwnFullFeedView(LinearLayout mFeedAdContainer, final int txtadheight, AdListInfo adlistinfo) {
        if (adlistinfo == null || StringUtility.isNullOrEmpty(adlistinfo.getAdTemplate()))
            return null;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (adlistinfo.getAdTemplate().equalsIgnoreCase("fullpagedefault")) {
            View fullpagedefault = inflater.inflate(R.layout.part_own_fullpagedefault, null);
            final LinearLayout parent = (LinearLayout) fullpagedefault.findViewById(R.id.fullpagedefault_parentview);
            ImageView adimage = (ImageView) fullpagedefault.findViewById(R.id.fullpagedefault_adimage);
            final TextView adtitle = (TextView) fullpagedefault.findViewById(R.id.fullpagedefault_adtitle);
            final TextView addescription = (TextView) fullpagedefault.findViewById(R.id.fullpagedefault_addescription);
            final TextView btntext = (TextView) fullpagedefault.findViewById(R.id.fullpagedefault_btntext);
            final ImageView videoimage = (ImageView) fullpagedefault.findViewById(R.id.fullpagedefault_videoimage);
            TextView removead10 = (TextView) fullpagedefault.findViewById(R.id.fullpagedefault_removead10);
            TextView removead = (TextView) fullpagedefault.findViewById(R.id.fullpagedefault_removead);
            Paint.FontMetrics fm = mTipPaint.getFontMetrics();
            float TipHeight = (fm.bottom - fm.top);
            int postHeight = DisplayUtility.dip2px(3);
            int pagebottom = DisplayUtility.dip2px(5) + (int) this.notchHeight + DisplayUtility.dip2px(25);
            // Page area height: view height minus tip lines with 3dp each, the text strip and the
            // page bottom.
            int Feedheight = this.mDisplayHeight - ((int) TipHeight + (int) postHeight) * 2 - txtadheight - pagebottom;
            int Feedwidth = DisplayUtility.getScreenRealWidth(mContext);
            FrameLayout.LayoutParams lp0 = (FrameLayout.LayoutParams) mFeedAdContainer.getLayoutParams();
            lp0.height = Feedheight;
            lp0.width = Feedwidth;
            lp0.leftMargin = 0;
            lp0.rightMargin = 0;
            lp0.bottomMargin = DisplayUtility.dip2px(25) / 2;
            mFeedAdContainer.setLayoutParams(lp0);
            if (StringUtility.isNotNull(adlistinfo.getAdImage())) {
                GlideUtils.load(adlistinfo.getAdImage(), adimage);
            }
            if (StringUtility.isNotNull(adlistinfo.getAdTitle())) {
                adtitle.setText(adlistinfo.getAdTitle());
            }
            if (StringUtility.isNotNull(adlistinfo.getAdDescription())) {
                addescription.setText(adlistinfo.getAdDescription());
            }
            if (StringUtility.isNotNull(adlistinfo.getAdBtnText())) {
                btntext.setText(adlistinfo.getAdBtnText());
            }
            // The video badge shows only when videoflag is "true".
            if (adlistinfo.getAdPlusData() != null && StringUtility.isNotNull(adlistinfo.getAdPlusData().getVideoflag()) && adlistinfo.getAdPlusData().getVideoflag().equalsIgnoreCase("true")) {
                videoimage.setVisibility(View.VISIBLE);
            }
            removead10.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    helper.HandleOp(new BookShelfTopRecom("tovideoad", "actiontype=14"));
                }
            });
            removead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.sendEmptyMessage(10000041);
                }
            });
            parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adlistinfo.getAdRecom() == null) return;
                    helper.HandleOp(adlistinfo.getAdRecom());
                }
            });
            return fullpagedefault;
        } else if (adlistinfo.getAdTemplate().equalsIgnoreCase("fullfeed")) {
            View fullpagedefault = inflater.inflate(R.layout.part_own_fullfeed, null);
            View adView = fullpagedefault;
            final FrameLayout parent = (FrameLayout) adView.findViewById(R.id.fullfeed_parentview);
            TextView removead10 = (TextView) adView.findViewById(R.id.fullfeed_removead10);
            TextView removead = (TextView) adView.findViewById(R.id.fullfeed_removead);
            LinearLayout adinfo = (LinearLayout) adView.findViewById(R.id.fullfeed_adinfo);
            final ImageView adimage = (ImageView) adView.findViewById(R.id.fullfeed_adimage);
            ImageView adicon = (ImageView) adView.findViewById(R.id.fullfeed_adicon);
            TextView adsource = (TextView) adView.findViewById(R.id.fullfeed_adsource);
            ImageView adlogo = (ImageView) adView.findViewById(R.id.fullfeed_adlogo);
            final TextView adtitle = (TextView) adView.findViewById(R.id.fullfeed_adtitle);
            final TextView addescription = (TextView) adView.findViewById(R.id.fullfeed_addescription);
            final TextView btntext = (TextView) adView.findViewById(R.id.fullfeed_btntext);
            this.videoview = (ScalableVideoView) adView.findViewById(R.id.fullfeed_video);
            Paint.FontMetrics fm = mTipPaint.getFontMetrics();
            float TipHeight = (fm.bottom - fm.top);
            int postHeight = DisplayUtility.dip2px(3);
            int pagebottom = DisplayUtility.dip2px(5) + (int) this.notchHeight + DisplayUtility.dip2px(25);
            int Feedheight = this.mDisplayHeight - ((int) TipHeight + (int) postHeight) * 2 - txtadheight - pagebottom;
            // Width follows height at 1080:1920: 1674 px high gives 941 wide.
            int Feedwidth = Feedheight * 1080 / 1920;
            FrameLayout.LayoutParams lp0 = (FrameLayout.LayoutParams) mFeedAdContainer.getLayoutParams();
            lp0.bottomMargin = DisplayUtility.dip2px(25);
            mFeedAdContainer.setLayoutParams(lp0);
            LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) parent.getLayoutParams();
            lp1.height = Feedheight;
            lp1.width = Feedwidth;
            parent.setLayoutParams(lp1);
            removead10.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    helper.HandleOp(new BookShelfTopRecom("tovideoad", "actiontype=14"));
                }
            });
            removead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.sendEmptyMessage(10000041);

                }
            });
            if (StringUtility.isNotNull(adlistinfo.getAdTitle())) {
                adtitle.setText(adlistinfo.getAdTitle());
            }
            if (StringUtility.isNotNull(adlistinfo.getAdDescription())) {
                addescription.setText(adlistinfo.getAdDescription());
            }
            if (StringUtility.isNotNull(adlistinfo.getAdBtnText())) {
                btntext.setText(adlistinfo.getAdBtnText());
            }
            // The icon and source row is hidden when both are empty.
            if (!StringUtility.isNotNull(adlistinfo.getAdIcon()) && !StringUtility.isNotNull(adlistinfo.getAdSource())) {
                adinfo.setVisibility(View.GONE);
            } else {
                adinfo.setVisibility(View.VISIBLE);
                if (StringUtility.isNotNull(adlistinfo.getAdIcon())) {
                    GlideUtils.loadradius(adlistinfo.getAdIcon(), adicon, 4);
                    adicon.setVisibility(View.VISIBLE);
                }
                if (StringUtility.isNotNull(adlistinfo.getAdSource())) {
                    adsource.setText(adlistinfo.getAdSource() + "广告");
                    adsource.setVisibility(View.VISIBLE);
                }
            }
            if (StringUtility.isNotNull(adlistinfo.getAdImage())) {
                GlideUtils.loadradius(adlistinfo.getAdImage(), adimage, 10);
            }
            // The video plays only when a URL is given and isvideo is "true".
            if (adlistinfo.getAdPlusData() != null && StringUtility.isNotNull(adlistinfo.getAdPlusData().getVideourl()) && StringUtility.isNotNull(adlistinfo.getAdPlusData().getIsvideo()) && adlistinfo.getAdPlusData().getIsvideo().equalsIgnoreCase("true")) {
                this.videoview.setVisibility(View.VISIBLE);
                try {
                    // The first frame is loaded as a poster while the muted, looping video
                    // prepares; the poster hides when rendering starts.
                    loadVideoThumbnail(adimage, adlistinfo.getAdPlusData().getVideourl(), Feedwidth, Feedheight);
                    this.videoview.setDataSource(adlistinfo.getAdPlusData().getVideourl());
                    this.videoview.setScalableType(ScalableType.FIT_XY);
                    this.videoview.setVolume(0, 0);
                    this.videoview.setLooping(true);
                    this.videoview.prepare(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            videoview.start();
                        }
                    });
                    this.videoview.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                        @Override
                        public boolean onInfo(MediaPlayer mp, int what, int extra) {
                            switch (what) {
                                case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                                    adimage.setVisibility(View.GONE);
                                    break;
                            }
                            return true;
                        }
                    });
                } catch (IOException ex) {

                }
            } else {
                this.videoview.setVisibility(View.GONE);
            }
            // The button pulses between 100% and 80% over 600 ms each way.
            animation = createAnimation(600, 1.0f, 0.8f, 1.0f, 0.8f);
            btntext.setAnimation(this.animation);
            parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adlistinfo.getAdRecom() == null) return;
                    helper.HandleOp(adlistinfo.getAdRecom());
                }
            });
            return fullpagedefault;
        } else if (adlistinfo.getAdTemplate().equalsIgnoreCase("halffeed")) {
            View halffeed = inflater.inflate(R.layout.part_own_halffeed, null);
            View adView = halffeed;
            final LinearLayout parent = (LinearLayout) adView.findViewById(R.id.halffeed_parentview);
            TextView removead10 = (TextView) adView.findViewById(R.id.halffeed_removead10);
            TextView removead = (TextView) adView.findViewById(R.id.halffeed_removead);
            LinearLayout adinfo = (LinearLayout) adView.findViewById(R.id.halffeed_adinfo);
            final ImageView adimage = (ImageView) adView.findViewById(R.id.halffeed_adimage);
            ImageView adicon = (ImageView) adView.findViewById(R.id.halffeed_adicon);
            TextView adsource = (TextView) adView.findViewById(R.id.halffeed_adsource);
            ImageView adlogo = (ImageView) adView.findViewById(R.id.halffeed_adlogo);
            final TextView adtitle = (TextView) adView.findViewById(R.id.halffeed_adtitle);
            final TextView addescription = (TextView) adView.findViewById(R.id.halffeed_addescription);
            final TextView btntext = (TextView) adView.findViewById(R.id.halffeed_btntext);
            this.videoview = (ScalableVideoView) adView.findViewById(R.id.halffeed_video);
            LinearLayout bottom = (LinearLayout) adView.findViewById(R.id.halffeed_bottom);
            int Feedwidth = this.mVisibleWidth;
            // Square: the height equals the visible width.
            int Feedheight = this.mVisibleWidth * 600 / 600;
            bottom.measure(0, 0);
            int bottomheight = bottom.getMeasuredHeight();
            FrameLayout.LayoutParams lp0 = (FrameLayout.LayoutParams) mFeedAdContainer.getLayoutParams();
            lp0.height = Feedheight;
            lp0.width = Feedwidth;
            lp0.bottomMargin = DisplayUtility.dip2px(25);
            mFeedAdContainer.setLayoutParams(lp0);
            FrameLayout.LayoutParams lp2 = (FrameLayout.LayoutParams) adimage.getLayoutParams();
            // Image and video take the area above the bottom row.
            lp2.height = Feedheight - bottomheight;
            lp2.width = Feedwidth;
            adimage.setLayoutParams(lp2);
            FrameLayout.LayoutParams lp3 = (FrameLayout.LayoutParams) this.videoview.getLayoutParams();
            lp3.width = Feedwidth;
            lp3.height = Feedheight - bottomheight;
            this.videoview.setLayoutParams(lp3);
            removead10.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    helper.HandleOp(new BookShelfTopRecom("tovideoad", "actiontype=14"));
                }
            });
            removead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In this template removead hides the ad and opens the pay screen.
                    adView.setVisibility(View.GONE);
                    helper.ShowUserPay("payscene=adfree&bookid=" + bookinfo.getBookID());
                }
            });
            if (StringUtility.isNotNull(adlistinfo.getAdTitle())) {
                adtitle.setText(adlistinfo.getAdTitle());
            }
            if (StringUtility.isNotNull(adlistinfo.getAdDescription())) {
                addescription.setText(adlistinfo.getAdDescription());
            }
            if (StringUtility.isNotNull(adlistinfo.getAdBtnText())) {
                btntext.setText(adlistinfo.getAdBtnText());
            }
            if (!StringUtility.isNotNull(adlistinfo.getAdIcon()) && !StringUtility.isNotNull(adlistinfo.getAdSource())) {
                adinfo.setVisibility(View.GONE);
            } else {
                adinfo.setVisibility(View.VISIBLE);
                if (StringUtility.isNotNull(adlistinfo.getAdIcon())) {
                    GlideUtils.loadradius(adlistinfo.getAdIcon(), adicon, 4);
                    adicon.setVisibility(View.VISIBLE);
                }
                if (StringUtility.isNotNull(adlistinfo.getAdSource())) {
                    adsource.setText(adlistinfo.getAdSource() + "广告");
                    adsource.setVisibility(View.VISIBLE);
                }
            }
            if (StringUtility.isNotNull(adlistinfo.getAdImage())) {
                GlideUtils.loadradius(adlistinfo.getAdImage(), adimage, 10);
            }
            if (adlistinfo.getAdPlusData() != null && StringUtility.isNotNull(adlistinfo.getAdPlusData().getVideourl()) && StringUtility.isNotNull(adlistinfo.getAdPlusData().getIsvideo()) && adlistinfo.getAdPlusData().getIsvideo().equalsIgnoreCase("true")) {
                this.videoview.setVisibility(View.VISIBLE);
                try {
                    loadVideoThumbnail(adimage, adlistinfo.getAdPlusData().getVideourl(), Feedwidth, Feedheight - bottomheight);
                    this.videoview.setDataSource(adlistinfo.getAdPlusData().getVideourl());
                    this.videoview.setScalableType(ScalableType.FIT_XY);
                    this.videoview.setVolume(0, 0);
                    this.videoview.setLooping(true);
                    this.videoview.prepare(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            videoview.start();
                        }
                    });
                    this.videoview.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                        @Override
                        public boolean onInfo(MediaPlayer mp, int what, int extra) {
                            switch (what) {
                                case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                                    adimage.setVisibility(View.GONE);
                                    break;
                            }
                            return true;
                        }
                    });
                } catch (IOException ex) {

                }
            } else {
                this.videoview.setVisibility(View.GONE);
            }
            animation = createAnimation(600, 1.0f, 0.8f, 1.0f, 0.8f);
            btntext.setAnimation(this.animation);
            parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adlistinfo.getAdRecom() == null) return;
                    helper.HandleOp(adlistinfo.getAdRecom());
                }
            });
            return halffeed;
        }
        return null;
    }

    private View getOwnFullFeedViewNoFullPageAdList() {
        // Default own ad used when the application's list yields no view: the card titled with the
        // app name, where a tap sends code 10000033.
        View fullpagedefault = inflater.inflate(R.layout.part_own_fullpagedefault, null);
        View adView = fullpagedefault;
        final LinearLayout parent = (LinearLayout) adView.findViewById(R.id.fullpagedefault_parentview);
        ImageView adimage = (ImageView) adView.findViewById(R.id.fullpagedefault_adimage);
        final TextView adtitle = (TextView) adView.findViewById(R.id.fullpagedefault_adtitle);
        final TextView addescription = (TextView) adView.findViewById(R.id.fullpagedefault_addescription);
        final TextView btntext = (TextView) adView.findViewById(R.id.fullpagedefault_btntext);
        final ImageView videoimage = (ImageView) adView.findViewById(R.id.fullpagedefault_videoimage);
        TextView removead10 = (TextView) adView.findViewById(R.id.fullpagedefault_removead10);
        TextView removead = (TextView) adView.findViewById(R.id.fullpagedefault_removead);
        videoimage.setVisibility(View.VISIBLE);
        adtitle.setText("@" + mContext.getResources().getString(R.string.app_name));
        removead10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                helper.HandleOp(new BookShelfTopRecom("tovideoad", "actiontype=14"));
            }
        });
        removead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.sendEmptyMessage(10000041);
            }
        });
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.sendEmptyMessage(10000033);
            }
        });
        return fullpagedefault;
    }

    private Bitmap createVideoThumbnail(String url, int width, int height) {
        // Grabs a frame from the video URL with an empty header map; any runtime failure returns
        // null, and the retriever is always released.
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                retriever.setDataSource(url, new HashMap<String, String>());
            } else {
                retriever.setDataSource(url);
            }
            bitmap = retriever.getFrameAtTime();
        } catch (RuntimeException ex) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ex) {

            }
        }
        return bitmap;
    }

    private void loadVideoThumbnail(final ImageView adimage, final String url, final int width, final int height) {
        // Extracts the frame in an AsyncTask and sets it only when one was found, leaving the
        // loaded image otherwise.
        new AsyncTask<Object, Object, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Object... voids) {
                return createVideoThumbnail(url, width, height);
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                super.onPostExecute(bitmap);
                if (bitmap != null) {
                    adimage.setImageBitmap(bitmap);
                }
            }
        }.execute();
    }

    /* 缩放 */
    private ScaleAnimation createAnimation(long duration, float scaleFromX, float scaleToX, float scaleFromY, float scaleToY) {
        // Scales about the view centre; REVERSE with INFINITE repeats swings back and forth, and
        // fillAfter keeps the last frame.
        ScaleAnimation scaleAnimation = new ScaleAnimation(
                scaleFromX,
                scaleToX,
                scaleFromY,
                scaleToY,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
        );
        scaleAnimation.setDuration(duration);
        scaleAnimation.setFillEnabled(true);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        return scaleAnimation;
    }

    public void getuserreadtimewidgetinfo() {
        // Requests reading-time widget data with no extra parameters; on code "0" the parsed
        // object is sent to the host as obj of code 10000060, and parse errors are printed and
        // ignored.
        String usersigin = SignUtility.GetRequestParams(mContext, true, "getuserreadtimewidgetinfo", "");
        final String getuserreadtimewidgetinforequesturl = AppUtility.getcommonRequestUrl(mContext, "user", true, usersigin);
        new AsyncTask<Object, Object, String>() {
            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                if (s != null) {
                    try {
                        JSONObject jsonobject = JSONObject.parseObject(s);
                        String postcode = jsonobject.getString("code");
                        String data = jsonobject.getString("data");
                        if (postcode.equalsIgnoreCase("0")) {
                            UserReadTimeWidgetInfo userreadtimewidgetinfo = JSONObject.parseObject(data, UserReadTimeWidgetInfo.class);
                            Message user = new Message();
                            user.obj = userreadtimewidgetinfo;
                            user.what = 10000060;
                            callback.sendMessage(user);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            protected String doInBackground(Object... voids) {
                String result = NetUtility.request_get(getuserreadtimewidgetinforequesturl);
                return result;
            }
        }.execute();
    }

    public void chapterendAdClose() {

    }
}
