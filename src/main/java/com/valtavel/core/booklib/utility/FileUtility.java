/*
 * File helpers: the app storage directory, recursive delete and size, the last segment of a path
 * or URL, and a random image from a folder. deleteFile and getSize recurse through listFiles. Both
 * treat a directory that cannot be listed (null listing) as empty.
 */
package com.valtavel.core.booklib.utility;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class FileUtility {

    /**
     * app的存储目录，结尾不带/
     */
    public static String GetAppFold(Context context) {
        // getExternalFilesDir can return null when shared storage is unavailable, so the internal
        // files dir is used instead.
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }

    public static void DeleteFoldOrFile(String path) {
        deleteFile(new File(path));
    }

    public static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // listFiles is null for plain files, so only directories recurse. Children go first
        // because a non-empty directory cannot be deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        // The delete result is ignored, so a failed delete leaves the file and reports nothing.
        file.delete();
    }

    /**
     * 文件或文件夹大小，sizeType 1:B 2:KB 3:MB 4:GB，保留两位小数
     */
    public static double getFileOrFilesSize(String path, int sizeType) {
        double size = getSize(new File(path));
        // sizeType 1 or less keeps bytes, and each step above 1 divides by 1024. For example
        // 1,572,864 bytes with type 3 gives 1.5.
        for (int i = 1; i < sizeType; i++) {
            size /= 1024;
        }
        // Rounds to two decimals: 1.23456 becomes 123.456, then 123, then 1.23.
        return Math.round(size * 100) / 100.0;
    }

    private static long getSize(File file) {
        if (!file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getSize(child);
            }
        }
        return size;
    }

    /**
     * 地址或路径的最后一段
     */
    public static String getFileName(String path) {
        if (path == null) {
            return "";
        }
        int end = path.length();
        int q = path.indexOf('?');
        if (q >= 0) {
            end = q;
        }
        int hash = path.indexOf('#');
        if (hash >= 0 && hash < end) {
            end = hash;
        }
        String s = path.substring(0, end);
        return s.substring(s.lastIndexOf('/') + 1);
    }

    public static String getURLFileName2(String url) {
        return getFileName(url);
    }

    /**
     * 文件夹里随机一张图片的路径，没有时返回""
     */
    public static String getRandomDownloadPicPath(Context context, String dir) {
        List<String> pics = new ArrayList<>();
        // A null dir, a missing folder or a plain file all give a null listing, and so "".
        File[] files = dir == null ? null : new File(dir).listFiles();
        if (files != null) {
            for (File f : files) {
                String name = f.getName().toLowerCase();
                // The extension test is case-insensitive through toLowerCase. Subfolders are
                // skipped, not searched.
                if (f.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png") || name.endsWith(".webp"))) {
                    pics.add(f.getAbsolutePath());
                }
            }
        }
        return pics.isEmpty() ? "" : pics.get(new Random().nextInt(pics.size()));
    }
}
