/*
 * Builds one ADStoreLoaderProvider record per ad provider and registers it with the ADStore
 * singleton under that provider's adstoreprovidertypeenum value. Each record pairs an app id with
 * the classes of an SDK loader and banner, native and splash data loaders. Every static
 * registeradstoreprovider_* method follows the same order: create a fresh record, fill it,
 * register it, then return it. For ks and csj, the app id depends on whether the application is in
 * ad test mode. For huawei, oppo and huaweiagd, the caller supplies the loader classes. Any format
 * a method does not fill keeps the null set by the constructor.
 */
package com.valtavel.core.booklib.ad.adstore;

import android.content.Context;

import com.valtavel.core.base.CustumApplication;
import com.valtavel.core.booklib.ad.gromore.adapter.adscopeextend.storeloader.ADScopeADStoreSDKLoader;
import com.valtavel.core.booklib.ad.gromore.adapter.adscopeextend.storeloader.ADScopeSplashADStoreDataLoader;
import com.valtavel.core.booklib.ad.gromore.adapter.baiduextend.storeloader.BaiduADStoreSDKLoader;
import com.valtavel.core.booklib.ad.gromore.adapter.baiduextend.storeloader.BaiduNativeADStoreDataLoader;
import com.valtavel.core.booklib.ad.gromore.adapter.baiduextend.storeloader.BaiduSplashADStoreDataLoader;
import com.valtavel.core.booklib.ad.gromore.adapter.csjextend.storeloader.CSJADStoreSDKLoader;
import com.valtavel.core.booklib.ad.gromore.adapter.csjextend.storeloader.CSJBannerADStoreDataLoader;
import com.valtavel.core.booklib.ad.gromore.adapter.csjextend.storeloader.CSJNativeADStoreDataLoader;
import com.valtavel.core.booklib.ad.gromore.adapter.csjextend.storeloader.CSJSplashADStoreDataLoader;
import com.valtavel.core.booklib.ad.gromore.adapter.ksextend.storeloader.KSADStoreSDKLoader;
import com.valtavel.core.booklib.ad.gromore.adapter.ksextend.storeloader.KSBannerADStoreDataLoader;
import com.valtavel.core.booklib.ad.gromore.adapter.ksextend.storeloader.KSNativeADStoreDataLoader;
import com.valtavel.core.booklib.ad.gromore.adapter.ksextend.storeloader.KSSplashADStoreDataLoader;
import com.valtavel.core.booklib.ad.gromore.adapter.ylhbid.storeloader.GDTADStoreSDKLoader;
import com.valtavel.core.booklib.ad.gromore.adapter.ylhbid.storeloader.GDTBannerADStoreDataLoader;
import com.valtavel.core.booklib.ad.gromore.adapter.ylhbid.storeloader.GDTNativeADStoreDataLoader;
import com.valtavel.core.booklib.ad.gromore.adapter.ylhbid.storeloader.GDTSplashADStoreDataLoader;

public class ADStoreLoaderProvider {

    /**
     * Class objects rather than instances are stored, so the record describes which loader types
     * to use for each format without creating any of them here.
     */
    public Class sdkloaderclass;
    public Class bannerdataloaderclass;
    public Class nativedataloaderclass;
    public Class splashdataloaderclass;
    public String appid;

    /**
     * Defaults every loader class to null and the app id to empty, so a registration method only
     * needs to assign the formats its provider supports.
     */
    public ADStoreLoaderProvider(){

        sdkloaderclass = null;
        bannerdataloaderclass = null;
        nativedataloaderclass = null;
        splashdataloaderclass = null;

        appid = "";

    }

    //region 注册adstore provider

