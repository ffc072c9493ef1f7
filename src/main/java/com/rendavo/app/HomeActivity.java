/*
 * Hosts a five-tab home screen where a bottom row of tab buttons switches among five fragments
 * held in one array, with index naming the wanted tab and currentTabIndex the one on screen. Tab
 * changes come from taps, from a sticky EventBus HomeMessage and from a broadcast; each path sets
 * index, repaints the tab icons through tabSelected, then swaps fragments through
 * selectedFragment. Setup follows the base-class hooks: dealBeforeInitView registers listeners,
 * initView sizes the tab bar, dealAfterInitView builds the fragments and initData runs on the
 * first window focus. Every focus gain also posts a Handler message that runs HandleOP, which acts
 * on a pending recommendation or shows an interstitial ad or the daily recommended book.
 */
package com.rendavo.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.valtavel.core.base.BaseMvpFragmentActivity;
import com.valtavel.core.base.CommandHelper;
import com.valtavel.core.base.CustumApplication;
import com.valtavel.core.booklib.bean.AppUpdateInfo;
import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.bean.BookInfo;
import com.valtavel.core.booklib.bean.BookShelfTopRecom;
import com.valtavel.core.booklib.bean.ExitAdInfo;
import com.valtavel.core.booklib.bean.TagBooksInfo;
import com.valtavel.core.booklib.bean.account.PlusData;
import com.valtavel.core.booklib.contract.ExitAdInfoContract;
import com.valtavel.core.booklib.fragment.BookShelfFragment;
import com.valtavel.core.booklib.fragment.BookStoreFragment;
import com.valtavel.core.booklib.fragment.FuLiFragment;
import com.valtavel.core.booklib.fragment.RankFragment;
import com.valtavel.core.booklib.fragment.UserFragment;
import com.valtavel.core.booklib.message.HomeMessage;
import com.valtavel.core.booklib.popup.DailyRecommendPopUp;
import com.valtavel.core.booklib.presenter.ExitAdInfoPresenter;
import com.valtavel.core.booklib.presenter.MultiPresenter;
import com.valtavel.core.booklib.service.BookDownloadService;
import com.valtavel.core.booklib.utility.AppUtility;
import com.valtavel.core.booklib.utility.CustomToAst;
import com.valtavel.core.booklib.utility.DisplayUtility;
import com.valtavel.core.booklib.utility.FastClickUtility;
import com.valtavel.core.booklib.utility.PayUtility;
import com.valtavel.core.booklib.utility.SignUtility;
import com.valtavel.core.booklib.utility.StringUtility;
import com.valtavel.core.booklib.utility.ThirdAdUtility;
import com.valtavel.core.booklib.utility.db.LocalData;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * MultiPresenter wraps the ExitAdInfoPresenter built in createPresenter, and implementing
 * ExitAdInfoContract.View lets that presenter report back through onSuccessExitAdInfo and onError.
 */
public class HomeActivity extends BaseMvpFragmentActivity<MultiPresenter> implements View.OnClickListener, ExitAdInfoContract.View {

    /**
     * Stays true until the first window focus, so initData runs exactly once and only after the
     * layout exists.
     */
    private Boolean isload = true;
    /**
     * Zero-based tab wanted next: 0 bookshelf, 1 store, 2 FuLi, 3 ranking, 4 user, matching the
     * order of mTabs and fragments.
     */
    private int index = 0;
    /**
     * Read from LocalData in dealBeforeInitView; when true, initData starts on tab 0 even if an
     * event had already set another index.
     */
    private boolean openbookshelf = false;

    private LinearLayout tabs_ll;
    private LinearLayout[] mTabs = new LinearLayout[5];// 底部五个Tab按钮
    private Fragment[] fragments;// 五个Fragment
    private TextView tv_tips;//提示

    private BookShelfFragment bookshelffragment;
    private BookStoreFragment bookstorefragment;
    private FuLiFragment fulifragment;
    private RankFragment rankfragment;
    private UserFragment userfragment;
    private int currentTabIndex;// 当前显示的Tab的INDEX

    /**
     * Time of the last Back press that showed the exit toast; starting at 0 means the first press
     * always shows the toast.
     */
    private long firstTime = 0;
    private FragmentManager mManager = null;

    private CustumApplication application = null;
    private CommandHelper helper = null;
    private ExitAdInfoPresenter exitAdInfoPresenter;
    /**
     * Created only when HandleOP loads an app interstitial, and released in onDestroy.
     */
    private ThirdAdUtility adUtility = null;
    private ExitAdInfo exitinfo = null;
    /**
     * Set true by the unexitapp broadcast and false once an exit-ad response arrives.
     */
    private boolean isexit = true;
    /**
     * Once an update event has opened the update screen, later focus gains skip HandleOP so
     * recommendations and ads do not open over it.
     */
    private boolean needupdate = false;

