/*
 * Checks and hands out preloaded ad objects held in an ADInfo, where the object may be any of five
 * ad types (GMBannerAd, GMNativeAd, GMInterstitialFullAd, GMSplashAd, GMRewardAd) and readiness is
 * judged by each type's isReady(). isaddatavalid only inspects the primary slot ADInfo.ADData,
 * while getvalidaddata consumes ads: it tries the primary slot first, then walks BackAdList,
 * removing whatever it returns or finds not ready. After a ready ad is taken, and unless
 * adinfo.hasgromoread() returns true, the private initad sends an "initadinfo" intent to
 * ADCenterService carrying the slot's type, unit id and size so the slot can be loaded again.
 */
package com.valtavel.core.booklib.ad.center;

import android.content.Context;
import android.content.Intent;

import com.bytedance.msdk.api.v2.ad.banner.GMBannerAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.valtavel.core.booklib.service.ADCenterService;

// 广告数据
public class ADData<T> {


    /**
     * 判断广告数据是否有效
     */
    public boolean isaddatavalid(Context context, ADInfo adinfo) {
        // A null ADInfo counts as invalid instead of throwing.
        if (adinfo == null) {
            return false;
        }
        // Only the primary slot is checked here and BackAdList is never consulted, so this can
        // return false while getvalidaddata still finds a ready backup ad.
        if (adinfo.ADData != null) {
            if (adinfo.ADData instanceof GMBannerAd) {
                if (((GMBannerAd) adinfo.ADData).isReady()) {
                    return true;
                }
            } else if (adinfo.ADData instanceof GMNativeAd) {
                if (((GMNativeAd) adinfo.ADData).isReady()) {
                    return true;
                }
            } else if (adinfo.ADData instanceof GMInterstitialFullAd) {
                if (((GMInterstitialFullAd) adinfo.ADData).isReady()) {
                    return true;
                }
            } else if (adinfo.ADData instanceof GMSplashAd) {
                if (((GMSplashAd) adinfo.ADData).isReady()) {
                    return true;
                }
            } else if (adinfo.ADData instanceof GMRewardAd) {
                if (((GMRewardAd) adinfo.ADData).isReady()) {
                    return true;
                }
            }
        }
        // Reached when ADData is null, is not ready, or is an object of none of the five types.
        return false;
    }

