/*
 * Shows the outcome of a report as a dialog-styled screen. It reads code, message and title from
 * the launching intent, fills a shared alert layout with a success or failure icon and text, and
 * closes itself with a popup exit animation. onCreate reads the extras before InitUI, InitData and
 * InitListener run, because InitData branches on those values and needs the views that InitUI
 * looks up.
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

/**
 * 1.上报结果
 */

public class ReportResultActivity extends Activity implements IActivityInterface {
    private TextView alertdialog_btn_cancel, alertdialog_btn_submit;
    private TextView alerttitle, alertintro;
    private ImageView alertdialog_icon, alertdialog_close;

    private int code;
    private String message = "", title = "";

    private CustumApplication application = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        application = (CustumApplication) getApplicationContext();
        // Screen capture is blocked with FLAG_SECURE unless either of the application's two mode
        // checks returns true.
        if (!application.isAddebugmode() && !application.GetIsADTestMode(this))
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        //设置界面布局
        setContentView(R.layout.popup_alertdialog);

        // Each extra is read only when it is present, so any missing one keeps its field default.
        // With no code extra, code stays 0 and InitData takes the success branch.
        if (getIntent().hasExtra("code"))
            code = getIntent().getIntExtra("code", 1);
        if (getIntent().hasExtra("message"))
            message = getIntent().getStringExtra("message");
        if (getIntent().hasExtra("title"))
            title = getIntent().getStringExtra("title");

        application = (CustumApplication) this.getApplication();
        initImmersionBar();
        InitUI();
        InitData();
        InitListener();
    }


    public void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.white_color)
                .navigationBarDarkIcon(true)
                .keyboardEnable(false)
                .init();
    }


    private void SetOutAnmi() {
        // Meant to run right after finish(), so these animations replace the default transition
        // for this activity closing.
        overridePendingTransition(R.anim.popupshow, R.anim.popuphide);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here by returning true, so the popup exit animation plays instead of
        // the default back handling.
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
        // This default title stays only on failure, because the success branch replaces it with
        // the title extra.
        alerttitle.setText("提示");
        alertdialog_btn_cancel.setVisibility(View.GONE);
        // Only code 0 counts as success. For example, code 1 or -1 shows the failure icon with the
        // message extra as the text.
        if (code == 0) {
            alertdialog_icon.setImageResource(R.mipmap.pic_czcg);
            alerttitle.setText(title);
            alertintro.setText("您已获得免广时长");
        } else {
            alertdialog_icon.setImageResource(R.mipmap.pic_czsb);
            alertintro.setText(message);
        }
        alertdialog_btn_submit.setText("确定");
    }


    @Override
    public void InitListener() {
        //提交
        alertdialog_btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
                SetOutAnmi();
            }
        });

        // The cancel button is hidden in InitData, but it still closes the screen like the other
        // two controls.
        alertdialog_btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
                SetOutAnmi();
            }
        });

        alertdialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
                SetOutAnmi();
            }
        });


    }


}
