package com.valtavel.core.booklib.widget.wheelsurf.listener;

import android.animation.ValueAnimator;
import android.widget.ImageView;

/**
 * 转盘的监听
 */
public interface RotateListener {

    /**
     * 旋转中
     */
    void rotating(ValueAnimator valueAnimator);

    /**
     * 点了中间的按钮，由调用方决定是否开始转
     */
    void rotateBefore(ImageView goImg);

    /**
     * 停下，position为startRotate的位置，des为停下的那一格的文字
     */
    void rotateEnd(int position, String des);
}
