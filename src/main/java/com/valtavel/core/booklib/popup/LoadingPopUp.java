/*
 * Shows a small square loading popup whose image cycles through eleven frames. A java.util.Timer
 * task fires every 200 ms on the timer's thread and posts a message to a Handler, which swaps the
 * frame on the thread that created the popup. Only one loading popup is kept registered: the
 * constructor and ShowPopup first hide the registered one, and HidePopup cancels its timer and
 * task before dismissing.
 */
package com.valtavel.core.booklib.popup;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.valtavel.core.R;
import com.valtavel.core.base.BasePopUp;
import com.valtavel.core.booklib.utility.DisplayUtility;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 加载中提示框，循环播放加载动画帧
 */
public class LoadingPopUp extends BasePopUp {
    public static LoadingPopUp instance = null;
    /**
     * One-based index of the next frame, 1 to 11; it is not reset between shows, so the animation
     * resumes where it stopped.
     */
    private int timerimgcnt = 1;
    private int[] imgs = null;
    private ImageView loadingimg = null;
    private Timer timer = null;
    private TimerTask task = null;

    public LoadingPopUp(Context ctx){
        super(ctx);

        try {
            super.Init();

            this.ctx = ctx;
            inflater = LayoutInflater.from(this.ctx);
            popupview = inflater.inflate(R.layout.popup_loading, null);
            // Stops and dismisses any previous loading popup before this one registers itself.
            HidePopup();
            instance = this;
            setContentView(popupview);
            // The window is a 131 dp square, converted to pixels.
            int w=DisplayUtility.dip2px(131f);
            int h=DisplayUtility.dip2px(131f);
            setWidth(w);
            setHeight(h);
            setBackgroundDrawable(this.ctx.getResources().getDrawable(R.color.touming_background));
            setOutsideTouchable(true);
            setTouchable(true);
            setFocusable(true);

            InitUI();
            InitData();
            InitListener();

            timer = new Timer();
        } catch (Exception ex) {
            // Any setup failure tears down through HidePopup instead of propagating.
            HidePopup();
        }
    }

    @Override
    public void InitPopupUI() {
        imgs = new int[]{ R.mipmap.loading_01
                ,R.mipmap.loading_02, R.mipmap.loading_03, R.mipmap.loading_04
                , R.mipmap.loading_05, R.mipmap.loading_06, R.mipmap.loading_07
                ,R.mipmap.loading_08, R.mipmap.loading_09, R.mipmap.loading_10, R.mipmap.loading_11};
        loadingimg = popupview.findViewById(R.id.loadingimg);
    }

    @Override
    public void InitPopupData() {}

    @Override
    public void InitPopupListener() {}

    /**
     * A fresh task is built on each show because a TimerTask can be scheduled only once.
     */
    private void getnewtask() {
        task = new TimerTask() {
            @Override
            public void run() {
                long index=10000000;
                Message message = new Message();
                message.what=(int)(index + 1);
                // Only posts a message; the view is changed in handler, since views must be
                // touched on their own thread and not on the timer thread.
                handler.sendEmptyMessage(10000001);
            }
        };
    }

    /**
     * Created without an explicit Looper, so it handles messages on the thread that constructs the
     * popup.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 10000001) {
                // After frame 11 the count is 12, so the next tick resets it to 1 and shows
                // loading_01; a full cycle takes 11 * 200 = 2200 ms.
                if(timerimgcnt > 11) {
                    timerimgcnt = 1;
                }
                loadingimg.setBackgroundResource(imgs[timerimgcnt - 1]);
                timerimgcnt += 1;
            }
        }
    };

    public void ShowPopup(View v, Integer gravity, Integer x, Integer y) {
        // Hiding first stops the registered popup and nulls its timer; a cancelled Timer cannot
        // schedule again, so a new one is created when needed.
        HideCurrentPopup();
        instance = this;
        if(timer == null) {
            timer = new Timer();
        }
        showAtLocation(v, gravity, x, y);
        if(task != null){
            task.cancel();
        }

        getnewtask();
        // The first frame appears at once, then one every 200 ms.
        timer.schedule(task, 0, 200);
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
        LoadingPopUp.HidePopup();
    }

    /**
     * Timer and task are cancelled and nulled first, and instance is cleared even when the popup
     * is not showing.
     */
    public static void HidePopup() {
        try {
            if (instance != null) {
                if(instance.timer != null) {
                    instance.timer.cancel();
                }

                if(instance.task != null) {
                    instance.task.cancel();
                }

                instance.timer = null;
                instance.task = null;
                if (instance.isShowing()) {
                    instance.dismiss();
                }
                instance = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
