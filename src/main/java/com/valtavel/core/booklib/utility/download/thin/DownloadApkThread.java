/*
 * Downloads a file over HTTP on its own thread into the app folder's download directory, then asks
 * the system to install it as an APK. run reports to the optional handler. On any failure it
 * deletes the partial file and sends failWhat. On success it sends successWhat with the absolute
 * path before starting the installer. The connection is disconnected on both paths.
 */
package com.valtavel.core.booklib.utility.download.thin;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import androidx.core.content.FileProvider;

import com.valtavel.core.booklib.utility.FileUtility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 后台下载apk，下载完成后打开安装界面。handler不为空时，成功发successWhat（obj为文件路径），失败发failWhat
 */
public class DownloadApkThread extends Thread {

    private final Context context;
    private final Handler handler;
    private final String fileName;
    private final String url;
    private final int successWhat;
    private final int failWhat;

    public DownloadApkThread(Context context, Handler handler, String fileName, String url, int successWhat, int failWhat) {
        // The install intent is started from the application context, so it needs the new-task
        // flag it sets in install.
        this.context = context.getApplicationContext();
        this.handler = handler;
        this.fileName = fileName;
        this.url = url;
        this.successWhat = successWhat;
        this.failWhat = failWhat;
    }

    @Override
    public void run() {
        File dir = new File(FileUtility.GetAppFold(context) + "/download");
        File file = new File(dir, fileName);
        HttpURLConnection conn = null;
        try {
            dir.mkdirs();
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            // Any status outside 200 to 299 becomes an IOException, so the failure branch runs:
            // 404 / 100 is 4.
            if (conn.getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            try (InputStream in = conn.getInputStream(); FileOutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Removes a partly written file so a later run does not find a truncated APK.
            file.delete();
            if (handler != null) {
                handler.sendEmptyMessage(failWhat);
            }
            return;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(successWhat, file.getAbsolutePath()));
        }
        // Install runs only after the success message. A failure to resolve the provider URI or to
        // start the installer is printed and never reported to the handler.
        install(file);
    }

    private void install(File file) {
        try {
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
