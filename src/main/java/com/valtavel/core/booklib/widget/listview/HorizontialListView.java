/*
 * Lays out every adapter item side by side in one row and scrolls by shifting all children.
 * onLayout rebuilds all child views when the data or bounds change and measures them to the inner
 * height. It sets mMaxX to how far the content overflows, then positionChildren places children
 * from the left padding minus mScrollX. Drags call scrollToX, flings run a Scroller read back in
 * computeScroll, and taps become item clicks. setSelection waits for a layout when children are
 * not built yet.
 */
package com.valtavel.core.booklib.widget.listview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * 横向滑动的列表。条目少，全部建出来横向排列，不回收
 */
public class HorizontialListView extends AdapterView<ListAdapter> {

    private ListAdapter mAdapter;
    /**
     * Current scroll offset in pixels, kept between 0 and mMaxX by scrollToX.
     */
    private int mScrollX = 0;
    /**
     * Largest offset: total child width plus horizontal padding minus the view width, or 0 when
     * everything fits.
     */
    private int mMaxX = 0;
    /**
     * Position asked for before children existed. It is applied at the end of the next onLayout,
     * and is -1 when none is pending.
     */
    private int mPendingSelection = -1;
    /**
     * Tells onLayout to discard and rebuild every child view.
     */
    private boolean mDataChanged = true;
    private final Scroller mScroller;
    private final GestureDetector mGesture;

    private final DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            mDataChanged = true;
            requestLayout();
        }

        // Invalidated data also resets the scroll to the start. onChanged keeps the offset, and
        // onLayout clamps it.
        @Override
        public void onInvalidated() {
            mDataChanged = true;
            mScrollX = 0;
            requestLayout();
        }
    };

    public HorizontialListView(Context context) {
        this(context, null);
    }

    public HorizontialListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A new touch stops a running fling, so a drag starts from the current offset.
                mScroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Stops a scrolling parent from taking over the gesture once a drag is under way.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // distanceX is the previous x minus the current x, so dragging left is positive
                // and raises the offset.
                scrollToX(mScrollX + (int) distanceX);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Velocity is negated because a leftward fling, which has negative velocity, must
                // raise the offset. The fling is bounded to 0 to mMaxX.
                mScroller.fling(mScrollX, 0, (int) -velocityX, 0, 0, mMaxX, 0, 0);
                postInvalidateOnAnimation();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Hits are tested on x only. A child's index equals its adapter position because
                // all items are built in order.
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
                        performItemClick(child, i, mAdapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataObserver);
        }
        mScrollX = 0;
        mDataChanged = true;
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    /**
     * 滑到第position项
     */
    @Override
    public void setSelection(int position) {
        // Before the first layout, or while a rebuild is pending, child positions are unknown, so
        // the position is stored for onLayout.
        if (getChildCount() == 0 || mDataChanged) {
            mPendingSelection = position;
            requestLayout();
            return;
        }
        // Out-of-range positions are clamped: 10 with 5 items selects the last. The chosen child's
        // left edge is scrolled to the left padding, as far as mMaxX allows.
        View child = getChildAt(Math.max(0, Math.min(position, getChildCount() - 1)));
        if (child != null) {
            scrollToX(mScrollX + child.getLeft() - getPaddingLeft());
        }
    }

    private void scrollToX(int x) {
        mScrollX = Math.max(0, Math.min(x, mMaxX));
        positionChildren();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Without an exact height, the first item is measured unconstrained and its height plus
        // padding is used, capped by an AT_MOST limit. The width stays as super measured it.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && mAdapter != null && mAdapter.getCount() > 0) {
            View first = mAdapter.getView(0, null, this);
            first.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int height = first.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
            setMeasuredDimension(getMeasuredWidth(), height);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mAdapter == null) {
            removeAllViewsInLayout();
            return;
        }
        // changed is true when the bounds moved or resized, so a resize also rebuilds every child
        // with the new height.
        if (mDataChanged || changed) {
            removeAllViewsInLayout();
            int childHeight = bottom - top - getPaddingTop() - getPaddingBottom();
            for (int i = 0; i < mAdapter.getCount(); i++) {
                View child = mAdapter.getView(i, null, this);
                LayoutParams params = child.getLayoutParams();
                // Items without layout params take their natural width and the full height.
                if (params == null) {
                    params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                }
                addViewInLayout(child, -1, params, true);
                // Items with a fixed width get exactly that width, and others measure at their
                // natural width. Every item gets the full inner height.
                int widthSpec = params.width > 0 ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                child.measure(widthSpec, MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
            }
            mDataChanged = false;
        }
        int total = getPaddingLeft() + getPaddingRight();
        for (int i = 0; i < getChildCount(); i++) {
            total += getChildAt(i).getMeasuredWidth();
        }
        // Three 200 px children with 20 px of total padding in a 400 px view give a total of 620
        // and an mMaxX of 220.
        mMaxX = Math.max(0, total - (right - left));
        // Pulls the offset back when the content shrank or the view grew.
        mScrollX = Math.min(mScrollX, mMaxX);
        positionChildren();
        if (mPendingSelection >= 0) {
            int position = mPendingSelection;
            // The pending value is cleared before the call, so a stored selection is applied once.
            mPendingSelection = -1;
            setSelection(position);
        }
    }

    private void positionChildren() {
        int x = getPaddingLeft() - mScrollX;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        // Children moved without a new layout pass, so a redraw is requested here.
        invalidate();
    }

    @Override
    public void computeScroll() {
        // While a fling runs, each frame moves to the scroller's x and asks for another frame.
        // scrollToX clamps at both ends.
        if (mScroller.computeScrollOffset()) {
            scrollToX(mScroller.getCurrX());
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = super.dispatchTouchEvent(ev);
        // Children get the event first, and the detector always sees it too, so drags that start
        // on a child still scroll the list.
        return mGesture.onTouchEvent(ev) || handled;
    }
}
