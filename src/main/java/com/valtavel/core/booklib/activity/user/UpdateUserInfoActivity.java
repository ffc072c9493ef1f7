/*
 * Lets the user edit nickname, phone and password, gated by a phone verification code. On first
 * window focus it requests the current profile and pre-fills the nickname and decoded phone. The
 * send-code button requests a code for the typed phone; on success a worker thread counts down
 * from 60, posting ticks to a Handler that relabels the button and finally restores it. Submit
 * requires all five fields filled and both passwords equal before sending the update. Success
 * closes the screen and sets the application's usercenterneedrefresh flag. Three presenters
 * grouped in one MultiPresenter carry the requests, each answering through one of this class's
 * contract callbacks.
 */
package com.valtavel.core.booklib.activity.user;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.valtavel.core.R;
import com.valtavel.core.base.BaseMvpActivity;
import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.bean.account.UserUpdateInfo;
import com.valtavel.core.booklib.contract.GetUserUpdateInfoContract;
import com.valtavel.core.booklib.contract.PhoneVerifyCodeContract;
import com.valtavel.core.booklib.contract.UserUpdateInfoContract;
import com.valtavel.core.booklib.presenter.GetUserUpdateInfoPresenter;
import com.valtavel.core.booklib.presenter.MultiPresenter;
import com.valtavel.core.booklib.presenter.PhoneVeriftCodePresenter;
import com.valtavel.core.booklib.presenter.UserUpdateInfoPresenter;
import com.valtavel.core.booklib.utility.CustomToAst;
import com.valtavel.core.booklib.utility.FastClickUtility;
import com.valtavel.core.booklib.utility.PhoneUtility;
import com.valtavel.core.booklib.utility.SignUtility;
import com.valtavel.core.booklib.utility.StringUtility;

public class UpdateUserInfoActivity extends BaseMvpActivity<MultiPresenter> implements PhoneVerifyCodeContract.View, GetUserUpdateInfoContract.View, UserUpdateInfoContract.View {

    private LinearLayout toolbar;
    private LinearLayout ll_left;
    private TextView center_title;
    private EditText userinfo_nickname;
    private ImageView userinfo_nicknamedelete;
    private EditText userinfo_phone;
    private EditText userinfo_verifycode;
    private TextView userinfo_verifycodesend;
    private EditText userinfo_pw;
    private EditText userinfo_verifypw;
    private TextView userinfo_submit;

    private PhoneVeriftCodePresenter phoneveriftcodepresenter;
    private GetUserUpdateInfoPresenter getUserUpdateInfoPresenter;
    private UserUpdateInfoPresenter userUpdateInfoPresenter;

    /**
     * Starts true and is cleared on the first window focus, so the profile is fetched once rather
     * than on every focus gain.
     */
    private Boolean isload = true;
    /**
     * Seconds left in the countdown. The worker thread decrements it and message 1011 resets it to
     * 60 on the main thread, so it is shared across threads; the reset lets the next countdown
     * start again from 60.
     */
    private volatile int seconds = 60;
    /**
     * Held so onDestroy can interrupt a running countdown.
     */
    private Thread countdownThread;

