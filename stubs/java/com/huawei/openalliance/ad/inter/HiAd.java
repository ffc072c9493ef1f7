// Stand-in for the Huawei ads SDK's HiAd entry (com.huawei.openalliance), which no registry serves: settings are accepted and ignored.
package com.huawei.openalliance.ad.inter;

import android.content.Context;

public class HiAd {
    private static final HiAd INSTANCE = new HiAd();

    public static HiAd getInstance(Context context) { return INSTANCE; }

    public void enableUserInfo(boolean enable) {}
}
