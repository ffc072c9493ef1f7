package com.valtavel.core.booklib.utility.cache;

import android.content.Context;

import com.valtavel.core.booklib.utility.FileUtility;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * File cache of serialized data under the app folder's cache/&lt;name&gt;/&lt;page&gt;/&lt;key&gt;, e.g.
 * "indexdata" for store pages, "book" for chapters and chapter lists. A later write of the same
 * page and key replaces the earlier one; clearing the app's cache folder removes everything.
 */
public class IndexDataCache<T> {
    private final Context context;
    private final String cacheName;

    public IndexDataCache(Context context, String cacheName) {
        this.context = context;
        this.cacheName = cacheName;
    }

    /**
     * The data stored for page and key, or null when there is none or it cannot be read.
     */
    @SuppressWarnings("unchecked")
    public T GetCacheData(String page, String key) {
        File file = getFile(page, key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return (T) in.readObject();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Stores data for page and key. mode tells what is cached: 1 for pages and lists the server
     * may change, 0 for data that stays (chapter text, the last chapter id); both are kept alike.
     */
    public void CacheIndexData(String page, String key, Serializable data, int mode) {
        File file = getFile(page, key);
        file.getParentFile().mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(data);
        } catch (Exception e) {
            file.delete();
        }
    }

    private File getFile(String page, String key) {
        return new File(FileUtility.GetAppFold(context) + "/cache/" + cacheName + "/" + encode(page), encode(key));
    }

    private static String encode(String name) {
        try {
            return URLEncoder.encode(String.valueOf(name), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(name);
        }
    }
}
