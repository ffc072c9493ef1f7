/*
 * Receives the load outcome; BaseADDataLoader passes false with a null loader on failure.
 */
package com.valtavel.core.booklib.ad.adstore;

import com.valtavel.core.booklib.ad.adstore.dataloader.BaseADDataLoader;

public interface IADStoreADLoadListener {

    void onloadfinish(boolean isloadsuccess, BaseADDataLoader addataloader);

}
