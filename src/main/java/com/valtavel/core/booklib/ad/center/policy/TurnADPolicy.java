/*
 * Every unit enters through addunit, which puts one ADInfo per id into AdCenter's shared map and
 * gives the id the next number in the static unitorder. registeradunit also records the server's
 * rank in unitrank. Lookups go through readyunits, which copies a place's ready units under the
 * map's lock and sorts them by that number, and then through pick, which rotates through the
 * result from the last id shown under a pick key. Both maps are static, so orders and ranks are
 * shared by every policy instance, while lastunit belongs to each instance.
 */
package com.valtavel.core.booklib.ad.center.policy;

import android.content.Context;
import android.util.Size;

import com.valtavel.core.base.CustumApplication;
import com.valtavel.core.booklib.ad.ADEnum;
import com.valtavel.core.booklib.ad.adunion.ADUnion;
import com.valtavel.core.booklib.ad.adunion.ADUnionItem;
import com.valtavel.core.booklib.ad.center.ADInfo;
import com.valtavel.core.booklib.ad.center.AdCenter;
import com.valtavel.core.booklib.ad.center.FullPageAD;
import com.valtavel.core.booklib.ad.center.ReadBannerAD;
import com.valtavel.core.booklib.bean.ad.AdunitItem;
import com.valtavel.core.booklib.utility.DisplayUtility;
import com.valtavel.core.booklib.utility.StringUtility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 轮训策略：广告位的各广告单元按注册顺序轮流展示（跳过没有可用广告的单元）。
 * Units live in AdCenter.map as ADInfo: the app's own unit ids (initadmap, initreadbottomadmap) and the
 * server's lists (registeradunit). A read-bottom request picks a readbottom unit with a ready gromore ad,
 * else the ad-union best, else the own ad. A full-page request picks among readfullfeed / readhalffeed /
 * readsplash units with a ready ad; interstitial and splash units only on a chapter-end page and at
 * least 60 s after the last one of that kind; else the ad-union best; else null (AdCenter's own image).
 * Loads of the read-bottom units start here; the other units are refreshed by ADCenterService.
 */
public class TurnADPolicy implements IADPolicy {

    /**
     * In milliseconds, to match the System.currentTimeMillis value it is compared with.
     */
    private static final long INTERSTITIAL_GAP_MILLIS = 60 * 1000;

    /**
     * 广告单元的注册顺序和优先级（两个策略共用）
     */
    protected static final Map<String, Integer> unitorder = new HashMap<>();
    /**
     * Server rank per unit id, filled in by registeradunit and read by RankADPolicy.
     */
    protected static final Map<String, Integer> unitrank = new HashMap<>();
    /**
     * 各位置上次展示的广告单元
     */
    private final Map<String, String> lastunit = new HashMap<>();

    @Override
    public void initadmap(Context context, Size chapterend1, Size chapterend2, Size chapterend3, Size readfullfeed, Size readhalffeed, Size readbottom, Size fullpagebanner, Size readsplash) {
        CustumApplication app = (CustumApplication) context.getApplicationContext();
        AdCenter center = AdCenter.getInstance();
        // Sizes are registered first because initreadbottomadmap reads the readbottom size back
        // and computes its own only when none is found.
        center.registeradsize(context, AdCenter.ADPlaceTypeEnum.chapterend1, chapterend1);
        center.registeradsize(context, AdCenter.ADPlaceTypeEnum.chapterend2, chapterend2);
        center.registeradsize(context, AdCenter.ADPlaceTypeEnum.chapterend3, chapterend3);
        center.registeradsize(context, AdCenter.ADPlaceTypeEnum.readsplash, readsplash);
        center.registeradsize(context, AdCenter.ADPlaceTypeEnum.readfullfeed, readfullfeed);
        center.registeradsize(context, AdCenter.ADPlaceTypeEnum.readhalffeed, readhalffeed);
        center.registeradsize(context, AdCenter.ADPlaceTypeEnum.readbottom, readbottom);
        // The all mode adds the two ad-group bottom units too and starts the bottom loads right
        // away.
        initreadbottomadmap(context, AdCenter.ReadBannerInitModeEnum.all);

        AdCenter.AdReadCacheTimeTypeEnum nofirst4page = AdCenter.AdReadCacheTimeTypeEnum.nofirst4page;
        AdCenter.AdGroupModeTypeEnum common = AdCenter.AdGroupModeTypeEnum.common;
        AdCenter.AdGroupModeTypeEnum group1 = AdCenter.AdGroupModeTypeEnum.onlyreadfullpageadgroup1;
        AdCenter.AdGroupModeTypeEnum group2 = AdCenter.AdGroupModeTypeEnum.onlyreadfullpageadgroup2;
        AdCenter.ADPlaceTypeEnum full = AdCenter.ADPlaceTypeEnum.readfullfeed;
        AdCenter.ADPlaceTypeEnum half = AdCenter.ADPlaceTypeEnum.readhalffeed;
        AdCenter.AdTypeEnum feed = AdCenter.AdTypeEnum.feed;
        AdCenter.AdTypeEnum interstitial = AdCenter.AdTypeEnum.interstitial;
        // From here on, call order sets rotation order: full feeds, half feeds, interstitials,
        // splash, then the chapter-end feeds. An empty id is skipped by addunit and takes no
        // number.
        addunit(context, full, feed, app.GetUnitId_FullScreen1(context), nofirst4page, common, readfullfeed);
        addunit(context, full, feed, app.GetUnidId_FullScreen1_ADGroup_1(context), nofirst4page, group1, readfullfeed);
        addunit(context, full, feed, app.GetUnidId_FullScreen1_ADGroup_2(context), nofirst4page, group2, readfullfeed);
        addunit(context, half, feed, app.GetUnitId_FullScreenHalf(context), nofirst4page, common, readhalffeed);
        addunit(context, half, feed, app.GetUnitId_FullScreenHalf_ADGroup_1(context), nofirst4page, group1, readhalffeed);
        addunit(context, half, feed, app.GetUnitId_FullScreenHalf_ADGroup_2(context), nofirst4page, group2, readhalffeed);
        // The two full-place interstitials are sized with the readsplash size, not the
        // readfullfeed size.
        addunit(context, full, interstitial, app.GetUnitId_FullScreenInterstitial(context), nofirst4page, common, readsplash);
        addunit(context, full, interstitial, app.GetUnitId_FullScreen_inchapter(context), nofirst4page, common, readsplash);
        addunit(context, half, interstitial, app.GetUnitId_FullScreenHalfInterstitial(context), nofirst4page, common, readhalffeed);
        addunit(context, half, interstitial, app.GetUnitId_FullScreenHalf_inchapter(context), nofirst4page, common, readhalffeed);
        addunit(context, AdCenter.ADPlaceTypeEnum.readsplash, AdCenter.AdTypeEnum.splash, app.GetUnitId_FullScreenSplash(context), nofirst4page, common, readsplash);
        // Chapter-end units use their own cache type and sizes, and getfullpagead never offers
        // them because it reads only the three read places.
        AdCenter.AdReadCacheTimeTypeEnum chapterend = AdCenter.AdReadCacheTimeTypeEnum.last2pageinchapter;
        addunit(context, AdCenter.ADPlaceTypeEnum.chapterend1, feed, app.GetUnitId_ChapterEndFeed1(context), chapterend, common, chapterend1);
        addunit(context, AdCenter.ADPlaceTypeEnum.chapterend2, feed, app.GetUnitId_ChapterEndFeed2(context), chapterend, common, chapterend2);
        addunit(context, AdCenter.ADPlaceTypeEnum.chapterend3, feed, app.GetUnitId_ChapterEndFeed3(context), chapterend, common, chapterend3);
    }

    @Override
    public AdCenter.ADPolicyModeEnum getadpolicymode(Context context) {
        return AdCenter.ADPolicyModeEnum.turnadpolicy;
    }

    /**
     * main：只有主底部广告单元；all：加上两个广告组单元
     */
    @Override
    public void initreadbottomadmap(Context context, AdCenter.ReadBannerInitModeEnum mode) {
        CustumApplication app = (CustumApplication) context.getApplicationContext();
        Size size = AdCenter.getInstance().getplaceadsize(AdCenter.ADPlaceTypeEnum.readbottom);
        if (size == null) {
            int width = DisplayUtility.getScreenRealWidth(context);
            // Keeps a 600:150 shape, so a width of 1080 gives a height of 162000 / 600 = 270.
            size = new Size(width, width * 150 / 600);
        }
        AdCenter.ADPlaceTypeEnum bottom = AdCenter.ADPlaceTypeEnum.readbottom;
        AdCenter.AdReadCacheTimeTypeEnum cache = AdCenter.AdReadCacheTimeTypeEnum.common;
        addunit(context, bottom, AdCenter.AdTypeEnum.feed, app.GetUnitId_ChapterBottomFeed(context), cache, AdCenter.AdGroupModeTypeEnum.common, size);
        if (mode == AdCenter.ReadBannerInitModeEnum.all) {
            addunit(context, bottom, AdCenter.AdTypeEnum.feed, app.GetUnitId_ChapterBottomFeed_ADGroup_1(context), cache, AdCenter.AdGroupModeTypeEnum.onlyreadbottomadgroup1, size);
            addunit(context, bottom, AdCenter.AdTypeEnum.feed, app.GetUnitId_ChapterBottomFeed_ADGroup_2(context), cache, AdCenter.AdGroupModeTypeEnum.onlyreadbottomadgroup2, size);
        }
        // Starts loading every bottom unit that reports needing an ad, including the ones just
        // added.
        loadplace(context, bottom);
    }

    @Override
    public ReadBannerAD getfeedbannerad(Context context, AdCenter.ReadBannerRequestStatusEnum requeststatus) {
        ReadBannerAD bannerAD = new ReadBannerAD();
        // Rotates across bottom units that have a ready gromore ad. If none is ready, it falls
        // through to the ad-union feed and then to the own ad.
        ADInfo adInfo = pick("readbottom", readyunits(context, AdCenter.ADPlaceTypeEnum.readbottom));
        if (adInfo != null) {
            bannerAD.adtype = ReadBannerAD.ReadBannerADTypeEnum.feed;
            bannerAD.displayadinfo = adInfo;
        } else {
            Map<ReadBannerAD.ReadBannerADTypeEnum, ADUnionItem> union = ADUnion.getInstance().getreadbanneradunion(context);
            if (union != null && union.containsKey(ReadBannerAD.ReadBannerADTypeEnum.feed)) {
                bannerAD.adtype = ReadBannerAD.ReadBannerADTypeEnum.feed;
                bannerAD.polymerizationtype = ADEnum.polymerizationtypeenum.adunion;
                bannerAD.adunionitem = union.get(ReadBannerAD.ReadBannerADTypeEnum.feed);
                // The union item's own ADInfo becomes the display info, so callers read one field
                // whichever source won.
                bannerAD.displayadinfo = bannerAD.adunionitem.adunionadinfo;
            } else {
                bannerAD.adtype = ReadBannerAD.ReadBannerADTypeEnum.ownad;
            }
        }
        // AdCenter is told which kind was chosen, including ownad when nothing else was available.
        AdCenter.getInstance().updatereadbottomownaddisplayinfo(bannerAD.adtype);
        //补充底部广告
        loadplace(context, AdCenter.ADPlaceTypeEnum.readbottom);
        return bannerAD;
    }

    /**
     * lastinterstitial、lastsplash、lasthalfinterstitial：各类插屏、开屏上次展示的时间（毫秒）
     */
    @Override
    public FullPageAD getfullpagead(Context context, boolean ischapterend, long lastinterstitial, long lastsplash, long lasthalfinterstitial) {
        long now = System.currentTimeMillis();
        List<ADInfo> candidates = new ArrayList<>();
        candidates.addAll(readyunits(context, AdCenter.ADPlaceTypeEnum.readfullfeed));
        candidates.addAll(readyunits(context, AdCenter.ADPlaceTypeEnum.readhalffeed));
        candidates.addAll(readyunits(context, AdCenter.ADPlaceTypeEnum.readsplash));
        // Walking backwards lets remove(i) drop an item without skipping the one after it.
        for (int i = candidates.size() - 1; i >= 0; i--) {
            FullPageAD.FullPageADTypeEnum type = fullpagetype(candidates.get(i));
            // Feed types get -1, which always keeps them, while each interstitial or splash is
            // checked against the time of its own kind.
            long last = type == FullPageAD.FullPageADTypeEnum.fullinterstial ? lastinterstitial
                    : type == FullPageAD.FullPageADTypeEnum.halfinterstitial ? lasthalfinterstitial
                    : type == FullPageAD.FullPageADTypeEnum.fullsplash ? lastsplash : -1;
            // Off a chapter end, every interstitial and splash is dropped. On one, a unit shown 45
            // s ago is dropped (45000 < 60000) and one shown 75 s ago stays.
            if (last >= 0 && (!ischapterend || now - last < INTERSTITIAL_GAP_MILLIS)) {
                candidates.remove(i);
            }
        }
        FullPageAD fullPageAD = null;
        // A single "fullpage" key rotates over the combined list: full-feed units, then half-feed
        // units, then splash-place units, each group sorted by registration.
        ADInfo adInfo = pick("fullpage", candidates);
        if (adInfo != null) {
            fullPageAD = new FullPageAD();
            fullPageAD.adtype = fullpagetype(adInfo);
            fullPageAD.displayadinfo = adInfo;
        } else {
            Map<FullPageAD.FullPageADTypeEnum, ADUnionItem> union = ADUnion.getInstance().getreadfullpageadunion(context);
            if (union != null && union.size() > 0) {
                // Falls back to whichever entry the union map's iterator returns first.
                Map.Entry<FullPageAD.FullPageADTypeEnum, ADUnionItem> entry = union.entrySet().iterator().next();
                fullPageAD = new FullPageAD();
                fullPageAD.adtype = entry.getKey();
                fullPageAD.polymerizationtype = ADEnum.polymerizationtypeenum.adunion;
                fullPageAD.adunionitem = entry.getValue();
                fullPageAD.displayadinfo = entry.getValue().adunionadinfo;
            }
        }
        // A null return is reported to AdCenter as ownfullimage.
        AdCenter.getInstance().updatereadfullpageownaddisplayinfo(fullPageAD == null ? FullPageAD.FullPageADTypeEnum.ownfullimage : fullPageAD.adtype);
        return fullPageAD;
    }

    /**
     * 服务端下发的广告单元，按下发的顺序和优先级登记；initmode为1的立即加载
     */
    @Override
    public void registeradunit(Context context, AdCenter.ADPlaceTypeEnum place, List<AdunitItem> adunitItems) {
        // Null when no size is registered for the place, in which case addunit records 0 by 0.
        Size size = AdCenter.getInstance().getplaceadsize(place);
        for (AdunitItem item : adunitItems) {
            // Null items and empty ids are skipped here, which also keeps addunit from returning
            // null to the lines below.
            if (item == null || StringUtility.isNullOrEmpty(item.getAdunitid())) {
                continue;
            }
            String unitid = item.getAdunitid();
            // An id already in the map gets its existing ADInfo back, so its place and type stay,
            // but this list overwrites the delay mode, price and settings below.
            ADInfo adInfo = addunit(context, place, AdCenter.AdTypeEnum.getadtype(item.getAdunitadtype()), unitid,
                    place == AdCenter.ADPlaceTypeEnum.readbottom ? AdCenter.AdReadCacheTimeTypeEnum.common : AdCenter.AdReadCacheTimeTypeEnum.nofirst4page,
                    AdCenter.AdGroupModeTypeEnum.common, size);
            adInfo.ADDelayTimeMode = AdCenter.ADDeleyTimeModeEnum.getaddelaytimemode(item.getAddelaymode());
            adInfo.ADPlacePriceControl = item.getPlacepricecontrol();
            adInfo.ADPlusSeting = item.getAdplussetting();
            adInfo.ADPrice = item.getAdunitprice();
            // Stored even for units registered earlier, so a later list can re-rank them while
            // their rotation number stays from first registration.
            unitrank.put(unitid, item.getRankdegree());
            // Units with any other init mode wait for a later load.
            if (item.getInitmode() == 1) {
                AdCenter.getInstance().initadinfo(context, adInfo.ADType, unitid, adInfo.ADWidth, adInfo.ADHeight);
            }
        }
    }

    /**
     * 从候选里选一个：接着上次展示的单元往后轮
     */
    protected ADInfo pick(String place, List<ADInfo> candidates) {
        if (candidates.isEmpty()) {
            return null;
        }
        String last = lastunit.get(place);
        int next = 0;
        if (last != null) {
            int lastorder = order(last);
            // Takes the first candidate whose registration number is above the last shown one.
            // With orders 2, 5 and 7 and last 5, it picks 7. With last 7 nothing is larger, so
            // next stays 0 and the rotation wraps to 2.
            for (int i = 0; i < candidates.size(); i++) {
                if (order(candidates.get(i).ADUnitid) > lastorder) {
                    next = i;
                    break;
                }
            }
        }
        ADInfo adInfo = candidates.get(next);
        // Recorded even after a wrap or a first pick, so the next call continues from here.
        lastunit.put(place, adInfo.ADUnitid);
        return adInfo;
    }

    protected static int order(String unitid) {
        Integer order = unitorder.get(unitid);
        // Ids that were never registered sort after every registered one.
        return order == null ? Integer.MAX_VALUE : order;
    }

    /**
     * 某位置上有可用gromore广告的单元，按注册顺序
     */
    private List<ADInfo> readyunits(Context context, AdCenter.ADPlaceTypeEnum place) {
        List<ADInfo> list = new ArrayList<>();
        AdCenter center = AdCenter.getInstance();
        // Locks the same map as addunit and loadplace, and the copy is sorted and returned after
        // the lock is released.
        synchronized (center.map) {
            for (ADInfo adInfo : center.map.values()) {
                // Dropped ids and units without a ready gromore ad are left out.
                if (adInfo != null && adInfo.ADPlaceType == place && !center.isdropadinfo(adInfo.ADUnitid) && adInfo.hasgromoread()) {
                    list.add(adInfo);
                }
            }
        }
        Collections.sort(list, (a, b) -> Integer.compare(order(a.ADUnitid), order(b.ADUnitid)));
        return list;
    }

    /**
     * 某位置上需要补充广告的单元开始加载
     */
    private void loadplace(Context context, AdCenter.ADPlaceTypeEnum place) {
        CustumApplication app = (CustumApplication) context.getApplicationContext();
        List<ADInfo> toload = new ArrayList<>();
        AdCenter center = AdCenter.getInstance();
        synchronized (center.map) {
            for (ADInfo adInfo : center.map.values()) {
                // The list is built under the lock, and initadinfo is called only after the lock
                // is released.
                if (adInfo != null && adInfo.ADPlaceType == place && adInfo.needupdate(app, 0, 0, 0)) {
                    toload.add(adInfo);
                }
            }
        }
        for (ADInfo adInfo : toload) {
            center.initadinfo(context, adInfo.ADType, adInfo.ADUnitid, adInfo.ADWidth, adInfo.ADHeight);
        }
    }

    private static FullPageAD.FullPageADTypeEnum fullpagetype(ADInfo adInfo) {
        // A splash unit is fullsplash whatever its place.
        if (adInfo.ADType == AdCenter.AdTypeEnum.splash) {
            return FullPageAD.FullPageADTypeEnum.fullsplash;
        }
        // Only readhalffeed counts as half, so the interstitials placed on readfullfeed come out
        // as fullinterstial.
        boolean half = adInfo.ADPlaceType == AdCenter.ADPlaceTypeEnum.readhalffeed;
        if (adInfo.ADType == AdCenter.AdTypeEnum.interstitial) {
            return half ? FullPageAD.FullPageADTypeEnum.halfinterstitial : FullPageAD.FullPageADTypeEnum.fullinterstial;
        }
        return half ? FullPageAD.FullPageADTypeEnum.halffeed : FullPageAD.FullPageADTypeEnum.fullfeed;
    }

    /**
     * 登记一个广告单元（已登记的保持不变），空的id跳过
     */
    private ADInfo addunit(Context context, AdCenter.ADPlaceTypeEnum place, AdCenter.AdTypeEnum adtype, String unitid,
                           AdCenter.AdReadCacheTimeTypeEnum cachetype, AdCenter.AdGroupModeTypeEnum groupmode, Size size) {
        if (StringUtility.isNullOrEmpty(unitid)) {
            return null;
        }
        AdCenter center = AdCenter.getInstance();
        synchronized (center.map) {
            ADInfo adInfo = center.map.get(unitid);
            if (adInfo == null) {
                adInfo = new ADInfo(context, place, adtype, unitid, cachetype, AdCenter.ADDeleyTimeModeEnum.common, groupmode,
                        size == null ? 0 : size.getWidth(), size == null ? 0 : size.getHeight(), null);
                // The first registration wins: a later call with the same id keeps the existing
                // place, type, size and cache settings.
                center.map.put(unitid, adInfo);
            }
            if (!unitorder.containsKey(unitid)) {
                // Numbers follow first registration, 0, 1, 2 and so on while entries are only
                // added, and that number doubles as the rotation position.
                unitorder.put(unitid, unitorder.size());
            }
            return adInfo;
        }
    }
}
