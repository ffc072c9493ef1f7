/*
 * Saves bitmaps to the device gallery and picks random downloaded pictures. Below Android Q,
 * saveImageToGallery writes a PNG file under external storage and then registers it with
 * MediaStore. From Q on, it hands over to addPictureToAlbum, which inserts a JPEG entry through
 * the ContentResolver. The result therefore reports only whether compression succeeded, and the
 * stored format depends on the OS version.
 */
package com.valtavel.core.booklib.utility;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ImageUtility {
    public static boolean saveImageToGallery(Context context, Bitmap bmp,String fileName) {

        //首先保存图片
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.Q) {
            File file = null;
            // The target folder is a "download" directory directly under the external storage
            // root. mkdir creates only that one level.
            String appDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "download";
            File appDirFile = new File(appDir);
            if (!appDirFile.exists()) {
                //noinspection ResultOfMethodCallIgnored
                appDirFile.mkdir();
            }
            file = new File(appDirFile, fileName);
            try {
                FileOutputStream fos = new FileOutputStream(file);
                // PNG is lossless, so Android ignores the quality value 100 for this format.
                boolean isSuc = bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();
                //然后通知系统相册刷新
                String inserted = MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);
                if (inserted == null) {
                    Uri uri = Uri.fromFile(file);
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                }
                // The return value reflects only the compress result; a failed gallery
                // registration does not make it false.
                if (isSuc) {
                    return true;
                } else {
                    return false;
                }
            } catch (IOException e) {
                e.printStackTrace();
                return  false;
            }
        }else {
            return ImageUtility.addPictureToAlbum(context,bmp,fileName);
        }
    }

    /**
     * 获取对应文件夹下随机图片。如果文件目录没图片或为空，则返回null
     * @param downloadDirectory
     * @return
     */
    public static Drawable GetRandomDownloadPic(Context context,String downloadDirectory){
        Drawable coverdrawable = null;
        try {
            // An empty path from FileUtility, a path whose file no longer exists, or any exception
            // all leave the result null.
            String backgroundpath = FileUtility.getRandomDownloadPicPath(context,downloadDirectory);
            if (!backgroundpath.equalsIgnoreCase("")) {
                File backgroundfile = new File(backgroundpath);
                if (backgroundfile.exists()) {
                    coverdrawable = Drawable.createFromPath(backgroundpath);
                }
            }
        }catch (Exception ex){

        }
        return  coverdrawable;
    }

    /**
     * Always stores JPEG at quality 100, whatever extension fileName has. A failed insert or write
     * returns false and removes the inserted entry.
     */
    public static boolean addPictureToAlbum(Context context, Bitmap bitmap, String fileName) {
        // The MIME type is fixed to image/jpeg to match the JPEG compression below.
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        contentValues.put(MediaStore.Images.Media.DESCRIPTION, fileName);
        contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        ContentResolver cr = context.getContentResolver();
        // The MediaStore entry is created before any bytes are written, so each failure path
        // afterwards deletes it.
        Uri uri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);

        try {
            OutputStream os = context.getContentResolver().openOutputStream(uri);
            boolean isSuc = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
            os.close();
            if (!isSuc) {
                cr.delete(uri, null, null);
            }
           return isSuc;
        }catch (Exception e){
            e.printStackTrace();
            // An insert that returned null has no entry to remove.
            if (uri != null) {
                try {
                    cr.delete(uri, null, null);
                } catch (Exception ignored) {
                }
            }
            return  false;
        }
    }

}
