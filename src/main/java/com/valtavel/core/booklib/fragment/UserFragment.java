/*
 * Shows the user's profile, coin balance and membership expiries, a row of category tabs, and
 * shortcuts to records, help, agreements and paid features. Profile data comes either from the
 * user-center request, via UserCenterDataPresenter into onSuccess, or from the on-disk cache when
 * there is no network, and both paths end in HandlePageData, which fills the views and redraws the
 * tabs. The setup methods share fields: dealBeforeInitView assigns application and helper, which
 * initView and the listeners read, and dealAfterInitView builds category, which HandlePageData
 * draws. Pull-to-refresh, and the application's refresh flag when the fragment becomes visible,
 * both rerun initData.
 */
package com.valtavel.core.booklib.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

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
import com.valtavel.core.booklib.activity.user.ConsumeRecordActivity;
import com.valtavel.core.booklib.activity.user.PayRecordListActivity;
import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.bean.BindInviteCodeInfo;
import com.valtavel.core.booklib.bean.CategoryBean;
import com.valtavel.core.booklib.bean.CategoryListInfo;
import com.valtavel.core.booklib.bean.ReportActionInfo;
import com.valtavel.core.booklib.bean.UserCenterDataBean;
import com.valtavel.core.booklib.contract.BindInviteCodeInfoContract;
import com.valtavel.core.booklib.contract.ReportActionContract;
import com.valtavel.core.booklib.contract.ReportAdClickContract;
import com.valtavel.core.booklib.contract.UserCenterDataContract;
import com.valtavel.core.booklib.message.HomeMessage;
import com.valtavel.core.booklib.message.RankTabMessage;
import com.valtavel.core.booklib.presenter.MultiPresenter;
import com.valtavel.core.booklib.presenter.UserCenterDataPresenter;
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
import com.valtavel.core.booklib.utility.cache.IndexDataCache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 个人中心
 */
