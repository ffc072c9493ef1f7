/*
 * Empty marker type implemented by BaseADStoreNativeAD; it declares no methods.
 */
package com.valtavel.core.booklib.ad.adstore.nativead;

public interface IADStoreNativeAD {

}
