/*
 * Shows an image notice with a close button, driven by an image URL and a BookShelfTopRecom passed
 * in the Intent. The image loads on the first window focus, and only when the URL passes
 * StringUtility.isNotNull. Tapping the image passes the recommendation to CommandHelper.HandleOp
 * and closes the screen, while the close button just finishes. FastClickUtility filters both taps
 * to drop quick repeats.
 */
package com.valtavel.core.booklib.activity;

import android.view.View;
import android.widget.ImageView;

import com.valtavel.core.R;
import com.valtavel.core.base.BaseActivity;
import com.valtavel.core.base.CommandHelper;
import com.valtavel.core.booklib.bean.BookShelfTopRecom;
import com.valtavel.core.booklib.utility.FastClickUtility;
import com.valtavel.core.booklib.utility.GlideUtils;
import com.valtavel.core.booklib.utility.StringUtility;

/**
 *
 * 图片提示
 */
public class PicNotifyActivity extends BaseActivity {
    private ImageView popup_close, popup_imageview;
    private Boolean isload = true;
    private CommandHelper helper = null;
    /**
     * Starts empty, but getStringExtra returns null when the extra is absent. Either way, initData
     * loads the image only when StringUtility.isNotNull passes.
     */
    private String imageurl = "";
    private BookShelfTopRecom recom = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_picnotify;
    }

    @Override
    public void dealBeforeInitView() {
        helper = new CommandHelper(this, null);
        imageurl = getIntent().getStringExtra("imageurl");
        recom = (BookShelfTopRecom) getIntent().getSerializableExtra("recom");
    }

    @Override
    public void initView() {
        popup_imageview = (ImageView) findViewById(R.id.popup_imageview);
        popup_close = (ImageView) findViewById(R.id.popup_close);
    }

    @Override
    public void dealAfterInitView() {

    }

    @Override
    public void initImmersionBar() {

    }

    @Override
    protected void initData() {
        if (StringUtility.isNotNull(imageurl)) {
            GlideUtils.load(imageurl, popup_imageview);
        }
    }

    @Override
    public void initListener() {
        popup_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtility.isFastDoubleClick()) return;
                else finish();
            }
        });
        popup_imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtility.isFastDoubleClick()) return;
                helper.HandleOp(recom);
                finish();
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // isload turns false on the first focus gain, so later focus changes, such as returning
        // from a dialog, do not load the image again.
        if (hasFocus && isload) {
            isload = false;
            initData();
        }
        super.onWindowFocusChanged(hasFocus);
    }
}
