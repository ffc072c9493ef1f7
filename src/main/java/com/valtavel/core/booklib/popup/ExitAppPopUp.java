/*
 * Shows a full-screen prompt with ten fragment slots, a highlighted intro line and three actions.
 * The slots are lit from the fragment count in application.plusData. Close and cancel dismiss the
 * registered popup and finish the hosting Activity, while submit opens the luck screen through
 * CommandHelper and leaves the popup showing. InitPopupUI saves each slot's layout image in
 * fragmentDefaults so that updateFragmentNum can reset every slot before InitPopupData lights them
 * again. The static instance field holds the last constructed popup, and the static HidePopup
 * dismisses it.
 */
package com.valtavel.core.booklib.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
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
import com.valtavel.core.booklib.utility.MySpannableString;
import com.valtavel.core.booklib.utility.StringUtility;

/**
 * 在App退出时提醒
 *
 */
public class ExitAppPopUp extends BasePopUp {
    /**
     * Last constructed popup, shared statically; HideCurrentPopup always acts on this field rather
     * than on the receiver.
     */
    public static ExitAppPopUp instance = null;
    private ImageView popup_close = null;
    private TextView popup_cancel = null;
    private TextView popup_submit = null;
    private TextView popup_intro = null;
    private CommandHelper helper = null;

    /**
     * Ten fragment slots, lit from slot 1 upward to show the collected count.
     */
    private ImageView popup_fragment1 = null;
    private ImageView popup_fragment2 = null;
    private ImageView popup_fragment3 = null;
    private ImageView popup_fragment4 = null;
    private ImageView popup_fragment5 = null;
    private ImageView popup_fragment6 = null;
    private ImageView popup_fragment7 = null;
    private ImageView popup_fragment8 = null;
    private ImageView popup_fragment9 = null;
    private ImageView popup_fragment10 = null;
    /**
     * Layout images of slots 1 to 10 in order; updateFragmentNum restores from it, so it must be
     * filled in InitPopupUI before any update.
     */
    private Drawable[] fragmentDefaults = null;

    private Handler callback = null;

    public ExitAppPopUp(final Context ctx, Handler handler) {
        super(ctx);
        super.Init();

        this.ctx = ctx;
        this.callback = handler;
        inflater = LayoutInflater.from(this.ctx);
        // CommandHelper gets the same Handler passed in; the submit button uses it to open the
        // luck screen.
        helper = new CommandHelper(this.ctx, callback);
        popupview = inflater.inflate(R.layout.popup_exitapp, null);
        setContentView(popupview);
        // Registering in the constructor means a new ExitAppPopUp replaces the previous one in
        // instance before it is ever shown.
        instance = this;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(0));
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setClippingEnabled(false);
        // Outside touches do not close this popup; it goes away only through its buttons or
        // HidePopup.
        setOutsideTouchable(false);
        setTouchable(true);
        setFocusable(true);

