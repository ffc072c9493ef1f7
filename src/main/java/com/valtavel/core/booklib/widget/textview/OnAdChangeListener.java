/*
 * Declares a single callback that receives a TextView and an int index.
 */
package com.valtavel.core.booklib.widget.textview;

import android.widget.TextView;

/**
 * ADTextView每显示一条文字时回调，调用方可以给第index条加点击
 */
public interface OnAdChangeListener {
    void DiyTextView(TextView view, int index);
}
