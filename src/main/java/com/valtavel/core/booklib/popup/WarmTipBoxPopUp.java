/*
 * Shows a full-screen tip about opening a treasure box, with close, cancel and confirm controls.
 * The init sequence binds the views and reads the application object. It then sets the confirm
 * button from app state: hidden in audit mode, otherwise labeled by ad test mode and shown or
 * hidden by the current open-box status. Confirm hands a "tovideoad" operation to CommandHelper,
 * while close and cancel only hide the popup. Unlike popups that block outside taps, this one is
 * focusable and outside-touchable.
 */
package com.valtavel.core.booklib.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtavel.core.R;
import com.valtavel.core.base.BasePopUp;
import com.valtavel.core.base.CommandHelper;
import com.valtavel.core.base.CustumApplication;
import com.valtavel.core.booklib.bean.BookShelfTopRecom;
import com.valtavel.core.booklib.bean.bookshelf.OpenBoxInfo;
import com.valtavel.core.booklib.utility.AppUtility;

public class WarmTipBoxPopUp extends BasePopUp {

    /**
     * Overwritten by each new popup. It is cleared by HidePopup when a showing popup is dismissed,
     * or by ClearInstance.
     */
    public static WarmTipBoxPopUp instance=null;
    private RelativeLayout popup_close=null;
    private TextView popup_cancel=null;
    private TextView popup_confirm=null;
    private CommandHelper helper=null;
    /**
     * Filled in InitPopupUI and read in InitPopupData, so the view step must run before the data
     * step. It stays null if the application context is not a CustumApplication subclass instance,
     * because the cast would throw first.
     */
    private CustumApplication application=null;
    private Handler callback=null;

    public WarmTipBoxPopUp(Context ctx, Handler callback) {
        super(ctx);
        super.Init();
        this.ctx=ctx;
        this.callback=callback;
        inflater = LayoutInflater.from(this.ctx);
        helper=new CommandHelper(this.ctx,callback);
        popupview = inflater.inflate(R.layout.popup_warmtipbox, null);
        this.setContentView(popupview);
        instance=this;
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);  //设置弹出窗口的宽
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT); //设置弹出窗口的高
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.setClippingEnabled(false);
        this.setOutsideTouchable(true);
        this.setTouchable(true);
        // Outside touch and focus are on, so with the transparent background set above, a tap
        // outside or the back key can dismiss it too.
        this.setFocusable(true);

        InitUI();
        InitData();
        InitListener();
    }


    @Override
    public void InitPopupUI() {
        popup_close=popupview.findViewById(R.id.popup_close);
        popup_cancel=popupview.findViewById(R.id.popup_cancel);
        popup_confirm=popupview.findViewById(R.id.popup_confirm);
        application=(CustumApplication)ctx.getApplicationContext();
    }

    @Override
    public void InitPopupData() {

        // In audit mode the confirm button is always hidden, and open-box state is not read.
        if(AppUtility.isAuditModel(ctx)){
            popup_confirm.setVisibility(View.GONE);
        }else{
            if(application!=null) {
                if (application.getOpenbox() != null) {

                    // Both labels ask the user to watch a video to speed up opening the box; only
                    // the ad test mode wording differs.
                    if(application.GetIsADTestMode(ctx)){
                        popup_confirm.setText("看视频广告加速开宝箱");
                    }else{
                        popup_confirm.setText("看视频加速开宝箱");
                    }
                    OpenBoxInfo openBoxInfo = application.getOpenbox();
                    // Status "1" shows confirm and "2" hides it. Any other value leaves the
                    // visibility from the layout unchanged, as does a null application or open-box
                    // object.
                    if (openBoxInfo.getOpenboxstatus().equalsIgnoreCase("1")) {
                        popup_confirm.setVisibility(View.VISIBLE);
                    } else if (openBoxInfo.getOpenboxstatus().equalsIgnoreCase("2")) {
                        popup_confirm.setVisibility(View.GONE);
                    }
                }
            }
        }


    }

    @Override
    public void InitPopupListener() {
        popup_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HideCurrentPopup();
            }
        });

        popup_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dispatches operation "tovideoad" with params "actiontype=13" through the helper
                // built with this popup's Handler. The popup is not hidden here, so it stays open
                // unless the operation closes it.
                helper.HandleOp(new BookShelfTopRecom("tovideoad","actiontype=13"));
            }
        });
        popup_cancel.setOnClickListener(new View.OnClickListener() {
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
        instance=null;
    }

    @Override
    public void HideCurrentPopup() {
        WarmTipBoxPopUp.HidePopup();
    }

    /**
     * Dismisses and clears instance only while it is showing. Exceptions are printed and
     * swallowed.
     */
    public static void HidePopup(){
        try{
            if(instance!=null){
                if(instance.isShowing()){
                    instance.dismiss();
                    instance=null;
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

}
