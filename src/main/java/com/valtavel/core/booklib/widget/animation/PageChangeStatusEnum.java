package com.valtavel.core.booklib.widget.animation;

/**
 * 翻页调整enum
 */

public enum PageChangeStatusEnum {
    /**
     * 翻页调整
     */
    changestatusdefault,//默认翻页值
    begintochange,//开始调整
    /**
     * Set when a turn animation starts on ACTION_UP. It is replaced by changfinished when the turn
     * completes or is cancelled.
     */
    onchange,//正在调整中
    changfinished,//翻页调整结束
}
