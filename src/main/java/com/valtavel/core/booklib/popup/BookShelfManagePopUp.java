/*
 * Shows a full-screen bookshelf menu popup with three actions: open the shelf management screen
 * with the given book list, fetch a smart-book list from the server and open it, or call the
 * helper's ToLuckActivity. The constructor sets up the window and then runs the base class's
 * InitUI, InitData and InitListener in that order, which rely on the InitPopup* methods here. The
 * static instance field holds the last popup constructed, and HidePopup dismisses and clears only
 * that one.
 */
package com.valtavel.core.booklib.popup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valtavel.core.R;
import com.valtavel.core.base.BasePopUp;
import com.valtavel.core.base.CommandHelper;
import com.valtavel.core.booklib.activity.bookshelf.BookShelfManageActivity;
import com.valtavel.core.booklib.activity.bookshelf.SmartBookActivity;
import com.valtavel.core.booklib.bean.SmartBookListInfo;
import com.valtavel.core.booklib.bean.TagBooksInfo;
import com.valtavel.core.booklib.utility.AppUtility;
import com.valtavel.core.booklib.utility.CustomToAst;
import com.valtavel.core.booklib.utility.DisplayUtility;
import com.valtavel.core.booklib.utility.NetUtility;
import com.valtavel.core.booklib.utility.SignUtility;
import com.valtavel.core.booklib.utility.TurnToActivityUtility;

import java.io.Serializable;
import java.util.List;

public class BookShelfManagePopUp extends BasePopUp {

    /**
     * Built from the context and callback handler, so it must be created after both are assigned.
     */
    private CommandHelper helper = null;
    private RelativeLayout popup_parent;
    private TextView popup_manage;
    private LinearLayout popup_znzs;
    private LinearLayout popup_xycj;
    /**
     * Passed unchanged to BookShelfManageActivity as a Serializable extra, so the list instance
     * the caller supplies must be serializable or the cast in the click handler fails.
     */
    private List<TagBooksInfo> list = null;

    private Handler callback = null;

    /**
     * Overwritten by every constructor call and reset to null by HidePopup and ClearInstance;
     * static callers reach the popup only through this field.
     */
    public static BookShelfManagePopUp instance = null;

    public BookShelfManagePopUp(Context context, List<TagBooksInfo> list, Handler callback)
    {
        super(context);
        super.Init();
        this.ctx = context;
        this.callback = callback;
        this.list = list;

        this.helper = new CommandHelper(this.ctx, this.callback);

        inflater = LayoutInflater.from(ctx);
        popupview = inflater.inflate(R.layout.popup_bookshelf_manage, null); // 自定义的布局文件
        setContentView(popupview);
        instance = this;

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT); // 宽
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT); // 高
        // A non-null background lets outside touches dismiss the window on older platform
        // versions; colour 0 keeps it fully transparent.
        setBackgroundDrawable(new ColorDrawable(0)); // 透明背景
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setClippingEnabled(false);// 允许弹窗超出屏幕边界
        setOutsideTouchable(true);
        setTouchable(true); // 设置PopupWindow可触摸
        setFocusable(true); // 设置PopupWindow可获得焦点

        // Views must be looked up first, because the data and listener steps use the fields that
        // the lookup fills.
        InitUI();
        InitData();
        InitListener();
        setAnimationStyle(R.style.popup_top_anim);
    }

    public void InitPopupUI()
    {
        popup_parent = (RelativeLayout) popupview.findViewById(R.id.popup_parent);
        popup_manage = (TextView) popupview.findViewById(R.id.popup_manage);
        popup_znzs = (LinearLayout) popupview.findViewById(R.id.popup_znzs);
        popup_xycj = (LinearLayout) popupview.findViewById(R.id.popup_xycj);

        // The cast assumes popup_manage sits directly in a RelativeLayout; if the layout changes
        // that parent, this throws ClassCastException.
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) popup_manage.getLayoutParams();
        int statusbarheight = DisplayUtility.getStatusBarHeight(ctx);
        // Pushes the menu below the status bar; for example, a 72 px status bar and 35 dp
        // converting to 105 px give a 177 px top margin.
        params1.topMargin = statusbarheight + DisplayUtility.dip2px(35);
        popup_manage.setLayoutParams(params1);
    }

    public void InitPopupData()
    {
        // The lucky entry is hidden in audit mode or ad-test mode and shown otherwise.
        if (AppUtility.isAuditModel(ctx) || application.GetIsADTestMode(ctx)) {
            popup_xycj.setVisibility(View.GONE);
        }
        else {
            popup_xycj.setVisibility(View.VISIBLE);
        }
    }

    public void InitPopupListener()
    {
        popup_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HideCurrentPopup();
            }
        });

        popup_manage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("list", (Serializable) list);
                TurnToActivityUtility.turnToActivty((Activity)ctx,intent, BookShelfManageActivity.class);

                HideCurrentPopup();
            }
        });

        popup_znzs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is started before the popup hides; its result handler uses only ctx,
                // so dismissing the popup does not stop the navigation.
                getsmartbooklist();
                HideCurrentPopup();
            }
        });

        popup_xycj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other entries, this one leaves the popup showing.
                helper.ToLuckActivity(null);
            }
        });
    }

    private void getsmartbooklist()
    {
        // Signs the "getsmartbooklist" action with no plaintext; the final URL is the base URL,
        // then "book/", then the signed parameters.
        String params = SignUtility.GetRequestParams(ctx, true, "getsmartbooklist", null);
        String baseurl = application.GetBaseUrl(ctx);
        final String requesturl = baseurl + "book/" + params;

        new AsyncTask<Object, Object, String>()
        {
            @Override
            protected void onPostExecute(String response) {
                super.onPostExecute(response);

                // A null response, for example from a failed request, is dropped without any
                // message.
                if (response != null)
                {
                    try {
                        com.alibaba.fastjson.JSONObject json = JSON.parseObject(response);
                        String code = json.getString("code");
                        String message = json.getString("message");

                        // Only code "0" opens SmartBookActivity with the parsed data; a missing
                        // code throws NullPointerException, which the catch below swallows.
                        if (code.equalsIgnoreCase("0"))
                        {
                            String data = json.getString("data");
                            SmartBookListInfo info = JSONObject.parseObject(data, SmartBookListInfo.class);

                            Intent intent = new Intent();
                            intent.putExtra("info", info);
                            TurnToActivityUtility.turnToActivty((Activity)ctx,intent, SmartBookActivity.class);
                        }
                        else
                        {
                            // Any other code shows the server's message as a toast.
                            CustomToAst.ShowToast(ctx, message);
                        }
                    }
                    catch (Exception ex)
                    {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            protected String doInBackground(Object[] objects) {
                // Runs on a worker thread; onPostExecute then receives the body on the main
                // thread.
                return NetUtility.request_get(requesturl);
            }
        }.execute();
    }

    @Override
    public BasePopUp GetInstance() {
        return instance;
    }

    @Override
    public void ClearInstance() {
        instance = null;
    }

    @Override
    public void HideCurrentPopup()
    {
        HidePopup();
    }

    public static void HidePopup()
    {
        try {
            // If the instance exists but is not showing, it is left referenced rather than
            // cleared.
            if (instance != null
                    && instance.isShowing()) {
                instance.dismiss();
                instance = null;
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
}
