// Stand-in for the AppGallery ads SDK (com.huawei.appgallery), which no registry serves: init always succeeds (reported on the main thread).
package com.huawei.appgallery.agd.core.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AgdAdApi {
    public static void init(Context context, AgdAdConfig config, InitCallback callback) {
        if (callback != null) new Handler(Looper.getMainLooper()).post(callback::onInitSuccess);
    }
}
