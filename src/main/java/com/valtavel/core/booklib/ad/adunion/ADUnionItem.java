/*
 * Holds one auction candidate: its ADInfo, the best price with that loader's cache uuid, the
 * provider, the unit id and whether it came from the recycle pool. compareTo orders candidates by
 * bestprice so lists can be sorted, and getaddata uses the provider, unit id and uuid to fetch the
 * winning loader from ADStore.
 */
package com.valtavel.core.booklib.ad.adunion;

import android.content.Context;

import com.valtavel.core.booklib.ad.adstore.ADStore;
import com.valtavel.core.booklib.ad.adstore.IADStoreDataLoader;
import com.valtavel.core.booklib.ad.center.ADInfo;

public class ADUnionItem implements Comparable<ADUnionItem> {
    public ADInfo adunionadinfo = null;
    /**
     * ADUnion always overwrites this with the chosen loader's adprice.
     */
    public int bestprice = 0;
    public String bestpriceadcacheuuid = "";
    public ADStore.adstoreprovidertypeenum providertype = ADStore.adstoreprovidertypeenum.unknown;
    public String adunitid = "";
    public boolean isrecyclead = false;

    /**
     * Orders ascending by bestprice; equal prices compare as 0, so a stable sort keeps their
     * insertion order.
     */
    @Override
    public int compareTo(ADUnionItem adInfo) {
        if (this.bestprice > adInfo.bestprice) {
            return 1;
        } else if (this.bestprice == adInfo.bestprice) {
            return 0;
        } else if (this.bestprice < adInfo.bestprice) {
            return -1;
        }
        return 0;
    }

    /**
     * The lookup depends on providertype and bestpriceadcacheuuid both being set, as ADUnion does,
     * so that the exact priced loader is fetched.
     */
    public IADStoreDataLoader getaddata(Context context) {
        return ADStore.getInstance().getadstoreloader(context, this.providertype, this.adunitid, this.bestpriceadcacheuuid);
    }
}
