/*
 * Resets a forgotten password in two steps: the user requests a verification code for a phone
 * number, then submits the phone, the code and a new password. Each step checks its inputs, builds
 * a parameter string, signs it with SignUtility and calls its presenter. Replies come back to
 * onSuccessGetPhoneVerifyCode and onSuccess. A successful code request disables the send button
 * and starts a worker thread that counts down 60 seconds and posts each tick to the callback
 * Handler, which updates the button on the main thread and re-enables it at the end.
 */
package com.valtavel.core.booklib.activity.user;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.valtavel.core.R;
import com.valtavel.core.base.BaseMvpActivity;
import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.bean.account.UserInfoRegisterBean;
import com.valtavel.core.booklib.contract.PhoneVerifyCodeContract;
import com.valtavel.core.booklib.contract.UserResetPassWordContract;
import com.valtavel.core.booklib.presenter.MultiPresenter;
import com.valtavel.core.booklib.presenter.PhoneVeriftCodePresenter;
import com.valtavel.core.booklib.presenter.UserResetPassWordPresenter;
import com.valtavel.core.booklib.utility.CustomToAst;
import com.valtavel.core.booklib.utility.FastClickUtility;
import com.valtavel.core.booklib.utility.PhoneUtility;
import com.valtavel.core.booklib.utility.SignUtility;
import com.valtavel.core.booklib.utility.StringUtility;
import com.valtavel.core.booklib.utility.encrypt.Md5Utility;

/**
 * 忘记密码
 */
public class ForgetPassWordActivity extends BaseMvpActivity<MultiPresenter> implements UserResetPassWordContract.View, PhoneVerifyCodeContract.View {

    private View toolbar;
    private LinearLayout ll_left;
    private TextView center_title;
    private EditText input_phonenum, input_verifycode, input_password, input_verify_password;
    private TextView userinfo_verifycodesend, submit;
    private PhoneVeriftCodePresenter phoneveriftcodepresenter;
    private UserResetPassWordPresenter userResetPassWordPresenter;
    private Boolean isload = true;

