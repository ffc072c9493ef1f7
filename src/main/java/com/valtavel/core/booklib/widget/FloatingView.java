/*
 * Shows a small draggable overlay inflated from R.layout.draglayout through the WindowManager and
 * reuses it as a floating ad. createFloatView must run first: it measures the layout, sizes the
 * window to it and places it at a position saved in LocalData or at the bottom-right. It then
 * attaches the view and installs a touch handler that drags it and treats near-stationary releases
 * as taps. isaddview mirrors whether the view is attached, so hideFloatView and showFloatView
 * remove and re-add the same view, while removeFloatView drops view and manager so that later
 * calls do nothing. updateFloatView fills the view from the application's first right-float entry.
 */
package com.valtavel.core.booklib.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtavel.core.R;
import com.valtavel.core.base.CommandHelper;
import com.valtavel.core.base.CustumApplication;
import com.valtavel.core.booklib.bean.RightFloatDataBean;
import com.valtavel.core.booklib.bean.ad.AppAdInfo;
import com.valtavel.core.booklib.utility.DisplayUtility;
import com.valtavel.core.booklib.utility.GlideUtils;
import com.valtavel.core.booklib.utility.db.LocalData;
import com.valtavel.core.booklib.widget.progress.FuLiProgressView;

import java.util.List;

public class FloatingView {
    private Context context;
    private View view;
    private TextView read_text_coin;
    private ImageView read_coin;
    private FuLiProgressView progress;
    private LinearLayout layout_readgift;
    private WindowManager manager;

    /**
     * Tap handler called by the touch listener; it is set through onFloatViewClick and can be
     * replaced after the view exists.
     */
    private View.OnClickListener listener;

    private AppAdInfo info = null;

    private CommandHelper helper = null;

    /**
     * True while the view is attached to the window manager; it stops the view from being added
     * twice or removed when it is not attached.
     */
    private boolean isaddview = false;

    public FloatingView(Context context, CommandHelper helper){
        this.context = context;
        this.helper = helper;
    }

    public void createFloatView(int dipvalue){
        manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        LayoutInflater inflater = LayoutInflater.from(context);

        view = inflater.inflate(R.layout.draglayout, null);

        progress = (FuLiProgressView) view.findViewById(R.id.progress);
        read_coin = (ImageView) view.findViewById(R.id.read_coin);
        read_text_coin = (TextView) view.findViewById(R.id.read_text_coin);
        layout_readgift = (LinearLayout) view.findViewById(R.id.layout_readgift);

        // Measuring with UNSPECIFIED specs gives the content's natural size, which becomes the
        // window's fixed width and height.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View. MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View. MeasureSpec.UNSPECIFIED);
        layout_readgift.measure(w, h);

        int width2 = layout_readgift.getMeasuredWidth();
        int height2 = layout_readgift.getMeasuredHeight();

        final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.format = PixelFormat.TRANSLUCENT;
        params.width = width2;
        params.height = height2;
        params.gravity  = Gravity.LEFT| Gravity.TOP;

        int l = context. getResources().getDisplayMetrics().widthPixels;
        int h1 = context. getResources().getDisplayMetrics().heightPixels;

        int x = LocalData.getInstance(context).getReadProgressX();
        int y = LocalData.getInstance(context).getReadProgressY();

        // A stored 0 on either axis counts as unset, so the view starts at the bottom-right: with
        // a 1080x1920 screen, a 200x100 view and dipvalue 300, x = 880 and y = 1920 - 100 - 300 =
        // 1520.
        if (x == 0 || y == 0) {
            params.x = l - width2;
            params.y = h1 - height2 - dipvalue;
        }else{
            params.x = x;
            params.y = y;
        }

        view.setOnTouchListener(new View.OnTouchListener() {
            float lastX, lastY;
            // tag is 0 between gestures and becomes 1 once a move happens; while it is 0, each
            // event records the current window position as the gesture's start.
            int oldOffsetX, oldOffsetY, tag = 0;// 悬浮球 所需成员变量
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                float x = event.getX();
                float y = event.getY();

                if (tag == 0) {
                    oldOffsetX = params.x; // 偏移量
                    oldOffsetY = params.y; // 偏移量
                }
                if (action == MotionEvent.ACTION_DOWN) {
                    lastX = x;
                    lastY = y;
                } else if (action == MotionEvent.ACTION_MOVE) {
                    // 获取手指移动的距离
                    int movedX = (int) (x - lastX) / 3;
                    // The cast binds before the division, so a finger offset of 10.7 px becomes
                    // (int)10.7 / 3 = 3 px. lastX and lastY change only on ACTION_DOWN, so each
                    // move adds a third of the offset from the touch-down point, measured in view
                    // coordinates.
                    int movedY = (int) (y - lastY) / 3;
                    params.x += movedX; // 更新浮动窗口位置参数
                    params.y += movedY; // 更新浮动窗口位置参数
                    tag = 1;
                    // The position is saved on every move so that the next createFloatView
                    // restores it.
                    LocalData.getInstance(context).setReadProgressX(params.x);
                    LocalData.getInstance(context).setReadProgressY(params.y);

                    manager.updateViewLayout(view, params); // 手指移动时，更新小悬浮窗的位置
                }else if(action == MotionEvent.ACTION_UP){
                    int newOffsetX = params.x; // 浮动窗口当前位置
                    int newOffsetY = params.y;
                    // A release within 20 px of the start on both axes counts as a tap; larger
                    // drags only move the view.
                    if ((Math.abs(oldOffsetX - newOffsetX) <= 20)
                            && (Math.abs(oldOffsetY - newOffsetY) <= 20)) {
                        // 点击事件
                        if (listener != null)
                            listener.onClick(view);
                    }
                    // Resetting tag lets the next gesture capture a fresh starting position.
                    tag = 0;
                }
                return true;
            }
        });

