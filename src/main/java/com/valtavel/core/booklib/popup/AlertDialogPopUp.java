/*
 * Shows a full-screen alert over a colored background, built from an AlertDialogInfoModel. The
 * dialog type decides which buttons show and their labels, the picture type sets or hides the
 * icon, and the image value toggles the text panel. Submit, cancel and close each mark the dialog
 * as handled, call the model's listener, then hide it through HidePopup. The dismiss listener
 * reads that flag, so a dismissal with no button, such as an outside touch, still reports one
 * cancel. The static instance points at the newest dialog.
 */
package com.valtavel.core.booklib.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valtavel.core.R;
import com.valtavel.core.base.BasePopUp;
import com.valtavel.core.booklib.model.AlertDialogInfoModel;

public class AlertDialogPopUp extends BasePopUp {
    public static AlertDialogPopUp instance = null;
    /**
     * Read during view setup, by every click and by the dismiss listener, so it must not be null.
     */
    private AlertDialogInfoModel adi;
    private TextView alerttitle;
    private TextView alertintro;
    private TextView alertdialog_btn_cancel;
    private TextView alertdialog_btn_submit;
    private ImageView alertdialog_icon;
    private LinearLayout alertdialog_textpanel;
    private ImageView alertdialog_close;

    /**
     * This runs on every dismissal, including the one HidePopup triggers after submit, cancel or
     * close. It reports onAlertDialogCancel only when no button has already reported.
     */
    private boolean buttonHandled = false;
    private PopupWindow.OnDismissListener alertDialogDismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            if (!buttonHandled && adi.getDialogListener() != null) {
                adi.getDialogListener().onAlertDialogCancel();
            }
            // Reset so that the flag covers only one dismissal.
            buttonHandled = false;
        }
    };

    public AlertDialogPopUp(Context ctx, AlertDialogInfoModel adi) {
        super(ctx);
        super.Init();
        this.ctx = ctx;
        inflater = LayoutInflater.from(ctx);
        this.adi = adi;
        popupview = inflater.inflate(R.layout.popup_alertdialog, null);
        this.setContentView(popupview);
        instance = this;
        this.setWidth(LayoutParams.FILL_PARENT);
        this.setHeight(LayoutParams.FILL_PARENT);
        // The window background is the bantouming_background color, and with FILL_PARENT it covers
        // the whole screen behind the dialog.
        this.setBackgroundDrawable(new ColorDrawable(this.ctx.getResources().getColor(R.color.bantouming_background)));
        this.setInputMethodMode(INPUT_METHOD_NEEDED);
        this.setSoftInputMode(LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.setClippingEnabled(false);
        // Outside touches and, since the popup is focusable, the back key dismiss it without a
        // button; the dismiss listener turns that into onAlertDialogCancel.
        this.setOutsideTouchable(true);
        this.setTouchable(true);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.popup_anim);
        // Registered before any click can happen, so every dismissal passes through it.
        this.setOnDismissListener(alertDialogDismissListener);
        InitUI();
        InitData();
        InitListener();
    }

    @Override
    public void InitPopupUI() {
        alerttitle = (TextView) popupview.findViewById(R.id.alertdialog_title);
        alertintro = (TextView) popupview.findViewById(R.id.alertdialog_intro);
        alertdialog_btn_submit = (TextView) popupview.findViewById(R.id.alertdialog_btn_submit);
        alertdialog_btn_cancel = (TextView) popupview.findViewById(R.id.alertdialog_btn_cancel);
        alertdialog_icon = (ImageView) popupview.findViewById(R.id.alertdialog_icon);
        alertdialog_textpanel = (LinearLayout) popupview.findViewById(R.id.alertdialog_textpanel);
        alertdialog_close = (ImageView) popupview.findViewById(R.id.alertdialog_close);

        // Confirm uses labels 0 and 1 for submit and cancel, and OneBTN uses only label 0. Each
        // index is used only if the array is long enough, so {"OK"} under Confirm leaves the
        // layout's cancel label. Notice hides cancel and keeps the layout's submit label, and a
        // type without a case changes nothing.
        switch (adi.getAlertDialogType()) {
            case Confirm:
                if (adi.getBTNText().length > 0) {
                    alertdialog_btn_submit.setText(adi.getBTNText()[0]);
                }
                if (adi.getBTNText().length > 1) {
                    alertdialog_btn_cancel.setText(adi.getBTNText()[1]);
                }
                break;
            case Notice:
                alertdialog_btn_cancel.setVisibility(View.GONE);
                break;
            case OneBTN:
                alertdialog_btn_cancel.setVisibility(View.GONE);
                // Set explicitly so the submit button shows even if the layout hides it.
                alertdialog_btn_submit.setVisibility(View.VISIBLE);
                if (adi.getBTNText().length > 0) {
                    alertdialog_btn_submit.setText(adi.getBTNText()[0]);
                }
                break;
        }
        //设置图片或文本
        if (adi.getAlertImage().equalsIgnoreCase("")) {
            //文字
            alertdialog_textpanel.setVisibility(View.VISIBLE);
        } else {
            alertdialog_textpanel.setVisibility(View.GONE);
        }
        //设定图标
        switch (adi.getAlertDialogPicType()) {
            case Success:
                alertdialog_icon.setImageResource(R.mipmap.pic_czcg);
                break;
            case Error:
                alertdialog_icon.setImageResource(R.mipmap.pic_czsb);
                break;
            case Gone:
                alertdialog_icon.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void InitPopupData() {
        alerttitle.setText(adi.getTitle());
        alertintro.setText(adi.getAlertIntro());
    }

    @Override
    public void InitPopupListener() {
        alertdialog_btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Set before the listener call and HidePopup, so the dismissal that follows does
                // not report a second callback.
                buttonHandled = true;
                if (adi.getDialogListener() != null) {
                    adi.getDialogListener().onAlertDialogSubmit();
                }
                HidePopup();
            }
        });

        alertdialog_btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Cancel reports onAlertDialogCancel itself and sets the flag, so the dismiss
                // listener adds no second cancel.
                buttonHandled = true;
                if (adi.getDialogListener() != null) {
                    adi.getDialogListener().onAlertDialogCancel();
                }
                HidePopup();
            }
        });

        alertdialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Behaves like the cancel button, reporting a cancel rather than a submit.
                buttonHandled = true;
                if (adi.getDialogListener() != null) {
                    adi.getDialogListener().onAlertDialogCancel();
                }
                HidePopup();
            }
        });
    }

    @Override
    public BasePopUp GetInstance() {
        // Returns the newest dialog's reference, not necessarily this one.
        return instance;
    }

    @Override
    public void ClearInstance() {
        // Only drops the reference; the window stays as it is.
        instance = null;
    }

    @Override
    public void HideCurrentPopup() {
        HidePopup();
    }

    /**
     * Acts on the static instance and clears it only when that dialog is showing; a dialog that is
     * not showing stays referenced.
     */
    public static void HidePopup() {
        try {
            if (instance != null) {
                if (instance.isShowing()) {
                    instance.dismiss();
                    instance = null;
                }
            }
        } catch (Exception e) {
            // Failures while dismissing are printed and not rethrown, so a click handler calling
            // this keeps running.
            e.printStackTrace();
        }
    }
}
