/*
 * Provides a test screen for the ad SDK. One button loads a feed ad into a container, and two
 * buttons switch the ad manager between a low mode and a normal mode. ThirdAdUtility is given the
 * activity's handler, and display data it posts comes back through that handler to update the
 * label. initData is empty, so the first-focus hook only clears its flag.
 */
package com.valtavel.core.booklib.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.valtavel.core.R;
import com.valtavel.core.base.BaseActivity;
import com.valtavel.core.booklib.ad.config.GMAdManagerHolder;
import com.valtavel.core.booklib.utility.DisplayUtility;
import com.valtavel.core.booklib.utility.ThirdAdUtility;

import java.util.HashMap;
import java.util.Map;

public class TestActivity extends BaseActivity {
    private Button btn_loadad;

    private LinearLayout ad_container;

    private Boolean isload = true;

    private ThirdAdUtility adUtility = null;

    private Button btn_lowmode;
    private Button btn_normalmode;
    private TextView tv_text;

    //展现回调函数，在主线程接收
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only messages with this what code change the label. When obj is present it is read
            // as a GMAdEcpmInfo and its segment id is shown; otherwise the label shows an empty
            // id.
            if (msg.what == 10000053) {
                String segmentval = "";
                if (msg.obj != null) {
                    segmentval = ((GMAdEcpmInfo) msg.obj).getSegmentId();
                }
                tv_text.setText("SegmentId：" + segmentval);
            }
        }
    };

    @Override
    public void dealBeforeInitView() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_test;
    }

    @Override
    public void initView() {
        btn_loadad = (Button) findViewById(R.id.btn_loadad);
        btn_lowmode = (Button) findViewById(R.id.btn_lowmode);
        btn_normalmode = (Button) findViewById(R.id.btn_normalmode);

        ad_container = (LinearLayout) findViewById(R.id.ad_container);

        tv_text = (TextView) findViewById(R.id.tv_text);
    }

    @Override
    public void dealAfterInitView() {
        // The utility gets the handler here, after initView has found tv_text, so the views the
        // handler updates already exist before any ad callback can arrive.
        adUtility = new ThirdAdUtility(this, handler);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void initListener() {
        btn_loadad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The feed ad is requested at the screen's real width so it fills the container
                // horizontally.
                adUtility.ad_feedtest(ad_container, "YOUR_AD_UNIT_ID", DisplayUtility.getScreenRealWidth(TestActivity.this),0);
            }
        });

        btn_lowmode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Low mode sends readadvaluemode set to "1" to GMAdManagerHolder.updata, and
                // normal mode sends null instead of a map.
                Map<String, String> map = new HashMap<>();
                map.put("readadvaluemode", "1");
                GMAdManagerHolder.updata(TestActivity.this, map);
            }
        });

        btn_normalmode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GMAdManagerHolder.updata(TestActivity.this, null);
            }
        });
    }

    @Override
    public void initImmersionBar() {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Runs initData on the first window focus only. initData does nothing here, so this just
        // clears isload.
        if (hasFocus && isload) {
            isload = false;
            initData();
        }
        super.onWindowFocusChanged(hasFocus);
    }
}
