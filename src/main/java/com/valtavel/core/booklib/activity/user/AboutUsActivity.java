/*
 * Shows an "about us" screen with the app version, user ID, device and system details, plus links
 * to the user agreement, the privacy policy, customer service and an update check. The base
 * activity's hooks build the presenter, bind the views, fetch the application and helper, and
 * attach listeners. The info text is filled in once, on the first window focus. Tapping upgrade
 * asks the update presenter for update info, and onSuccess either toasts a message or hands the
 * data to the helper's update screen.
 */
package com.valtavel.core.booklib.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.mtesttools.api.TTMediationTestTool;
import com.gyf.immersionbar.ImmersionBar;
import com.valtavel.core.R;
import com.valtavel.core.base.BaseMvpActivity;
import com.valtavel.core.base.CommandHelper;
import com.valtavel.core.base.CustumApplication;
import com.valtavel.core.booklib.bean.AppUpdateInfo;
import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.bean.BookShelfTopRecom;
import com.valtavel.core.booklib.contract.AppUpdateInfoContract;
import com.valtavel.core.booklib.presenter.AppUpdateInfoPresenter;
import com.valtavel.core.booklib.presenter.MultiPresenter;
import com.valtavel.core.booklib.utility.AppUtility;
import com.valtavel.core.booklib.utility.CustomToAst;
import com.valtavel.core.booklib.utility.DeviceUtility;
import com.valtavel.core.booklib.utility.FastClickUtility;
import com.valtavel.core.booklib.utility.GlideUtils;
import com.valtavel.core.booklib.utility.SignUtility;

public class AboutUsActivity extends BaseMvpActivity<MultiPresenter> implements AppUpdateInfoContract.View {

    private View toolbar;
    private LinearLayout ll_left;
    private TextView center_title;
    private TextView aboutus_useragreement;
    private TextView aboutus_userprivate;

    private TextView aboutus_kefu;
    private TextView aboutus_appupgrade;
    private TextView aboutus_usercode;
    private TextView aboutus_version;
    private TextView aboutus_userid;
    private TextView aboutus_android_phone_model;

    private TextView aboutus_android_version;
    /**
     * Starts true and is cleared on the first gained focus, so initData fills the labels only once
     * per activity instance.
     */
    private Boolean isload = true;
    /**
     * Created in createPresenter and reused by getappupdateinfo, so that request depends on
     * createPresenter having run first.
     */
    private AppUpdateInfoPresenter appUpdateInfoPresenter;

    private CustumApplication application = null;
    private CommandHelper helper = null;

    @Override
    protected MultiPresenter createPresenter() {
        // The MultiPresenter is what the base class keeps; the update presenter is added to it and
        // also kept in a field so this screen can call it directly.
        MultiPresenter multiPresenter = new MultiPresenter<>(this);
        appUpdateInfoPresenter = new AppUpdateInfoPresenter();
        multiPresenter.addPresenter(appUpdateInfoPresenter);
        return multiPresenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_aboutus;
    }

    @Override
    public void BeforeLayoutId() {

    }

    @Override
    public void dealBeforeInitView() {
        // application and helper are set here and read later by initData and the click listeners;
        // if this hook were skipped, those calls would hit null.
        application = (CustumApplication) getApplication();
        helper = new CommandHelper(this, null);
    }

    @Override
    public void initView() {
        toolbar = (View) findViewById(R.id.toolbar);
        ll_left = (LinearLayout) findViewById(R.id.ll_left);
        center_title = (TextView) findViewById(R.id.center_title);
        aboutus_useragreement = (TextView) findViewById(R.id.aboutus_useragreement);
        aboutus_userprivate = (TextView) findViewById(R.id.aboutus_userprivate);
        aboutus_appupgrade = (TextView) findViewById(R.id.aboutus_appupgrade);
        aboutus_usercode = (TextView) findViewById(R.id.aboutus_usercode);
        aboutus_version = (TextView) findViewById(R.id.aboutus_version);
        aboutus_userid = (TextView) findViewById(R.id.aboutus_userid);
        aboutus_android_phone_model = (TextView) findViewById(R.id.aboutus_android_phone_model);
        aboutus_android_version = (TextView) findViewById(R.id.aboutus_android_version);
        aboutus_kefu = (TextView) findViewById(R.id.aboutus_kefu);
    }

