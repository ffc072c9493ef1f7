/*
 * Turns pages with no visible motion. It works out the same end positions as the cover animation,
 * but every smoothscroll is given a duration of 0, so the current page goes straight to its end
 * position. The scroll-finish handling in HorizonPageAnim then swaps or restores the pages.
 */
package com.valtavel.core.booklib.widget.animation;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.valtavel.core.booklib.widget.page.ReadViewGroup;

/**
 * 无效果翻页
 *
 */
public class NonePageAnim extends HorizonPageAnim {

    /**
     * Pages and scroll-finish handling come from HorizonPageAnim.
     */
    public NonePageAnim(int w, int h, ViewGroup view, OnPageChangeListener listener, Handler handler) {
        super(w, h, view, listener,handler);
    }

    @Override
    public void drawStatic() {

    }

    @Override
    public void drawMove() {

    }

    /**
     * 进行坐标处理，开始滚动动画
     */
    @Override
    public void startAnim() {
        // Sets isRunning, or does nothing more there if it was already set.
        super.startAnim();
        int dx;
        // dx 水平方向滑动的距离，负值会使滚动向左滚动
        switch (mDirection) {
            case NEXT:
                if(isCancel){
                    // The dragged distance is capped at one view width; for example, width 1080,
                    // start 900 and touch 1000 give 1180, which is capped to 1080, so dx is 0.
                    int distanceX=(int)(mViewWidth-mStartX+mTouchX);
                    if(distanceX>mViewWidth){//防止越界
                        distanceX=mViewWidth;
                    }
                    dx = mViewWidth- distanceX;
                }else{
                    // 向左滑动
                    dx = -(int)(mViewWidth-mStartX+mTouchX);
                }
                break;
            default:
                // 向右滑动
                if(isCancel){
                    // A cancelled previous turn moves left by the touch x; a completed one moves
                    // right by the remaining width. For example, touchX 300 gives -300 or 780.
                    dx = -(int)mTouchX;
                }else{
                    dx = (int) (mViewWidth - mTouchX) ;
                }

                break;
        }
        //滑动的时间，和屏幕自动跟随手指相同（ ）
        int duration= Math.abs(dx)*400/mViewWidth;
        if (mDirection==Direction.NEXT){
            mCurPage.setVisibility(View.VISIBLE);
            mNextPage.setVisibility(View.VISIBLE);
            // A tap scrolls from 0 by minus one full width.
            if(!isMove){//点击过来
                mCurPage.smoothscroll(ReadViewGroup.PageChangeTypeEnum.next,0, 0, -mViewWidth, 0,0);
            }else{
                // The scroll starts at -(width - touchX). For example, touchX 400 on 1080 starts
                // at -680, then moves by 680 back to 0 when cancelled, or by -400 to -1080.
                mCurPage.smoothscroll(ReadViewGroup.PageChangeTypeEnum.next,(int)(-(mViewWidth-mTouchX)),0, isCancel ? mViewWidth-(int)mTouchX : (int)(-mTouchX), 0,0);
            }
        }else{
            mCurPage.setVisibility(View.VISIBLE);
            mNextPage.setVisibility(View.VISIBLE);
            if(!isMove){//点击过来
                // A tap on the previous side scrolls from -width by +width, ending at 0.
                mCurPage.smoothscroll(ReadViewGroup.PageChangeTypeEnum.pre,-mViewWidth, 0, mViewWidth, 0,0);
            }else{
                // The scroll starts at -(width - touchX) and moves by dx: right to 0, or left
                // to -width when the turn is cancelled.
                mCurPage.smoothscroll(ReadViewGroup.PageChangeTypeEnum.pre,-(mViewWidth-(int)mTouchX), 0, dx, 0,0);
            }
        }
    }
}
