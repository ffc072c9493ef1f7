// Stand-in for the AppGallery ads SDK (com.huawei.appgallery), which no registry serves: an app download's status
// (no download ever starts, so nothing is bought or installed).
package com.huawei.appgallery.agd.base.api;

public class DownloadStatus {
    public int status;
}
