/*
 * Shows a full-screen exchange result dialog. A null or empty message means success: the success
 * icon and title show and the intro line is hidden. Any other message means failure: the fail icon
 * and title show, with the message as the intro line. The constructor sets up the window and then
 * calls InitUI, InitData and InitListener in that order, and InitPopupData uses the views that
 * InitPopupUI looks up. The most recently constructed popup is kept in the static instance field,
 * which the static HidePopup dismisses and clears.
 */
package com.valtavel.core.booklib.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valtavel.core.R;
import com.valtavel.core.base.BasePopUp;
import com.valtavel.core.base.CommandHelper;
import com.valtavel.core.booklib.utility.StringUtility;

/**
 * 兑换结果提示框
 *
 */
public class ExchangeResultPopUp extends BasePopUp {
    /**
     * Static and shared, so each new construction replaces the previous registration; HidePopup
     * clears it only after dismissing a showing window.
     */
    public static ExchangeResultPopUp instance = null;
    private LinearLayout popup_parent = null;
    private TextView popup_ok = null;
    private TextView popup_image = null;
    private TextView popup_intro = null;
    private CommandHelper helper = null;

    private Handler callback = null;
    private String message = null;

    public ExchangeResultPopUp(final Context ctx, Handler handler, String message) {
        super(ctx);
        super.Init();

        this.ctx = ctx;
        this.callback = handler;
        this.message = message;
        inflater = LayoutInflater.from(this.ctx);
        helper = new CommandHelper(this.ctx, callback);
        popupview = inflater.inflate(R.layout.popup_exchange_result, null);
        setContentView(popupview);
        // Registration happens at construction, before the popup is ever shown.
        instance = this;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A ColorDrawable of 0 is fully transparent, so only the layout's own background is
        // visible.
        setBackgroundDrawable(new ColorDrawable(0));
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setClippingEnabled(false);
        setOutsideTouchable(true);
        setTouchable(true);
        setFocusable(true);

        InitUI();
        InitData();
        InitListener();
    }

    @Override
    public void InitPopupUI() {
        popup_parent = popupview.findViewById(R.id.popup_parent);
        popup_ok = popupview.findViewById(R.id.popup_ok);
        popup_image = popupview.findViewById(R.id.popup_image);
        popup_intro = popupview.findViewById(R.id.popup_intro);
    }

    @Override
    public void InitPopupData() {
        // Null or empty is read as success; any text is treated as the failure reason and shown in
        // popup_intro.
        if(StringUtility.isNullOrEmpty(message)) {
            Drawable icon = ctx.getResources().getDrawable(R.mipmap.ic_exchange_succeed);
            // setCompoundDrawables draws nothing for a drawable without bounds, so they are set to
            // its intrinsic size first.
            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
            popup_image.setCompoundDrawables(null, icon, null, null);
            popup_image.setText("兑换成功");
            popup_image.setTextColor(ctx.getResources().getColor(R.color.color_29D38F));

            // GONE rather than INVISIBLE, so the hidden intro takes no space on success.
            popup_intro.setVisibility(View.GONE);
            popup_intro.setText("");
        } else {
            Drawable icon = ctx.getResources().getDrawable(R.mipmap.ic_exchange_fail);
            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
            popup_image.setCompoundDrawables(null, icon, null, null);
            popup_image.setText("兑换失败");
            popup_image.setTextColor(ctx.getResources().getColor(R.color.color_f25327));

            popup_intro.setVisibility(View.VISIBLE);
            popup_intro.setText(message);
        }
    }

    @Override
    public void InitPopupListener() {
        // Tapping the full-screen root or the OK button both close the popup.
        popup_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HideCurrentPopup();
            }
        });
        popup_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HideCurrentPopup();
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

    @Override
    public void HideCurrentPopup() {
        // When this popup is the registered one, the static path both dismisses it and clears
        // instance; a popup already replaced by a newer one is only dismissed, leaving the newer
        // registration intact.
        if (instance == this) {
            ExchangeResultPopUp.HidePopup();
        } else if (isShowing()) {
            dismiss();
        }
    }

    /**
     * Dismisses and clears only when the registered popup is showing; a registered but hidden
     * popup stays registered, and exceptions from dismiss are printed rather than rethrown.
     */
    public static void HidePopup() {
        try {
            if (instance != null && instance.isShowing()) {
                instance.dismiss();
                instance = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
