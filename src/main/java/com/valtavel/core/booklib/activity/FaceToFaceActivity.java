/*
 * Shows the user's invite QR code and invite code and offers to share the invite link to two
 * scenes. dealAfterInitView starts the single request. onSuccess fills the views and stores the
 * response bean in data, which the rule button and both share buttons read. So those three clicks
 * do nothing until a successful response has arrived, and all of them go through the CommandHelper
 * built in dealBeforeInitView.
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
import com.valtavel.core.booklib.bean.AppFaceToFaceInfoBean;
import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.contract.AppFaceToFaceInfoContract;
import com.valtavel.core.booklib.model.AppFaceToFaceInfoModel;
import com.valtavel.core.booklib.net.RxScheduler;
import com.valtavel.core.booklib.presenter.MultiPresenter;
import com.valtavel.core.booklib.utility.FastClickUtility;
import com.valtavel.core.booklib.utility.GlideUtils;
import com.valtavel.core.booklib.utility.SignUtility;
import com.valtavel.core.booklib.utility.ShareUtility;
import com.valtavel.core.booklib.utility.StringUtility;

import io.reactivex.functions.Consumer;

/**
 * 面对面邀请：二维码和邀请码，分享到微信好友或朋友圈，右上角是规则。
 * The data comes through AppFaceToFaceInfoModel (no presenter exists for it).
 */
public class FaceToFaceActivity extends BaseMvpActivity<MultiPresenter> implements AppFaceToFaceInfoContract.View {

    private CommandHelper helper;
    private View toolbar;
    private LinearLayout ll_left;
    private TextView center_title;
    private TextView tv_right;
    private ImageView facetoface_qrcode;
    private TextView facetoface_usercode;
    private TextView facetoface_wechat;
    private TextView facetoface_wechatmoments;
    private AppFaceToFaceInfoBean data;

    @Override
    protected MultiPresenter createPresenter() {
        return new MultiPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_facetoface;
    }

    @Override
    public void dealBeforeInitView() {
        // Created before the views exist. The rule button and share() both rely on it, and it is
        // given null as its second argument.
        helper = new CommandHelper(this, null);
    }

    @Override
    public void initView() {
        toolbar = findViewById(R.id.toolbar);
        ll_left = findViewById(R.id.ll_left);
        center_title = findViewById(R.id.center_title);
        tv_right = findViewById(R.id.tv_right);
        facetoface_qrcode = findViewById(R.id.facetoface_qrcode);
        facetoface_usercode = findViewById(R.id.facetoface_usercode);
        facetoface_wechat = findViewById(R.id.facetoface_wechat);
        facetoface_wechatmoments = findViewById(R.id.facetoface_wechatmoments);
    }

    @Override
    public void dealAfterInitView() {
        ImmersionBar.setTitleBar(this, toolbar);
        ll_left.setVisibility(View.VISIBLE);
        center_title.setText("面对面邀请");
        // Hidden until onSuccess finds a rule with non-empty text, so the rule button cannot be
        // clicked before there is a rule to open.
        tv_right.setVisibility(View.GONE);
        // initData is called here because BaseActivity.onCreate never calls it itself. By this
        // point the views it fills already exist.
        initData();
    }

    @Override
    protected void initData() {
        // showLoading and hideLoading are empty here, so no loading indicator is shown.
        showLoading();
        // The signed request runs through the io-to-main scheduler and is disposed when the screen
        // is destroyed, so onSuccess always runs on the main thread and never after onDestroy.
        new AppFaceToFaceInfoModel().getappfacetofaceinfo(this, true, SignUtility.GetRequestParams(this, true, "getappfacetofaceinfo", ""))
                .compose(RxScheduler.<BaseObjectBean<AppFaceToFaceInfoBean>>Flo_io_main())
                .as(this.<BaseObjectBean<AppFaceToFaceInfoBean>>bindAutoDispose())
                .subscribe(new Consumer<BaseObjectBean<AppFaceToFaceInfoBean>>() {
                    @Override
                    public void accept(BaseObjectBean<AppFaceToFaceInfoBean> result) {
                        // On success the response is applied before the loading state is cleared.
                        // An error only reaches the empty onError, so a failure leaves the screen
                        // with an empty code and no rule button.
                        onSuccess(result);
                        hideLoading();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        onError(throwable);
                        hideLoading();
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
    public void initListener() {
        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores fast double taps and does nothing until a response with a rule has
                // arrived.
                if (!FastClickUtility.isFastDoubleClick() && data != null && data.getRulerecom() != null) {
                    helper.HandleOp(data.getRulerecom());
                }
            }
        });
        facetoface_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(0);
            }
        });
        facetoface_wechatmoments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(1);
            }
        });
    }

    /**
     * 分享到微信，scene 0:好友 1:朋友圈
     */
    private void share(int scene) {
        // A share is ignored for a fast double tap, before any data has loaded, or when the
        // response carried no share link.
        if (FastClickUtility.isFastDoubleClick() || data == null || data.getSharelink() == null) {
            return;
        }
        ShareUtility.shareToWeixin(helper, scene, data.getSharelink());
    }

    /**
     * Maps null to an empty string, so a missing code shows only the "邀请码：" label rather than the
     * text "null".
     */
    private static String text(String value) {
        return value == null ? "" : value;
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
    public void onSuccess(BaseObjectBean<AppFaceToFaceInfoBean> result) {
        // Anything other than code 0 with data present is ignored, and data keeps its previous
        // value, null on first load.
        if (result == null || result.getCode() != 0 || result.getData() == null) {
            return;
        }
        data = result.getData();
        // Loads the QR image from the address in the response through GlideUtils.
        GlideUtils.load(data.getQrcode(), facetoface_qrcode);
        facetoface_usercode.setText("邀请码：" + text(data.getUsercode()));
        // The rule button shows the rule's own text as its label. With no rule text it stays
        // hidden, as set in dealAfterInitView.
        if (data.getRulerecom() != null && StringUtility.isNotNull(data.getRulerecom().getRecomText())) {
            tv_right.setText(data.getRulerecom().getRecomText());
            tv_right.setVisibility(View.VISIBLE);
        }
    }
}
