/*
 * Gives the app's popups a shared setup and two ways of showing them over the whole activity
 * window. The constructor only keeps the context. Init fills in the inflater and the application,
 * and the Init* overrides forward to the subclass's InitPopup* hooks, so a subclass calls Init()
 * before any of those hooks. Both show methods anchor the popup to the activity's decor view.
 */
package com.valtavel.core.base;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.valtavel.core.booklib.Interface.IActivityInterface;

/**
 * Base of the app's popups. A popup calls Init() after this constructor, sets its content view,
 * then InitUI, InitData and InitListener, which run its InitPopup hooks.
 */
public abstract class BasePopUp extends PopupWindow implements IActivityInterface {
    protected Context ctx;
    protected LayoutInflater inflater;
    protected View popupview;
    protected CustumApplication application;

    public BasePopUp(Context ctx) {
        super(ctx);
        this.ctx = ctx;
    }

    /**
     * inflater and application stay null until this runs, so a subclass must call it before
     * inflating its content view or using application.
     */
    public void Init() {
        inflater = LayoutInflater.from(ctx);
        // The application context is cast to CustumApplication, so it only works when the app's
        // Application class extends it.
        application = (CustumApplication) ctx.getApplicationContext();
    }

    @Override
    public void InitUI() {
        InitPopupUI();
    }

    @Override
    public void InitData() {
        InitPopupData();
    }

    @Override
    public void InitListener() {
        InitPopupListener();
    }

    public void ShowPopupFromCenter(Context context) {
        // The context must be an Activity, since the cast fails for any other kind of context. The
        // popup is centred in the decor view with zero offsets.
        showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    public void ShowPopupFromButton(Context context) {
        // Same anchor and cast rule as ShowPopupFromCenter, but gravity BOTTOM places the popup at
        // the bottom edge of the window.
        showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public abstract void InitPopupUI();

    public abstract void InitPopupData();

    public abstract void InitPopupListener();

    public abstract BasePopUp GetInstance();

    public abstract void ClearInstance();

    public abstract void HideCurrentPopup();
}
