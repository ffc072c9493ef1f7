// Stand-in for the Huawei ads SDK (com.huawei.hms.ads), which no registry serves: init always succeeds.
package com.huawei.hms.ads;

import android.content.Context;

public class HwAds {
    public static void init(Context context, String appId) {}
}
