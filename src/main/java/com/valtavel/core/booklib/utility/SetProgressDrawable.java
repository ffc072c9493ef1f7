/*
 * Gives a SeekBar a tiled progress drawable from a resource id. The constructor stores the bar,
 * context and id. setProgressDrawable uses the public tiled setter on API 21 and above; on older
 * versions it calls ProgressBar's private tileify method through reflection.
 */
package com.valtavel.core.booklib.utility;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;

import java.lang.reflect.Method;

/**
 * SetProgressDrawable<BR>
 * 为SeekBar设置平铺的进度条Drawable
 *
 **/

public class SetProgressDrawable {

    private Context context;
    private SeekBar progressBar;
    private int resId;

    /**
     * 构造方法 SetProgressDrawable.java
     *
     * @param context
     * @param progressBar
     * @param resId
     */
    public SetProgressDrawable(Context context, SeekBar progressBar,
            int resId) {
        super();
        this.context = context;
        this.progressBar = progressBar;
        this.resId = resId;
    }

    public void setProgressDrawable() {
        if (Build.VERSION.SDK_INT >= 21) {
            progressBar.setProgressDrawableTiled(ContextCompat.getDrawable(context, resId));
        } else {
            Drawable responseDrawable = progressBar.getResources().getDrawable(
                    resId);
            // The false value is passed as tileify's boolean parameter, matching the signature
            // looked up in getMethod.
            Object[] responseParam = { responseDrawable, false };
            // If reflection fails, the result is null, and the bar's progress drawable is then set
            // to null.
            Drawable result = getMethod(progressBar, responseParam);
            progressBar.setProgressDrawable(result);
        }
    }

    /**
     * 通过反射调用ProgressBar的tileify方法
     *
     * @param params
     * @param args
     * @return
     */
    private Drawable getMethod(Object params, Object[] args) {
        Drawable result = null;
        try {
            Method method = ProgressBar.class.getDeclaredMethod("tileify",
                    Drawable.class, boolean.class);
            method.setAccessible(true);
            // params is the ProgressBar instance the private method is invoked on, and args
            // supplies its two arguments.
            result = (Drawable) method.invoke(params,args);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
