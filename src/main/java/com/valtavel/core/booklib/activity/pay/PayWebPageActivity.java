/*
 * Hosts a payment page in a WebView and hands off to the Alipay or WeChat app when the page
 * navigates to their URL schemes. The page loads with a Referer header taken from settings, and a
 * wait dialog covers it until the handoff. Launching the external app sets isopenpayapp, so the
 * next onResume sends a signed request to the pay gateway, finishes the activity and posts the
 * result as a PayResultMessage with id 1002 on the EventBus. A missing payment app and a failed
 * query are reported through the same event with code 1.
 */
package com.valtavel.core.booklib.activity.pay;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import com.valtavel.core.booklib.bean.ApkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSONObject;
import com.valtavel.core.R;
import com.valtavel.core.base.CustumApplication;
import com.valtavel.core.booklib.bean.PayResultMessage;
import com.valtavel.core.booklib.dialog.WaitLoadingDialog;
import com.valtavel.core.booklib.utility.AppUtility;
import com.valtavel.core.booklib.utility.NetUtility;
import com.valtavel.core.booklib.utility.StringUtility;
import com.valtavel.core.booklib.utility.cache.SettingHelper;
import com.valtavel.core.booklib.utility.encrypt.Md5Utility;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 充值系统相关activity  支付宝及微信支付的 回调页面
 */
public class PayWebPageActivity extends Activity {

    private String url = "";
    /**
     * Comes from the intent and is both signed into the token and sent to the gateway. It stays
     * null when the extra is absent.
     */
    private String tradeno;//交易号ID
    /**
     * Seconds since the epoch, fixed once in InitData, so every status check reuses the same
     * value.
     */
    private Long timestamp;
    private String token;

    private String wwyappid;//AppID
    private String wwyappsecret;//AppSecret
    private WebView webview;

    public WaitLoadingDialog waitDialog;
    private CustumApplication application = null;
    private String PayReferer = "";
    /**
     * True from the handoff to a payment app until the status-check response arrives. It gates the
     * check in onResume.
     */
    private boolean isopenpayapp = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        application = (CustumApplication) this.getApplicationContext();
        if (!application.isAddebugmode() && !application.GetIsADTestMode(this)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.activity_paywebpage);

        if (getIntent() != null) {
            if (getIntent().hasExtra("url")) {
                url = getIntent().getStringExtra("url");
            }

            if (getIntent().hasExtra("tradeno")) {
                tradeno = getIntent().getStringExtra("tradeno");
            }
        }