    public static ADStoreLoaderProvider registeradstoreprovider_gdt(Context context){

        // A new record is created on every call, so calling this twice hands ADStore two separate
        // instances for the gdt type.
        ADStoreLoaderProvider aDStoreLoaderProvider = new ADStoreLoaderProvider();

        aDStoreLoaderProvider.appid = "YOUR_GDT_APP_ID";

        aDStoreLoaderProvider.sdkloaderclass = GDTADStoreSDKLoader.class;
        aDStoreLoaderProvider.bannerdataloaderclass = GDTBannerADStoreDataLoader.class;
        aDStoreLoaderProvider.nativedataloaderclass = GDTNativeADStoreDataLoader.class;
        aDStoreLoaderProvider.splashdataloaderclass = GDTSplashADStoreDataLoader.class;

        // Registration comes after all fields are assigned, so ADStore receives a fully populated
        // record.
        ADStore.getInstance().registeradstoreloaderprovider(context, ADStore.adstoreprovidertypeenum.gdt, aDStoreLoaderProvider);

        return aDStoreLoaderProvider;
    }

    public static ADStoreLoaderProvider registeradstoreprovider_ks(Context context){

        ADStoreLoaderProvider aDStoreLoaderProvider = new ADStoreLoaderProvider();

        // The application context must be a CustumApplication or this cast throws
        // ClassCastException. When test mode is on, the test app id is chosen instead of the
        // production one.
        if(((CustumApplication)context.getApplicationContext()).GetIsADTestMode(context)){
            aDStoreLoaderProvider.appid = "YOUR_KS_TEST_APP_ID";
        }
        else{
            aDStoreLoaderProvider.appid = "YOUR_KS_APP_ID";
        }

        aDStoreLoaderProvider.sdkloaderclass = KSADStoreSDKLoader.class;
        aDStoreLoaderProvider.bannerdataloaderclass = KSBannerADStoreDataLoader.class;
        aDStoreLoaderProvider.nativedataloaderclass = KSNativeADStoreDataLoader.class;
        aDStoreLoaderProvider.splashdataloaderclass = KSSplashADStoreDataLoader.class;

        ADStore.getInstance().registeradstoreloaderprovider(context, ADStore.adstoreprovidertypeenum.ks, aDStoreLoaderProvider);

        return aDStoreLoaderProvider;
    }

    public static ADStoreLoaderProvider registeradstoreprovider_csj(Context context){

        // The same CustumApplication cast as the ks path, done once up front and reused for the
        // test-mode check.
        CustumApplication customApplication = (CustumApplication)context.getApplicationContext();

        ADStoreLoaderProvider aDStoreLoaderProvider = new ADStoreLoaderProvider();

        if(customApplication.GetIsADTestMode(context)){
            aDStoreLoaderProvider.appid = "YOUR_CSJ_TEST_APP_ID";
        }
        else{
            aDStoreLoaderProvider.appid = "YOUR_CSJ_APP_ID";
        }

        aDStoreLoaderProvider.sdkloaderclass = CSJADStoreSDKLoader.class;
        aDStoreLoaderProvider.bannerdataloaderclass = CSJBannerADStoreDataLoader.class;
        aDStoreLoaderProvider.nativedataloaderclass = CSJNativeADStoreDataLoader.class;
        aDStoreLoaderProvider.splashdataloaderclass = CSJSplashADStoreDataLoader.class;

        ADStore.getInstance().registeradstoreloaderprovider(context, ADStore.adstoreprovidertypeenum.csj, aDStoreLoaderProvider);

        return aDStoreLoaderProvider;
    }

    public static ADStoreLoaderProvider registeradstoreprovider_baidu(Context context){

        ADStoreLoaderProvider aDStoreLoaderProvider = new ADStoreLoaderProvider();

        aDStoreLoaderProvider.appid = "YOUR_BAIDU_APP_ID";
        aDStoreLoaderProvider.sdkloaderclass = BaiduADStoreSDKLoader.class;
        // Baidu registers no banner loader; only the SDK, native and splash loader classes are
        // set.
        aDStoreLoaderProvider.bannerdataloaderclass = null;
        aDStoreLoaderProvider.nativedataloaderclass = BaiduNativeADStoreDataLoader.class;
        aDStoreLoaderProvider.splashdataloaderclass = BaiduSplashADStoreDataLoader.class;

        ADStore.getInstance().registeradstoreloaderprovider(context, ADStore.adstoreprovidertypeenum.baidu, aDStoreLoaderProvider);

        return aDStoreLoaderProvider;
    }

