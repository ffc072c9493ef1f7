/*
 * Shows a reading-style splash screen with a full-screen splash ad. On the first window focus it
 * paints the background and chapter title in the current PageStyle colors. It then asks
 * ThirdAdUtility to load a splash ad at the real screen size. ThirdAdUtility reports back through
 * the callback Handler, which shows the ad in ad_container when the expected message arrives.
 */
package com.valtavel.core.booklib.activity.read;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.valtavel.core.R;
import com.valtavel.core.base.BaseActivity;
import com.valtavel.core.booklib.utility.DisplayUtility;
import com.valtavel.core.booklib.utility.SystemBarUtils;
import com.valtavel.core.booklib.utility.ThirdAdUtility;
import com.valtavel.core.booklib.widget.page.PageStyle;
import com.valtavel.core.booklib.widget.page.ReadSettingManager;

public class ReadSplashActivity extends BaseActivity {
    /**
     * Guards initData so it runs on the first focus gain only.
     */
    private Boolean isload = true;
    private LinearLayout parentview;
    private TextView readsplash_chaptertitle;
    private LinearLayout ad_container;

    private ReadSettingManager mSettingManager;

    private PageStyle mPageStyle = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_readsplash;
    }

    @Override
    public void dealBeforeInitView() {

    }

    @Override
    public void initView() {
        parentview = findViewById(R.id.parentview);
        readsplash_chaptertitle = findViewById(R.id.readsplash_chaptertitle);
        ad_container = findViewById(R.id.ad_container);
    }

    @Override
    public void initImmersionBar() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void dealAfterInitView() {
        SystemBarUtils.hideStableStatusBar(this);
    }

    @Override
    protected void initData() {
        mSettingManager = ReadSettingManager.getInstance();
        mPageStyle = mSettingManager.getPageStyle();
        // PageStyle holds color resource ids, resolved to color ints here.
        int bgcolor = ContextCompat.getColor(this, mPageStyle.getBgColor());
        int fontcolor = ContextCompat.getColor(this, mPageStyle.getFontColor());
        parentview.setBackgroundColor(bgcolor);
        readsplash_chaptertitle.setTextColor(fontcolor);
        loadad();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus && isload) {
            isload = false;
            initData();
        }
        super.onWindowFocusChanged(hasFocus);
    }

    //广告
    private ThirdAdUtility thridad = null;
    private void loadad() {
        // Any exception while creating the loader or loading is printed and swallowed, leaving the
        // screen without an ad.
        try {
            thridad = new ThirdAdUtility(this, callback);
            String unitid = application.GetUnitId_FullScreenSplash(this);
            int screenWidth = DisplayUtility.getScreenRealWidth(this);
            int screenHeight = DisplayUtility.getScreenRealHeight(this);
            thridad.load_splash(unitid, screenWidth, screenHeight);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Created on the main thread during construction, so handleMessage runs there and may touch
     * ad_container; messages with any other what value are ignored.
     */
    private Handler callback = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // splash ad loaded
            if (msg.what == 10000018) {
                showad();
            }
        }
    };

    private void showad() {
        // thridad stays null if loadad threw before constructing it.
        if (thridad == null) {
            return;
        }
        try {
            ad_container.setVisibility(View.VISIBLE);
            thridad.show_splash(ad_container);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
