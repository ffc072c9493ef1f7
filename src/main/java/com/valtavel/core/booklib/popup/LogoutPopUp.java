/*
 * Shows a full-screen, transparent-backed confirmation popup for account deletion. The constructor
 * inflates popup_appexit, applies the window flags, and then runs the base class's InitUI,
 * InitData and InitListener in that order. Cancel dismisses through the static HidePopup. Confirm
 * only posts message 10000048 to the caller's Handler and leaves dismissal to whoever handles it.
 * The static instance field links the newest popup to HidePopup, GetInstance and ClearInstance.
 */
package com.valtavel.core.booklib.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valtavel.core.R;
import com.valtavel.core.base.BasePopUp;
import com.valtavel.core.base.CommandHelper;

/**
 * 注销账号弹框
 */
public class LogoutPopUp extends BasePopUp {

    /**
     * Every constructor call overwrites this, so it points at the most recently built popup, which
     * is not necessarily the one on screen.
     */
    public static LogoutPopUp instance = null;
    private CommandHelper helper = null;
    private Handler callback = null;

    private TextView tv_title;
    private TextView tv_intro;
    private TextView tv_cancel;
    private TextView tv_confirm;

    public LogoutPopUp(Context context, Handler pCallback) {
        super(context);
        super.Init();
        this.ctx = context;
        this.callback = pCallback;
        inflater = LayoutInflater.from(ctx);
        helper = new CommandHelper(ctx, callback);
        // Inflating with a null parent means the root's layout attributes are not applied; the
        // popup's own width and height below decide its size.
        popupview = inflater.inflate(R.layout.popup_appexit, null);//这个只是布局文件的layout
        this.setContentView(popupview);

        instance = this;


        this.setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
        this.setHeight(FrameLayout.LayoutParams.MATCH_PARENT);
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
        this.setInputMethodMode(INPUT_METHOD_NEEDED);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.setClippingEnabled(false);
        this.setOutsideTouchable(true);
        this.setTouchable(true);
        this.setFocusable(true);

        this.InitUI();
        this.InitData();
        this.InitListener();
    }

    public void InitPopupUI() {
        tv_title = popupview.findViewById(R.id.tv_title);
        tv_intro = popupview.findViewById(R.id.tv_intro);
        tv_cancel = popupview.findViewById(R.id.tv_cancel);
        tv_confirm = popupview.findViewById(R.id.tv_confirm);
    }

    public void InitPopupData() {
        // The title is set in code and the intro line is forced visible, whatever the layout
        // declares for either.
        tv_title.setText("确认注销账户？");
        tv_intro.setVisibility(View.VISIBLE);
    }

    public void InitPopupListener() {
        tv_cancel.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                HideCurrentPopup();
            }
        });
        tv_confirm.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // The popup stays open here, and the Handler receives only the what-code, with no
                // arguments or object.
                callback.sendEmptyMessage(10000048);
            }
        });
    }

    @Override
    public BasePopUp GetInstance() {
        return instance;
    }

    @Override
    public void ClearInstance() {
        instance = null;
    }

    public void HideCurrentPopup() {
        HidePopup();
    }

    /**
     * Dismisses and clears the static instance only when it is showing; an instance that exists
     * but is hidden keeps its reference. Any exception from dismiss is printed and swallowed.
     */
    public static void HidePopup() {
        try {
            if (null != instance) {
                if (instance.isShowing()) {
                    instance.dismiss();
                    instance = null;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
