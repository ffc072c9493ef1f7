/*
 * Wraps a Banner that auto-plays images loaded through GlideImageLoader. startPlay maps each
 * BannerDataBean to its image URL and starts the banner. It then sets a click listener that runs
 * the clicked item's action through CommandHelper. stopPlay restarts the banner with no images.
 */
package com.valtavel.core.booklib.widget.imageflash;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.valtavel.core.base.CommandHelper;
import com.valtavel.core.base.CustumApplication;
import com.valtavel.core.booklib.bean.BannerDataBean;
import com.valtavel.core.booklib.utility.GlideImageLoader;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动轮播的图片：Banner加GlideImageLoader，点图片执行它的操作
 */
public class SlideShowView extends FrameLayout {

    private final Banner banner;

    public SlideShowView(Context context) {
        this(context, null);
    }

    public SlideShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        banner = new Banner(context);
        addView(banner, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void startPlay(Context context, final CommandHelper helper, final List<BannerDataBean> list) {
        List<String> images = new ArrayList<>();
        for (BannerDataBean item : list) {
            images.add(item.getBannerimage());
        }
        // The cast needs the application object to be a CustumApplication; anything else throws
        // ClassCastException.
        banner.setImageLoader(new GlideImageLoader((CustumApplication) context.getApplicationContext()))
                .setImages(images)
                .start();
        banner.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked item is taken as the first visible child, matched to the list by
                // child index. The loop stops at the smaller of the child count and the list size.
                // A tap with no visible child, no helper or no action does nothing.
                for (int i = 0; i < banner.getChildCount() && i < list.size(); i++) {
                    if (banner.getChildAt(i).getVisibility() == VISIBLE) {
                        if (helper != null && list.get(i).getBannerrecom() != null) {
                            helper.HandleOp(list.get(i).getBannerrecom());
                        }
                        return;
                    }
                }
            }
        });
    }

    public void stopPlay() {
        banner.setImages(null).start();
    }
}
