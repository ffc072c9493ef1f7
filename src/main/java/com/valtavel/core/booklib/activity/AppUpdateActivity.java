/*
 * Shows an app update prompt built from an AppUpdateInfo passed in the intent extra "info". It
 * displays the version and message, and its close button finishes the activity. The update button
 * wraps the download URL in a BookShelfTopRecom with operation "downapp" and hands it to
 * CommandHelper.HandleOp. Data is shown once, on the first window focus gain.
 */
package com.valtavel.core.booklib.activity;

import android.view.View;
import android.widget.TextView;

import com.valtavel.core.R;
import com.valtavel.core.base.BaseActivity;
import com.valtavel.core.base.CommandHelper;
import com.valtavel.core.booklib.bean.AppUpdateInfo;
import com.valtavel.core.booklib.bean.BookShelfTopRecom;
import com.valtavel.core.booklib.utility.CustomToAst;
import com.valtavel.core.booklib.utility.FastClickUtility;
import com.valtavel.core.booklib.utility.StringUtility;

public class AppUpdateActivity  extends BaseActivity {
    private TextView appupdate_version, appupdate_intro ,btn_appupdate,appupdate_guanbi ;
    /**
     * True until the first focus gain, so initData runs at most once from onWindowFocusChanged.
     */
    private Boolean isload=true;
    private CommandHelper helper =null;
    /**
     * Null when the launching intent carries no "info" extra; initData and the update button both
     * check for this.
     */
    private  AppUpdateInfo info=null;
    @Override
    public int getLayoutId() {
        return R.layout.activity_appupdate;
    }
    @Override
    public void initView() {
        appupdate_version= (TextView) findViewById(R.id.appupdate_version);
        appupdate_intro= (TextView) findViewById(R.id.appupdate_intro);
        btn_appupdate=(TextView)findViewById(R.id.btn_appupdate);
        appupdate_guanbi=(TextView)findViewById(R.id.appupdate_guanbi);
    }
    @Override
    public void initImmersionBar() {


    }
    @Override
    public void dealBeforeInitView() {
        // Read before the views and listeners are set up, so both initData and the click handler
        // see it.
        info = (AppUpdateInfo) getIntent().getSerializableExtra("info");
        // Created here so the update button's listener already has a dispatcher when it fires.
        helper =new CommandHelper(this,null);
    }

    @Override
    public void dealAfterInitView() {

    }
    @Override
    protected void initData() {
        // Without info, the text views keep whatever the layout defines.
        if(info==null)
        {
            return;
        }
        // Each field is written only when StringUtility.isNotNull accepts its value, so an absent
        // version or message leaves that view unchanged.
        if(StringUtility.isNotNull(info.getUpdateVersion())) {
            appupdate_version.setText(getResources().getString(R.string.text_versioon)+ "："+info.getUpdateVersion());
        }
        if(StringUtility.isNotNull(info.getUpdateMessage())) {
            appupdate_intro.setText(info.getUpdateMessage());
        }
    }

    @Override
    public void initListener() {
        appupdate_guanbi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_appupdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeat taps are ignored, so one tap does not start the download twice.
                if (FastClickUtility.isFastDoubleClick()) {
                    return;
                }
                // With no info or no URL, the tap does nothing and shows no toast.
                if(info!=null&&StringUtility.isNotNull(info.getUpdateURL())) {
                    CustomToAst.ShowToast(AppUpdateActivity.this, "正在下载，下载完成后开始升级");
                    // BookShelfTopRecom carries the command: the op name selects the download
                    // action, and the URL travels as its parameter.
                    BookShelfTopRecom bookShelfTopRecom = new BookShelfTopRecom();
                    bookShelfTopRecom.setRecomOp("downapp");
                    bookShelfTopRecom.setOpPara(info.getUpdateURL());
                    helper.HandleOp(bookShelfTopRecom);
                }
            }
        });

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The flag is cleared before initData runs, so only the first focus gain loads the text.
        if (hasFocus&&isload) {
            isload = false;
            initData();
        }
        super.onWindowFocusChanged(hasFocus);
    }

}
