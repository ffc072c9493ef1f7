// Stand-in for the AppGallery ads SDK (com.huawei.appgallery), which no registry serves: download status callback
// (never fired: placeholders download nothing).
package com.huawei.appgallery.agd.agdpro.api;

import com.huawei.appgallery.agd.base.api.DownloadStatus;

public interface AppDownloadListener {
    void onDownloadStatus(DownloadStatus status);
}
