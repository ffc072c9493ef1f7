/*
 * Each load is a Run posted through AdStandIn that keeps its own log, source list and cursor, and
 * tries one source at a time. A source counts as settled on its first "loaded", "fail" or
 * "natives" event, or after a 3000 ms timer, whichever comes first; an empty native list counts as
 * a failure, and any failure or timeout moves on to the next source. A network whose init class
 * has not yet sent any event through its binding stays in WAITING, and its sources are skipped.
 * The price is the loaded event's positive value, else the source's or the config's "ecpm", else
 * "100". A filled adapter whose source has bidding 1 gets receiveBidResult(true, price) before the
 * host hears the fill.
 */
package com.bytedance.msdk.stub;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomBaseAdapter;
import com.bytedance.msdk.api.v2.ad.custom.banner.GMCustomBannerAdapter;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomInitConfig;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.ad.custom.fullvideo.GMCustomFullVideoAdapter;
import com.bytedance.msdk.api.v2.ad.custom.init.GMCustomAdapterConfiguration;
import com.bytedance.msdk.api.v2.ad.custom.interstitial.GMCustomInterstitialAdapter;
import com.bytedance.msdk.api.v2.ad.custom.nativeAd.GMCustomNativeAd;
import com.bytedance.msdk.api.v2.ad.custom.nativeAd.GMCustomNativeAdapter;
import com.bytedance.msdk.api.v2.ad.custom.reward.GMCustomRewardAdapter;
import com.bytedance.msdk.api.v2.ad.custom.splash.GMCustomSplashAdapter;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBase;
import com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitial;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;
import com.standin.ads.AdStandIn;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;

// Stand-in for the GroMore mediation core (the SDK is served by no registry). It reads the custom local config that
// the app hands to GMAdConfig (assets/androidlocalconfig.json), runs each network's init class, and fills a load of
// an ad unit from the sources listed for its ad type, in order: a source names the app's adapter class, which is made
// by reflection and loaded with the slot and a GMCustomServiceConfig; the first that reports success fills the unit.
// When none does (or none is listed) the built-in placeholder fills it; an empty unit id fails as no fill.
public final class Mediation {
    private static final String TAG = "GMMediation";
    private static final long SOURCE_TIMEOUT_MS = 3000;
    private static final List<GMSettingConfigCallback> CALLBACKS = new ArrayList<>();
    private static final Set<String> WAITING = new HashSet<>();
    private static JSONObject config = new JSONObject();
    private static boolean started;
    private static volatile boolean loaded;

    public interface Host {
        void result(Fill fill, AdError error);
    }

    /** A filled unit: the source's network, its adapter (null for the built-in placeholder), custom native ads, shown info. */
    public static final class Fill {
        public final String network;
        public final Object adapter;
        public final List<GMCustomNativeAd> natives;
        public final GMAdEcpmInfo info;

        Fill(String network, Object adapter, List<GMCustomNativeAd> natives, GMAdEcpmInfo info) {
            this.network = network;
            this.adapter = adapter;
            this.natives = natives;
            this.info = info;
        }

        public boolean express() {
            return adapter == null || AdPlaceholder.binding(adapter).express;
        }

        /** From now on the adapter's events go to sink. */
        public void bind(AdPlaceholder.Sink sink) {
            if (adapter != null) {
                AdPlaceholder.binding(adapter).sink = sink;
            }
        }
    }

    private Mediation() {
    }

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static synchronized void initialize(Context context, String appId, JSONObject localConfig) {
        if (started) {
            return;
        }
        started = true;
        config = localConfig != null ? localConfig : new JSONObject();
        log("initialize " + appId + (localConfig == null ? " without custom config" : ""));
        AdStandIn.post(() -> {
            JSONObject networks = config.optJSONObject("networks");
            Iterator<String> names = networks != null ? networks.keys() : new ArrayList<String>().iterator();
            while (names.hasNext()) {
                String adn = names.next();
                JSONObject n = networks.optJSONObject(adn);
                if (n == null || n.optString("init").isEmpty()) {
                    continue;
                }
                WAITING.add(adn);
                try {
                    GMCustomAdapterConfiguration init = (GMCustomAdapterConfiguration) make(n.optString("init"));
                    AdPlaceholder.binding(init).sink = (e, a) -> WAITING.remove(adn);
                    init.initializeADN(context, new GMCustomInitConfig(n.optString("appid")), new HashMap<>());
                } catch (Throwable t) {
                    log(adn + " init failed: " + t);
                }
            }
            loaded = true;
            List<GMSettingConfigCallback> copy;
            synchronized (CALLBACKS) {
                copy = new ArrayList<>(CALLBACKS);
            }
            for (GMSettingConfigCallback cb : copy) {
                cb.configLoad();
            }
        }, 0);
    }

    public static boolean configLoaded() {
        return loaded;
    }

    public static void callbacks(GMSettingConfigCallback cb, boolean add) {
        synchronized (CALLBACKS) {
            CALLBACKS.remove(cb);
            if (add && cb != null) {
                CALLBACKS.add(cb);
            }
        }
    }

    /** The config as text (for the mediation test tool). */
    public static String describe() {
        try {
            return config.toString(2);
        } catch (JSONException e) {
            return String.valueOf(config);
        }
    }

    /**
     * Loads a unit of an ad type ("splash", "native", "banner", "interstitial", "interstitialfull", "reward"); the
     * host hears the result on the main thread. Returns the load log, filled as the sources are tried.
     */
    public static List<String> load(String type, Activity activity, String unitId, GMAdSlotBase slot, Host host) {
        Run run = new Run(type, activity, unitId, slot, host);
        AdStandIn.post(run::begin, 0);
        return run.log;
    }

