/*
 * Shows a phone-and-password login screen, sends a signed login request through a presenter, and
 * closes itself once login succeeds. dealBeforeInitView registers a broadcast receiver for the
 * login-success action, creates the third-party login provider and subscribes to EventBus, and
 * onDestroy undoes the receiver and EventBus registration. The first time the window gains focus,
 * initData reveals the third-party login buttons for which the application returns an app id. A
 * successful response is copied into the application object. The code then either passes a
 * recommendation command to CommandHelper, or broadcasts the login-success action and finishes.
 */
package com.valtavel.core.booklib.activity.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.valtavel.core.R;
import com.valtavel.core.base.BaseMvpActivity;
import com.valtavel.core.base.CommandHelper;
import com.valtavel.core.base.CustumApplication;
import com.valtavel.core.booklib.Interface.ILoginProvider;
import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.bean.account.UserInfo;
import com.valtavel.core.booklib.bean.account.UserLoginBean;
import com.valtavel.core.booklib.contract.UserLoginContract;
import com.valtavel.core.booklib.message.ThirdLoginMessage;
import com.valtavel.core.booklib.presenter.MultiPresenter;
import com.valtavel.core.booklib.presenter.UserLoginPresenter;
import com.valtavel.core.booklib.utility.AppUtility;
import com.valtavel.core.booklib.utility.CustomToAst;
import com.valtavel.core.booklib.utility.DeviceUtility;
import com.valtavel.core.booklib.utility.FastClickUtility;
import com.valtavel.core.booklib.utility.PhoneUtility;
import com.valtavel.core.booklib.utility.SignUtility;
import com.valtavel.core.booklib.utility.StringUtility;
import com.valtavel.core.booklib.utility.TurnToActivityUtility;
import com.valtavel.core.booklib.utility.encrypt.Md5Utility;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用户登录
 */
public class UserLoginActivity extends BaseMvpActivity<MultiPresenter> implements UserLoginContract.View{
    private View toolbar;
    private LinearLayout ll_left;
    private EditText edittext_input_phone;
    private EditText edittext_input_password;
    private TextView login_submit;
    private TextView login_forget_password;
    private TextView login_register;
    private LinearLayout login_third;
    private LinearLayout login_bottom;
    private TextView login_wechat;
    private TextView login_qq;
    private TextView login_weibo;
    private TextView login_baidu;
    /**
     * Set in dealBeforeInitView; initData and dealAfterLoginSuccess both read it, so they depend
     * on that step having run first.
     */
    private CustumApplication application = null;
    private CommandHelper helper = null;
    /**
     * Assigned inside createPresenter while being added to the MultiPresenter; the login click
     * calls it directly through this reference.
     */
    private UserLoginPresenter userloginpresenter;
    private ILoginProvider provider;
    /**
     * One-shot flag: onWindowFocusChanged clears it so initData runs on the first focus gain only,
     * not each time the window regains focus.
     */
    private Boolean isload = true;//是否加载数据