    /**
     * Being sticky, the last posted HomeMessage is delivered as soon as dealBeforeInitView
     * registers, so an event sent before this activity existed is still handled; MAIN thread
     * delivery lets it touch views. Type 0 carries an AppUpdateInfo, type 1 a zero-based tab
     * index.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void HomeMessage(HomeMessage event) {
        if (event.type == 0) {
            if (event.object != null) {
                needupdate = true;
                AppUpdateInfo info = (AppUpdateInfo) event.object;
                helper.ToAppUpdateActivity(info);
            }
        } else if (event.type == 1) {
            // mTabs has five slots, so only 0 to 4 are accepted.
            if (event.index < 0 || event.index >= mTabs.length) return;
            index = event.index;
            // Before the fragments exist, only index is kept and initData applies it later.
            if (fragments == null) return;
            // tabSelected takes a 1-based tab number while index is 0-based. Out-of-range
            // event.index values are ignored above.
            tabSelected(index + 1);
            selectedFragment();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mManager = getSupportFragmentManager();
        // Clearing the restored bundle before super.onCreate leaves the fragment manager nothing
        // to restore, so the fresh fragments created in dealAfterInitView are not stacked over
        // restored copies.
        if (savedInstanceState != null) {
            savedInstanceState.clear();
            AppUtility.startClearLastTask(HomeActivity.this);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        // Each case sets the zero-based index and passes index + 1 to tabSelected; an unmatched id
        // leaves index unchanged, and selectedFragment then only re-applies the current selection.
        switch (v.getId()) {
            case R.id.Tab_BookShelf:
                index = 0;
                tabSelected(1);
                break;
            case R.id.Tab_BookStore:
                index = 1;
                tabSelected(2);
                break;
            case R.id.Tab_FuLi:
                index = 2;
                tabSelected(3);
                break;
            case R.id.Tab_Paihang:
                index = 3;
                tabSelected(4);
                break;
            case R.id.Tab_User:
                index = 4;
                tabSelected(5);
                break;
        }

        selectedFragment();
    }

    // 选择哪个Fragment并更新底部Tab
    private void selectedFragment() {
        // The transaction runs only on a real change: it hides the shown fragment, adds the target
        // on its first visit and shows it. For example, going from tab 0 to tab 2 hides the
        // bookshelf, adds fulifragment to fragment_container and shows it.
        if (currentTabIndex != index) {
            mManager = getSupportFragmentManager();
            FragmentTransaction transaction = mManager.beginTransaction();
            transaction.hide(fragments[currentTabIndex]);
            if (!fragments[index].isAdded()) {
                transaction.add(R.id.fragment_container, fragments[index]);
            }
            transaction.show(fragments[index]).commit();
        }
        // Selection flags are reset even when index equals currentTabIndex, which makes repeated
        // calls harmless.
        mTabs[currentTabIndex].setSelected(false);
        mTabs[index].setSelected(true);
        // Must be updated last, because it names the fragment hidden on the next switch.
        currentTabIndex = index;
    }

    @Override
    public void BeforeLayoutId() {

    }

    @Override
    public void dealBeforeInitView() {
        application = (CustumApplication) getApplication();
        // Passing the callback Handler lets helper report results as messages to handleMessage
        // below.
        helper = new CommandHelper(this, callback);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.index.changetab");
        intentFilter.addAction("android.intent.action.exitapp");
        intentFilter.addAction("android.intent.action.unexitapp");
        intentFilter.addAction("android.intent.action.hometag.updateui");
        intentFilter.addAction("android.intent.action.appupdate.received");
        // RECEIVER_NOT_EXPORTED keeps other apps from delivering these actions; the receiver is
        // removed in onDestroy.
        registerReceiver(mReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        openbookshelf = LocalData.getInstance(HomeActivity.this).getOpenBookShelf();

        // Registration here also delivers any sticky HomeMessage at once, before initView and
        // dealAfterInitView have run, which is why HomeMessage checks fragments for null.
        EventBus.getDefault().register(this);

        //初始化支付
        PayUtility payUtility = new PayUtility();
        payUtility.InitUtility(this,callback);
    }

    @Override
    public void initView() {
        tabs_ll = (LinearLayout) findViewById(R.id.tabs_ll);
        tv_tips = (TextView) findViewById(R.id.tv_tips);
        mTabs[0] = (LinearLayout) findViewById(R.id.Tab_BookShelf);
        mTabs[1] = (LinearLayout) findViewById(R.id.Tab_BookStore);
        mTabs[2] = (LinearLayout) findViewById(R.id.Tab_FuLi);
        mTabs[3] = (LinearLayout) findViewById(R.id.Tab_Paihang);
        mTabs[4] = (LinearLayout) findViewById(R.id.Tab_User);

        mTabs[0].setOnClickListener(this);
        mTabs[1].setOnClickListener(this);
        mTabs[2].setOnClickListener(this);
        mTabs[3].setOnClickListener(this);
        mTabs[4].setOnClickListener(this);

        //调整Tab高度及提示位置，按屏幕比例计算
        RelativeLayout.LayoutParams tabs_layoutparams = (RelativeLayout.LayoutParams) tabs_ll.getLayoutParams();
        // Sizes are scaled from a 720 by 1280 reference, multiplying before dividing to keep
        // integer precision; on a 1920-pixel-high screen the bar is 96 * 1920 / 1280 = 144 px.
        tabs_layoutparams.height = 96 * DisplayUtility.getScreenRealHeight(this) / 1280;
        tabs_ll.setLayoutParams(tabs_layoutparams);
        RelativeLayout.LayoutParams tvTipsLayout = (RelativeLayout.LayoutParams) tv_tips.getLayoutParams();
        // On a 1080-pixel-wide screen the tip starts 1080 * 368 / 720 = 552 px from the left edge.
        tvTipsLayout.leftMargin = DisplayUtility.getScreenRealWidth(this) * 368 / 720;
        tvTipsLayout.bottomMargin = DisplayUtility.getScreenRealHeight(this) * 70 / 1280;
        tvTipsLayout.height = DisplayUtility.getScreenRealHeight(this) * 36 / 1280;
        tv_tips.setLayoutParams(tvTipsLayout);
    }

    /**
     * Chooses the tips badge: hidden in audit or ad-test mode; "签到" when today's sign flag is "0",
     * leaving visibility as it is; otherwise hidden if FuLi is open, else "领金币" and shown. Missing
     * plus data or an empty sign flag leaves the badge untouched; exceptions are printed and
     * ignored.
     */
    private void isNeedShowTag() {
        try {
            if (AppUtility.isAuditModel(this) || application.GetIsADTestMode(this)) {
                tv_tips.setVisibility(View.GONE);
                return;
            }
            PlusData plusData = application.getPlusData();
            if (plusData == null) return;
            if (StringUtility.isNullOrEmpty(plusData.getTodaysign())) return;
            if (plusData.getTodaysign().equalsIgnoreCase("0")) {
                tv_tips.setText("签到");
            } else {
                if (application.isIsopenfuli()) {
                    tv_tips.setVisibility(View.GONE);
                } else {
                    tv_tips.setText("领金币");
                    tv_tips.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the daily recommendation popup for the plus data's top book, doing nothing when either
     * is null; it is reached from three Handler codes and from HandleOP's fallback.
     */
    private void showtopbook() {
        try {
            PlusData plusData = application.getPlusData();
            if (plusData == null) return;
            if (plusData.getTopbook() == null) return;
            BookInfo bookInfo = plusData.getTopbook();
            DailyRecommendPopUp popUp = new DailyRecommendPopUp(HomeActivity.this, callback, bookInfo);
            popUp.ShowPopupFromCenter(HomeActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dealAfterInitView() {
        // Only the shelf and store fragments are added up front, with the store hidden; the other
        // three are added by selectedFragment on their first visit.
        bookshelffragment = new BookShelfFragment();
        bookstorefragment = new BookStoreFragment();
        fulifragment = new FuLiFragment();
        rankfragment = new RankFragment();
        userfragment = new UserFragment();
        fragments = new Fragment[]{bookshelffragment, bookstorefragment, fulifragment, rankfragment, userfragment};
        mManager = getSupportFragmentManager();
        mManager.beginTransaction().add(R.id.fragment_container, bookshelffragment).add(R.id.fragment_container, bookstorefragment)
                .hide(bookstorefragment).commit();
        // Marks tab 0 to match currentTabIndex's default of 0 until initData applies the real
        // index.
        mTabs[0].setSelected(true);

        Intent intent = new Intent(this, BookDownloadService.class);
        startService(intent);

    }


    @Override
    protected void initData() {
        // Runs once from onWindowFocusChanged and applies whatever index a sticky event or
        // broadcast left behind, unless openbookshelf forces tab 0.
        if (openbookshelf) index = 0;
        tabSelected(index + 1);
        selectedFragment();
        // The FuLi tab is hidden in audit or ad-test mode, matching the badge rule in
        // isNeedShowTag.
        if (AppUtility.isAuditModel(HomeActivity.this) || application.GetIsADTestMode(HomeActivity.this)) {
            mTabs[2].setVisibility(View.GONE);
        } else {
            mTabs[2].setVisibility(View.VISIBLE);
        }
        isNeedShowTag();
    }

    /**
     * num is one-based and compared with the loop's i from 1 to 5, so a num outside that range
     * leaves every tab unselected. Each tab must hold a RelativeLayout whose first child is the
     * icon and a label at child 1; any other layout throws a ClassCastException that is caught and
     * printed.
     */
    private void tabSelected(int num) {
        try {
            int[] icons = new int[]{R.mipmap.ic_shujia_n, R.mipmap.ic_shucheng_n, R.mipmap.ic_fuli_n, R.mipmap.ic_paihang_n, R.mipmap.ic_zhanghu_n};
            int[] sicons = new int[]{R.mipmap.ic_shujia_s, R.mipmap.ic_shucheng_s, R.mipmap.ic_fuli_s, R.mipmap.ic_paihang_s, R.mipmap.ic_zhanghu_s};
            for (int i = 1; i <= mTabs.length; i++) {
                ImageView iv = (ImageView) ((RelativeLayout) mTabs[i - 1].getChildAt(0)).getChildAt(0);
                TextView tv = (TextView) mTabs[i - 1].getChildAt(1);
                if (i != num) {
                    iv.setBackgroundResource(icons[i - 1]);
                    tv.setTextColor(getResources().getColor(R.color.color_888888));
                } else {
                    iv.setBackgroundResource(sicons[i - 1]);
                    tv.setTextColor(getResources().getColor(R.color.color_2C95FE));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases what dealBeforeInitView and HandleOP set up: the receiver, the ad helper and
        // the EventBus registration.
        super.onDestroy();
        if (mReceiver != null) unregisterReceiver(mReceiver);
        if (adUtility != null) adUtility.destroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected MultiPresenter createPresenter() {
        MultiPresenter mPresenter = new MultiPresenter(this);
        // getexitadinfo uses this field, so it relies on createPresenter having run first.
        exitAdInfoPresenter = new ExitAdInfoPresenter();
        mPresenter.addPresenter(exitAdInfoPresenter);
        return mPresenter;
    }

    //退出程序
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // First Back press shows the toast and records the time; another within 2000 ms finishes.
        // Presses at 5000 and 6200 ms differ by 1200, so the activity finishes; presses 3000 ms
        // apart just show the toast again.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            long secondTime = System.currentTimeMillis();
            if (secondTime - firstTime > 2000) {
                CustomToAst.ShowToast(this, "再次点击返回键退出");
                firstTime = secondTime;
                return true;
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Actions are compared without regard to case.
            if (intent.getAction().equalsIgnoreCase("android.intent.action.index.changetab")) {

                // A missing extra defaults to 3, the ranking tab; values outside 0 to 4 are
                // ignored.
                int newindex = intent.getIntExtra("index", 3);
                if (newindex >= 0 && newindex < mTabs.length) {
                    index = newindex;
                    tabSelected(index + 1);
                    selectedFragment();
                }

            } else if (intent.getAction().equalsIgnoreCase("android.intent.action.exitapp")) {

                finish();

            } else if (intent.getAction().equalsIgnoreCase("android.intent.action.unexitapp")) {
                isexit = true;
            } else if (intent.getAction().equalsIgnoreCase("android.intent.action.hometag.updateui")) {
                //更新签到提示
                isNeedShowTag();
            }
        }
    };

    /**
     * Created with the thread that builds the activity, so messages are handled on the main
     * thread. Code 10000007 is posted by onWindowFocusChanged; the other three arrive from
     * components given this handler.
     */
    private Handler callback = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10000007:
                    if (!needupdate) HandleOP();
                    break;
                case 10000022:
                case 10000023:
                case 10000052:
                    showtopbook();
                    break;
            }
        }
    };


    /**
     * On a restart with no pending recommendation, builds a "goonread" one if the first bookshelf
     * entry was read within 30 seconds: last read 20 s ago gives second = 20, which qualifies,
     * while 45 s does not. Any exception in this block, such as a null read date, is discarded.
     */
    private void HandleOP() {
        try {
            //推荐数据为空且是重新打开程序时，若30秒内刚阅读过，则继续阅读最后一本书
            if (application.getUserRecom() == null && application.isIsrestart()) {
                // Cleared before the check, so it runs once per restart even when no book
                // qualifies.
                application.setIsrestart(false);
                List<TagBooksInfo> tagBookslist = TagBooksInfo.GetBookInfoList(0);
                if (tagBookslist != null && tagBookslist.size() > 0) {
                    TagBooksInfo tagBooksInfo = tagBookslist.get(0);
                    if (helper != null) {
                        if (tagBooksInfo != null) {
                            Date lastreaddate = tagBooksInfo.getLastReadDate();
                            Date newdate = new Date();
                            long second = ((newdate.getTime() - lastreaddate.getTime()) / 1000);
                            if (second <= 30) {
                                BookShelfTopRecom topRecom = new BookShelfTopRecom();
                                topRecom.setRecomOp("goonread");
                                topRecom.setOpPara("");
                                application.setOp("goonread");
                                application.setOppara("");
                                application.setUserRecom(topRecom);
                            }
                        }
                    }

                }
            }

        } catch (Exception e) {

        }


        // A pending recommendation marks the full-screen ad as shown, stops on an empty or "none"
        // op, and otherwise copies op and para into a new object and clears the shared state
        // before handing it to helper, so the next focus gain does not repeat it.
        if (application.getUserRecom() != null) {
            application.setIsshowInterstialFullAd(true);
            if (application.getOp().equalsIgnoreCase("")) return;
            if (application.getOp().equalsIgnoreCase("none")) return;
            BookShelfTopRecom topRecom = new BookShelfTopRecom();
            topRecom.setRecomOp(application.getOp());
            topRecom.setOpPara(application.getOppara().toString());
            application.setOp("");
            application.setOppara("");
            application.setUserRecom(null);
            helper.HandleOp(topRecom);
        } else {
            // Without a recommendation, the ad or top book is offered once, since the flag is set
            // true afterward whichever branch ran.
            if (!application.isIsshowInterstialFullAd()) {
                //可显示广告且开启了插屏时显示应用插屏广告，否则显示推荐书
                if (AppUtility.canshowad(HomeActivity.this)
                        && application.getPlusData() != null
                        && application.getPlusData().getAdinfo() != null
                        && StringUtility.isNotNull(application.getPlusData().getAdinfo().getOpenappinterstitial())
                        && application.getPlusData().getAdinfo().getOpenappinterstitial().equalsIgnoreCase("true")
                ) {
                    // Ad results come back through callback as Handler messages.
                    adUtility = new ThirdAdUtility(HomeActivity.this, callback);
                    String unitId = application.GetUnitId_Interstial(HomeActivity.this);
                    adUtility.load_interstial_ad_app(unitId, DisplayUtility.getScreenRealWidth(HomeActivity.this), DisplayUtility.getScreenRealHeight(HomeActivity.this));
                } else {
                    showtopbook();
                }
                application.setIsshowInterstialFullAd(true);
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // First focus means the layout is measured and shown, so initData can run safely once
        // here.
        if (hasFocus && isload) {
            isload = false;
            initData();
        }
        if (hasFocus) {
            //处理运营操作，比如展示插屏广告
            callback.sendEmptyMessage(10000007);

            //记录更宽的屏幕尺寸
            Rect rect = new Rect();
            getWindowManager().getDefaultDisplay().getRectSize(rect);
            Rect cur_rect = application.getScreen();
            // Keeps the widest display size seen so far, never shrinking the stored value.
            if (rect.width() > cur_rect.width()) {
                application.setScreen(rect);
            }
        }
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //每次显示时判断是否显示签到提示
        isNeedShowTag();
    }


    @Override
    public void onSuccessExitAdInfo(BaseObjectBean<ExitAdInfo> bean) {
        // A non-null response with code 0 and data stores the exit ad; in both branches isexit
        // ends false, and a null bean changes nothing.
        if (bean != null) {
            if (bean.getCode() == 0 && bean.getData() != null) {
                exitinfo = bean.getData();
                if (isexit) {
                    isexit = false;
                }
            } else {
                if (isexit) {
                    isexit = false;
                }
            }
        }
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    private void getexitadinfo() {
        // Fast repeated calls are dropped before building the signed request token.
        if (FastClickUtility.isFastDoubleClick()) {
            return;
        }
        String signtoken = SignUtility.GetRequestParams(HomeActivity.this, true, "getexitadinfo", null);
        exitAdInfoPresenter.getexitadinfo(HomeActivity.this, true, signtoken);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    public void initImmersionBar() {

    }

    @Override
    public void initListener() {

    }

}
