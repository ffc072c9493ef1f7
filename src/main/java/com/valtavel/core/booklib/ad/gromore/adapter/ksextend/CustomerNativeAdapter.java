/*
 * Binds the shared GroMore ADStore native adapter base to the Ks provider; the only override
 * returns ks.
 */
package com.valtavel.core.booklib.ad.gromore.adapter.ksextend;

import com.valtavel.core.booklib.ad.adstore.ADStore;
import com.valtavel.core.booklib.ad.gromore.adapter.BaseGromoreADStroreNativeAdapter;

public class CustomerNativeAdapter extends BaseGromoreADStroreNativeAdapter {


    @Override
    public ADStore.adstoreprovidertypeenum getadstoreadprovider() {
        return ADStore.adstoreprovidertypeenum.ks;
    }
}
