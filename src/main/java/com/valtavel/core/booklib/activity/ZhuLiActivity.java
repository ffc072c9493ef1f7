/*
 * Shows an invite page built around a QR code, a notice text and a helper link, all loaded from a
 * subscription-info request. createPresenter registers the subscription presenter and stores it in
 * a field, so it must run before any request is sent. The first window focus sends a signed
 * request, and the reply comes back through onSuccess, which renders only code 0. The zhuli_gzxyg
 * button re-sends the same request and the invite-record button opens another screen; both drop
 * fast double taps.
 */
package com.valtavel.core.booklib.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.valtavel.core.R;
import com.valtavel.core.base.BaseMvpActivity;
import com.valtavel.core.base.CommandHelper;
import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.bean.GzhSubScribeInfo;
import com.valtavel.core.booklib.contract.GzhSubScribeInfoContract;
import com.valtavel.core.booklib.presenter.GzhSubScribeInfoPresenter;
import com.valtavel.core.booklib.presenter.MultiPresenter;
import com.valtavel.core.booklib.utility.DisplayUtility;
import com.valtavel.core.booklib.utility.FastClickUtility;
import com.valtavel.core.booklib.utility.GlideUtils;
import com.valtavel.core.booklib.utility.SignUtility;
import com.valtavel.core.booklib.utility.StringUtility;

public class ZhuLiActivity extends BaseMvpActivity<MultiPresenter> implements GzhSubScribeInfoContract.View{
    private View toolbar;
    private LinearLayout ll_left;
    private LinearLayout ll_right;
    private TextView tv_right,center_title;
    private TextView zhuli_notice;
    private ImageView zhuli_qrcode;
    private TextView zhuli_inviterecord;
    private TextView zhuli_gzxyg;
    private Boolean isload=true;
    private GzhSubScribeInfoPresenter gzhSubScribeInfoPresenter;
    private CommandHelper helper=null;
    @Override
    protected MultiPresenter createPresenter() {
        MultiPresenter presenter=new MultiPresenter(this);
        // The assignment inside the call both registers the presenter with MultiPresenter and
        // keeps the reference that getgzhsubscribeinfo uses.
        presenter.addPresenter(gzhSubScribeInfoPresenter=new GzhSubScribeInfoPresenter());
        return presenter;
    }

    @Override
    public void BeforeLayoutId() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_zhuli;
    }

    @Override
    public void dealBeforeInitView() {
        helper=new CommandHelper(this,null);
    }

    @Override
    public void initView() {
        toolbar=findViewById(R.id.toolbar);
        ll_left=findViewById(R.id.ll_left);
        center_title=findViewById(R.id.center_title);
        ll_right=findViewById(R.id.ll_right);
        tv_right=findViewById(R.id.tv_right);
        zhuli_notice=findViewById(R.id.zhuli_notice);
        zhuli_inviterecord=findViewById(R.id.zhuli_inviterecord);
        zhuli_gzxyg=findViewById(R.id.zhuli_gzxyg);
        zhuli_qrcode=findViewById(R.id.zhuli_qrcode);
        LinearLayout.LayoutParams layout_params1=(LinearLayout.LayoutParams)zhuli_notice.getLayoutParams();
        // The notice is pushed down by 262/1280 of the height from DisplayUtility.getHeight,
        // multiplied before dividing. A 1920px height gives 503040/1280 = 393px.
        layout_params1.topMargin=DisplayUtility.getHeight(this)*262/1280;
        zhuli_notice.setLayoutParams(layout_params1);
    }

    @Override
    public void dealAfterInitView() {
        ImmersionBar.setTitleBar(this, toolbar);
        ll_left.setVisibility(View.VISIBLE);
        ll_right.setVisibility(View.VISIBLE);
        center_title.setText("好友扫码关注赢金币");
        tv_right.setText("活动秘籍");
    }

    @Override
    protected void initData() {
        getgzhsubscribeinfo();
    }

    @Override
    public void initListener() {
        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        zhuli_gzxyg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fast repeated taps are dropped so that only one request goes out. The tap
                // reloads the page with the same request as the first load.
                if(FastClickUtility.isFastDoubleClick())
                {
                    return;
                }
                getgzhsubscribeinfo();
            }
        });
        zhuli_inviterecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(FastClickUtility.isFastDoubleClick())
                {
                    return;
                }
                helper.ToInviteRecordActivity();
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
    public void onSuccess(BaseObjectBean<GzhSubScribeInfo> data) {
        if(data!=null)
        {
            // Only code 0 renders. Other codes, and errors routed to the empty onError, leave the
            // page as it was.
            if(data.getCode()==0)
            {
                GzhSubScribeInfo info=data.getData();
                HandlePageData(info);
            }
        }
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Loads on the first focus gain only; isload blocks later focus changes.
        if(hasFocus && isload) {
            isload = false;
            initData();
        }
        super.onWindowFocusChanged(hasFocus);
    }

    private void getgzhsubscribeinfo()
    {
        Boolean isencry=true;
        // Every request sends dataversion=2 for the getgzhsubscribeinfo command, signed and marked
        // for encryption. The reply arrives in onSuccess.
        String params="dataversion=2";
        String requestjson = SignUtility.GetRequestParams(this, isencry, "getgzhsubscribeinfo", params);
        gzhSubScribeInfoPresenter.getgzhsubscribeinfo(this,isencry,requestjson);
    }

    private void HandlePageData(GzhSubScribeInfo info)
    {
        if(info==null)return;
        // An empty QR address leaves the image the layout already shows.
        if(StringUtility.isNotNull(info.getQrcode()))
        {
            GlideUtils.load(info.getQrcode(),zhuli_qrcode);
        }
        zhuli_notice.setText(info.getGzhdata());
        if(info.getHelprecom()!=null)
        {
            // The right-hand label is replaced by the helper entry's text when the reply has one.
            tv_right.setText(info.getHelprecom().getRecomText());
        }
        // The right-hand listener is attached only once a reply arrives, and a new one replaces it
        // on each successful reply, capturing that reply's info. Until the first reply, no
        // listener is attached here.
        ll_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(FastClickUtility.isFastDoubleClick())
                {
                    return;
                }
                // The helper entry comes from the captured info; without it the tap is ignored.
                if(info.getHelprecom()==null)
                {
                    return;
                }
                helper.HandleOp(info.getHelprecom());
            }
        });
    }
}
