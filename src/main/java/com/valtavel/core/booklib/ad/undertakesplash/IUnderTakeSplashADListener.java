/*
 * Callbacks for an under-take splash: load found or no ad, show and click with provider type and
 * place id, close, and time elapsed.
 */
package com.valtavel.core.booklib.ad.undertakesplash;

import com.valtavel.core.booklib.ad.adstore.ADStore;

public interface IUnderTakeSplashADListener {
    void onadload();

    void onnoad();

    void onadshow(ADStore.adstoreprovidertypeenum adstoreprovidertypeenum,String placeid);

    void onadclick(ADStore.adstoreprovidertypeenum adstoreprovidertypeenum, String placeid);

    void onadclose();

    void onsplashtimeelapse();
}