        // The slot views and fragmentDefaults that InitPopupData and updateFragmentNum use are
        // assigned in InitPopupUI, so this order must hold.
        InitUI();
        InitData();
        InitListener();
    }

    @Override
    public void InitPopupUI() {
        popup_close = popupview.findViewById(R.id.popup_close);
        popup_cancel = popupview.findViewById(R.id.popup_cancel);
        popup_submit = popupview.findViewById(R.id.popup_submit);
        popup_intro = popupview.findViewById(R.id.popup_intro);

        popup_fragment1 = popupview.findViewById(R.id.popup_fragment1);
        popup_fragment2 = popupview.findViewById(R.id.popup_fragment2);
        popup_fragment3 = popupview.findViewById(R.id.popup_fragment3);
        popup_fragment4 = popupview.findViewById(R.id.popup_fragment4);
        popup_fragment5 = popupview.findViewById(R.id.popup_fragment5);
        popup_fragment6 = popupview.findViewById(R.id.popup_fragment6);
        popup_fragment7 = popupview.findViewById(R.id.popup_fragment7);
        popup_fragment8 = popupview.findViewById(R.id.popup_fragment8);
        popup_fragment9 = popupview.findViewById(R.id.popup_fragment9);
        popup_fragment10 = popupview.findViewById(R.id.popup_fragment10);
        // Captured right after lookup and before InitPopupData replaces any image, so the array
        // holds the unlit layout images.
        fragmentDefaults = new Drawable[]{popup_fragment1.getDrawable(), popup_fragment2.getDrawable(),
                popup_fragment3.getDrawable(), popup_fragment4.getDrawable(), popup_fragment5.getDrawable(),
                popup_fragment6.getDrawable(), popup_fragment7.getDrawable(), popup_fragment8.getDrawable(),
                popup_fragment9.getDrawable(), popup_fragment10.getDrawable()};
    }

    /**
     * Re-runs InitPopupData after the fragment count changes. All slots are first restored to
     * their layout image, then slots 1 to count are lit.
     */
    public void updateFragmentNum() {
        // Slot order here must match fragmentDefaults so each slot gets back its own default
        // image.
        ImageView[] slots = {popup_fragment1, popup_fragment2, popup_fragment3, popup_fragment4,
                popup_fragment5, popup_fragment6, popup_fragment7, popup_fragment8, popup_fragment9,
                popup_fragment10};
        // InitPopupData only lights slots and never dims them, so without this reset a drop from 5
        // to 3 would leave slots 4 and 5 lit.
        for (int i = 0; i < slots.length; i++) {
            slots[i].setImageDrawable(fragmentDefaults[i]);
        }
        InitPopupData();
    }

    @Override
    public void InitPopupData() {
        // plusData, its luck object and the fragmentnum string must all be present; otherwise
        // every slot keeps its current image and only the intro text is set.
        if(application.plusData != null && application.plusData.getLuck() != null
                && StringUtility.isNotNull(application.plusData.getLuck().getFragmentnum())) {

            // fragmentnum must be a decimal integer string, since parseInt throws
            // NumberFormatException otherwise.
            int fragmentNum = Integer.parseInt(application.plusData.getLuck().getFragmentnum());
            // The ifs are not chained with else, but each tests a different exact value, so at
            // most one branch runs. A count from 1 to 10 lights that many slots starting at slot
            // 1: for example, 3 lights slots 1 to 3 and leaves slots 4 to 10 as they were. Zero,
            // negative values and values above 10 light none.
            if(fragmentNum == 1) {
                popup_fragment1.setImageResource(R.mipmap.ic_fragment_s);
            } if (fragmentNum == 2) {
                popup_fragment1.setImageResource(R.mipmap.ic_fragment_s);
                popup_fragment2.setImageResource(R.mipmap.ic_fragment_s);
            } if (fragmentNum == 3) {
                popup_fragment1.setImageResource(R.mipmap.ic_fragment_s);
                popup_fragment2.setImageResource(R.mipmap.ic_fragment_s);
                popup_fragment3.setImageResource(R.mipmap.ic_fragment_s);
            } if (fragmentNum == 4) {
                popup_fragment1.setImageResource(R.mipmap.ic_fragment_s);
                popup_fragment2.setImageResource(R.mipmap.ic_fragment_s);
                popup_fragment3.setImageResource(R.mipmap.ic_fragment_s);
                popup_fragment4.setImageResource(R.mipmap.ic_fragment_s);
            } if (fragmentNum == 5) {
                popup_fragment1.setImageResource(R.mipmap.ic_fragment_s);
                popup_fragment2.setImageResource(R.mipmap.ic_fragment_s);
                popup_fragment3.setImageResource(R.mipmap.ic_fragment_s);
                popup_fragment4.setImageResource(R.mipmap.ic_fragment_s);
                popup_fragment5.setImageResource(R.mipmap.ic_fragment_s);
            } if (fragmentNum == 6) {
                popup_fragment1.setImageResource(R.mipmap.ic_fragment_s);
                popup_fragment2.setImageResource(R.mipmap.ic_fragment_s);
                popup_fragment3.setImageResource(R.mipmap.ic_fragment_s);
                popup_fragment4.setImageResource(R.mipmap.ic_fragment_s);
                popup_fragment5.setImageResource(R.mipmap.ic_fragment_s);
                popup_fragment6.setImageResource(R.mipmap.ic_fragment_s);
            } if (fragmentNum == 7) {
                popup_fragment1.setImageResource(R.mipmap.ic_fragment_s);
                popup_fragment2.setImageResource(R.mipmap.ic_fragment_s);
                popup_fragment3.setImageResource(R.mipmap.ic_fragment_s);
                popup_fragment4.setImageResource(R.mipmap.ic_fragment_s);
                popup_fragment5.setImageResource(R.mipmap.ic_fragment_s);
                popup_fragment6.setImageResource(R.mipmap.ic_fragment_s);
                popup_fragment7.setImageResource(R.mipmap.ic_fragment_s);
            } if (fragmentNum == 8) {
                popup_fragment1.setImageResource(R.mipmap.ic_fragment_s);
                popup_fragment2.setImageResource(R.mipmap.ic_fragment_s);
                popup_fragment3.setImageResource(R.mipmap.ic_fragment_s);
                popup_fragment4.setImageResource(R.mipmap.ic_fragment_s);
                popup_fragment5.setImageResource(R.mipmap.ic_fragment_s);
                popup_fragment6.setImageResource(R.mipmap.ic_fragment_s);
                popup_fragment7.setImageResource(R.mipmap.ic_fragment_s);
                popup_fragment8.setImageResource(R.mipmap.ic_fragment_s);
            } if (fragmentNum == 9) {
                popup_fragment1.setImageResource(R.mipmap.ic_fragment_s);
                popup_fragment2.setImageResource(R.mipmap.ic_fragment_s);
                popup_fragment3.setImageResource(R.mipmap.ic_fragment_s);
                popup_fragment4.setImageResource(R.mipmap.ic_fragment_s);
                popup_fragment5.setImageResource(R.mipmap.ic_fragment_s);
                popup_fragment6.setImageResource(R.mipmap.ic_fragment_s);
                popup_fragment7.setImageResource(R.mipmap.ic_fragment_s);
                popup_fragment8.setImageResource(R.mipmap.ic_fragment_s);
                popup_fragment9.setImageResource(R.mipmap.ic_fragment_s);
            } if (fragmentNum == 10) {
                popup_fragment1.setImageResource(R.mipmap.ic_fragment_s);
                popup_fragment2.setImageResource(R.mipmap.ic_fragment_s);
                popup_fragment3.setImageResource(R.mipmap.ic_fragment_s);
                popup_fragment4.setImageResource(R.mipmap.ic_fragment_s);
                popup_fragment5.setImageResource(R.mipmap.ic_fragment_s);
                popup_fragment6.setImageResource(R.mipmap.ic_fragment_s);
                popup_fragment7.setImageResource(R.mipmap.ic_fragment_s);
                popup_fragment8.setImageResource(R.mipmap.ic_fragment_s);
                popup_fragment9.setImageResource(R.mipmap.ic_fragment_s);
                popup_fragment10.setImageResource(R.mipmap.ic_fragment_s);
            }
        }

        // Set on every call, whether or not fragment data was found.
        MySpannableString spannableString = new MySpannableString(ctx, "集齐10枚即可兑换手机");
        // Gives the 10枚 part of the text its own color resource so the count stands out from the
        // rest of the line.
        spannableString.all("10枚").textColor(R.color.color_FF1534);
        popup_intro.setText(spannableString);
    }

    @Override
    public void InitPopupListener() {
        // Close and cancel behave alike: they dismiss the registered popup, then finish the
        // Activity, so ctx must be an Activity or the cast throws ClassCastException.
        popup_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before finish keeps the popup window from outliving the Activity it
                // is attached to.
                HideCurrentPopup();
                ((Activity) ctx).finish();
            }
        });
        popup_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the luck screen with the argument "1"; the popup stays showing.
                helper.ToLuckActivity("1");
            }
        });
        popup_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HideCurrentPopup();
                ((Activity) ctx).finish();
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
        // Always goes through the static path, so it dismisses whichever popup is registered,
        // which may be newer than this one.
        ExitAppPopUp.HidePopup();
    }

    /**
     * Dismisses and clears only when the registered popup is showing; exceptions from dismiss are
     * printed, not rethrown.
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
