/*
 * Shows one web page in a WebView, configured by the WebUrlPara read from the "para" extra.
 * dealBeforeInitView guarantees para is non-null. dealAfterInitView sets up the title bar,
 * WebSettings and a WebViewClient, then starts loading para's URL. The WebViewClient writes the
 * current address back into para and may replace the title as pages finish loading. The back
 * arrow, the hardware back key and the close button all either step back through the page history
 * or finish the screen.
 */
package com.valtavel.core.booklib.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.valtavel.core.R;
import com.valtavel.core.base.BaseActivity;
import com.valtavel.core.booklib.bean.WebUrlPara;
import com.valtavel.core.booklib.utility.StringUtility;

/**
 * 应用内网页（openweb、openuserweb打开）。标题取参数里的标题，加载时换成网页标题；返回键先后退网页，
 * 右上角关闭直接关掉页面。http(s)链接在本页打开，其它链接交给系统。
 */
public class DiscoverWebActivity extends BaseActivity {

    private View toolbar;
    private LinearLayout ll_left;
    private TextView center_title;
    private TextView tv_right;
    private WebView webview;
    private WebUrlPara para;

    @Override
    public int getLayoutId() {
        return R.layout.activity_discoverweb;
    }

    @Override
    public void dealBeforeInitView() {
        // The instanceof check covers both a missing extra and one of another type. Either way
        // para stays null here.
        if (getIntent() != null && getIntent().getSerializableExtra("para") instanceof WebUrlPara) {
            para = (WebUrlPara) getIntent().getSerializableExtra("para");
        }
        if (para == null) {
            // An empty WebUrlPara stands in for a missing one, so the later para calls never hit a
            // null para.
            para = new WebUrlPara();
        }
    }

    @Override
    public void initView() {
        toolbar = findViewById(R.id.toolbar);
        ll_left = findViewById(R.id.ll_left);
        center_title = findViewById(R.id.center_title);
        tv_right = findViewById(R.id.tv_right);
        webview = findViewById(R.id.webview);
    }

    @Override
    public void dealAfterInitView() {
        ImmersionBar.setTitleBar(this, toolbar);
        ll_left.setVisibility(View.VISIBLE);
        center_title.setText(para.getTitle());
        String header = para.getHeaderSetting() == null ? "" : para.getHeaderSetting();
        // The close button appears only when the header setting text contains "close". A null
        // setting is treated as an empty one, so it stays hidden.
        tv_right.setVisibility(header.contains("close") ? View.VISIBLE : View.GONE);
        tv_right.setText("关闭");

        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(false);
        // Only an explicit Boolean.FALSE turns caching off. A null value means the default cache
        // mode.
        webSettings.setCacheMode(Boolean.FALSE.equals(para.getCanUseCache()) ? WebSettings.LOAD_NO_CACHE : WebSettings.LOAD_DEFAULT);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load http and https links itself.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    return false;
                }
                try {
                    // Any other scheme is handed to whichever app handles ACTION_VIEW for it. If
                    // none can, the exception is only printed, and true is still returned so the
                    // WebView does not try to load the link.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Records each new address in para, including redirects and pages followed inside
                // the view.
                para.setCurrentUrl(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The title is replaced unless updating is turned off with an explicit FALSE. A
                // title that is empty, or that appears inside the URL, such as one reporting the
                // address itself, is skipped and the previous title is kept.
                if (!Boolean.FALSE.equals(para.getUpdateTitleWhenLoad()) && StringUtility.isNotNull(view.getTitle())
                        && !url.contains(view.getTitle())) {
                    center_title.setText(view.getTitle());
                }
            }
        });
        webview.loadUrl(para.getUrl());
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.white_color)
                .navigationBarDarkIcon(true)
                .keyboardEnable(false)
                .init();
    }

    @Override
    protected void initData() {
    }

    @Override
    public void initListener() {
        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow steps back through the page history first and only finishes the
                // screen when there is no earlier page.
                if (webview.canGoBack()) {
                    webview.goBack();
                } else {
                    finish();
                }
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key while there is page history. At the first page it falls through to
        // the default handling, which closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && webview != null && webview.canGoBack()) {
            webview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (webview != null) {
            // Destroys the WebView before the activity's own teardown.
            webview.destroy();
        }
        super.onDestroy();
    }
}
