/*
 * Shows a one-button dialog confirming a sent gift. It uses the icon, gift value and gift name
 * from the SendDataInfo passed in the intent. onCreate reads the extras, sets the bar style and
 * then calls InitUI, InitData and InitListener in that order, because InitData and InitListener
 * use the views InitUI finds. Every way of closing, whether the back key, the confirm button, the
 * hidden cancel button or the close icon, finishes the activity and then sets the same exit
 * transition.
 */
package com.valtavel.core.booklib.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.valtavel.core.R;
import com.valtavel.core.base.CustumApplication;
import com.valtavel.core.booklib.Interface.IActivityInterface;
import com.valtavel.core.booklib.bean.SendDataInfo;
import com.valtavel.core.booklib.utility.GlideUtils;

public class SendBookGiftResultActivity extends Activity implements IActivityInterface {
    /**
     * Stays 0 when the intent has no "code" extra. The default of 1 is used only when the extra is
     * present but has no int value.
     */
    private int code;
    private String message = "";
    private String rankvalue = "";
    private SendDataInfo info = null;
    private CustumApplication application = null;

    private TextView alerttitle;
    private TextView alertintro;
    private TextView alertdialog_btn_submit;
    private TextView alertdialog_btn_cancel;
    private ImageView alertdialog_icon;
    private ImageView alertdialog_close;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        application = (CustumApplication) getApplicationContext();

        // The secure flag is skipped when either the application's ad debug mode or its ad test
        // mode is on.
        if (!application.isAddebugmode() && !application.GetIsADTestMode(this)) {
            //加上此属性，避免截屏和查看
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }

        setContentView(R.layout.popup_alertdialog);

        if (getIntent().hasExtra("code")) {
            code = getIntent().getIntExtra("code", 1);
        }
        if (getIntent().hasExtra("message")) {
            message = getIntent().getStringExtra("message");
        }
        // InitData dereferences info without a check, so the starting intent must carry an "info"
        // extra of type SendDataInfo.
        if (getIntent().hasExtra("info")) {
            info = (SendDataInfo) getIntent().getSerializableExtra("info");
        }

        application = (CustumApplication) getApplication();

        initImmersionBar();

        InitUI();
        InitData();
        InitListener();
    }

    public void initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).navigationBarColor(R.color.white_color).navigationBarDarkIcon(true).keyboardEnable(false).init();
    }

    /**
     * Called right after finish() in every close path, so the popup animations replace the default
     * window transition.
     */
    private void SetOutAnmi() {
        overridePendingTransition(R.anim.popupshow, R.anim.popuphide);
    }

    /**
     * 按下返回键关闭当前窗口
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is consumed here. Every other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            SetOutAnmi();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void InitUI() {
        alerttitle = (TextView) findViewById(R.id.alertdialog_title);
        alertintro = (TextView) findViewById(R.id.alertdialog_intro);
        alertdialog_btn_submit = (TextView) findViewById(R.id.alertdialog_btn_submit);
        alertdialog_btn_cancel = (TextView) findViewById(R.id.alertdialog_btn_cancel);
        alertdialog_icon = (ImageView) findViewById(R.id.alertdialog_icon);
        alertdialog_close = (ImageView) findViewById(R.id.alertdialog_close);
    }

    @Override
    public void InitData() {
        // The title is set twice: the second setText below replaces this text with the gift value.
        alerttitle.setText("提示");
        GlideUtils.load(info.getIconurl(),alertdialog_icon);
        alerttitle.setText("礼物值+" + info.getRankvalue());
        alertintro.setText("感谢您赠送的" + info.getGiftname());
        // The cancel button is hidden, which leaves only the confirm button and the close icon to
        // dismiss the dialog.
        alertdialog_btn_cancel.setVisibility(View.GONE);
        alertdialog_btn_submit.setText("确定");
    }

    @Override
    public void InitListener() {
        alertdialog_btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SetOutAnmi();
            }
        });
        alertdialog_btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SetOutAnmi();
            }
        });
        alertdialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SetOutAnmi();
            }
        });
    }
}
