/*
 * Callbacks a data loader sends about its ad's render result, show, hide, click and time elapse;
 * show and click also carry provider type, unit id, cache uuid and price.
 */
package com.valtavel.core.booklib.ad.adstore;

public interface IADStoreADActionListener {

    void onrendersuccess();

    void onrenderfail();

    void onadshow(ADStore.adstoreprovidertypeenum adstoreprovidertypeenum, String adunitid, String cacheuuid, int adprice);

    void onadhide();

    void onadclick(ADStore.adstoreprovidertypeenum adstoreprovidertypeenum, String adunitid, String cacheuuid, int adprice);

    void onadtimeelapse();
}
