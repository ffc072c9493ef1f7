/*
 * Static helpers that load an image source into an ImageView through Glide. A missing view is
 * ignored. When no placeholder is given, the default book cover comes from the application, so the
 * application context must be a CustumApplication or the cast fails. Each loader checks the
 * network first and may swap the source for the placeholder drawable. loadBlurry instead takes
 * over the target and paints a blurred copy of the loaded bitmap.
 */
package com.valtavel.core.booklib.utility;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.valtavel.core.base.CustumApplication;
import com.valtavel.core.booklib.widget.GlideRoundTransform;

import jp.wasabeef.blurry.Blurry;

public class GlideUtils {

    public static void load(Object imgurl, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        // The application context is cast to CustumApplication to read the default cover resource.
        load(imgurl, imageView, ((CustumApplication) imageView.getContext().getApplicationContext()).GetDefaultBookCover(imageView.getContext()));
    }

    public static void load(Object imgurl, ImageView imageView, int placeholder) {
        if (imageView == null) {
            return;
        }

        // With no network, any URL is replaced by the placeholder drawable itself. Glide then
        // shows the placeholder image instead of trying a remote load.
        if (!NetUtility.isNetworkAvailable(imageView.getContext())) {
            imgurl = ContextCompat.getDrawable(imageView.getContext(), placeholder);
        }

        Glide.with(imageView).load(imgurl).apply(new RequestOptions().placeholder(placeholder)).into(imageView);
    }

    /**
     * 加载圆角图片，使用默认封面作为占位图
     *
     * @param imgurl
     * @param imageView
     * @param round
     */
    public static void loadradius(Object imgurl, ImageView imageView, int round) {
        if (imageView == null) {
            return;
        }

        GlideUtils.loadradius(imgurl, imageView, ((CustumApplication) imageView.getContext().getApplicationContext()).GetDefaultBookCover(imageView.getContext()), round);
    }

    public static void loadradius(Object imgurl, ImageView imageView, int placeholder, int round) {
        if (imageView == null) {
            return;
        }

        // Offline, the source is replaced only when its text form is empty. A null imgurl becomes
        // the text "null" here, so it is passed to Glide unchanged.
        if (!NetUtility.isNetworkAvailable(imageView.getContext())) {
            //无网络首先取缓存
            if (StringUtility.isNullOrEmpty(String.valueOf(imgurl))) {
                //缓存空缺
                imgurl = ContextCompat.getDrawable(imageView.getContext(), placeholder);
            }
        }

        // The rounding transform is applied after the placeholder options, so the final request
        // carries both.
        RequestOptions options = new RequestOptions()
                .transform(new GlideRoundTransform(imageView.getContext(), round));

        Glide.with(imageView).load(imgurl)
                .apply(new RequestOptions().placeholder(placeholder))
                .apply(options)
                .into(imageView);
    }


    //含模糊效果的加载图片
    public static void loadBlurry(final ImageView imageView, Object imgurl) {

        if (imageView == null) {
            return;
        }

        // The view's current image serves as the placeholder and as the error image, so what is
        // already on screen stays visible while loading or after a failure. Only an empty view
        // falls back to the default cover.
        Drawable drawable = imageView.getDrawable();
        CustumApplication application = (CustumApplication) imageView.getContext().getApplicationContext();
        if (drawable == null) {
            drawable = ContextCompat.getDrawable(imageView.getContext(), application.GetDefaultBookCover(imageView.getContext()));
        }

        if (!NetUtility.isNetworkAvailable(imageView.getContext())) {
            //无网络首先取缓存
            if (StringUtility.isNullOrEmpty(String.valueOf(imgurl))) {
                //缓存空缺
                imgurl = ContextCompat.getDrawable(imageView.getContext(), application.GetDefaultBookCover(imageView.getContext()));
            }
        }

        Glide.with(imageView.getContext())
                .load(imgurl)
                .apply(new RequestOptions().placeholder(drawable).error(drawable))
                .transition(new DrawableTransitionOptions().crossFade())
                .into(new DrawableImageViewTarget(imageView) {
                    // Overriding onResourceReady without calling super means Glide never sets the
                    // unblurred resource on the view; Blurry paints the result instead.
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        // Expects Glide to deliver a BitmapDrawable; any other Drawable type fails
                        // this cast.
                        Bitmap blurrybitmap = ((BitmapDrawable) resource).getBitmap();
                        blurrybitmap = BitmapUtility.cropBitmap(blurrybitmap);
                        Blurry.with(imageView.getContext())
                                .radius(150)
                                .from(blurrybitmap)
                                .into(imageView);
                        if (blurrybitmap != null) {
                            blurrybitmap.recycle();
                        }
                    }
                });
    }
}
