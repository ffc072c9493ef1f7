/*
 * Wraps one loaded express ad response as a native ad for the ad store. The constructor inflates a
 * banner layout holding a container and a close button. render() attaches listeners and asks the
 * response to render, and on render success the SDK's view is placed in the container. Click,
 * exposure and render outcomes are forwarded to the base class callbacks. getnativeview() returns
 * the inflated root and, for client bidding, reports a win before handing it over.
 */
package com.valtavel.core.booklib.ad.gromore.adapter.baiduextend.storeloader;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.mobads.sdk.api.ExpressResponse;
import com.valtavel.core.R;
import com.valtavel.core.base.CustomActivityManager;
import com.valtavel.core.booklib.ad.adstore.ADStore;
import com.valtavel.core.booklib.ad.adstore.dataloader.BaseADDataLoader;
import com.valtavel.core.booklib.ad.adstore.nativead.BaseADStoreNativeAD;
import com.valtavel.core.booklib.ad.center.AdCenter;
import com.valtavel.core.booklib.utility.StringUtility;

public class BaiDuADStoreNative extends BaseADStoreNativeAD {


    private ExpressResponse response = null;
    /**
     * Root of the inflated layout; the close button makes it INVISIBLE rather than removing it, so
     * it keeps its space in any parent.
     */
    private View adRootView = null;
    private String cacheuuid = "";
    private BaseADDataLoader loader = null;
    private Context context;
    private ADStore.adstoreprovidertypeenum adstoreprovidertypeenum;
    private String showadunitid;
    private int adprice;
    private Boolean isclientbiding;
    private LinearLayout ad_container;
    private ImageView ad_close;
    public BaiDuADStoreNative(Context context, BaseADDataLoader loader, ExpressResponse response, ADStore.adstoreprovidertypeenum adstoreprovidertypeenum, String showadunitid, String cacheuuid, int adprice, AdCenter.ADPlaceTypeEnum adpte, Boolean isclientbiding)
    {
        this.context = context;
        this.response = response;
        this.loader = loader;

        this.adstoreprovidertypeenum = adstoreprovidertypeenum;
        this.showadunitid = showadunitid;
        this.adprice = adprice;
        this.isclientbiding = isclientbiding;
        this.cacheuuid = cacheuuid;

        // Inflated with a null parent, so layout attributes on the XML root take effect only once
        // a caller adds the view to a parent.
        adRootView = LayoutInflater.from(context).inflate(R.layout.part_banner_ks, null);
        ad_container = adRootView.findViewById(R.id.ksbannerad_container);
        ad_close = adRootView.findViewById(R.id.ksbannerad_close);

        // The reading-bottom placement hides the close button and every other placement shows it,
        // while hasclosebtn() returns true in both cases.
        if(adpte==AdCenter.ADPlaceTypeEnum.readbottom) ad_close.setVisibility(View.GONE);
        else ad_close.setVisibility(View.VISIBLE);
    }

    @Override
    public void render() {
        if(response!=null) {
            response.setInteractionListener(new ExpressResponse.ExpressInteractionListener() {
                @Override
                public void onAdClick() {
                    calladclick();
                }

                @Override
                public void onAdExposed() {
                    calladshow();
                }

                @Override
                public void onAdRenderFail(View view, String s, int i) {
                    calladrenderfail();
                }

                @Override
                public void onAdRenderSuccess(View view, float width, float height) {

                    // Clearing first keeps a single ad view in the container if a render success
                    // arrives more than once.
                    ad_container.removeAllViews();
                    ad_container.addView(view);

                    ad_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            if (adRootView != null) adRootView.setVisibility(View.INVISIBLE);
                            // Closing only hides the root and broadcasts an app-defined action, so
                            // a receiver elsewhere can react; this class does nothing further with
                            // the ad.
                            context.sendBroadcast(new Intent("android.intent.action.hwnativefeedadclose.received"));

                        }
                    });

                    // Interaction is bound to whichever activity the activity manager reports as
                    // topmost at the moment rendering succeeds.
                    response.bindInteractionActivity(CustomActivityManager.getInstance().getTopActivity());
                    calladrendersuccess();
                }
                @Override
                public void onAdUnionClick() {

                }
            });



            response.setAdPrivacyListener(new ExpressResponse.ExpressAdDownloadWindowListener() {
                @Override
                public void adDownloadWindowClose() {

                }

                @Override
                public void adDownloadWindowShow() {

                }

                @Override
                public void onADPermissionClose() {

                }

                @Override
                public void onADPermissionShow() {

                }

                @Override
                public void onADPrivacyClick() {

                }
            });

            response.setAdDislikeListener(new ExpressResponse.ExpressDislikeListener() {
                @Override
                public void onDislikeItemClick(String origin) {

                }

                @Override
                public void onDislikeWindowClose() {

                }

                @Override
                public void onDislikeWindowShow() {

                }
            });
            // The listeners are set before this call so the render outcome reaches
            // onAdRenderSuccess or onAdRenderFail above.
            response.render();
        }
    }

    @Override
    public View getnativeview() {
        if(response==null) return null;
        if(adRootView==null) return null;
        // For client bidding with a positive eCPM level, a win is reported at one below that
        // level; for example, level "120" reports "119.0". Integer.parseInt means a non-integer
        // level throws here.
        if(isclientbiding&&StringUtility.isNotNull(response.getECPMLevel())&&Integer.parseInt(response.getECPMLevel())>0)
        {
            response.biddingSuccess(String.valueOf(Double.parseDouble(response.getECPMLevel())-1));
        }
        return adRootView;
    }

    @Override
    public BaseADDataLoader getadloader() {
        return loader;
    }

    @Override
    public boolean hasclosebtn()
    {
        // Always true, even for placements where the constructor hid the close button.
        return true;
    }

}
