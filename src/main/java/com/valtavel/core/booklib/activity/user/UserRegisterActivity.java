/*
 * Registration screen: the user enters a phone number, an SMS code and a password, and can open
 * the agreement and privacy pages. The send-code button asks PhoneVeriftCodePresenter for a code.
 * On a success reply it disables the button and starts a worker thread that posts countdown
 * messages to the main-thread Handler, which updates the label and re-enables the button at zero.
 * The submit button checks the fields and the checkbox, then sends a signed body through
 * UserRegisterPresenter. A success reply stores the user on the application, broadcasts, and
 * closes the screen.
 */
package com.valtavel.core.booklib.activity.user;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.valtavel.core.R;
import com.valtavel.core.base.BaseMvpActivity;
import com.valtavel.core.base.CommandHelper;
import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.bean.BookShelfTopRecom;
import com.valtavel.core.booklib.bean.account.UserInfo;
import com.valtavel.core.booklib.bean.account.UserInfoRegisterBean;
import com.valtavel.core.booklib.contract.PhoneVerifyCodeContract;
import com.valtavel.core.booklib.contract.UserRegisterContract;
import com.valtavel.core.booklib.presenter.MultiPresenter;
import com.valtavel.core.booklib.presenter.PhoneVeriftCodePresenter;
import com.valtavel.core.booklib.presenter.UserRegisterPresenter;
import com.valtavel.core.booklib.utility.CustomToAst;
import com.valtavel.core.booklib.utility.DeviceUtility;
import com.valtavel.core.booklib.utility.FastClickUtility;
import com.valtavel.core.booklib.utility.PhoneUtility;
import com.valtavel.core.booklib.utility.SignUtility;
import com.valtavel.core.booklib.utility.StringUtility;
import com.valtavel.core.booklib.utility.encrypt.Md5Utility;

public class UserRegisterActivity extends BaseMvpActivity<MultiPresenter> implements UserRegisterContract.View, PhoneVerifyCodeContract.View {
    /**
     * Cleared on the first window focus gain so initData runs only once; see onWindowFocusChanged.
     */
    private Boolean isload = true;
    /**
     * Built in dealBeforeInitView with the countdown Handler; the agreement and privacy clicks
     * dispatch through it.
     */
    private CommandHelper helper=null;
    private View toolbar;
    private EditText edittext_input_phone,edittext_input_yzm,edittext_input_password;
    private CheckBox register_checkbox;
    private TextView register_submit,register_sendcode,register_useragreement,register_userprivate;
    private LinearLayout ll_left;

