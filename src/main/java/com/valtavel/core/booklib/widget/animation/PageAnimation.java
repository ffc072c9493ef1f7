/*
 * Holds the state shared by all page-turn animations: touch points, turn direction, running and
 * move flags, screen and view sizes, the host view and a listener that reports whether a previous
 * or next page exists. Subclasses take the touch events, draw and stop the animation, and hand out
 * the current and background pages. setTouchPoint and setStartPoint keep a short history of
 * points; startAnim only marks a turn as running.
 */
package com.valtavel.core.booklib.widget.animation;

import android.view.MotionEvent;
import android.view.ViewGroup;

import com.valtavel.core.booklib.widget.page.PageMode;
import com.valtavel.core.booklib.widget.page.ReadSettingManager;
import com.valtavel.core.booklib.widget.page.ReadViewGroup;

/**
 * 抽象的的PageAnimation， 负责绘制动画。
 *
 */
public abstract class PageAnimation {

    /**
     * 翻页方向
     * horizontal分为水平和垂直X轴,y轴
     */
    public enum Direction {
        /**
         * NONE, NEXT and PRE are marked horizontal; UP and DOWN are not.
         */
        NONE(true),
        NEXT(true),
        PRE(true),
        UP(false),
        DOWN(false);

        public final boolean isHorizontal;
        Direction(boolean isHorizontalIn) {
            isHorizontal = isHorizontalIn;
        }
    }

    // 手指触摸点
    protected float mStartX, mStartY;
    /**
     * Latest touch point, updated on every event by setTouchPoint.
     */
    public float mTouchX,mTouchY;
    /**
     * The touch point before the latest one, or the start point right after setStartPoint.
     */
    protected float mLastX, mLastY;
    // 翻页方向
    protected Direction mDirection = Direction.NONE;
    // 记录是否翻页了
    protected boolean isRunning = false;
    //记录是否是下一页
    public boolean isNext=false;
    /**
     * Last drag position recorded by HorizonPageAnim; 0,0 means nothing has been recorded yet in
     * the current gesture.
     */
    public int mMoveX=0,mMoveY=0;
    //区别点击移动
    public boolean isMove=false;
    public ReadSettingManager mSettingManager =null;
    public PageMode mPageMode=null;
   //翻页状态
    public PageChangeStatusEnum pagechangestatus=PageChangeStatusEnum.changestatusdefault;

    // 屏幕的大小参数存储
    protected int mScreenWidth;
    protected int mScreenHeight;

    protected int mMarginWidth;
    protected int mMarginHeight;
    /**
     * Screen size minus the margin on both sides; for example, 1080 with a margin of 20 gives
     * 1040.
     */
    protected int mViewWidth;
    protected int mViewHeight;

    // 视图
    protected ViewGroup mView;
    // 视图监听器
    protected OnPageChangeListener mListener;

    public PageAnimation(int w, int h, int marginWidth, int marginHeight,
                         ViewGroup view, OnPageChangeListener listener) {
        mScreenWidth = w;
        mScreenHeight = h;

        mMarginWidth = marginWidth;
        mMarginHeight = marginHeight;

        mViewWidth = w - 2 * mMarginWidth;
        mViewHeight = h - 2 * mMarginHeight;

        mView = view;
        mListener = listener;

        // The shared settings instance is fetched once here; HorizonPageAnim reads the page mode
        // from it during drags.
        mSettingManager = ReadSettingManager.getInstance();
    }

    /**
     * Zero margins, so the view size equals the screen size.
     */
    public PageAnimation(int w, int h, ViewGroup view, OnPageChangeListener listener) {
        this(w, h, 0, 0, view, listener);
    }

    public abstract boolean onTouchEvent(MotionEvent event);

    /**
     * The last point is reset to the start, so the first movement is measured from where the press
     * began.
     */
    public void setStartPoint(float x, float y) {
        mStartX = x;
        mStartY = y;

        mLastX = mStartX;
        mLastY = mStartY;
    }

    /**
     * The previous touch point moves into mLastX and mLastY before the new one is stored.
     */
    public void setTouchPoint(float x, float y) {
        mLastX = mTouchX;
        mLastY = mTouchY;
        mTouchX = x;
        mTouchY = y;
    }

    public boolean isRunning() {
        return isRunning;
    }

    /**
     * 标记动画开始，已在运行时不重复开始
     */
    public void startAnim() {
        // A second call while running does nothing; HorizonPageAnim clears isRunning on
        // ACTION_DOWN and in abortAnim.
        if (isRunning) {
            return;
        }
        isRunning = true;
    }
    public abstract void abortAnim();
    public abstract void scrollAnim();
    public abstract void draw();

    public void setDirection(Direction direction) {
        mDirection = direction;
    }

    public Direction getDirection() {
        return mDirection;
    }

    /**
     * 释放资源
     */
    public void clear() {
        // Drops only the view reference; subclasses release their own resources after calling
        // this.
        mView = null;
    }

    /**
     * 翻页的监听器
     */
    public interface OnPageChangeListener {

        /**
         * Asked by touch handling before a backward or forward turn starts; pageCancel is called
         * when a reversed drag is released.
         */
        boolean hasPrev();

        boolean hasNext();

        void pageCancel();
    }

    public abstract ReadViewGroup getBgViewGroup();
    /**
     * 背景页
     */
    public abstract ReadViewGroup getNextPage();
    /**
     * 当前页
     */
    public abstract ReadViewGroup getCurPage();
}
