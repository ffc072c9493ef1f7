// Stand-in for the Huawei ads SDK (com.huawei.hms.ads), which no registry serves: a placeholder ad has no video.
package com.huawei.hms.ads;

public class VideoOperator {
    public interface VideoLifecycleListener {
        void onVideoStart();
        void onVideoPlay();
        void onVideoEnd();
    }

    public boolean hasVideo() { return false; }

    public void setVideoLifecycleListener(VideoLifecycleListener listener) {}
}
