// Stand-in for the AppGallery ads SDK (com.huawei.appgallery), which no registry serves: template ad load callbacks.
package com.huawei.appgallery.agd.agdpro.api;

import java.util.List;

public interface TemplateLoadListener {
    void onAdLoad(List<ITemplateAd> list);
    void onError(int errCode, String errMsg);
}
