/*
 * Banner image loader that loads each path through Glide. While the image loads, it shows the
 * application's default book cover, and it applies GlideRoundTransform with an argument of 50. The
 * constructor's application must be non-null, because displayImage reads the placeholder from it
 * on every call.
 */
package com.valtavel.core.booklib.utility;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.valtavel.core.base.CustumApplication;
import com.valtavel.core.booklib.widget.GlideRoundTransform;
import com.youth.banner.loader.ImageLoader;

public   class GlideImageLoader extends ImageLoader {
    public CustumApplication application = null;
    public GlideImageLoader(CustumApplication application){
        this.application = application;
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {

        // The two apply calls merge, so the request keeps both the placeholder and this transform.
        RequestOptions fitCenterTransform = RequestOptions.bitmapTransform(new GlideRoundTransform(imageView.getContext(), 50));

        Glide.with(context)
                .load(path)
                .apply(new RequestOptions().placeholder(  application.GetDefaultBookCover(context)))
                .apply(fitCenterTransform)
                .into(imageView);


    }

}
