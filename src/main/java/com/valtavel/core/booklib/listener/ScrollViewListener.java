package com.valtavel.core.booklib.listener;

/**
 * <p>
 * Description: 阅读页面滚动ScrollView的监听接口
 * </p>
 */

public interface ScrollViewListener {
    /**
     * ScrollView的滚动监听事件
     */
    void onScrollChanged(int x, int y, int oldx, int oldy);
}
