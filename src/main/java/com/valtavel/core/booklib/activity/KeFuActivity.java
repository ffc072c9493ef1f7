/*
 * Loads customer-service contact details once, on the first window focus, through
 * AppKeFuInfoPresenter as a request made without login, and fills a contact screen from the
 * result. onSuccess shows each phone, WeChat, QQ group and QQ row only when its value is
 * non-empty. It then hides the divider lines that have nothing visible after them, and fills in
 * the work hours and a message. It also binds click handlers from that result. WeChat and QQ
 * values are copied through CommandHelper, the QQ group is joined by its key, and the phone number
 * is copied without dashes. onError does nothing, so a failed request leaves the rows as the
 * layout defines them.
 */
package com.valtavel.core.booklib.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gyf.immersionbar.ImmersionBar;
import com.valtavel.core.R;
import com.valtavel.core.base.BaseMvpActivity;
import com.valtavel.core.base.CommandHelper;
import com.valtavel.core.booklib.bean.AppKeFuInfo;
import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.contract.AppKeFuInfoContract;
import com.valtavel.core.booklib.presenter.AppKeFuInfoPresenter;
import com.valtavel.core.booklib.presenter.MultiPresenter;
import com.valtavel.core.booklib.utility.AppUtility;
import com.valtavel.core.booklib.utility.FastClickUtility;
import com.valtavel.core.booklib.utility.SignUtility;
import com.valtavel.core.booklib.utility.StringUtility;

public class KeFuActivity extends BaseMvpActivity<MultiPresenter> implements AppKeFuInfoContract.View {

    private View toolbar;
    private LinearLayout ll_left;
    private TextView center_title;
    private AppKeFuInfoPresenter appKeFuInfoPresenter;
    /**
     * Contact rows, each shown or hidden in onSuccess by whether its response value is non-empty.
     */
    private TextView kefu_tel, kefu_weixin, kefu_qq, kefu_worktime, kefu_holidayworktime, kefu_qqqun, kefu_message;
    /**
     * Dividers paired with the phone, WeChat and QQ group rows; QQ has none, and each one's final
     * visibility also depends on the rows checked after it.
     */
    private ImageView viewline_tel, viewline_weixin, viewline_qqqun;

    /**
     * Cleared on the first window focus so the contact info is requested only once.
     */
    private Boolean isload = true;
    private CommandHelper helper = null;//公共操作帮助
    /**
     * Copied from the response so the phone click handler reads it at click time; stays empty
     * until a successful response.
     */
    private String tel = "";//联系电话

    @Override
    protected MultiPresenter createPresenter() {
        MultiPresenter presenter = new MultiPresenter(this);
        presenter.addPresenter(appKeFuInfoPresenter = new AppKeFuInfoPresenter());
        return presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_kefu;
    }

    @Override
    public void BeforeLayoutId() {

    }

    @Override
    public void dealBeforeInitView() {
        // Created before the views so the handlers bound in onSuccess have a helper for copying
        // text and joining the group.
        helper = new CommandHelper(this, null);
    }

    @Override
    public void initView() {
        toolbar = findViewById(R.id.toolbar);
        ll_left = findViewById(R.id.ll_left);
        center_title = findViewById(R.id.center_title);
        kefu_tel = findViewById(R.id.kefu_tel);
        kefu_weixin = findViewById(R.id.kefu_weixin);
        kefu_qqqun = findViewById(R.id.kefu_qqqun);
        kefu_qq = findViewById(R.id.kefu_qq);
        kefu_worktime = findViewById(R.id.kefu_worktime);
        kefu_holidayworktime = findViewById(R.id.kefu_holidayworktime);
        kefu_message = findViewById(R.id.kefu_message);
        viewline_tel = findViewById(R.id.viewline_tel);
        viewline_weixin = findViewById(R.id.viewline_weixin);
        viewline_qqqun = findViewById(R.id.viewline_qqqun);
    }

    @Override
    public void dealAfterInitView() {
      toolbar.setBackgroundColor(getResources().getColor(R.color.white_color));
        ImmersionBar.setTitleBar(this, toolbar);
        center_title.setText(getResources().getString(R.string.text_contact_service));
        ll_left.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        getappkefuinfo();
    }

