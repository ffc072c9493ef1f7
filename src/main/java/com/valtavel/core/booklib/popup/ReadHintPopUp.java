/*
 * Builds a full-screen hint popup from popup_readhint that offers to close, keep reading, or call
 * CommandHelper.ToLuckActivity. InitPopupUI sizes the main image to a fixed aspect ratio once the
 * first layout pass reports its width. It also hides the video row when the application reports ad
 * test mode. Both the close icon and the keep-reading button go through the static HidePopup,
 * which clears the shared static instance.
 */
package com.valtavel.core.booklib.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtavel.core.R;
import com.valtavel.core.base.BasePopUp;
import com.valtavel.core.base.CommandHelper;

/**
 * 抽奖弹框
 */
public class ReadHintPopUp extends BasePopUp {

    /**
     * Every constructor call overwrites this, so it refers to the latest popup built, and
     * HidePopup acts on that one.
     */
    public static ReadHintPopUp instance = null;
    private CommandHelper helper = null;
    private Handler callback = null;

    private ImageView popup_close;
    private LinearLayout popup_tovideo;
    private TextView popup_goonread;
    private ImageView popup_image;
    private LinearLayout popup_intro;
    private LinearLayout popup_tovideo_layout;

    public ReadHintPopUp(Context context, Handler pCallback) {
        super(context);
        super.Init();
        this.ctx = context;
        this.callback = pCallback;
        inflater = LayoutInflater.from(ctx);
        helper = new CommandHelper(ctx, callback);
        popupview = inflater.inflate(R.layout.popup_readhint, null);//这个只是布局文件的layout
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
        popup_close = popupview.findViewById(R.id.popup_close);
        popup_tovideo = popupview.findViewById(R.id.popup_tovideo);
        popup_goonread = popupview.findViewById(R.id.popup_goonread);
        popup_intro = popupview.findViewById(R.id.popup_intro);
        popup_image = popupview.findViewById(R.id.popup_image);
        popup_tovideo_layout = popupview.findViewById(R.id.popup_tovideo_layout);

        //698 * 813
        popup_image.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Height follows the width at a 698:813 ratio using integer division; for example,
                // width 349 gives 349*813/698 = 406 (406.5 truncated). This runs in a layout
                // listener because getWidth returns 0 before the view has been measured.
                int height = popup_image.getWidth() * 813 / 698;
                // The cast requires popup_image's parent to be a FrameLayout; any other parent
                // type throws ClassCastException here.
                FrameLayout.LayoutParams linearParams = (FrameLayout.LayoutParams) popup_image.getLayoutParams();
                linearParams.height = height;
                popup_image.setLayoutParams(linearParams);
                // Removing the listener makes the resize a one-time step, since setLayoutParams
                // schedules another layout pass that would run it again. If the first pass reports
                // width 0, the height becomes 0 and is never recomputed.
                popup_image.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        // Ad test mode hides the whole video row; otherwise the row is explicitly made visible.
        if (application.GetIsADTestMode(ctx)) {
            //是测试模式隐藏
            popup_tovideo_layout.setVisibility(View.GONE);
        } else {
            popup_tovideo_layout.setVisibility(View.VISIBLE);
        }
    }

    public void InitPopupData() {

    }

    public void InitPopupListener() {
        popup_close.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                HideCurrentPopup();
            }
        });
        popup_tovideo.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Starts the luck screen with argument "1" and leaves this popup open behind it.
                helper.ToLuckActivity("1");
            }
        });
        popup_goonread.setOnClickListener(new OnClickListener() {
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

    public void HideCurrentPopup() {
        HidePopup();
    }

    /**
     * Static so other code can close the popup without a reference. It dismisses and clears
     * instance only when the popup is showing, and any exception is printed and swallowed.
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