    /**
     * Both presenters are assigned in createPresenter, which also registers them with the
     * MultiPresenter; the click listeners call them directly.
     */
    private PhoneVeriftCodePresenter phoneveriftcodepresenter;
    private UserRegisterPresenter userRegisterPresenter;
    /**
     * Read and decremented by the countdown thread, and reset to 60 by the Handler on message
     * 1011, so the next countdown starts from 60 again.
     */
    private int seconds = 60;//倒计时秒数
    /**
     * Kept so onDestroy can interrupt a running countdown.
     */
    private Thread countdownThread;
    //倒计时主线程
    private Handler callback = new Handler(){
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1010:
                    // For example, arg1 = 60 shows "(60)".
                    register_sendcode.setText("("+msg.arg1+")");//显示剩余秒数
                    break;
                case 1011:
                    register_sendcode.setEnabled(true);
                    register_sendcode.setText(getResources().getString(R.string.text_resend));
                    seconds = 60;//恢复起始秒数
                    break;
            }

        }

    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_register;
    }
    @Override
    public void BeforeLayoutId() {

    }

    @Override
    public void dealBeforeInitView() {
        helper=new CommandHelper(this,callback);
    }

    @Override
    public void initView() {
        toolbar=findViewById(R.id.toolbar);
        ll_left=findViewById(R.id.ll_left);

        edittext_input_phone=findViewById(R.id.edittext_input_phone);
        edittext_input_yzm=findViewById(R.id.edittext_input_yzm);
        edittext_input_password=findViewById(R.id.edittext_input_password);
        register_submit=findViewById(R.id.register_submit);
        register_sendcode=findViewById(R.id.register_sendcode);
        register_checkbox=findViewById(R.id.register_checkbox);
        register_useragreement=findViewById(R.id.register_useragreement);
        register_userprivate=findViewById(R.id.register_userprivate);
    }

    @Override
    public void dealAfterInitView() {
        ImmersionBar.setTitleBar(this,toolbar);
        ll_left.setVisibility(View.VISIBLE);
    }

    @Override
    public void initListener() {


        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Only checks that the phone is non-empty; the button stays enabled until the server
        // answers with code 0.
        register_sendcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns early when isFastDoubleClick reports true, so a quick second tap sends
                // no second request.
                if (FastClickUtility.isFastDoubleClick()) {
                    return;
                }
                String phone=edittext_input_phone.getText().toString();
                if(StringUtility.isNullOrEmpty(phone)){
                    CustomToAst.ShowToast(UserRegisterActivity.this,getResources().getString(R.string.text_phone_input));
                    return;
                }
                // The phone is passed through PhoneUtility.getencodephone before it goes into the
                // body; codetype is fixed at 1.
                String bodyDataString = "phone=" + PhoneUtility.getencodephone(phone)
                        + "&codetype=1";
                // SignUtility wraps the body together with the action name "getphoneverifycode"
                // into the parameter string the presenter sends.
                String params = SignUtility.GetRequestParams(UserRegisterActivity.this, false, "getphoneverifycode", bodyDataString);
                phoneveriftcodepresenter.getphoneverifycode(UserRegisterActivity.this, false, params);
            }
        });

        register_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtility.isFastDoubleClick()) {
                    return;
                }
                String phone=edittext_input_phone.getText().toString();
                String password=edittext_input_password.getText().toString();
                // Checks run in the order phone, code, password, checkbox; the first failure shows
                // its toast and stops, so the user sees one message at a time.
                if(StringUtility.isNullOrEmpty(phone)){
                    CustomToAst.ShowToast(UserRegisterActivity.this,getResources().getString(R.string.text_phone_input));
                    return;
                }
                String code=edittext_input_yzm.getText().toString();
                if(StringUtility.isNullOrEmpty(code)){
                    CustomToAst.ShowToast(UserRegisterActivity.this,getResources().getString(R.string.text_code_input));
                    return;
                }
                if(StringUtility.isNullOrEmpty(password)){
                    CustomToAst.ShowToast(UserRegisterActivity.this,getResources().getString(R.string.text_password_input));
                    return;
                }
                // Only this MD5 digest is put in the body as userpass; the plain password is not
                // sent.
                String newpassword= Md5Utility.md5_32_lower(password);
                if(!register_checkbox.isChecked()){
                    CustomToAst.ShowToast(UserRegisterActivity.this,getResources().getString(R.string.text_register_hint));
                    return;
                }

                // For example, phone 13800000000 and code 1234 give regtype=1&phone=<encoded
                // phone>&verifycode=1234&userpass=<md5>&deviceid=<IMEI>.
                String bodyDataString = "regtype="+1+"&phone=" + PhoneUtility.getencodephone(phone)
                        + "&verifycode=" + code
                        + "&userpass=" + newpassword
                        + "&deviceid="+ DeviceUtility.getIMEI(UserRegisterActivity.this);
                String params = SignUtility.GetRequestParams(UserRegisterActivity.this, true, "userregister", bodyDataString);
                userRegisterPresenter.userregister(UserRegisterActivity.this,true,params);
            }
        });

        register_useragreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtility.isFastDoubleClick()) {
                    return;
                }

                // A BookShelfTopRecom carries the command here: op "openweb" with the agreement
                // value from the application, run by CommandHelper.HandleOp.
                BookShelfTopRecom bookShelfTopRecom=new BookShelfTopRecom();
                bookShelfTopRecom.setRecomOp("openweb");
                bookShelfTopRecom.setOpPara(application.GetAppAgreement(UserRegisterActivity.this));
                helper.HandleOp(bookShelfTopRecom);
            }
        });

        register_userprivate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtility.isFastDoubleClick()) {
                    return;
                }

                BookShelfTopRecom bookShelfTopRecom=new BookShelfTopRecom();
                bookShelfTopRecom.setRecomOp("openweb");
                bookShelfTopRecom.setOpPara(application.GetAppPrivate(UserRegisterActivity.this));
                helper.HandleOp(bookShelfTopRecom);
            }
        });
    }

    @Override
    protected void initData() {
    }


    /**
     * 从新初始化沉浸式状态栏
     */
    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true,0.2f) //状态栏字体是深色，不写默认为亮色
                .navigationBarColor(R.color.white_color)
                .navigationBarDarkIcon(true)
                .keyboardEnable(false)
                .init();
    }

    @Override
    protected void onDestroy() {
        // Interrupting makes wait(1000) throw, which ends the loop before message 1011 is sent.
        if (countdownThread != null) {
            countdownThread.interrupt();
            countdownThread = null;
        }
        // Drops countdown messages already queued, so the Handler does not touch views after the
        // activity is gone.
        callback.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected MultiPresenter createPresenter() {
        // Both presenters go into one MultiPresenter; the fields keep direct references for the
        // listeners.
        MultiPresenter multiPresenter = new MultiPresenter(this);
        phoneveriftcodepresenter = new PhoneVeriftCodePresenter();
        userRegisterPresenter = new UserRegisterPresenter();
        multiPresenter.addPresenter(phoneveriftcodepresenter);
        multiPresenter.addPresenter(userRegisterPresenter);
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
        CustomToAst.ShowToast(UserRegisterActivity.this,e.getMessage());
    }

    @Override
    public void onSuccess(BaseObjectBean<UserInfoRegisterBean> t) {
        if(t!=null){
            if(t.getCode()==0){
                dealAfterRegisterSuccess(t.getData());
            }else{
                CustomToAst.ShowToast(UserRegisterActivity.this,t.getMessage());
            }
        }
    }
    private void dealAfterRegisterSuccess(UserInfoRegisterBean t){
        // Null data returns without saving anything or closing the screen.
        if(t==null)
            return;
        hideSoftInput();

        // Copies id, nickname, head image and the returned password field into a fresh UserInfo,
        // which the application stores as the current user.
        UserInfo userInfo=new UserInfo();
        userInfo.setUserid(t.getUserID());
        userInfo.setNickname(t.getNickName());
        userInfo.setHeadimg(t.getHeadImg());
        userInfo.setUserpass(t.getUserPass());

        application.SetUserInfo(userInfo);
        // Flags the user center to refresh, and the custom broadcast action lets other components
        // react before this screen finishes.
        application.setUsercenterneedrefresh(true);
        Intent intent =new Intent("android.intent.action.userregistersuccess");
        sendBroadcast(intent);
        finish();



    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        //首次获得焦点时加载数据
        if (hasFocus && isload) {
            // Cleared before the call so later focus changes never repeat it.
            isload = false;
            this.initData();
        }
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onSuccessGetPhoneVerifyCode(BaseObjectBean<String> t) {
        if(t!=null){
            if(t.getCode()==0){
                register_sendcode.setEnabled(false);//设为不可点击
                startSend();//倒计时
                CustomToAst.ShowToast(UserRegisterActivity.this,t.getMessage());
            }else{
                CustomToAst.ShowToast(UserRegisterActivity.this,t.getMessage());
            }
        }else{
            CustomToAst.ShowToast(UserRegisterActivity.this,getResources().getString(R.string.text_code_error));
        }
    }

    /**
     * Each pass waits about a second, posts 1010 with the current seconds, then decrements.
     * Starting from 60, this posts 60 down to 1, then posts 1011.
     */
    private void startSend(){
        countdownThread = new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    while (seconds>0) {
                        // wait needs the monitor of the same object, here the Runnable. Nothing
                        // notifies it, so it works as an interruptible one-second pause.
                        synchronized (this) {
                            wait(1000);
                        }
                        Message msg = Message.obtain();
                        msg.what = 1010;
                        msg.arg1 = seconds;//将剩余秒数传入msg对象
                        callback.sendMessage(msg);
                        seconds--;//秒数减一
                    }
                    Message message=Message.obtain();
                    message.what=1011;
                    callback.sendMessage(message);//发送消息到主线程
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        countdownThread.start();
    }

}