    @Override
    public void dealBeforeInitView() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_forgetpassword;
    }

    @Override
    public void initView() {
        toolbar = findViewById(R.id.toolbar);
        ll_left = (LinearLayout) findViewById(R.id.ll_left);
        center_title = (TextView) findViewById(R.id.center_title);
        input_phonenum = (EditText) findViewById(R.id.input_phonenum);
        input_verifycode = (EditText) findViewById(R.id.input_verifycode);
        input_password = (EditText) findViewById(R.id.input_password);
        input_verify_password = (EditText) findViewById(R.id.input_verify_password);
        userinfo_verifycodesend = (TextView) findViewById(R.id.userinfo_verifycodesend);
        submit = (TextView) findViewById(R.id.submit);

    }

    @Override
    public void dealAfterInitView() {
        center_title.setText(getResources().getString(R.string.text_forgetpassword));
        ImmersionBar.setTitleBar(this, toolbar);
        ll_left.setVisibility(View.VISIBLE);
    }


    @Override
    protected void initData() {

    }

    @Override
    public void initListener() {
        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //获取验证码
        userinfo_verifycodesend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtility.isFastDoubleClick()) {
                    return;
                }
                String phonenum = input_phonenum.getText().toString();
                // The code request sends codetype "2"; the reset request carries no code type.
                String codetype = "2";
                if (StringUtility.isNullOrEmpty(phonenum)) {
                    CustomToAst.ShowToast(ForgetPassWordActivity.this, getResources().getString(R.string.text_phone_input));
                    return;
                }
                String strparam = "phone=" + PhoneUtility.getencodephone(phonenum) + "&codetype=" + codetype;
                boolean showloading = false;
                // The method name "getphoneverifycode" and the parameters are combined into one
                // signed value for the presenter.
                String secret = SignUtility.GetRequestParams(ForgetPassWordActivity.this, showloading, "getphoneverifycode", strparam);
                phoneveriftcodepresenter.getphoneverifycode(ForgetPassWordActivity.this, showloading, secret);
            }
        });

        //重置密码
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtility.isFastDoubleClick()) {
                    return;
                }
                String phonenum = input_phonenum.getText().toString();
                String verifycode = input_verifycode.getText().toString();
                String userpass = input_password.getText().toString();
                String tmpuserpass = input_verify_password.getText().toString();
                // Only the Md5Utility.md5_32_lower hash of the password goes into the request; the
                // typed text is used only for the checks below.
                String userpwd = Md5Utility.md5_32_lower(userpass);

                // Checks run in the order phone, code, empty password, length, match, and stop at
                // the first failure with its own toast.
                if (StringUtility.isNullOrEmpty(phonenum)) {
                    CustomToAst.ShowToast(ForgetPassWordActivity.this, getResources().getString(R.string.text_phone_input));
                    return;
                }
                if (StringUtility.isNullOrEmpty(verifycode)) {
                    CustomToAst.ShowToast(ForgetPassWordActivity.this, getResources().getString(R.string.text_code_input));
                    return;
                }
                if (verifycode.equalsIgnoreCase("")) {
                    CustomToAst.ShowToast(ForgetPassWordActivity.this, "验证码不能为空");
                    return;
                }
                if (userpass.equalsIgnoreCase("")) {
                    CustomToAst.ShowToast(ForgetPassWordActivity.this, "密码不能为空");
                    return;
                } else if (userpass.length() < 6) {
                    CustomToAst.ShowToast(ForgetPassWordActivity.this, "请设置6位以上的密码");
                    return;
                }

                // Compared case-sensitively against the confirmation field.
                if (!tmpuserpass.equals(userpass)) {
                    CustomToAst.ShowToast(ForgetPassWordActivity.this, "两次密码不一致");
                    return;
                }
                // Sends the encoded phone, the code and the hashed password under the
                // "userresetpassword" method.
                String strparam = "phone=" + PhoneUtility.getencodephone(phonenum) + "&verifycode=" + verifycode + "&userpass=" + userpwd;
                boolean showloading = true;
                String secret = SignUtility.GetRequestParams(ForgetPassWordActivity.this, showloading, "userresetpassword", strparam);
                userResetPassWordPresenter.userresetpassword(ForgetPassWordActivity.this, showloading, secret);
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
    protected void onDestroy() {
        // Interrupting wakes the countdown's wait with InterruptedException, which ends its loop
        // without posting the final message.
        if (sendThread != null) {
            sendThread.interrupt();
        }
        // A null token removes every pending message, so no countdown tick reaches the views after
        // destruction.
        callback.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected MultiPresenter createPresenter() {
        // Both presenters share one MultiPresenter; the fields set here are what the click
        // handlers call, so those handlers depend on this method having run.
        MultiPresenter multiPresenter = new MultiPresenter(this);
        phoneveriftcodepresenter = new PhoneVeriftCodePresenter();
        userResetPassWordPresenter = new UserResetPassWordPresenter();
        multiPresenter.addPresenter(phoneveriftcodepresenter);
        multiPresenter.addPresenter(userResetPassWordPresenter);
        return multiPresenter;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }


    @Override
    public void onError(Throwable e) {
        CustomToAst.ShowToast(this, e.getMessage());
    }


    @Override
    public void onSuccess(BaseObjectBean<UserInfoRegisterBean> result) {
        if (result != null) {
            // Code 0 means the password was reset, so the keyboard is hidden and the screen
            // closes; other codes only show the server message.
            if (result.getCode() == 0) {
                CustomToAst.ShowToast(this, result.getMessage());
                hideSoftInput();
                finish();
            } else {
                CustomToAst.ShowToast(this, result.getMessage());
            }
        } else {
            CustomToAst.ShowToast(this, "重置失败，请稍后再试或者重新提交");
        }
    }


    @Override
    public void onSuccessGetPhoneVerifyCode(BaseObjectBean<String> result) {
        if (result != null) {
            if (result.getCode() == 0) {
                // Disabled before the countdown starts, so no further code can be requested until
                // the final 1011 message re-enables it.
                userinfo_verifycodesend.setEnabled(false);
                startSend();
                CustomToAst.ShowToast(this, result.getMessage());
            } else {
                CustomToAst.ShowToast(this, result.getMessage());
            }
        } else {
            CustomToAst.ShowToast(this, getResources().getString(R.string.text_code_error));
        }
    }

    @Override
    public void BeforeLayoutId() {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus && isload) {
            isload = false;
            initData();
        }
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Countdown value shared by the worker thread, which decrements it, and the Handler, which
     * resets it to 60 when the countdown ends so the next request counts a full minute again.
     */
    private int seconds = 60;

    private Thread sendThread;

    /**
     * Created with the default constructor while the activity is built on the main thread, so its
     * messages run there. The worker thread cannot change views itself and posts here instead.
     */
    private Handler callback = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 1010 is a tick: arg1 holds the seconds to show, e.g. "(60)".
                case 1010:
                    userinfo_verifycodesend.setText("(" + msg.arg1 + ")");
                    break;
                // 1011 ends the countdown: the button is enabled again with the resend text, and
                // seconds goes back to 60.
                case 1011:
                    userinfo_verifycodesend.setEnabled(true);
                    userinfo_verifycodesend.setText(getResources().getString(R.string.text_resend));
                    seconds = 60;
                    break;
            }
        }
    };

    // 验证码倒计时
    private void startSend() {
        // Each successful code request starts a new thread; the field keeps the latest one for
        // onDestroy to interrupt.
        sendThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (seconds > 0) {
                        // wait needs the monitor of the object it is called on, here the Runnable,
                        // so it sits in a synchronized block; each pass pauses about 1000 ms
                        // unless interrupted.
                        synchronized (this) {
                            // 等待1000ms
                            wait(1000);
                        }
                        Message msg = Message.obtain();
                        msg.what = 1010;
                        // Trace from 60: after 1 s it shows (60) and drops to 59, and so on until
                        // (1) is shown and seconds reaches 0, about 60 s in all.
                        msg.arg1 = seconds;
                        callback.sendMessage(msg);
                        seconds--;
                    }
                    // Posted only when the loop ends normally; an interrupt jumps to the catch and
                    // skips it.
                    Message msg = Message.obtain();
                    msg.what = 1011;
                    callback.sendMessage(msg);

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        sendThread.start();
    }

}
