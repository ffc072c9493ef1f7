// Stand-in for the AppGallery ads SDK (com.huawei.appgallery), which no registry serves: splash template ad callbacks.
package com.huawei.appgallery.agd.agdpro.api;

public interface SplashInteractionListener extends InteractionListener {
    void onAdSkip();
    void onAdTimeOver();
}
