/*
 * Displays the outcome of a prize draw in a full-screen popup built from popup_luck_result and a
 * LuckResultInfo passed to the constructor. The constructor stores that result before InitUI,
 * InitData and InitListener run. InitPopupData then writes a styled congratulation line, loads the
 * prize image and shows the description text. Tapping popup_parent or the OK button closes the
 * popup through the static HidePopup. HidePopup shares the static instance field with GetInstance
 * and ClearInstance.
 */
package com.valtavel.core.booklib.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtavel.core.R;
import com.valtavel.core.base.BasePopUp;
import com.valtavel.core.base.CommandHelper;
import com.valtavel.core.booklib.bean.account.luck.LuckResultInfo;
import com.valtavel.core.booklib.utility.GlideUtils;
import com.valtavel.core.booklib.utility.MySpannableString;

/**
 * 福利抽奖结果弹框
 */
public class LuckResultPopUp extends BasePopUp {

    public static LuckResultPopUp instance = null;
    private CommandHelper helper = null;
    /**
     * Must be non-null, because InitPopupData reads the item, image and description from it
     * without any check.
     */
    private LuckResultInfo luckresult = null;
    private TextView popup_text;
    private ImageView popup_image;
    private LinearLayout popup_parent;
    private TextView popup_todetails;
    private TextView popup_ok;
    private Handler callback = null;

    public LuckResultPopUp(Context context, Handler pCallback, LuckResultInfo pluckresult) {
        super(context);
        super.Init();
        this.ctx = context;
        this.callback = pCallback;
        this.luckresult = pluckresult;
        inflater = LayoutInflater.from(ctx);
        helper = new CommandHelper(ctx, callback);
        popupview = inflater.inflate(R.layout.popup_luck_result, null);//这个只是布局文件的layout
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
        popup_parent = popupview.findViewById(R.id.popup_parent);
        popup_image = popupview.findViewById(R.id.popup_image);
        popup_text = popupview.findViewById(R.id.popup_text);
        popup_todetails = popupview.findViewById(R.id.popup_todetails);
        popup_ok = popupview.findViewById(R.id.popup_ok);
    }

    public void InitPopupData() {
        // The prize name follows the fixed prefix, so prize "X" gives "恭喜您抽中 X". The same name
        // string is then passed to the span builder's all call, followed by bold and size 22.
        String str = "恭喜您抽中 " + luckresult.getLuckitem();
        MySpannableString string = new MySpannableString(ctx, str);
        string.all(luckresult.getLuckitem()).bold().size(22);
        popup_text.setText(string);

        // The context is cast to Activity, so a non-Activity context throws ClassCastException
        // here. The finishing check skips starting a Glide load for an Activity that is already
        // finishing.
        if (!((Activity) ctx).isFinishing()) {
            GlideUtils.load(luckresult.getLuckimage(), popup_image);
        }
        // The description is shown as plain text in popup_todetails; it is not styled like the
        // title line.
        popup_todetails.setText(luckresult.getDesc());
    }

    public void InitPopupListener() {
        // Taps on popup_parent close the popup exactly as the OK button does.
        popup_parent.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                HideCurrentPopup();
            }
        });
        popup_ok.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                HideCurrentPopup();
            }
        });
        popup_todetails.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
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
     * Static so other code can close this popup without holding a reference. It dismisses and
     * clears instance only when the popup is showing, and any exception is printed and swallowed.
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
