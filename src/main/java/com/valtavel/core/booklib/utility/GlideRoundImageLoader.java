/*
 * Banner image loader that loads each path through Glide. The application's default book cover is
 * used both as the placeholder and as the error image, and the request combines fitCenter with
 * GlideRoundTransform using an argument of 5. The application passed to the constructor is read on
 * every displayImage call, so it must be set.
 */
package com.valtavel.core.booklib.utility;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.valtavel.core.base.CustumApplication;
import com.valtavel.core.booklib.widget.GlideRoundTransform;
import com.youth.banner.loader.ImageLoader;

public class GlideRoundImageLoader extends ImageLoader{
    public CustumApplication application = null;
    public GlideRoundImageLoader(CustumApplication application){
        this.application = application;
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // All options are built into one RequestOptions, so the placeholder, the error image and
        // the transformations travel with a single apply call.
        RequestOptions options = new RequestOptions()
                .placeholder(application.GetDefaultBookCover(context))            //图片加载出来前，显示的图片
                .error(application.GetDefaultBookCover(context))                 //图片加载失败后，显示的图片
                .fitCenter()
                .transform(new GlideRoundTransform(context, 5));

        //Glide 加载圆角图片
        Glide.with(context)
                .load(path)
                .apply(options)
                .into(imageView);    //达到的目标ImageView
    }

}
