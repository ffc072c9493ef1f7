/*
 * Two bitmap helpers: a blocking HTTP download decoded straight into a Bitmap, and a center-square
 * crop drawn into a new bitmap.
 */
package com.valtavel.core.booklib.utility;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BitmapUtility {

    /**
     * 同步下载图片，失败返回null
     */
    public static Bitmap GetBitmapByUrl(String url) {
        HttpURLConnection conn = null;
        try {
            // The request runs on the calling thread. On Android's main thread the network call
            // throws, and the catch turns that into null.
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(20000);
            try (InputStream in = conn.getInputStream()) {
                // decodeStream returns null for data it cannot decode, so null means either a
                // network failure or bad image data.
                return BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs after either return, so the connection is released on success and on failure.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * 取中间的正方形，总是返回一张新图（原图不动）
     */
    public static Bitmap cropBitmap(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        // Example: a 300x200 image gives size 200, left 50 and top 0, so the source rect 50..250
        // by 0..200 maps onto 0..200 by 0..200.
        int left = (bitmap.getWidth() - size) / 2;
        int top = (bitmap.getHeight() - size) / 2;
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        new Canvas(result).drawBitmap(bitmap, new Rect(left, top, left + size, top + size), new Rect(0, 0, size, size), null);
        return result;
    }
}
