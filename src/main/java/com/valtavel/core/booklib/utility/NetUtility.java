/*
 * Blocking HTTP GET and JSON POST over one shared OkHttpClient, returning the body text or null,
 * plus a connectivity check. Both requests go through execute, which closes the response. A
 * non-2xx status, a missing body or any exception, such as a network error or a bad URL, all
 * become null. Callers therefore cannot tell these cases apart.
 */
package com.valtavel.core.booklib.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 同步的http请求，返回内容，失败时返回null（只在后台线程调用）
 */
public class NetUtility {

    /**
     * One client is shared by every call, so its connection pool is reused. Timeouts are 15 s to
     * connect and 20 s to read.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS).readTimeout(20, TimeUnit.SECONDS).build();

    public static String request_get(String url) {
        try {
            return execute(new Request.Builder().url(url).get().build());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String request_post(String url, String body) {
        try {
            // A null body is sent as an empty JSON-typed body.
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body == null ? "" : body);
            return execute(new Request.Builder().url(url).post(requestBody).build());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String execute(Request request) throws Exception {
        // try-with-resources closes the response, releasing the connection even on the early null
        // return.
        try (Response response = client.newCall(request).execute()) {
            // isSuccessful means a status code from 200 to 299.
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            // string() reads the whole body into memory.
            return response.body().string();
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A missing service or no active network both report false.
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (Exception e) {
            return false;
        }
    }
}
