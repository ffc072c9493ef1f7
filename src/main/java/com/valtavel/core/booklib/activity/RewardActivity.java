/*
 * Shows the reward screen for a ReportActionInfo passed in the intent, with the reward amount,
 * intro text, an action list, a feed ad and an action button. The CommandHelper and the
 * ThirdAdUtility share the callback Handler. When that Handler receives the completion message it
 * sets isvidoecomplete, and the next onResume sends a report through reportActionPresenter. A
 * successful report replaces info and calls HandlePageData again, so the same method renders both
 * the first page and the refreshed one.
 */
package com.valtavel.core.booklib.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.valtavel.core.R;
import com.valtavel.core.base.BaseMvpActivity;
import com.valtavel.core.base.CommandHelper;
import com.valtavel.core.base.CustumApplication;
import com.valtavel.core.booklib.adapter.ActionListAdapter;
import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.bean.ReportActionInfo;
import com.valtavel.core.booklib.contract.ReportActionContract;
import com.valtavel.core.booklib.presenter.MultiPresenter;
import com.valtavel.core.booklib.presenter.ReportActionPresenter;
import com.valtavel.core.booklib.utility.SignUtility;
import com.valtavel.core.booklib.utility.StringUtility;
import com.valtavel.core.booklib.utility.ThirdAdUtility;
import com.valtavel.core.booklib.widget.noscroll.NoScrollListView;

/**
 * @description: 奖励金
 */

public class RewardActivity extends BaseMvpActivity<MultiPresenter> implements ReportActionContract.View {
    private RelativeLayout rl_ad;
    private LinearLayout ll_left;
    private View toolbar;
    private TextView center_title, tv_intro, tv_reward_gold, btn_reward;
    private NoScrollListView listview;

    /**
     * Page data, set from the intent extra and later replaced by each successful report response.
     */
    private ReportActionInfo info = null;
    private ThirdAdUtility thridad = null;
    private CommandHelper helper = null;
    private ActionListAdapter adapter = null;
    private Boolean isload = true;
    private CustumApplication application = null;
    /**
     * Set by the callback Handler and cleared once in onResume, so a single completion message
     * produces a single report.
     */
    private boolean isvidoecomplete = false;

    private ReportActionPresenter reportActionPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_reward;
    }

    @Override
    public void BeforeLayoutId() {

    }


    @Override
    public void dealBeforeInitView() {
        application = (CustumApplication) this.getApplication();
        helper = new CommandHelper(this, callback);
        // info is null when the extra is missing, and HandlePageData then returns without filling
        // anything.
        info = (ReportActionInfo) this.getIntent().getSerializableExtra("info");

        //广告
        thridad = new ThirdAdUtility(this, callback);
    }


    @Override
    public void initView() {
        toolbar = findViewById(R.id.toolbar);
        ll_left = (LinearLayout) findViewById(R.id.ll_left);
        center_title = (TextView) findViewById(R.id.center_title);
        tv_intro = (TextView) findViewById(R.id.tv_intro);
        tv_reward_gold = (TextView) findViewById(R.id.tv_reward_gold);
        btn_reward = (TextView) findViewById(R.id.btn_reward);
        listview = (NoScrollListView) findViewById(R.id.listview);
        rl_ad = findViewById(R.id.rl_ad);

    }

    @Override
    public void dealAfterInitView() {
        ll_left.setVisibility(View.VISIBLE);
        ImmersionBar.setTitleBar(this, toolbar);
        center_title.setText(this.getResources().getString(R.string.text_reward_get));
        initData();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ad utility created in dealBeforeInitView. The null check covers destruction
        // before that method ran.
        if (thridad != null) {
            thridad.destroy();
        }
    }

    @Override
    protected void initData() {
        HandlePageData();
    }


    private void HandlePageData() {
        if (info == null) return;
        // The button is shown only when getIsAudit passes StringUtility.isNotNull and equals
        // "false" ignoring case. For example, "FALSE" shows it, while "true" or a missing value
        // hides it.
        if (StringUtility.isNotNull(application.getIsAudit()) && application.getIsAudit().equalsIgnoreCase("false")) {
            btn_reward.setVisibility(View.VISIBLE);
        } else {
            btn_reward.setVisibility(View.GONE);
        }


        tv_reward_gold.setText(info.getDaibi());
        if (info.getRecomaction() != null) {
            tv_intro.setText(info.getRecomaction().getRecomtext());
            // Falls back to the "确定" label whenever no recom op exists, which matches the click
            // handler: in that case a tap only finishes the screen.
            btn_reward.setText(info.getRecomaction().getRecom() != null ? info.getRecomaction().getRecom().getRecomText() : "确定");
        } else {
            btn_reward.setText("确定");
        }

        //广告
        thridad.ad_feed(rl_ad, application.GetUnitId_FeedReward(this), 0, 0);

        // The adapter is created once and reused on refresh, so a second call only swaps its list
        // and notifies it. The feed ad request above runs again on every call.
        if (adapter == null) {
            adapter = new ActionListAdapter(this, helper);
            adapter.setList(info.getActionlist());
            listview.setAdapter(adapter);
        } else {
            adapter.setList(info.getActionlist());
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus && isload) {
            isload = false;
        }
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void initListener() {
        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        //确定
        btn_reward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every link of the chain is checked because getRecomaction or getRecom may be
                // null. If any of them is missing, the button simply closes the screen.
                if (info != null && info.getRecomaction() != null && info.getRecomaction().getRecom() != null) {
                    helper.HandleOp(info.getRecomaction().getRecom());
                } else {
                    finish();
                }
            }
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
    protected void onResume() {
        super.onResume();
        /**
         * 看完视频回调
         */
        if (isvidoecomplete) {
            reportaction();
            // Reset after reporting so that later resumes, such as returning from another screen,
            // do not report again.
            isvidoecomplete = false;

        }
    }

    /**
     * 上报动作
     */
    private void reportaction() {
        // Builds signed request parameters for the reportaction call with action type 8.
        // reportActionPresenter must already have been set by createPresenter.
        String signparams = SignUtility.GetRequestParams(this, true, "reportaction", "actiontype=" + 8);
        reportActionPresenter.reportaction(this, true, signparams);
    }


    @Override
    protected MultiPresenter createPresenter() {
        // The ReportActionPresenter is registered inside a MultiPresenter and also kept in a
        // field, so reportaction can call it directly.
        MultiPresenter presenter = new MultiPresenter(this);
        reportActionPresenter = new ReportActionPresenter();
        presenter.addPresenter(reportActionPresenter);
        return presenter;
    }

    /**
     * **************************************************************************************************
     * 方法回调
     * **************************************************************************************************
     */
    @Override
    public void onSuccessReportAction(BaseObjectBean<ReportActionInfo> bean) {
        // Only code 0 is handled, and other codes leave the page unchanged. On success it sets the
        // application's refresh flag before re-rendering with the returned data.
        if (bean != null && bean.getCode() == 0) {
            //刷新
            application.setFulineedrefresh(true);
            info = bean.getData();
            HandlePageData();
        }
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

    /**
     * 处理动作
     */
    private Handler callback = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // The only message handled here; any other what value is ignored.
                case 10000002://完成观看广告
                    isvidoecomplete = true;
                    break;
            }
        }
    };
}
