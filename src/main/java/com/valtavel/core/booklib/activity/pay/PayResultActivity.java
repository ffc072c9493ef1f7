/*
 * Shows the outcome of a top-up as a dialog-styled activity, driven by the intent extras code,
 * message and data. onCreate reads the extras into fields, then InitUI binds the views, InitData
 * fills them and InitListener wires the buttons, in that order because each step uses the fields
 * set by the one before. Code 0 selects the success layout, which the JSON in data may customise.
 * Any other code shows the failure layout with a retry button. Every close path finishes the
 * activity and then plays the popup exit animation, and the retry button also posts a
 * PayResultMessage on the EventBus.
 */
package com.valtavel.core.booklib.activity.pay;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.gyf.immersionbar.ImmersionBar;
import com.valtavel.core.R;
import com.valtavel.core.base.CustumApplication;
import com.valtavel.core.booklib.Interface.IActivityInterface;
import com.valtavel.core.booklib.bean.PayResultMessage;
import com.valtavel.core.booklib.utility.GlideUtils;
import com.valtavel.core.booklib.utility.StringUtility;

import org.greenrobot.eventbus.EventBus;

public class PayResultActivity extends Activity implements IActivityInterface {

    private TextView alerttitle, alertintro, alertdialog_btn_submit, alertdialog_btn_cancel;
    private ImageView alertdialog_icon, alertdialog_close;
    /**
     * Stays 0 when the intent has no code extra, so a launch without it renders the success
     * layout.
     */
    private int code;
    private String message ="";
    private String data ="";
    private CustumApplication application = null;

    /**
     * These four are filled only from the optional data JSON and stay empty otherwise. An empty
     * value makes InitData use its built-in default.
     */
    private String dataimage = "";
    private String datatitle = "";
    private String datadesc = "";
    private String btntext = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        application = (CustumApplication) this.getApplicationContext();
        // Marks the window secure, blocking screenshots and the recent-apps preview, unless the
        // application reports ad debug mode or ad test mode.
        if (!application.isAddebugmode() && !application.GetIsADTestMode(this)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.popup_alertdialog);
        if (getIntent().hasExtra("code")) {
            // The default 1 applies only when the extra exists but is not an int. A missing extra
            // leaves code at 0.
            code = getIntent().getIntExtra("code", 1);
        }
        if (getIntent().hasExtra("message")) {
            message = getIntent().getStringExtra("message");
        }
        if (getIntent().hasExtra("data")) {
            data = getIntent().getStringExtra("data");
        }
        //设置沉浸式
        initImmersionBar();
        //初始化组件
        InitUI();
        //装载数据
        InitData();
        //设置监听
        InitListener();
    }

    public void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f) //状态栏字体深色,透明度 设置0.2
                .navigationBarColor(R.color.white_color) //导航栏颜色 设置白色
                .navigationBarDarkIcon(true)// 导航栏图标是深色
                .keyboardEnable(false) //软键盘模式
                .init();
    }

    //设置动画,退出
    private void SetOutAnmi() {
        // Called right after finish() on every close path, so the popup animations replace the
        // default activity exit transition.
        this.overridePendingTransition(R.anim.popupshow, R.anim.popuphide);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the dialog the same way the close icon does, and consumes the event so super
        // does not also handle it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            SetOutAnmi();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void InitUI() {
        alerttitle = findViewById(R.id.alertdialog_title);
        alertintro = findViewById(R.id.alertdialog_intro);

        alertdialog_btn_submit = findViewById(R.id.alertdialog_btn_submit);
        alertdialog_btn_cancel = findViewById(R.id.alertdialog_btn_cancel);

        alertdialog_icon = findViewById(R.id.alertdialog_icon);
        alertdialog_close = findViewById(R.id.alertdialog_close);

    }

    @Override
    public void InitData() {
        // data must be a JSON object string. Only the four known keys are read, and any missing
        // key keeps its empty default.
        if (StringUtility.isNotNull(data)){
            JSONObject jobj = JSONObject.parseObject(String.valueOf(data));
            if (jobj.containsKey("dataimage"))
            {
                dataimage = jobj.getString("dataimage");
            }
            if (jobj.containsKey("datatitle"))
            {
                datatitle = jobj.getString("datatitle");
            }
            if (jobj.containsKey("datadesc"))
            {
                datadesc = jobj.getString("datadesc");
            }
            if (jobj.containsKey("btntext"))
            {
                btntext = jobj.getString("btntext");
            }
        }

        // On success each customisable field wins when it is non-empty, otherwise a built-in
        // default is used. For example, with no datadesc the intro shows the message extra.
        if (code == 0){
            //成功
            if (StringUtility.isNotNull(dataimage)){
                GlideUtils.load(dataimage, alertdialog_icon);
            }else{
                alertdialog_icon.setImageResource(R.mipmap.pic_czcg);
            }

            if (StringUtility.isNotNull(datatitle)){
                alerttitle.setText(datatitle);
            }else{
                alerttitle.setText("充值成功");
            }

            if (StringUtility.isNotNull(datadesc)){
                alertintro.setText(datadesc);
            }else{
                alertintro.setText(message);
            }

            if (StringUtility.isNotNull(btntext)){
                alertdialog_btn_submit.setText(btntext);
            }else{
                alertdialog_btn_submit.setText("继续阅读");
            }

            // Success offers a single button, so cancel is hidden.
            alertdialog_btn_cancel.setVisibility(View.GONE);
        }else{
            //失败
            alerttitle.setText("充值失败");
            // On failure any data JSON is ignored: the title, image and retry label are fixed, and
            // message is shown as the intro.
            alertdialog_icon.setImageResource(R.mipmap.pic_czsb);

            alertdialog_btn_cancel.setVisibility(View.VISIBLE);
            alertdialog_btn_submit.setText("重新支付");

            alertintro.setText(message);
        }
    }

    @Override
    public void InitListener()
    {
        alertdialog_btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The branch is chosen from the button text that InitData set, so changing the
                // retry label there means changing this comparison too. Any other label only sets
                // the application's read-activity refresh flag before closing.
                if (alertdialog_btn_submit.getText().toString().equalsIgnoreCase("重新支付")){
                    //发送重新刷新 充值页面的数据
                    PayResultMessage payResultMessage = new PayResultMessage(1003, code, message);
                    // Event id 1003 separates this retry request from the 1002 result events that
                    // PayWebPageActivity posts.
                    EventBus.getDefault().post(payResultMessage);

                }else{
                    //刷新页面
                    application.setReadactivityneedrefresh(true);
                }

                finish();
                SetOutAnmi();
            }
        });

        // Cancel is visible only in the failure layout. Like the close icon, it just dismisses the
        // dialog without posting anything.
        alertdialog_btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                SetOutAnmi();
            }
        });

        alertdialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                SetOutAnmi();
            }
        });
    }

}
