// Stand-in for Huawei AppGallery Connect config (com.huawei.agconnect), which no registry serves. The app ships
// no agconnect config file, so every key reads as empty.
package com.huawei.agconnect.config;

import android.content.Context;

public class AGConnectServicesConfig {
    private AGConnectServicesConfig() {
    }

    public static AGConnectServicesConfig fromContext(Context context) {
        return new AGConnectServicesConfig();
    }

    public String getString(String path) {
        return "";
    }
}