        //初始化组件
        InitUI();
        //装载数据
        InitData();
        //设置监听
        InitListener();
    }

    public void InitUI() {
        // Shown before the page starts loading, and stays up until a payment app is launched or
        // the user presses a key.
        lockScreen("正在生成订单");

        webview = findViewById(R.id.webview);
    }

    public void InitData() {
        //初始化参数
        wwyappid = application.GetWWYAppKey(PayWebPageActivity.this);
        wwyappsecret = application.GetWWYAppSecret(PayWebPageActivity.this);
        timestamp = System.currentTimeMillis() / 1000;

        // The setting falls back to a default host. If the stored value is empty, pages load
        // without a Referer.
        PayReferer = SettingHelper.GetSettingValue(this,  "PayReferer", "http://api.payreferer.example/pay/");

        //配置webview的属性
        WebSettings webSettings = webview.getSettings();
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSavePassword(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Raises the minimum font size by 8 above the WebView's current value.
        webSettings.setMinimumFontSize(webSettings.getMinimumFontSize() + 8);
        webSettings.setAllowFileAccess(false);
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        webview.setVerticalScrollbarOverlay(true);

        // Routes navigations through MyWebViewClient, so scheme links reach
        // shouldOverrideUrlLoading.
        webview.setWebViewClient(new MyWebViewClient());

        if (StringUtility.isNotNull(PayReferer)) {
            Map<String, String> extraHeaders = new HashMap<>();
            extraHeaders.put("Referer", PayReferer);
            webview.loadUrl(url, extraHeaders);
        } else {
            webview.loadUrl(url);
        }
    }


    /**
     * 启动另一个app
     */
    private void startprocotocolActivity(String uri) {
        try {
            // Set first so that the next onResume runs the status check. releaseScreen removes the
            // wait dialog before the payment app opens.
            isopenpayapp = true;

            releaseScreen();

            //打开另一个app
            Intent intent = Intent.parseUri(uri,
                    Intent.URI_INTENT_SCHEME);
            // Adding BROWSABLE and clearing the component limits the parsed intent to activities
            // that accept browsable links, instead of any explicit component named in the URI.
            intent.addCategory("android.intent.category.BROWSABLE");
            intent.setComponent(null);
            startActivity(intent);
        } catch (Exception e) {
            // Parse and launch errors are only logged, and the page stays open.
            e.printStackTrace();
        }
    }

    /**
     * 检查支付结果状态
     */
    private void CheckPayStatus() {
        final String paygate = SettingHelper.GetSettingValue(this, "paygate", "https://paygate.example/api/pay/pay/");

        //重新生成token,调用支付的回调接口
        token = Md5Utility.md5_32_lower(Md5Utility.md5_32_lower(wwyappid + tradeno + (timestamp - 2)) + wwyappsecret);
        // The token is md5(md5(appid + tradeno + (timestamp - 2)) + secret) in lowercase hex,
        // while the query carries timestamp itself. For example, with timestamp 1000 the inner
        // hash covers appid + tradeno + "998".
        final String checkpayurl = paygate + "checkpaystatus?wwyappid=" + wwyappid + "&timestamp=" + timestamp + "&tradeno=" + tradeno + "&token=" + token;


        new AsyncTask<Object, Object, Object>() {
            @Override
            protected void onPostExecute(Object result) {
                super.onPostExecute(result);

                // A non-empty response is parsed as JSON with an integer code and a string
                // message. An empty response falls through to the generic failure below.
                if (StringUtility.isNotNull(String.valueOf(result))) {
                    JSONObject optionobj = JSONObject.parseObject(String.valueOf(result));

                    Integer code = optionobj.getInteger("code");
                    String message = optionobj.getString("message");

                    // The flag is cleared and the activity finished before posting, so a later
                    // resume does not repeat the check.
                    isopenpayapp = false;

                    finish();
                    // Only code 0 forwards the optional data field. Every other code posts without
                    // data.
                    if (code == 0) {
                        String data = "";
                        //成功
                        if (optionobj.containsKey("data")) {
                            data = optionobj.getString("data");
                        }
                        send(String.valueOf(code), message, data);
                    } else {
                        send(String.valueOf(code), message, null);
                    }
                } else {
                    isopenpayapp = false;

                    finish();
                    //解析失败
                    send("1", "支付结果查询失败,请联系客服", null);
                }
            }

            @Override
            protected Object doInBackground(Object... objects) {
                // Runs the blocking GET off the main thread, and onPostExecute then handles the
                // response on the main thread.
                return NetUtility.request_get(checkpayurl);
            }
        }.execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume after onCreate has the flag false, so the check runs only after
        // returning from a payment app.
        if (isopenpayapp){
            CheckPayStatus();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // removeAllViews and then destroy release the WebView. Errors from destroy are only
        // logged, and the field is nulled either way.
        if (webview != null) {
            webview.removeAllViews();
            try {
                webview.destroy();
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
            webview = null;
        }
    }

    public void InitListener() {
    }

    //锁定屏幕
    public void lockScreen(String msg) {
        //设置悬浮窗显示
        if (waitDialog == null) {
            waitDialog = new WaitLoadingDialog(this);
        }
        waitDialog.setMessage(msg);
        // Any key event on the dialog, back included, dismisses it and finishes the activity
        // without posting a result.
        waitDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                waitDialog.dismiss();
                finish();
                return false;
            }
        });

        // Skips showing the dialog when the activity is already finishing.
        if (waitDialog != null && !PayWebPageActivity.this.isFinishing()) {
            if (!waitDialog.isShowing()) {
                waitDialog.show();
            }
        }
    }

    //解除锁定屏幕
    public void releaseScreen() {
        if (waitDialog != null && waitDialog.isShowing()) {
            //取消显示
            waitDialog.cancel();
        }
    }

    private class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith("alipays://")) {
                ApkInfo alipaypackageinfo = AppUtility.getApkInfoByPackageName(PayWebPageActivity.this, "com.eg.android.AlipayGphone");
                if (alipaypackageinfo != null) {
                    startprocotocolActivity(url);
                } else {
                    finish();
                    //手机尚未安装支付宝
                    send("1", "手机尚未安装支付宝", null);
                }
            } else if (url.startsWith("weixin://")) {
                ApkInfo wxpackageinfo = AppUtility.getApkInfoByPackageName(PayWebPageActivity.this, "com.tencent.mm");
                if (wxpackageinfo != null) {
                    startprocotocolActivity(url);
                } else {
                    finish();
                    //手机尚未安装微信
                    send("1", "手机尚未安装微信", null);
                }
            }

            // Every URL, scheme links included, is then loaded in the WebView with the Referer
            // when one is set. Returning true tells the WebView this method handled the
            // navigation.
            if (StringUtility.isNotNull(PayReferer)) {
                Map<String, String> extraHeaders = new HashMap<>();
                extraHeaders.put("Referer", PayReferer);
                view.loadUrl(url, extraHeaders);
            } else {
                view.loadUrl(url);
            }
            return true;
        }
    }

    //发送支付结果的广播
    private void send(String code, String message, String data) {
        PayResultMessage payResultMessage = null;
        // Empty data selects the shorter constructor. code must be a numeric string because it
        // goes through Integer.parseInt, for example "1" in the local failure cases.
        if (StringUtility.isNotNull(data)) {
            payResultMessage = new PayResultMessage(1002, Integer.parseInt(code), message, data);
        } else {
            payResultMessage = new PayResultMessage(1002, Integer.parseInt(code), message);
        }

        EventBus.getDefault().post(payResultMessage);
    }
}
