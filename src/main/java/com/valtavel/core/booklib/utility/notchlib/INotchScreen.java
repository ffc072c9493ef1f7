/*
 * Callback and result holder for notch lookups. hasNotch stays false and notchRects null until a
 * cutout is found.
 */
package com.valtavel.core.booklib.utility.notchlib;

import android.graphics.Rect;

import java.util.List;

/**
 * 刘海屏信息
 */
public interface INotchScreen {

    interface NotchScreenCallback {
        void onResult(NotchScreenInfo info);
    }

    class NotchScreenInfo {
        public boolean hasNotch;
        public List<Rect> notchRects;
    }
}
