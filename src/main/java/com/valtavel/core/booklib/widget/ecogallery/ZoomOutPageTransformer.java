/*
 * Scales each page's cover image by its distance from the centre of the pager. The centred page is
 * drawn at MAX_SCALE, and pages one or more positions away are drawn at MIN_SCALE, with linear
 * interpolation in between.
 */
package com.valtavel.core.booklib.widget.ecogallery;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.valtavel.core.R;

/**
 * Transformer实现动画效果
 */
public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
    //被拉动时的比例变化

    public static final float MIN_SCALE = 1.0f;
    public static final float MIN_ALPHA = 0.7f;
    public static final float MAX_SCALE = 1.6f;
    public static final float MAX_ALPHA = 1.0f;

    //控制是否有透明度变化
    private boolean alpha = true;
    //控制是否有大小变化
    private boolean scale = true;

    @Override
    public void transformPage(View view, float position) {
        //两边的页面放大比例
        float scaleFactor;
        ImageView imageView = view.findViewById(R.id.item_bookcover);
        // Clamping makes pages further than one position away share the end scale, so the factor
        // never leaves the range 0 to 1.
        if (position < -1) {
            position = -1;
        } else if (position > 1) {
            position = 1;
        }
        //左侧其position为-1的变化过程，右侧其position为1的变化过程
        if (position < 0) {
            // Example: position -0.5 gives factor 0.5 and scale 1.0 + 0.5 * 0.6 = 1.3, while
            // position -1 gives 1.0.
            float factor = position + 1;
            scaleFactor = MIN_SCALE + (factor) * (MAX_SCALE - MIN_SCALE);
            //左侧时ima的scale变化
            if (scale) {
                imageView.setScaleX(scaleFactor);
                imageView.setScaleY(scaleFactor);
            }
            //右侧图像的比例变化
        } else {
            // This mirrors the left side: position 0 gives factor 1 and scale 1.6, and position 1
            // gives factor 0 and scale 1.0.
            float factor = 1 - position;
            scaleFactor = MIN_SCALE + (factor) * (MAX_SCALE - MIN_SCALE);
            if (scale) {
                imageView.setScaleX(scaleFactor);
                imageView.setScaleY(scaleFactor);
            }
        }
    }
}