public class UserFragment extends BaseMvpFragment<MultiPresenter> implements UserCenterDataContract.View, ReportAdClickContract.View, BindInviteCodeInfoContract.View, ReportActionContract.View,
        ViewTreeObserver.OnGlobalLayoutListener {

    private ImageView user_setting; //头部设置
    private LinearLayout user_info;
    private ImageView user_head;              //头像
    private TextView user_id;              //用户ID
    private TextView user_nickename;              //用户昵称
    private TextView user_gold;               //书币数量
    private TextView user_unit;               //书币名称
    private LinearLayout user_gold_ll; //充值
    private TextView user_adfree;               //免广告会员
    private LinearLayout user_mghy_ll; //免广告等会员开通入口
    private TextView user_changdu;               //VIP会员
    private ImageView user_mghydate; //免广告会员图标
    private ImageView user_changdudate;    //畅读会员图标
    private LinearLayout user_changdu_ll; //畅读VIP会员充值入口
    private RelativeLayout user_consumerecord;//消费记录
    private RelativeLayout user_payrecord;//充值记录
    private RelativeLayout user_flzx;    //福利中心
    private RelativeLayout user_xydzp; //幸运大转盘
    private View viewline_flzx;
    private View viewline_cwzj;
    private View viewline_luck;
    private RelativeLayout user_cwzj;
    private RelativeLayout user_help;//产品使用帮助
    private RelativeLayout user_appagreement;//用户协议
    private RelativeLayout user_appprivate;//隐私协议
    private RelativeLayout user_aboutus;//关于我们
    private CustumApplication application = null;
    private FrameLayout rootlayout;

    public SmartRefreshLayout refreshLayout;
    private IndexDataCache<CategoryListInfo> cachehelper;

    private FrameLayout top_parentview;
    private RelativeLayout toprecom;
    private ImageView user_toppic;
    private View toolbar;
    /**
     * Replaced in dealAfterInitView by a copy of the application's categories, with a general tab
     * prepended at index 0.
     */
    private List<CategoryBean> category = new ArrayList<CategoryBean>();
    private LinearLayout radiogroup;

    private CommandHelper helper = null;
    /**
     * Id of the selected category tab, compared case-insensitively with each tab's tag; an empty
     * value matches the prepended general tab.
     */
    private String readsex = "";

    /**
     * Kept alongside the MultiPresenter so getusercenterdata can call this child presenter
     * directly; it is assigned in createPresenter.
     */
    private UserCenterDataPresenter userCenterDataPresenter;

    /**
     * Every findViewById in initView looks its id up in this layout.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user;
    }

    /**
     * Passed to CommandHelper as its message callback in dealBeforeInitView.
     */
    public Handler callback = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
        }
    };


    @Override
    public void dealBeforeInitView() {
        // Both caches use the same "indexdata" store name; usercentercache, typed for
        // UserCenterDataBean, is the one initData reads and onSuccess writes.
        cachehelper = new IndexDataCache<>(getActivity(), "indexdata");
        usercentercache=new IndexDataCache<>(getActivity(), "indexdata");
        // The cast needs the host activity's Application to be a CustumApplication, or it throws
        // ClassCastException; initView, dealAfterInitView and the listeners all read this field.
        application = (CustumApplication) this.getActivity().getApplication();
        helper = new CommandHelper(getActivity(), callback);
    }

    @Override
    protected void initView(View parentView) {
        // Each id must exist in fragment_user, and the casts throw ClassCastException if the
        // layout declares a different view type.
        toolbar = parentView.findViewById(R.id.toolbar);
        user_toppic = (ImageView) parentView.findViewById(R.id.user_toppic);
        top_parentview = (FrameLayout) parentView.findViewById(R.id.top_parentview);
        toprecom = parentView.findViewById(R.id.toprecom);
        rootlayout = (FrameLayout) parentView.findViewById(R.id.rootlayout);
        refreshLayout = (SmartRefreshLayout) parentView.findViewById(R.id.refreshLayout);

        user_setting = (ImageView) parentView.findViewById(R.id.user_setting);
        user_head = (ImageView) parentView.findViewById(R.id.user_head);
        user_id = (TextView) parentView.findViewById(R.id.user_id);
        user_nickename = (TextView) parentView.findViewById(R.id.user_nickename);
        user_gold = (TextView) parentView.findViewById(R.id.user_gold);
        user_unit = (TextView) parentView.findViewById(R.id.user_unit);
        user_adfree = (TextView) parentView.findViewById(R.id.user_adfree);
        user_changdu = (TextView) parentView.findViewById(R.id.user_changdu);
        user_mghydate = (ImageView) parentView.findViewById(R.id.user_mghydate);
        user_changdudate = (ImageView) parentView.findViewById(R.id.user_changdudate);
        user_aboutus = (RelativeLayout) parentView.findViewById(R.id.user_aboutus);
        user_consumerecord = (RelativeLayout) parentView.findViewById(R.id.user_consumerecord);
        user_payrecord = (RelativeLayout) parentView.findViewById(R.id.user_payrecord);

        user_flzx = (RelativeLayout) parentView.findViewById(R.id.user_flzx);
        user_xydzp = (RelativeLayout) parentView.findViewById(R.id.user_xydzp);
        viewline_flzx = parentView.findViewById(R.id.viewline_flzx);
        viewline_cwzj = parentView.findViewById(R.id.viewline_cwzj);
        viewline_luck =  parentView.findViewById(R.id.viewline_luck);
        user_cwzj = (RelativeLayout) parentView.findViewById(R.id.user_cwzj);
        user_help = (RelativeLayout) parentView.findViewById(R.id.user_help);
        user_appagreement = (RelativeLayout) parentView.findViewById(R.id.user_appagreement);
        user_appprivate = (RelativeLayout) parentView.findViewById(R.id.user_appprivate);
        user_info = (LinearLayout) parentView.findViewById(R.id.user_info);
        user_gold_ll = (LinearLayout) parentView.findViewById(R.id.user_gold_ll);
        user_mghy_ll = (LinearLayout) parentView.findViewById(R.id.user_mghy_ll);
        user_changdu_ll = (LinearLayout) parentView.findViewById(R.id.user_changdu_ll);
        radiogroup = (LinearLayout) parentView.findViewById(R.id.radiogroup);

        // In audit mode the welfare, cwzj and lucky-wheel entries, their divider lines and the
        // user_info block are all hidden; the other branch sets each of these explicitly.
        if (AppUtility.isAuditModel(getActivity())) {
            user_flzx.setVisibility(View.GONE);
            user_cwzj.setVisibility(View.GONE);
            user_xydzp.setVisibility(View.GONE);

            viewline_flzx.setVisibility(View.GONE);
            viewline_cwzj.setVisibility(View.GONE);
            viewline_luck.setVisibility(View.GONE);

            user_info.setVisibility(View.GONE);
        } else{
            // A substring test on the media code: a matching channel hides the cwzj entry and its
            // divider, and any other shows them.
            if(application.GetMediaCode(getActivity()).contains("huawei")) {
                user_cwzj.setVisibility(View.GONE);
                viewline_cwzj.setVisibility(View.GONE);
            }
            else{
                user_cwzj.setVisibility(View.VISIBLE);
                viewline_cwzj.setVisibility(View.VISIBLE);
            }

            user_info.setVisibility(View.VISIBLE);
            // AD test mode hides the welfare and lucky-wheel entries with their dividers;
            // otherwise they are shown.
            if(!application.GetIsADTestMode(getActivity())) {
                user_flzx.setVisibility(View.VISIBLE);
                user_xydzp.setVisibility(View.VISIBLE);
                viewline_flzx.setVisibility(View.VISIBLE);
                viewline_luck.setVisibility(View.VISIBLE);
            }
            else{
                user_flzx.setVisibility(View.GONE);
                user_xydzp.setVisibility(View.GONE);
                viewline_flzx.setVisibility(View.GONE);
                viewline_luck.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void dealAfterInitView() {
        // Sizes the toolbar to leave room for the status bar.
        ImmersionBar.setTitleBar(getActivity(), toolbar);

        // Loaded before the tabs are built, so HandleCategoryView can highlight the saved
        // category.
        readsex = application.GetReadSex(getActivity());
        // Registers this fragment, so onGlobalLayout runs on each layout pass of rootlayout.
        rootlayout.getViewTreeObserver().addOnGlobalLayoutListener(this);
        LinearLayout.LayoutParams topparam = (LinearLayout.LayoutParams) user_toppic.getLayoutParams();
        // Height scales with the real screen height in integer pixels; for a real height of 2400,
        // 354 * 2400 / 1280 = 663 (663.75 truncated).
        topparam.height = (354 * DisplayUtility.getScreenRealHeight(getActivity())) / 1280;
        user_toppic.setLayoutParams(topparam);

        LinearLayout.LayoutParams params0 = (LinearLayout.LayoutParams) top_parentview.getLayoutParams();
        // A negative top margin pulls top_parentview up over the picture; for 2400 it is -260 *
        // 2400 / 1280 = -487, because Java division truncates toward zero.
        params0.topMargin = (-260 * DisplayUtility.getScreenRealHeight(getActivity())) / 1280;
        top_parentview.setLayoutParams(params0);

        FrameLayout.LayoutParams recoparam = (FrameLayout.LayoutParams) toprecom.getLayoutParams();
        // For a real height of 2400 this gives 280 * 2400 / 1280 = 525 pixels.
        recoparam.height = (280 * DisplayUtility.getScreenRealHeight(getActivity())) / 1280;
        toprecom.setLayoutParams(recoparam);

        // The application's categories are used only when the list is present and non-empty.
        // Otherwise the field starts from a new empty list.
        if (application.getPlusData() != null && application.getPlusData().getCategory() != null && application.getPlusData().getCategory().size() > 0) {
            category = new ArrayList<CategoryBean>(application.getPlusData().getCategory());
        } else {
            category = new ArrayList<CategoryBean>();
        }
        // The general tab has an empty id, so an empty readsex selects it; it is added even when
        // the application has no categories, so the list is never empty afterwards.
        CategoryBean categorys = new CategoryBean();
        categorys.setCategoryname("通用");
        categorys.setCategoryid("");
        category.add(0, categorys);
    }

    @Override
    protected void initData() {
        // With no network, the last cached payload is shown instead of a request.
        if (!NetUtility.isNetworkAvailable(getActivity())) {
            // The key pair matches the one used to sign the request and to store the result in
            // onSuccess, so this reads what the last successful load wrote.
            UserCenterDataBean datas = usercentercache.GetCacheData("commonpage", "listtype=v5.getusercenterdata&cache=false");
            if (datas != null) {
                HandlePageData(datas);
            } else {
                // Stops the refresh spinner here, because with nothing to render HandlePageData
                // never runs.
                refreshLayout.finishRefresh();
                CustomToAst.ShowToast(getActivity(), getActivity().getResources().getString(R.string.text_info_error));
            }
        } else {
            // Asynchronous: the reply comes back through onSuccess, which also finishes the
            // refresh.
            getusercenterdata();
        }
    }


    @Override
    protected void initListener() {
        // Pull-to-refresh reruns initData, so offline it redraws from the cache and online it
        // sends a new request.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                LoadUserCenter();
            }
        });

        user_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Repeated taps within FastClickUtility's interval are dropped, so one tap opens
                // at most one screen.
                if (FastClickUtility.isFastDoubleClick()) {
                    return;
                }
                helper.ToAppSettingActivity();
            }
        });

        user_consumerecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FastClickUtility.isFastDoubleClick()) {
                    return;
                }
                TurnToActivityUtility.turnToActivty(getActivity(), new Intent(), ConsumeRecordActivity.class);
            }
        });

        user_payrecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FastClickUtility.isFastDoubleClick()) {
                    return;
                }
                TurnToActivityUtility.turnToActivty(getActivity(), new Intent(), PayRecordListActivity.class);
            }
        });

        user_aboutus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FastClickUtility.isFastDoubleClick()) {
                    return;
                }
                helper.ToAboutUsActivity();
            }
        });

        user_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FastClickUtility.isFastDoubleClick()) {
                    return;
                }
                helper.OpenWeb(application.GetAppHelp(getActivity()));
            }
        });

        user_appagreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FastClickUtility.isFastDoubleClick()) {
                    return;
                }
                helper.OpenWeb(application.GetAppAgreement(getActivity()));
            }
        });

        user_appprivate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FastClickUtility.isFastDoubleClick()) {
                    return;
                }
                helper.OpenWeb(application.GetAppPrivate(getActivity()));
            }
        });

        user_gold_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FastClickUtility.isFastDoubleClick()) {
                    return;
                }
                if (!AppUtility.isAuditModel(getActivity())) {
                    // Posted as a sticky event, so a subscriber that registers later still gets
                    // the latest HomeMessage; audit mode makes this entry do nothing.
                    EventBus.getDefault().postSticky(new HomeMessage(1, 2));
                }
            }
        });

        user_mghy_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FastClickUtility.isFastDoubleClick()) {
                    return;
                }
                // The payscene query string tells ShowUserPay which purchase to offer: the ad-free
                // membership here and the story membership below.
                helper.ShowUserPay("payscene=adfree");
            }
        });
        user_changdu_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FastClickUtility.isFastDoubleClick()) {
                    return;
                }
                helper.ShowUserPay("payscene=story");
            }
        });

        user_flzx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().postSticky(new HomeMessage(1, 2));
            }
        });
        user_xydzp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                helper.ToLuckActivity(null);
            }
        });
        user_cwzj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                helper.ToCwzjActivity();
            }
        });
    }


    @Override
    public void initImmersionBar() {
        // keyboardEnable(false) stops ImmersionBar from resizing the layout for the soft keyboard.
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)   //状态栏字体深色，不支持变色的设备加上透明度
                .navigationBarColor(R.color.white_color)  //设置导航栏颜色
                .navigationBarDarkIcon(true)
                .keyboardEnable(false)
                .init();
    }

    /**
     * Renders one user-center payload, from the network or the cache, then redraws the category
     * tabs from the category field.
     */
    private void HandlePageData(final UserCenterDataBean bean) {

        // Called before the null check, so even an empty result stops the refresh spinner.
        refreshLayout.finishRefresh();

        if (bean == null) {
            return;
        }
        // Head image, ID and nickname are set only when non-blank, keeping their previous text
        // otherwise; coin count and unit name are always set.
        if (StringUtility.isNotNull(bean.getUserinfo().getHeadimg())) {
            GlideUtils.load(bean.getUserinfo().getHeadimg(), user_head);
        }
        if (StringUtility.isNotNull(bean.getUserinfo().getUserid())) {
            user_id.setText("ID:" + bean.getUserinfo().getUserid());
        }
        if (StringUtility.isNotNull(bean.getUserinfo().getNickname())) {
            user_nickename.setText(bean.getUserinfo().getNickname());
        }
        user_gold.setText(bean.getUserdata().getDaibi());
        user_unit.setText(bean.getPlusdata().getDaibiname());
        // Any parse failure jumps to the catch and leaves the remaining labels as they were. The
        // category tabs sit outside the try, so they are drawn either way.
        try {
            // Both expiry strings must follow this pattern, or parse throws and the remaining
            // membership labels keep their old values.
            SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date adfrees = sf.parse(bean.getUserdata().getAdfree());
            // The current time is formatted by DateUtility and parsed back with the same pattern;
            // if DateUtility's output does not match it, this parse throws too.
            Date ceshu = sf.parse(DateUtility.getDateString(new Date()));
            // An expiry earlier than now shows "未开通" with the unlit icon; an expiry equal to or
            // after now shows the expiry text with the lit icon.
            if (adfrees.before(ceshu)) {
                user_adfree.setText("未开通");
                user_mghydate.setImageResource(R.mipmap.ic_mghy_n);
            } else {
                user_adfree.setText(bean.getUserdata().getAdfree());
                user_mghydate.setImageResource(R.mipmap.ic_mghy_s);
            }

            // Reached only if the ad-free dates parsed, so a bad ad-free value also leaves the
            // story membership label unchanged.
            Date changdu = sf.parse(bean.getUserdata().getChangdu());
            if (changdu.before(ceshu)) {
                user_changdu.setText("未开通");
                user_changdudate.setImageResource(R.mipmap.ic_gshy_n);

            } else {
                user_changdu.setText(bean.getUserdata().getChangdu());
                user_changdudate.setImageResource(R.mipmap.ic_gshy_s);
            }


        } catch (Exception EX) {
            EX.printStackTrace();
        }

        // The tabs are drawn here, outside the try, so they refresh even when date parsing fails.
        if (category != null && category.size() > 0) {
            HandleCategoryView(category);
            radiogroup.setVisibility(View.VISIBLE);
        } else {
            radiogroup.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the tab row: one fixed-size 40x25 dp TextView per category, tagged with its id,
     * highlighted when the id matches readsex.
     */
    private void HandleCategoryView(List<CategoryBean> lists) {
        if (radiogroup != null && radiogroup.getChildCount() > 0) {
            // Clearing first keeps repeated refreshes from appending a second set of tabs.
            radiogroup.removeAllViews();
        }
        for (int i = 0; i < lists.size(); i++) {
            String name = lists.get(i).getCategoryname();
            String code = lists.get(i).getCategoryid();
            TextView tv = new TextView(getActivity());
            tv.setText(name);
            tv.setWidth(DisplayUtility.dip2px(40));
            tv.setHeight(DisplayUtility.dip2px(25));
            tv.setTextSize(12);
            tv.setGravity(Gravity.CENTER);
            tv.setTag(code);
            // With readsex "" only the general tab, whose id is "", gets the selected background
            // and white text; each other tab gets no background and dark text.
            if (code.equalsIgnoreCase(readsex)) {
                tv.setBackgroundResource(R.drawable.toptabselected);
                tv.setTextColor(getActivity().getResources().getColor(R.color.white_color));
            } else {
                tv.setBackground(null);
                tv.setTextColor(getActivity().getResources().getColor(R.color.color_333333));
            }
            radiogroup.addView(tv);
            tv.setOnClickListener(btnClickListener);
        }
    }

    /**
     * Tab tap: stores the tapped tag as readsex, then restyles every child so exactly the tabs
     * whose tag matches it look selected.
     */
    View.OnClickListener btnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            readsex = (String) v.getTag();
            for (int i = 0; i < radiogroup.getChildCount(); i++) {
                // Every child is expected to be a TextView with a String tag, as
                // HandleCategoryView creates them.
                String readcode = (String) radiogroup.getChildAt(i).getTag();
                TextView tv = (TextView) radiogroup.getChildAt(i);
                if (readcode.equalsIgnoreCase(readsex)) {
                    tv.setBackgroundResource(R.drawable.toptabselected);
                    tv.setTextColor((getActivity()).getResources().getColor(R.color.white_color));
                } else {
                    tv.setBackground(null);
                    tv.setTextColor((getActivity()).getResources().getColor(R.color.color_333333));
                }
            }
            // The choice is saved in the application and sent as a sticky RankTabMessage, so a
            // screen that subscribes later still receives it; then a success toast is shown.
            application.setReadsex(readsex);
            EventBus.getDefault().postSticky(new RankTabMessage(null, readsex));
            CustomToAst.ShowToast(getActivity(), getResources().getString(R.string.text_settings_succeed));
        }
    };

    @Override
    public void BindInviteCodeInfo(BaseObjectBean<BindInviteCodeInfo> info) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onError(Throwable error) {

    }

    /**
     * Cache for the user-center payload, written after each successful load and read by initData
     * when offline.
     */
    private IndexDataCache<UserCenterDataBean> usercentercache;
    /**
     * Stops the spinner, then renders and caches only when the reply has code 0 and data; a
     * non-zero code changes nothing on screen, and only a null reply shows the error toast.
     */
    @Override
    public void onSuccess(BaseObjectBean<UserCenterDataBean> info) {
        refreshLayout.finishRefresh();
        if(info!=null) {
            if(info.getCode()==0&& info.getData()!=null) {
                HandlePageData(info.getData());
                // Cached after rendering, under the same keys initData reads offline.
                usercentercache.CacheIndexData("commonpage", "listtype=v5.getusercenterdata&cache=false", info.getData(), 1);

            }
        }
        else{
            CustomToAst.ShowToast(getActivity(), getActivity().getResources().getString(R.string.text_info_error));
        }
    }

    @Override
    public void onSuccessReportAdClick(BaseObjectBean<String> info) {

    }

    @Override
    public void  onSuccessReportAction(BaseObjectBean<ReportActionInfo> info) {

    }

    /**
     * Ties Rx subscriptions to this fragment's lifecycle, disposing them at ON_DESTROY.
     */
    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        return AutoDispose.autoDisposable(
                AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }

    /**
     * Wraps the single UserCenterDataPresenter in a MultiPresenter bound to this view; assigning
     * userCenterDataPresenter here is what getusercenterdata relies on.
     */
    @Override
    protected MultiPresenter createPresenter() {
        MultiPresenter mPresenter = new MultiPresenter(this);
        mPresenter.addPresenter(userCenterDataPresenter = new UserCenterDataPresenter());
        return mPresenter;
    }

    /**
     * Shared entry for pull-to-refresh and visibility reloads; it simply reruns initData.
     */
    private void LoadUserCenter() {
        this.initData();
    }

    /**
     * Show and hide changes for a fragment kept in the back stack arrive here rather than through
     * onResume and onPause.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onVisible();
        } else {
            onHidden();
        }
    }

    /**
     * Reloads only when the application's flag asks for it, and clears the flag first so one
     * request gives exactly one reload.
     */
    private void onVisible() {
        if (application.getUsercenterneedrefresh()) {
            application.setUsercenterneedrefresh(false);
            LoadUserCenter();
        }
    }

    /**
     * Unregisters from EventBus only when registered, since unregistering an unknown subscriber is
     * not needed.
     */
    private void onHidden() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Runs onHidden on pause only if the fragment is visible, pairing with the onVisible call in
     * onResume.
     */
    @Override
    public void onPause() {
        if (isVisible()) {
            onHidden();
        }
        super.onPause();
    }

    /**
     * Runs onVisible only when attached and not hidden, so a fragment hidden behind another tab
     * does not reload on resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isAdded() && !isHidden()) {
            onVisible();
        }
    }


    /**
     * 获取个人中心数据
     */
    private void getusercenterdata() {
        // The request is signed from the same "commonpage" name and parameter string that serve as
        // the cache key.
        String sign = SignUtility.GetRequestParams(getActivity(), true, "commonpage", "listtype=v5.getusercenterdata&cache=false");
        userCenterDataPresenter.getusercenterdata(getActivity(), true, sign);
    }


    /**
     * Runs on each layout pass of rootlayout, because dealAfterInitView adds this fragment as a
     * global layout listener.
     */
    @Override
    public void onGlobalLayout() {

        int screenHeight = this.getActivity().getWindowManager().getDefaultDisplay().getHeight(); //屏幕高度
    }
}
