/*
 * Slides a page container sideways by changing its own X translation, either directly to follow a
 * drag (directscroll) or through a constant-speed Scroller animation (smoothscroll) that
 * computeScroll advances frame by frame. Each new position posts a pagemove ReadMessage on the
 * default EventBus with the direction and a percentage of the screen's real width. When the
 * animation ends, the ComputeScrollListener learns which direction finished and ismove is cleared.
 * While ismove is set, onDraw hands the canvas to addShadow, which subclasses can override.
 */
package com.valtavel.core.booklib.widget.page;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.valtavel.core.booklib.bean.ReadMessage;
import com.valtavel.core.booklib.utility.DisplayUtility;
import com.valtavel.core.booklib.utility.LogUtility;

import org.greenrobot.eventbus.EventBus;

public class ReadViewGroup extends RelativeLayout {

    public Object getADEndPageUUID() {
        return ADEndPageUUID;
    }

    public void setADEndPageUUID(Object ADEndPageUUID) {
        this.ADEndPageUUID = ADEndPageUUID;
    }

    //这一章最后的ad界面的uuid
    public Object ADEndPageUUID;
    /**
     * Notified only from computeScroll, once the animated scroll lands on its final position.
     */
    private ComputeScrollListener mComputeScrollListener;
    //是否是广告页
    public boolean isadpage = false;
    //上一个页面是否有自定义view
    public boolean lastPageHasCustomView = false;
    public MoveListener moveListener;
    //移动控制
    public Scroller mscroller;
    /**
     * Set by both scroll methods and cleared only when computeScroll reaches the animation's end,
     * so it gates both the animation steps and the shadow drawing.
     */
    public boolean ismove = false;
    public int mMarginTop = 0;
    /**
     * Direction of the current move; it picks the percent formula and is passed to the event and
     * to the finish callback.
     */
    private PageChangeTypeEnum mpagechangetype = PageChangeTypeEnum.next;

    public ReadViewGroup(Context context) {
        super(context);
        mscroller = new Scroller(context, new LinearInterpolator());
    }

    public ReadViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        mscroller = new Scroller(context, new LinearInterpolator());
    }

    public ReadViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mscroller = new Scroller(context, new LinearInterpolator());
    }


    /**
     * Puts the page back at X 0 without touching the Scroller or ismove.
     */
    public void resetscroll() {
        setX(0);
        postInvalidate();
    }

    /**
     * computeScroll applies the X positions through setX, while Y only serves to detect the end;
     * invalidate triggers the first computeScroll.
     */
    public void smoothscroll(PageChangeTypeEnum pageChangeTypeEnum, int startx, int starty, int distancex, int distancey, int time) {
        mpagechangetype = pageChangeTypeEnum;
        ismove = true;
        mscroller.startScroll(startx, starty, distancex, distancey, time);
        invalidate();
    }


    public void directscroll(PageChangeTypeEnum pageChangeTypeEnum, int currentx) {
        Log.d("cylog", "x:" + currentx);
        mpagechangetype = pageChangeTypeEnum;
        ismove = true;
        setX(currentx);
        double percent=0.0;
        if (mpagechangetype == PageChangeTypeEnum.next) {
            // Share of the screen still covered: with a real width of 1080 and currentx -270,
            // (1080 - 270) / 1080 * 100 gives 75.0.
            percent = (((double) DisplayUtility.getScreenRealWidth(getContext()) - (double) Math.abs(currentx)) / (double) DisplayUtility.getScreenRealWidth(getContext())) * 100;
        } else {
            // For |currentx| up to the screen width this equals the next formula: currentx 0 gives
            // 100, and -1080 on a 1080 screen gives 0.
            percent = ((double) Math.abs(Math.abs(currentx) - DisplayUtility.getScreenRealWidth(getContext())) / (double) DisplayUtility.getScreenRealWidth(getContext())) * 100;
        }

        EventBus.getDefault().post(new ReadMessage(ReadMessage.MessageType.pagemove, mpagechangetype, percent));
        invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (ismove) {
            addShadow(canvas);
        }
    }

    //翻页时绘制阴影，默认不绘制
    public void addShadow(Canvas canvas) {
    }

    /**
     * Runs during drawing; computeScrollOffset advances the Scroller by elapsed time and returns
     * false once it has finished, which ends the loop.
     */
    @Override
    public void computeScroll() {
        if (!ismove) {
            return;
        }
        if (mscroller.computeScrollOffset()) {
            int x = mscroller.getCurrX();
            int y = mscroller.getCurrY();
            // The last step calls the finish callback first, then posts the final percent and
            // clears ismove to stop further steps.
            if (mscroller.getFinalX() == x && mscroller.getFinalY() == y) {
                //最后定位
                setX(x);
                LogUtility.e("cylog", "动画绘制结束111111111");
                if (mComputeScrollListener != null) {
                    mComputeScrollListener.finish(mpagechangetype);
                }
                double percent = 0.0;
                if (mpagechangetype == PageChangeTypeEnum.next) {
                    percent = (((double) DisplayUtility.getScreenRealWidth(getContext()) - (double) Math.abs(x)) / (double) DisplayUtility.getScreenRealWidth(getContext())) * 100;

                } else {
                    percent = ((double) Math.abs(Math.abs(x) - DisplayUtility.getScreenRealWidth(getContext())) / (double) DisplayUtility.getScreenRealWidth(getContext())) * 100;

                }
                EventBus.getDefault().post(new ReadMessage(ReadMessage.MessageType.pagemove, mpagechangetype, percent));
                LogUtility.e("cylog", "动画绘制结束");

                ismove = false;
            } else {
                //绘制

                setX(x);
                double percent = 0.0;
                if (mpagechangetype == PageChangeTypeEnum.next) {
                    percent = (((double) DisplayUtility.getScreenRealWidth(getContext()) - (double) Math.abs(x)) / (double) DisplayUtility.getScreenRealWidth(getContext())) * 100;

                } else {
                    percent = ((double) Math.abs(Math.abs(x) - DisplayUtility.getScreenRealWidth(getContext())) / (double) DisplayUtility.getScreenRealWidth(getContext())) * 100;

                }
                EventBus.getDefault().post(new ReadMessage(ReadMessage.MessageType.pagemove, mpagechangetype, percent));

            }
            // Requests another frame so computeScroll runs again until the Scroller reaches its
            // end.
            postInvalidate();
        }
    }

    public enum PageChangeTypeEnum {
        pre, next
    }

    public void setmComputeScrollListener(ComputeScrollListener mComputeScrollListener) {
        this.mComputeScrollListener = mComputeScrollListener;
    }


    public interface ComputeScrollListener {
        void finish(PageChangeTypeEnum pageChangeTypeEnum);
    }


    public interface MoveListener {
        void move(PageChangeTypeEnum pageChangeType, double pergemotion);
    }

    public void setmMoveListener(MoveListener moveListener) {
        this.moveListener = moveListener;
    }
}
