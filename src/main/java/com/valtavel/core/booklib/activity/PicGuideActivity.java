/*
 * Shows a full-screen image prompt built from Intent extras. The image URL and an optional
 * BookShelfTopRecom are read before the views are bound, and the image loads once the window first
 * gains focus. The confirm button takes its label from the recommendation. Tapping confirm or the
 * image passes the recommendation to CommandHelper.HandleOp and closes the screen, while cancel
 * only closes it.
 */
package com.valtavel.core.booklib.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtavel.core.R;
import com.valtavel.core.base.BaseActivity;
import com.valtavel.core.base.CommandHelper;
import com.valtavel.core.booklib.bean.BookShelfTopRecom;
import com.valtavel.core.booklib.utility.FastClickUtility;
import com.valtavel.core.booklib.utility.GlideUtils;
import com.valtavel.core.booklib.utility.StringUtility;

/**
 *
 * 图片引导
 */
public class PicGuideActivity extends BaseActivity {
    private String imageurl;
    private TextView popup_cancel, popup_confirm;
    private ImageView popup_imageview;
    /**
     * Stays true until the first focus gain, so onWindowFocusChanged loads data once even if focus
     * later comes and goes.
     */
    private Boolean isload = true;
    private CommandHelper helper = null;
    private BookShelfTopRecom recom = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_picguide;
    }

    @Override
    public void dealBeforeInitView() {
        imageurl = getIntent().getStringExtra("imageurl");
        recom = (BookShelfTopRecom) getIntent().getSerializableExtra("recom");
        // Created with a null handler; in this screen it is used only to run HandleOp on the
        // recommendation.
        helper = new CommandHelper(this, null);
    }

    @Override
    public void initView() {
        popup_imageview = (ImageView) findViewById(R.id.popup_imageview);
        popup_cancel = (TextView) findViewById(R.id.popup_cancel);
        popup_confirm = (TextView) findViewById(R.id.popup_confirm);
    }

    @Override
    public void dealAfterInitView() {

    }

    @Override
    public void initImmersionBar() {

    }

    @Override
    protected void initData() {
        GlideUtils.load(imageurl, popup_imageview);
        // Without a recommendation the image still loads, but the confirm button keeps the label
        // from its layout.
        if (recom == null) return;
        if (StringUtility.isNotNull(recom.getRecomText())) {
            popup_confirm.setText(recom.getRecomText());
        }
    }

    @Override
    public void initListener() {
        popup_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        popup_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When no recommendation was passed, confirm does nothing, not even close the
                // screen.
                if (recom == null) return;
                helper.HandleOp(recom);
                finish();
            }
        });

        popup_imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops a second tap that comes in quick succession, so HandleOp does not run
                // twice before the screen finishes.
                if (FastClickUtility.isFastDoubleClick()) return;
                helper.HandleOp(recom);
                finish();
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus && isload) {
            isload = false;
            initData();
        }
        super.onWindowFocusChanged(hasFocus);
    }
}
