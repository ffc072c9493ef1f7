/*
 * Picks, for one reading-screen ad place, the highest-priced ad among the loaded ad-union units
 * and, optionally, the recycle pool. getadunioninfo reads that place's unit list and bid floor
 * from the application's AdUnionInfo and asks ADStore for each unit's ADInfo. getadinfobestdata
 * takes each unit's top-priced loader; a loader under the floor is recycled or reported as a
 * failed bid instead of competing. When recycle mode is on, getadinfobestrecycledata adds the best
 * entry of each unit listed in ADStore.recyclemap for the place. getreadbanneradunion and
 * getreadfullpageadunion wrap the winner in maps keyed by banner or full-page type.
 */
package com.valtavel.core.booklib.ad.adunion;

import android.content.Context;

import com.valtavel.core.base.CustumApplication;
import com.valtavel.core.booklib.ad.adstore.ADStore;
import com.valtavel.core.booklib.ad.adstore.IADStoreDataLoader;
import com.valtavel.core.booklib.ad.adstore.dataloader.BaseADDataLoader;
import com.valtavel.core.booklib.ad.center.ADInfo;
import com.valtavel.core.booklib.ad.center.AdCenter;
import com.valtavel.core.booklib.ad.center.FullPageAD;
import com.valtavel.core.booklib.ad.center.ReadBannerAD;
import com.valtavel.core.booklib.bean.ad.AdUnionInfo;
import com.valtavel.core.booklib.bean.ad.AdunitItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Holds no state besides the singleton, so every call reads fresh data from the application and
 * ADStore.
 */
public class ADUnion {
    /**
     * volatile is what makes the double-checked locking below work: another thread never sees a
     * half-built instance.
     */
    private static volatile ADUnion instance = null;

    public static ADUnion getInstance() {
        if (instance == null) {
            synchronized (ADUnion.class) {
                // The second null check under the lock stops two threads that both passed the
                // first check from each creating an instance.
                if (instance == null) {
                    instance = new ADUnion();
                }
            }
        }
        return instance;

    }

    /**
     * Returns null rather than an empty map when the readbottom place has no winner, so callers
     * must null-check; a winner is always filed under the feed type.
     */
    public Map<ReadBannerAD.ReadBannerADTypeEnum, ADUnionItem> getreadbanneradunion(Context context) {
        Map<ReadBannerAD.ReadBannerADTypeEnum, ADUnionItem> ad = null;
        ADUnionItem bottomad = this.getadunioninfo(context, AdCenter.ADPlaceTypeEnum.readbottom);
        if (bottomad != null) {
            ad = new HashMap<>();
            ad.put(ReadBannerAD.ReadBannerADTypeEnum.feed, bottomad);
        }
        return ad;
    }

    /**
     * Runs the auction for both the full and the half feed place and keeps only the pricier
     * winner; for example, full 120 and half 150 yields a map holding only halffeed. Any exception
     * returns null.
     */
    public Map<FullPageAD.FullPageADTypeEnum, ADUnionItem> getreadfullpageadunion(Context context) {
        try {
            Map<FullPageAD.FullPageADTypeEnum, ADUnionItem> ads = new TreeMap<>();
            ADUnionItem adunitem = this.getadunioninfo(context, AdCenter.ADPlaceTypeEnum.readfullfeed);
            if (adunitem != null) {
                ads.put(FullPageAD.FullPageADTypeEnum.fullfeed, adunitem);
            }
            ADUnionItem halfadunitem = this.getadunioninfo(context, AdCenter.ADPlaceTypeEnum.readhalffeed);
            if (halfadunitem != null) {
                ads.put(FullPageAD.FullPageADTypeEnum.halffeed, halfadunitem);
            }
            // With no candidates the method returns null, never an empty map, and get(0) below is
            // never reached on an empty list.
            if (ads.size() == 0)
                return null;
            List<Map.Entry<FullPageAD.FullPageADTypeEnum, ADUnionItem>> combineList = new ArrayList<>(ads.entrySet());
            // Sorts ascending by bestprice, and the reverse then puts the highest first. On a tie
            // the stable sort keeps TreeMap order (enum ordinal), and the reverse lets the
            // higher-ordinal type win.
            Collections.sort(combineList, new Comparator<Map.Entry<FullPageAD.FullPageADTypeEnum, ADUnionItem>>() {
                @Override
                public int compare(Map.Entry<FullPageAD.FullPageADTypeEnum, ADUnionItem> i, Map.Entry<FullPageAD.FullPageADTypeEnum, ADUnionItem> j) {
                    if (i.getValue().bestprice > j.getValue().bestprice) {
                        return 1;
                    } else if (i.getValue().bestprice == j.getValue().bestprice) {
                        return 0;
                    } else if (i.getValue().bestprice < j.getValue().bestprice) {
                        return -1;
                    }
                    return 0;
                }
            });
            Collections.reverse(combineList);
            Map.Entry<FullPageAD.FullPageADTypeEnum, ADUnionItem> top = combineList.get(0);
            // The result is a fresh map holding only the single winning entry.
            ads = new HashMap<>();
            ads.put(top.getKey(), top.getValue());
            return ads;
        } catch (Exception e) {
            return null;
        }
    }