        // The view is marked attached before addView, so later hide and show calls see the right
        // state.
        isaddview = true;

        view.setVisibility(View.VISIBLE);
        manager.addView(view, params);

        // Saving the initial position, including a computed default, makes later views open at the
        // same place.
        LocalData.getInstance(context).setReadProgressX(params.x);
        LocalData.getInstance(context).setReadProgressY(params.y);
    }

    /**
     * 福利页的悬浮广告：先建好并隐藏，由updateFloatView决定是否显示
     */
    public void createFloatView(){
        // The 150 dp margin lifts the default position above the bottom edge of the screen.
        createFloatView(DisplayUtility.dip2px(150));
        hideFloatView();
    }

    /**
     * 显示第一条悬浮广告（application的rightfloatdata），没有时隐藏。点图片执行广告的操作，点关闭记下关闭时间
     */
    public void updateFloatView(){
        final CustumApplication application = (CustumApplication) context.getApplicationContext();
        List<RightFloatDataBean> list = application.getRightfloatdata();
        // With no created view or no ad data the overlay is hidden; only the first entry of the
        // list is ever shown.
        if (view == null || list == null || list.isEmpty()) {
            hideFloatView();
            return;
        }
        final RightFloatDataBean item = list.get(0);
        progress.setVisibility(View.GONE);
        GlideUtils.load(item.getAdimage(), read_coin);
        // Tapping the label records the close time on the application and hides the view; this
        // method never reads that time back.
        read_text_coin.setText("关闭");
        read_text_coin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                application.setDragfloatclosetime(System.currentTimeMillis());
                hideFloatView();
            }
        });
        // A tap on the view, detected by the drag handler, runs the ad's op through the
        // CommandHelper.
        onFloatViewClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.HandleOp(item.getAdrecom());
            }
        });
        showFloatView();
    }

    public void onFloatViewClick(View.OnClickListener vClicklistener){
        listener = vClicklistener;
    }

    public void removeFloatView() {
        // context must be an Activity here or the cast throws; while the activity is finishing,
        // the method returns without detaching the view.
        if(((Activity)context).isFinishing()){
            return;
        }
        if (manager != null && view != null) {
            if (isaddview) {
                manager.removeViewImmediate(view);
            }
            isaddview = false;
            // Clearing view and manager makes show, hide and update no-ops until createFloatView
            // runs again.
            view = null;
            manager = null;
        }
    }

    public void hideFloatView(){
        if(!isaddview){
            return;
        }
        // Only the attachment is dropped; view and manager stay, so showFloatView can re-add the
        // same view.
        if (manager != null && view != null) {
            isaddview = false;
            manager.removeViewImmediate(view);
        }
    }

    public void showFloatView() {
        if (isaddview) {
            return;
        }
        if (manager != null && view != null) {
            isaddview = true;
            // The first addView gave the view its WindowManager.LayoutParams, so re-adding with
            // them keeps the size and position it last had.
            manager.addView(view, view.getLayoutParams());
        }
    }

    /**
     * These getters return null before createFloatView has run.
     */
    public FuLiProgressView getCustomProgress(){
        return progress;
    }

    public TextView getTextViewIntro(){
        return read_text_coin;
    }

    public ImageView getImageViewCoin(){
        return read_coin;
    }
}
