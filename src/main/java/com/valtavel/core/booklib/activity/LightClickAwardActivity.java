/*
 * Shows an award screen for a ReportActionInfo taken from the intent extra named info. It shows
 * the reward amount when there is one, an OK button that broadcasts a read-gift action and closes,
 * and a button that opens the luck screen through CommandHelper. Audit mode hides both the OK and
 * luck buttons, and ad test mode also hides the luck button. The views are filled once, on the
 * first window focus.
 */
package com.valtavel.core.booklib.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtavel.core.R;
import com.valtavel.core.base.BaseActivity;
import com.valtavel.core.base.CommandHelper;
import com.valtavel.core.booklib.bean.ReportActionInfo;
import com.valtavel.core.booklib.utility.AppUtility;
import com.valtavel.core.booklib.utility.StringUtility;

public class LightClickAwardActivity extends BaseActivity {
    private ImageView read_award_close;
    private TextView award_gold;
    private LinearLayout layout_ok, layout_gift, layout_toluck;
    /**
     * Cleared on the first window focus so initData fills the views only once.
     */
    private Boolean isload = true;
    private ReportActionInfo info = null;
    private CommandHelper helper = null;

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lightclick;
    }

    @Override
    public void dealBeforeInitView() {
        if (getIntent().hasExtra("info")) {
            // Without the extra, info stays null and initData leaves every view as the layout and
            // dealAfterInitView set it.
            info = (ReportActionInfo) (getIntent().getSerializableExtra("info"));
        }
        helper = new CommandHelper(this, null);
    }

    @Override
    public void initView() {
        read_award_close = findViewById(R.id.read_award_close);
        award_gold = findViewById(R.id.award_gold);
        layout_ok = findViewById(R.id.layout_ok);
        layout_gift = findViewById(R.id.layout_gift);
        layout_toluck = findViewById(R.id.layout_toluck);
    }

    @Override
    public void dealAfterInitView() {
        //判断是否是审核模式
        if (AppUtility.isAuditModel(this) || application.GetIsADTestMode(this)) {
            layout_toluck.setVisibility(View.GONE);
        } else {
            layout_toluck.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData() {
        if (info == null) {
            return;
        }
        // An empty daibi value hides the whole gift row rather than showing a blank amount.
        if (StringUtility.isNullOrEmpty(info.getDaibi())) {
            layout_gift.setVisibility(View.GONE);
        } else {
            award_gold.setText(info.getDaibi());
            layout_gift.setVisibility(View.VISIBLE);
        }
        //判断是否是审核模式
        if (AppUtility.isAuditModel(this)) {
            // In audit mode the OK button stays hidden even when an award amount is shown.
            layout_ok.setVisibility(View.GONE);
        } else {
            layout_ok.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initListener() {
        read_award_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LightClickAwardActivity.this.finish();
            }
        });
        layout_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Receivers registered for this action get the broadcast before this screen
                // closes.
                Intent intent = new Intent("android.intent.action.read.gift");
                LightClickAwardActivity.this.sendBroadcast(intent);
                LightClickAwardActivity.this.finish();
            }
        });
        layout_toluck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the close and OK buttons, this one leaves the screen open.
                helper.ToLuckActivity("1");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus && isload) {
            isload = false;
            initData();
        }
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void initImmersionBar() {

    }
}