    /***
     * getadunioninfo
     * 获取广告联盟广告位最佳营收广告
     * @param context context
     * @param place place
     * @return ADUnionItem
     */
    public ADUnionItem getadunioninfo(Context context, AdCenter.ADPlaceTypeEnum place) {
        // Any failure returns null, including a ClassCastException when the application context is
        // not a CustumApplication.
        try {
            CustumApplication application = ((CustumApplication) context.getApplicationContext());
            AdUnionInfo adunioninfo = application.getAdunioninfo();
            List<AdunitItem> list = new ArrayList<>();
            // The recycle pool is used by default; only when plus data carries adinfo does
            // adrecylemode decide, where 0 or below turns it off.
            boolean openrecycle = true;
            if (application.getPlusData() != null) {
                if (application.getPlusData().getAdinfo() != null) {
                    openrecycle = application.getPlusData().getAdinfo().getAdrecylemode() > 0;
                }
            }
            List<ADUnionItem> adunionitemlist = new ArrayList<>();
            if (adunioninfo != null) {
                try {
                    // For a place other than the three handled below, the floor stays 0 and the
                    // list stays empty, so only the recycle pool can supply a candidate.
                    int adbidlow = 0;
                    switch (place) {
                        case readbottom://获取此广告位的广告列表
                            list = adunioninfo.getReadbottomlist();
                            //底标出价保护>0起作用
                            adbidlow = adunioninfo.getReadbottombidlow();
                            break;
                        case readfullfeed://获取此广告位的广告列表
                            list = adunioninfo.getReadfullfeedlist();
                            //底标出价保护>0起作用
                            adbidlow = adunioninfo.getReadfullfeedbidlow();
                            break;
                        case readhalffeed://获取此广告位的广告列表
                            list = adunioninfo.getReadhalffeedlist();
                            //底标出价保护>0起作用
                            adbidlow = adunioninfo.getReadfullhalffeedbidlow();
                            break;
                        default:
                            break;
                    }
                    // A null list from the getters is skipped the same way as an empty one.
                    if (list != null && list.size() > 0) {
                        for (AdunitItem item : list) {
                            ADStore.adstoreprovidertypeenum providertype = ADStore.adstoreprovidertypeenum.getadstoreprovidertype(item.getAdunitprovider());
                            ADInfo adinfo = ADStore.getInstance().getadinfo(context, providertype, item.getAdunitid());
                            // Units whose ADInfo reports no loaded union ad take no part.
                            if (adinfo != null && adinfo.hasadunionad()) {
                                ADUnionItem adunionitem = this.getadinfobestdata(context, adinfo);
                                if (adunionitem != null) {
                                    //0为不保护，大于0时低于底价的广告不参与竞价
                                    if (adbidlow > 0) {
                                        // An exception inside the floor check is swallowed and
                                        // falls through, so that item still joins the candidates.
                                        try {
                                            // Example: with a floor of 100, an ad with best price
                                            // 80 is dropped. Its loader, found by cache uuid, goes
                                            // to ADStore recycling with reason underbidlow; if no
                                            // loader is found, the provider is told the bid failed
                                            // instead. The continue skips adding it.
                                            if (adunionitem.bestprice < adbidlow) {
                                                IADStoreDataLoader loader = ADStore.getInstance().getadstoreloader(context, providertype, item.getAdunitid(), adunionitem.bestpriceadcacheuuid);
                                                if (loader != null) {
                                                    //添加至回收队列
                                                    ADStore.getInstance().recycleaddata(context, providertype, item.getAdunitid(), loader, ADStore.adrecyclereasonenum.underbidlow, "");
                                                } else {
                                                    //通知三方广告竞价失败
                                                    ADStore.getInstance().notifybidfail(context, providertype, item.getAdunitid(), adunionitem.bestpriceadcacheuuid);
                                                }
                                                continue;
                                            }
                                        } catch (Exception ignored) {
                                        }
                                    }
                                    // The provider type is stamped here so that
                                    // ADUnionItem.getaddata can later look the loader up again.
                                    adunionitem.providertype = providertype;
                                    adunionitemlist.add(adunionitem);
                                }
                            }
                        }
                    }
                } catch (Exception ignored) {
                }
            }
            //找垃圾池中符合出价条件的
            if (openrecycle) {
                try {
                    // recyclemap is keyed by place and then by provider, giving unit ids. The bid
                    // floor is not applied to recycled ads.
                    Map<ADStore.adstoreprovidertypeenum, List<String>> placerecyclemap = ADStore.getInstance().recyclemap.get(place);
                    if (placerecyclemap != null && placerecyclemap.size() > 0) {
                        for (Map.Entry<ADStore.adstoreprovidertypeenum, List<String>> entry : placerecyclemap.entrySet()) {
                            ADStore.adstoreprovidertypeenum providertype = entry.getKey();
                            List<String> adunitidlist = entry.getValue();
                            if (adunitidlist != null && adunitidlist.size() > 0) {
                                for (String adunitid : adunitidlist) {
                                    ADInfo adinfo = ADStore.getInstance().getadinfo(context, providertype, adunitid);
                                    if (adinfo != null && adinfo.hasrecyclead()) {
                                        ADUnionItem adunionitem = this.getadinfobestrecycledata(context, adinfo);
                                        if (adunionitem != null) {
                                            adunionitem.providertype = providertype;
                                            // The flag tells callers that the winner came from the
                                            // recycle pool rather than from a fresh union load.
                                            adunionitem.isrecyclead = true;
                                            adunionitemlist.add(adunionitem);
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception ignored) {

                }
            }
            if (adunionitemlist.size() != 0) {
                // Sorts ascending with ADUnionItem.compareTo and reverses, so the top price comes
                // first. On ties the stable sort keeps insertion order and the reverse puts the
                // last-added item first. Example: union 90 and recycled 90 yields the recycled ad,
                // because recycled items are added later.
                Collections.sort(adunionitemlist);
                Collections.reverse(adunionitemlist);
                ADUnionItem bestitem = adunionitemlist.get(0);
                return bestitem;
            } else {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
    }

    /***
     * getadinfobestdata
     * 获取最高出价广告
     * @param adunionadinfo adunionadinfo
     * @return ADUnionItem
     */
    public ADUnionItem getadinfobestdata(Context context, ADInfo adunionadinfo) {
        // Compares the main ADData loader with every BaseADDataLoader in BackAdList. Because
        // bestprice starts at -1 and the tests are strict, prices of -1 or less are never chosen,
        // and on equal prices the main loader or the earliest backup wins. Example: main 50 and
        // backups 70, 70 yields the first 70 backup. An exception keeps whatever was found up to
        // that point.
        if (adunionadinfo == null)
            return null;
        int bestprice = -1;
        ADUnionItem adunionitem = null;
        try {
            //原广告信息
            if (adunionadinfo.ADData instanceof BaseADDataLoader) {
                BaseADDataLoader adunionloader = (BaseADDataLoader) (adunionadinfo.ADData);
                if (adunionloader != null) {
                    // This check only admits a main loader whose price is at least 0; otherwise
                    // backups compete against the -1 start.
                    if (adunionloader.adprice > -1) {
                        bestprice = adunionloader.adprice;
                        adunionitem = new ADUnionItem();
                        adunionitem.adunionadinfo = adunionadinfo;
                        adunionitem.adunitid = adunionadinfo.ADUnitid;
                        adunionitem.bestprice = adunionloader.adprice;
                        adunionitem.bestpriceadcacheuuid = adunionloader.ADCacheUUID;
                    }
                }
            }
            //拿备用广告信息
            if (adunionadinfo.BackAdList != null && adunionadinfo.BackAdList.size() > 0) {
                for (Object adloader : adunionadinfo.BackAdList) {
                    if (adloader instanceof BaseADDataLoader) {
                        BaseADDataLoader adunionloader = (BaseADDataLoader) (adloader);
                        if (adunionloader != null) {
                            // Each new maximum replaces the item built for the previous one, so
                            // only the last replacement is returned.
                            if (adunionloader.adprice > bestprice) {
                                bestprice = adunionloader.adprice;
                                adunionitem = new ADUnionItem();
                                adunionitem.adunionadinfo = adunionadinfo;
                                adunionitem.adunitid = adunionadinfo.ADUnitid;
                                adunionitem.bestprice = adunionloader.adprice;
                                adunionitem.bestpriceadcacheuuid = adunionloader.ADCacheUUID;
                            }
                        }
                    }
                }
            }
        } catch (Exception ignored) {

        }
        return adunionitem;
    }

    /***
     * getadinfobestrecycledata
     * 获取垃圾池中出价最高的广告
     * @param adunionadinfo adunionadinfo
     * @return ADUnionItem
     */
    public ADUnionItem getadinfobestrecycledata(Context context, ADInfo adunionadinfo) {
        // Applies the same strict highest-price scan to RecycleAdList alone. It returns null when
        // no entry is a BaseADDataLoader priced 0 or more, and the earliest of equal top prices
        // wins.
        if (adunionadinfo == null)
            return null;
        int bestprice = -1;
        ADUnionItem adunionitem = null;
        try {
            //获取垃圾池的广告
            if (adunionadinfo.RecycleAdList != null && adunionadinfo.RecycleAdList.size() > 0) {
                for (Object adloader : adunionadinfo.RecycleAdList) {
                    if (adloader instanceof BaseADDataLoader) {
                        BaseADDataLoader adunionloader = (BaseADDataLoader) (adloader);
                        if (adunionloader != null) {
                            if (adunionloader.adprice > bestprice) {
                                bestprice = adunionloader.adprice;
                                adunionitem = new ADUnionItem();
                                adunionitem.adunionadinfo = adunionadinfo;
                                adunionitem.adunitid = adunionadinfo.ADUnitid;
                                adunionitem.bestprice = adunionloader.adprice;
                                adunionitem.bestpriceadcacheuuid = adunionloader.ADCacheUUID;
                            }
                        }
                    }
                }
            }
        } catch (Exception ignored) {

        }
        return adunionitem;
    }
}
