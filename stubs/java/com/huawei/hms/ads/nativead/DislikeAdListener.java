// Stand-in for the Huawei ads SDK (com.huawei.hms.ads), which no registry serves: dislike callback (never fired).
package com.huawei.hms.ads.nativead;

public interface DislikeAdListener {
    void onAdDisliked();
}
