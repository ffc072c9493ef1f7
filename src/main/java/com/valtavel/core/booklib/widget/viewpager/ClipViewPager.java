/*
 * A ViewPager that, when the finger lifts, looks for the child page under the touch point and
 * switches to it if it is not the current page. The event is then passed on to the normal
 * ViewPager handling, so swiping keeps working. Hit testing compares the on-screen positions of
 * the children with the pager's own position.
 */
package com.valtavel.core.booklib.widget.viewpager;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ClipViewPager extends ViewPager {

    public ClipViewPager(Context context) {
        super(context);
    }

    public ClipViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            View clickedView = viewOfClickOnScreen(ev);
            // The page at the scroll position is the current one: tapping it never switches (child order
            // need not follow item order).
            if (clickedView != null && clickedView.getLeft() != getScrollX() + getPaddingLeft()) {
                // The item position is derived from the child's offset to the current page.
                int positionToGo = this.getCurrentItem() + Math.round((clickedView.getLeft() - getScrollX() - getPaddingLeft())
                        / (float) (clickedView.getWidth() + getPageMargin()));
                // Example: with width 300, margin 20, and a child left edge 640 beyond scrollX
                // plus padding, round(640 / 320) = 2, so the pager moves two items ahead. The
                // check skips a redundant switch when rounding lands back on the current item.
                if (this.getCurrentItem() != positionToGo) {
                    this.setCurrentItem(positionToGo);
                }
            }
        }
        //抬起时若点中其他页面则切换到该页
        return super.dispatchTouchEvent(ev);
    }
    /**
     * 获取click的view
     */
    private View viewOfClickOnScreen(MotionEvent ev) {
        Rect viewRect = new Rect();
        int[] children_location = new int[2];
        int[] pager_location = new int[2];
        // Each child's left edge is made relative to the pager, so it can be compared with
        // ev.getX(), which is also relative to the pager.
        this.getLocationOnScreen(pager_location);
        int childCount = this.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = this.getChildAt(i);
            child.getLocationOnScreen(children_location);
            viewRect.left = children_location[0] - pager_location[0];
            viewRect.top = 0;
            viewRect.right = viewRect.left + child.getWidth();
            // The rectangle spans the full pager height, so only the horizontal position picks the
            // child.
            viewRect.bottom = this.getHeight();
            float rawX = ev.getX();
            float rawY = ev.getY();
            // Strict comparisons mean a touch exactly on an edge matches no child; otherwise the
            // first match in child order wins.
            if (rawX > viewRect.left && rawX < viewRect.right && rawY > viewRect.top && rawY < viewRect.bottom) {
                return child;
            }
        }
        // Null is returned for touches in gaps between pages or in padding, and then the tap never
        // switches pages.
        return null;
    }
}
