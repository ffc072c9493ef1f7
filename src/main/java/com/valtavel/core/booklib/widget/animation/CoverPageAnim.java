package com.valtavel.core.booklib.widget.animation;

import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.valtavel.core.booklib.widget.page.ReadViewGroup;

/**
 * 覆盖动画
 * --继承水平动画
 */
public class CoverPageAnim extends HorizonPageAnim {

    /**
     * Both page backgrounds are BitmapDrawables set by the base constructor; the casts rely on
     * that.
     */
    public CoverPageAnim(int w, int h, ViewGroup view, OnPageChangeListener listener, Handler handler) {
        super(w, h, view, listener,handler);
        mNextBitmap = ((BitmapDrawable)mNextPage.getBackground()).getBitmap();
        mCurBitmap = ((BitmapDrawable)mCurPage.getBackground()).getBitmap();
    }

    /**
     * 开始翻页滚动动画
     */
    @Override
    public void startAnim() {
        super.startAnim();
        int dx;
        // dx 水平方向滑动的距离，负值会使滚动向左滚动
        switch (mDirection) {
            case NEXT:
                if(isCancel){
                    // Example: width 1080, start 900, touch 300 gives 480. It is capped at the
                    // width when the finger ends right of where it started.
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
            int distanceX=(int)(mViewWidth-mStartX+mTouchX);
            if(distanceX>mViewWidth){//防止越界
                distanceX=mViewWidth;
            }
            if(!isMove){//点击过来，滑动时间长点
                // A tap scrolls the page a full width to the left over 600 ms.
                mCurPage.smoothscroll(ReadViewGroup.PageChangeTypeEnum.next,0, 0, -mViewWidth, 0,600);
            }else{
                // The scroll starts at -(width - touchX) and ends at -width, or back at 0 when the
                // turn is cancelled. Example: touchX 540 of 1080 gives 540 px over 300 ms.
                int moveduration=(int)(600*(isCancel ? mViewWidth-mTouchX : mTouchX)/mViewWidth);;
                mCurPage.smoothscroll(ReadViewGroup.PageChangeTypeEnum.next,(int)(-(mViewWidth-mTouchX)),0, isCancel ? mViewWidth-(int)mTouchX : (int)(-mTouchX), 0,moveduration);
            }
        }else{
            mCurPage.setVisibility(View.VISIBLE);
            mNextPage.setVisibility(View.VISIBLE);
             if(!isMove){//点击过来，滑动时间长点
                mCurPage.smoothscroll(ReadViewGroup.PageChangeTypeEnum.pre,-mViewWidth, 0, mViewWidth, 0,600);
            }else{
                 // The scroll starts at -(width - touchX) and moves by dx: right to 0, or left to
                 // -width when the turn is cancelled. Example: touchX 270 of 1080 gives 810 px
                 // over 450 ms.
                 int moveduration=600*(isCancel ? (int)mTouchX : mViewWidth-(int)mTouchX)/mViewWidth;
                 mCurPage.smoothscroll(ReadViewGroup.PageChangeTypeEnum.pre,-(mViewWidth-(int)mTouchX), 0, dx, 0, moveduration);
            }
        }
    }

    @Override
    public void drawStatic() {

    }

    @Override
    public void drawMove() {

    }
}
