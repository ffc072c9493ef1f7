// Stand-in for Banner 1.4.x (com.youth.banner:banner), which no registry serves. Shows one image at a time,
// each drawn by the given ImageLoader, and turns to the next every 2 s (Handler-driven) while on screen.
package com.youth.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ImageLoader imageLoader;
    private List<?> images = new ArrayList<>();
    private final int delayTime = 2000;
    private int current;
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            show(current + 1);
            handler.postDelayed(this, delayTime);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setImages(List<?> images) {
        this.images = images == null ? new ArrayList<>() : images;
        return this;
    }

    /**
     * Builds one ImageView per image and switches between them only by visibility, so the user
     * cannot swipe and no indicator is drawn, unlike Banner, whose pages sit in a ViewPager the
     * user can swipe.
     */
    public Banner start() {
        removeAllViews();
        for (Object path : images) {
            ImageView imageView = imageLoader.createImageView(getContext());
            addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            imageLoader.displayImage(getContext(), path, imageView);
        }
        show(0);
        play();
        return this;
    }

    private void play() {
        handler.removeCallbacks(turn);
        if (getChildCount() > 1 && isAttachedToWindow()) handler.postDelayed(turn, delayTime);
    }

    private void show(int index) {
        if (getChildCount() == 0) return;
        current = index % getChildCount();
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).setVisibility(i == current ? VISIBLE : GONE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        play();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(turn);
        super.onDetachedFromWindow();
    }
}
