// Stand-in for the AppGallery ads SDK (com.huawei.appgallery), which no registry serves: init callbacks.
package com.huawei.appgallery.agd.core.api;

public interface InitCallback {
    void onInitSuccess();
    void onInitFail(int errCode, String errMsg);
}
