/*
 * Exposes the per-load cache uuid used to identify one loaded ad.
 */
package com.valtavel.core.booklib.ad.adstore;

public interface IADStoreDataLoader {

    public String getcacheuuid();

}
