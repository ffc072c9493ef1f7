// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh:SmartRefreshLayout), which no registry serves.
// A FrameLayout around one content view (its first child). Pulling down while the content is at its top
// starts a refresh, pulling up while it is at its end starts a load-more; each runs its listener once and
// waits for finishRefresh / finishLoadMore. Disabled directions do nothing.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Unlike the library, no header or footer view is drawn or animated; only the content view shifts,
 * by half the drag.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true, enableLoadMore = true, refreshing, loading;
    private final int touchSlop;
    private float downY;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override public void setOnRefreshListener(OnRefreshListener listener) { refreshListener = listener; }
    @Override public void setOnLoadMoreListener(OnLoadMoreListener listener) { loadMoreListener = listener; }
    @Override public void setEnableRefresh(boolean enabled) { enableRefresh = enabled; }
    @Override public void setEnableLoadMore(boolean enabled) { enableLoadMore = enabled; }
    /**
     * Clears the flag at once, with none of the library's finishing animation.
     */
    @Override public void finishRefresh() { refreshing = false; }
    @Override public void finishLoadMore() { loading = false; }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private boolean canRefresh() {
        View c = content();
        return enableRefresh && refreshListener != null && !refreshing && !loading && (c == null || !c.canScrollVertically(-1));
    }

    private boolean canLoadMore() {
        View c = content();
        return enableLoadMore && loadMoreListener != null && !refreshing && !loading && (c == null || !c.canScrollVertically(1));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = e.getY();
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = e.getY() - downY;
            return (dy > touchSlop && canRefresh()) || (dy < -touchSlop && canLoadMore());
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        float dy = e.getY() - downY;
        View c = content();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = e.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (c != null && ((dy > 0 && canRefresh()) || (dy < 0 && canLoadMore()))) c.setTranslationY(dy / 2);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (c != null) c.setTranslationY(0);
                if (e.getActionMasked() == MotionEvent.ACTION_CANCEL) break;
                // A release past four touch slops triggers here, not the header's trigger height
                // the library uses.
                if (dy > touchSlop * 4 && canRefresh()) {
                    refreshing = true;
                    refreshListener.onRefresh(this);
                } else if (dy < -touchSlop * 4 && canLoadMore()) {
                    loading = true;
                    loadMoreListener.onLoadMore(this);
                }
                break;
        }
        return true;
    }
}
