/*
 * Gives the native-ad base adapter the gdt provider tag; everything else this adapter does is
 * inherited from BaseGromoreADStroreNativeAdapter.
 */
package com.valtavel.core.booklib.ad.gromore.adapter.ylhbid;

import com.valtavel.core.booklib.ad.adstore.ADStore;
import com.valtavel.core.booklib.ad.gromore.adapter.BaseGromoreADStroreNativeAdapter;

public class CustomerNativeAdapter
        extends BaseGromoreADStroreNativeAdapter {
    @Override
    public ADStore.adstoreprovidertypeenum getadstoreadprovider() {
        return ADStore.adstoreprovidertypeenum.gdt;
    }
}
