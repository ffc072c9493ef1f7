package com.valtavel.core.booklib.net;

import android.content.Context;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;
import com.valtavel.core.base.CustumApplication;
import com.valtavel.core.booklib.utility.StringUtility;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Retrofit over APIService. The flag picks the address as AppUtility.getcommonRequestUrl does:
 * true is the base URL; false is the CDN URL when one is set, else the base URL. One client is
 * kept per address and made again when the address changes.
 */
public class RetrofitClient {
    private static RetrofitClient baseClient;
    private static RetrofitClient cdnClient;

    private final String baseUrl;
    private final APIService api;

    private RetrofitClient(String baseUrl) {
        this.baseUrl = baseUrl;
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build();
        api = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(Retrofit2ConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(APIService.class);
    }

    public static synchronized RetrofitClient getInstance(Context context, Boolean isCache) {
        CustumApplication application = (CustumApplication) context.getApplicationContext();
        String url = application.GetBaseUrl(context);
        if (isCache) {
            if (baseClient == null || !baseClient.baseUrl.equals(url)) {
                baseClient = new RetrofitClient(url);
            }
            return baseClient;
        }
        String cdnUrl = application.GetCdnUrl(context);
        if (StringUtility.isNotNull(cdnUrl)) {
            url = cdnUrl;
        }
        if (cdnClient == null || !cdnClient.baseUrl.equals(url)) {
            cdnClient = new RetrofitClient(url);
        }
        return cdnClient;
    }

    public APIService getApi() {
        return api;
    }
}
