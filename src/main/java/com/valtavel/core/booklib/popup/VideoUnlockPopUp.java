/*
 * Shows a full-screen prompt with a close icon and an unlock button. The unlock button asks the
 * supplied ad helper to load an interstitial ad for the given ad unit, sized to the real screen
 * width and height, and then hides the popup. No data is loaded, so the constructor's init
 * sequence only binds the two views and their listeners. The static instance lets HidePopup close
 * whichever popup was built last.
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
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valtavel.core.R;
import com.valtavel.core.base.BasePopUp;
import com.valtavel.core.base.CommandHelper;
import com.valtavel.core.booklib.utility.DisplayUtility;
import com.valtavel.core.booklib.utility.StringUtility;
import com.valtavel.core.booklib.utility.ThirdAdUtility;

public class VideoUnlockPopUp extends BasePopUp {

    /**
     * Set by each constructor call and reset when HidePopup dismisses a showing popup or
     * ClearInstance runs.
     */
    public static VideoUnlockPopUp instance=null;
    private ImageView popup_close=null;
    private TextView popup_unlock=null;
    private CommandHelper helper=null;
    private Handler callback=null;

    private ThirdAdUtility thirdAd=null;
    /**
     * Ad unit passed through to the ad helper. When it is null or empty (as judged by
     * StringUtility.isNotNull), unlock loads no ad and only closes the popup.
     */
    private String adunit="";

    public VideoUnlockPopUp(Context ctx, Handler callback,ThirdAdUtility thirdAd,String adunit) {
        super(ctx);
        super.Init();
        this.ctx=ctx;
        this.callback=callback;

        this.thirdAd=thirdAd;
        this.adunit=adunit;

        inflater = LayoutInflater.from(this.ctx);
        helper=new CommandHelper(this.ctx,callback);
        popupview = inflater.inflate(R.layout.popup_videounlock, null);
        this.setContentView(popupview);
        instance=this;
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);  //设置弹出窗口的宽
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT); //设置弹出窗口的高
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.setClippingEnabled(false);
        this.setOutsideTouchable(false);
        this.setTouchable(true);
        // Outside touch and focus are off, so only the two buttons close the popup.
        this.setFocusable(false);

        InitUI();
        InitData();
        InitListener();
    }


    @Override
    public void InitPopupUI() {
        popup_close=popupview.findViewById(R.id.popup_close);
        popup_unlock=popupview.findViewById(R.id.popup_unlock);
    }

    /**
     * Empty because this popup has nothing to fetch or fill.
     */
    @Override
    public void InitPopupData() {

    }

    @Override
    public void InitPopupListener() {
        popup_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HideCurrentPopup();
            }
        });

        popup_unlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is hidden right after requesting the ad, whether or not an ad was
                // requested, so the prompt never stays behind the ad.
                if(StringUtility.isNotNull(adunit)){
                    thirdAd.load_interstial_ad_app(adunit, DisplayUtility.getScreenRealWidth(ctx),DisplayUtility.getScreenRealHeight(ctx));
                }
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
        VideoUnlockPopUp.HidePopup();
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