    @Override
    public void BeforeLayoutId() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_login;
    }

    @Override
    public void dealBeforeInitView() {
        try {
            // All setup steps share one catch, so if any of them throws, the later ones (provider
            // init, EventBus registration) are skipped and only a stack trace is printed.
            application = (CustumApplication)getApplication();
            helper = new CommandHelper(UserLoginActivity.this,null);
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.intent.action.userloginsuccess");
            // Listens for the same action string dealAfterLoginSuccess broadcasts, so any sender
            // of that action closes this screen.
            registerReceiver(mReceiver, filter);

            // GetThirdLoginProvider supplies a class that is instantiated reflectively; if this
            // throws, provider stays null.
            provider = (ILoginProvider) application.GetThirdLoginProvider(this).newInstance();
            if(provider instanceof ILoginProvider){
                // The provider is initialised with the app id returned by GetWXAppId; the last two
                // arguments are passed as null.
                provider.InitLoginProvider(this,application.GetWXAppId(UserLoginActivity.this),
                        null,null);
            }
            //注册eventbus
            EventBus.getDefault().register(this);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void initView() {
        toolbar = (View)findViewById(R.id.toolbar);
        ll_left = (LinearLayout)findViewById(R.id.ll_left);
        edittext_input_phone = (EditText)findViewById(R.id.edittext_input_phone);
        edittext_input_password = (EditText)findViewById(R.id.edittext_input_password);
        login_submit = (TextView)findViewById(R.id.login_submit);
        login_forget_password = (TextView)findViewById(R.id.login_forget_password);
        login_register = (TextView)findViewById(R.id.login_register);
        login_third = (LinearLayout)findViewById(R.id.login_third);
        login_bottom = (LinearLayout)findViewById(R.id.login_bottom);
        login_wechat = (TextView)findViewById(R.id.login_wechat);

        login_qq = (TextView)findViewById(R.id.login_qq);
        login_weibo = (TextView)findViewById(R.id.login_weibo);
        login_baidu = (TextView)findViewById(R.id.login_baidu);

    }

    @Override
    public void dealAfterInitView() {
        toolbar.setBackgroundColor(getResources().getColor(R.color.touming_background));
        ImmersionBar.setTitleBar(UserLoginActivity.this,toolbar);//解决状态栏和布局重叠问题
        ll_left.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        // Each app-id check independently shows its own button plus the shared third-party
        // container and bottom area; when neither id is present, their visibility is left as the
        // layout defines it.
        if(StringUtility.isNotNull(application.GetWXAppId(UserLoginActivity.this))){
            login_wechat.setVisibility(View.VISIBLE);
            login_third.setVisibility(View.VISIBLE);
            login_bottom.setVisibility(View.VISIBLE);
        }
        if(StringUtility.isNotNull(application.GetQQAppId(UserLoginActivity.this))){
            login_qq.setVisibility(View.VISIBLE);
            login_third.setVisibility(View.VISIBLE);
            login_bottom.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initListener() {
        //返回
        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserLoginActivity.this.finish();
            }
        });

        //登录
        login_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops repeated taps that FastClickUtility treats as a double click, so one tap
                // sends at most one request.
                if(FastClickUtility.isFastDoubleClick()){
                    return;
                }
                String phone = edittext_input_phone.getText().toString();
                String password = edittext_input_password.getText().toString();
                // Phone emptiness is checked before password, so only one toast shows; the request
                // is built only when both are non-empty.
                if(StringUtility.isNullOrEmpty(phone)){
                    CustomToAst.ShowToast(UserLoginActivity.this,getResources().getString(R.string.text_phone_input));
                }else if(StringUtility.isNullOrEmpty(password)){
                    CustomToAst.ShowToast(UserLoginActivity.this,getResources().getString(R.string.text_password_input));
                }else{
                    // The password is sent as a lowercase 32-character MD5 hex string, and the
                    // phone goes through PhoneUtility encoding.
                    String md5password = Md5Utility.md5_32_lower(password);
                    // Query-style body: logintype=1, encoded phone, hashed password, device IMEI
                    // and brand; SignUtility then wraps it with the "userlogin" action into the
                    // params string the presenter sends.
                    String context =  "logintype=1&phone=" + PhoneUtility.getencodephone(phone)
                            + "&userpass=" + md5password
                            + "&deviceid=" + DeviceUtility.getIMEI(UserLoginActivity.this)
                            + "&phonebrand=" + DeviceUtility.getDeviceBrand();
                    String params = SignUtility.GetRequestParams(UserLoginActivity.this,true,"userlogin",context);
                    userloginpresenter.userlogin(UserLoginActivity.this,true,params);
                }
            }
        });

        //去忘记密码
        login_forget_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(FastClickUtility.isFastDoubleClick()){
                    return;
                }
                TurnToActivityUtility.turnToActivty(UserLoginActivity.this,new Intent(),ForgetPassWordActivity.class);
            }
        });

        //去注册
        login_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(FastClickUtility.isFastDoubleClick()){
                    return;
                }
                TurnToActivityUtility.turnToActivty(UserLoginActivity.this,new Intent(),UserRegisterActivity.class);
            }
        });

        //微信登录
        login_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(FastClickUtility.isFastDoubleClick()){
                    return;
                }
                // WXLogin is called only when the "com.tencent.mm" package is installed; otherwise
                // a toast is shown and nothing is sent.
                if(AppUtility.isAppInstalled(UserLoginActivity.this,"com.tencent.mm")){
                    provider.WXLogin("login");
                }else{
                    CustomToAst.ShowToast(UserLoginActivity.this,getResources().getString(R.string.text_wechat_uninstall));
                }
            }
        });
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(UserLoginActivity.this)
                .statusBarDarkFont(true,0.2f)//状态栏字体是深色，不写默认为亮色，并可以添加状态栏字体颜色加深
                .navigationBarColor(R.color.white_color) //虚拟导航栏背景
                .navigationBarDarkIcon(true) //虚拟导航栏也设置为暗色
                .keyboardEnable(false) //不启用软键盘适配
                .init();
    }

    @Override
    protected void onDestroy() {
        // Both cleanups are guarded: registration may have been skipped if an earlier step in
        // dealBeforeInitView threw, and isRegistered avoids unregistering an unknown subscriber.
        super.onDestroy();
        if(mReceiver != null){
            UserLoginActivity.this.unregisterReceiver(mReceiver);
        }
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    //登录广播接收
    BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Compared case-insensitively; the filter registered in dealBeforeInitView only
            // carries this one action.
            if(intent.getAction().equalsIgnoreCase("android.intent.action.userloginsuccess")){
                UserLoginActivity.this.finish();
            }
        }
    };

    @Override
    protected MultiPresenter createPresenter() {
        MultiPresenter multiPresenter = new MultiPresenter(this);
        // The assignment inside the argument keeps a direct reference for the login click.
        multiPresenter.addPresenter(userloginpresenter = new UserLoginPresenter());
        return multiPresenter;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    //eventbus收到第三方登录的消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ThirdLogin(ThirdLoginMessage message) {
        // Only event code 1001 is acted on, and it is forwarded with logintype "1"; other codes
        // are ignored.
        if(message.eventcode == 1001){
            userautologin(message.opensite,message.unionid,message.nickname,message.headimg,message.sex,"1");
        }
    }

    //第三方登录
    private void userautologin(String opensite,String unionid,String nickname,String headimg,String sex,String logintype){
    }

    @Override
    public void onError(Throwable e) {
        CustomToAst.ShowToast(UserLoginActivity.this,e.getMessage());
    }

    @Override
    public void onSuccess(BaseObjectBean<UserLoginBean> data) {
        // Code 0 stores the login and still shows the server message; a non-zero code only shows
        // the message, and a null response shows the local login-error string.
        if(data != null){
            if(data.getCode() == 0){
                dealAfterLoginSuccess(data.getData());
            }
            CustomToAst.ShowToast(UserLoginActivity.this,data.getMessage());
        }else{
            CustomToAst.ShowToast(UserLoginActivity.this,getResources().getString(R.string.text_login_error));
        }
    }

    /**
     * 页面首次获取焦点时加载数据
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if(hasFocus){
            if(isload){
                isload = false;
                initData();
            }
        }
        super.onWindowFocusChanged(hasFocus);
    }

    //登录成功之后操作
    private void dealAfterLoginSuccess(UserLoginBean data){
        hideSoftInput();
        UserInfo userInfo = new UserInfo();
        // Four fields of the server's user info are copied into a fresh UserInfo. The application
        // also receives the plus data, the audit flag and a refresh flag for the user centre.
        userInfo.setUserid(data.getUserInfo().getUserID());
        userInfo.setNickname(data.getUserInfo().getNickName());
        userInfo.setHeadimg(data.getUserInfo().getHeadImg());
        userInfo.setUserpass(data.getUserInfo().getUserPass());
        application.SetUserInfo(userInfo);
        application.setPlusData(data.getPlusData());
        application.setIsAudit(data.getIsaudit());
        application.setUsercenterneedrefresh(true);
        //登录成功之后判断op
        if(data.getUserRecom() != null && StringUtility.isNotNull(data.getUserRecom().getRecomOp())){
            //处理命令
            helper.HandleOp(data.getUserRecom());
        }else{
            //发送广播给需要更新的界面刷新界面
            sendBroadcast(new Intent("android.intent.action.userloginsuccess"));
            finish();
        }
    }
}
