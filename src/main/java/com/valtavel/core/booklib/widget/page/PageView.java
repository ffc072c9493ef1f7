/*
 * Reading view that holds two page views supplied by a page-turn animation and routes touches to
 * that animation. Gestures and autoPrevPage/autoNextPage reach the animation, whose callbacks tell
 * the TouchListener and then ask the PageLoader to move to the previous or next page. The
 * PageLoader draws content onto the views returned by getCurPage and getNextPage. Nothing is
 * prepared until both a size and a loader exist: onSizeChanged and getPageLoader each call
 * prepareDisplay when the other is already present, and set isPrepare.
 */
package com.valtavel.core.booklib.widget.page;

import android.content.Context;
import android.graphics.RectF;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.valtavel.core.booklib.bean.TagBooksInfo;
import com.valtavel.core.booklib.widget.animation.CoverPageAnim;
import com.valtavel.core.booklib.widget.animation.HorizonPageAnim;
import com.valtavel.core.booklib.widget.animation.NonePageAnim;
import com.valtavel.core.booklib.widget.animation.PageAnimation;

/**
 * 阅读页：两张ReadViewGroup页由翻页动画移动，页面内容由PageLoader画到页的背景上。
 * NONE用无动画翻页，其它模式用覆盖翻页。
 */
public class PageView extends FrameLayout {

    private int mViewWidth = 0;
    private int mViewHeight = 0;
    private int mStartX = 0;
    private int mStartY = 0;
    /**
     * True once the finger has passed the touch slop in the current gesture; cleared on each
     * ACTION_DOWN.
     */
    private boolean isMove = false;
    /**
     * Result of TouchListener.onTouch at ACTION_DOWN; while false, the rest of that gesture is
     * ignored.
     */
    private boolean canTouch = true;
    /**
     * Set only after the loader has been given the view size; drawCurPage and UpdateCurPage do
     * nothing until then.
     */
    private boolean isPrepare = false;
    /**
     * Middle area where a tap calls TouchListener.center instead of turning the page.
     */
    private RectF mCenterRect = null;

    private PageMode mPageMode = PageMode.COVER;
    private PageAnimation mPageAnim;
    private PageLoader mPageLoader;
    private TouchListener mTouchListener;
    /**
     * Handler passed to each animation that setPageMode builds; set by getPageLoader.
     */
    private Handler mHandler;

    /**
     * Bridges animation callbacks to the listener and loader; the listener is notified first,
     * whether or not the loader can move.
     */
    private final PageAnimation.OnPageChangeListener mPageAnimListener = new PageAnimation.OnPageChangeListener() {
        @Override
        public boolean hasPrev() {
            if (mTouchListener != null) {
                mTouchListener.prePage();
            }
            // With no loader this is false, so no turn happens.
            return mPageLoader != null && mPageLoader.prev();
        }

        @Override
        public boolean hasNext() {
            if (mTouchListener != null) {
                mTouchListener.nextPage();
            }
            return mPageLoader != null && mPageLoader.next();
        }

        @Override
        public void pageCancel() {
            if (mTouchListener != null) {
                mTouchListener.cancel();
            }
            if (mPageLoader != null) {
                mPageLoader.pageCancel();
            }
        }
    };

    public PageView(Context context) {
        this(context, null);
    }