    /**
     * Built while the activity is constructed, so the no-argument Handler delivers on the main
     * thread's looper. That is why the worker thread posts here instead of touching views itself:
     * 1010 carries a tick, 1011 marks the end.
     */
    private Handler callback = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                // Countdown tick. The label reads message.arg1, not the shared field.
                case 1010:
                    userinfo_verifycodesend.setText("(" + message.arg1 + "s)");
                    break;
                // Countdown finished: restore the enabled style and the send-code label, and rearm
                // seconds for the next send.
                case 1011:
                    userinfo_verifycodesend.setEnabled(true);
                    userinfo_verifycodesend.setBackgroundResource(R.drawable.btn_verifycode_updateuserinfo);
                    userinfo_verifycodesend.setTextColor(getResources().getColor(R.color.color_2C95FE));
                    userinfo_verifycodesend.setText(getResources().getString(R.string.text_sendcode));
                    seconds = 60;
                    break;
            }
        }
    };

    @Override
    protected MultiPresenter createPresenter() {
        // Each request type has its own presenter; all three are added to the MultiPresenter
        // returned to the base class, and this activity is the view for each.
        MultiPresenter multiPresenter = new MultiPresenter(this);
        phoneveriftcodepresenter = new PhoneVeriftCodePresenter();
        getUserUpdateInfoPresenter = new GetUserUpdateInfoPresenter();
        userUpdateInfoPresenter = new UserUpdateInfoPresenter();
        multiPresenter.addPresenter(phoneveriftcodepresenter);
        multiPresenter.addPresenter(getUserUpdateInfoPresenter);
        multiPresenter.addPresenter(userUpdateInfoPresenter);

        return multiPresenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_updateuserinfo;
    }

    @Override
    public void BeforeLayoutId() {

    }

    @Override
    public void initView() {
        toolbar = findViewById(R.id.toolbar);
        ll_left = findViewById(R.id.ll_left);
        center_title = findViewById(R.id.center_title);

        userinfo_nickname = findViewById(R.id.userinfo_nickname);
        userinfo_nicknamedelete = findViewById(R.id.userinfo_nicknamedelete);
        userinfo_phone = findViewById(R.id.userinfo_phone);
        userinfo_verifycode = findViewById(R.id.userinfo_verifycode);
        userinfo_verifycodesend = findViewById(R.id.userinfo_verifycodesend);
        userinfo_pw = findViewById(R.id.userinfo_pw);
        userinfo_verifypw = findViewById(R.id.userinfo_verifypw);
        userinfo_submit = findViewById(R.id.userinfo_submit);
    }

    @Override
    public void dealBeforeInitView() {

    }

    @Override
    public void dealAfterInitView() {

        ll_left.setVisibility(View.VISIBLE);
        ImmersionBar.setTitleBar(this, toolbar);

        /*
        title
         */
        center_title.setText(getResources().getString(R.string.text_updateuserinfo));
    }

    @Override
    protected void initData() {
        // Fetches the current profile; a code-0 reply fills the form through HandlePageData.
        getuserupdateinfo();
    }

    @Override
    public void initListener() {

        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        userinfo_nicknamedelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FastClickUtility.isFastDoubleClick()) {
                    return;
                }
                userinfo_nickname.setText("");
            }
        });

        userinfo_verifycodesend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FastClickUtility.isFastDoubleClick()) {
                    return;
                }

                // Only emptiness is checked here; the phone is encoded inside getphoneverifycode
                // before sending.
                String phone = userinfo_phone.getText().toString();
                if (StringUtility.isNullOrEmpty(phone)) {
                    CustomToAst.ShowToast(UpdateUserInfoActivity.this, getResources().getString(R.string.text_notnull_phonenum));
                    return;
                }
                getphoneverifycode(phone);
            }
        });

        userinfo_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FastClickUtility.isFastDoubleClick()) {
                    return;
                }
                String nickname = userinfo_nickname.getText().toString();
                String phone = userinfo_phone.getText().toString();
                String verifycode = userinfo_verifycode.getText().toString();
                String pw = userinfo_pw.getText().toString();
                String verifypw = userinfo_verifypw.getText().toString();

                // Checks run in field order and stop at the first empty field, so one toast shows.
                // The passwords are compared last, once both are known to be non-empty.
                if (StringUtility.isNullOrEmpty(nickname)) {
                    CustomToAst.ShowToast(UpdateUserInfoActivity.this, getResources().getString(R.string.text_notnull_nickname));
                    return;
                }

                if (StringUtility.isNullOrEmpty(phone)) {
                    CustomToAst.ShowToast(UpdateUserInfoActivity.this, getResources().getString(R.string.text_notnull_phonenum));
                    return;
                }

                if (StringUtility.isNullOrEmpty(verifycode)) {
                    CustomToAst.ShowToast(UpdateUserInfoActivity.this, getResources().getString(R.string.text_notnull_verifycode));
                    return;
                }

                if (StringUtility.isNullOrEmpty(pw)) {
                    CustomToAst.ShowToast(UpdateUserInfoActivity.this, getResources().getString(R.string.text_notnull_password));
                    return;
                }

                if (StringUtility.isNullOrEmpty(verifypw)) {
                    CustomToAst.ShowToast(UpdateUserInfoActivity.this, getResources().getString(R.string.text_notnull_againpassword));
                    return;
                }

                if (!verifypw.equals(pw)) {
                    CustomToAst.ShowToast(UpdateUserInfoActivity.this, getResources().getString(R.string.text_different_password));
                    return;
                }

                userupdateinfo(nickname, phone, verifycode, pw);
            }
        });
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, (float) 0.2)
                .navigationBarColor(R.color.white_color)
                .navigationBarDarkIcon(true)
                .keyboardEnable(false)
                .init();
    }

    /*******************************************************************************************************************
     * mvp model view interface
     *******************************************************************************************************************/
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onSuccessUserUpdateInfo(BaseObjectBean<UserUpdateInfo> bean) {
        if (bean != null) {
            if (bean.getCode() == 0) {
                // finish() only schedules the close, so the flag and the toast after it still run.
                finish();
                application.setUsercenterneedrefresh(true);
                CustomToAst.ShowToast(UpdateUserInfoActivity.this, bean.getMessage());
            } else {
                CustomToAst.ShowToast(UpdateUserInfoActivity.this, bean.getMessage());
            }
        }
    }

    @Override
    public void onSuccessGetPhoneVerifyCode(BaseObjectBean<String> bean) {
        // Code 0 starts the countdown and disables the button until message 1011 re-enables it. A
        // non-zero code shows the server's message, and a null reply shows a generic failure
        // toast.
        if (bean != null) {
            if (bean.getCode() == 0) {
                startSend();
                userinfo_verifycodesend.setEnabled(false);
                userinfo_verifycodesend.setBackgroundResource(R.drawable.bg_verifycodesend_userinfo);
                userinfo_verifycodesend.setTextColor(getResources().getColor(R.color.color_bbbbbb));
                CustomToAst.ShowToast(UpdateUserInfoActivity.this, bean.getMessage());
            } else {
                CustomToAst.ShowToast(UpdateUserInfoActivity.this, bean.getMessage());
            }
        } else {
            CustomToAst.ShowToast(UpdateUserInfoActivity.this, getResources().getString(R.string.text_fail_verifycode));
        }
    }

    @Override
    public void onSuccess(BaseObjectBean<UserUpdateInfo> bean) {
        // Profile reply: only code 0 fills the form; other codes and a null reply leave the fields
        // as they are.
        if (bean != null) {
            if (bean.getCode() == 0) {
                HandlePageData(bean.getData());
            }
        }
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus && isload) {
            isload = false;
            initData();
        }
        super.onWindowFocusChanged(hasFocus);
    }

    //get userupdateinfo
    private void getuserupdateinfo() {
        Boolean needlogin = true;
        // No extra parameters are passed; the request carries only what SignUtility builds for
        // getuserupdateinfo with login required.
        String requestparams = SignUtility.GetRequestParams(UpdateUserInfoActivity.this, needlogin, "getuserupdateinfo", null);
        getUserUpdateInfoPresenter.getuserupdateinfo(UpdateUserInfoActivity.this, needlogin, requestparams);
    }

    //get phone verify code
    private void getphoneverifycode(String phone) {
        // The phone goes through PhoneUtility.getencodephone, the same as in userupdateinfo, and
        // the reply arrives in onSuccessGetPhoneVerifyCode.
        String parameteres = "phone=" + PhoneUtility.getencodephone(phone) + "&codetype=3";
        Boolean needlogin = true;
        String requestparams = SignUtility.GetRequestParams(UpdateUserInfoActivity.this, needlogin, "getphoneverifycode", parameteres);
        phoneveriftcodepresenter.getphoneverifycode(UpdateUserInfoActivity.this, needlogin, requestparams);
    }

    private void userupdateinfo(String nickname, String phone, String verifycode, String userpass) {
        // The nickname, verify code and password are joined exactly as typed; only the phone is
        // passed through getencodephone.
        String parameteres = "nickname=" + nickname + "&phone=" + PhoneUtility.getencodephone(phone) + "&verifycode=" + verifycode + "&userpass=" + userpass;
        Boolean needlogin = true;
        String requestparams = SignUtility.GetRequestParams(UpdateUserInfoActivity.this, needlogin, "userupdateinfo", parameteres);
        userUpdateInfoPresenter.userupdateinfo(UpdateUserInfoActivity.this, needlogin, requestparams);
    }

    private void HandlePageData(UserUpdateInfo entity) {
        // Empty profile values leave the inputs untouched. The stored phone is passed through
        // getdecodephone before display, while outgoing phones go through getencodephone.
        if (StringUtility.isNotNull(entity.getNickName())) {
            userinfo_nickname.setText(entity.getNickName());
        }

        if (StringUtility.isNotNull(entity.getPhone())) {
            userinfo_phone.setText(PhoneUtility.getdecodephone(entity.getPhone()));
        }
    }

    private void startSend() {

        countdownThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Each pass waits one second, posts the current value, then decrements.
                    // Starting from 60 that gives 60 ticks showing (60s) down to (1s), the last
                    // about 60 seconds in; the loop then sees 0 and posts 1011.
                    while (seconds > 0) {
                        synchronized (this) {
                            // wait() needs the lock on the object it is called on, here the
                            // Runnable itself. Nothing notifies it, so it acts as a one-second
                            // pause that interrupt() can cut short.
                            wait(1000);
                        }
                        Message message = Message.obtain();
                        message.what = 1010;
                        message.arg1 = seconds;
                        callback.sendMessage(message);
                        seconds--;
                    }
                    Message message = Message.obtain();
                    message.what = 1011;
                    callback.sendMessage(message);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        countdownThread.start();
    }

    @Override
    protected void onDestroy() {
        // Interrupting ends the countdown's wait, and removing all callbacks and messages drops
        // ticks already queued, so handleMessage does not run on the views of a destroyed
        // activity.
        if (countdownThread != null) {
            countdownThread.interrupt();
        }
        callback.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