    private static Object make(String className) throws Exception {
        return Class.forName(className, true, Mediation.class.getClassLoader()).getDeclaredConstructor().newInstance();
    }

    private static final class Run {
        final String type;
        final Activity activity;
        final String unitId;
        final GMAdSlotBase slot;
        final Host host;
        final List<String> log = new ArrayList<>();
        final List<JSONObject> sources = new ArrayList<>();
        int next;

        Run(String type, Activity activity, String unitId, GMAdSlotBase slot, Host host) {
            this.type = type;
            this.activity = activity;
            this.unitId = unitId;
            this.slot = slot != null ? slot : new GMAdSlotNative();
            this.host = host;
        }

        void begin() {
            if (TextUtils.isEmpty(unitId)) {
                log.add("no fill: empty ad unit id");
                host.result(null, new AdError(AdPlaceholder.NO_FILL, "no fill: empty ad unit id"));
                return;
            }
            JSONArray list = config.optJSONArray(type);
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject s = list.optJSONObject(i);
                if (s != null && (s.optString("unitid").isEmpty() || s.optString("unitid").equals(unitId))) {
                    sources.add(s);
                }
            }
            step();
        }

        void step() {
            while (next < sources.size()) {
                if (start(sources.get(next++))) {
                    return;
                }
            }
            fill(null, null, null, -1);
        }

        @SuppressWarnings("unchecked")
        boolean start(JSONObject src) {
            String adn = src.optString("adn");
            if (WAITING.contains(adn)) {
                log.add(adn + ": network not initialised");
                return false;
            }
            Object adapter;
            try {
                adapter = make(src.optString("class"));
            } catch (Throwable t) {
                log.add(adn + ": " + t);
                return false;
            }
            AdPlaceholder.Binding b = AdPlaceholder.binding(adapter);
            b.bidding = src.optInt("bidding");
            b.express = src.optBoolean("express", true);
            boolean[] done = {false};
            b.sink = (e, a) -> {
                boolean natives = e.equals("natives") && !((List<GMCustomNativeAd>) a[0]).isEmpty();
                boolean failed = e.equals("fail") || e.equals("natives") && !natives;
                if (done[0] || !(natives || failed || e.equals("loaded"))) {
                    return;
                }
                done[0] = true;
                if (failed) {
                    b.sink = null;
                    log.add(adn + ": " + (e.equals("fail") ? a[0] : "no ads"));
                    step();
                } else {
                    fill(src, adapter, natives ? (List<GMCustomNativeAd>) a[0] : null, a.length > 0 && !natives ? (Double) a[0] : -1);
                }
            };
            AdStandIn.post(() -> {
                if (!done[0]) {
                    done[0] = true;
                    b.sink = null;
                    log.add(adn + ": timeout");
                    step();
                }
            }, SOURCE_TIMEOUT_MS);
            JSONObject setting = src.optJSONObject("setting");
            GMCustomServiceConfig service = new GMCustomServiceConfig(adn, src.optString("slotid"), setting != null ? setting.toString() : null);
            try {
                if (!load(adapter, service)) {
                    log.add(adn + ": " + adapter.getClass().getName() + " serves no " + type);
                    done[0] = true;
                }
            } catch (Throwable t) {
                log.add(adn + ": " + t);
                done[0] = true;
            }
            if (done[0]) {
                b.sink = null;
            }
            return !done[0];
        }

        boolean load(Object a, GMCustomServiceConfig service) {
            if (a instanceof GMCustomSplashAdapter && type.equals("splash")) {
                ((GMCustomSplashAdapter) a).load(activity, slot.copyTo(new GMAdSlotSplash()), service);
            } else if (a instanceof GMCustomNativeAdapter && type.equals("native")) {
                ((GMCustomNativeAdapter) a).load(activity, slot.copyTo(new GMAdSlotNative()), service);
            } else if (a instanceof GMCustomBannerAdapter && type.equals("banner")) {
                ((GMCustomBannerAdapter) a).load(activity, slot.copyTo(new GMAdSlotBanner()), service);
            } else if (a instanceof GMCustomRewardAdapter && type.equals("reward")) {
                ((GMCustomRewardAdapter) a).load(activity, slot.copyTo(new GMAdSlotRewardVideo()), service);
            } else if (a instanceof GMCustomInterstitialAdapter && type.startsWith("interstitial")) {
                ((GMCustomInterstitialAdapter) a).load(activity, slot.copyTo(new GMAdSlotInterstitial()), service);
            } else if (a instanceof GMCustomFullVideoAdapter && type.equals("interstitialfull")) {
                ((GMCustomFullVideoAdapter) a).load(activity, slot.copyTo(new GMAdSlotFullVideo()), service);
            } else {
                return false;
            }
            return true;
        }

        void fill(JSONObject src, Object adapter, List<GMCustomNativeAd> natives, double price) {
            String adn = src != null ? src.optString("adn") : config.optString("adn", "pangle");
            String ecpm = price > 0 ? String.valueOf(price) : (src != null && src.has("ecpm") ? src : config).optString("ecpm", "100");
            log.add(adn + ": filled" + (adapter == null ? " by the built-in placeholder" : ""));
            if (adapter != null) {
                AdPlaceholder.binding(adapter).sink = null;
                if (AdPlaceholder.binding(adapter).bidding == 1) {
                    try {
                        ((GMCustomBaseAdapter) adapter).receiveBidResult(true, Double.parseDouble(ecpm), 0, new HashMap<>());
                    } catch (Throwable t) {
                        log.add(adn + ": " + t);
                    }
                }
            }
            GMAdEcpmInfo info = new GMAdEcpmInfo(adn, src != null ? src.optString("slotid") : unitId, ecpm,
                    UUID.randomUUID().toString(), slot.getScenarioId());
            host.result(new Fill(adn, adapter, natives, info), null);
        }
    }
}