    public static ADStoreLoaderProvider registeradstoreprovider_adscope(Context context){

        ADStoreLoaderProvider aDStoreLoaderProvider = new ADStoreLoaderProvider();

        aDStoreLoaderProvider.appid = "YOUR_ADSCOPE_APP_ID";
        aDStoreLoaderProvider.sdkloaderclass = ADScopeADStoreSDKLoader.class;
        // Adscope sets only the SDK and splash loaders. nativedataloaderclass is never assigned
        // here, so it keeps the constructor's null, just like the banner slot.
        aDStoreLoaderProvider.bannerdataloaderclass = null;
        aDStoreLoaderProvider.splashdataloaderclass = ADScopeSplashADStoreDataLoader.class;

        ADStore.getInstance().registeradstoreloaderprovider(context, ADStore.adstoreprovidertypeenum.adscope, aDStoreLoaderProvider);

        return aDStoreLoaderProvider;
    }

    /**
     * The caller decides all four loader classes and any of them may be null; only the app id and
     * the huawei type are fixed by this method.
     */
    public static ADStoreLoaderProvider registeradstoreprovider_huawei(Context context, Class sdkloaderclass, Class bannerdataloaderclass, Class nativedataloaderclass, Class splashdataloaderclass){

        ADStoreLoaderProvider aDStoreLoaderProvider = new ADStoreLoaderProvider();

        aDStoreLoaderProvider.appid = "YOUR_HUAWEI_APP_ID";

        aDStoreLoaderProvider.sdkloaderclass = sdkloaderclass;
        aDStoreLoaderProvider.bannerdataloaderclass = bannerdataloaderclass;
        aDStoreLoaderProvider.nativedataloaderclass = nativedataloaderclass;
        aDStoreLoaderProvider.splashdataloaderclass = splashdataloaderclass;

        ADStore.getInstance().registeradstoreloaderprovider(context, ADStore.adstoreprovidertypeenum.huawei, aDStoreLoaderProvider);

        return aDStoreLoaderProvider;
    }

    /**
     * No splash class parameter exists here, so splashdataloaderclass stays null for the oppo
     * registration.
     */
    public static ADStoreLoaderProvider registeradstoreprovider_oppo(Context context, Class sdkloaderclass, Class bannerdataloaderclass, Class nativedataloaderclass){

        ADStoreLoaderProvider aDStoreLoaderProvider = new ADStoreLoaderProvider();

        aDStoreLoaderProvider.appid = "YOUR_OPPO_APP_ID";

        aDStoreLoaderProvider.sdkloaderclass = sdkloaderclass;
        aDStoreLoaderProvider.bannerdataloaderclass = bannerdataloaderclass;
        aDStoreLoaderProvider.nativedataloaderclass = nativedataloaderclass;

        ADStore.getInstance().registeradstoreloaderprovider(context, ADStore.adstoreprovidertypeenum.oppo, aDStoreLoaderProvider);

        return aDStoreLoaderProvider;
    }

    /**
     * Takes the same parameters as registeradstoreprovider_huawei but registers under the separate
     * huaweiagd type with its own app id, so both entries can coexist in ADStore.
     */
    public static ADStoreLoaderProvider registeradstoreprovider_huaweiagd(Context context, Class sdkloaderclass, Class bannerdataloaderclass, Class nativedataloaderclass, Class splashdataloaderclass){

        ADStoreLoaderProvider aDStoreLoaderProvider = new ADStoreLoaderProvider();

        //AGD前缀C

        aDStoreLoaderProvider.appid = "CYOUR_HUAWEI_APP_ID";

        aDStoreLoaderProvider.sdkloaderclass = sdkloaderclass;
        aDStoreLoaderProvider.bannerdataloaderclass = bannerdataloaderclass;
        aDStoreLoaderProvider.nativedataloaderclass = nativedataloaderclass;
        aDStoreLoaderProvider.splashdataloaderclass = splashdataloaderclass;

        ADStore.getInstance().registeradstoreloaderprovider(context, ADStore.adstoreprovidertypeenum.huaweiagd, aDStoreLoaderProvider);

        return aDStoreLoaderProvider;
    }

    //endregion
}
