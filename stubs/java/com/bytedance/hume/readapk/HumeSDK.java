// Stand-in for the ByteDance Hume channel SDK (com.bytedance.hume), which no registry serves: the package
// carries no channel mark, so there is no channel (empty string).
package com.bytedance.hume.readapk;

import android.content.Context;

public class HumeSDK {
    public static String getChannel(Context context) {
        return "";
    }
}