    @Override
    public void initListener() {
        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeFuActivity.this.finish();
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
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onSuccess(BaseObjectBean<AppKeFuInfo> result) {
        // A null result or non-zero code leaves every row, divider and listener as it was.
        if (result != null && result.getCode() == 0) {
            //客服电话
            if (StringUtility.isNotNull(result.getData().getKefuTel())) {
                kefu_tel.setText(getResources().getString(R.string.text_phone_kefu) + "：" + result.getData().getKefuTel());
                kefu_tel.setVisibility(View.VISIBLE);
                viewline_tel.setVisibility(View.VISIBLE);
            } else {
                kefu_tel.setVisibility(View.GONE);
                viewline_tel.setVisibility(View.GONE);
            }
            //客服微信
            if (StringUtility.isNotNull(result.getData().getKefuWeixin())) {
                kefu_weixin.setText(getResources().getString(R.string.text_wechat_kefu) + "：" + result.getData().getKefuWeixin());
                kefu_weixin.setVisibility(View.VISIBLE);
                viewline_weixin.setVisibility(View.VISIBLE);
            } else {
                kefu_weixin.setVisibility(View.GONE);
                viewline_weixin.setVisibility(View.GONE);
            }
            //客服QQ群
            if (StringUtility.isNotNull(result.getData().getKefuQQGroup())) {
                kefu_qqqun.setText(getResources().getString(R.string.text_qqqun_kefu) + "：" + result.getData().getKefuQQGroup());
                kefu_qqqun.setVisibility(View.VISIBLE);
                viewline_qqqun.setVisibility(View.VISIBLE);
            } else {
                kefu_qqqun.setVisibility(View.GONE);
                viewline_qqqun.setVisibility(View.GONE);
            }
            //客服QQ
            if (StringUtility.isNotNull(result.getData().getKefuQQ())) {
                kefu_qq.setText(getResources().getString(R.string.text_qq_kefu) + "：" + result.getData().getKefuQQ());
                kefu_qq.setVisibility(View.VISIBLE);
            } else {
                kefu_qq.setVisibility(View.GONE);
            }
            // Dividers are settled after all four rows are decided: one stays only if some row
            // checked after it, in the order phone, WeChat, QQ group, QQ, is visible. With only
            // phone and QQ group set, the phone divider stays and the QQ group divider is hidden
            // because QQ is gone.
            if (kefu_qq.getVisibility() == View.GONE) {
                viewline_qqqun.setVisibility(View.GONE);
            }
            if (kefu_qq.getVisibility() == View.GONE && kefu_qqqun.getVisibility() == View.GONE) {
                viewline_weixin.setVisibility(View.GONE);
            }
            if (kefu_qq.getVisibility() == View.GONE && kefu_qqqun.getVisibility() == View.GONE && kefu_weixin.getVisibility() == View.GONE) {
                viewline_tel.setVisibility(View.GONE);
            }
            // These three rows are only ever hidden here, never made visible, so they depend on
            // being visible in the layout.
            if (StringUtility.isNotNull(result.getData().getWorkTime())) {
                kefu_worktime.setText(getResources().getString(R.string.text_workday) + "：" + result.getData().getWorkTime());
            } else {
                kefu_worktime.setVisibility(View.GONE);
            }
            if (StringUtility.isNotNull(result.getData().getHolidayWorkTime())) {
                kefu_holidayworktime.setText(getResources().getString(R.string.text_holiday) + "：" + result.getData().getHolidayWorkTime());
            } else {
                kefu_holidayworktime.setVisibility(View.GONE);
            }
            if (StringUtility.isNotNull(result.getData().getKefuMessage())) {
                kefu_message.setText(result.getData().getKefuMessage());
            } else {
                kefu_message.setVisibility(View.GONE);
            }
            // These handlers exist only after a successful response; a later response replaces
            // them with ones bound to its own result.
            kefu_weixin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // FastClickUtility drops a click that follows the previous one too quickly, so
                    // a double tap acts once.
                    if (FastClickUtility.isFastDoubleClick()) {
                        return;
                    }
                    // Reads the WeChat value from the captured result at click time and passes the
                    // text_copy string along to Copystr.
                    helper.Copystr(result.getData().getKefuWeixin(), getResources().getString(R.string.text_copy));
                }
            });
            kefu_qq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (FastClickUtility.isFastDoubleClick()) {
                        return;
                    }
                    helper.Copystr(result.getData().getKefuQQ(), getResources().getString(R.string.text_copy));
                }
            });
            // Saved to the field because the phone handler reads tel rather than the result.
            tel = result.getData().getKefuTel();
            kefu_qqqun.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (FastClickUtility.isFastDoubleClick()) {
                        return;
                    }
                    // Joins by the separate group key from the response, not by the group number
                    // shown in the row.
                    helper.joinQQGroup(result.getData().getKefuQQGroupKey());
                }
            });
            kefu_tel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (FastClickUtility.isFastDoubleClick()) {
                        return;
                    }
                    // An empty phone value makes the click do nothing.
                    if (StringUtility.isNullOrEmpty(tel)) {
                        return;
                    }
                    // Dashes are stripped before copying, so 010-1234 is copied as 0101234; the
                    // toast then confirms the copy.
                    AppUtility.Copystr(application, tel.replace("-", ""));
                    Toast.makeText(application, "联系电话已经复制", Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus && isload) {
            isload = false;
            initData();
        }
        super.onWindowFocusChanged(hasFocus);
    }

    //获取客服信息
    private void getappkefuinfo() {
        // Sent without login and with null data, so the method name alone identifies the request.
        Boolean isLogin = false;
        String signStr = SignUtility.GetRequestParams(this, isLogin, "getappkefuinfo", null);
        appKeFuInfoPresenter.getappkefuinfo(this, isLogin, signStr);
    }


}