    /**
     * 返回所需要的数据对象
     */
    public T getvalidaddata(Context context, ADInfo adinfo) {
        // A null ADInfo gives the same null result as finding no ready ad, so callers cannot tell
        // the two cases apart.
        if (adinfo == null) {
            return null;
        }
        if (adinfo.ADData != null) {
            // The five branches differ only in the cast used for isReady(); each takes the same
            // steps.
            if (adinfo.ADData instanceof GMBannerAd) {
                if (((GMBannerAd) adinfo.ADData).isReady()) {
                    // T is not checked at runtime, so a mismatch between the caller's T and the
                    // stored ad type shows up as a ClassCastException where the caller assigns the
                    // result.
                    T reddata = (T) adinfo.ADData;
                    // The slot is cleared before returning so the same ad object is not handed out
                    // from it a second time.
                    adinfo.ADData = null;
                    // The reload request is skipped when hasgromoread() is true; ADType must be
                    // non-null here because toString() is called on it.
                    if (!adinfo.hasgromoread()) {
                        this.initad(context, adinfo.ADType.toString(), adinfo.ADUnitid, adinfo.ADWidth, adinfo.ADHeight);
                    }
                    return reddata;
                } else {
                    // A not-ready primary ad is discarded and the method falls through to the
                    // backup list instead of returning.
                    adinfo.ADData = null;
                }
            } else if (adinfo.ADData instanceof GMNativeAd) {
                if (((GMNativeAd) adinfo.ADData).isReady()) {
                    T reddata = (T) adinfo.ADData;
                    adinfo.ADData = null;
                    if (!adinfo.hasgromoread()) {
                        this.initad(context, adinfo.ADType.toString(), adinfo.ADUnitid, adinfo.ADWidth, adinfo.ADHeight);
                    }
                    return reddata;
                } else {
                    adinfo.ADData = null;
                }
            } else if (adinfo.ADData instanceof GMInterstitialFullAd) {
                if (((GMInterstitialFullAd) adinfo.ADData).isReady()) {
                    T reddata = (T) adinfo.ADData;
                    adinfo.ADData = null;
                    if (!adinfo.hasgromoread()) {
                        this.initad(context, adinfo.ADType.toString(), adinfo.ADUnitid, adinfo.ADWidth, adinfo.ADHeight);
                    }
                    return reddata;
                } else {
                    adinfo.ADData = null;
                }
            } else if (adinfo.ADData instanceof GMSplashAd) {
                if (((GMSplashAd) adinfo.ADData).isReady()) {
                    T reddata = (T) adinfo.ADData;
                    adinfo.ADData = null;
                    if (!adinfo.hasgromoread()) {
                        this.initad(context, adinfo.ADType.toString(), adinfo.ADUnitid, adinfo.ADWidth, adinfo.ADHeight);
                    }
                    return reddata;
                } else {
                    adinfo.ADData = null;
                }
            } else if (adinfo.ADData instanceof GMRewardAd) {
                if (((GMRewardAd) adinfo.ADData).isReady()) {
                    T reddata = (T) adinfo.ADData;
                    adinfo.ADData = null;
                    if (!adinfo.hasgromoread()) {
                        this.initad(context, adinfo.ADType.toString(), adinfo.ADUnitid, adinfo.ADWidth, adinfo.ADHeight);
                    }
                    return reddata;
                } else {
                    adinfo.ADData = null;
                }
            }
        }
        // The backup list is reached when the primary slot was empty, not ready, or held an object
        // of none of the five types, which then stays in ADData.
        if (adinfo.BackAdList != null && adinfo.BackAdList.size() > 0) {
            // Scans front to back and returns the first ready ad; for [notReady, ready, ready] the
            // first entry is removed, the index steps back so position 0 is read again, and the
            // first ready ad now there is removed and returned, leaving one entry.
            for (int i = 0; i < adinfo.BackAdList.size(); i++) {
                // An element of none of the five types matches no branch, so it is neither removed
                // nor returned and the loop moves past it.
                if (adinfo.BackAdList.get(i) instanceof GMBannerAd) {
                    if (((GMBannerAd) adinfo.BackAdList.get(i)).isReady()) {
                        T reddata = (T) adinfo.BackAdList.get(i);
                        // Removing by index takes the ad out of the backup list so it is handed
                        // out only once.
                        adinfo.BackAdList.remove(i);
                        if (!adinfo.hasgromoread()) {
                            this.initad(context, adinfo.ADType.toString(), adinfo.ADUnitid, adinfo.ADWidth, adinfo.ADHeight);
                        }
                        return reddata;
                    } else {
                        adinfo.BackAdList.remove(i);
                        // Stepping the index back keeps the next element, which has shifted into
                        // position i, from being skipped.
                        i--;
                    }
                } else if (adinfo.BackAdList.get(i) instanceof GMNativeAd) {
                    if (((GMNativeAd) adinfo.BackAdList.get(i)).isReady()) {
                        T reddata = (T) adinfo.BackAdList.get(i);
                        adinfo.BackAdList.remove(i);
                        if (!adinfo.hasgromoread()) {
                            this.initad(context, adinfo.ADType.toString(), adinfo.ADUnitid, adinfo.ADWidth, adinfo.ADHeight);
                        }
                        return reddata;
                    } else {
                        adinfo.BackAdList.remove(i);
                        i--;
                    }
                } else if (adinfo.BackAdList.get(i) instanceof GMInterstitialFullAd) {
                    if (((GMInterstitialFullAd) adinfo.BackAdList.get(i)).isReady()) {
                        T reddata = (T) adinfo.BackAdList.get(i);
                        adinfo.BackAdList.remove(i);
                        if (!adinfo.hasgromoread()) {
                            this.initad(context, adinfo.ADType.toString(), adinfo.ADUnitid, adinfo.ADWidth, adinfo.ADHeight);
                        }
                        return reddata;
                    } else {
                        adinfo.BackAdList.remove(i);
                        i--;
                    }
                } else if (adinfo.BackAdList.get(i) instanceof GMSplashAd) {
                    if (((GMSplashAd) adinfo.BackAdList.get(i)).isReady()) {
                        T reddata = (T) adinfo.BackAdList.get(i);
                        adinfo.BackAdList.remove(i);
                        if (!adinfo.hasgromoread()) {
                            this.initad(context, adinfo.ADType.toString(), adinfo.ADUnitid, adinfo.ADWidth, adinfo.ADHeight);
                        }
                        return reddata;
                    } else {
                        adinfo.BackAdList.remove(i);
                        i--;
                    }
                } else if (adinfo.BackAdList.get(i) instanceof GMRewardAd) {
                    if (((GMRewardAd) adinfo.BackAdList.get(i)).isReady()) {
                        T reddata = (T) adinfo.BackAdList.get(i);
                        adinfo.BackAdList.remove(i);
                        if (!adinfo.hasgromoread()) {
                            this.initad(context, adinfo.ADType.toString(), adinfo.ADUnitid, adinfo.ADWidth, adinfo.ADHeight);
                        }
                        return reddata;
                    } else {
                        adinfo.BackAdList.remove(i);
                        i--;
                    }
                }
            }
        }
        // Null means no ready ad was found in either place; not-ready entries met along the way
        // have already been removed.
        return null;
    }

    /**
     * 初始化广告：通知ADCenterService重新加载该广告位
     */
    private void initad(Context context, String adtype, String adunitid, int adwidth, int adheight) {
        // Explicit intent addressed to ADCenterService; the "actiontype" extra "initadinfo" tells
        // the service how to treat the remaining extras.
        Intent service = new Intent(context, ADCenterService.class);
        service.putExtra("actiontype", "initadinfo");
        service.putExtra("adtype", adtype.toString());
        service.putExtra("adunitid", adunitid);
        service.putExtra("adwidth", adwidth);
        service.putExtra("adheight", adheight);
        // startService returns without waiting for the service to handle the request.
        context.startService(service);
    }
}