    public PageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewWidth = w;
        mViewHeight = h;
        // The rect spans the middle three fifths of the width and the middle third of the height;
        // for 1080x1920 it is (216, 640, 864, 1280). It is built before the zero-size check.
        mCenterRect = new RectF(w / 5f, h / 3f, w * 4 / 5f, h * 2 / 3f);
        if (w == 0 || h == 0) {
            return;
        }
        // With a loader only the loader is prepared; without one, setPageMode builds the animation
        // and page views for the stored mode.
        if (mPageLoader != null) {
            isPrepare = true;
            mPageLoader.prepareDisplay(w, h);
        } else {
            setPageMode(mPageMode);
        }
    }

    /**
     * 设置翻页模式，大小已知时重建翻页动画和两张页
     */
    public void setPageMode(PageMode pageMode) {
        // The mode is stored even when the size is unknown, so onSizeChanged can apply it later.
        mPageMode = pageMode;
        if (mViewWidth == 0 || mViewHeight == 0) {
            return;
        }
        PageAnimation oldAnim = mPageAnim;
        // Only NONE gets NonePageAnim; SIMULATION, SCROLL and COVER all get CoverPageAnim.
        if (pageMode == PageMode.NONE) {
            mPageAnim = new NonePageAnim(mViewWidth, mViewHeight, this, mPageAnimListener, mHandler);
        } else {
            mPageAnim = new CoverPageAnim(mViewWidth, mViewHeight, this, mPageAnimListener, mHandler);
        }
        // The next page is added first so the current page, added last, sits on top in the
        // FrameLayout.
        removeAllViews();
        addView(mPageAnim.getNextPage(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mPageAnim.getCurPage(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mPageAnim.getNextPage().setVisibility(INVISIBLE);
        // The old animation is cleared only after its views have been replaced.
        if (oldAnim != null) {
            oldAnim.clear();
        }
    }

    public void setBgColor(int color) {
        setBackgroundColor(color);
    }

    public void setTouchListener(TouchListener mTouchListener) {
        this.mTouchListener = mTouchListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events are consumed even while not ready, so no parent takes over the gesture.
        if (mPageAnim == null || mPageLoader == null) {
            return true;
        }
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartX = x;
                mStartY = y;
                isMove = false;
                // The listener may veto the whole gesture; with no listener, touching is allowed.
                canTouch = mTouchListener == null || mTouchListener.onTouch();
                if (canTouch) {
                    mPageAnim.onTouchEvent(event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!canTouch) {
                    break;
                }
                // The down event already reached the animation, but moves are held back until the
                // finger passes the slop on either axis, so small jitter still counts as a tap.
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (!isMove) {
                    isMove = Math.abs(mStartX - x) > slop || Math.abs(mStartY - y) > slop;
                }
                if (isMove) {
                    mPageAnim.onTouchEvent(event);
                }
                break;
            case MotionEvent.ACTION_UP:
            // A cancel takes the same path as a lift.
            case MotionEvent.ACTION_CANCEL:
                if (!canTouch) {
                    break;
                }
                // A tap without movement inside the center rect calls center(), and the animation
                // never gets the up event, so no page turn starts.
                if (!isMove && mCenterRect != null && mCenterRect.contains(x, y)) {
                    if (mTouchListener != null) {
                        mTouchListener.center();
                    }
                    return true;
                }
                mPageAnim.onTouchEvent(event);
                break;
        }
        return true;
    }

    /**
     * 自动翻到上一页（同点击左边），没有上一页时返回false
     */
    public boolean autoPrevPage() {
        // x is one tenth of the width, e.g. 108 on a 1080 width, like a tap on the left side.
        return autoTurn(mViewWidth / 10f);
    }

    /**
     * 自动翻到下一页（同点击右边），没有下一页时返回false
     */
    public boolean autoNextPage() {
        // x is nine tenths of the width, e.g. 972 on a 1080 width, like a tap on the right side.
        return autoTurn(mViewWidth * 9 / 10f);
    }

    private boolean autoTurn(float x) {
        if (mPageAnim == null || mPageLoader == null) {
            return false;
        }
        float y = mViewHeight / 2f;
        long now = SystemClock.uptimeMillis();
        // A synthetic tap at the vertical middle: down and up share one timestamp, so the
        // animation sees a click on that side.
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0);
        mPageAnim.onTouchEvent(down);
        mPageAnim.onTouchEvent(up);
        // Events from obtain come from a pool and are recycled once the animation has handled
        // them.
        down.recycle();
        up.recycle();
        // Both events are handled before this check, so the result is the animation state right
        // after the tap.
        return mPageAnim.isRunning();
    }

    /**
     * 是否正在翻页
     */
    public boolean isRunning() {
        // Also requires the current page's ismove flag.
        return mPageAnim != null && mPageAnim.isRunning() && mPageAnim.getCurPage().ismove;
    }

    public boolean isPrepare() {
        return isPrepare;
    }

    /**
     * 画当前页
     */
    public void drawCurPage(boolean updateOnly) {
        if (!isPrepare || mPageAnim == null || mPageLoader == null) {
            return;
        }
        // Content is always drawn here; invalidate then schedules a redraw.
        mPageLoader.drawPage(getCurPage(), updateOnly, true);
        invalidate();
    }

    /**
     * 只刷新当前页的时间和电量，广告页不刷新
     */
    public void UpdateCurPage(boolean updateOnly) {
        // Skips when either page is an ad page; unlike drawCurPage, no invalidate follows.
        if (!isPrepare || mPageAnim == null || mPageLoader == null
                || getCurPage().isadpage || getNextPage().isadpage) {
            return;
        }
        mPageLoader.drawPage(getCurPage(), updateOnly, true);
    }

    /**
     * 画将要翻出来的下一页，showContent为false时画整页广告
     */
    public void drawNextPage(boolean showContent) {
        if (mPageAnim == null || mPageLoader == null) {
            return;
        }
        // Draws onto the hidden next page; isPrepare is not checked here.
        mPageLoader.drawPage(getNextPage(), false, showContent);
    }

    /**
     * 画将要翻回来的上一页：当前页内容先移到背景页，再在当前页上画
     */
    public void drawPrePage(boolean showContent) {
        if (mPageAnim == null || mPageLoader == null) {
            return;
        }
        // changePagePre runs only for HorizonPageAnim; other animations get the previous page
        // drawn straight onto the current page.
        if (mPageAnim instanceof HorizonPageAnim) {
            ((HorizonPageAnim) mPageAnim).changePagePre();
        }
        mPageLoader.drawPage(getCurPage(), false, showContent);
    }

    public ReadViewGroup getCurPage() {
        return mPageAnim == null ? null : mPageAnim.getCurPage();
    }

    public ReadViewGroup getNextPage() {
        return mPageAnim == null ? null : mPageAnim.getNextPage();
    }

    /**
     * 每次返回新的PageLoader
     */
    public PageLoader getPageLoader(TagBooksInfo book, Handler callback) {
        // The handler reaches only animations that setPageMode builds later; an existing animation
        // keeps the one it was built with.
        mHandler = callback;
        // The old loader is dropped and isPrepare cleared first, so draw calls made while the new
        // loader is built return early.
        isPrepare = false;
        mPageLoader = null;
        PageLoader loader = new PageLoader(this, book, callback);
        mPageLoader = loader;
        // If the size is still zero, onSizeChanged prepares this loader later.
        if (mViewWidth != 0 && mViewHeight != 0) {
            isPrepare = true;
            loader.prepareDisplay(mViewWidth, mViewHeight);
        }
        return loader;
    }

    /**
     * onTouch at each gesture start can block the gesture, center reports center taps,
     * prePage/nextPage precede each turn attempt, and cancel reports an abandoned turn.
     */
    public interface TouchListener {
        boolean onTouch();

        void center();

        void prePage();

        void nextPage();

        void cancel();
    }
}
