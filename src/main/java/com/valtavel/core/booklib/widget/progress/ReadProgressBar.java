/*
 * A SeekBar whose touch input stays off until setTouch(true); until then onTouchEvent returns
 * false without consuming the event, so the user cannot drag the thumb.
 */
package com.valtavel.core.booklib.widget.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

public class ReadProgressBar extends SeekBar {
    /**
     * False by default, so a new bar ignores touches.
     */
    private boolean touch = false;

    public ReadProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ReadProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public void setTouch(boolean b) {
        touch=b;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touch) {
            return super.onTouchEvent(event);
        } else {
            return false;
        }
    }
}
