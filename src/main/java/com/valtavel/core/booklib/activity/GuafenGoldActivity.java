/*
 * Shows the sign-in jackpot, the consecutive sign-in days, the tips and the jackpot list.
 * dealAfterInitView sets up the list and then sends one authenticated request. HandlePageData
 * fills every view from a successful response. Failures go to the empty onError, so the views keep
 * their layout defaults. The sign button is only enabled while today is unsigned, and pressing it
 * finishes this screen.
 */
package com.valtavel.core.booklib.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.valtavel.core.R;
import com.valtavel.core.base.BaseMvpActivity;
import com.valtavel.core.booklib.adapter.JackListAdapter;
import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.bean.UserJackPotInfo;
import com.valtavel.core.booklib.net.RetrofitClient;
import com.valtavel.core.booklib.net.RxScheduler;
import com.valtavel.core.booklib.presenter.MultiPresenter;
import com.valtavel.core.booklib.utility.SignUtility;
import com.valtavel.core.booklib.utility.StringUtility;

import io.reactivex.functions.Consumer;

/**
 * 瓜分金币：签到奖池、已连续签到天数、说明和瓜分榜。签到本身在福利页完成（含要看视频的签到），
 * 未签到时按钮回到福利页。The data comes straight from the API's getuserjackpotinfo (no contract,
 * presenter or model exists for it).
 */
public class GuafenGoldActivity extends BaseMvpActivity<MultiPresenter> {

    private View toolbar;
    private LinearLayout ll_left;
    private TextView center_title;
    private TextView guafen_jackpot;
    private TextView guafen_signdays;
    private TextView guafen_tips;
    private TextView guafen_sign;
    private RecyclerView recyclerview;
    private JackListAdapter adapter;

    @Override
    protected MultiPresenter createPresenter() {
        return new MultiPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_guafengold;
    }

    @Override
    public void dealBeforeInitView() {
    }

    @Override
    public void initView() {
        toolbar = findViewById(R.id.toolbar);
        ll_left = findViewById(R.id.ll_left);
        center_title = findViewById(R.id.center_title);
        guafen_jackpot = findViewById(R.id.guafen_jackpot);
        guafen_signdays = findViewById(R.id.guafen_signdays);
        guafen_tips = findViewById(R.id.guafen_tips);
        guafen_sign = findViewById(R.id.guafen_sign);
        recyclerview = findViewById(R.id.recyclerview);
    }

    @Override
    public void dealAfterInitView() {
        ImmersionBar.setTitleBar(this, toolbar);
        ll_left.setVisibility(View.VISIBLE);
        center_title.setText("瓜分金币");
        // The adapter must exist before initData runs, because HandlePageData passes it the unit
        // and the list.
        adapter = new JackListAdapter(R.layout.listitem_jacklist);
        recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerview.setAdapter(adapter);
        // Called here because the base class never calls initData. The request then starts once
        // the list is ready.
        initData();
    }

    @Override
    protected void initData() {
        // The same flag picks both the authenticated client and the signed parameters, so the two
        // always match.
        Boolean isauth = true;
        RetrofitClient.getInstance(this, isauth).getApi()
                .getuserjackpotinfo(SignUtility.GetRequestParams(this, isauth, "getuserjackpotinfo", ""))
                .compose(RxScheduler.<BaseObjectBean<UserJackPotInfo>>Flo_io_main())
                .as(this.<BaseObjectBean<UserJackPotInfo>>bindAutoDispose())
                .subscribe(new Consumer<BaseObjectBean<UserJackPotInfo>>() {
                    @Override
                    public void accept(BaseObjectBean<UserJackPotInfo> result) {
                        // Only code 0 with data is applied. Any other response is dropped without
                        // notice.
                        if (result != null && result.getCode() == 0 && result.getData() != null) {
                            HandlePageData(result.getData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        onError(throwable);
                    }
                });
    }

    private void HandlePageData(UserJackPotInfo data) {
        // The unit is appended to the jackpot and also passed to the adapter, so a null unit
        // becomes empty in both places.
        String unit = data.getJackpotunit() == null ? "" : data.getJackpotunit();
        // An empty jackpot shows as "0". For example, a jackpot of "500" with unit "金币" shows
        // "500金币".
        guafen_jackpot.setText((StringUtility.isNotNull(data.getSignjackpot()) ? data.getSignjackpot() : "0") + unit);
        guafen_signdays.setText("已连续签到 " + (StringUtility.isNotNull(data.getSigndays()) ? data.getSigndays() : "0") + " 天");
        guafen_tips.setText(data.getTips());
        // Only an exact "0" counts as not signed. Any other value, including null, shows "今日已签到"
        // and disables the button.
        boolean signed = !"0".equals(data.getTodaysign());
        guafen_sign.setText(signed ? "今日已签到" : "去签到");
        guafen_sign.setEnabled(!signed);
        adapter.setUnit(unit);
        // Replaces the whole list with the new data on each response.
        adapter.setNewData(data.getJacklist());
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
    public void initListener() {
        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        guafen_sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only reachable while the button is enabled, that is, when today is not signed.
                // It closes this screen and returns to the one that opened it.
                finish();
            }
        });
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
}
