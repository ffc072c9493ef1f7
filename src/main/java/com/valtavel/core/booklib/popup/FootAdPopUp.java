/*
 * Shows a full-screen ad popup filled from a FootAdInfo: title, image and button text. Taps on the
 * image or the button pass the info's recommendation object to CommandHelper.HandleOp, and the
 * close area dismisses the popup. A null info leaves the layout's own content untouched. The last
 * constructed popup is registered in the static instance field for HidePopup.
 */
package com.valtavel.core.booklib.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtavel.core.R;
import com.valtavel.core.base.BasePopUp;
import com.valtavel.core.base.CommandHelper;
import com.valtavel.core.booklib.bean.FootAdInfo;
import com.valtavel.core.booklib.utility.DisplayUtility;
import com.valtavel.core.booklib.utility.GlideUtils;

/**
 * 底部广告
 *
 */
public class FootAdPopUp extends BasePopUp {
    public static FootAdPopUp instance = null;
    private RelativeLayout popup_close = null;
    private TextView popup_title = null;
    private ImageView popup_image = null;
    private TextView popup_submit = null;
    private CommandHelper helper = null;

    private Handler callback = null;
    private FootAdInfo info = null;

    public FootAdPopUp(final Context ctx, Handler handler, FootAdInfo info) {
        super(ctx);
        super.Init();

        this.ctx = ctx;
        this.callback = handler;
        this.info = info;
        inflater = LayoutInflater.from(this.ctx);
        helper = new CommandHelper(this.ctx, callback);
        popupview = inflater.inflate(R.layout.popup_footad, null);
        setContentView(popupview);
        instance = this;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(0));
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setClippingEnabled(false);
        // Outside touches do not close the popup.
        setOutsideTouchable(false);
        setTouchable(true);
        // Not focusable, so key input such as the back key goes to the window underneath rather
        // than to this popup.
        setFocusable(false);

        InitUI();
        InitData();
        InitListener();
    }

    @Override
    public void InitPopupUI() {
        popup_close = popupview.findViewById(R.id.popup_close);
        popup_title = popupview.findViewById(R.id.popup_title);
        popup_image = popupview.findViewById(R.id.popup_image);
        popup_submit = popupview.findViewById(R.id.popup_submit);
    }

    @Override
    public void InitPopupData() {
        // With no info nothing is filled in, and the image also keeps its layout height.
        if(info == null) return;

        popup_title.setText(info.getAdTitle());
        GlideUtils.load(info.getAdImage(), popup_image);
        popup_submit.setText(info.getAdBtnText());

        // The image's parent must be a LinearLayout, or this cast throws ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) popup_image.getLayoutParams();
        // Scales a 280-unit height against a 1280-unit screen, multiplying first so integer
        // division loses little: a real screen height of 1920 px gives 280 * 1920 / 1280 = 420 px.
        layoutParams.height = 280 * DisplayUtility.getScreenRealHeight(ctx) / 1280;
        popup_image.setLayoutParams(layoutParams);
    }

    @Override
    public void InitPopupListener() {
        popup_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HideCurrentPopup();
            }
        });
        // Button and image run the same action; both ignore the tap when info or its
        // recommendation is null, and neither dismisses the popup.
        popup_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(info == null) return;
                if(info.getAdRecom() == null) return;

                helper.HandleOp(info.getAdRecom());
            }
        });
        popup_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(info == null) return;
                if(info.getAdRecom() == null) return;

                helper.HandleOp(info.getAdRecom());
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
        // Routes through the static path, so it acts on the registered popup.
        FootAdPopUp.HidePopup();
    }

    /**
     * Dismisses and clears only when the registered popup is showing; exceptions are printed, not
     * rethrown.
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
