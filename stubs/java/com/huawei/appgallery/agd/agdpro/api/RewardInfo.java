// Stand-in for the AppGallery ads SDK (com.huawei.appgallery), which no registry serves: the reward a video grants.
package com.huawei.appgallery.agd.agdpro.api;

public class RewardInfo {
}
