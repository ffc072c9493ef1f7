package com.valtavel.core.booklib.widget.videoview;

/**
 * 视频的缩放方式
 */
public enum ScalableType {
    /**
     * 拉伸铺满
     */
    FIT_XY
}
