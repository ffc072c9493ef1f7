// Stand-in for the AppGallery ads SDK (com.huawei.appgallery), which no registry serves: template ad callbacks.
package com.huawei.appgallery.agd.agdpro.api;

import android.view.View;

public interface InteractionListener {
    void onAdClicked(View view);
    void onAdShow(View view);
    void onRenderFail(View view, int errorCode, String errorMsg);
    void onRenderSuccess(View view, float width, float height);
}