    @Override
    public void dealAfterInitView() {
        ImmersionBar.setTitleBar(this, toolbar);
        ll_left.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        center_title.setText(getResources().getText(R.string.text_aboutus));
        // The user code label joins the IMEI, the media code in parentheses and the value of
        // application.getFenbao(), so all three show on one line.
        aboutus_usercode.setText(getResources().getString(R.string.text_usercode) + "：" + com.valtavel.core.booklib.utility.DeviceUtility.getIMEI(this) + "(" + com.valtavel.core.booklib.utility.AppUtility.getMediaCode(this) + ")-分包:" + application.getFenbao());
        aboutus_version.setText(getResources().getString(R.string.text_version) + "：" + com.valtavel.core.booklib.utility.AppUtility.getVersionName(this));
        aboutus_userid.setText(getResources().getString(R.string.text_user) + "ID：" + application.GetUserInfo(this).getUserid());
        aboutus_android_phone_model.setText(getResources().getString(R.string.text_phonemodel) + "：" + com.valtavel.core.booklib.utility.DeviceUtility.getDeviceBrand() + "  " + com.valtavel.core.booklib.utility.DeviceUtility.getSystemModel());
        aboutus_android_version.setText("Android" + getResources().getString(R.string.text_systemversion) + "：" + DeviceUtility.getSystemVersion());
    }

    @Override
    public void initListener() {
        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        aboutus_useragreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops a second tap that comes too quickly, so one tap does not open the web page
                // twice.
                if (FastClickUtility.isFastDoubleClick()) {
                    return;
                }
                // The agreement link goes through the same command path as shelf recommendations:
                // an "openweb" op whose parameter is the URL from the application, run by
                // helper.HandleOp.
                BookShelfTopRecom bookShelfTopRecom = new BookShelfTopRecom();
                bookShelfTopRecom.setRecomOp("openweb");
                bookShelfTopRecom.setOpPara(application.GetAppAgreement(AboutUsActivity.this));
                helper.HandleOp(bookShelfTopRecom);
            }
        });
        aboutus_userprivate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtility.isFastDoubleClick()) {
                    return;
                }
                // Same path as the agreement, but with the privacy policy address as the
                // parameter.
                BookShelfTopRecom bookShelfTopRecom = new BookShelfTopRecom();
                bookShelfTopRecom.setRecomOp("openweb");
                bookShelfTopRecom.setOpPara(application.GetAppPrivate(AboutUsActivity.this));
                helper.HandleOp(bookShelfTopRecom);
            }
        });

        aboutus_appupgrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    CustumApplication application = ((CustumApplication) mcontext.getApplicationContext());
                    // When ad debug mode or ad test mode is on, the mediation test tool opens
                    // first, with Glide loading its images; any exception is swallowed, so the
                    // update check below still runs.
                    if (application.isAddebugmode() || application.GetIsADTestMode(mcontext)) {
                        TTMediationTestTool.launchTestTools(mcontext, new TTMediationTestTool.ImageCallBack() {
                            @Override
                            public void loadImage(ImageView imageView, String s) {
                                GlideUtils.load(s, imageView);
                            }
                        });
                    }
                } catch (Exception ex) {
                }

                // Runs on every tap, test mode or not.
                getappupdateinfo();

            }
        });


        aboutus_kefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.ToKeFuActivity();

            }
        });

    }

    @Override
    public void initImmersionBar() {
        // Dark status bar icons, with a 0.2 alpha fallback where dark icons are not supported, a
        // white navigation bar with dark icons, and no keyboard adjustment.
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.white_color)
                .navigationBarDarkIcon(true)
                .keyboardEnable(false)
                .init();
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Loading on focus rather than in onCreate means the labels are filled once the window is
        // shown; the guard stops later focus returns from rebuilding them.
        if (hasFocus) {
            if (isload) {
                isload = false;
                initData();
            }
        }
        super.onWindowFocusChanged(hasFocus);
    }

    private void getappupdateinfo() {

        // The request is sent without auth; SignUtility builds the signed parameters for the
        // "getappupdateinfo" action with no extra fields.
        Boolean isauth = false;
        String requestparams = SignUtility.GetRequestParams(this, isauth, "getappupdateinfo", null);
        appUpdateInfoPresenter.getappupdateinfo(this, isauth, requestparams);
    }

    /**
     * The loading and error callbacks do nothing here, so a failed request leaves the screen
     * unchanged with no message.
     */
    public void showLoading() {
    }

    public void hideLoading() {
    }

    public void onError(Throwable e1) {
    }

    /**
     * A null response is ignored. Code 0 means success: hasUpdate 0 shows the server's update
     * message as a toast, and any other value, for example 1, opens the update screen with the
     * data. A non-zero code instead toasts the response's own message.
     */
    public void onSuccess(BaseObjectBean<AppUpdateInfo> appUpdateInfoBaseObjectBean) {
        if (appUpdateInfoBaseObjectBean != null) {
            if (appUpdateInfoBaseObjectBean.getCode() == 0) {
                if (appUpdateInfoBaseObjectBean.getData().getHasUpdate() == 0) {
                    //无更新
                    CustomToAst.ShowToast(this, appUpdateInfoBaseObjectBean.getData().getUpdateMessage());
                } else {
                    helper.ToAppUpdateActivity(appUpdateInfoBaseObjectBean.getData());
                }
            } else {
                CustomToAst.ShowToast(this, appUpdateInfoBaseObjectBean.getMessage());
            }
        }
    }
}
