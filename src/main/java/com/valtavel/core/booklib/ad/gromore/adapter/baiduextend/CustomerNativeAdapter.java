/*
 * Binds Baidu native feed ads to the shared GroMore native adapter base; the only choice made here
 * is the provider, baidu, returned by getadstoreadprovider.
 */
package com.valtavel.core.booklib.ad.gromore.adapter.baiduextend;

import com.valtavel.core.booklib.ad.adstore.ADStore;
import com.valtavel.core.booklib.ad.gromore.adapter.BaseGromoreADStroreNativeAdapter;

/*
 百度原生信息流广告
 */
public class CustomerNativeAdapter extends BaseGromoreADStroreNativeAdapter {

    @Override
    public ADStore.adstoreprovidertypeenum getadstoreadprovider() {
        return ADStore.adstoreprovidertypeenum.baidu;
    }

}
