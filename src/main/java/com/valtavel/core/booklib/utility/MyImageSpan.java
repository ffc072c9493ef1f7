/*
 * ImageSpan that centres its drawable on the text line. getSize rewrites the line's font metrics
 * so the line is exactly as tall as the drawable, and draw shifts the canvas so the drawable sits
 * midway between the line's top and bottom. Both methods catch every exception: getSize then
 * reports a width of 20, and draw paints nothing.
 */
package com.valtavel.core.booklib.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class MyImageSpan extends ImageSpan {

    public MyImageSpan(Context context, Bitmap bitmap) {
        super(context, bitmap);
    }

    public MyImageSpan(Context context, Bitmap bitmap, int verticalAlignment) {
        super(context, bitmap, verticalAlignment);
    }

    public MyImageSpan(Drawable d) {
        super(d);
    }

    /**
     * 更改默认font的getSize方法 解决居中不是十分准确的问题
     */
    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {

        try {
            Drawable d = getDrawable();
            Rect rect = d.getBounds();
            // With drawable height 40 and font height 20, top = 15 and bottom = 25, so ascent
            // becomes -25 and descent 15. The line height is therefore 40, matching the drawable.
            if (fm != null) {
                Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
                int fontHeight = fmPaint.bottom - fmPaint.top;
                int drHeight = rect.bottom - rect.top;

                int top = drHeight / 2 - fontHeight / 4;
                int bottom = drHeight / 2 + fontHeight / 4;

                fm.ascent = -bottom;
                fm.top = -bottom;

                fm.bottom = top;
                fm.descent = top;
            }
            // The width is taken from the bounds' right edge, so it equals the drawable width only
            // when the bounds start at 0.
            return rect.right;
        } catch (Exception e) {
            return 20;
        }

    }

    /**
     * 重写该方法调整y值
     */
    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {

        try {
            Drawable drawable = getDrawable();
            canvas.save();
            int transY = 0;

            // With line top 0, bottom 60 and drawable bottom 40, transY = (60 - 40) / 2 + 0 = 10,
            // leaving equal space above and below.
            transY = ((bottom - top) - drawable.getBounds().bottom) / 2 + top;

            canvas.translate(x, transY);
            drawable.draw(canvas);
            // The save and restore pair keeps the translation from affecting later drawing on the
            // shared canvas.
            canvas.restore();
        } catch (Exception ex) {

        }
    }
}
